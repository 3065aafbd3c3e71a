package com.dalvenor.lockscreen;

import android.view.View;

import com.nineoldandroids.a.a;

/**
 * Only a does work, setting indicatorView to GONE. b, c and d are empty.
 */
class HideViewAnimatorListener implements a.a_2 {
    private final HomeActivity activity;

    HideViewAnimatorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a animation) {
        activity.indicatorView.setVisibility(View.GONE);
    }

    @Override
    public void b(a animator) {

    }

    @Override
    public void c(a animator) {

    }

    @Override
    public void d(a animator) {

    }
}
