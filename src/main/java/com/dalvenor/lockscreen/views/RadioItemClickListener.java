package com.dalvenor.lockscreen.views;

import android.view.View;
import android.widget.RadioButton;

class RadioItemClickListener implements View.OnClickListener {
    final RadioDialog dialog;

    RadioItemClickListener(RadioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Clicking a different option does nothing here. The group's check-change listener handles
        // it.
        RadioButton radioBtn = (RadioButton)view;
        // clicking the option that is already selected just closes the dialog
        if(this.dialog.selectedOption.equals(radioBtn.getText().toString())) {
            this.dialog.dismiss();
        }

    }
}
