package com.lorlezo.library.adapter.base.entity.node;

import java.util.List;

/**
 * A row of a tree shown by BaseNodeAdapter; its children are flattened into the rows after it.
 */
public abstract class BaseNode {
    /**
     * Null or empty for a leaf.
     */
    public abstract List<BaseNode> getChildNode();
}
