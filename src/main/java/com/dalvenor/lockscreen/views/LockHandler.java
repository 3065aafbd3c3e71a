package com.dalvenor.lockscreen.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Delayed work of the lock screen, keyed by LockScreenView's MSG_* codes.
 */
class LockHandler extends Handler {
	final LockScreenView target;

	LockHandler(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// The page has stayed on screen for 500 ms: load its full-size picture and blur.
			this.target.loadHighResImage();
			break;
		case 3:
			// Wrong PIN: the dots are cleared for a new try.
			if (this.target.passwordView != null) {
				this.target.passwordView.resetPoints(true);
			}
			this.target.passwordHintText.setText("输入解锁密码");
			break;
		case 4:
			// Wrong pattern: the drawing is cleared for a new try.
			if (this.target.patternView != null) {
				this.target.patternView.reset();
			}
			this.target.passwordHintText.setText("绘制解锁图案");
			break;
		case 5:
			// A share target was picked: leave the lock screen (through the password if one is set).
			this.target.exitWithAnimation(true);
			break;
		case 6:
			// 500 ms after a collapse the description and buttons stop taking touches, unless the
			// info has been expanded again meanwhile.
			if (!this.target.infoExpanded) {
				this.target.contentPanel.setVisibility(View.INVISIBLE);
				this.target.bottomInfoPanel.setVisibility(View.INVISIBLE);
			}
			break;
		case 7:
			this.target.contentPanel.setVisibility(View.VISIBLE);
			this.target.bottomInfoPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
