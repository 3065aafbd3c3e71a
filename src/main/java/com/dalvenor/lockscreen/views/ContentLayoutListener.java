package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * When the page changes while the info is expanded, the new description may change the panel's
 * height; the panel is put back right above the buttons bar.
 */
class ContentLayoutListener implements View.OnLayoutChangeListener {
	final LockScreenView target;

	ContentLayoutListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
			int oldRight, int oldBottom) {
		if (this.target.pageFlipped) {
			this.target.pageFlipped = false;
			if (this.target.infoExpanded) {
				this.target.bottomPanel.setY(this.target.getHeight() - this.target.bottomPanel.getHeight()
						- this.target.bottomInfoPanel.getHeight());
			}
		}
	}
}
