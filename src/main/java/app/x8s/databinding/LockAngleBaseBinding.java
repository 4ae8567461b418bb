/*
 * Holds the seven views of a lock-angle panel as public final fields. A subclass looks them up and
 * passes them by position to the protected constructor, which initialises ViewDataBinding before
 * storing them.
 */
package app.x8s.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LockAngleBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button lockChoiceButton;
    @NonNull
    public final ImageView lockAngleImage;
    @NonNull
    public final ImageView lockBackgroundImage;
    @NonNull
    public final RelativeLayout headLockLayout;
    @NonNull
    public final ScrollView aiItemsScrollView;
    @NonNull
    public final TextView lockAngleText;
    @NonNull
    public final TextView lockTipText;

    /**
     * The two ImageViews and the two TextViews are adjacent same-typed pairs, so swapping
     * lockAngleImage with lockBackgroundImage, or lockAngleText with lockTipText, compiles and
     * silently exchanges them.
     */
    protected LockAngleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button lockChoiceButton, ImageView lockAngleImage, ImageView lockBackgroundImage, RelativeLayout headLockLayout, ScrollView aiItemsScrollView, TextView lockAngleText, TextView lockTipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockChoiceButton = lockChoiceButton;
        this.lockAngleImage = lockAngleImage;
        this.lockBackgroundImage = lockBackgroundImage;
        this.headLockLayout = headLockLayout;
        this.aiItemsScrollView = aiItemsScrollView;
        this.lockAngleText = lockAngleText;
        this.lockTipText = lockTipText;
    }
}
