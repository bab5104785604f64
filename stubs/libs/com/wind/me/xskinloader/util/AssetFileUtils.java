// Stand-in for XSkinLoader (not served): only the members the app calls.
package com.wind.me.xskinloader.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileUtils {
    /** Copies the asset to dir/fileName, creating dir. */
    public static boolean copyAssetFile(Context context, String assetName, String dir, String fileName) throws IOException {
        File target = new File(dir, fileName);
        File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return true;
    }
}
