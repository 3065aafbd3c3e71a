package com.dalvenor.lockscreen.views;

/**
 * Forwards clicks to LockScreenView4.onDialogOutsideClick without the clicked view.
 */
class DialogBgClickListener implements android.view.View.OnClickListener {
    final LockScreenView4 owner;

    DialogBgClickListener(LockScreenView4 v) {
        owner = v;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.onDialogOutsideClick();
    }
}
