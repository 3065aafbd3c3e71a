/*
 * Keeps the ImageDownAutoActivity_ passed at construction and calls its bf_gprs on every click,
 * whichever view was clicked.
 */
package com.dalvenor.lockscreen;

import android.view.View;

/**
 * Forwards the click to ImageDownAutoActivity.bf_gprs().
 */
class GprsClickListener implements View.OnClickListener {
    final ImageDownAutoActivity_ activity;

    GprsClickListener(ImageDownAutoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bf_gprs();
    }
}
