/*
 * Abstract data binding class holding final references to a media control overlay: four image
 * buttons, four relative layouts, an action layout, and time, duration and status labels. It has
 * no inflate method, so a concrete subclass locates the views and passes them to the protected
 * constructor, which only assigns them.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class MediaControlBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageButton backButton;
    public final ImageButton shareButton;
    public final ImageButton moreButton;
    public final RelativeLayout topBar;
    public final RelativeLayout bottomBar;
    public final RelativeLayout controlBar;
    public final LinearLayout actionLayout;
    public final ImageButton menuButton;
    public final RelativeLayout progressLayout;
    public final TextView timeText;
    public final TextView durationText;
    public final TextView statusText;

    /**
     * backButton, shareButton, moreButton and menuButton are all ImageButton, and topBar,
     * bottomBar, controlBar and progressLayout are all RelativeLayout. Swaps within either group
     * compile unnoticed.
     */
    protected MediaControlBinding(Object bindingComponent, View root, int localFieldCount,ImageButton backButton, ImageButton shareButton, ImageButton moreButton, RelativeLayout topBar, RelativeLayout bottomBar, RelativeLayout controlBar, LinearLayout actionLayout, ImageButton menuButton, RelativeLayout progressLayout, TextView timeText, TextView durationText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.controlBar = controlBar;
        this.actionLayout = actionLayout;
        this.menuButton = menuButton;
        this.progressLayout = progressLayout;
        this.timeText = timeText;
        this.durationText = durationText;
        this.statusText = statusText;
    }

}
