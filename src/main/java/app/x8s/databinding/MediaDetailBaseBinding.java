/*
 * Holds the view references and child bindings of the media detail screen for the concrete binding
 * that fills them. The constructor passes the component, root view and tracked-field count to
 * ViewDataBinding, then assigns each argument to a public final field. Nothing is checked or
 * changed after that.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.briritor.album.widget.HackyViewPager;
import com.briritor.album.widget.MediaDownloadProgressView;

public abstract class MediaDetailBaseBinding extends ViewDataBinding {
    public final Button playMaxButton;
    public final FrameLayout shareLayout;
    public final ImageButton leftSlideButton;
    public final ImageButton rightSlideButton;
    /**
     * These three fields hold bindings of included layouts rather than views; MediaDetailBinding
     * decides which include goes into each.
     */
    public final IconTitleBinding topBar;
    public final DownloadProgressItemBinding bottomBar;
    public final MediaControlBinding selectBottomBar;
    public final LinearLayout compoundContainer;
    public final TextView compoundHintLabel;
    public final TextView compoundLabel;
    public final MediaDownloadProgressView compoundProgress;
    /**
     * The root layout is a plain field here, while the other bindings in this package keep their
     * root in a private field of the subclass.
     */
    public final RelativeLayout rootLayout;
    public final HackyViewPager viewPager;

    protected MediaDetailBaseBinding(Object bindingComponent, View view, int localFieldCount, Button playMaxButton, FrameLayout shareLayout, ImageButton leftSlideButton, ImageButton rightSlideButton, IconTitleBinding topBar, DownloadProgressItemBinding bottomBar, MediaControlBinding selectBottomBar, LinearLayout compoundContainer, TextView compoundHintLabel, TextView compoundLabel, MediaDownloadProgressView compoundProgress, RelativeLayout rootLayout, HackyViewPager viewPager) {
        // localFieldCount is the number of tracked fields ViewDataBinding sets up;
        // MediaDetailBinding passes 3.
        super(bindingComponent, view, localFieldCount);
        this.playMaxButton = playMaxButton;
        this.shareLayout = shareLayout;
        this.leftSlideButton = leftSlideButton;
        this.rightSlideButton = rightSlideButton;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.selectBottomBar = selectBottomBar;
        this.compoundContainer = compoundContainer;
        this.compoundHintLabel = compoundHintLabel;
        this.compoundLabel = compoundLabel;
        this.compoundProgress = compoundProgress;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
