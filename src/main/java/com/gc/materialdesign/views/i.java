/*
 * Click listener that calls a on its Switch with the opposite of that Switch's d_3 field: true
 * when d_3 is false and false when it is true.
 */
package com.gc.materialdesign.views;

import android.view.View;

class i implements View.OnClickListener {
    final Switch a;

    i(Switch switchView2) {
        this.a = switchView2;
    }

    @Override
    public void onClick(View v) {
        if (this.a.d_3) {
            this.a.a(false);
        } else {
            this.a.a(true);
        }
    }
}
