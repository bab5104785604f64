// Stand-in for the X5 WebViewClient (the X5 SDK is native): the callbacks the app overrides, fed by the wrapped android.webkit.WebView.
package com.tencent.smtt.sdk;

import android.webkit.WebResourceRequest;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    android.webkit.WebViewClient forView(final WebView outer) {
        return new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return WebViewClient.this.shouldOverrideUrlLoading(outer, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                WebViewClient.this.onPageFinished(outer, url);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // The error passed on is an empty object, so the certificate and error code that
                // X5's SslError carries cannot be read from it.
                WebViewClient.this.onReceivedSslError(outer, handler::cancel, new SslError() { });
            }
        };
    }
}
