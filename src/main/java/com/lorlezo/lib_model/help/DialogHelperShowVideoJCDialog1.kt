package com.lorlezo.lib_model.help

/**
 * The video error report dialog, as its tag adapter names it.
 */
typealias DialogHelperShowVideoJCDialog1 = VideoJcDialogBinder
