/*
 * Gives its owner view a rounded-rect outline and strokes a rounded border over it. The
 * constructor reads the styled attributes, installs itself as the owner's outline provider and
 * calls update. getOutline and drawBorder both fill the shared rect through bounds, so each call
 * overwrites it. The owning layouts write the fields directly and must then call update when the
 * shape changes, or invalidate when only the border changes.
 */
package com.lorlezo.lib_model.widget.layout;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorlezo.lib_model.R;

/**
 * Rounded corners (clipped through the outline), a border, and a side whose corners stay square
 * (0 none, 1 top, 2 right, 3 bottom, 4 left), shared by XUILinearLayout and XUIRelativeLayout.
 */
final class XUILayoutHelper extends ViewOutlineProvider {
    private final View owner;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    int radius;
    int borderColor;
    int borderWidth;
    int hideRadiusSide;

    XUILayoutHelper(View owner, AttributeSet attrs) {
        this.owner = owner;
        TypedArray a = owner.getContext().obtainStyledAttributes(attrs, R.styleable.XUILayout);
        radius = a.getDimensionPixelSize(R.styleable.XUILayout_xui_radius, 0);
        borderColor = a.getColor(R.styleable.XUILayout_xui_borderColor, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.XUILayout_xui_borderWidth, 0);
        hideRadiusSide = a.getInt(R.styleable.XUILayout_xui_hideRadiusSide, 0);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        owner.setOutlineProvider(this);
        update();
    }

    void update() {
        owner.setClipToOutline(radius > 0);
        owner.invalidateOutline();
        owner.invalidate();
    }

    /**
     * Extending the rect by radius past one edge pushes that side's two corners outside the view,
     * where the view bounds cut them off square. For example, 200x100 with radius 16 and side 1
     * gives top -16, so only the bottom corners look round, and the border's top line falls off
     * the canvas.
     */
    private void bounds(float inset) {
        rect.set(inset, inset, owner.getWidth() - inset, owner.getHeight() - inset);
        switch (hideRadiusSide) {
            case 1: rect.top -= radius; break;
            case 2: rect.right += radius; break;
            case 3: rect.bottom += radius; break;
            case 4: rect.left -= radius; break;
            default: break;
        }
    }

    @Override
    public void getOutline(View view, Outline outline) {
        bounds(0);
        outline.setRoundRect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom), radius);
    }

    void drawBorder(Canvas canvas) {
        if (borderWidth <= 0) return;
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on the rect, so insetting by half its width keeps it inside the
        // view: width 4 gives inset 2, so the stroke covers 0 to 4.
        bounds(borderWidth / 2f);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
