// Stand-in for XPopup (not served): only the members the app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

/** A list of entries (text with an optional icon) in a PopupWindow under the watched view; a tap reports the entry and closes. */
public class AttachListPopupView {
    private final Context context;
    private final View anchor;
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener listener;

    public AttachListPopupView(Context context, View anchor, String[] data, int[] iconIds, OnSelectListener listener) {
        this.context = context;
        this.anchor = anchor;
        this.data = data;
        this.iconIds = iconIds;
        this.listener = listener;
    }

    public AttachListPopupView show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            TextView item = new TextView(context);
            item.setText(data[i]);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(pad, pad, pad, pad);
            item.setCompoundDrawablePadding(pad / 2);
            if (iconIds != null && i < iconIds.length) item.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                window.dismiss();
            });
            list.addView(item);
        }
        // XPopup places an attach list at the last point touched on the watched view, but this
        // stub always opens it as a drop-down below the watched view itself.
        window.showAsDropDown(anchor);
        return this;
    }
}
