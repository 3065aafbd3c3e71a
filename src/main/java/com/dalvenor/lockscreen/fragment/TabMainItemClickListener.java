/*
 * Handles taps on the TabMainFragment grid.
 */
package com.dalvenor.lockscreen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvenor.lockscreen.ImageActivity_;

import java.util.HashMap;

/**
 * Opens the clicked grid item in ImageActivity.
 */
class TabMainItemClickListener implements AdapterView.OnItemClickListener {
    final TabMainFragment fragment;

    TabMainItemClickListener(TabMainFragment tabMainFragment) {
        fragment = tabMainFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent comes from the generated ImageActivity_ builder; type is fixed at 1.
        Intent intent = ImageActivity_.getIntentBuilder(fragment.getActivity()).get();
        intent.putExtra("type", 1);
        // The position indexes gridData directly, so the grid and gridData must be in the same
        // order. Each entry must be a HashMap whose type_id and img_id values are Strings, or the
        // casts throw.
        intent.putExtra("type_id", (String) ((HashMap) fragment.gridData.get(position)).get("type_id"));
        intent.putExtra("img_id", (String) ((HashMap) fragment.gridData.get(position)).get("img_id"));
        fragment.startActivity(intent);
    }
}
