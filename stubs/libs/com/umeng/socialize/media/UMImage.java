// Stand-in for Umeng share's image content (share is a service that cannot happen here, so the picture is not kept).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, Bitmap bitmap) { }
    public UMImage(Context context, String url) { }
}
