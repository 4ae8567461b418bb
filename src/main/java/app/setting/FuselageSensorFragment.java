/*
 * Shows live IMU, magnetometer, barometer and ToF readings from the aircraft and runs an IMU
 * self-check. The connection LiveData observed in initActivityData drives SensorHandler. On
 * connect it starts a 500 ms polling loop that calls updateSensorValues. On disconnect it stops
 * the loop and fills the fields with the not-available text. updateSensorValues makes two
 * requestImuInfo calls whose callbacks write into two separate groups of views. The check button
 * builds a SensorCheck whose callback shows a loading dialog on start and replaces it with a
 * result dialog on error.
 */
package app.setting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import app.camera.viewmodel.DroneViewModel;
import app.dialog.AlertDialog;
import app.dialog.LoadingDialog;
import app.message.ImuInfo;
import app.x8s.databinding.DetailPanelBinding;

import aircraft.state.DroneManager;

import garrolix.DroneCommandFacade;

import base.BaseBindingFragment;

import sensor.SensorCheck;

import com.briritor.app.x8s.R;

import java.lang.ref.WeakReference;

/**
 * 机身传感器界面
 */

public class FuselageSensorFragment extends BaseBindingFragment<DetailPanelBinding> {

    /**
     * Receives this fragment when imageView is tapped so the host can swap it out; while null, the
     * tap does nothing.
     */
    private FragmentListener listener;
    private DroneViewModel viewModel;

    /**
     * Shown by the check's onStart and dismissed in showImuErrorDialog before any result dialog
     * appears.
     */
    private LoadingDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Replaced with a new instance on every button tap, so only the latest one is stopped in
     * onDestroy.
     */
    private SensorCheck sensorCheck;

    //飞机在线
    private boolean sensorReady;
    /**
     * Holds the fragment only weakly, so pending delayed messages don't keep a destroyed fragment
     * in memory; the no-argument Handler runs on the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new SensorHandler(this);

    /**
     * imu检测回调
     */
    private SensorCheck.Callback callback = new SensorCheck.Callback() {
        @Override
        public void onStart() {
            // A fresh dialog is made for every run, overwriting the reference to any earlier one.
            progressDialog = new LoadingDialog(context);
            progressDialog.show();
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(int item, String errMsg) {
            // Every reported item goes through the dialog method, including the normal result, so
            // onError is also how a passing check reaches the user.
            showImuErrorDialog(item, errMsg);
        }
    };

    public static FuselageSensorFragment newInstance() {
        return new FuselageSensorFragment();
    }

    /**
     * 显示错误弹窗
     */
    private void showImuErrorDialog(int errCode, String errMsg) {
        // Dismissed before the switch, so a code with no matching case still clears the loading
        // dialog and shows nothing else.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Each case stores its new AlertDialog in the shared field so its confirm listener
        // dismisses exactly that dialog; only case 2 passes the received errMsg through.
        switch (errCode) {
            //imu正常
            case 1:
                alertDialog = new AlertDialog(context, getString(R.string.x8_fc_item_dialog_title),
                        getString(R.string.x8_fc_item_imu_normal), null, false, new AlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
                break;
            //imu错误
            case 0:
                alertDialog = new AlertDialog(context, getString(R.string.x8_fc_item_dialog_title_two), null,
                        getString(R.string.x8_fc_item_imu_err), true, new AlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
                break;
            //陀螺仪异常
            case 2:
                alertDialog = new AlertDialog(context, getString(R.string.x8_fc_item_dialog_title),
                        getString(R.string.x8_fc_item_imu_abnormal), errMsg, false, new AlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
                break;
            default:
                break;
        }


    }

    /**
     * 更新所有传感器数值
     */
    private void updateSensorValues() {
        // While disconnected, nothing is requested and the fields are reset instead; the polling
        // loop keeps calling this every 500 ms until message 1 clears the queue.
        if (!sensorReady) {
            showNoData();
            return;
        }

        // Raw values are divided by 100F for display, so a raw gyro X of 1234 shows as 12.34. A
        // null payload returns early and leaves the previous text in place.
        DroneCommandFacade.getInstance().requestImuInfo(1, (result, data) -> {
            ImuInfo imuInfo = (ImuInfo) data;
            if (imuInfo == null) {
                return;
            }

            //GYRO
            binding.textView20.setText(String.valueOf(imuInfo.getGyroX() / 100F));
            binding.textView21.setText(String.valueOf(imuInfo.getGyroY() / 100F));
            binding.textView22.setText(String.valueOf(imuInfo.getGyroZ() / 100F));
            //Acc
            binding.textView7.setText(String.valueOf(imuInfo.getAccelX() / 100F));
            binding.textView8.setText(String.valueOf(imuInfo.getAccelY() / 100F));
            binding.textView9.setText(String.valueOf(imuInfo.getAccelZ() / 100F));
            //Mag
            binding.textView25.setText(String.valueOf(imuInfo.getMagX() / 100F));
            binding.textView26.setText(String.valueOf(imuInfo.getMagY() / 100F));
            // The magnitudes that follow are the Euclidean norm of the raw components, truncated
            // to int before scaling: raw gyro (300, 400, 0) gives 500 and shows as 5.0. Barometer
            // altitude is divided by 10F, while barometer temperature and the ToF values are shown
            // unscaled.
            binding.textView27.setText(String.valueOf(imuInfo.getMagZ() / 100F));

            //VD=√GX2+GY2+GZ2
            int vd = (int) Math.sqrt(Math.pow(imuInfo.getGyroY(), 2) + Math.pow(imuInfo.getGyroX(), 2) + Math.pow(imuInfo.getGyroZ(), 2));
            //√AX2+AY2+AZ2
            int a = (int) Math.sqrt(Math.pow(imuInfo.getAccelX(), 2) + Math.pow(imuInfo.getAccelY(), 2) + Math.pow(imuInfo.getAccelZ(), 2));
            //√MX2+MY2+MZ2
            int m = (int) Math.sqrt(Math.pow(imuInfo.getMagX(), 2) + Math.pow(imuInfo.getMagY(), 2) + Math.pow(imuInfo.getMagZ(), 2));
            //VD
            binding.textView18.setText(String.valueOf(vd / 100F));
            //A
            binding.textView5.setText(String.valueOf(a / 100F));
            //M
            binding.textView23.setText(String.valueOf(m / 100F));
            //BaroTemp
            binding.textView12.setText(String.valueOf(imuInfo.getBaroTemp()));
            //BaroAltitude
            binding.textView10.setText(String.valueOf(imuInfo.getBaroAltitude() / 10F));
            //TofDis
            binding.textView30.setText(String.valueOf(imuInfo.getTofDis()));
            //TofAmp
            binding.textView29.setText(String.valueOf(imuInfo.getTofAmp()));
            //ToFTemp
            binding.textView32.setText(String.valueOf(imuInfo.getTofTemp()));
            //ToFAMB
            binding.textView28.setText(String.valueOf(imuInfo.getTofAmb()));
        });

        // The second group mirrors the first for gyro, acceleration and their magnitudes only. It
        // has no magnetometer, barometer or ToF views.
        DroneCommandFacade.getInstance().requestImuInfo(2, (result, data) -> {
            ImuInfo imuInfo = (ImuInfo) data;
            if (imuInfo == null) {
                return;
            }

            //GYRO
            binding.textView15.setText(String.valueOf(imuInfo.getGyroX() / 100F));
            binding.textView16.setText(String.valueOf(imuInfo.getGyroY() / 100F));
            binding.textView17.setText(String.valueOf(imuInfo.getGyroZ() / 100F));
            //Acc
            binding.textView2.setText(String.valueOf(imuInfo.getAccelX() / 100F));
            binding.textView3.setText(String.valueOf(imuInfo.getAccelY() / 100F));
            binding.textView4.setText(String.valueOf(imuInfo.getAccelZ() / 100F));

            //VD=√GX2+GY2+GZ2
            int vd = (int) Math.sqrt(Math.pow(imuInfo.getGyroY(), 2) + Math.pow(imuInfo.getGyroX(), 2) + Math.pow(imuInfo.getGyroZ(), 2));
            //√AX2+AY2+AZ2
            int a = (int) Math.sqrt(Math.pow(imuInfo.getAccelX(), 2) + Math.pow(imuInfo.getAccelY(), 2) + Math.pow(imuInfo.getAccelZ(), 2));

            //VD
            binding.textView13.setText(String.valueOf(vd / 100F));
            //A
            binding.textView.setText(String.valueOf(a / 100F));
        });
    }

    /**
     * Drives polling on the fragment's thread. Message 0 refreshes and re-posts itself after 500
     * ms. Message 1 drops everything queued and shows the placeholder.
     */
    private static class SensorHandler extends Handler {
        WeakReference<FuselageSensorFragment> fragmentRef;

        SensorHandler(FuselageSensorFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FuselageSensorFragment fragment = fragmentRef.get();
            // If the fragment has already been collected, the message is dropped and nothing is
            // re-posted, which ends the loop.
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    //加载数据
                    fragment.updateSensorValues();
                    // Re-posting here is what keeps the loop alive; only removing the handler's
                    // messages stops it.
                    sendEmptyMessageDelayed(0, 500);
                    break;
                case 1:
                    //显示无数据
                    removeCallbacksAndMessages(null);
                    // The queue is cleared just before, which also cancels any pending message 0,
                    // so no refresh overwrites the placeholder.
                    fragment.showNoData();
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Covers the gyro, acceleration, magnetometer and magnitude views of both groups; the
     * barometer and ToF views are not touched.
     */
    public void showNoData() {
        String text = getString(R.string.x8_na);
        //GYRO
        binding.textView20.setText(text);
        binding.textView21.setText(text);
        binding.textView22.setText(text);
        //Acc
        binding.textView7.setText(text);
        binding.textView8.setText(text);
        binding.textView9.setText(text);
        //Mag
        binding.textView25.setText(text);
        binding.textView26.setText(text);
        binding.textView27.setText(text);
        //VD
        binding.textView18.setText(text);
        //A
        binding.textView5.setText(text);
        //M
        binding.textView23.setText(text);

        //GYRO
        binding.textView15.setText(text);
        binding.textView16.setText(text);
        binding.textView17.setText(text);
        //Acc
        binding.textView2.setText(text);
        binding.textView3.setText(text);
        binding.textView4.setText(text);
        //VD
        binding.textView13.setText(text);
        //A
        binding.textView.setText(text);
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_fuselage_sensor;
    }

    @Override
    protected void initListener() {
        // Hands this fragment to the listener so the host can replace it; without a listener the
        // tap is ignored.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplaceFragment(FuselageSensorFragment.this);
                }
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new check is created on each tap with the shared facade and callback; the
                // button is enabled only while connected with control.
                sensorCheck = new SensorCheck(context, DroneCommandFacade.getInstance(), callback);
                sensorCheck.start();
            }
        });
    }

    @Override
    protected void initActivityData() {
        viewModel = getViewModel(DroneViewModel.class);
        // Observed with the fragment as lifecycle owner, so updates stop once it is destroyed.
        viewModel.getDroneConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                sensorReady = aBoolean;
                //获取控制权
                boolean hasControl = false;
                // Control is read only when the connection value changes, and it counts only while
                // connected.
                if (aBoolean && DroneManager.getInstance().getState().hasControl()) {
                    hasControl = true;
                }

                //ImuCheck按钮在获得控制权的情况下变为可点击状态
                binding.button.setEnabled(hasControl);
                binding.button.setAlpha(hasControl ? 1F : 0.4F);

                if (aBoolean) {
                    // Pending messages are cleared first so repeated connect events don't stack
                    // several polling loops; the first refresh comes after 100 ms.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    // The queue is not cleared here; message 1 does that when it runs 100 ms
                    // later.
                    handler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FuselageSensorFragment", "onDestroy");
        if (handler != null) {
            // Stops the self-re-posting refresh loop so it does not keep running after the
            // fragment is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (sensorCheck != null) {
            // Only the most recently created check is stopped.
            sensorCheck.stop();
        }
    }
}
