/*
 * When playback completes, hides VideoView's controller if one is set, then passes the event to
 * the view's own completion listener along with the view's player.
 */
package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoView videoView;

	VideoCompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}
		if (this.videoView.onCompletionListener != null) {
			this.videoView.onCompletionListener
					.onCompletion(this.videoView.mediaPlayer);
		}
	}
}
