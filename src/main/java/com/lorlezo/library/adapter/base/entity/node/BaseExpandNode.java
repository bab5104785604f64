package com.lorlezo.library.adapter.base.entity.node;

/**
 * A node whose children show only while it is expanded. New nodes start expanded.
 */
public abstract class BaseExpandNode extends BaseNode {
    private boolean isExpanded = true;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
