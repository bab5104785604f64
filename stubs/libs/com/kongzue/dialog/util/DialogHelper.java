// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;

/** Holds the android Dialog that a BaseDialog shows. */
public class DialogHelper {
    private final Dialog dialog;

    DialogHelper(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
