package com.dalvenor.lockscreen.views;

import android.view.View;

/**
 * Runs 400 ms after the music service is stopped: the playing markers go and page setup may
 * reset the media controls again.
 */
class MusicResetRunnable implements Runnable {
	final LockScreenView target;

	MusicResetRunnable(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void run() {
		this.target.playState = 0;
		if (this.target.musicPlayingIcon != null) {
			this.target.musicPlayingIcon.setVisibility(View.GONE);
		}
		if (this.target.musicPlayingIconAlt != null) {
			this.target.musicPlayingIconAlt.setVisibility(View.GONE);
		}
	}
}
