/*
 * Appends rows of pill-style radio tabs to this LinearLayout, one row per add call. Each row is a
 * horizontal LinearLayout holding a grey title TextView and a HorizontalScrollView, which wraps a
 * container LinearLayout around a RadioGroup. Every button's view id equals its index in the
 * supplied AnswerCardSelector list, so the group's checked id is used directly as a list index
 * when a selection is reported. The plain addSelector overloads send changes to a
 * SelectorCallback, while the two year variants pass them through an inner listener that can
 * refuse index 1 and revert the check, and they also scroll the preset tab into view once after
 * the first layout. notifyChangeModel and nightModelChange later walk the same fixed nesting to
 * re-check or restyle buttons, so both depend on the row structure built here.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/**
 * Holds no per-row state of its own: each row's selection lives in its RadioGroup and, for year
 * rows, in the listener object attached to that group.
 */
public class TiKuAnswerCardSelectorLayout extends LinearLayout {


    /**
     * Chains through to the three-argument constructor, which is the only place mContext gets set.
     */
    public TiKuAnswerCardSelectorLayout(Context context) {
        this(context, null);
    }


    public TiKuAnswerCardSelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Kept from the constructor and used to create every child view and to load the button text
     * color lists; each add method returns early when it is null.
     */
    private Context mContext;

    public TiKuAnswerCardSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Appends one row whose tabs are built from the list in order, with the first tab checked. A
     * null list returns with nothing added, while an empty list still adds a row that has a title
     * and no buttons. The callback receives the index and title of the tab the user moves to.
     */
    public void addSelector(String title, List<AnswerCardSelector> answerCardSelectorList, final SelectorCallback selectorCallback) {

        if (mContext == null || answerCardSelectorList == null)
            return;

        RadioGroup radioGroup = new RadioGroup(mContext);

        // The group is 20dp tall with an 8dp gap after the title. The class's own LayoutParams
        // type is LinearLayout's, which suits the LinearLayout container the group is placed in.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            // The background is set through SkinManager so skin switches can swap it. The text
            // color list is picked once, here, from the current night mode, and only
            // nightModelChange refreshes it later.
            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            // Removes the radio circle, so the button shows only as padded text on its background.
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            // The id equals the list index, which lets the listener use checkedId directly as an
            // index into the list. Ids repeat across rows, but RadioGroup.check looks the id up
            // only within its own group.
            radioButton.setId(i);

            radioGroup.addView(radioButton);

        }
        // The group is checked before the listener is attached, so the initial selection never
        // reaches the callback; only later changes do.
        radioGroup.check(0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.d("devuser", "TiKuAnswerCardSelectorLayout.onCheckedChanged", "onCheckedChanged", checkedId);
                if (selectorCallback != null) {
                    // For example, with three items and a tap on the third, checkedId is 2 and the
                    // callback gets 2 and the title of item 2.
                    selectorCallback.onTabSelect(checkedId, answerCardSelectorList.get(checkedId).getTitle());
                }
            }
        });
        // Nesting is scroll view, then container LinearLayout, then RadioGroup, and every add
        // method uses this same order. notifyChangeModel relies on it when it fetches the group
        // back by child index 0 at each level.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The container is the child of a HorizontalScrollView, which is a FrameLayout, so it
        // takes FrameLayout params.
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        // The title color is read from SkinManager once, at build time. nightModelChange only
        // restyles RadioButtons, so the title keeps this color.
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 10dp bottom padding separates this row from whatever is added after it.
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout);
    }


    /**
     * Builds the same row as the first overload, but places it at position index among this
     * layout's existing children when that position exists.
     */
    public void addSelector(String title, List<AnswerCardSelector> answerCardSelectorList, int index, final SelectorCallback selectorCallback) {

        if (mContext == null || answerCardSelectorList == null)
            return;

        RadioGroup radioGroup = new RadioGroup(mContext);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            radioButton.setId(i);

            radioGroup.addView(radioButton);

        }
        radioGroup.check(0);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.d("devuser", "TiKuAnswerCardSelectorLayout.onCheckedChanged", "onCheckedChanged", checkedId);
                if (selectorCallback != null) {
                    selectorCallback.onTabSelect(checkedId, answerCardSelectorList.get(checkedId).getTitle());
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));

        // For example, with 3 rows, index 1 inserts the new row second, while index 3 or more
        // appends it. A negative index also passes this test, and addView with -1 appends.
        if (getChildCount() > index) {
            addView(linearLayout, index);
        } else {
            addView(linearLayout);
        }
    }

    /**
     * Works like the first overload, except the tab whose title equals checkTitle starts checked.
     * The test calls equals on each item's title, so a null checkTitle matches nothing and tab 0
     * stays checked.
     */
    public void addSelector(String title, List<AnswerCardSelector> answerCardSelectorList, String checkTitle, final SelectorCallback selectorCallback) {

        if (mContext == null || answerCardSelectorList == null)
            return;

        RadioGroup radioGroup = new RadioGroup(mContext);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        // Defaults to the first tab when no title matches.
        int checkPostion = 0;

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            radioButton.setId(i);

            radioGroup.addView(radioButton);

            // Later matches overwrite earlier ones, so the last match wins. For example, titles A,
            // B, B with checkTitle B give position 2.
            if (answerCardSelectorList.get(i).getTitle().equals(checkTitle)) {
                checkPostion = i;
            }

        }
        // As in the first overload, the preset tab is checked before the listener exists, so it is
        // not reported.
        radioGroup.check(checkPostion);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.d("devuser", "TiKuAnswerCardSelectorLayout.onCheckedChanged", "onCheckedChanged", checkedId);
                if (selectorCallback != null) {
                    selectorCallback.onTabSelect(checkedId, answerCardSelectorList.get(checkedId).getTitle());
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout);
    }

    /**
     * Works like the checkTitle overload, and also sets the tag on both the row and its scroll
     * view. notifyChangeModel looks for TAG_MODEL at both levels, so only a row built here with
     * that tag can be reached by it.
     */
    public void addSelector(String title, List<AnswerCardSelector> answerCardSelectorList, String checkTitle, String tag, final SelectorCallback selectorCallback) {

        if (mContext == null || answerCardSelectorList == null)
            return;

        RadioGroup radioGroup = new RadioGroup(mContext);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        int checkPostion = 0;

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            radioButton.setId(i);

            radioGroup.addView(radioButton);

            if (answerCardSelectorList.get(i).getTitle().equals(checkTitle)) {
                checkPostion = i;
            }

        }
        radioGroup.check(checkPostion);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtils.d("devuser", "TiKuAnswerCardSelectorLayout.onCheckedChanged", "onCheckedChanged", checkedId);
                if (selectorCallback != null) {
                    selectorCallback.onTabSelect(checkedId, answerCardSelectorList.get(checkedId).getTitle());
                }
            }
        });
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        // The tag goes on the scroll view as well, because notifyChangeModel first matches the row
        // and then the scroll view inside it.
        horizontalScrollView.setTag(tag);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        linearLayout.setTag(tag);
        addView(linearLayout);
    }

    /**
     * Year row. It works like the checkTitle overload, but taps on the button at index 1 are also
     * reported through onTabClick, and check changes go through RadioGroupCheckLis, which reads
     * the saved home year string. After the row is added, a one-shot layout callback scrolls so
     * the preset tab is visible.
     */
    public void addYearSelector(String title, final List<AnswerCardSelector> answerCardSelectorList, String checkTitle, final YearSelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;

        final RadioGroup radioGroup = new RadioGroup(mContext);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        int checkPostion = 0;

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            radioButton.setId(i);

            radioGroup.addView(radioButton);

            if (answerCardSelectorList.get(i).getTitle().equals(checkTitle)) {
                checkPostion = i;
            }

            // Only the button at index 1 gets a click handler. A click fires on every tap, even
            // when that button is already checked and no check change happens, so the caller hears
            // about each tap. The group is passed along so the caller can change the check
            // afterwards.
            if (i==1){
                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1为自定义
                        selectorCallback.onTabClick(answerCardSelectorList,1,radioGroup);
                    }
                });
            }

        }
        // The group is checked before the listener is set, so this preset does not go through the
        // year rules.
        radioGroup.check(checkPostion);
        // The listener is seeded with the preset position. It ignores a change back to that
        // position, and it returns to it when a tap on index 1 is refused.
        RadioGroupCheckLis radioGroupCheckLis = new RadioGroupCheckLis(checkPostion, answerCardSelectorList, selectorCallback);
        radioGroup.setOnCheckedChangeListener(radioGroupCheckLis);

        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout);


        // Copied into a final local so the anonymous layout listener can read it.
        final int finalCheckPostion = checkPostion;
        // Child positions are known only after layout, so the scroll waits for the scroll view's
        // first global layout.
        horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    // The listener removes itself first, so the scroll happens on the first layout
                    // only and later layouts do not keep moving the strip.
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Index 0 is the leftmost tab and is already visible at scroll 0, so it is
                    // skipped.
                    if (finalCheckPostion > 0) {
                        View xcView = radioGroup.getChildAt(finalCheckPostion);

                        //滚动使选中项可见
                        int offsetX = radioGroup.getChildAt(finalCheckPostion).getRight() - TiKuAnswerCardSelectorLayout.this.getWidth() + xcView.getMeasuredWidth();
                        // Example: a tab whose right edge is at 600px, in a layout 400px wide,
                        // with an 80px tab width, gives 600 - 400 + 80 = 280, so scrollBy(280, 0)
                        // runs. A tab with its right edge at 300px gives -20, and the strip does
                        // not scroll.
                        if (offsetX > 0)
                            horizontalScrollView.scrollBy(offsetX, 0);

                    }
                } catch (Exception e) {
                    //quiet
                }

            }
        });
    }
    /**
     * Same as addYearSelector, except the check listener is TCRadioGroupCheckLis, which tests the
     * year string from Constants rather than the home year from TiKuOnLineHelper.
     */
    public void addTCYearSelector(String title, final List<AnswerCardSelector> answerCardSelectorList, String checkTitle, final YearSelectorCallback selectorCallback) {
        if (mContext == null || answerCardSelectorList == null)
            return;

        final RadioGroup radioGroup = new RadioGroup(mContext);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20));

        layoutParams.setMargins(SizeUtils.dp2px(8), 0, 0, 0);

        radioGroup.setLayoutParams(layoutParams);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        int checkPostion = 0;

        for (int i = 0; i < answerCardSelectorList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);

            LayoutParams layoutParams1 =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams1.setMargins(0, 0, SizeUtils.dp2px(5), 0);

            radioButton.setLayoutParams(layoutParams1);

            radioButton.setText(answerCardSelectorList.get(i).getTitle());

            SkinManager.get().setViewBackground(radioButton, R.drawable.radio_text_color_collect);
            if (NightModeUtil.isNightMode()) {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
            } else {
                radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
            }
            radioButton.setTextSize(12);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);

            radioButton.setId(i);

            radioGroup.addView(radioButton);

            if (answerCardSelectorList.get(i).getTitle().equals(checkTitle)) {
                checkPostion = i;
            }

            if (i==1){
                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1为自定义
                        selectorCallback.onTabClick(answerCardSelectorList,1,radioGroup);
                    }
                });
            }

        }
        radioGroup.check(checkPostion);
        // Each row gets its own listener instance, which holds that row's last accepted position.
        TCRadioGroupCheckLis radioGroupCheckLis = new TCRadioGroupCheckLis(checkPostion, answerCardSelectorList, selectorCallback);
        radioGroup.setOnCheckedChangeListener(radioGroupCheckLis);

        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutContainer = new LinearLayout(mContext);
        linearLayoutContainer.addView(radioGroup);
        horizontalScrollView.addView(linearLayoutContainer);
        horizontalScrollView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(SkinManager.get().getColor(R.color.gray_999999));
        textView.setTextSize(11);
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(textView);
        linearLayout.addView(horizontalScrollView);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(0, 0, 0, SizeUtils.dp2px(10));
        addView(linearLayout);


        final int finalCheckPostion = checkPostion;
        // The same one-shot scroll as in addYearSelector: it runs on the first layout only and
        // skips index 0.
        horizontalScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                try {
                    horizontalScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (finalCheckPostion > 0) {
                        View xcView = radioGroup.getChildAt(finalCheckPostion);

                        //滚动使选中项可见
                        int offsetX = radioGroup.getChildAt(finalCheckPostion).getRight() - TiKuAnswerCardSelectorLayout.this.getWidth() + xcView.getMeasuredWidth();
                        if (offsetX > 0)
                            horizontalScrollView.scrollBy(offsetX, 0);

                    }
                } catch (Exception e) {
                    //quiet
                }

            }
        });
    }

    /**
     * 切换做题模式
     */
    public static final String TAG_MODEL = "model";

    /**
     * Moves the check in the TAG_MODEL row to match the answer mode stored in TiKuOnLineHelper. It
     * returns without change when no tagged row exists or when the nesting is not as the add
     * methods build it. A check that changes the selection reaches the row's callback through its
     * listener, while a check to the already checked id does nothing.
     */
    public void notifyChangeModel() {

        HorizontalScrollView horizontalScrollView = null;

        for (int i = 0; i < getChildCount(); i++) {
            // Tags are compared with ==, so a match needs the very String object TAG_MODEL, which
            // holds when callers pass the constant itself.
            if (getChildAt(i).getTag() == TAG_MODEL) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    if (linearLayout.getChildAt(j).getTag() == TAG_MODEL) {
                        horizontalScrollView = (HorizontalScrollView) linearLayout.getChildAt(j);
                        break;
                    }
                }
                // The search stops at the first tagged row whose scroll view also carries the tag.
                if (horizontalScrollView != null) {
                    break;
                }
            }
        }

        if (horizontalScrollView == null || horizontalScrollView.getChildCount() <= 0)
            return;

        // Child 0 of the scroll view is the container LinearLayout, and its child 0 is the
        // RadioGroup, matching the nesting built by the add methods.
        LinearLayout linearLayout = (LinearLayout) horizontalScrollView.getChildAt(0);

        if (linearLayout == null || linearLayout.getChildCount() <= 0)
            return;

        RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(0);

        String model = TiKuOnLineHelper.INSTANCE.getAnswerModel();
        // Mode strings map to button ids: "1" checks id 2, "2" checks id 3, and "3" checks id 1
        // when the group has at least three buttons. Any other value is parsed and used as the id
        // itself, again only with at least three buttons; for example, "0" checks id 0.
        switch (model) {
            case "1":
            case "2":
                // Acts only when the group holds a button with the target id.
                if(radioGroup.getChildCount() > Integer.parseInt(model) + 1){
                    radioGroup.check(Integer.parseInt(model) + 1);
                }
                break;
            case "3":
                if(radioGroup.getChildCount() >= 3){
                    radioGroup.check(Integer.parseInt(model) - 2);
                }
                break;
            default:
                if(radioGroup.getChildCount() >= 3){
                    radioGroup.check(Integer.parseInt(model));
                }
                break;
        }


    }

    /**
     * Removes every row, so later add calls start from an empty layout and index-based insertion
     * counts from zero again.
     */
    public void clear() {
        this.removeAllViews();
    }

    /**
     * Data for one tab: only a title, used both as the button text and as the value passed to
     * callbacks. The title is mutable because the year listeners overwrite the title of item 1 in
     * the caller's own list.
     */
    public static class AnswerCardSelector {

        private String title;

        public AnswerCardSelector(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Receives the checked tab's index (its button id) and its title from plain addSelector rows.
     */
    public interface SelectorCallback {
        void onTabSelect(int index, String title);
    }


    /**
     * Used by year rows. onTabSelect reports an accepted move to any tab other than index 1, and
     * onTabClick reports every tap on the tab at index 1, together with the list and the group.
     */
    public interface YearSelectorCallback {
        void onTabSelect(String title);
        void onTabClick(List<AnswerCardSelector> answerCardSelectorList, int index, final RadioGroup radioGroup);
    }


    /**
     * Restyles every RadioButton in all rows for the current night mode. Buttons pick their colors
     * only when built, so this must run after the mode changes.
     */
    public void nightModelChange() {
        nightModelChange(this);
    }

    /**
     * Recurses into LinearLayout and HorizontalScrollView children. RadioGroup is a LinearLayout,
     * so the walk reaches the buttons inside each group. Any child that is neither of those nor a
     * RadioButton, such as a row title, is left alone.
     */
    private void nightModelChange(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof LinearLayout || viewGroup.getChildAt(i) instanceof HorizontalScrollView) {
                nightModelChange((ViewGroup) viewGroup.getChildAt(i));
            } else {
                if (viewGroup.getChildAt(i) instanceof RadioButton) {
                    SkinManager.get().setViewBackground(viewGroup.getChildAt(i), R.drawable.radio_text_color_collect);
                    RadioButton radioButton = (RadioButton) viewGroup.getChildAt(i);
                    if (NightModeUtil.isNightMode()) {
                        radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_2));
                    } else {
                        radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.radio_text_color_1));
                    }
                }
            }
        }
    }

    /**
     * Check listener for addYearSelector rows. It keeps the last accepted position in proCheckId,
     * and it decides whether a check on index 1 may stand based on the home year string from
     * TiKuOnLineHelper.
     */
    private class RadioGroupCheckLis implements RadioGroup.OnCheckedChangeListener {
        /**
         * The constructor always overwrites this default with the preset position.
         */
        int proCheckId = -1;
        List<AnswerCardSelector> answerCardSelectorList;
        TiKuAnswerCardSelectorLayout.YearSelectorCallback selectorCallback;

        public RadioGroupCheckLis(int checkPostion, List<AnswerCardSelector> answerCardSelectorList, TiKuAnswerCardSelectorLayout.YearSelectorCallback selectorCallback) {
            this.proCheckId = checkPostion;
            this.answerCardSelectorList = answerCardSelectorList;
            this.selectorCallback = selectorCallback;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String homeSelectYear = TiKuOnLineHelper.INSTANCE.getHomeSelectYear();
            // && binds tighter than ||, so a change passes when the year string is non-empty,
            // contains '-' and does not start with '-', or when the new id is not 1. For example,
            // "2018-2020" lets index 1 stand, while "" or "-2020" sends a tap on index 1 to the
            // else branch.
            if (!TextUtils.isEmpty(homeSelectYear) && homeSelectYear.contains("-") && !homeSelectYear.startsWith("-") || checkedId != 1) {
                // A repeat of the accepted position is ignored, which is what happens when the
                // else branch re-checks it.
                if (proCheckId != checkedId) {
                    proCheckId = checkedId;
                    //1为自定义
                    if (checkedId!=1&&selectorCallback != null) {
                        if (answerCardSelectorList.size()>1){
                            // Moving off index 1 restores its fixed label in both the list and the
                            // button, replacing any text the caller set there.
                            answerCardSelectorList.get(1).setTitle("自定义");
                        }
                        if (group.getChildCount()>1){
                            RadioButton radioButton = (RadioButton) group.getChildAt(1);
                            radioButton.setText("自定义");
                        }
                        // Reports the new tab's title. checkedId works as a list index because
                        // button ids equal positions.
                        selectorCallback.onTabSelect(answerCardSelectorList.get(checkedId).getTitle());
                    }
                }
            }else {
                // Refused: the check goes back to the last accepted position. This re-enters
                // onCheckedChanged with that id, which then equals proCheckId, so nothing more
                // happens.
                group.check(proCheckId);
            }
        }
    };

    /**
     * Follows the same rules as RadioGroupCheckLis, for addTCYearSelector rows.
     */
    private class TCRadioGroupCheckLis implements RadioGroup.OnCheckedChangeListener {
        int proCheckId = -1;
        List<AnswerCardSelector> answerCardSelectorList;
        TiKuAnswerCardSelectorLayout.YearSelectorCallback selectorCallback;

        public TCRadioGroupCheckLis(int checkPostion, List<AnswerCardSelector> answerCardSelectorList, TiKuAnswerCardSelectorLayout.YearSelectorCallback selectorCallback) {
            this.proCheckId = checkPostion;
            this.answerCardSelectorList = answerCardSelectorList;
            this.selectorCallback = selectorCallback;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            String tcYearSelectStr = Constants.INSTANCE.getTcYearSelectStr();
            // Uses the same range test as the home-year listener, applied to the Constants value.
            if (!TextUtils.isEmpty(tcYearSelectStr) && tcYearSelectStr.contains("-") && !tcYearSelectStr.startsWith("-") || checkedId != 1) {
                if (proCheckId != checkedId) {
                    proCheckId = checkedId;
                    //1为自定义
                    if (checkedId!=1&&selectorCallback != null) {
                        if (answerCardSelectorList.size()>1){
                            answerCardSelectorList.get(1).setTitle("自定义");
                        }
                        if (group.getChildCount()>1){
                            RadioButton radioButton = (RadioButton) group.getChildAt(1);
                            radioButton.setText("自定义");
                        }
                        selectorCallback.onTabSelect(answerCardSelectorList.get(checkedId).getTitle());
                    }
                }
            }else {
                // Refused: returns to the last accepted tab, as in RadioGroupCheckLis.
                group.check(proCheckId);
            }
        }
    };

}
