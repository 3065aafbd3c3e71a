/*
 * Any click on its view asks LocalMapDepotActivity to show its delete confirmation; the clicked
 * view itself is ignored.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class LocalMapDepotClickListener implements View.OnClickListener {
    private final LocalMapDepotActivity activity;

    LocalMapDepotClickListener(LocalMapDepotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteConfirm();
    }
}
