/*
 * Handles clicks on the SAR fragment. sarView toggles SAR mode, and toggleView sets the view
 * model's connected value to true. refresh updates the location text only when the fragment and
 * its binding exist.
 */
package velvotor;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.gps.ScreenshotSaver;

import midaro.SarFragment;

public class MapControlClickHelper implements View.OnClickListener {

    private SarFragment fragment;

    public void attach(Fragment fragment) {
        this.fragment = (SarFragment) fragment;
        this.fragment.setClickListener(this);
    }

    public void refresh() {
        if (fragment != null && fragment.getBinding() != null) {
            fragment.updateLocationText();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int leftId = fragment.getBinding().sarView.getId();
        int rightId = fragment.getBinding().toggleView.getId();

        if (id == leftId) {
            fragment.toggleSarMode();
        } else if (id == rightId) {
            // While a screenshot is being captured, the toggle click is dropped.
            if (ScreenshotSaver.capturing) {
                return;
            }
            fragment.getViewModel().getConnected().setValue(true);
        }
    }
}
