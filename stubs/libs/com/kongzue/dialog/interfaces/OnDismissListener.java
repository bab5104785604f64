// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
