/*
 * Adds window-sizing helpers, ViewModel lookup, back-key routing and AutoSize adaptation to a
 * dialog fragment. The sizing helpers act on the dialog's window and do nothing until getDialog
 * returns one; those taking dp values convert through the context stored in onAttach, so they need
 * the fragment attached. Several helpers keep the window unfocusable until it is shown, then
 * switch to fullscreen with immersive system UI. onViewCreated routes key events to onKey, and
 * show replaces any fragment already holding the same tag.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;

public class BaseDialogFragment extends DialogFragment implements CustomAdapt, DialogInterface.OnKeyListener {
    /**
     * Set in onAttach and cleared in onDetach; dp conversions read it, so it is null outside that
     * span.
     */
    protected Context context;

    protected void setFullScreen() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Makes the window as wide as its content and full height, then applies the
     * unfocusable-until-shown sequence, clearing the flag only after the UI flags are set.
     */
    protected void setWrapContentWidth() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                // Not focusable until shown, so the system bars stay hidden when the dialog opens.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // A dialog keeps one show listener, so calling another helper that sets one
                // replaces this one.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialogInterface) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.getDecorView().setSystemUiVisibility(5895);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                });
            }
        }
    }

    protected final <T extends ViewModel> T getViewModel(Class<T> cls) {
        return getViewModelOf(cls, false);
    }

    /**
     * Unlike getViewModelOf there is no null check, so this expects the fragment to be attached to
     * an activity.
     */
    protected final <T extends ViewModel> T getActivityViewModel(Class<T> cls) {
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    /**
     * Keeps the current size and only applies the immersive show sequence; here focus is restored
     * before fullscreen and the UI flags are set.
     */
    protected void setFullScreenImmersive() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialogInterface) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.getDecorView().setSystemUiVisibility(5895);
                    }
                });
            }
        }
    }

    /**
     * With z true and a parent fragment present, the model is scoped to that parent so sibling
     * fragments can share it; otherwise it falls back to the activity scope, and returns null when
     * detached.
     */
    protected final <T extends ViewModel> T getViewModelOf(Class<T> cls, boolean z) {
        if (z) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                return ViewModelProviders.of(parentFragment).get(cls);
            }
        }
        return getActivity() == null ? null : ViewModelProviders.of(getActivity()).get(cls);
    }

    /**
     * AutoSize design size: 360 dp along the side chosen by isBaseOnWidth.
     */
    public float getSizeInDp() {
        return 360.0f;
    }

    /**
     * Hook for subclasses: true consumes the back key; the default false leaves the dialog's
     * normal back handling, such as cancelling, in place.
     */
    protected boolean handleBackKey() {
        return false;
    }

    /**
     * Portrait adapts by width and landscape by height, so the 360 dp design size follows the
     * screen's shorter side.
     */
    public boolean isBaseOnWidth() {
        int i = getResources().getConfiguration().orientation;
        return Configuration.ORIENTATION_PORTRAIT == i;
    }

    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Key code 4 is back. This listener sees both the press and the release; handleBackKey runs
     * on the release only, so once per press.
     */
    public boolean onKey(DialogInterface dialog, int i, KeyEvent event) {
        if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return handleBackKey();
        }
        return false;
    }

    /**
     * Without this registration onKey never fires, and handleBackKey overrides would have no
     * effect.
     */
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(this);
        }
    }

    /**
     * Both sides are converted with AutoSize; for example, setSizeDp(300, 200) where AutoSize maps
     * 1 dp to 3 px gives a 900 by 600 px window.
     */
    protected void setSizeDp(int widthDp, int heightDp) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(AutoSizeUtils.dp2px(this.context, (float) widthDp), AutoSizeUtils.dp2px(this.context, (float) heightDp));
            }
        }
    }

    protected void setCancelOnTouchOutside(boolean cancel) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    /**
     * Like setWrapContentWidth, but the width is a fixed dp value converted through the stored
     * context.
     */
    protected void setWidthDp(int widthDp) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = AutoSizeUtils.dp2px(this.context, (float) widthDp);
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    public void onShow(DialogInterface dialogInterface) {
                        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.getDecorView().setSystemUiVisibility(5895);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                });
            }
        }
    }

    /**
     * Removing an existing fragment with the same tag keeps repeated calls from stacking two
     * dialogs; the removal is committed allowing state loss.
     */
    public void show(FragmentManager fragmentManager, String str) {
        // Drop a previous instance with the same tag before showing again.
        Fragment existing = fragmentManager.findFragmentByTag(str);
        if (existing != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(existing);
            transaction.commitAllowingStateLoss();
        }
        // If the fragment manager refuses the show, for example after its state is saved, the
        // exception is only printed and the dialog does not appear.
        try {
            super.show(fragmentManager, str);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
