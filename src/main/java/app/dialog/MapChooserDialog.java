/*
 * Dialog offering three map choices. Each tap closes it and reports the choice to the listener as
 * a number from 1 to 3.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briritor.app.x8s.R;

import java.util.Objects;

public class MapChooserDialog extends BaseDialog {

    private OnMapChosenListener listener;

    public MapChooserDialog(Context context) {
        super(context, R.style.fimisdk_custom_dialog);
    }

    // 1: Google, 2: Gaode, 3: Baidu
    private void onGoogleMapClick(View v) {
        notifyChoice(1);
    }

    private void onGaodeMapClick(View v) {
        notifyChoice(2);
    }

    private void onBaiduMapClick(View v) {
        notifyChoice(3);
    }

    private void notifyChoice(int mapType) {
        // Closes before notifying. With no listener the tap only dismisses.
        dismiss();
        if (Objects.nonNull(listener)) {
            listener.onMapChosen(mapType);
        }
    }

    public void setListener(OnMapChosenListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x8m_dialog_choose_map);
        // Each view maps to its own code through its click handler, so adding a choice needs a
        // view, a handler and a code.
        findViewById(R.id.tv_google_map).setOnClickListener(this::onGoogleMapClick);
        findViewById(R.id.tv_gaode_map).setOnClickListener(this::onGaodeMapClick);
        findViewById(R.id.tv_baidu_map).setOnClickListener(this::onBaiduMapClick);
    }

    public interface OnMapChosenListener {

        void onMapChosen(int mapType);
    }

}
