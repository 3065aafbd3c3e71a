/*
 * Swipe-refresh listener that reloads the FAQActivity's WebView and does nothing while that
 * WebView is still null.
 */
package com.dalvenor.lockscreen;

import android.support.v4.widget.SwipeRefreshLayout;

class FAQActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final FAQActivity activity;

    FAQActivityRefreshListener(FAQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (this.activity.webView != null) {
            this.activity.webView.reload();
        }
    }
}
