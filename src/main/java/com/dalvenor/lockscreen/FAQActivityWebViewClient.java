/*
 * WebView client that loads each requested URL into the same WebView and returns true so the
 * system does not route it elsewhere.
 */
package com.dalvenor.lockscreen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FAQActivityWebViewClient extends WebViewClient {
    final FAQActivity activity;

    FAQActivityWebViewClient(FAQActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
