/*
 * Click handler attached to the first category thumbnail in CategoryExpandAdapter; its onClick
 * body is empty, so a tap starts nothing.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class FirstNoOpClickListener implements View.OnClickListener {
    final CategoryExpandAdapter adapter;

    FirstNoOpClickListener(CategoryExpandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }

}
