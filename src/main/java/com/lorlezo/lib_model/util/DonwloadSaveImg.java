/*
 * Saves images to the device gallery as JPEG files, either from a URL or from a Bitmap already in
 * memory. The URL path picks an address, loads the full-size bitmap with Glide on an io thread,
 * adds a watermark, then writes it on the main thread through saveFile while a progress dialog is
 * shown. The Bitmap overloads call saveFile directly on the calling thread and report the outcome
 * with a toast. saveFile reads the static context, so every entry point sets that field first, and
 * each call also overwrites the static dialog field.
 */
package com.lorlezo.lib_model.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorlezo.lib_model.help.ConvertImgUtils;
import com.lorlezo.lib_model.help.ImageShowUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 下载图片类
 */

public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";
    /**
     * Shared by every call: each new call replaces the context that any still-pending
     * callbacks of an earlier call will use.
     */
    private static Context context;
    /**
     * Last full-size bitmap loaded by the URL pipeline, before the watermark is added; it is
     * written from the io thread.
     */
    private static Bitmap mBitmap;
    /**
     * Dialog of the most recent call; the URL variant dismisses its own local reference rather
     * than this field.
     */
    private static ProgressDialog mSaveDialog;
    private static String mSaveMessage = "失败";
    private static String filePath;


    /**
     * The returned Disposable lets the caller cancel loading; the dialog is dismissed only inside
     * the two callbacks below.
     */
    @SuppressLint("CheckResult")
    public static Disposable downloadImg(Context context, String url) {
        // Set first because saveFile and the Glide call read this static field rather than a
        // parameter.
        DonwloadSaveImg.context = context;
        // Kept in a local so the callbacks dismiss this exact dialog even if a later call replaces
        // mSaveDialog.
        final ProgressDialog saveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        mSaveDialog = saveDialog;
        return Observable.just(url).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> o) {
                        // The check uses the captured url rather than s, but both hold the same
                        // value because Observable.just emits url. When imgUrlExist returns false,
                        // the address is replaced by the result of getSmallPic before loading.
                        boolean user_Default = !ConvertImgUtils.INSTANCE.imgUrlExist(url);
                        if (user_Default) {
                            o.onNext(ImageShowUtils.INSTANCE.getSmallPic(s));
                        } else {
                            o.onNext(s);
                        }
                        o.onComplete();
                    }
                };
            }
        }).flatMap(new Function<String, ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> apply(String string) throws Exception {
                return new ObservableSource<Bitmap>() {
                    @Override
                    public void subscribe(Observer<? super Bitmap> o) {
                        try {
                            // The blocking get() runs on the io scheduler set by subscribeOn.
                            // SIZE_ORIGINAL requests the image's own dimensions, and
                            // skipMemoryCacheOf keeps this bitmap out of Glide's memory cache.
                            mBitmap = Glide.with(DonwloadSaveImg.context)
                                    .asBitmap()
                                    .load(string)
                                    .apply(RequestOptions.skipMemoryCacheOf(true))
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            o.onNext(ImageShowUtils.INSTANCE.addImageWatermark(mBitmap));
                            o.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any load or watermark failure reaches the error consumer, which
                            // dismisses the dialog and shows the failure toast.
                            o.onError(e);
                            o.onComplete();
                        }
                    }
                };
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // Runs on the main thread because of observeOn. An exception thrown here by
                // saveFile is passed by RxJava to the error consumer below.
                DonwloadSaveImg.saveFile(bitmap);
                saveDialog.dismiss();
                Toast.makeText(DonwloadSaveImg.context, "已保存到相册", Toast.LENGTH_SHORT).show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                saveDialog.dismiss();
                Toast.makeText(DonwloadSaveImg.context, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Saves a bitmap on the calling thread. IOException and any other exception both set the
     * failure text, and the dialog is dismissed after the toast in either case.
     */
    public static void downloadImg(Context context, Bitmap mBitmap) {
        DonwloadSaveImg.context = context;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        try {
            saveFile(mBitmap);
            mSaveMessage = "保存图片成功！";
        } catch (IOException e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
        } catch (Exception e){
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
            mSaveDialog.dismiss();
        }
        Toast.makeText(DonwloadSaveImg.context, mSaveMessage, Toast.LENGTH_SHORT).show();
        mSaveDialog.dismiss();
    }

    /**
     * Same flow as downloadImg(Context, Bitmap); only the success message differs.
     */
    public static void donwloadImg(Context context, Bitmap mBitmap) {
        DonwloadSaveImg.context = context;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        try {
            saveFile(mBitmap);
            mSaveMessage = "图片已保存至相册";
        } catch (IOException e) {
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
        } catch (Exception e){
            mSaveMessage = "保存图片失败！";
            e.printStackTrace();
            mSaveDialog.dismiss();
        }
        Toast.makeText(DonwloadSaveImg.context, mSaveMessage, Toast.LENGTH_SHORT).show();
        mSaveDialog.dismiss();
    }


    /**
     * 保存图片到本地相册
     *
     * @param bm
     * @throws IOException
     */
    public static void saveFile(Bitmap bm) throws IOException {
        // Reads the static context, so a downloadImg overload must have set it first.
        String fileName = TimeUtil.currentTimeMillis() + ".jpg";

        // The test is strictly greater than Q, so API 29 itself takes the file-path branch. Above
        // it, the image goes through MediaStore into DCIM/lorlezo.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            String path = Environment.DIRECTORY_DCIM + File.separator + "lorlezo";
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // IS_PENDING 1 hides the row from other apps while its bytes are written; it is reset
            // to 0 once compression succeeds.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            try {
                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    // Saves at quality 100. A false return from compress becomes an IOException,
                    // so the pending row is deleted.
                    if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw new IOException("failed to compress");
                    }
                }
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                // Clearing DATE_EXPIRES together with IS_PENDING keeps the media store from
                // dropping the entry as an expired pending item.
                contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                resolver.update(uri, contentValues, null, null);
            } catch (Exception e) {
                // Failures in this branch remove the pending entry and are passed on to the caller.
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                throw new IOException("failed to save", e);
            }
        } else {
            File appDir = new File(AppTypeUtil.INSTANCE.getImageCutOutPath());
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            // The path is joined without a separator, so getImageCutOutPath must end with one.
            File file = new File(AppTypeUtil.INSTANCE.getImageCutOutPath() + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // 通知相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            // The scan broadcast makes the new file visible to gallery apps.
            context.sendBroadcast(intent);
        }
    }

}
