/*
 * Click listener that forwards a tap on the delete button to the popup view, which calls onDelete
 * when a listener is set.
 */
package com.dalvenor.lockscreen.views;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MapDepotPopupViewImpl popupView;

    DeleteClickListener(MapDepotPopupViewImpl popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View view) {
        this.popupView.onDeleteClicked();
    }
}
