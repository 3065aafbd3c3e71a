/*
 * Holds at most one MediaPlayer, drawing on this view's surface. openVideo does nothing until both
 * a path and a surface holder are set; otherwise it releases any earlier player, builds a new one
 * wired to this package's Video* listeners and prepares it asynchronously. start, isPlaying and
 * getCurrentPosition use the player only once isPrepared is set; before that, start just records
 * startWhenPrepared, and the other two answer false or 0. A failed open releases the player and
 * reports to the error listener, and stopPlayback releases it until the next openVideo.
 */
package com.dalvenor.lockscreen.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Plays a picture's local video on the lock screen. The player is opened once both a path and a
 * surface exist; the Video* listeners beside this class drive it from there.
 */
public class VideoView extends SurfaceView {
    String TAG = "VideoView";
    Context context;
    MediaPlayer mediaPlayer;
    MediaController mediaController;
    SurfaceHolder surfaceHolder;
    int videoWidth;
    int videoHeight;
    int bufferWidth;
    int bufferHeight;
    int bufferPercentage;
    boolean isPrepared;
    int seekWhenPrepared;
    /**
     * Set by start before preparation; cleared by setVideoPath, stopPlayback, a failed open and an
     * actual start.
     */
    boolean startWhenPrepared;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    OnVideoSizeChangedListener viewListener;
    /**
     * Null until setVideoPath is called, and openVideo does nothing while it is null.
     */
    private String videoPath;

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged();
    }

    public VideoView(Context context) {
        super(context);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        getHolder().addCallback(new VideoSurfaceCallback(this));
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path drops any start or seek left over from the previous video, so it does not
        // play until start is called again.
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Opens the player on the current path; without a path or a surface it waits for the other.
     */
    void openVideo() {
        if (videoPath == null || surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            // The old player is reset and released before a new one is made, so only one player is
            // ever held on the surface.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoBufferingListener(this));
            // Cleared before the asynchronous prepare, so the new player counts as not ready until
            // preparation completes.
            isPrepared = false;
            bufferPercentage = 0;
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; the player calls the VideoPreparedListener set above when it is
            // ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            failOpen(e);
        } catch (IllegalArgumentException e) {
            failOpen(e);
        }
    }

    private void failOpen(Exception e) {
        Log.w(TAG, "Unable to open content: " + videoPath, e);
        // The player is kept in a local before the field is cleared, so it can be released and
        // still be passed to the error listener.
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        isPrepared = false;
        startWhenPrepared = false;
        if (player != null) {
            player.release();
        }
        if (onErrorListener != null) {
            // Reported as MEDIA_ERROR_UNKNOWN with extra 0, because the exception itself is only
            // logged.
            onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Starts now if the player is prepared, otherwise as soon as it is.
     */
    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            // After the player is released, start only sets startWhenPrepared until openVideo
            // creates a new player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        // Also checks isPrepared, so it answers false while the player is still preparing.
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        if (mediaPlayer != null && isPrepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
