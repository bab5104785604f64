package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.help.WebManager

// Carries the server's message the way WebManager.setThrowable reads it.
class ResultException(val code: Int?, message: String?) : Exception(WebManager.ERROR, Throwable(message))
