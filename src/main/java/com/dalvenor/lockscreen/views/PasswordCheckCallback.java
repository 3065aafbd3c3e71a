/*
 * Checks a completed numeric entry against the setting_password preference and unlocks on an exact
 * string match. On a mismatch it shows an error hint, shakes it, and schedules handler message 3
 * for half a second later. Any pending copy of that message is removed first, so repeated failures
 * leave only one pending message.
 */
package com.dalvenor.lockscreen.views;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.PrefsHelper;

class PasswordCheckCallback implements PasswordView.OnNumberInputListener {
	final LockScreenView target;

	PasswordCheckCallback(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onDigitEntered(String number) {
	}

	@Override
	public void onInputCleared() {
	}

	@Override
	public void onInputComplete(String input) {
		if (input.equals(PrefsHelper.getInstance(this.target.context)
				.getString("setting_password", ""))) {
			this.target.unlockAndExit(true);
		} else {
			this.target.passwordHintText.setText("密码错误，请重新输入");
			Animation shake = AnimationUtils.loadAnimation(
					this.target.context, R.anim.shake);
			this.target.passwordHintText.startAnimation(shake);
			this.target.handler.removeMessages(3);
			this.target.handler.sendMessageDelayed(
					this.target.handler.obtainMessage(3), 500L);
		}
	}
}
