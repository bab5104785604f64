// Stand-in for Kongzue DialogV3 (not served): only the members the app calls.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

/** A modal spinner with a message; one at a time. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private TextView messageView;

    /**
     * Any Context is accepted here, whereas DialogV3's WaitDialog takes an AppCompatActivity.
     */
    public static WaitDialog show(Context context, String message) {
        if (current != null) current.doDismiss();
        WaitDialog d = new WaitDialog();
        d.context = context;
        d.cancelable = false;
        current = d;
        d.show();
        d.setMessage(message);
        return d;
    }

    public static void dismiss() {
        if (current != null) current.doDismiss();
        current = null;
    }

    @Override
    public WaitDialog show() {
        if (isShow) return this;
        if (rootView == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.addView(new ProgressBar(context));
            messageView = new TextView(context);
            box.addView(messageView);
            rootView = box;
        }
        showView(rootView);
        return this;
    }

    public WaitDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }
}
