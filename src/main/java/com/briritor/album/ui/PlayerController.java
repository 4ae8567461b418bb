/*
 * Drives an overlay of playback controls for an IFmMediaPlayer: a seek bar, time labels, a big and
 * a mini play button, a title and a back button. A main-looper Handler acts as the timer. Message
 * 1 hides the overlay. Message 2 refreshes progress and schedules itself again one second later,
 * so it keeps running until it is removed. show() makes the overlay visible and arms a
 * three-second hide, and touches on the root view toggle it. The seeking flag pauses refreshes
 * during a drag. The cached duration turns seek-bar percentages into milliseconds. The enabled
 * flag decides whether show() works at all.
 */
package com.briritor.album.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.briritor.album.R;
import com.briritor.media.IFmMediaPlayer;

import app.util.Logger;

public class PlayerController {
    private IFmMediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView miniPlayButton;
    private ImageView playButton;
    /**
     * Duration in milliseconds, taken from the player on each refresh. It is zero until the first
     * refresh, so seeking before then gives position 0.
     */
    private long duration;
    /**
     * True while the user drags the seek bar. updateProgress reads nothing during that time, so
     * the drag position is not overwritten.
     */
    private boolean seeking;
    private TextView photoNameText;
    private ImageView returnButton;
    private boolean showing;
    private View rootView, controllerView;
    /**
     * When false, show() does nothing. It starts as true.
     */
    private boolean enabled;
    private OnBackListener listener;
    private final int hideDelay = 1000;

    // Message 1 hides the controller, message 2 refreshes the progress
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper, so hide and refresh always touch views on the UI thread.
            switch (msg.what) {
                case 1:
                    hide();
                    break;
                case 2:
                    updateProgress();
                    break;
            }
        }

    };

    public PlayerController(OnBackListener listener, View rootView, IFmMediaPlayer mediaPlayer) {
        this.rootView = rootView;
        this.mediaPlayer = mediaPlayer;
        this.controllerView = rootView.findViewById(R.id.media_contoller);
        // The overlay starts hidden, and showing is set to match.
        controllerView.setVisibility(View.INVISIBLE);
        showing = false;
        seeking = false;
        enabled = true;
        this.listener = listener;
        // findViews must run before setListeners, because the listeners attach to the views it
        // finds.
        findViews();
        setListeners();
    }

    private String formatTime(long time) {
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05";
        // 65000 ms shows "01:05". Minutes are taken modulo 60 because hours are shown on their
        // own.
        int all_sec = (int) (time / 1000);
        int minute = all_sec / 60 % 60;
        int sec = all_sec % 60;
        int hour = all_sec / 3600;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, sec) : String.format("%02d:%02d", minute, sec);
    }

    private void setListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is a percentage of the cached duration. For example, a duration of
                // 200000 and progress 25 give 50000 ms, shown as "00:50".
                long cur_time = (long) (duration * progress * 1.0f / 100);
                String str = formatTime(cur_time);
                currentTimeText.setText(str);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Refreshes once before setting seeking, so the duration is current. It then drops
                // the pending refresh and the hide, so the overlay stays up during the drag.
                updateProgress();
                seeking = true;
                handler.removeMessages(2);
                show();
                handler.removeMessages(1);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // Uses the same percentage conversion as onProgressChanged, cut down to int
                // milliseconds.
                int seekPos = (int) (duration * seekBar.getProgress() * 1.0f / 100);
                Logger.i("CustomMediaController","seekPos="+seekPos);
                mediaPlayer.seekTo(seekPos);
                handler.removeMessages(2);
                seeking = false;
                // Restarts the refresh loop one second after the seek.
                handler.sendEmptyMessageDelayed(2, 1000);
                show();
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap toggles the overlay. A move cancels the pending hide, and releasing
                // restarts the three-second hide if the overlay is shown. Returning true consumes
                // the gesture, so its move and up events keep arriving.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (showing) {
                            hide();
                        } else {
                            show();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handler.removeMessages(1);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (showing)
                            show();

                }
                return true;
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        miniPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBack();
                // Drops every pending hide and refresh, so none runs after leaving.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    private void findViews() {
        seekBar = controllerView.findViewById(R.id.play_sb);
        totalTimeText = controllerView.findViewById(R.id.total_time_tv);
        currentTimeText = controllerView.findViewById(R.id.time_current_tv);
        miniPlayButton = controllerView.findViewById(R.id.mini_player_btn);
        // The big play button is found on the root view, not inside the overlay, so hiding the
        // overlay does not hide it.
        playButton = rootView.findViewById(R.id.player_btn);
        String timeStr = formatTime(0);
        currentTimeText.setText("" + timeStr);
        photoNameText = controllerView.findViewById(R.id.tv_photo_name);
        returnButton = controllerView.findViewById(R.id.ibtn_return);
        // A maximum of 100 makes progress a percentage.
        seekBar.setMax(100);
    }

    private long updateProgress() {
        long position;
        // While seeking, the player is not read and 0 is returned.
        if (!seeking) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            String totalTime = formatTime(duration);
            if (!totalTime.equals(totalTimeText.getText().toString())) {
                totalTimeText.setText(totalTime);
            }
            if (seekBar != null) {
                if (duration > 0) {
                    // For example, position 30000 and duration 120000 give 25. Under one second
                    // the bar is held at 0. A duration of zero or less leaves the bar unchanged.
                    long pos = 100 * position / duration;
                    int totalSecond = (int) (position / 1000);
                    if (totalSecond > 0) {
                        seekBar.setProgress((int) pos);
                    } else {
                        seekBar.setProgress(0);
                    }
                }
            }

            String str = formatTime(position);
            currentTimeText.setText(str);
            // Each refresh schedules the next one a second later; only removeMessages(2) stops the
            // loop.
            handler.sendEmptyMessageDelayed(2, 1000);

        } else {
            position = 0;
        }
        return position;
    }

    public void hide() {
        if (showing) {
            showing = false;
            // Also cancels any pending hide.
            handler.removeMessages(1);
            controllerView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Resets both buttons to their play icons, stops the refresh loop and brings back the big play
     * button.
     */
    public void onPlaybackError() {
        playButton.setImageResource(R.drawable.album_btn_media_play_big_selector);
        miniPlayButton.setImageResource(R.drawable.album_btn_media_play_selector);
        handler.removeMessages(2);
        playButton.setVisibility(View.VISIBLE);
    }

    public void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            startPlayback();
        }
    }

    /**
     * Stops both the refresh loop and the pending hide, so the overlay stays as it is while
     * paused.
     */
    public void pause() {
        miniPlayButton.setImageResource(R.drawable.album_btn_media_play_selector);
        playButton.setVisibility(View.VISIBLE);
        mediaPlayer.pause();
        handler.removeMessages(2);
        handler.removeMessages(1);
    }

    /**
     * Resets the time label and the bar to zero and leaves the overlay visible with no hide armed.
     */
    public void onPlaybackCompleted() {
        String timeStr = formatTime(0);
        currentTimeText.setText("" + timeStr);
        playButton.setImageResource(R.drawable.album_btn_media_play_big_selector);
        miniPlayButton.setImageResource(R.drawable.album_btn_media_play_selector);
        seekBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        handler.removeMessages(2);
        controllerView.setVisibility(View.VISIBLE);
    }

    public void setMediaInfo(String name, String totalTime) {
        photoNameText.setText(name);
        totalTimeText.setText(totalTime);
    }

    /**
     * A true value shows the overlay without arming a hide. A false value only blocks later show()
     * calls and leaves the overlay as it is.
     */
    public void setReady(boolean ready) {
        enabled = ready;
        if (enabled) {
            showing = true;
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        if (!enabled)
            return;
        showing = true;
        controllerView.setVisibility(View.VISIBLE);
        hideAfter(3000);
    }

    public void hideAfter(int delay) {
        // Removing first keeps only one hide pending, so the last call's delay wins.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    public void startPlayback() {
        playButton.setVisibility(View.GONE);
        miniPlayButton.setImageResource(R.drawable.album_btn_media_stop_selector);
        mediaPlayer.start();
        startProgressUpdates();
    }

    public void startProgressUpdates() {
        // Starts the refresh loop; show() then arms the three-second hide.
        handler.sendEmptyMessageDelayed(2, 1000);
        show();
    }

    public interface OnBackListener {
        void onBack();
    }

}
