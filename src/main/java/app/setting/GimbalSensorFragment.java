/*
 * Shows live gimbal sensor readings: gyroscope axes and their combined magnitude, accelerometer,
 * gyroscope variance, temperature, and current and Hall readings for three motors.
 * GimbalSensorHandler polls with message 0 every 500 ms while the drone is connected, and message
 * 1 stops polling and fills every field with the N/A string. The connection LiveData starts and
 * stops that loop, and onDestroy clears the queue.
 */
package app.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Observer;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;

import app.x8s.databinding.InfoPanelBinding;

import java.lang.ref.WeakReference;

import base.BaseBindingFragment;

import app.message.GimbalSensorInfo;

import app.camera.viewmodel.DroneViewModel;

import garrolix.CameraSettingsFacade;

import aircraft.state.DroneManager;

public class GimbalSensorFragment extends BaseBindingFragment<InfoPanelBinding> {
    private FragmentListener listener;

    private DroneViewModel viewModel;
    /**
     * Created with the fragment and holding it only weakly, this handler runs the whole polling
     * loop.
     */
    private GimbalSensorHandler handler = new GimbalSensorHandler(this);

    /**
     * 显示“无数据”状态，方法中依次设置每个文本框为 "N/A"
     */
    private void showEmptyValues() {
        // Requires an attached fragment because getString throws otherwise; it is reached from
        // refreshValues, the request callback and the handler.
        if (!isAdded()) return;

        String naValue = getString(R.string.x8_na);
        // 陀螺仪 GyroScope 显示无数据
        binding.gyroXText.setText(naValue);
        binding.gyroYText.setText(naValue);
        binding.gyroZText.setText(naValue);
        binding.gyroTotalText.setText(naValue);

        // 加速度 Accelerometer 显示无数据
        binding.accelXText.setText(naValue);
        binding.accelYText.setText(naValue);
        binding.accelZText.setText(naValue);
        binding.reservedText.setText(naValue);
        // 陀螺仪方差显示无数据
        binding.gyroVarXText.setText(naValue);
        binding.gyroVarYText.setText(naValue);
        binding.gyroVarZText.setText(naValue);

        // 温度 Temperature 显示无数据
        binding.tempText.setText(naValue);

        // 马达 1~3 的霍尔传感器、电流显示无数据
        binding.motor1IuText.setText(naValue);
        binding.motor1IvText.setText(naValue);
        binding.motor1HallXText.setText(naValue);
        binding.motor1HallYText.setText(naValue);

        binding.motor2IuText.setText(naValue);
        binding.motor2IvText.setText(naValue);
        binding.motor2HallXText.setText(naValue);
        binding.motor2HallYText.setText(naValue);

        binding.motor3IuText.setText(naValue);
        binding.motor3IvText.setText(naValue);
        binding.motor3HallXText.setText(naValue);
        binding.motor3HallYText.setText(naValue);
    }

    public static GimbalSensorFragment newInstance() {
        return new GimbalSensorFragment();
    }

    //获取云台传感器数据
    private void refreshValues() {
        // Each poll checks DroneManager's status itself, so a disconnected drone shows N/A and no
        // request is sent.
        if (!isAdded()) return;

        // 如果 UAV 没有连接 -> 显示空值
        if (!DroneManager.getInstance().getStatus().isConnected()) {
            showEmptyValues();
            return;
        }
        CameraSettingsFacade.getInstance().getGimbalSensorInfo(new ResultCallback() {
            @Override
            public void onResult(final CommandResult result, Object data) {
                // A failed request blanks every field, while a successful one with null data
                // leaves the last readings on screen. isAdded is checked again because the answer
                // arrives asynchronously and the fragment may have been detached by then.
                if (!result.success) {
                    showEmptyValues();
                    return;
                }
                if (data == null) {
                    return;
                }
                if (!isAdded()) return;

                GimbalSensorInfo info = (GimbalSensorInfo) data;

                //陀螺
                binding.gyroXText.setText(String.valueOf(info.getGyroX()));
                binding.gyroYText.setText(String.valueOf(info.getGyroY()));
                binding.gyroZText.setText(String.valueOf(info.getGyroZ()));

                // Magnitude of the gyro vector, sqrt(x² + y² + z²), truncated to int. Example:
                // x=3, y=4, z=12 gives 13; x=3, y=4, z=5 gives sqrt(50) ≈ 7.07, shown as 7.
                int power = (int) Math.sqrt(Math.pow(info.getGyroY(), 2) + Math.pow(info.getGyroX(), 2) + Math.pow(info.getGyroZ(), 2));
                binding.gyroTotalText.setText(String.valueOf(power));

                //加速器
                binding.accelXText.setText(String.valueOf(info.getAccelX()));
                binding.accelYText.setText(String.valueOf(info.getAccelY()));
                binding.accelZText.setText(String.valueOf(info.getAccelZ()));
                binding.reservedText.setText(String.valueOf(info.getReserved()));

                binding.gyroVarXText.setText(String.valueOf(info.getGyroVarX()));
                binding.gyroVarYText.setText(String.valueOf(info.getGyroVarY()));
                binding.gyroVarZText.setText(String.valueOf(info.getGyroVarZ()));

                binding.tempText.setText(String.valueOf(info.getTemp()));

                //电机
                binding.motor1IuText.setText(String.valueOf(info.getMotor1IU()));
                binding.motor1IvText.setText(String.valueOf(info.getMotor1IV()));
                binding.motor1HallXText.setText(String.valueOf(info.getMotor1HallX()));
                binding.motor1HallYText.setText(String.valueOf(info.getMotor1HallY()));

                binding.motor2IuText.setText(String.valueOf(info.getMotor2IU()));
                binding.motor2IvText.setText(String.valueOf(info.getMotor2IV()));
                binding.motor2HallXText.setText(String.valueOf(info.getMotor2HallX()));
                binding.motor2HallYText.setText(String.valueOf(info.getMotor2HallY()));

                binding.motor3IuText.setText(String.valueOf(info.getMotor3IU()));
                binding.motor3IvText.setText(String.valueOf(info.getMotor3IV()));
                binding.motor3HallXText.setText(String.valueOf(info.getMotor3HallX()));
                binding.motor3HallYText.setText(String.valueOf(info.getMotor3HallY()));
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_gimbal_sensor;
    }

    @Override
    protected void initListener() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplaceFragment(GimbalSensorFragment.this);
                }
            }
        });
    }

    @Override
    protected void initActivityData() {
        // 拿到 DroneViewModel，用于监听飞机连接状态
        viewModel = getViewModel(DroneViewModel.class);

        // 监听飞机连接状态变化，若连接则启动刷新消息，否则清空
        viewModel.getDroneConnected().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                // On connect, pending messages are cleared first so a repeated true value cannot
                // start a second polling chain, then the first poll runs after 100 ms. On
                // disconnect, message 1 is queued after 100 ms to stop polling and blank the
                // fields.
                if (connected) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    handler.sendEmptyMessageDelayed(1, 100);
                }
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        // Removing every queued message ends the 500 ms loop at once.
        handler.removeCallbacksAndMessages(null);
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }


    private static class GimbalSensorHandler extends Handler {
        WeakReference<GimbalSensorFragment> activityRef;

        GimbalSensorHandler(GimbalSensorFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            GimbalSensorFragment fragment = this.activityRef.get();
            // A collected or detached fragment drops the message without rescheduling, which also
            // ends the loop.
            if (fragment != null && fragment.isAdded()) {
                int what = msg.what;
                switch (what) {
                    case 0:
                        fragment.refreshValues();
                        // Rescheduling after each poll keeps the loop running until message 1 or
                        // onDestroy clears the queue.
                        this.sendEmptyMessageDelayed(0, 500L);//定期刷数据
                        break;
                    case 1:
                        // Clearing the queue first removes the pending message 0, so no later poll
                        // overwrites the N/A values.
                        this.removeCallbacksAndMessages(null);
                        fragment.showEmptyValues();
                }

            }
        }
    }
}
