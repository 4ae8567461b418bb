/*
 * Shows an editable push URL under a title and lets the user copy it to the clipboard, pass it to
 * a TextControl listener, or close the panel. newInstance stores the title and URL in the
 * arguments, and onCreate reads them back with empty defaults. initData fills the views and locks
 * the field when the title is "YouTube". The confirm button is enabled only while the drone is
 * connected and the activation view model is not activating; two observers each update one flag
 * and then recompute from both.
 */
package app.camera.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.camera.viewmodel.DroneActivationViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.util.ToastUtils;
import app.x8s.databinding.LivePushUrlBinding;
import base.BaseBindingFragment;
import com.briritor.app.x8s.R;
import java.util.Objects;
import view.TextControl;

public class LivePushFragment extends BaseBindingFragment<LivePushUrlBinding> {

    private TextControl listener;
    private String title;
    private String pushUrl;
    private FragmentManager childFragmentManager;
    /**
     * Starts from the current value of the activating LiveData and is then kept up to date by its
     * observer; combined with isConnected to enable or disable confirmButton.
     */
    private Boolean isPlaying;
    private Boolean isConnected;

    public static LivePushFragment newInstance(String title, String pushUrl) {
        LivePushFragment fragment = new LivePushFragment();
        Bundle args = new Bundle();
        args.putString("title_key", title);
        args.putString("push_url_key", pushUrl);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x8m_live_custom_fragmet;
    }

    @Override
    protected void initListener() {
        // Acts only when initData found a parent fragment. It clears the listener's text first,
        // then removes this fragment through the parent's child fragment manager.
        binding.returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childFragmentManager != null) {
                    if (listener != null) {
                        listener.clearText();
                    }
                    childFragmentManager.beginTransaction()
                            .remove(LivePushFragment.this)
                            .commit();
                }
            }
        });
        // Passes the trimmed field text to the listener; with no listener set, the click does
        // nothing.
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.setText(binding.urlEdit.getText().toString().trim());
                }
            }
        });
        binding.urlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText(binding.urlEdit);
            }
        });
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text also overwrites pushUrl. Empty text shows the format-error
                // toast; any other text is parsed into a Uri and put on the clipboard as a raw-URI
                // clip, followed by a success toast.
                pushUrl = binding.urlEdit.getText().toString().trim();
                Context context = getContext();
                if (pushUrl.equals("")) {
                    ToastUtils.showToast(Objects.requireNonNull(context),
                            context.getString(R.string.x8_controller_live_url_format_error),
                            0);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) Objects.requireNonNull(getActivity()).getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newRawUri("Label", Uri.parse(pushUrl));
                    Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                    ToastUtils.showToast(Objects.requireNonNull(context),
                            context.getString(R.string.x8_controller_live_push_url_success),
                            0);

                }
            }
        });
    }

    @Override
    protected void initData() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // This fragment sits in the parent's child manager, which is why the return button
            // removes it through this manager.
            childFragmentManager = parentFragment.getChildFragmentManager();
        }
        // A title equal to "YouTube" disables the field and hides its cursor; any other title
        // leaves it editable.
        setControlsEnabled(!title.equals("YouTube"));
        binding.urlEdit.setText(pushUrl);
        binding.urlLabel.setText(title);
    }

    private void setControlsEnabled(boolean isEnable) {
        binding.urlEdit.setEnabled(isEnable);
        binding.urlEdit.setCursorVisible(isEnable);
    }


    /**
     * The view must be focusable, also in touch mode, before requestFocus can work; the window's
     * soft input mode then asks for the keyboard to stay visible.
     */
    private void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Objects.requireNonNull(getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initActivityData() {
        DroneActivationViewModel viewModel = getViewModel(DroneActivationViewModel.class);
        isPlaying = viewModel.getActivating().getValue();
        DroneViewModel droneViewModel = getViewModel(DroneViewModel.class);
        // Example: connected becomes true while isPlaying is false, so the button is enabled; if
        // activating later turns true, the second observer disables it again.
        droneViewModel.getDroneConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isConnected = aBoolean;
                if (aBoolean && !isPlaying) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }
        });
        viewModel.getActivating().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isPlaying = aBoolean;
                if (isConnected && !isPlaying) {
                    setButtonEnabled(true);
                } else {
                    setButtonEnabled(false);
                }
            }
        });
    }

    private void setButtonEnabled(boolean isEnable) {
        binding.confirmButton.setEnabled(isEnable);
        // A disabled button is also dimmed to 40% opacity.
        binding.confirmButton.setAlpha(isEnable ? 1.0f : 0.4f);
    }

    public void setListener(TextControl listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title and pushUrl stay null; with arguments but a missing key, each
        // gets an empty string.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title_key", "");
            pushUrl = args.getString("push_url_key", "");
        }
    }
}
