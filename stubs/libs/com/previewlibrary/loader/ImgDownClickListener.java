// Stand-in for ImagePreview (com.previewlibrary, not served): only the members the app calls.
package com.previewlibrary.loader;

import androidx.fragment.app.FragmentActivity;

public interface ImgDownClickListener {
    void onImgDownClick(FragmentActivity activity, String url);
}
