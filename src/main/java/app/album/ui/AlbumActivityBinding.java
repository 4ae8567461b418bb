/*
 * Gives direct typed references to the views of the album_activity layout, so callers need no
 * repeated ID lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up fifteen child views plus the root and builds an instance only when every one of them is
 * found. As a result, every public field of a returned binding is non-null, and all fields are
 * final after construction.
 */
package app.album.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.briritor.album.R;
import com.briritor.album.widget.HackyViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind through the private constructor, so a binding always wraps one
 * fully resolved view tree.
 */
public final class AlbumActivityBinding {
    public final ConstraintLayout bottomMenuLayout;
    public final Button btnCancel;
    public final FrameLayout containerDetail;
    public final ImageView ivMediaSelect;
    public final ImageView ivReturn;
    public final ImageView ivSelectAll;
    public final ProgressBar loadingBar;
    /**
     * Kept private and exposed through getRoot; typed as RelativeLayout because bind casts the
     * layout root to that type.
     */
    private final RelativeLayout rootView;
    public final TabLayout tabLayoutCategory;
    public final RelativeLayout titleBarLayout;
    public final RelativeLayout titleSelectLayout;
    public final AppCompatTextView tvCollect;
    public final AppCompatTextView tvDelete;
    public final AppCompatTextView tvMediaEmpty;
    public final TextView tvSelectNum;
    public final HackyViewPager viewpagerMedia;

    /**
     * Only stores its arguments. The non-null checks happen in bind before this is called.
     */
    private AlbumActivityBinding(RelativeLayout rootView, ConstraintLayout bottomMenuLayout, Button btnCancel, FrameLayout containerDetail, ImageView ivMediaSelect, ImageView ivReturn, ImageView ivSelectAll, ProgressBar loadingBar, TabLayout tabLayoutCategory, RelativeLayout titleBarLayout, RelativeLayout titleSelectLayout, AppCompatTextView tvCollect, AppCompatTextView tvDelete, AppCompatTextView tvMediaEmpty, TextView tvSelectNum, HackyViewPager viewpagerMedia) {
        this.rootView = rootView;
        this.bottomMenuLayout = bottomMenuLayout;
        this.btnCancel = btnCancel;
        this.containerDetail = containerDetail;
        this.ivMediaSelect = ivMediaSelect;
        this.ivReturn = ivReturn;
        this.ivSelectAll = ivSelectAll;
        this.loadingBar = loadingBar;
        this.tabLayoutCategory = tabLayoutCategory;
        this.titleBarLayout = titleBarLayout;
        this.titleSelectLayout = titleSelectLayout;
        this.tvCollect = tvCollect;
        this.tvDelete = tvDelete;
        this.tvMediaEmpty = tvMediaEmpty;
        this.tvSelectNum = tvSelectNum;
        this.viewpagerMedia = viewpagerMedia;
    }

    /**
     * Returns the top-level view that inflate created or that bind was given, not any parent it
     * was added to.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent, so the XML root's layout params are not resolved against a container,
     * and the view is not attached anywhere.
     */
    public static AlbumActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the view by hand, so the returned
     * binding wraps the layout root and never the parent. When attachToParent is true, parent must
     * be non-null for addView; when it is false, parent serves only to resolve layout params.
     */
    public static AlbumActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.album_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves each ID in a fixed order and stops at the first one that is missing. For example,
     * if btn_cancel is absent, the chain falls through with id still holding R.id.btn_cancel, and
     * the exception names that resource.
     */
    public static AlbumActivityBinding bind(View rootView) {
        // id is reassigned before every lookup, so when the chain falls through it holds the ID of
        // the lookup that failed.
        int id = R.id.bottom_menu_layout;
        // findChildViewById searches the descendants of rootView. Each cast throws
        // ClassCastException if the view carrying that ID has a different type.
        ConstraintLayout bottomMenuLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomMenuLayout != null) {
            id = R.id.btn_cancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel != null) {
                id = R.id.container_detail;
                FrameLayout containerDetail = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (containerDetail != null) {
                    id = R.id.iv_media_select;
                    ImageView ivMediaSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivMediaSelect != null) {
                        id = R.id.iv_return;
                        ImageView ivReturn = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (ivReturn != null) {
                            id = R.id.iv_select_all;
                            ImageView ivSelectAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivSelectAll != null) {
                                // The resource ID here is loading, not a name that matches
                                // loadingBar, so renaming either side must keep this line in step.
                                id = R.id.loading;
                                ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                if (loadingBar != null) {
                                    id = R.id.tab_layout_category;
                                    TabLayout tabLayoutCategory = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (tabLayoutCategory != null) {
                                        id = R.id.title_bar_layout;
                                        RelativeLayout titleBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (titleBarLayout != null) {
                                            id = R.id.title_select_layout;
                                            RelativeLayout titleSelectLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (titleSelectLayout != null) {
                                                id = R.id.tv_collect;
                                                AppCompatTextView tvCollect = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvCollect != null) {
                                                    id = R.id.tv_delete;
                                                    AppCompatTextView tvDelete = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvDelete != null) {
                                                        id = R.id.tv_media_empty;
                                                        AppCompatTextView tvMediaEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvMediaEmpty != null) {
                                                            id = R.id.tv_select_num;
                                                            TextView tvSelectNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvSelectNum != null) {
                                                                id = R.id.viewpager_media;
                                                                HackyViewPager viewpagerMedia = (HackyViewPager) ViewBindings.findChildViewById(rootView, id);
                                                                if (viewpagerMedia != null) {
                                                                    // Runs only after all fifteen children are found.
                                                                    // The root cast fails with ClassCastException if the
                                                                    // layout's top-level view is not a RelativeLayout.
                                                                    AlbumActivityBinding albumActivityBinding = new AlbumActivityBinding((RelativeLayout) rootView, bottomMenuLayout, btnCancel, containerDetail, ivMediaSelect, ivReturn, ivSelectAll, loadingBar, tabLayoutCategory, titleBarLayout, titleSelectLayout, tvCollect, tvDelete, tvMediaEmpty, tvSelectNum, viewpagerMedia);
                                                                    return albumActivityBinding;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Throwing here means callers never receive a
        // partial binding. getResourceName gives the package:type/entry form of the failing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
