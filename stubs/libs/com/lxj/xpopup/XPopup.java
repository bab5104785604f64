// Stand-in for XPopup (not served): only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private View watchView;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the popup attaches to. */
        public Builder watchView(View view) {
            watchView = view;
            return this;
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return new AttachListPopupView(context, watchView, data, iconIds, listener);
        }
    }
}
