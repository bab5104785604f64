// Stand-in for NewbieGuide (not served): only the members the app calls.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Shows the pages one after another in an overlay on the activity's window. The times a label has been shown are
 * counted in the "NewbieGuide" preferences (key: the label); once showCounts is reached it is not shown again,
 * unless alwaysShow.
 */
public class Controller {
    public static final String PREFS = "NewbieGuide";
    private static final int MASK = 0xb2000000;
    private final Builder builder;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.guidePages.isEmpty() || overlay != null) return;
        SharedPreferences sp = prefs(builder.activity);
        int showed = sp.getInt(builder.label, 0);
        if (!builder.alwaysShow && showed >= builder.showCounts) return;
        sp.edit().putInt(builder.label, showed + 1).apply();
        overlay = new FrameLayout(builder.activity);
        overlay.setClickable(true);
        // A flat translucent mask with no highlighted areas, unlike NewbieGuide, which cuts out
        // the views marked as highlights on each page.
        overlay.setBackgroundColor(MASK);
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    public void showPage(int position) {
        if (overlay == null || position < 0 || position >= builder.guidePages.size()) return;
        current = position;
        GuidePage page = builder.guidePages.get(position);
        overlay.removeAllViews();
        View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), overlay, false);
        overlay.addView(view);
        for (int id : page.getClickToDismissIds()) {
            View target = view.findViewById(id);
            if (target != null) target.setOnClickListener(v -> next());
        }
        overlay.setOnClickListener(page.isEverywhereCancelable() ? v -> next() : null);
        if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
    }

    private void next() {
        if (current + 1 < builder.guidePages.size()) showPage(current + 1);
        else remove();
    }

    public void remove() {
        if (overlay == null) return;
        if (overlay.getParent() instanceof ViewGroup) ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }
}
