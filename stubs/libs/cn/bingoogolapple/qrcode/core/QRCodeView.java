// Stand-in for BGAQRCode's scanner view (not served by the registry; the camera is a device that is not here): a plain view whose camera and spotting calls do nothing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) { mDelegate = delegate; }
    public void startCamera() { }
    public void stopCamera() { }
    public void startSpot() { }
    public void startSpotAndShowRect() { }
    public void openFlashlight() { }
    public void closeFlashlight() { }
    public void onDestroy() { mDelegate = null; }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
