package com.briritor.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view of the album player: a SurfaceView and one IMediaPlayer. setPath, then load;
 * playback starts when the listener is told the player is prepared. Controls do nothing before
 * load and after release.
 */
public class FimiVideoPlayer extends FrameLayout implements IFmMediaPlayer {
    private final SurfaceView surfaceView;
    private IMediaPlayer mediaPlayer;
    private FimiVideoListener videoListener;
    private String path;

    public FimiVideoPlayer(Context context) {
        this(context, null);
    }

    public FimiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoListener(FimiVideoListener listener) {
        this.videoListener = listener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Makes a new player for the path (releasing the old one) and prepares it asynchronously. */
    public void load() throws IOException {
        release();
        mediaPlayer = new AndroidMediaPlayer();
        if (videoListener != null) {
            mediaPlayer.setOnPreparedListener(videoListener);
            mediaPlayer.setOnCompletionListener(videoListener);
            mediaPlayer.setOnBufferingUpdateListener(videoListener);
            mediaPlayer.setOnSeekCompleteListener(videoListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoListener);
            mediaPlayer.setOnErrorListener(videoListener);
            mediaPlayer.setOnInfoListener(videoListener);
        }
        mediaPlayer.setDisplay(surfaceView.getHolder());
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepareAsync();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void onDestroy() {
        release();
    }
}
