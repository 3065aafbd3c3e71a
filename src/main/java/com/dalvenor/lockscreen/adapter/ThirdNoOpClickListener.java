/*
 * Click handler attached to the third category thumbnail; its onClick is empty, so a tap does
 * nothing.
 */
package com.dalvenor.lockscreen.adapter;

import android.view.View;

class ThirdNoOpClickListener implements View.OnClickListener {
    final CategoryExpandAdapter adapter;

    ThirdNoOpClickListener(CategoryExpandAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
    }

}
