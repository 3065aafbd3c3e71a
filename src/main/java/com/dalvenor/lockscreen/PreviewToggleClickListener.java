package com.dalvenor.lockscreen;

import android.view.View;

import com.nineoldandroids.a.d;
import com.nineoldandroids.a.m;

/**
 * A tap toggles the chrome. It either hides the title bar and fades the delete button down and
 * out, or brings both back.
 */
class PreviewToggleClickListener implements View.OnClickListener {
    final MyGalleryPriviewImageActivity activity;

    PreviewToggleClickListener(MyGalleryPriviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One animator is created on first use and reused for both directions.
        if (activity.animator == null) {
            activity.animator = new d();
        }

        if (activity.titleBar.getVisibility() == View.VISIBLE) {
            activity.animator.a(m.a(activity.deleteButton, "alpha", new float[]{1, 0}), m.a(activity.deleteButton, "translationY", new float[]{0, activity.deleteButton.getHeight()}));
            activity.animator.c(500L);
            activity.animator.a();
            activity.titleBar.setVisibility(8);
        } else {
            // The delete button is made visible only in choose-photo mode, but it is animated in
            // both modes.
            if (activity.choosePhotoMode) {
                activity.deleteButton.setVisibility(View.VISIBLE);
            }
            activity.titleBar.setVisibility(0);
            // Alpha keyframes 0, 1, 1, 1 reach full opacity after the first third and then hold
            // it.
            activity.animator.a(m.a(activity.deleteButton, "translationY", new float[]{activity.deleteButton.getMeasuredHeight(), 0}), m.a(activity.deleteButton, "alpha", new float[]{0, 1, 1, 1}));
            activity.animator.c(500L);
            activity.animator.a();

            // The title bar slides down from one bar height above its place.
            m translationY = m.a(activity.titleBar, "translationY", new float[]{-activity.titleBar.getHeight(), 0});
            translationY.a_(500L);
            translationY.a();
        }
    }
}
