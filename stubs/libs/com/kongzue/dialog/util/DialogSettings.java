// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL, STYLE_IOS }

    public static STYLE style = STYLE.STYLE_MATERIAL;

    /** Nothing to prepare: the dialogs here are plain android dialogs. */
    public static void init() {
    }
}
