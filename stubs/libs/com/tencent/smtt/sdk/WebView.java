// Stand-in for the X5 WebView (the X5 SDK is native): a FrameLayout around an android.webkit.WebView, so pages really load; only the members the app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pages render in the platform WebView this frame holds, never in an X5 core, so only platform
 * features and settings take effect.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;
    private WebViewClient client;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
    }

    public WebSettings getSettings() { return settings; }
    public void loadUrl(String url) { web.loadUrl(url); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void reload() { web.reload(); }
    public void destroy() { web.destroy(); }
    public boolean canGoBack() { return web.canGoBack(); }
    public void goBack() { web.goBack(); }
    public int getContentHeight() { return web.getContentHeight(); }
    public void addJavascriptInterface(Object object, String name) { web.addJavascriptInterface(object, name); }
    public void removeJavascriptInterface(String name) { web.removeJavascriptInterface(name); }
    public HitTestResult getHitTestResult() { return new HitTestResult(web.getHitTestResult()); }

    public WebViewClient getWebViewClient() { return client; }
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
        web.setWebViewClient(client == null ? new android.webkit.WebViewClient() : client.forView(this));
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        web.setOnLongClickListener(l == null ? null : v -> l.onLongClick(this));
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        web.setLongClickable(longClickable);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        web.setBackgroundColor(color);
    }

    /**
     * Only two type constants are named here, while X5's HitTestResult also names others such as
     * PHONE_TYPE; getType still returns any platform value.
     */
    public static class HitTestResult {
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        private final android.webkit.WebView.HitTestResult r;

        HitTestResult(android.webkit.WebView.HitTestResult r) { this.r = r; }
        public int getType() { return r.getType(); }
        public String getExtra() { return r.getExtra(); }
    }
}
