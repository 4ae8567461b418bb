/*
 * Combines five MediaPlayer callback interfaces, so one object can be passed wherever any of them
 * is expected.
 */
package com.briritor.media;

import android.media.MediaPlayer;

public interface FimiMediaListener extends MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener {
}
