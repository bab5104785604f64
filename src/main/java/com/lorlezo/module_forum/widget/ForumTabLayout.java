package com.lorlezo.module_forum.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlezo.lib_model.widget.SlidingTabLayout2;

import java.util.ArrayList;

/**
 * The forum's board sub-tab strip: one tab per title, not bound to a pager.
 */
public class ForumTabLayout extends SlidingTabLayout2 {
    public ForumTabLayout(Context context) {
        super(context);
    }

    public ForumTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewData(ArrayList<String> titles) {
        setTitles(titles.toArray(new String[0]));
    }
}
