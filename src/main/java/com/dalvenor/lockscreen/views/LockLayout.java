/*
 * A LinearLayout whose children come from the view_lock layout through AndroidAnnotations'
 * @EViewGroup, and which exposes the unlock view found there.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalvenor.lockscreen.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_lock)
public class LockLayout extends LinearLayout {
    /**
     * Null until LockLayoutImpl.onViewChanged looks up the view with id iv_lock after inflation.
     */
    @ViewById
    public UnlockView unlockView;

	public LockLayout(final Context context) {
		super(context);
	}
}
