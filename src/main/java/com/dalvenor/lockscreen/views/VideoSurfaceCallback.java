/*
 * Ties VideoView's playback to its surface. When the surface is created, the holder is stored and
 * the video opened. A size change records the buffer size and, once it equals the video size,
 * seeks and starts a prepared player. When the surface is destroyed, the controller is hidden and
 * the player is reset and released.
 */
package com.dalvenor.lockscreen.views;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

	final VideoView videoView;

	VideoSurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		System.out.println("Callback surfaceChanged" + w + "," + h);
		this.videoView.bufferWidth = w;
		this.videoView.bufferHeight = h;
		// For example, a prepared 640x360 video starts only when the buffer reports 640x360; any
		// other size waits for a later change.
		boolean hasValidSize = (this.videoView.videoWidth == w)
				&& (this.videoView.videoHeight == h);
		if ((this.videoView.mediaPlayer != null)
				&& (this.videoView.isPrepared) && (hasValidSize)) {
			if (this.videoView.seekWhenPrepared != 0) {
				this.videoView.mediaPlayer
						.seekTo(this.videoView.seekWhenPrepared);
				this.videoView.seekWhenPrepared = 0;
			}
			this.videoView.mediaPlayer.start();
			if (this.videoView.mediaController != null) {
				this.videoView.mediaController.show();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("Callback surfaceCreated");
		this.videoView.surfaceHolder = holder;
		this.videoView.openVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("Callback surfaceDestroyed");
		// Once the player is released and mediaPlayer is set to null, the next surfaceCreated has
		// to go through openVideo again.
		this.videoView.surfaceHolder = null;

		if (this.videoView.mediaController != null) {
			this.videoView.mediaController.hide();
		}

		if (this.videoView.mediaPlayer != null) {
			this.videoView.mediaPlayer.reset();
			this.videoView.mediaPlayer.release();
			this.videoView.mediaPlayer = null;
		}
	}
}
