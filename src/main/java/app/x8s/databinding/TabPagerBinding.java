/*
 * Holds public view references for a tabbed pager screen for subclasses to fill through the
 * constructor: back and confirm buttons, title and content layouts, a tab strip, a pager and two
 * included bindings. It keeps no dirty state and has no binding logic of its own.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.briritor.album.widget.HackyViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBinding extends ViewDataBinding
{
    public final ImageButton backButton;
    public final Button confirmButton;
    public final RelativeLayout contentLayout;
    public final MediaControlBinding toolbarInclude;
    public final DialogButtonsBinding2 statusInclude;
    public final TabLayout tabLayout;
    public final RelativeLayout titleLayout;
    public final HackyViewPager viewPager;

    /**
     * Parameter order differs from field order. The first RelativeLayout becomes titleLayout and
     * the second becomes contentLayout, so subclasses must pass them in that order. i is handed to
     * ViewDataBinding as its local field count.
     */
    protected TabPagerBinding(Object obj, View view, int i, ImageButton imageButton, MediaControlBinding mediaControlBinding, DialogButtonsBinding2 dialogButtonsBinding, RelativeLayout relativeLayout, TabLayout tabLayout, Button button, RelativeLayout contentLayout, HackyViewPager viewPager)
    {
        super(obj, view, i);
        backButton = imageButton;
        toolbarInclude = mediaControlBinding;
        statusInclude = dialogButtonsBinding;
        titleLayout = relativeLayout;
        this.tabLayout = tabLayout;
        confirmButton = button;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
    }
}
