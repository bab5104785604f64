package com.lorlezo.lib_model.widget.text_select

/**
 * A message to the selectable text views, e.g. "dismissAllPopDelayed" to close their selections.
 */
class SelectTextEvent(val type: String)
