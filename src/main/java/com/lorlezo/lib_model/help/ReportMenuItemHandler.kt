package com.lorlezo.lib_model.help

/**
 * The report entry of the comment menu: holds the menu binder whose comment is being reported.
 */
internal class ReportMenuItemHandler(val parent: CommentMenuDialogBinder)
