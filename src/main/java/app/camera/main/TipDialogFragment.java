/*
 * Shows a tip dialog at the end side of the screen with two texts, an image, a checkbox and a
 * confirm button. newInstance stores the three resource ids as arguments, and onViewCreated reads
 * them back into the views. The checkbox state goes to an optional CheckListener, and the button
 * dismisses the dialog.
 */
package app.camera.main;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.briritor.app.x8s.R;

import app.x8s.databinding.ModeTipsBinding;

import base.BaseDialogFragment;

public class TipDialogFragment extends BaseDialogFragment {

    private ModeTipsBinding binding;
    private CheckListener checkListener;

    /**
     * All three values are resource ids passed to setText and setImageResource, so each must be a
     * valid resource.
     */
    public static TipDialogFragment newInstance(int tips, int warn, int gif) {
        TipDialogFragment fragment = new TipDialogFragment();

        Bundle params = new Bundle();
        params.putInt("tips", tips);
        params.putInt("warn", warn);
        params.putInt("gif", gif);
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Runs from onViewCreated, once the dialog exists. The dialog stays open on outside taps, and
     * only the button's handler in this class dismisses it.
     */
    private void adjustWindowStyle() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.END);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The listener is a plain field rather than an argument, so it is null unless set on this
     * instance; onSwitchChanged then skips the call.
     */
    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setWrapContentWidth();
        binding = ModeTipsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustWindowStyle();
        binding.checkBox.setOnCheckedChangeListener((v, checked) -> onSwitchChanged(v, checked));
        binding.actionButton.setOnClickListener(v -> onConfirmClick(v));

        Bundle params = getArguments();
        if (params != null) {
            binding.textFirst.setText(params.getInt("tips"));
            binding.textSecond.setText(params.getInt("warn"));
            binding.gifView.setImageResource(params.getInt("gif"));
        }
    }

    private void onSwitchChanged(CompoundButton v, boolean checked) {
        if (checkListener != null) {
            checkListener.onChecked(checked);
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    public interface CheckListener {
        void onChecked(boolean checked);
    }
}
