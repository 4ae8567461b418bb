package com.briritor.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** The player callbacks FimiVideoPlayer forwards, in one type. */
public interface FimiVideoListener extends IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener {
}
