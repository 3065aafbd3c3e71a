/*
 * Click listener that calls onCloseClicked on its GuideMagazineActivity_ for every click on its
 * view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class GuideMagazineFirstClickListener implements View.OnClickListener {
    final GuideMagazineActivity_ activity;

    GuideMagazineFirstClickListener(GuideMagazineActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCloseClicked();
    }
}
