/*
 * Loading dialog fragment with its own dialog style and the app's loading layout, given a fixed
 * size each time it starts.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;

import base.BaseDialogFragment;

public class LoadingFragment extends BaseDialogFragment {

    public void setCancelableOnTouch(boolean cancel) {
        super.setCancelOnTouchOutside(cancel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the style to take effect.
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFullScreenImmersive();
        return inflater.inflate(R.layout.x8m_loading_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after super.onStart, when the dialog window exists and has been shown.
        setSizeDp(193, 127);
    }
}
