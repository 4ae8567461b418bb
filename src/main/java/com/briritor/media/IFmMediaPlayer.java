package com.briritor.media;

/** The playback controls the player overlay uses, common to the app's video players. */
public interface IFmMediaPlayer {

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(int position);

    long getCurrentPosition();

    long getDuration();

    void onDestroy();
}
