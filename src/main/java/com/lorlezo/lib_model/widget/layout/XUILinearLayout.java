/*
 * Draws its children and then, through the shared helper, a border over them; the helper also
 * keeps the outline used for corner clipping. Setters write the helper's fields directly. Radius
 * and side change the outline shape, so they go through update, while the border setters only need
 * a redraw.
 */
package com.lorlezo.lib_model.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with rounded corners and a border (attrs xui_radius, xui_borderColor, xui_borderWidth, xui_hideRadiusSide).
 */
public class XUILinearLayout extends LinearLayout {
    private final XUILayoutHelper helper;

    public XUILinearLayout(Context context) {
        this(context, null);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new XUILayoutHelper(this, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The border is drawn after the children so it stays on top of them.
        super.dispatchDraw(canvas);
        helper.drawBorder(canvas);
    }

    public int getRadius() {
        return helper.radius;
    }

    public void setRadius(int radius) {
        helper.radius = radius;
        helper.update();
    }

    public void setHideRadiusSide(int side) {
        helper.hideRadiusSide = side;
        helper.update();
    }

    public int getBorderColor() {
        return helper.borderColor;
    }

    public void setBorderColor(int color) {
        helper.borderColor = color;
        invalidate();
    }

    public int getBorderWidth() {
        return helper.borderWidth;
    }

    public void setBorderWidth(int width) {
        helper.borderWidth = width;
        invalidate();
    }
}
