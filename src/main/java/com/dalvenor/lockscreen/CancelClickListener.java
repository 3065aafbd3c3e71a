/*
 * Keeps the ImageDownAutoActivity_ instance so a view click can reach it; the View argument is
 * ignored, so the same call happens for any view it is set on.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to ImageDownAutoActivity.positiveButton().
 */
class CancelClickListener implements View.OnClickListener {
    final ImageDownAutoActivity_ activity;

    CancelClickListener(ImageDownAutoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.positiveButton();
    }
}
