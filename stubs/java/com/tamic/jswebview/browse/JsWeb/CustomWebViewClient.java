// Stand-in for CustomWebViewClient of the com.tamic:jswebview library: a WebViewClient that asks
// its subclass for the headers of each page it opens and for what to show when a page fails.
// Written from its callers.
package com.tamic.jswebview.browse.JsWeb;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public abstract class CustomWebViewClient extends WebViewClient {

    public CustomWebViewClient(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** Called when url fails to load; a non-empty answer is the url loaded in its place. */
    public abstract String onPageError(String url);

    /** Called when the page opens url; a non-null answer is sent as its extra request headers. */
    public abstract Map<String, String> onPageHeaders(String url);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Map<String, String> headers = onPageHeaders(url);
        if (headers != null) {
            view.loadUrl(url, headers);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorUrl = onPageError(failingUrl);
        if (!TextUtils.isEmpty(errorUrl)) {
            view.loadUrl(errorUrl);
        }
    }
}
