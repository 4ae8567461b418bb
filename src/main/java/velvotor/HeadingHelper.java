/*
 * Links the heading-lock panel to the drone. Clicks close the panel, confirm the lock (animate
 * out, then send the heading-lock command) or show the panel again. updateHeading copies the sport
 * state's heading angle into the panel text and rotates the panel image to match. bindFragment
 * must precede clicks.
 */
package velvotor;

import android.view.View;

import androidx.fragment.app.Fragment;

import midaro.AiHeadingFragment;

import garrolix.DroneCommandFacade;

import app.message.FcSportState;

import command.CommandResult;
import command.ResultCallback;

public class HeadingHelper implements View.OnClickListener {

    private AiHeadingFragment fragment;
    private DroneCommandFacade dataSource;

    public HeadingHelper(DroneCommandFacade dataSource) {
        this.dataSource = dataSource;
    }

    public void bindFragment(Fragment fragment) {
        this.fragment = (AiHeadingFragment) fragment;
        this.fragment.setClickListener(this);
    }

    /**
     * Sends the heading-lock command; the result is read but nothing depends on it.
     */
    public void startRefresh() {
        dataSource.sendHeadingLock(new ResultCallback<Object>() {
            @Override
            public void onResult(CommandResult result, Object p) {
                result.isSuccess();
            }
        });
    }

    public void updateHeading(FcSportState sportState) {
        // Safe to call before binding or before the view exists, since it simply returns.
        if (fragment == null || sportState == null || fragment.getBinding() == null) {
            return;
        }
        float angle = sportState.getHeadingAngle();
        // The fragment's lock tip is used as a format string for the float angle. The same angle,
        // in degrees, rotates the image.
        fragment.getBinding().lockPanel.lockAngleText.setText(String.format(fragment.getLockTip(), angle));
        fragment.getBinding().lockPanel.lockAngleImage.setRotation(angle);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The IDs named close, confirm and show belong to confirmView, confirmButton and closeIcon
        // respectively. Only confirmButton also sends the lock.
        int closeId = fragment.getBinding().lockPanel.confirmView.getId();
        int confirmId = fragment.getBinding().lockPanel.confirmButton.getId();
        int showId = fragment.getBinding().closeIcon.getId();

        if (id == closeId) {
            fragment.animateOut();
        } else if (id == confirmId) {
            fragment.animateOut();
            startRefresh();
        } else if (id == showId) {
            fragment.show();
        }
    }
}
