// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members the app calls.
package com.chad.library.adapter.base.entity;

/** An item whose sub items (getSubItems) the adapter shows below it while it is expanded. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    public boolean expanded = false;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
