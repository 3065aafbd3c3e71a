/*
 * Plays one audio file for the lock screen. A start command whose path matches the prepared
 * current path toggles pause and resume. Any other path releases the old player and prepares a new
 * one asynchronously. Each change is reported by a service_type 4 start command to LockService
 * carrying a state code, the file name as title, and the path. prepared records whether the
 * current player has finished preparing, and every release resets it.
 */
package com.dalvenor.lockscreen.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.dalvenor.lockscreen.utils.LogUtils;

import java.io.File;

/**
 * 锁屏音乐播放服务。再次传入正在播放的path时暂停，暂停后再传入则继续播放。
 * 播放状态通过LockService(service_type 4)报给锁屏界面：1:开始播放 2:暂停 3:继续播放 4:播放结束或出错
 */
public class MediaService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private MediaPlayer mediaPlayer;
	private String path;
	private boolean prepared;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String newPath = intent == null ? null : intent.getStringExtra("path");
		// Commands without a path are ignored.
		if (TextUtils.isEmpty(newPath)) {
			return START_NOT_STICKY;
		}
		// The same path while still preparing fails the prepared test and falls through to play,
		// which restarts preparation.
		if (newPath.equals(path) && mediaPlayer != null && prepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				sendState(2);
			} else {
				// After playback completes the player is kept, so sending the same path again
				// calls start here and reports state 3.
				mediaPlayer.start();
				sendState(3);
			}
		} else {
			play(newPath);
		}
		return START_NOT_STICKY;
	}

	private void play(String newPath) {
		// The old player is released before path changes, so at most one player exists at a time.
		release();
		path = newPath;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setDataSource(path);
			// Preparation runs asynchronously; playback starts in onPrepared, not here.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("播放失败：" + path);
			release();
			// A failure while setting up is reported at once as state 4, with path already set so
			// the title names the failing file.
			sendState(4);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		sendState(1);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		sendState(4);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtils.d("播放出错：" + what);
		release();
		sendState(4);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion and state 4 is sent only once.
		return true;
	}

	/** 把播放状态报给锁屏界面 */
	private void sendState(int state) {
		Intent intent = new Intent(this, LockService.class);
		intent.putExtra("service_type", 4);
		intent.putExtra("state", state);
		// The title is the last part of the path: "/music/song.mp3" gives "song.mp3".
		intent.putExtra("title", new File(path).getName());
		intent.putExtra("path", path);
		startService(intent);
	}

	private void release() {
		// Reset first, so a later toggle never treats a released player as ready.
		prepared = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		release();
	}
}
