/*
 * RoundedDrawable subclass built from a Context and the IssueActivity it belongs to; its only
 * change is the override of a().
 */
package com.dalvenor.lockscreen;

import android.content.Context;

import com.home.drawable.RoundedDrawable;

class IssueBackArrowDrawable extends RoundedDrawable {
    /**
     * Stored at construction and not read within this class.
     */
    private final IssueActivity activity;

    IssueBackArrowDrawable(IssueActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Always returns false; everything else is inherited from RoundedDrawable.
     */
    @Override
    public boolean a() {
        return false;
    }
}
