package com.briritor.album.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a media download or of a panorama being composed.
 */
public class MediaDownloadProgressView extends ProgressBar {

    public MediaDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
