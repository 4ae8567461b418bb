/*
 * Confirmation dialog fragment whose texts come either from plain strings or from string resource
 * IDs. The static factories put those values and a mode number into the arguments bundle, 1 for
 * strings and 2 for resources. onCreate unpacks them into fields, and onViewCreated calls the
 * matching bind method once the view binding is inflated. The bind methods choose between the
 * two-button row and the single confirm button, and show the check box only when it has text.
 * Clicks report through OnResultListener, and isCheckChecked exposes the box state.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;

import app.x8s.databinding.MainConfirmDialogBinding;

import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import base.BaseDialogFragment;

public class CommonDialogFragment extends BaseDialogFragment {

    /**
     * Filled only in string mode (type 1). A null entry keeps the layout's default text or selects
     * the single-button layout.
     */
    private String title, content, cancelText, ensureText, checkText;

    /**
     * Filled only in resource mode (type 2). A value of 0 means no text: it hides the check box,
     * or selects the single button when only a confirm ID is given.
     */
    private int titleResId, contentResId, cancelResId, ensureResId, checkResId;

    /**
     * Stays 0 when no arguments were set. In that case onViewCreated binds no texts and the layout
     * defaults show.
     */
    private int type;

    private OnResultListener listener;

    private MainConfirmDialogBinding binding;

    public static CommonDialogFragment newIdDialog(int titleId, int contentId) {
        // Gives two buttons with the shared confirm and cancel labels and no check box, because
        // checkBoxId 0 hides it.
        return newIdDialogWithCheck(titleId, contentId, R.string.ensure, R.string.cancel, 0);
    }

    public static CommonDialogFragment newEnsureOnlyDialog(int titleId, int contentId, int singleButtonId) {
        // A cancel ID of 0 with a non-zero confirm label makes bindResourceTexts show only the
        // single confirm button.
        return newIdDialogWithCheck(titleId, contentId, singleButtonId, 0, 0);
    }

    public static CommonDialogFragment newIdDialogWithCheck(int titleId, int contentId,
                                                            int ensureId, int cancelId, int checkBoxId) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title_id", titleId);
        bundle.putInt("content_id", contentId);
        bundle.putInt("cancel_id", cancelId);
        bundle.putInt("ensure_id", ensureId);
        bundle.putInt("check_id", checkBoxId);
        bundle.putInt("type", 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommonDialogFragment newTextDialog(String title, String content) {
        return newTextDialogWithCheck(title, content, null, null, null);
    }

    public static CommonDialogFragment newTextDialogWithCheck(String title, String content,
                                                              String ensure, String cancel, String check) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("cancel", cancel);
        bundle.putString("ensure", ensure);
        bundle.putString("check", check);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean isCheckChecked() {
        // Returns false before the view is inflated, because binding is still null then.
        return Objects.nonNull(binding) && binding.noRemindCheckBox.isChecked();
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because DialogFragment applies the style when it creates its dialog, which
        // happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.FullHeightDialog);
        Bundle args = getArguments();
        if (Objects.nonNull(args)) {
            type = args.getInt("type");
            title = args.getString("title");
            content = args.getString("content");
            cancelText = args.getString("cancel");
            ensureText = args.getString("ensure");
            checkText = args.getString("check");
            titleResId = args.getInt("title_id");
            contentResId = args.getInt("content_id");
            cancelResId = args.getInt("cancel_id");
            ensureResId = args.getInt("ensure_id");
            checkResId = args.getInt("check_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setFullScreenImmersive();
        binding = MainConfirmDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the caller's listener so the destroyed fragment holds no reference to it.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any other type value, such as 0, falls through with no texts bound.
        switch (type) {
            case 0:
                break;
            case 1:
                bindStringTexts();
                break;
            case 2:
                bindResourceTexts();
                break;
        }
        binding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button carries the cancel label, so it reports false. It dismisses
                // before notifying, while the other two buttons notify first.
                dismissAllowingStateLoss();
                if (Objects.nonNull(listener)) {
                    listener.onResult(false);
                }
            }
        });
        binding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Objects.nonNull(listener)) {
                    listener.onResult(true);
                }
                dismissAllowingStateLoss();
            }
        });
        binding.singleEnsureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Objects.nonNull(listener)) {
                    listener.onResult(true);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void bindResourceTexts() {
        binding.messageText.setText(titleResId);
        binding.titleText.setText(contentResId);
        // Two buttons show unless only a confirm label was given. For example, cancel 5 with
        // ensure 7 keeps the pair, while cancel 0 with ensure 7 shows only the single button
        // labelled 7.
        if (cancelResId != 0 || ensureResId == 0) {
            binding.positiveButton.setText(cancelResId);
            binding.negativeButton.setText(ensureResId);
            binding.singleEnsureButton.setVisibility(View.GONE);
        } else {
            binding.singleEnsureButton.setText(ensureResId);
            binding.doubleButtonLayout.setVisibility(View.GONE);
        }
        if (checkResId == 0) {
            binding.noRemindCheckBox.setVisibility(View.GONE);
        } else {
            binding.noRemindCheckBox.setText(checkResId);
            ViewGroup.LayoutParams layoutParams = binding.contextLayout.getLayoutParams();
            // When a check box is shown, the content area grows to 148 dp, converted to pixels
            // through AutoSize, and gets the larger background.
            layoutParams.height = AutoSizeUtils.dp2px(requireContext(), 148);
            binding.contextLayout.setLayoutParams(layoutParams);
            binding.contextLayout.setBackgroundResource(R.drawable.x8m_main_confirm_dialog_bg_big);
        }
    }

    private void bindStringTexts() {
        binding.messageText.setText(title);
        binding.titleText.setText(content);
        // Uses the same choice as resource mode: any cancel text, or no confirm text, keeps the
        // button pair. A null entry leaves that button's layout text in place.
        if (Objects.nonNull(cancelText) || Objects.isNull(ensureText)) {
            if (Objects.nonNull(cancelText)) {
                binding.positiveButton.setText(cancelText);
            }
            if (Objects.nonNull(ensureText)) {
                binding.negativeButton.setText(ensureText);
            }
            binding.singleEnsureButton.setVisibility(View.GONE);
        } else {
            binding.singleEnsureButton.setText(ensureText);
            binding.doubleButtonLayout.setVisibility(View.GONE);
        }
        // A null check text hides the box. Unlike resource mode, the content area keeps its size.
        if (Objects.isNull(checkText)) {
            binding.noRemindCheckBox.setVisibility(View.GONE);
        } else {
            binding.noRemindCheckBox.setText(checkText);
        }
    }

    public interface OnResultListener {
        /**
         * ensure is true for the confirm and single buttons and false for the cancel button.
         */
        void onResult(boolean ensure);
    }

}
