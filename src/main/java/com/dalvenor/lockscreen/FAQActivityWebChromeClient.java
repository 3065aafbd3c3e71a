/*
 * Chrome client that stops the FAQActivity's refresh spinner at full progress and puts received
 * page titles into its header.
 */
package com.dalvenor.lockscreen;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.aldaria.image.utils.HaokanLog;

class FAQActivityWebChromeClient extends WebChromeClient {
    final FAQActivity activity;

    FAQActivityWebChromeClient(FAQActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress 60, say, leaves the spinner running; only the value 100 stops it.
        if (newProgress == 100) {
            if (this.activity.refreshLayout != null) {
                this.activity.refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        HaokanLog.xd("title=" + title);
        // One fixed title string is excluded, so such a page neither replaces the header text nor
        // triggers onPageLoaded.
        if (!"找不到网页".equals(title)) {
            this.activity.homeTitle.setText(title);
            this.activity.onPageLoaded();
        }
    }
}
