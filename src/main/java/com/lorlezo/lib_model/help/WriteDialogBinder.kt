package com.lorlezo.lib_model.help

/**
 * The forum write-comment dialog, as its click, focus and dismiss handlers name it.
 */
typealias WriteDialogBinder = WriteCommentDialogBinder
