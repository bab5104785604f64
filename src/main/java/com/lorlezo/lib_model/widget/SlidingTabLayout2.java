/*
 * Shows one clickable title per tab in a horizontally scrolling row, colours the current title and
 * draws an indicator bar under it. setTitles rebuilds the tabs; apart from its range reset, select
 * is the only code that changes currentTab, and it recolours titles, scrolls the tab toward the
 * centre and redraws. With a ViewPager2 attached, page changes call select through a page callback
 * and tab clicks go to the pager; without one, clicks call select directly. The select listener
 * hears tab clicks, not page swipes.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorlezo.lib_model.R;

/**
 * A scrolling tab strip bound to a ViewPager2 (or used alone): one title per tab and an indicator under the current one.
 */
public class SlidingTabLayout2 extends HorizontalScrollView {
    protected final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean tagCanChange = true;
    private int indicatorColor;
    private int indicatorHeight;
    private int indicatorWidth;
    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private int tabPadding;

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to at least the strip's width when its tabs are narrower.
        setFillViewport(true);
        // A HorizontalScrollView skips onDraw by default; the indicator is drawn there, so drawing
        // must be enabled.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout2);
        indicatorColor = a.getColor(R.styleable.SlidingTabLayout2_tl_indicator_color, Color.parseColor("#3982F7"));
        indicatorHeight = (int) a.getDimension(R.styleable.SlidingTabLayout2_tl_indicator_height, 3 * dp);
        // -1 means the indicator spans the whole tab; a positive width centres a bar of that width
        // under it.
        indicatorWidth = (int) a.getDimension(R.styleable.SlidingTabLayout2_tl_indicator_width, -1);
        textSelectColor = a.getColor(R.styleable.SlidingTabLayout2_tl_textSelectColor, Color.parseColor("#333333"));
        textUnselectColor = a.getColor(R.styleable.SlidingTabLayout2_tl_textUnselectColor, Color.parseColor("#999999"));
        textSize = a.getDimension(R.styleable.SlidingTabLayout2_tl_textsize, 15 * getResources().getDisplayMetrics().scaledDensity);
        tabPadding = (int) a.getDimension(R.styleable.SlidingTabLayout2_tl_tab_padding, 12 * dp);
        a.recycle();
        tabsContainer = new LinearLayout(context);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager2 pager, String[] titles) {
        viewPager = pager;
        // Each call registers another callback on the pager, and none is removed here.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        setTitles(titles);
        // Syncs the strip to whatever page the pager already shows.
        select(pager.getCurrentItem());
    }

    protected void setTitles(String[] titles) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click lambda keeps its own index.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            title.setSingleLine();
            tab.addView(title);
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Keeps the index valid after the list shrinks; with no titles it becomes 0 and onDraw
        // finds no tab to mark.
        if (currentTab >= titles.length) currentTab = 0;
        updateTabStyles();
    }

    private void onTabClick(int position) {
        // Tapping the current tab only reports a reselect and changes nothing.
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
            return;
        }
        // With a pager, setCurrentItem leads to onPageSelected, which calls select; when
        // tagCanChange is false the page stays but onTabSelect is still reported.
        if (tagCanChange) {
            if (viewPager != null) viewPager.setCurrentItem(position);
            else select(position);
        }
        if (listener != null) listener.onTabSelect(position);
    }

    private void select(int position) {
        currentTab = position;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the tab has its laid-out position; the scroll puts its centre mid-strip,
            // e.g. strip 1080, tab left 900 and width 200 gives 900 - 880/2 = 460, never below 0.
            post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        }
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView t = getTitleView(i);
            if (t != null) t.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || indicatorHeight <= 0) return;
        // Tab positions are relative to the row, so the row's own left offset is added; the bar is
        // drawn in scrolled content coordinates and so moves with the tabs.
        float left = tabsContainer.getLeft() + tab.getLeft();
        float right = tabsContainer.getLeft() + tab.getRight();
        if (indicatorWidth > 0) {
            float center = (left + right) / 2f;
            // For a tab from 100 to 300 and indicatorWidth 40 the bar runs from 180 to 220.
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public TextView getTitleView(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Returns the first TextView child, so an image added before the title by showRightImg
        // does not hide it.
        if (!(tab instanceof LinearLayout)) return null;
        LinearLayout l = (LinearLayout) tab;
        for (int i = 0; i < l.getChildCount(); i++) {
            if (l.getChildAt(i) instanceof TextView) return (TextView) l.getChildAt(i);
        }
        return null;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // With a pager, select also runs from the page callback; the direct call updates the strip
        // when there is no pager.
        if (viewPager != null) viewPager.setCurrentItem(position);
        select(position);
    }

    public void setCurrentTabForce(int position, boolean smoothScroll) {
        if (viewPager != null) viewPager.setCurrentItem(position, smoothScroll);
        select(position);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** While false, a tab click only reports the selection and does not change the page. */
    public void setTagCanChange(boolean canChange) {
        tagCanChange = canChange;
    }

    /** Shows an image from url beside the title of the tab at index, on its left or right. */
    public void showRightImg(int index, String url, boolean left) {
        View tab = tabsContainer.getChildAt(index);
        if (!(tab instanceof LinearLayout)) return;
        // The image is a square as wide as the title's text size in pixels; each call adds one
        // more image.
        int size = getTitleView(index) != null ? (int) getTitleView(index).getTextSize() : (int) textSize;
        ImageView iv = new ImageView(getContext());
        ((LinearLayout) tab).addView(iv, left ? 0 : ((LinearLayout) tab).getChildCount(), new LinearLayout.LayoutParams(size, size));
        Glide.with(iv).load(url).into(iv);
    }

    /** True when the tabs reach past the visible end of the strip. */
    public boolean isShowToEnd() {
        // Widths come from the last layout, so this is false before the first layout pass, when
        // both are 0.
        return tabsContainer.getWidth() > getWidth();
    }

    public void changeGroupLeftPadding(float padding) {
        // Changes only the left padding and keeps the other three.
        tabsContainer.setPadding((int) padding, tabsContainer.getPaddingTop(), tabsContainer.getPaddingRight(), tabsContainer.getPaddingBottom());
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        // Recolours the titles at once, while the indicator colour setter only redraws.
        updateTabStyles();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }
}
