package com.lorlezo.lib_model.widget.text_select;

/**
 * Told the text that the user selected and chose to write a note about.
 */
public interface OnSelectListener {
    void onTextSelected(CharSequence content);
}
