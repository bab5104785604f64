/*
 * Wraps any value as one row of a multi-type list, together with a header text and a row kind, and
 * returns that kind through getItemType for the adapter. The constructor is the only place where
 * all three are set at once.
 */
package com.lorlezo.lib_model.bean.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A list row holding data; itemType tells header rows from item rows, pinnedHeaderName is the header's text. */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
    private T data;
    /**
     * Final, so a row cannot switch kind after it is built, while data and the header text stay
     * replaceable through their setters.
     */
    private final int itemType;
    private String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }

    public void setPinnedHeaderName(String pinnedHeaderName) {
        this.pinnedHeaderName = pinnedHeaderName;
    }
}
