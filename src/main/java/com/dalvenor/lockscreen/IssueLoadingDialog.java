package com.dalvenor.lockscreen;

import android.content.Context;

import com.a.a.b;

class IssueLoadingDialog extends b {
    private final IssueActivity activity;

    IssueLoadingDialog(IssueActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Always returns false; everything else is inherited from b.
     */
    @Override
    public boolean a() {
        return false;
    }
}
