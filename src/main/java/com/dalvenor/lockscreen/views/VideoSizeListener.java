/*
 * Keeps VideoView's stored video size in step with the player and notifies the view's size
 * listener. When both dimensions are known, it also fixes the surface buffer to that size.
 */
package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final VideoView videoView;

	VideoSizeListener(VideoView videoView) {
		super();
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		this.videoView.videoWidth = mp.getVideoWidth();
		this.videoView.videoHeight = mp.getVideoHeight();
		if (this.videoView.viewListener != null) {
			this.videoView.viewListener.onVideoSizeChanged();
		}
		// A zero width or height means the size is not known yet, so the buffer size is left as it
		// is.
		if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth,
					this.videoView.videoHeight);
		}
	}
}
