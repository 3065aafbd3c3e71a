/*
 * Click listener that forwards each click on its view to openFaq on the AboutActivity_ given at
 * construction.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class AboutActivityFirstClickListener implements View.OnClickListener {
    final AboutActivity_ activity;

    AboutActivityFirstClickListener(AboutActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openFaq();
    }
}
