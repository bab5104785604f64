// Stand-in for ImagePreview (com.previewlibrary, not served): only the members the app calls.
package com.previewlibrary;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.ImgDownClickListener;
import com.previewlibrary.view.PreviewDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a full-screen pager of the images (loaded through ZoomMediaLoader's loader). Gesture options (scale,
 * drag, single fling) and full-screen mode belong to the original's own viewer and are ignored.
 */
public final class GPreviewBuilder {
    public enum IndicatorType { Dot, Number }

    private final Activity activity;
    private final PreviewDialogFragment fragment = new PreviewDialogFragment();

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> imgUrls) {
        fragment.urls = new ArrayList<>();
        for (T info : imgUrls) fragment.urls.add(info.getUrl());
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        fragment.currentIndex = currentIndex;
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        fragment.indicatorType = type;
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        return this;
    }

    public GPreviewBuilder setIsScale(boolean isScale) {
        return this;
    }

    public GPreviewBuilder setFullscreen(boolean isFullscreen) {
        return this;
    }

    public GPreviewBuilder setDrag(boolean isDrag) {
        return this;
    }

    public GPreviewBuilder setIsDownImg(boolean isDownImg) {
        fragment.isDownImg = isDownImg;
        return this;
    }

    public GPreviewBuilder setDownImgListener(ImgDownClickListener listener) {
        fragment.downImgListener = listener;
        return this;
    }

    public void start() {
        if (fragment.urls == null || fragment.urls.isEmpty()) return;
        // An Activity that is not a FragmentActivity fails this cast, whereas ImagePreview starts
        // its own preview activity and works from any Activity.
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "GPreview");
    }
}
