/*
 * Editor-action listener that runs searchCurrent on the SearchActivity when the keyboard's search
 * action fires.
 */
package com.dalvenor.lockscreen;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Editor action listener for the search edit text
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is handled and returns true; other actions, such as done, return
        // false so the default behaviour still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.activity.searchCurrent();
            handled = true;
        }
        return handled;
    }
}
