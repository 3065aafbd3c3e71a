/*
 * Click listener that calls onPatternClick on its PasswordMainActivity_ for each click on its
 * view.
 */
package com.dalvenor.lockscreen;

import android.view.View;

class PasswordMainSecondClickListener implements View.OnClickListener {
    final PasswordMainActivity_ activity;

    PasswordMainSecondClickListener(PasswordMainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onPatternClick();
    }
}
