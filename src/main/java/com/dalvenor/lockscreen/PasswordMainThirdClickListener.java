/*
 * Click listener that calls onDeleteClick on its PasswordMainActivity_ for each click on its view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class PasswordMainThirdClickListener implements View.OnClickListener {
    final PasswordMainActivity_ activity;

    PasswordMainThirdClickListener(PasswordMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onDeleteClick();
    }
}
