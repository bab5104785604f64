// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

/** A short-lived notice: closes itself after TIP_TIME ms. */
public class TipDialog extends BaseDialog {
    private static final long TIP_TIME = 1500;
    private View customView;

    public static TipDialog build(Context context) {
        TipDialog d = new TipDialog();
        d.context = context;
        return d;
    }

    public TipDialog setCustomView(View view) {
        customView = view;
        return this;
    }

    @Override
    public TipDialog show() {
        if (isShow) return this;
        showView(customView);
        customView.postDelayed(this::doDismiss, TIP_TIME);
        return this;
    }
}
