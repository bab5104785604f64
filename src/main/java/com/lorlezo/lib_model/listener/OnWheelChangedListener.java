package com.lorlezo.lib_model.listener;

import com.lorlezo.lib_model.widget.WheelView;

/**
 * Told when the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
