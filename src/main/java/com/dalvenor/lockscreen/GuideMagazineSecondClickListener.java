/*
 * Click listener that calls onHomeClicked on its GuideMagazineActivity_ for every click on its
 * view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class GuideMagazineSecondClickListener implements View.OnClickListener {
    final GuideMagazineActivity_ activity;

    GuideMagazineSecondClickListener(GuideMagazineActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onHomeClicked();
    }
}
