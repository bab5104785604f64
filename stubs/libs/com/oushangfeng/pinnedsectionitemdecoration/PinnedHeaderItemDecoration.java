// Stand-in for PinnedSectionItemDecoration (not served): only the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

import androidx.recyclerview.widget.RecyclerView;

/** Draws the last section header (an item of the given view type) above the visible rows, pushed up by the next one. */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private RecyclerView.ViewHolder pinned;
    private int pinnedPosition = RecyclerView.NO_POSITION;

    private final int[] clickIds;
    private final OnHeaderClickListener listener;
    private RecyclerView attached;
    private int offsetTop;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.type;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    /** A tap or long press on a pinned header's view whose id was given reaches the listener. */
    private void attach(final RecyclerView parent) {
        attached = parent;
        if (listener == null) return;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return dispatch(e, false);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                dispatch(e, true);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return pinned != null && e.getY() <= offsetTop + pinned.itemView.getHeight() && detector.onTouchEvent(e);
            }
        });
    }

    private boolean dispatch(MotionEvent e, boolean longClick) {
        if (pinned == null) return false;
        int x = (int) e.getX() - attached.getPaddingLeft(), y = (int) e.getY() - offsetTop;
        for (int id : clickIds) {
            View v = pinned.itemView.findViewById(id);
            if (v == null) continue;
            int left = 0, top = 0;
            for (View p = v; p != pinned.itemView && p != null; p = (View) p.getParent()) {
                left += p.getLeft();
                top += p.getTop();
            }
            if (x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight()) {
                if (longClick) listener.onHeaderLongClick(v, id, pinnedPosition);
                else listener.onHeaderClick(v, id, pinnedPosition);
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (attached != parent) attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                header = p;
                break;
            }
        }
        if (header == RecyclerView.NO_POSITION) return;
        // The cached header is rebound only when the pinned position changes, so if the adapter's
        // data changes while the header stays at the same position, the old header view keeps
        // being drawn. The library's decoration instead drops its cached header when the adapter's
        // data changes.
        if (pinned == null || pinnedPosition != header) {
            pinned = adapter.createViewHolder(parent, headerType);
            adapter.bindViewHolder(pinned, header);
            pinnedPosition = header;
        }
        View view = pinned.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > header && p != RecyclerView.NO_POSITION && adapter.getItemViewType(p) == headerType) {
                if (child.getTop() < view.getMeasuredHeight()) offset = child.getTop() - view.getMeasuredHeight();
                break;
            }
        }
        offsetTop = parent.getPaddingTop() + offset;
        c.save();
        c.translate(parent.getPaddingLeft(), offsetTop);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int type;
        private int[] clickIds = new int[0];
        private OnHeaderClickListener listener;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setClickIds(int... ids) {
            clickIds = ids;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
