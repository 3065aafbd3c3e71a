/*
 * Click listener that calls onNumberClick on its PasswordMainActivity_ for each click on its view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class PasswordMainFirstClickListener implements View.OnClickListener {
    final PasswordMainActivity_ activity;

    PasswordMainFirstClickListener(PasswordMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onNumberClick();
    }
}
