/*
 * Click handler attached to the second category thumbnail; its onClick is empty, so a tap starts
 * nothing.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class SecondNoOpClickListener implements View.OnClickListener {
    final CategoryExpandAdapter adapter;

    SecondNoOpClickListener(CategoryExpandAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
    }

}
