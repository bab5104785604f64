package com.lorlezo.lib_model.help

/**
 * The SMS-code countdown of the login screens goes by this name too.
 */
typealias TimeDownHelper = LoginTimeDownHelper
