/*
 * Wraps an Android MediaPlayer in a FrameLayout that owns a full-size SurfaceView, and ties
 * playback to audio focus. The caller sets a path and calls load, then calls start once the
 * prepared callback reaches its FimiMediaListener; start plays only while focus is held or newly
 * granted. pause, stop, reset and release give focus back, and the inner AudioFocusHelper pauses,
 * lowers or resumes playback as focus changes. Of the player's events, only prepared and
 * completion reach the listener; size changes resize the surface buffer.
 */
package com.briritor.media;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class FimiMediaPlayer extends FrameLayout implements IFmMediaPlayer {

    private AudioFocusHelper mAudioFocusHelper;
    private AudioManager mAudioManager;
    private Context mContext;
    /**
     * Null until load runs, and null again after release. Each public method that uses it checks
     * it first, so calls made before load do nothing or return 0 or false.
     */
    private MediaPlayer mMediaPlayer = null;
    private FimiMediaListener mListener;
    private SurfaceView mSurfaceView;

    private String mPath;

    public FimiMediaPlayer(Context context) {
        this(context, null);
    }

    public FimiMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FimiMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only the prepared, size-changed and completion listeners are attached, so the error and seek
     * callbacks of FimiMediaListener get no events from this class.
     */
    private MediaPlayer createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mPreparedListener);
        player.setOnVideoSizeChangedListener(mVideoSizeChangedListener);
        player.setOnCompletionListener(mCompleteListener);
        return player;
    }

    private void createSurfaceView() {
        mSurfaceView = new SurfaceView(mContext);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // Index 0 puts the surface first in drawing order, under any other child of this layout,
        // filling it and centered.
        LayoutParams surfaceLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mSurfaceView, 0, surfaceLayoutParams);
    }

    private void init(Context context) {

        mContext = context;

        setBackgroundColor(Color.BLACK);
        createSurfaceView();

        mAudioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Built after mAudioManager is set; requestFocus and abandonFocus still return false if
        // the manager is null.
        mAudioFocusHelper = new AudioFocusHelper();
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * setPath() must be called first. Any earlier player is reset and released, so only one
     * exists at a time. Preparation is asynchronous and playback is not started here; start()
     * belongs after onPrepared.
     */
    public void load() throws IOException {

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }

        mMediaPlayer = createPlayer();
        // The display is set before prepareAsync so the video has a target once preparation ends.
        // setDataSource throws IOException for a path it cannot open, which leaves the new player
        // created but unprepared.
        mMediaPlayer.setDisplay(mSurfaceView.getHolder());

        mMediaPlayer.setDataSource(mPath);
        mMediaPlayer.prepareAsync();
    }


    @Override
    public void onDestroy() {
        release();
    }


    /**
     * Abandoning focus unregisters the helper from focus callbacks, so a later gain cannot resume
     * a user pause. currentFocus is reset to 0, so the next start asks for focus again.
     */
    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mAudioFocusHelper.abandonFocus();
        }
    }

    /**
     * Setting the field to null turns later calls into no-ops until load builds a new player.
     * Focus is given up only if a player existed.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioFocusHelper.abandonFocus();
        }
    }

    /**
     * Returns the player to the idle state without releasing it; it needs a new data source and
     * prepare, meaning load, before it can play again.
     */
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mAudioFocusHelper.abandonFocus();
        }
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public void setMediaListener(FimiMediaListener listener) {
        mListener = listener;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * If focus is refused, requestFocus sets startRequested, so a later gain callback, if one
     * arrives, calls start again.
     */
    @Override
    public void start() {
        if (mMediaPlayer != null && mAudioFocusHelper.requestFocus()) {
            mMediaPlayer.start();
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mAudioFocusHelper.abandonFocus();
        }
    }


    /**
     * Only forwards the event; nothing starts playback here, so the listener chooses when to call
     * start.
     */
    private final MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mListener != null) {
                mListener.onPrepared(mp);
            }
        }

    };

    /**
     * A size of 0 is ignored, since MediaPlayer reports it when the size is unknown or there is no
     * video. Otherwise the surface buffer is fixed at the video size, and the SurfaceView scales
     * it to its layout.
     */
    private final MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (width != 0 && height != 0) {
                mSurfaceView.getHolder().setFixedSize(width, height);
            }
        }
    };

    private final MediaPlayer.OnCompletionListener mCompleteListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mListener != null) {
                mListener.onCompletion(mp);
            }
        }
    };


    /**
     * startRequested records a start refused for lack of focus, and pausedForLoss records a pause
     * forced by a focus loss. Either one makes the next gain resume playback. currentFocus holds
     * the last focus state seen, and 0 means none is held.
     */
    private class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

        boolean startRequested = false;
        boolean pausedForLoss = false;
        int currentFocus = 0;

        @Override
        public void onAudioFocusChange(int focusChange) {

            // A repeated notification of the same state is ignored, so a duplicate gain does not
            // start playback or reset the volume twice.
            if (currentFocus == focusChange) {
                return;
            }

            currentFocus = focusChange;
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // resume playback
                    if (startRequested || pausedForLoss) {
                        // For AUDIOFOCUS_GAIN, currentFocus already equals GAIN, so requestFocus
                        // inside start returns true at once. For GAIN_TRANSIENT it asks the
                        // AudioManager again.
                        start();
                        startRequested = false;
                        pausedForLoss = false;
                    }
                    // Runs on every gain, so a volume lowered to 0.1 by a duck goes back to full.
                    if (mMediaPlayer != null) {
                        // restore volume
                        mMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS: // lost focus for an unbounded amount of time
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // lost focus for a short time
                    // isPlaying already handles a null player, so mMediaPlayer is non-null when
                    // pause runs here. The player is paused directly rather than through pause(),
                    // so focus is kept and the helper goes on receiving the callback that resumes
                    // it.
                    if (isPlaying()) {
                        pausedForLoss = true;
                        mMediaPlayer.pause();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // lost focus for a short time
                    // Lowers the volume to 10 percent instead of pausing; it stays low until a
                    // gain callback restores it.
                    if (mMediaPlayer != null && isPlaying()) {
                        mMediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    break;
            }

        }

        /**
         * With no AudioManager it returns false and leaves all state as it is. Otherwise
         * startRequested and currentFocus are cleared before the system is asked, so the next
         * requestFocus always reaches the AudioManager. pausedForLoss is not changed.
         */
        boolean abandonFocus() {

            if (mAudioManager == null) {
                return false;
            }

            startRequested = false;
            currentFocus = 0;

            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this)){
                return true;
            }else {
                return false;
            }

        }

        /**
         * The recorded GAIN is checked before the null manager, so a held focus returns true
         * without a system call. Otherwise it asks for long-term focus on the music stream. On
         * refusal it sets startRequested and returns false, so start skips playback.
         */
        boolean requestFocus() {

            if (currentFocus == AudioManager.AUDIOFOCUS_GAIN) {
                return true;
            }

            if (mAudioManager == null) {
                return false;
            }

            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
                currentFocus = AudioManager.AUDIOFOCUS_GAIN;
                return true;
            } else {
                startRequested = true;
            }

            return false;
        }

    }


}
