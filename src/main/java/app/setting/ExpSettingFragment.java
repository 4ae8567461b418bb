/*
 * Lets the user view and change three stick sensitivity percentages, each shown as a chart paired
 * with a number box that has a "%" suffix. The drone connection LiveData controls enabling. On
 * connect the controls are switched on and the current values are read from the drone through
 * DroneCommandFacade; on disconnect everything is dimmed and disabled. A chart change sends its
 * value to the drone, a chart preview only rewrites its box, and a box edit moves its chart and
 * sends the value. The reset dialog sends 50 for all three and updates each chart/box pair once
 * its own command succeeds.
 */
package app.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import command.CommandResult;
import command.ResultCallback;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8CustomChartView;
import com.briritor.app.x8s.widget.X8FixedEditText;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.widget.X8ToastUtil;
import com.briritor.x8sdk.entity.X8AppSettingLog;

import app.x8s.databinding.FcExpSettingBinding;

import base.BaseFragment;

import app.message.AckGetSensitivity;

import garrolix.DroneCommandFacade;

import app.camera.viewmodel.DroneViewModel;

/**
 * Acts as the listener for all three number boxes and all three charts; each callback tells its
 * source apart by view id.
 */
public class ExpSettingFragment extends BaseFragment implements X8FixedEditText.OnInputChangedListener, X8CustomChartView.OnSeekChangeListener {
    private FcExpSettingBinding binding;
    private DroneViewModel viewModel;
    private FragmentListener listener;
    private DoubleDialog resetDialog;
    /**
     * Written to all three axes by the reset dialog, and shown in each chart and box once its
     * reset command succeeds.
     */
    private final int defaultValue = 50; // 默认灵敏度值

    /**
     * Observes with the view lifecycle owner, so the observer goes away with the view and is added
     * again for each new view; it needs binding set because updateEnabledState touches binding
     * views.
     */
    private void observeViewModel() {
        viewModel.getDroneConnected().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                updateEnabledState(connected);
            }
        });
    }

    /**
     * Sets the disconnected look before the connection observer is attached: reset dimmed to 0.6
     * alpha and disabled, boxes disabled. The charts get their listeners here, and
     * updateEnabledState dims or enables them.
     */
    private void bindListeners() {
        binding.btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplaceFragment(ExpSettingFragment.this);
                }
            }
        });

        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });

        // 恢复默认初始时不可用
        binding.btnReset.setAlpha(0.6f);
        binding.btnReset.setEnabled(false);

        // 后缀字符
        binding.edtToUpDown.setFixedText("%");
        binding.edtToLeftRight.setFixedText("%");
        binding.edtToGoBack.setFixedText("%");

        // 设置输入框监听器
        binding.edtToUpDown.setOnInputChangedListener(this);
        binding.edtToLeftRight.setOnInputChangedListener(this);
        binding.edtToGoBack.setOnInputChangedListener(this);

        // 编辑区初始不可用
        binding.edtToUpDown.setEnabled(false);
        // Text fields start disabled until setChildrenEnabled enables them on connection.
        binding.edtToLeftRight.setEnabled(false);
        binding.edtToGoBack.setEnabled(false);

        // 图表滑动事件
        binding.cvToUpDown.setOnSeekChangeListener(this);
        binding.cvToLeftRight.setOnSeekChangeListener(this);
        binding.cvToGoBack.setOnSeekChangeListener(this);
    }

    public static ExpSettingFragment newInstance() {
        return new ExpSettingFragment();
    }

    /**
     * Connecting also calls loadSensitivity, so each reconnect reads the drone's values again;
     * disconnecting leaves the last shown numbers in place. Children of layoutContent are switched
     * through View.setEnabled, while the three charts are switched through their own setEnable
     * together with alpha.
     */
    private void updateEnabledState(boolean droneConnected) {
        if (droneConnected) {
            binding.btnReset.setEnabled(true);
            binding.btnReset.setAlpha(1f);
            setChildrenEnabled(true, binding.layoutContent);
            loadSensitivity();
        } else {
            binding.btnReset.setEnabled(false);
            binding.btnReset.setAlpha(0.6f);
            setChildrenEnabled(false, binding.layoutContent);
        }

        if (binding.cvToGoBack != null) {
            if (!droneConnected) {
                binding.cvToGoBack.setAlpha(0.6f);
                binding.cvToGoBack.setEnable(false);
            } else {
                binding.cvToGoBack.setAlpha(1f);
                binding.cvToGoBack.setEnable(true);
            }
        }
        if (binding.cvToLeftRight != null) {
            if (!droneConnected) {
                binding.cvToLeftRight.setAlpha(0.6f);
                binding.cvToLeftRight.setEnable(false);
            } else {
                binding.cvToLeftRight.setAlpha(1f);
                binding.cvToLeftRight.setEnable(true);
            }
        }
        if (binding.cvToUpDown != null) {
            if (!droneConnected) {
                binding.cvToUpDown.setAlpha(0.6f);
                binding.cvToUpDown.setEnable(false);
            } else {
                binding.cvToUpDown.setAlpha(1f);
                binding.cvToUpDown.setEnable(true);
            }
        }
    }

    /**
     * Reads all three values in one request and copies throttle to the up/down pair, yaw to the
     * left/right pair and roll to the go-back pair. Each chart gets setCurValue, then
     * updateChart(false) to redraw, then its box text is set. On a failed result nothing is
     * touched, so the views keep what they showed.
     */
    private void loadSensitivity() {
        DroneCommandFacade.getInstance().getSensitivity(new ResultCallback<AckGetSensitivity>() {
            @Override
            public void onResult(CommandResult commandResult, AckGetSensitivity sensitivity) {
                if (commandResult.isSuccess()) {
                    binding.cvToUpDown.setCurValue(sensitivity.getThroPercent());
                    binding.cvToUpDown.updateChart(false);
                    binding.edtToUpDown.setText("" + sensitivity.getThroPercent());

                    binding.cvToLeftRight.setCurValue(sensitivity.getYawPercent());
                    binding.cvToLeftRight.updateChart(false);
                    binding.edtToLeftRight.setText("" + sensitivity.getYawPercent());

                    binding.cvToGoBack.setCurValue(sensitivity.getRollPercent());
                    binding.cvToGoBack.updateChart(false);
                    binding.edtToGoBack.setText("" + sensitivity.getRollPercent());
                }
            }
        });
    }

    /**
     * The dialog is built once and reused on later taps. Confirming sends three independent
     * commands with defaultValue, and each callback updates only its own chart and box. If one
     * command fails, that pair keeps its old value while the others show the new one.
     */
    private void showResetDialog() {
        if (resetDialog == null) {
            resetDialog = new DoubleDialog(context,
                    context.getString(R.string.x8_fc_sensitivity_reset_title),
                    context.getString(R.string.x8_fc_sensitivity_reset_content), new DoubleDialog.DoubleDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    DroneCommandFacade.getInstance().setThroPercent(new ResultCallback<Object>() {
                        @Override
                        public void onResult(CommandResult commandResult, Object o) {
                            if (commandResult.isSuccess()) {
                                binding.cvToUpDown.setCurValue(defaultValue);
                                binding.cvToUpDown.updateChart(false);
                                binding.edtToUpDown.setText("" + defaultValue);
                            }
                        }
                    }, defaultValue);

                    DroneCommandFacade.getInstance().setYawPercent(new ResultCallback() {
                        @Override
                        public void onResult(CommandResult commandResult, Object o) {
                            if (commandResult.isSuccess()) {
                                binding.cvToLeftRight.setCurValue(defaultValue);
                                binding.cvToLeftRight.updateChart(false);
                                binding.edtToLeftRight.setText("" + defaultValue);
                            }
                        }
                    }, defaultValue);

                    // setRollPitchPercent receives defaultValue for both of its arguments, so the
                    // go-back chart stands for both.
                    DroneCommandFacade.getInstance().setRollPitchPercent(new ResultCallback() {
                        @Override
                        public void onResult(CommandResult commandResult, Object o) {
                            if (commandResult.isSuccess()) {
                                binding.cvToGoBack.setCurValue(defaultValue);
                                binding.cvToGoBack.updateChart(false);
                                binding.edtToGoBack.setText("" + defaultValue);
                                // Only this third callback records the reset in X8AppSettingLog,
                                // passing defaultValue in all four positions.
                                X8AppSettingLog.setExp(defaultValue, defaultValue, defaultValue, defaultValue);
                            }
                        }
                    }, defaultValue, defaultValue);
                }
            });
        }
        resetDialog.show();
    }

    void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Walks the given groups depth first. Nested ViewGroups are recursed into but are not
     * themselves enabled or faded; each leaf view gets setEnabled plus an alpha of 1 or 0.6. Null
     * or empty varargs return at once. Example: a LinearLayout holding a TextView and a
     * FrameLayout with an EditText changes only the TextView and the EditText.
     */
    public void setChildrenEnabled(boolean enabled, ViewGroup... viewGroups) {
        if (viewGroups == null || viewGroups.length <= 0) return;
        for (ViewGroup viewGroup : viewGroups) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setChildrenEnabled(enabled, (ViewGroup) child);
                } else {
                    // X8FixedEditText follows enabled like every other leaf view, and so does its
                    // alpha.
                    if (child instanceof X8FixedEditText) {
                        child.setEnabled(enabled);
                    } else {
                        child.setEnabled(enabled);
                    }
                    if (enabled) {
                        child.setAlpha(1f);
                    } else {
                        child.setAlpha(0.6f);
                    }
                }
            }
        }
    }

    /**
     * Sends the value the chart settled on, truncated to int (49.9 becomes 49), choosing the
     * command by chart id; an unknown id sends nothing. Each call logs through X8AppSettingLog
     * with -1 in the positions this chart does not set: up/down fills the third, left/right the
     * fourth, go-back the first and second.
     */
    @Override
    public void onChartValueChanged(int id, final double value) {
        if (id == R.id.cv_to_up_down) {
            DroneCommandFacade.getInstance().setThroPercent(new ResultCallback<Object>() {
                @Override
                public void onResult(CommandResult commandResult, Object o) {
                    if (commandResult.isSuccess()) {
                        X8AppSettingLog.setExp(-1, -1, (int) value, -1);
                    }
                }
            }, (int) value);
        } else if (id == R.id.cv_to_left_right) {
            DroneCommandFacade.getInstance().setYawPercent(new ResultCallback() {
                @Override
                public void onResult(CommandResult commandResult, Object o) {
                    X8AppSettingLog.setExp(-1, -1, -1, (int) value);
                }
            }, (int) value);
        } else if (id == R.id.cv_to_go_back) {
            DroneCommandFacade.getInstance().setRollPitchPercent(new ResultCallback() {
                @Override
                public void onResult(CommandResult commandResult, Object o) {
                    X8AppSettingLog.setExp((int) value, (int) value, -1, -1);
                }
            }, (int) value, (int) value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is fetched in onCreate, before any view exists, so observeViewModel can
        // use it as soon as onViewCreated runs.
        viewModel = getViewModel(DroneViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FcExpSettingBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindListeners runs before observeViewModel so the disabled defaults are set first and
        // the observer's updates land on top of them.
        bindListeners();
        observeViewModel();
    }

    @Override
    public void onEditValueChanged(int id, final int value) {
        // Only values from 10 to 100 inclusive are acted on; others are dropped here without
        // touching chart or drone. Example: 75 in the up/down box sets the chart to 75, redraws it
        // and sends setThroPercent(75), while 5 or 120 does nothing. Box edits write nothing to
        // X8AppSettingLog.
        if (10 <= value && value <= 100) {
            if (id == R.id.edt_to_up_down) {
                binding.cvToUpDown.setCurValue(value);
                binding.cvToUpDown.updateChart(false);
                DroneCommandFacade.getInstance().setThroPercent(new ResultCallback<Object>() {
                    @Override
                    public void onResult(CommandResult commandResult, Object o) {
                        commandResult.isSuccess();
                    }
                }, value);
            } else if (id == R.id.edt_to_left_right) {
                binding.cvToLeftRight.setCurValue(value);
                binding.cvToLeftRight.updateChart(false);
                DroneCommandFacade.getInstance().setYawPercent(new ResultCallback() {
                    @Override
                    public void onResult(CommandResult commandResult, Object o) {
                    }
                }, value);
            } else if (id == R.id.edt_to_go_back) {
                binding.cvToGoBack.setCurValue(value);
                binding.cvToGoBack.updateChart(false);
                DroneCommandFacade.getInstance().setRollPitchPercent(new ResultCallback() {
                    @Override
                    public void onResult(CommandResult commandResult, Object o) {
                    }
                }, value, value);
            }
        }
    }

    @Override
    public void onInputRejected(EditText editText, int value, String reason) {
        X8ToastUtil.showToast(context, context.getString(R.string.x8_fc_exp_error_tip), Toast.LENGTH_SHORT);

        int id = editText.getId();
        double fallback = 0;

        if (id == R.id.edt_to_up_down) {
            fallback = binding.cvToUpDown.getCurValue();
        } else if (id == R.id.edt_to_left_right) {
            fallback = binding.cvToLeftRight.getCurValue();
        } else if (id == R.id.edt_to_go_back) {
            fallback = binding.cvToGoBack.getCurValue();
        }

        // The chart value is a double and is truncated to int, so the text reads like "50".
        editText.setText("" + (int) fallback);
        editText.clearFocus();
    }

    @Override
    public void onChartPreviewChanged(int id, double value) {
        // Only mirrors the chart's in-progress value into its box, truncated to int; nothing is
        // sent to the drone here, that happens in onChartValueChanged.
        if (id == R.id.cv_to_up_down) {
            binding.edtToUpDown.setText("" + (int) value);
        } else if (id == R.id.cv_to_left_right) {
            binding.edtToLeftRight.setText("" + (int) value);
        } else if (id == R.id.cv_to_go_back) {
            binding.edtToGoBack.setText("" + (int) value);
        }
    }
}
