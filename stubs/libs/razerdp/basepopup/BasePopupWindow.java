// Stand-in for BasePopup 2.x (served only as 3.x, which lacks onCreateContentView): only the members the app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A PopupWindow over the whole window: a dimmed backdrop (a tap on it dismisses, if outSideDismiss) holding the
 * content from onCreateContentView, placed by popupGravity on screen, or below (TOP: above) the anchor. With
 * outSideTouchable the window only covers the content and the screen below stays usable.
 */
public abstract class BasePopupWindow implements PopupWindow.OnDismissListener {
    private static final int DEFAULT_BACKGROUND = 0x8f000000;

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private final Context context;
    private final View contentView;
    private final FrameLayout backdrop;
    private final PopupWindow popupWindow;
    private int popupGravity = Gravity.CENTER;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable;
    private boolean alignBackground;
    private int alignBackgroundGravity;
    private Dialog dialog;
    private boolean dismissing;
    private OnDismissListener onDismissListener;

    /** Shows over the dialog's window. */
    public BasePopupWindow(Dialog dialog) {
        this(dialog.getContext());
        this.dialog = dialog;
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        backdrop = new FrameLayout(context);
        // BasePopup fades the backdrop in and out by default; in this stub the backdrop appears
        // and goes at once, and only the content gets the show and dismiss animations.
        backdrop.setBackgroundColor(DEFAULT_BACKGROUND);
        backdrop.setOnClickListener(v -> {
            if (outSideDismiss) dismiss();
        });
        popupWindow = new PopupWindow(backdrop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this);
        contentView = onCreateContentView();
        if (contentView != null) {
            contentView.setClickable(true);
            backdrop.addView(contentView);
        }
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called with the content's and the anchor's screen rects once the content is laid out. */
    public void onPopupLayout(Rect popupRect, Rect anchorRect) {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, backdrop, false);
    }

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public <T extends View> T findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    public int getWidth() {
        return contentView != null && contentView.getWidth() > 0 ? contentView.getWidth() : width;
    }

    public BasePopupWindow setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    public boolean isOutSideDismiss() {
        return outSideDismiss;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        outSideTouchable = touchable;
        return this;
    }

    public boolean isTouchable() {
        return popupWindow.isTouchable();
    }

    public BasePopupWindow setTouchable(boolean touchable) {
        popupWindow.setTouchable(touchable);
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        backdrop.setBackgroundColor(color);
        return this;
    }

    /** With an anchor, the backdrop starts at the anchor instead of covering it. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
        return this;
    }

    /** Which edge of the backdrop meets the anchor: BOTTOM keeps it above the anchor, TOP below. */
    public BasePopupWindow setAlignBackgroundGravity(int gravity) {
        alignBackgroundGravity = gravity;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return popupWindow.isShowing() && !dismissing;
    }

    public void showPopupWindow() {
        show(null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView);
    }

    private void show(View anchor) {
        if (contentView == null || isShowing()) return;
        View decor = decorView(anchor);
        if (decor == null) return;
        dismissing = false;
        int y = place(anchor, decor);
        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                Rect anchorRect = new Rect();
                if (anchor != null) {
                    int[] a = new int[2];
                    anchor.getLocationOnScreen(a);
                    anchorRect.set(a[0], a[1], a[0] + anchor.getWidth(), a[1] + anchor.getHeight());
                }
                onPopupLayout(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()), anchorRect);
            }
        });
        popupWindow.showAtLocation(decor, outSideTouchable && anchor == null ? popupGravity : Gravity.TOP | Gravity.START, 0, y);
        Animation show = onCreateShowAnimation();
        if (show != null) contentView.startAnimation(show);
    }

    /** Moves the open popup to the anchor. */
    public void update(View anchorView) {
        if (!isShowing()) return;
        View decor = decorView(anchorView);
        if (decor == null) return;
        int y = place(anchorView, decor);
        popupWindow.update(0, y, popupWindow.getWidth(), popupWindow.getHeight());
    }

    /** Lays the content out for the anchor (or popupGravity); returns the window's y. */
    private int place(View anchor, View decor) {
        boolean above = popupGravity == Gravity.TOP;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        int backdropHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        int y = 0;
        if (anchor == null) {
            lp.gravity = popupGravity;
        } else {
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int anchorTop = at[1], anchorBottom = at[1] + anchor.getHeight();
            lp.gravity = above ? Gravity.BOTTOM : Gravity.TOP;
            lp.leftMargin = width == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : at[0];
            if (alignBackground) {
                boolean backdropAbove = alignBackgroundGravity != 0 ? alignBackgroundGravity == Gravity.BOTTOM : above;
                lp.gravity = backdropAbove ? Gravity.BOTTOM : Gravity.TOP;
                if (backdropAbove) {
                    backdropHeight = anchorTop;
                } else {
                    y = anchorBottom;
                    backdropHeight = decor.getHeight() - anchorBottom;
                }
            } else if (above) {
                lp.bottomMargin = decor.getHeight() - anchorTop;
            } else {
                lp.topMargin = anchorBottom;
            }
        }
        contentView.setLayoutParams(lp);
        if (outSideTouchable) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            backdrop.setBackgroundColor(Color.TRANSPARENT);
            int top = lp.topMargin;
            lp.setMargins(0, 0, 0, 0);
            return top;
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(backdropHeight);
        return y;
    }

    private View decorView(View anchor) {
        if (anchor != null) return anchor.getRootView();
        if (dialog != null) return dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null;
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    /** Plays the dismiss animation (if any), then closes the window. */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) return;
        Animation anim = onCreateDismissAnimation();
        if (anim == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        contentView.startAnimation(anim);
        contentView.postDelayed(() -> {
            if (dismissing) popupWindow.dismiss();
        }, anim.getDuration());
    }

    @Override
    public void onDismiss() {
        dismissing = false;
        if (onDismissListener != null) onDismissListener.onDismiss();
    }
}
