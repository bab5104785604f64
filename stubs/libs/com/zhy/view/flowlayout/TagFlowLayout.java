// Stand-in for FlowLayout (com.zhy, not served): only the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/** A FlowLayout of tags from a TagAdapter; a tap checks / unchecks a tag within the max select count and goes to the tag-click listener. */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private boolean minSelectOne;
    private boolean canClick = true;
    /**
     * The library's TagFlowLayout saves these positions in onSaveInstanceState and checks them
     * again on restore; this stub keeps them only in memory, so a recreated layout starts again
     * from the adapter's pre-checked list and setSelected answers.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        // The library reads max_select from the XML attributes here; this constructor ignores
        // attrs for it, so the limit stays unlimited until setMaxSelectCount is called.
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setMaxSelectCount(int count) {
        if (count >= 0 && mSelectedView.size() > count) {
            for (int p : new HashSet<>(mSelectedView)) setChildUnChecked(p);
            mSelectedView.clear();
        }
        mSelectedMax = count;
    }

    public int getMaxSelectCount() {
        return mSelectedMax;
    }

    /** Keeps the last checked tag from being unchecked by a tap. */
    public void setMinSelectOne(boolean minSelectOne) {
        this.minSelectOne = minSelectOne;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /** Checks the tag at position (as a tap on an unchecked tag would). */
    public void setSelected(int position) {
        setChecked(position);
    }

    public void setChecked(int position) {
        if (position >= 0 && position < getChildCount() && !mSelectedView.contains(position)) doSelect(position);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        HashSet<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView box = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            // For a tag view without layout params the library builds a wrap-content box with 5dp
            // margins on every side; this stub uses this layout's default params and sets no
            // margins of its own.
            box.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            if (tagView.getParent() instanceof ViewGroup) ((ViewGroup) tagView.getParent()).removeView(tagView);
            box.addView(tagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(box);
            box.setOnClickListener(this::onTagTapped);
            if (preChecked.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                mSelectedView.add(i);
                setChildChecked(i);
            }
        }
    }

    private void setChildChecked(int position) {
        TagView box = (TagView) getChildAt(position);
        box.setChecked(true);
        mTagAdapter.onSelected(position, box.getTagView());
        if (mTagAdapter.getOnCheckedChangeListener() != null) mTagAdapter.getOnCheckedChangeListener().onSelected(position, box.getTagView());
    }

    private void setChildUnChecked(int position) {
        TagView box = (TagView) getChildAt(position);
        box.setChecked(false);
        mTagAdapter.unSelected(position, box.getTagView());
        if (mTagAdapter.getOnCheckedChangeListener() != null) mTagAdapter.getOnCheckedChangeListener().unSelected(position, box.getTagView());
    }

    private void doSelect(int position) {
        if (mSelectedView.contains(position)) {
            if (minSelectOne && mSelectedView.size() == 1) return;
            setChildUnChecked(position);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            int previous = mSelectedView.iterator().next();
            setChildUnChecked(previous);
            mSelectedView.remove(previous);
            setChildChecked(position);
            mSelectedView.add(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            setChildChecked(position);
            mSelectedView.add(position);
        } else {
            return;
        }
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
    }

    private void onTagTapped(View box) {
        int position = indexOfChild(box);
        if (!canClick || position < 0) return;
        // With a selection listener the layout selects first; otherwise a tag-click listener keeps the selection itself.
        if (mOnTagClickListener == null || mOnSelectListener != null) doSelect(position);
        if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(box, position, this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canClick && mTagAdapter != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canClick || mTagAdapter == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                child.getHitRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    child.performClick();
                    break;
                }
            }
        }
        return true;
    }
}
