/*
 * Callbacks for a captured frame: one receives the Bitmap and a path, the other saves the Bitmap.
 */
package com.lorlezo.aliyunplayer.listener;

import android.graphics.Bitmap;

public interface OnSnapShotListener {
    void onSnapShot(Bitmap pBitmap, String path);

    void savePic(Bitmap pBitmap);
}
