/*
 * Handles player errors for VideoView: logs both error codes, hides the controller and offers the
 * error to the view's own error listener if one is set.
 */
package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

	final VideoView videoView;

	VideoErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(this.videoView.TAG, "Error: " + framework_err + "," + impl_err);
		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}

		if ((this.videoView.onErrorListener == null)
				|| (!this.videoView.onErrorListener.onError(
						this.videoView.mediaPlayer, framework_err, impl_err))) {
			if (this.videoView.getWindowToken() != null) {
				this.videoView.context.getResources();
			}
		}
		// Returning true reports the error as handled, so the player does not go on to call its
		// completion listener.
		return true;
	}
}
