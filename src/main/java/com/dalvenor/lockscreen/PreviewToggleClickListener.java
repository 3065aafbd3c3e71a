/*
 * A tap toggles the preview chrome. A visible title bar is hidden at once while the delete button
 * fades and slides down. A hidden title bar is shown and slides in from above while the delete
 * button slides up and fades in.
 */
package com.dalvenor.lockscreen;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class PreviewToggleClickListener implements View.OnClickListener {
    final MyGalleryPriviewImageActivity activity;

    PreviewToggleClickListener(MyGalleryPriviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh animator is created on each tap; any one still running is cancelled first.
        if (activity.animator != null) {
            activity.animator.cancel();
        }
        activity.animator = new AnimatorSet();

        if (activity.titleBar.getVisibility() == View.VISIBLE) {
            activity.animator.playTogether(ObjectAnimator.ofFloat(activity.deleteButton, "alpha", new float[]{1, 0}), ObjectAnimator.ofFloat(activity.deleteButton, "translationY", new float[]{0, activity.deleteButton.getHeight()}));
            activity.animator.setDuration(500L);
            activity.animator.start();
            activity.titleBar.setVisibility(View.GONE);
        } else {
            // The delete button is made visible only in choose-photo mode; otherwise its animation
            // runs at whatever visibility the button already has.
            if (activity.choosePhotoMode) {
                activity.deleteButton.setVisibility(View.VISIBLE);
            }
            activity.titleBar.setVisibility(View.VISIBLE);
            // The alpha keyframes 0, 1, 1, 1 reach full opacity one third of the way through the
            // 500 ms animation's progress.
            activity.animator.playTogether(ObjectAnimator.ofFloat(activity.deleteButton, "translationY", new float[]{activity.deleteButton.getMeasuredHeight(), 0}), ObjectAnimator.ofFloat(activity.deleteButton, "alpha", new float[]{0, 1, 1, 1}));
            activity.animator.setDuration(500L);
            activity.animator.start();

            // The title slide uses its own animator rather than activity.animator, so a later tap
            // cancels only the delete button's animation.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(activity.titleBar, "translationY", new float[]{-activity.titleBar.getHeight(), 0});
            translationY.setDuration(500L);
            translationY.start();
        }
    }
}
