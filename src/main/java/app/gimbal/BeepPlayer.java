/*
 * Plays a short beep sound tied to one Activity. playBeep creates the MediaPlayer from the raw
 * beep resource on first use and starts it. A completion listener then replays the sound from the
 * start, and a lifecycle callback releases the player when that Activity is destroyed. The player
 * and the isPlaying flag are shared between these calls and the callbacks, and isPlaying stops a
 * second start while a playback is running.
 */
package app.gimbal;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.briritor.app.x8s.R;

/**
 * 功 能：蜂鸣声播放器
 */
public class BeepPlayer {
    private MediaPlayer player;
    /**
     * Counts replays over the whole life of this object and is never reset, so at most 10 replays
     * follow in total however often playBeep is called.
     */
    private int loopCount;
    private boolean isPlaying;
    private Activity activity;

    public BeepPlayer(Activity activity) {
        this.activity = activity;
        player = null;
        // The callback is registered on the Application, so it hears about every Activity and has
        // to filter for its own.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the owner's destruction matters here. Unregistering stops the Application
                // from keeping this callback, and with it the player, after the Activity is gone.
                if (a == BeepPlayer.this.activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    isPlaying = false;
                }
            }
        });
    }

    public void playBeep() {
        if (player == null) {
            player = MediaPlayer.create(activity, R.raw.beep2);
        }
        startPlayback();
    }


    /**
     * 开始播放
     */
    public void startPlayback() {
        if (isPlaying) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isPlaying = false;
                // Replays by seeking to 0 and starting again; with loopCount starting at 0, this
                // runs for counts 0 through 9.
                if (loopCount < 10) {
                    player.seekTo(0);
                    player.start();
                    loopCount++;
                }
            }
        });
        try {
            if (player != null) {
                player.start();
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
