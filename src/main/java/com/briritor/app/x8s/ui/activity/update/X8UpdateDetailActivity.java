/*
 * Lists the firmware files available for update and lets the user start the update. onCreate binds
 * the layout, and loadUpdateList fills the list, wires the start and close buttons and registers a
 * connection listener that onDestroy removes. While the activity is resumed it is the
 * remote-control callback, so onUpdateResult either turns a failure resource id into an icon and
 * title and disables the start button, or re-enables the button on success. Starting an update
 * opens X8UpdatingActivity. For model index 1 whose camera parameters are not yet acknowledged, it
 * first sends a command and waits behind a loading dialog.
 */
package com.briritor.app.x8s.ui.activity.update;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.network.entity.UpfirewareDto;
import com.briritor.widget.impl.NoDoubleClickListener;
import com.briritor.x8sdk.entity.ConectState;
import com.briritor.x8sdk.entity.X8CameraParamsValue;

import garrolix.CommandApi;
import garrolix.RemoteControlFacade;
import app.flightlog.ui.UpdateListAdapter;
import aircraft.state.DroneManager;
import app.x8s.databinding.DeviceListBinding;
import app.x8.callback.ConnectStateCallback;
import app.config.AppConfig;
import app.dialog.LoadingDialog;
import app.listener.UpdateCallback;
import update.UpdateFileManager;

import java.util.List;

public class X8UpdateDetailActivity extends BaseDatabindingActivity implements UpdateCallback {

    /**
     * Re-enables the start button when the relay is connected but the drone is not; every other
     * state leaves the button as it is.
     */
    private final ConnectStateCallback connectListener = new ConnectStateCallback() {
        @Override
        public void onConnectState(ConectState state) {
            if(!state.isConnectDrone() && state.isConnectRelay()) {
                binding.backButton.setEnabled(true);
            }
        }
    };

    private LoadingDialog loadingDialog;
    private DeviceListBinding binding;

    private void startUpdate() {
        // Only model index 1 waits on the camera acknowledgment; every other model opens the
        // updating screen at once.
        if (AppConfig.modelIndex == 1) {
            if (X8CameraParamsValue.getInstance().getAckCameraCurrentParameters().isAcked()) {

                openUpdatingActivity();
            } else {
                sendUpdateCommand();
                showLoading();
                // After 4000 ms the dialog closes and the updating screen opens whether or not the
                // command was answered; the dialog cannot be cancelled in the meantime.
                binding.backButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        openUpdatingActivity();
                    }
                }, 4000);
            }
        } else {
            openUpdatingActivity();
        }
    }

    private void openUpdatingActivity() {
        Bundle bundle = new Bundle();
        // false makes the updating screen send the selected files as a new update; true would make
        // it resume one instead.
        bundle.putBoolean("updating_key", false);
        // Detaches the remote-control state listener before the updating screen opens.
        RemoteControlFacade.getInstance().setStateListener(null);
        openActivity(X8UpdatingActivity.class, bundle);
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void sendUpdateCommand() {
        CommandApi.getInstance().sendCommand((byte) 103, (byte) 0, null);
    }

    @Override
    public void onUpdateStarted() {
    }

    //Binding的使用，不需要findeviewbyID因为它是动态了
    public void loadUpdateList() {
        binding.icon.setImageResource(R.drawable.x8_update_wait);
        List<UpfirewareDto> updateList = UpdateFileManager.getUpdateList();
        // An empty list shows the connection error title, but the adapter is still set with that
        // empty list.
        if (updateList.isEmpty()) {
            binding.titleText.setText(R.string.x8_update_err_connect);
        } else {
            binding.titleText.setText(R.string.x8_update_ready);
        }
        UpdateListAdapter updateListAdapter = new UpdateListAdapter(updateList, this);
        binding.itemList.setAdapter(updateListAdapter);
        // The back button serves as the start control, with an 800 interval given to its click
        // listener.
        binding.backButton.setOnClickListener(new NoDoubleClickListener(800) {
            @Override
            protected void onNoDoubleClick(View v) {
                startUpdate();
            }
        });
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registered once per onCreate and removed in onDestroy.
        DroneManager.getInstance().addCallback(connectListener);
    }

    @Override
    public void onUpdateResult(boolean result, int resId) {
        // Every failure disables the start button and sets the title to resId; the icon depends on
        // which message resId is.
        if (!result) {
            //发现升级的版本有问题就把更新按钮置为不可以点击状态
            binding.backButton.setEnabled(false);
            if (resId == R.string.x8_update_err_insky) {
                binding.icon.setImageResource(R.drawable.x8s_update_error_6);
            } else if (resId == R.string.x8_update_err_a12ununited) {
                binding.icon.setImageResource(R.drawable.x8s_update_error_7);
            } else if (resId == R.string.x8_error_code_update_3 || resId
                    == com.briritor.x8sdk.R.string.x8_error_code_update_3) {
                // Error 3 is matched against both the app and the SDK resource, since the two
                // modules each generate their own id for that name.
                binding.icon.setImageResource(R.drawable.x8s_update_error_1);
            } else if (resId == com.briritor.x8sdk.R.string.x8_error_code_update_5) {
                binding.icon.setImageResource(R.drawable.x8s_update_error_2);
            } else if (resId == R.string.x8_update_err_lowpower || resId
                    == R.string.x8_error_code_update_22) {
                binding.icon.setImageResource(R.drawable.x8s_update_error_5);
            } else if (resId == R.string.x8_update_err_connect) {
                binding.icon.setImageResource(R.drawable.x8s_update_error_7);
            } else if (resId == R.string.x8_update_err_updating) {
                // A running update gets no icon: the updating screen opens with updating_key true
                // so that it resumes that update.
                Bundle bundle = new Bundle();
                bundle.putBoolean("updating_key", true);
                openActivity(X8UpdatingActivity.class, bundle);
            }
            binding.titleText.setText(resId);
        } else {
            binding.titleText.setText(R.string.x8_update_ready);
            binding.backButton.setEnabled(true);
            binding.icon.setImageResource(R.drawable.fimisdk_update_wait);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        //加载布局
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_update_detail_activity);
        loadUpdateList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DroneManager.getInstance().removeCallback(connectListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set only while resumed and cleared in onPause, so onUpdateResult runs only while the
        // activity is in front.
        RemoteControlFacade.getInstance().setCallback(this);
        RemoteControlFacade.getInstance().startController();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RemoteControlFacade.getInstance().setCallback(null);
    }


}
