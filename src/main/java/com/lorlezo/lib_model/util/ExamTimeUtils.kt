package com.lorlezo.lib_model.util

import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.schedulers.Schedulers

/** Fetches the exam date of the current question bank and keeps it for the countdowns. */
object ExamTimeUtils {
    fun getExamTime() {
        AllModelSingleton.mainModel.getExamTime()
            .subscribeOn(Schedulers.io())
            .subscribe({ TiKuOnLineHelper.setCurrentTiKuExamTime(it.data?.ctime ?: "") }, { it.printStackTrace() })
    }
}
