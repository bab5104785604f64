/*
 * Reads and writes the library's private mBarColor and mBarStrokeColor fields by reflection. A
 * write then invalidates the view so the new colour is drawn.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SegmentTabLayout;

import java.lang.reflect.Field;

/**
 * The library's SegmentTabLayout with its bar and bar-stroke colours settable at run time (for night mode).
 */
public class BarColorSegmentTabLayout extends SegmentTabLayout {
    public BarColorSegmentTabLayout(Context context) {
        super(context);
    }

    public BarColorSegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarColorSegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Field field(String name) throws NoSuchFieldException {
        // Looked up on SegmentTabLayout rather than getClass(), because getDeclaredField sees only
        // fields declared by that exact class.
        Field f = SegmentTabLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private int get(String name) {
        try {
            // If the field is missing or cannot be read, the colour reads as 0.
            return field(name).getInt(this);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    private void set(String name, int value) {
        try {
            field(name).setInt(this, value);
        } catch (ReflectiveOperationException ignored) {
        }
        // Runs even when the write failed, so the view is redrawn either way.
        invalidate();
    }

    public int getBarColor() {
        return get("mBarColor");
    }

    public void setBarColor(int color) {
        set("mBarColor", color);
    }

    public int getStrokeColor() {
        return get("mBarStrokeColor");
    }

    public void setStrokeColor(int color) {
        set("mBarStrokeColor", color);
    }
}
