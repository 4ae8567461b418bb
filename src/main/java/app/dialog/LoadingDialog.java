/*
 * Non-cancelable progress dialog that replaces the platform progress layout with the app's own,
 * sized to wrap its content. show() uses the same not-focusable sequence as BaseDialog to keep the
 * immersive system UI while the window appears, and dismiss() does nothing when the dialog is not
 * showing.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.briritor.app.x8s.R;

import java.util.Objects;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {

        super(context, R.style.fimisdk_custom_dialog);

    }

    private void hideSystemUi(View curWindowView) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        curWindowView.setSystemUiVisibility(flags);
    }

    private void setupLoadingView(Context context) {

        // Back presses and outside taps cannot close it, so only dismiss() does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs after ProgressDialog's own onCreate, so this layout replaces the default progress
        // view.
        setContentView(R.layout.loading_progress_dialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

    }

    @Override
    public void dismiss() {
        // Skips the call when the dialog was never shown or is already closed.
        if (isShowing()) {
            super.dismiss();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLoadingView(getContext());
    }

    @Override
    public void show() {
        // Same sequence as BaseDialog.show: the window is shown unfocusable, the immersive flags
        // are applied, and then focus is allowed.
        Objects.requireNonNull(getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if (Objects.nonNull(getWindow())) {
            super.show();
        }
        hideSystemUi(Objects.requireNonNull(getWindow()).getDecorView());
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

}
