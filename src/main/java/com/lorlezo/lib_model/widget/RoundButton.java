/*
 * Builds a rounded background for a text view from a fill colour, stroke and corner radius, with
 * an optional darker pressed state. The constructor reads the XML values and calls bundle, and the
 * colour and stroke setters call bundle again. setPressedRatio and setCornerRadius only store
 * their value and return this so a bundle() call can be chained; they take effect only on that
 * next bundle call.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlezo.lib_model.R;

/**
 * A text button drawn on a rounded shape: solid colour, stroke and corner radius (fully round when no radius is set).
 */
public class RoundButton extends AppCompatTextView {
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int radius;
    private float pressedRatio;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        solidColor = a.getColor(R.styleable.RoundButton_rb_solidColor, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.RoundButton_rb_strokeColor, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_strokeWidth, 0);
        // -1 marks "no radius set", which shape turns into half the height for a pill shape.
        radius = a.getDimensionPixelSize(R.styleable.RoundButton_rb_radius, -1);
        a.recycle();
        // Text is centred unless the layout XML sets android:gravity itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
        bundle();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(strokeWidth, strokeColor);
        // During construction the height is still 0, so a pill radius comes out as 0 until
        // onSizeChanged rebuilds it.
        d.setCornerRadius(radius >= 0 ? radius : getHeight() / 2f);
        return d;
    }

    /** Applies the current colours, stroke and radius. */
    public RoundButton bundle() {
        if (pressedRatio > 0f) {
            // Keeps alpha and scales each RGB channel by the ratio: with 0.8, a red of 200 becomes
            // 160.
            int c = Color.argb(Color.alpha(solidColor), (int) (Color.red(solidColor) * pressedRatio),
                    (int) (Color.green(solidColor) * pressedRatio), (int) (Color.blue(solidColor) * pressedRatio));
            StateListDrawable s = new StateListDrawable();
            // The pressed state goes first because a StateListDrawable uses the first matching
            // entry and the empty state matches everything.
            s.addState(new int[]{android.R.attr.state_pressed}, shape(c));
            s.addState(new int[]{}, shape(solidColor));
            setBackground(s);
        } else {
            setBackground(shape(solidColor));
        }
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height-based radius depends on size, so a fixed radius needs no rebuild here.
        if (radius < 0) bundle();
    }

    public int getBtnSolidColor() {
        return solidColor;
    }

    public void setBtnSolidColor(int color) {
        solidColor = color;
        bundle();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        bundle();
    }

    public void setStrokeWidthAndColor(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        bundle();
    }

    public void setStrokeWAndC(int width, int color) {
        setStrokeWidthAndColor(width, color);
    }

    public RoundButton setPressedRatio(float ratio) {
        pressedRatio = ratio;
        return this;
    }

    public RoundButton setCornerRadius(int r) {
        radius = r;
        return this;
    }
}
