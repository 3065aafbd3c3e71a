/*
 * Checks a finished pattern by serializing it with LockPatternPassword and comparing the text with
 * the setting_password preference, unlocking on a match. On a mismatch it shows a redraw hint,
 * shakes it, and schedules handler message 4 after 500 ms.
 */
package com.dalvenor.lockscreen.views;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalvenor.lockscreen.R;
import com.dalvenor.lockscreen.utils.PrefsHelper;

import java.util.List;

class PatternCheckListener implements LockPatternView.PatternListener {
	final LockScreenView target;

	PatternCheckListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
		if (LockPatternPassword.serializePattern(pattern).equals(
				PrefsHelper.getInstance(this.target.context).getString(
						"setting_password", ""))) {
			this.target.unlockAndExit(true);
		} else {
			this.target.passwordHintText.setText("密码错误，请重新绘制");
			Animation shake = AnimationUtils.loadAnimation(
					this.target.context, R.anim.shake);
			this.target.passwordHintText.startAnimation(shake);
			// Removing pending message 4 first keeps only one delayed message when the user fails
			// several times in quick succession.
			this.target.handler.removeMessages(4);
			this.target.handler.sendMessageDelayed(
					this.target.handler.obtainMessage(4), 500L);
		}
	}

	@Override
	public void onPatternStart() {
	}
}
