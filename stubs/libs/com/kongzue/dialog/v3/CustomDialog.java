// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private int layoutResId;
    private View customView;
    private OnBindView onBindView;

    /**
     * Any Context is accepted here and the view goes into a plain android Dialog, whereas DialogV3
     * takes an AppCompatActivity and shows the view through a dialog fragment.
     */
    public static CustomDialog build(Context context, int layoutResId, OnBindView onBindView) {
        CustomDialog d = new CustomDialog();
        d.context = context;
        d.layoutResId = layoutResId;
        d.defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        d.onBindView = onBindView;
        return d;
    }

    public static CustomDialog show(Context context, int layoutResId, OnBindView onBindView) {
        return build(context, layoutResId, onBindView).show();
    }

    public static List<BaseDialog> dialogList() {
        return new ArrayList<>(dialogList);
    }

    /** Closes every open dialog. */
    public static void unload() {
        for (BaseDialog d : new ArrayList<>(dialogList)) d.doDismiss();
    }

    @Override
    public CustomDialog show() {
        if (isShow) return this;
        dismissed = false;
        View view = rootView;
        if (view == null) {
            view = customView != null ? customView : LayoutInflater.from(context).inflate(layoutResId, null);
            rootView = view;
            if (onBindView != null) onBindView.onBind(this, view);
        }
        showView(view);
        return this;
    }

    public CustomDialog setCustomView(View view) {
        customView = view;
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        applyWindow();
        return this;
    }

    public ViewGroup.LayoutParams getCustomLayoutParams() {
        return customLayoutParams;
    }

    public CustomDialog setCustomLayoutParams(ViewGroup.LayoutParams params) {
        customLayoutParams = params;
        applyWindow();
        return this;
    }

    public CustomDialog setCustomDialogStyleId(int styleId) {
        this.styleId = styleId;
        restyle();
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        applyWindow();
        return this;
    }

    public CustomDialog setBackgroundColor(int color) {
        backgroundColor = color;
        applyWindow();
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (window != null) window.setCancelable(cancelable);
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }
}
