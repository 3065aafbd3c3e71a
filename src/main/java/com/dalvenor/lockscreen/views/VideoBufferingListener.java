/*
 * Stores the player's latest buffering percentage, from 0 to 100, in VideoView.bufferPercentage
 * each time the player reports progress.
 */
package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final VideoView videoView;

	VideoBufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		this.videoView.bufferPercentage = percent;
	}
}
