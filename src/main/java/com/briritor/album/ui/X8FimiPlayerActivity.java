/*
 * Plays one video: onCreate sets the layout, then initPlayer reads a serialized MediaInfo from the
 * "media_info" extra. It points a FimiVideoPlayer at that path with this activity as listener,
 * loads it, and builds a PlayerController over the media layout. Player callbacks are forwarded to
 * the controller: preparation starts playback, while completion and errors reset the controls. The
 * player is released on back or destroy and then nulled, so it is only released once.
 */
package com.briritor.album.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.briritor.album.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.permission.PermissionManager;
import com.briritor.media.FimiVideoListener;
import com.briritor.media.FimiVideoPlayer;

import java.io.IOException;

import media.MediaInfo;

import app.util.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class X8FimiPlayerActivity extends BaseDatabindingActivity implements FimiVideoListener {

    private FimiVideoPlayer player;
    private PlayerController mediaController;

    public void initPlayer() {
        // Permission requests are made before the media info is read.
        PermissionManager.requestFineLocationPermissions();
        PermissionManager.requestCoarseLocationPermissions();
        PermissionManager.requestStoragePermissions();
        MediaInfo info = (MediaInfo)getIntent().getSerializableExtra("media_info");
        View mediaLayout = findViewById(R.id.media_layout);
        // Without media info the method returns before the player and controller are set up, so
        // mediaController stays null.
        if(info == null) {
            Logger.d("FimiVideoPlayer", "X8FmMediaInfo is null");
            return;
        }else {
            Logger.d("FimiVideoPlayer", "X8FmMediaInfo =>"+info);
        }
        player = findViewById(R.id.fimi_video);
        player.setVideoListener(this);
        player.setPath(info.getPath());
        try {
            // A load failure shows a short toast and logs the exception; the controller is still
            // built afterwards.
            player.load();
        } catch (IOException e) {
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            Logger.e("FimiVideoPlayer", "播放失败", e);
        }
        // The controller's back button calls onBackPressed, so it also releases the player.
        mediaController = new PlayerController(this::onBackPressed, mediaLayout, player);
        mediaController.setMediaInfo(info.getName(), info.getDuration());
    }

    @Override
    public void onBackPressed() {
        // Releasing here and nulling the field keeps onDestroy from releasing the player a second
        // time.
        if(player != null) {
            player.release();
            player = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.i("FimiVideoPlayer", "播放完成");
        mediaController.onPlaybackCompleted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.album_fimi_player_activity);

        initPlayer();
    }

    @Override
    protected void onDestroy() {
        if(player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mediaController.onPlaybackError();
        // Returns false, so the error is not reported as handled here.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // startPlayback arms the three-second hide through show(). setReady(true) then makes the
        // overlay visible, and the hide still pending closes it after three seconds.
        mediaController.startPlayback();
        mediaController.setReady(true);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        Logger.i("FimiVideoPlayer","onSeekComplete");
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {

    }
}
