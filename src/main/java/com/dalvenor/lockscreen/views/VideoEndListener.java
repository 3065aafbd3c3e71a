package com.dalvenor.lockscreen.views;

import android.media.MediaPlayer;
import android.view.View;

import com.dalvenor.lockscreen.R;

/**
 * The picture's video has played to its end: the video is hidden and the play button comes back.
 */
class VideoEndListener implements MediaPlayer.OnCompletionListener {
	final LockScreenView target;

	VideoEndListener(LockScreenView self) {
		this.target = self;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.target.videoView.setVisibility(View.GONE);
		this.target.playPauseButton.setImageResource(R.drawable.icon_video_play);
	}
}
