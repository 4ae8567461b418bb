package ai.flight.ui;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.x8sdk.entity.X8ErrorCodeInfo;

import java.util.ArrayList;
import java.util.List;

import app.playback.state.HeartPlaybackState;

/**
 * Shows the drone's active error codes over the given view (the flight screen's left panel), one
 * line per code, while the drone is connected and the list is not hidden.
 */
public class FlightLogPresenter {
    private final TextView errorText;
    private final List<X8ErrorCodeInfo> codes = new ArrayList<>();
    private boolean connected;
    private boolean hidden;

    public FlightLogPresenter(View root) {
        errorText = new TextView(root.getContext());
        errorText.setTextColor(Color.RED);
        errorText.setGravity(Gravity.CENTER_HORIZONTAL);
        errorText.setVisibility(View.GONE);
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(errorText, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Starts showing (the playback screen: the replayed drone's errors). */
    public void init() {
        showErrors();
    }

    /** A heartbeat came: the drone counts as connected. */
    public void setHeartState(HeartPlaybackState state) {
        setConnected(true);
    }

    /** Back to the start: no errors, not connected. */
    public void reset() {
        codes.clear();
        setConnected(false);
    }

    public void setErrorCodes(List<X8ErrorCodeInfo> list) {
        codes.clear();
        if (list != null) codes.addAll(list);
        refresh();
    }

    public void clearErrors() {
        codes.clear();
        refresh();
    }

    public void showErrors() {
        hidden = false;
        refresh();
    }

    public void hideErrors() {
        hidden = true;
        refresh();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        refresh();
    }

    public void release() {
        codes.clear();
        if (errorText.getParent() instanceof ViewGroup) {
            ((ViewGroup) errorText.getParent()).removeView(errorText);
        }
    }

    private void refresh() {
        StringBuilder text = new StringBuilder();
        for (X8ErrorCodeInfo info : codes) {
            if (text.length() > 0) text.append('\n');
            text.append(info.getType()).append('-').append(info.getIndex());
        }
        errorText.setText(text);
        errorText.setVisibility(connected && !hidden && !codes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
