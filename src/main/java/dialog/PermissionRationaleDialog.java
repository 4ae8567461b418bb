/*
 * Shows the permission explanation from DialogPermissionRequestBinding and wires its two buttons.
 * Cancel only dismisses; confirm dismisses and then calls the listener set by
 * setOnConfirmListener, if there is one.
 */
package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseDialogFragment;

import databinding.DialogPermissionRequestBinding;

/**
 * Says why the app asks for storage and location before the system asks; confirm hands over to the
 * listener, cancel only closes.
 */
public class PermissionRationaleDialog extends BaseDialogFragment {
    /**
     * Held only in this field, so a dialog the system rebuilds has no listener until the caller
     * sets it again, and confirm then just closes.
     */
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPermissionRequestBinding binding = DialogPermissionRequestBinding.inflate(inflater, container, false);
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnConfirm.setOnClickListener(v -> {
            // Dismissed first, so a listener that goes straight on to a permission request does so
            // with this dialog already closing.
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
        return binding.getRoot();
    }
}
