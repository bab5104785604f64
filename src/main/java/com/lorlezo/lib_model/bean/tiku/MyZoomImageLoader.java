/*
 * Loads images for a zoomable preview through Glide, implementing the preview library's loader
 * interface. A static image first tries a "_b" variant of its path, then the given path, then a
 * bundled default drawable, all as one Glide request chain into the ImageView; GIFs skip the
 * variant step. The result of the first request is reported to the library's MySimpleTarget, while
 * onStop and clearMemory forward to Glide.
 */
package com.lorlezo.lib_model.bean.tiku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_common.utils.GlideApp;
import com.lorlezo.lib_model.R;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.lang.ref.WeakReference;

public class MyZoomImageLoader implements IZoomMediaLoader {


    @Override
    public void displayImage(Fragment context, final String path, final ImageView imageView,
                             final MySimpleTarget simpleTarget) {
        // Try the "_b" (big) variant of the image first, falling back to the original path
        String bigPath;
        // The variant is formed by inserting "_b" before the last dot, so "pics/q12.png" becomes
        // "pics/q12_b.png". A blank path, or one that already contains "_b" or "_B" anywhere, is
        // used unchanged.
        if (!StringUtils.isTrimEmpty(path) && !path.contains("_b") && !path.contains("_B")) {
            bigPath = path.substring(0, path.lastIndexOf(".")) + "_b" + path.substring(path.lastIndexOf("."), path.length());
        } else {
            bigPath = path;
        }
        loadImage(context, bigPath, path, imageView, simpleTarget);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // Both steps use the same path, so a failure retries that URL once through the error chain
        // before falling back to the default drawable.
        loadImage(context, path, path, imageView, simpleTarget);
    }

    @Override
    public void onStop(Fragment context) {
        GlideApp.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        GlideApp.get(c).clearMemory();
    }

    private void loadImage(Fragment context, String bigPath, String path, final ImageView imageView, final MySimpleTarget simpleTarget) {
        // The fragment is held weakly so the listener does not keep it alive; onLoadFailed skips
        // the notification once the fragment has been collected.
        final WeakReference weakReference = new WeakReference(context);
        GlideApp.with(context)
                .asDrawable()
                .load(bigPath)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks watch only the first (bigPath) request; the .error chain has
                    // no listener of its own, so its outcome is not reported to simpleTarget.
                    // Returning false leaves Glide's normal handling in place.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if ((Fragment) weakReference.get() != null) {
                            simpleTarget.onLoadFailed(null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        simpleTarget.onResourceReady();
                        return false;
                    }
                })
                .error(
                        GlideApp.with(context)
                                .asDrawable()
                                .load(path)
                                .error(GlideApp.with(context).asDrawable()
                                        .load(Integer.valueOf(R.drawable.ico_default_img)))
                )
                .into(imageView);
    }
}
