// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.kongzue.dialog.interfaces.OnDismissListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A real android Dialog holding the given view; settings made after show() apply to the open window. */
public abstract class BaseDialog {
    public enum ALIGN { DEFAULT, BOTTOM }

    /** The dialogs that are open now. */
    protected static final List<BaseDialog> dialogList = new ArrayList<>();

    protected Context context;
    protected Dialog window;
    /** The open window, for callers that need the android Dialog. */
    public WeakReference<DialogHelper> dialog = new WeakReference<>(null);
    private DialogHelper helper;
    protected View rootView;
    protected boolean isShow;
    protected boolean dismissed;
    protected int styleId;
    protected ALIGN align = ALIGN.DEFAULT;
    protected ViewGroup.LayoutParams customLayoutParams;
    protected boolean fullScreen;
    /** The window's width when no layout params are given: a custom layout fills the screen's width, as the library's box lets it. */
    protected int defaultWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected Integer backgroundColor;
    protected boolean cancelable = true;
    protected OnDismissListener onDismissListener;

    /** Shows the dialog if it is not open yet; returns itself. */
    public abstract BaseDialog show();

    /** Whether this dialog is open. */
    public Boolean getValue() {
        return isShow;
    }

    protected void showView(View view) {
        rootView = view;
        if (dismissed) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        window = new Dialog(context, styleId);
        helper = new DialogHelper(window);
        dialog = new WeakReference<>(helper);
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(view);
        window.setCancelable(cancelable);
        final Dialog shown = window;
        window.setOnDismissListener(d -> {
            if (shown != window) return;
            isShow = false;
            dialogList.remove(this);
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        applyWindow();
        window.show();
        isShow = true;
        if (!dialogList.contains(this)) dialogList.add(this);
    }

    protected void applyWindow() {
        if (this.window == null || this.window.getWindow() == null) return;
        Window window = this.window.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor != null ? backgroundColor : Color.TRANSPARENT));
        window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        int width = defaultWidth, height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (customLayoutParams != null) {
            width = customLayoutParams.width;
            height = customLayoutParams.height;
        }
        if (fullScreen) width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(width, height);
    }

    /** Re-opens the window with the new style when it is already showing. */
    protected void restyle() {
        if (window == null || !isShow) return;
        Dialog old = window;
        window = null;
        old.dismiss();
        isShow = false;
        showView(rootView);
    }

    public void doDismiss() {
        dismissed = true;
        if (window != null) window.dismiss();
    }
}
