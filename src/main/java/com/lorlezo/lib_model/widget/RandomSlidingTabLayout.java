package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab;

import java.util.ArrayList;

/**
 * The random-practice tab strip: one tab per RandomQuestionTab, titled by its rand_title, not bound to a pager.
 */
public class RandomSlidingTabLayout extends SlidingTabLayout2 {
    public RandomSlidingTabLayout(Context context) {
        super(context);
    }

    public RandomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewData(ArrayList<RandomQuestionTab> list) {
        String[] titles = new String[list.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = list.get(i).getRand_title();
        setTitles(titles);
    }
}
