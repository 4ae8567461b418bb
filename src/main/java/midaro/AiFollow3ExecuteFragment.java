/*
 * Runs the AI follow execute screen: the user locks a target through a TrackController, picks
 * track, parallel or surround mode, then starts, pauses or resumes following through
 * FlightCommandFacade. The recording flag from UiStateViewModel decides whether the tip and
 * box-select views show. The progress value from StatusViewModel becomes executeState, which picks
 * the visible start or pause button and whether starting sends execute or resume. The tracker
 * reports lock changes through onTrackPaused, which enables the start buttons. setFollowState and
 * setFollowController must be called before the view is created, because onViewCreated reads both.
 */
package midaro;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.widget.X8ToastUtil;

import garrolix.FlightCommandFacade;

import ai.flight.ui.TrackController;

import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;
import app.message.AckIntHolder;
import app.message.AckIntValue;
import app.message.X8BaseMessage;
import app.model.MissionState;
import app.startup.MapInitializer;
import app.util.Logger;
import app.x8.error.ErrorMessages;
import app.x8s.databinding.MidaRoFollowBinding;

import base.BaseFragment;

import command.CommandResult;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class AiFollow3ExecuteFragment extends BaseFragment
        implements TrackController.TrackListener {

    private MidaRoFollowBinding binding;
    private UiStateViewModel viewModel;
    private StatusViewModel mainViewModel;

    private X8AiTipWithCloseView tipView;

    /**
     * Last progress value from StatusViewModel. At 4, both start buttons send resume instead of
     * execute, and it is forced back to 0 whenever the follow state is not FOLLOW_RUNNING.
     */
    private int executeState;
    private TrackController followController;

    /**
     * Latest recording flag; while it is true, onTrackPaused leaves the follow controls hidden
     * even after a lock.
     */
    private boolean tipVisible;

    /**
     * Every speed bar change is pushed here, and the chain built in the constructor forwards only
     * the latest value of each 500 ms window. A continuous drag therefore issues at most about two
     * speed commands per second instead of one per progress event.
     */
    private final PublishSubject<Integer> speedSubject = PublishSubject.create();
    private final Disposable speedDisposable;

    /**
     * throttleLast emits on RxJava's computation scheduler, so the chain moves to the Android main
     * thread before sendSpeed issues the command.
     */
    public AiFollow3ExecuteFragment() {
        // The chain is built once per fragment instance, not once per view, and is released in
        // onDestroy.
        speedDisposable = speedSubject.throttleLast(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::sendSpeed);
    }

    private void registerStateListener() {
        // The listener is a static method reference, so the facade holds no reference back to this
        // fragment through it.
        FlightCommandFacade.getInstance().setFollowStateListener(AiFollow3ExecuteFragment::checkResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MidaRoFollowBinding.inflate(inflater, container, false);
        context = getContext();

        viewModel = getViewModel(UiStateViewModel.class);
        mainViewModel = getViewModel(StatusViewModel.class);

        // Observers use the view lifecycle owner, so they stop delivering once the view is
        // destroyed and are re-attached on the next onCreateView.
        observeViewModels();
        initViews();
        setClickListeners();

        return binding.getRoot();
    }

    private void updateTipVisibility(Boolean visible) {
        // Acts only after onTrackPaused has set followReady at least once; before that, recording
        // changes leave the tip and box-select views as they are. A true flag hides both views and
        // a false flag shows them.
        if (followReady != null) {
            tipView.setVisibility(visible ? View.GONE : View.VISIBLE);
            binding.boxSelectView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    private void observeViewModels() {
        viewModel.getRecording().observe(getViewLifecycleOwner(), this::onTipStateChanged);
        mainViewModel.progress.observe(getViewLifecycleOwner(), this::onExecuteStateChanged);
    }

    private void initViews() {
        X8ToastUtil.showToast(context, R.string.x8m_not_support_focus_mode, Toast.LENGTH_SHORT);

        tipView = binding.aiTipView;
        tipView.setTipText(R.string.ai_follow3_box_select);

        // The follow controls stay hidden until onTrackPaused reports a lock. The start and pause
        // buttons use INVISIBLE rather than GONE, so they keep their place in the layout while
        // hidden.
        binding.followControlLayout.setVisibility(View.GONE);

        binding.trackStartButton.setVisibility(View.INVISIBLE);
        binding.pauseButton.setVisibility(View.INVISIBLE);
        binding.surroundStartButton.setVisibility(View.INVISIBLE);

        binding.titleLayout.setVisibility(View.INVISIBLE);
        binding.bottomLayout.setVisibility(View.INVISIBLE);

        binding.followModeGroup.setVisibility(View.GONE);
        binding.surroundSpeedBar.setVisibility(View.GONE);
    }

    /**
     * Holds 0 for track, 1 for parallel and 2 for surround, as set by the mode buttons and radio
     * group, or whatever value the aircraft reports when queried. It is 0 until one of these sets
     * it.
     */
    private int followMode;
    /**
     * Set on the first successful mode reply so that requestStatusIfNeeded stops querying.
     */
    private boolean followModeReceived;

    private void onFollowModeResult(CommandResult commandResult, AckIntHolder data) {
        // A failed reply leaves both fields unchanged, so a later requestStatusIfNeeded call
        // retries the query.
        if (commandResult.isSuccess()) {
            followModeReceived = true;
            followMode = data.getValue();
            Logger.d("AiFollow3ExecuteFragment", "getFollowModeCmd:" + followMode);
        }
    }

    public int getFollowMode() {
        return followMode;
    }

    public void queryFollowMode() {
        FlightCommandFacade.getInstance().getFollowModeCmd((r, o) -> onFollowModeResult(r, o));
    }

    private int speed;
    private boolean speedReceived;


    public void queryFollowSpeed() {
        FlightCommandFacade.getInstance().getSurroundSpeedCmd((r, o) -> onSurroundSpeedResult(r, o));
    }

    private void onSurroundSpeedResult(CommandResult commandResult, AckIntValue msg) {
        // On success the value is also pushed to the speed bar. A failure changes nothing, and the
        // query repeats on the next requestStatusIfNeeded while followMode is 2.
        if (commandResult.isSuccess()) {
            speedReceived = true;
            speed = msg.getValue();

            Logger.d("AiFollow3ExecuteFragment", "获取环绕速度：" + speed);

            binding.surroundSpeedBar.setSpeed(speed);
        }
    }

    private void onTipStateChanged(Boolean visible) {
        tipVisible = visible;
        updateTipVisibility(tipVisible);
    }

    private MissionState followState;
    private Boolean followReady;

    @Override
    public void onTrackLocking() {

    }

    /**
     * Reacts to state codes only while the follow state is FOLLOW_RUNNING; codes other than 2 and
     * 4 leave the views unchanged.
     */
    private void onExecuteStateChanged(Integer state) {
        executeState = state;
        if (followState == MissionState.FOLLOW_RUNNING) {
            switch (executeState) {
                // Hides the tip, shows only the pause button, and dims the speed bar and mode
                // group to 0.4 alpha. Touching the mode group or picking a mode restores full
                // alpha.
                case 2:
                    binding.aiTipView.setVisibility(View.GONE);
                    binding.pauseButton.setVisibility(View.VISIBLE);
                    binding.trackStartButton.setVisibility(View.INVISIBLE);
                    binding.surroundStartButton.setVisibility(View.INVISIBLE);
                    binding.surroundSpeedBar.setAlpha(0.4f);
                    binding.followModeGroup.setAlpha(0.4f);
                    break;
                // Hides pause and shows the start button that matches followMode: 0 or 1 shows the
                // track button, and any other value shows the surround button. A tap on either
                // then sends resume.
                case 4:
                    binding.pauseButton.setVisibility(View.INVISIBLE);
                    binding.surroundSpeedBar.setAlpha(1f);
                    binding.followModeGroup.setAlpha(1f);
                    if (followMode == 0 || followMode == 1) {
                        binding.trackStartButton.setVisibility(View.VISIBLE);
                        binding.surroundStartButton.setVisibility(View.INVISIBLE);
                    } else {
                        binding.trackStartButton.setVisibility(View.INVISIBLE);
                        binding.surroundStartButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Outside FOLLOW_RUNNING the code is reset to 0, so the start buttons send a fresh
            // execute command rather than resume.
            binding.pauseButton.setVisibility(View.INVISIBLE);
            executeState = 0;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickListeners() {
        binding.trackModeButton.setOnClickListener(this::onTrackClicked);
        binding.surroundModeButton.setOnClickListener(this::onSurroundClicked);
        binding.trackStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting in track mode also reveals the track/parallel radio group.
                binding.followModeGroup.setVisibility(View.VISIBLE);
                if (executeState == 4) {
                    FlightCommandFacade.getInstance().resumeFollowCmd(null);
                } else {
                    sendExecuteCommand();
                }
            }
        });
        binding.followModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An ID other than the two radio buttons leaves followMode unchanged, but the
                // current value is still sent.
                if (checkedId == R.id.rb_track) {
                    followMode = 0;
                } else if (checkedId == R.id.rb_parallel) {
                    followMode = 1;
                }
                binding.followModeGroup.setAlpha(1f);
                sendFollowMode(followMode);
            }
        });
        binding.surroundStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (executeState == 4) {
                    FlightCommandFacade.getInstance().resumeFollowCmd(null);
                } else {
                    sendExecuteCommand();
                }
            }
        });
        binding.pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlightCommandFacade.getInstance().pauseFollowCmd((commandResult, o) -> {
                    Logger.d("AiFollow3ExecuteFragment", "暂停执行跟随：" + commandResult.code);
                });
            }
        });
        binding.surroundSpeedBar.setOnProgressRateListener(this::onSpeedChanged);
        // Returning false lets the RadioGroup handle the touch as usual; this listener only
        // restores full alpha first.
        binding.followModeGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.followModeGroup.setAlpha(1f);
                return false;
            }
        });
    }

    private void onTrackClicked(View view) {
        // Ignored when the button is already selected, so repeat taps send no command.
        // check(rb_track) can also fire the group's checked listener, which sends mode 0 in
        // addition to the call below.
        if (!view.isSelected()) {
            followMode = 0;
            binding.followModeGroup.check(R.id.rb_track);
            binding.surroundModeButton.setSelected(false);
            // The start button is shown only when follow is not running or executeState is 4. In
            // any other running state it keeps its current visibility.
            if (followState != MissionState.FOLLOW_RUNNING || executeState == 4) {
                binding.trackStartButton.setVisibility(View.VISIBLE);
            }
            binding.followModeGroup.setVisibility(View.VISIBLE);
            sendFollowMode(followMode);
            binding.surroundStartButton.setVisibility(View.INVISIBLE);
            binding.surroundSpeedBar.setVisibility(View.GONE);
            view.setSelected(true);
        }
    }

    private void onSurroundClicked(View view) {
        if (!view.isSelected()) {
            // Surround mode resets the bar and the stored speed to 0, and hides the track/parallel
            // group.
            followMode = 2;
            if (followState != MissionState.FOLLOW_RUNNING || executeState == 4) {
                binding.surroundStartButton.setVisibility(View.VISIBLE);
            }
            binding.trackModeButton.setSelected(false);
            binding.surroundSpeedBar.setVisibility(View.VISIBLE);
            sendFollowMode(followMode);
            binding.surroundSpeedBar.setSpeed(0);
            speed = 0;
            binding.followModeGroup.setVisibility(View.GONE);
            binding.trackStartButton.setVisibility(View.INVISIBLE);
            view.setSelected(true);
        }
    }

    /**
     * Worked values: 0.5 gives (4 - 4) * 100 = 0, and 0.25 gives (2 - 4) * 100 = -200, which is
     * negated to 200. The int cast truncates before the sign flip.
     */
    private void onSpeedChanged(float speed) {
        // maps the progress rate 0..1 to a speed of 400..-400
        this.speed = (int) ((speed * 8 - 4) * 100) * -1;
        Logger.d("AiFollow3ExecuteFragment", "设置环绕速度：" + this.speed);
        speedSubject.onNext(this.speed);
    }

    private void sendExecuteCommand() {
        FlightCommandFacade.getInstance().sendFollowExecuteCmd(this::onExecuteResult);
    }

    /**
     * On success the current mode is sent again and MapInitializer.followExecuted is raised. On
     * failure with a reply, the reply's error code becomes a toast; a failure with null data shows
     * nothing.
     */
    private void onExecuteResult(CommandResult result, Object data) {
        Logger.d("AiFollow3ExecuteFragment", "sendFollowExecuteCmd=>" + result.code);
        if (result.isSuccess()) {
            sendFollowMode(followMode);
            MapInitializer.followExecuted = true;
        } else if (data != null) {
            X8BaseMessage msg = (X8BaseMessage) data;
            String errorText = ErrorMessages.getCmdErrorText(context, msg.getErrorCode());
            X8ToastUtil.showShort(context, errorText);
        }
    }

    private void sendFollowMode(int mode) {
        FlightCommandFacade.getInstance().sendFollowModeCmd(mode, (commandResult, o) -> {
            Logger.d("AiFollow3ExecuteFragment", "sendFollowModeCmd=>" + mode + "," + commandResult.code);
        });
    }

    @Override
    public void onTrackStarted() {
    }

    private static void logSpeedResult(CommandResult result, Object data) {
        if (result.isSuccess()) {
            Logger.d("AiFollow3ExecuteFragment", "设置跟随速度：" + data);
        }
    }

    private void sendSpeed(int speed) {
        FlightCommandFacade.getInstance().setFollowSpeedCmd(speed, (commandResult, o) -> logSpeedResult(commandResult, o));
    }

    private static void checkResult(CommandResult commandResult, Object data) {
        commandResult.isSuccess();
    }

    /**
     * The mode query is asynchronous, so on the first call followMode still holds its current
     * value. The speed query therefore runs only on a later call, once followMode is 2, and stops
     * after one reply succeeds.
     */
    public void requestStatusIfNeeded() {
        if (!followModeReceived) {
            queryFollowMode();
        }
        if (!speedReceived && followMode == 2) {
            queryFollowSpeed();
        }
    }

    @Override
    public void onTrackRectChanged(float left, float top, float right, float bottom,
                                   int width, int height) {
    }

    @Override
    public void onTrackPaused(boolean stop) {
        // Stores the tracker's flag; once it is non-null, updateTipVisibility starts acting on
        // recording changes.
        followReady = stop;
        if (followReady) {
            tipView.setVisibility(View.GONE);
            binding.lockStateView.setSelected(true);
            binding.trackStartButton.setEnabled(true);
            binding.surroundStartButton.setEnabled(true);
            // With recording active, the controls stay hidden even though the buttons are enabled.
            if (!tipVisible) {
                binding.followControlLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.lockStateView.setSelected(false);
            binding.trackStartButton.setEnabled(false);
            binding.surroundStartButton.setEnabled(false);
        }
    }

    @Override
    public void onTrackEnded() {
        registerStateListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The exit command carries no callback, so its result is never checked.
        FlightCommandFacade.getInstance().sendFollowExitCmd(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (speedDisposable != null) {
            speedDisposable.dispose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible: manual tracking restarts with false and a
        // track sync is sent. followController must already be set.
        if (!hidden) {
            followController.startTrackingManual(false);
            FlightCommandFacade.getInstance().sendTrackSyncCmd(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Manual tracking starts with true only when the follow state is FOLLOW_RUNNING, and a
        // track sync is sent either way.
        if (followState == MissionState.FOLLOW_RUNNING) {
            followController.startTrackingManual(true);
        } else {
            followController.startTrackingManual(false);
        }
        FlightCommandFacade.getInstance().sendTrackSyncCmd(null);
    }


    public void setFollowState(MissionState state) {
        followState = state;
    }

    public void setFollowController(TrackController followController) {
        this.followController = followController;
        // Registering this fragment as the listener is how onTrackPaused and the other
        // TrackListener callbacks arrive here.
        this.followController.setListener(this);
    }
}
