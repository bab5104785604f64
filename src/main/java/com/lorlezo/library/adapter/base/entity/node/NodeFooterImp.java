package com.lorlezo.library.adapter.base.entity.node;

/**
 * A node with a footer row that follows its children and stays when it collapses.
 */
public interface NodeFooterImp {
    BaseNode getFooterNode();
}
