package com.lorlezo.lib_model.bean.tiku;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/** An image to preview, with the screen bounds of the view it opens from. */
public class ImgViewBean implements IThumbViewInfo {
    private final String url;
    private Rect bounds;

    public ImgViewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
