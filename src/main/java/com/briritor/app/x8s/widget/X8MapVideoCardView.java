package com.briritor.app.x8s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small card in a corner of the main screen that shows either the map or the video while the other
 * fills the screen. Starts with the video as the main view.
 */
public class X8MapVideoCardView extends FrameLayout {

    private boolean videoMain = true;

    public X8MapVideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVideoMain() {
        return videoMain;
    }

    public void showVideoMain() {
        videoMain = true;
        refreshLayout();
    }

    public void showMapMain() {
        videoMain = false;
        refreshLayout();
    }

    /**
     * Swaps map and video: the given content view moves between the card and the screen.
     */
    public void switchMain(View content) {
        videoMain = !videoMain;
        refreshLayout();
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the card. It runs from the screen's global-layout listener too, so it asks for no
     * further layout itself (that would lay the screen out again without end); showing a hidden
     * card lays it out.
     */
    public void refreshLayout() {
        setVisibility(View.VISIBLE);
    }
}
