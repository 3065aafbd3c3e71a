/*
 * Finishes VideoView's preparation: marks it prepared, notifies its listener, enables the
 * controller and records the video size. A pending seek in seekWhenPrepared and a pending start in
 * startWhenPrepared run at once only when the surface buffer already matches the video size, or
 * when the size is unknown (zero). Otherwise surfaceChanged applies them once the buffer size
 * matches.
 */
package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoView videoView;

	VideoPreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.videoView.isPrepared = true;

		if (this.videoView.onPreparedListener != null) {
			this.videoView.onPreparedListener
					.onPrepared(this.videoView.mediaPlayer);
		}

		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.setEnabled(true);
		}

		this.videoView.videoWidth = mp.getVideoWidth();
		this.videoView.videoHeight = mp.getVideoHeight();
		if ((this.videoView.videoWidth != 0)
				&& (this.videoView.videoHeight != 0)) {

			// For example, a 640x360 video with a 640x360 buffer seeks and starts now, while a
			// 1280x720 buffer leaves that until surfaceChanged reports a matching size.
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth,
					this.videoView.videoHeight);
			if ((this.videoView.bufferWidth == this.videoView.videoWidth)
					&& (this.videoView.bufferHeight == this.videoView.videoHeight)) {
				if (this.videoView.seekWhenPrepared != 0) {
					this.videoView.mediaPlayer
							.seekTo(this.videoView.seekWhenPrepared);
					// Zero means no pending seek, so it is reset once applied to keep the same
					// seek from running again.
					this.videoView.seekWhenPrepared = 0;
				}
				if (this.videoView.startWhenPrepared) {
					this.videoView.mediaPlayer.start();
					this.videoView.startWhenPrepared = false;
					if (this.videoView.mediaController != null) {
						this.videoView.mediaController.show();
					}
				} else if ((!this.videoView.isPlaying())
						&& ((this.videoView.seekWhenPrepared != 0) || (this.videoView
								.getCurrentPosition() > 0))
						&& (this.videoView.mediaController != null)) {
					// A timeout of 0 keeps the controller visible until it is hidden; this runs
					// when the video is not playing and its position is past the start.
					this.videoView.mediaController.show(0);
				}
			}
		} else {
			if (this.videoView.seekWhenPrepared != 0) {
				this.videoView.mediaPlayer
						.seekTo(this.videoView.seekWhenPrepared);
				this.videoView.seekWhenPrepared = 0;
			}
			if (this.videoView.startWhenPrepared) {
				this.videoView.mediaPlayer.start();
				this.videoView.startWhenPrepared = false;
			}
		}
	}
}
