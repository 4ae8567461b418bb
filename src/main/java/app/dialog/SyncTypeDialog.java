package app.dialog;

import android.content.Context;
import android.widget.RadioGroup;

import com.briritor.app.x8s.R;

/**
 * Picks what a flight-log sync fetches: type 0, 1 or 2, or 3 for all of them (the result hint of
 * PlaybackFlightLogFragment names the same four). Left cancels, right confirms; both close it
 * before the listener runs.
 */
public class SyncTypeDialog extends BaseDialog {
    private final RadioGroup typeGroup;

    public SyncTypeDialog(Context context, SyncTypeListener listener) {
        super(context, R.style.fimisdk_custom_dialog);
        setContentView(R.layout.base_dialog_sync_type);
        typeGroup = findViewById(R.id.rg_sync_type);
        findViewById(R.id.btn_left).setOnClickListener(view -> {
            dismiss();
            listener.onLeftClick();
        });
        findViewById(R.id.btn_right).setOnClickListener(view -> {
            dismiss();
            listener.onRightClick();
        });
    }

    /** The index of the checked choice: 0, 1, 2, or 3 for all. */
    public int getSyncType() {
        return typeGroup.indexOfChild(typeGroup.findViewById(typeGroup.getCheckedRadioButtonId()));
    }

    public interface SyncTypeListener {
        void onLeftClick();

        void onRightClick();
    }
}
