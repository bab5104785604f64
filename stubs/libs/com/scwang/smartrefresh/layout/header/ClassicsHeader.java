// Stand-in for SmartRefreshLayout 1.x (not served): only the members the app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The text shown above the content while refreshing (with the last refresh time when enabled). */
public class ClassicsHeader extends TextView implements RefreshHeader {
    private boolean enableLastTime = true;
    private long lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        enableLastTime = enable;
        return this;
    }

    /** Called by the layout when a refresh starts. */
    public void onRefreshStart() {
        String text = "正在刷新...";
        if (enableLastTime && lastTime > 0) text += "\n上次更新 " + android.text.format.DateFormat.format("MM-dd HH:mm", lastTime);
        setText(text);
        lastTime = System.currentTimeMillis();
    }

    @Override
    public View getView() {
        return this;
    }
}
