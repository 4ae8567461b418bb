/*
 * Hosts the on-screen panel for the drone's automated flight missions. It listens to two
 * view-model streams, lazily builds a child fragment and controller for each mission state, swaps
 * those fragments into one container, and sets the mode label and icon. Flight-state emissions
 * also drive running missions and, on finish states, tear the mission down and write IDLE back
 * through the UI-state stream, which re-enters updateMissionFragments synchronously. Collaborators
 * (tracker, command senders, map helper, listeners) are injected through setters. They must be in
 * place before the matching states arrive, because fragments and controllers receive them only
 * when first built.
 */
package midaro;

import velvotor.FollowModePresenter;
import velvotor.HeadingHelper;
import velvotor.AiLinePresenter;
import velvotor.AiScrewExecuteController;
import velvotor.AiTrajectoryPresenter;
import velvotor.MapControlClickHelper;
import velvotor.MissionClickListener;
import velvotor.PointFlightController;
import velvotor.SurroundMissionPresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ai.flight.ui.TrackController;
import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;
import command.CommandResult;
import app.config.AppConfig;
import app.message.FcSportState;
import app.model.MissionState;
import app.x8.error.ErrorMessages;
import app.x8s.databinding.MidaroExcuteFragmentBinding;
import garrolix.CommandApi;
import garrolix.DroneCommandFacade;
import garrolix.FlightCommandFacade;
import base.BaseFragment;
import map.view.MapViewController;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.widget.X8ToastUtil;

/**
 * Keeps one nullable fragment field, and at most one controller field, per mission kind. A
 * non-null field means that mission's panel is live. The finish methods null these fields, so the
 * next confirm state builds fresh instances.
 */
public class MidaRoFragment extends BaseFragment {

    /**
     * Set in onCreateView; initViews copies its views into the fields below.
     */
    private MidaroExcuteFragmentBinding binding;//UI

    /**
     * UI-state stream. Writing IDLE to it is how every finish method and the fixed-wing failure
     * callback reset the panel, and each write reaches onMissionStateChanged.
     */
    private UiStateViewModel midaRoViewModel;

    /**
     * Supplies the flight-state and elapsed-time streams, plus the busy flag that resetSignalFlag
     * clears.
     */
    private StatusViewModel missionViewModel;



    private AiLineFragment linearRouteFragment;//直线航线execute

    private Point2PointFragment pointToPointFragment;//两点飞行execute

    private FollowModeFragment followFragment;//跟随模式execute

    private AiFollow3ExecuteFragment follow3Fragment;//智能跟随3.0 execute

    private AiSurroundFragment surroundFragment;//环绕点Execute

    private AiScrewFragment screwFragment;//螺旋execute

    private TrajectoryFragment trajectoryFragment;//轨迹延时execute

    private HeadingLockFragment aerailFragment;//航拍锁头execute

    private AiHeadingFragment headingLockFragment;//飞向后向锁头execute

    private FixedWingSpeedFragment fixedWingFragment;//固定-翼模式execute

    private SarFragment sarFragment;//搜救模式

    private AiLinePresenter linearRouteController;//直线航线controller

    private PointFlightController pointController;//两点飞行controller

    private FollowModePresenter followController;//跟随模式controller

    private SurroundMissionPresenter surroundController;//环绕模式controller

    private AiScrewExecuteController screwController;//螺旋controller

    private AiTrajectoryPresenter trajectoryController;//轨迹延时controller

    private MissionClickListener aerialMission; //航拍锁头任务管理类

    private HeadingHelper headingLockMission; //飞向后向锁头任务管理类

    /**
     * stateLeftView, stateRightView, leftButton and rightButton all share clickListener. The two
     * state views are shown for interactive missions and made INVISIBLE during automatic takeoff,
     * landing and return.
     */
    private TwoStateImageView stateLeftView;

    private RelativeLayout stateRightView;

    /**
     * modeIcon and modeText are only overwritten by a state with a matching case, so on IDLE the
     * last label stays until hideStatusBar hides the whole root.
     */
    private TwoStateImageView modeIcon;

    private TextView modeText;

    /**
     * Built on the first showMissionDialog call and reused until dismissDialog clears it.
     */
    private DoubleDialog missionDialog;//任务对话框

    /**
     * Values 0, 1 and 2 select the normal, parallel and lock-up labels in showFollowModeLabel and
     * in the finish toast. It is copied from whichever follow fragment is active.
     */
    private int followMode;//跟随模式

    /**
     * The dialog captures this only when it is first built, so a later change does not reach an
     * existing dialog.
     */
    private DoubleDialog.DoubleDialogListener dialogListener;//对话框监听

    /**
     * Used by the aerial, tripod, heading-lock and fixed-wing bind methods, which return early
     * while it is null. It is also passed to the aerial and heading-lock helpers when they are
     * built.
     */
    private DroneCommandFacade commandSender;//指令发送器

    /**
     * Passed into mission fragments at build time and stopped by the finish methods of tracked
     * missions. Those call stopTracking with no null check, so it must be set before any of them
     * runs.
     */
    private TrackController missionManager;//任务管理器

    /**
     * Handed to each mission controller's constructor; a controller receives the value set at the
     * moment it is first built.
     */
    private FlightCommandFacade droneControl;//无人机控制api

    /**
     * Used for the linear-route controller and for the summary and version queries after a linear
     * finish, so it must be set before LINRE_FINISH arrives.
     */
    private CommandApi missionSender;//任务指令发送器

    private MapControlClickHelper sarController;//SAR-Controller

    /**
     * Source of the route map, route editor and route animator used by the clear methods, and
     * handed to several mission fragments when they are built. The clear methods dereference it
     * without a null check.
     */
    private MapViewController mapHelper;

    private Button leftButton;//暂停
    private Button rightButton;
    /**
     * Attached to four views in onCreateView, so it must be set through setClickListener before
     * the view is created; a later call does not reattach it.
     */
    private View.OnClickListener clickListener;//暂停、继续监听

    /**
     * Last state from either stream. A finish state is usually overwritten by IDLE within the same
     * call, because the finish method writes IDLE synchronously.
     */
    private MissionState currentState = MissionState.IDLE;//当前任务状态
    /**
     * Stays -1 until the first elapsed-time value arrives; refreshLinearRouteProgress forwards it
     * as is.
     */
    private long lastTimestamp = -1;//上一次时间戳

    /**
     * Root of this fragment's layout. showStatusBar and hideStatusBar toggle it, which shows or
     * hides the child mission container together with the label.
     */
    private View rootView;

    /**
     * Uses commitAllowingStateLoss, so the removal is accepted even after the host has saved its
     * state. Only finishFollow3 uses this method.
     */
    private void removeChildFragment(Fragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();
    }

    //显示子容器Fragment
    private void addChildFragment(Fragment fragment) {
        // replace drops whatever fragment the container already holds. updateMissionFragments
        // calls this for every live mission in a fixed order, so when several are live the last
        // one committed is what remains. Plain commit throws IllegalStateException if called after
        // the host state is saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.excute_fragment_container, fragment)
                .commit();
    }


    /**
     * Sends the aerial command with argument 1 on each AERIALPHOTOGRAPH_CONFIRM emission. It is
     * skipped while commandSender is unset, and the reply is not used.
     */
    private void bindAerialCallbacks() {
        if (commandSender == null) {
            return;
        }
        commandSender.sendAerialPhotograph(1, (result, data) -> {
            // Result is ignored
        });
    }

    /**
     * Sends the tripod command with argument 1 on each TRIPOD_CONFIRM emission; skipped while
     * commandSender is unset.
     */
    private void bindTripodCallbacks() {
        if (commandSender == null) {
            return;
        }
        commandSender.sendTripod(1, (r, data) -> {
            // Result is ignored
        });
    }

    /**
     * A failed reply writes IDLE to the UI state, which runs updateMissionFragments(IDLE) and
     * leaves the label as it was. A successful reply changes nothing.
     */
    private void bindFixedWingCallbacks() {
        if (commandSender == null) {
            return;
        }
        commandSender.sendFixedWing((result, data) -> {
            if (!result.success) {
                midaRoViewModel.getState().setValue(MissionState.IDLE);
            }
        });
    }

    /**
     * Sent on each HEADINGLOCK_CONFIRM emission; skipped while commandSender is unset.
     */
    private void bindHeadingLockCallbacks() {
        if (commandSender == null) {
            return;
        }
        commandSender.sendHeadingLock((result, data) -> {
            // Result is ignored
        });
    }

    /**
     * Sets the follow label and icon from the mode code. A code outside 0 to 2 leaves the previous
     * text and icon in place but still makes both side views visible.
     */
    private void showFollowModeLabel(int followMode) {
        switch (followMode) {
            case 0:
                modeText.setText(getString(R.string.x8_ai_fly_follow_normal));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_follow_normal1_small);
                break;
            case 1:
                modeText.setText(getString(R.string.x8_ai_fly_follow_parallel));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_follow_parallel1_small);
                break;
            case 2:
                modeText.setText(getString(R.string.x8_ai_fly_follow_lockup));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_follow_lockup1_small);
                break;
        }
        stateRightView.setVisibility(View.VISIBLE);
        stateLeftView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs for every emission from both streams, in three steps. First, it builds the fragment and
     * controller for the state's mission, only if they are absent. Setters run only at build time,
     * so a fragment keeps the state it was built with: a linear route built at
     * LINRE_FLY_ROUNT_CONFIRM still holds that mode when LINRE_RUNNING arrives. Second, it sets
     * the label, icon and side-view visibility. Third, it re-attaches every live fragment.
     */
    private void updateMissionFragments(MissionState state) {
        // Linear route mission
        if (state == MissionState.LINRE_FLY_ROUNT_CONFIRM
                || state == MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM
                || state == MissionState.LINRE_HISTORY_ROUNT_CONFIRM
                || state == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM
                || state == MissionState.LINRE_RUNNING) {

            if (linearRouteFragment == null) {
                linearRouteFragment = new AiLineFragment();
                linearRouteFragment.setRouteMode(state);
                linearRouteFragment.setRouteManager(mapHelper);
                linearRouteFragment.setCallback(missionManager);
            }

            // Created once and bound to the fragment present at that moment. finishLinearRoute
            // nulls both, so they are rebuilt together on the next confirm.
            if (linearRouteController == null) {
                linearRouteController = new AiLinePresenter(droneControl, missionSender);
                linearRouteController.bindFragment(linearRouteFragment);
            }
        }

        // Point-to-point mission
        if (state == MissionState.POINT2POINT_CONFIRM
                || state == MissionState.POINT2POINT_RUNNING) {

            if (pointToPointFragment == null) {
                pointToPointFragment = new Point2PointFragment();
                pointToPointFragment.setFlightState(state);
                pointToPointFragment.setPointMission(mapHelper);
                pointToPointFragment.setFlyController(missionManager);
            }

            if (pointController == null) {
                pointController = new PointFlightController(droneControl);
                pointController.bindFragment(pointToPointFragment);
            }
        }

        // Follow mission
        if (state == MissionState.FOLLOW_NORMAL_CONFIRM
                || state == MissionState.FOLLOW_LOCK_CONFIRM
                || state == MissionState.FOLLOW_PARALLEL_CONFIRM
                || state == MissionState.FOLLOW_RUNNING) {
            // modelIndex 1 and 2 use the follow-3 panel instead. FOLLOW_RUNNING matches both
            // blocks, but only one acts for a given modelIndex: modelIndex 0 builds
            // FollowModeFragment, while modelIndex 2 with the same state builds
            // AiFollow3ExecuteFragment.
            if (AppConfig.modelIndex != 1 && AppConfig.modelIndex != 2) {
                if (followFragment == null) {
                    followFragment = new FollowModeFragment();
                    followFragment.setFollowState(state);
                    followFragment.setFlyController(missionManager);
                }

                if (followController == null) {
                    followController = new FollowModePresenter(droneControl);
                    followController.bindFragment(followFragment);
                }

                // Refreshed on every follow emission, so the finish toast uses the mode in force
                // when the mission ends.
                followMode = followFragment.getFollowMode();
            }
        }

        // FOLLOW_3_CONFIRM with a modelIndex other than 1 or 2 builds nothing here, but the switch
        // below still shows the follow-3 label.
        if (state == MissionState.FOLLOW_3_CONFIRM
                || state == MissionState.FOLLOW_RUNNING) {
            if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2){
                if (follow3Fragment == null) {
                    follow3Fragment = new AiFollow3ExecuteFragment();
                    follow3Fragment.setFollowState(state);
                }

                // Unlike the other missions, the tracker is reassigned on every emission, not only
                // at build time.
                follow3Fragment.setFollowController(missionManager);

                followMode = follow3Fragment.getFollowMode();
            }
        }

        // Surround point mission
        if (state == MissionState.SURROUNDPOINT_CONFIRM
                || state == MissionState.SURROUNDPOINT_RUNNING) {

            if (surroundFragment == null) {
                surroundFragment = new AiSurroundFragment();
                surroundFragment.setFlightState(state);
                surroundFragment.setController(mapHelper);
                surroundFragment.setMissionParams(missionManager);
            }

            // The surround controller binds to the fragment built just above and is stopped and
            // dropped by finishSurround.
            if (surroundController == null) {
                surroundController = new SurroundMissionPresenter(droneControl);
                surroundController.bindFragment(surroundFragment);
            }
        }

        // Screw mission
        if (state == MissionState.SCREW_CONFIRM
                || state == MissionState.SCREW_RUNNING) {

            if (screwFragment == null) {
                screwFragment = new AiScrewFragment();
                screwFragment.setFlightState(state);
                screwFragment.setController(mapHelper);
                screwFragment.setMissionParams(missionManager);
            }

            // The screw controller is later asked to stop by finishScrew before being dropped.
            if (screwController == null) {
                screwController = new AiScrewExecuteController(droneControl);
                screwController.bindFragment(screwFragment);
            }
        }

        // Trajectory mission
        if (state == MissionState.TRAJECTORY_DELAY_COMFIRM
                || state == MissionState.TRAJECTORY_DELAY_RUNNING) {

            // The trajectory fragment and controller are rebuilt only after finishTrajectory has
            // nulled them.
            if (trajectoryFragment == null) {
                trajectoryFragment = new TrajectoryFragment();
                trajectoryFragment.setFlightState(state);
                trajectoryFragment.setTrajectoryData(mapHelper);
                trajectoryFragment.setFlightData(missionManager);
            }

            if (trajectoryController == null) {
                trajectoryController = new AiTrajectoryPresenter(droneControl);
                trajectoryController.bindFragment(trajectoryFragment);
            }
        }

        // Aerial photography mission
        if (state == MissionState.AERIALPHOTOGRAPH_CONFIRM) {
            // Sends the aerial command on every confirm emission. On the first emission this
            // happens before the fragment below exists.
            bindAerialCallbacks();
        }

        if (state == MissionState.AERIALPHOTOGRAPH_CONFIRM
                || state == MissionState.AERIALPHOTOGRAPH_RUNNING) {

            if (aerailFragment == null) {
                aerailFragment = new HeadingLockFragment();
            }

            if (aerialMission == null) {
                // The helper receives commandSender as it is when first built; setting
                // commandSender later does not reach an existing helper.
                aerialMission = new MissionClickListener(commandSender);
                aerialMission.attachFragment(aerailFragment);
            }
        }

        // Tripod mission
        if (state == MissionState.TRIPOD_CONFIRM) {
            // Tripod has no fragment or controller; besides this command, it only gets the label
            // case below.
            bindTripodCallbacks();
        }

        // Heading lock mission
        if (state == MissionState.HEADINGLOCK_CONFIRM) {
            bindHeadingLockCallbacks();
        }

        if (state == MissionState.HEADINGLOCK_CONFIRM
                || state == MissionState.HEADINGLOCK_RUNNING) {

            if (headingLockFragment == null) {
                headingLockFragment = new AiHeadingFragment();
            }

            if (headingLockMission == null) {
                // Built with the current commandSender and bound to the heading fragment created
                // just above.
                headingLockMission = new HeadingHelper(commandSender);
                headingLockMission.bindFragment(headingLockFragment);
            }
        }

        // Fixed wing mission
        if (state == MissionState.FIXEDWING_CONFIRM) {
            bindFixedWingCallbacks();
        }

        if (state == MissionState.FIXEDWING_CONFIRM
                || state == MissionState.FIXEDWING_RUNNING) {

            if (fixedWingFragment == null) {
                // There is no controller; notifyDeviceAck updates this fragment directly.
                fixedWingFragment = new FixedWingSpeedFragment();
            }
        }

        // SAR mission
        if (state == MissionState.SAR_CONFIRM) {
            // SAR is built only on SAR_CONFIRM and cleared by finishSar; no SAR running state is
            // handled here.
            if (sarFragment == null) {
                sarFragment = new SarFragment();
                sarFragment.setLocationSource(mapHelper);
            }

            if (sarController == null) {
                sarController = new MapControlClickHelper();
                sarController.attach(sarFragment);
            }
        }

        // UI visibility and labels
        switch (state) {
            case POINT2POINT_RUNNING:
            case POINT2POINT_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_point_to_point));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_point_to_point_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case LINRE_RUNNING:
            case LINRE_STRAIGHT_ROUNT_CONFIRM:
            case LINRE_FLY_ROUNT_CONFIRM:
            case LINRE_HISTORY_ROUNT_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_route));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_line_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case FOLLOW_RUNNING:
            case FOLLOW_NORMAL_CONFIRM:
            case FOLLOW_PARALLEL_CONFIRM:
            case FOLLOW_LOCK_CONFIRM:
                showStatusBar();
                // When both follow fragments exist, the follow-3 label is set last and wins. Both
                // can exist only if modelIndex changed between builds, since each is built under
                // its own modelIndex range.
                if (followFragment != null) {
                    showFollowModeLabel(followFragment.getFollowMode());
                }
                if (follow3Fragment != null) {
                    followMode = follow3Fragment.getFollowMode();
                    // The follow-3 fragment receives each new follow state here, in addition to
                    // its build-time state.
                    follow3Fragment.setFollowState(state);
                    modeText.setText(getString(R.string.ai_follow_3));
                    modeIcon.setBackgroundResource(R.drawable.x8_img_ai_follow3_small);
                    stateRightView.setVisibility(View.VISIBLE);
                    stateLeftView.setVisibility(View.VISIBLE);
                }
                break;

            case SURROUNDPOINT_RUNNING:
            case SURROUNDPOINT_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_surround_to_point));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_surround_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case SCREW_RUNNING:
            case SCREW_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_screw));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_screw_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            // The offline linear route has its own title but reuses the line icon.
            case LINRE_OFFLINE_ROUNT_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_lines_route_offline_dialog_title));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_line_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case TRAJECTORY_DELAY_COMFIRM:
            case TRAJECTORY_DELAY_RUNNING:
                showStatusBar();
                modeText.setText(getString(R.string.x8m_midaro_trajectory_delay));
                modeIcon.setBackgroundResource(R.drawable.x8m_img_ai_trajectory_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case AERIALPHOTOGRAPH_CONFIRM:
            case AERIALPHOTOGRAPH_RUNNING:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_aerial_photograph));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_aerial_graph_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case TRIPOD_CONFIRM:
            case TRIPOD_RUNNING:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_tripod));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_tripod_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case HEADINGLOCK_CONFIRM:
            case HEADINGLOCK_RUNNING:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_heading_lock));
                modeIcon.setBackgroundResource(R.drawable.x8_img_head_lock_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case FIXEDWING_CONFIRM:
            case FIXEDWING_RUNNING:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fixed_wing));
                modeIcon.setBackgroundResource(R.drawable.x8_img_fixedwing_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            case SAR_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.x8_ai_fly_sar));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_sar_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;

            // Automatic flight states have no fragment and do not call showStatusBar. They only
            // relabel, so the label is visible only if the root already is.
            case AUTO_TAKEOFF_RUNNING:
                modeText.setText(getString(R.string.x8_ai_fly_take_off));
                modeIcon.setBackgroundResource(R.drawable.x8_img_take_off_small);
                stateRightView.setVisibility(View.INVISIBLE);
                stateLeftView.setVisibility(View.INVISIBLE);
                break;

            case AUTO_LANDING_RUNNING:
                modeText.setText(getString(R.string.x8_ai_fly_land_off));
                modeIcon.setBackgroundResource(R.drawable.x8_img_landing_small);
                stateRightView.setVisibility(View.INVISIBLE);
                stateLeftView.setVisibility(View.INVISIBLE);
                break;

            case AUTO_RETURN_RUNNING:
                modeText.setText(getString(R.string.x8_ai_fly_return_home));
                modeIcon.setBackgroundResource(R.drawable.x8_img_return_small);
                stateRightView.setVisibility(View.INVISIBLE);
                stateLeftView.setVisibility(View.INVISIBLE);
                break;

            case FAILSAFE_RETURN_RUNNING:
                modeText.setText(getString(R.string.x8_ai_fly_disconnect_return_home));
                modeIcon.setBackgroundResource(R.drawable.x8_img_return_small);
                stateRightView.setVisibility(View.INVISIBLE);
                stateLeftView.setVisibility(View.INVISIBLE);
                break;

            case LOWPOWER_LANDING_RUNNING:
                modeText.setText(getString(R.string.x8_ai_fly_lowpower_return_home));
                modeIcon.setBackgroundResource(R.drawable.x8_img_return_small);
                stateRightView.setVisibility(View.INVISIBLE);
                stateLeftView.setVisibility(View.INVISIBLE);
                break;
            case FOLLOW_3_CONFIRM:
                showStatusBar();
                modeText.setText(getString(R.string.ai_follow_3));
                modeIcon.setBackgroundResource(R.drawable.x8_img_ai_follow3_small);
                stateRightView.setVisibility(View.VISIBLE);
                stateLeftView.setVisibility(View.VISIBLE);
                break;
        }

        // Attach mission fragments to parent
        if (linearRouteFragment != null) {
            addChildFragment(linearRouteFragment);
        }

        if (pointToPointFragment != null) {
            addChildFragment(pointToPointFragment);
        }

        if (followFragment != null) {
            addChildFragment(followFragment);
        }

        if (surroundFragment != null) {
            addChildFragment(surroundFragment);
        }

        if (screwFragment != null) {
            addChildFragment(screwFragment);
        }

        if (trajectoryFragment != null) {
            addChildFragment(trajectoryFragment);
        }

        if (aerailFragment != null) {
            addChildFragment(aerailFragment);
        }

        if (headingLockFragment != null) {
            addChildFragment(headingLockFragment);
        }

        if (fixedWingFragment != null) {
            addChildFragment(fixedWingFragment);
        }

        if (sarFragment != null) {
            addChildFragment(sarFragment);
        }
        if (follow3Fragment != null){
            addChildFragment(follow3Fragment);
        }
    }

    /**
     * Called from onCreateView before initViews. The observers fire only once the view lifecycle
     * is started, after onCreateView has returned, so the view fields are set by then.
     * Elapsed-time values are only stored.
     */
    private void observeViewModels() {
        // Both flight-state and UI-state updates go through updateMissionFragments. Only
        // flight-state updates also refresh running missions and handle completion.
        midaRoViewModel.getState().observe(getViewLifecycleOwner(), state -> onMissionStateChanged(state));
        missionViewModel.getFlightState().observe(getViewLifecycleOwner(), state -> onMissionStateUpdate(state));
        missionViewModel.getElapsedTime().observe(getViewLifecycleOwner(), timestamp -> onTimestampChanged(timestamp));
    }

    /**
     * Acts on finish states only; every other state falls through with no effect. A mission finish
     * calls a finish method, which hides the panel, drops the fragment and controller and writes
     * IDLE; it then clears the map overlays and shows a toast. Automatic flight finishes have no
     * fragment, so they hide the panel and write IDLE directly.
     */
    private void handleMissionComplete(MissionState state) {
        switch (state) {
            // Saving a history route ends the linear route without a toast.
            case LINER_HISTORY_SAVE_FINISH:

                finishLinearRoute();

                clearRouteMap();
                break;

            case POINT2POINT_FINISH:

                finishPointToPoint();

                clearPointMap();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_follow_point_to_point_complete), Toast.LENGTH_SHORT);
                break;

            case FOLLOW_FINISH:

                // The follow-3 toast uses the generic follow name. The classic path names the mode
                // kept in followMode; for example, followMode 1 formats x8_ai_done with the
                // parallel label.
                if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2) {
                    finishFollow3();

                    String tip = String.format(getString(R.string.x8_ai_done), getString(R.string.x8_ai_fly_follow));

                    X8ToastUtil.showToast(getContext(), tip, Toast.LENGTH_SHORT);


                }else {
                    finishFollow();
                    String str = "";

                    switch (followMode) {

                        case 0:
                            str = String.format(getString(R.string.x8_ai_done), getString(R.string.x8_ai_fly_follow_normal));
                            break;
                        case 1:
                            str = String.format(getString(R.string.x8_ai_done), getString(R.string.x8_ai_fly_follow_parallel));

                            break;

                        case 2:
                            str = String.format(getString(R.string.x8_ai_done), getString(R.string.x8_ai_fly_follow_lockup));

                            break;
                    }
                    X8ToastUtil.showToast(getContext(), str, Toast.LENGTH_SHORT);

                }
                break;

            case SURROUNDPOINT_FINISH:

                finishSurround();

                clearSurroundMap();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_follow_surround_compelete_tip), Toast.LENGTH_SHORT);

                break;

            case SCREW_FINISH:

                finishScrew();

                clearScrewMap();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_screw_complete), Toast.LENGTH_SHORT);

                break;

            case AERIALPHOTOGRAPH_FINISH:

                finishAerialPhotograph();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_aerail_graph_complete), Toast.LENGTH_SHORT);

                break;

            case TRIPOD_FINISH:

                finishTripod();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_tripod_complete), Toast.LENGTH_SHORT);

                break;

            case HEADINGLOCK_FINISH:

                finishHeadingLock();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_heading_lock_complete), Toast.LENGTH_SHORT);

                break;

            case FIXEDWING_FINISH:

                finishFixedWing();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fixedwing_complete), Toast.LENGTH_SHORT);

                break;

            // After the route is cleared, queries the summary and the version through
            // missionSender. A failure of either is shown as a long toast by onRouteResult or
            // onMissionResult.
            case LINRE_FINISH:

                finishLinearRoute();

                clearRouteMap();

                bindRouteListener();

                bindMissionErrorListener();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_line_compelete_tip), Toast.LENGTH_SHORT);

                break;

            // Handled exactly as LINRE_FINISH.
            case LINRE_FINISH_CONTINUE:

                finishLinearRoute();

                clearRouteMap();

                bindRouteListener();

                bindMissionErrorListener();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_line_compelete_tip), Toast.LENGTH_SHORT);

                break;

            // Automatic takeoff has no fragment to release, so IDLE is written here directly.
            case AUTO_TAKEOFF_FINISH:

                hideStatusBar();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_take_off_complete), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;

            case AUTO_LANDING_FINISH:

                hideStatusBar();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_land_complete), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;

            case AUTO_RETURN_FINISH:

                hideStatusBar();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_return_home_complete), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;

            case FAILSAFE_RETURN_FINISH:

                hideStatusBar();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_disconnect_return_home_complete), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;

            case LOWPOWER_LANDING_FINISH:

                hideStatusBar();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8_ai_fly_lowpower_return_home_complete), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;
            case TRAJECTORY_DELAY_FINISH:
                // Trajectory finish does not call missionManager.stopTracking, unlike the linear,
                // point, surround and screw finishes.
                finishTrajectory();
                clearTrajectoryMap();

                X8ToastUtil.showToast(getContext(), getString(R.string.x8m_midaro_trajectory_complete), Toast.LENGTH_SHORT);
                break;
            case CRUISE_CONTROL_FINISH:
                // Cruise control has no panel here; it gets only a toast and the IDLE write.
                X8ToastUtil.showToast(getContext(), getString(R.string.x8d_cruise_control_exited), Toast.LENGTH_SHORT);
                midaRoViewModel.getState().setValue(MissionState.IDLE);
                break;
        }
    }

    private void bindRouteListener() {
        // Issues one summary query per call. The reply goes to onRouteResult, which acts only on
        // failure.
        missionSender.querySummary((r, data) -> onRouteResult(r, data));
    }

    //绑定暂停，继续监听
    private void bindClickListeners() {
        // clickListener is read now; if it is still null, these views get no listener.
        stateLeftView.setOnClickListener(clickListener);
        stateRightView.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    private void bindMissionErrorListener() {
        // Sends one version request. The reply goes to onMissionResult, which reports only
        // failures.
        missionSender.requestVersion((r, bytes) -> onMissionResult(r, bytes));
    }

    /**
     * Runs after updateMissionFragments, on flight-state emissions only, so the object it calls
     * has already been built for that state. Every running emission repeats the call; non-running
     * states do nothing.
     */
    private void refreshRunningMission(MissionState state) {
        switch (state) {
            case POINT2POINT_RUNNING:
                if (pointController != null) {
                    pointController.startPointMode();
                }
                break;

            case LINRE_RUNNING:

                if (linearRouteController != null) {
                    linearRouteController.onStartClicked();
                }

                break;

            case FOLLOW_RUNNING:
                // Same modelIndex split as in updateMissionFragments, so the object called here is
                // the one built for that path.
                if (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2){
                    if (follow3Fragment != null) {
                        follow3Fragment.requestStatusIfNeeded();
                    }
                } else {
                    if (followController != null) {
                        followController.syncFollowState();
                    }
                }
                break;

            case SURROUNDPOINT_RUNNING:

                if (surroundController != null) {
                    surroundController.refreshSurroundState();
                }

                break;

            case SCREW_RUNNING:
                if (screwController != null) {
                    screwController.executeSurround();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Order: binding, then view models, observers, view fields and click listeners. The view
     * models must exist before observeViewModels subscribes to them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = MidaroExcuteFragmentBinding.inflate(inflater, container, false);

        // Stores the context into the field inherited from BaseFragment.
        context = getContext();

        midaRoViewModel = getViewModel(UiStateViewModel.class);

        missionViewModel = getViewModel(StatusViewModel.class);//用于监听任务

        observeViewModels();

        initViews();

        bindClickListeners();

        return binding.getRoot();
    }

    private void initViews() {
        rootView = binding.getRoot();
        stateLeftView = binding.imgMidaroBack;
        stateRightView = binding.rlFlagSmall;
        modeIcon = binding.imgAiFlagSmall;
        modeText = binding.tvAiP2pTip;
        leftButton = binding.btnPause;
        rightButton = binding.btnResume;
    }


    /**
     * UI-state path. It records the state and updates fragments and labels, but skips
     * refreshRunningMission and handleMissionComplete, so an IDLE write from a finish method does
     * not loop back into finish handling.
     */
    private void onMissionStateChanged(MissionState state) {
        currentState = state;
        updateMissionFragments(state);
    }


    /**
     * Flight-state path, where order matters. Fragments and controllers are built first so
     * refreshRunningMission can reach them, and completion runs last. A finish state therefore
     * re-attaches a still-live fragment before handleMissionComplete hides and drops it.
     */
    private void onMissionStateUpdate(MissionState state) {
        currentState = state;
        updateMissionFragments(state);
        refreshRunningMission(state);
        handleMissionComplete(state);

    }

    /**
     * Keeps the latest elapsed time; a repeated value returns early.
     */
    private void onTimestampChanged(Long timestamp) {
        if (lastTimestamp == timestamp) {
            return;
        }
        lastTimestamp = timestamp;
    }


    /**
     * Maps the error code to text through ErrorMessages. A failure whose text is empty shows
     * nothing, and a success is ignored.
     */
    private void onRouteResult(CommandResult result, Object data) {
        if (!result.success) {
            String errorText = ErrorMessages.getCameraErrorText(getContext(), result.getErrorCode());

            if (!errorText.isEmpty()) {
                X8ToastUtil.showToast(getContext(), errorText, Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * Same handling as onRouteResult, applied to the version query reply.
     */
    private void onMissionResult(CommandResult result, Object data) {
        if (!result.success) {
            String errorText = ErrorMessages.getCameraErrorText(getContext(), result.getErrorCode());

            if (!errorText.isEmpty()) {
                X8ToastUtil.showToast(getContext(), errorText, Toast.LENGTH_LONG);
            }
        }
    }


    /**
     * Hides the root, hides the aerial fragment's root view and drops both references, then writes
     * IDLE. The fragment stays in the child manager, only with its view hidden.
     */
    public void finishAerialPhotograph() {
        hideStatusBar();

        // Hide and release aerial photography view
        if (aerailFragment != null) {
            aerailFragment.getBinding().getRoot().setVisibility(View.GONE);
            aerailFragment = null;
        }

        if (aerialMission != null) {
            aerialMission = null;
        }

        // The IDLE write runs onMissionStateChanged synchronously while the observer is active.
        // That re-runs updateMissionFragments with the fragments that remain live.
        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    public void finishHeadingLock() {
        hideStatusBar();

        // Hide and release heading lock view
        if (headingLockFragment != null) {
            headingLockFragment.getBinding().getRoot().setVisibility(View.GONE);
            headingLockFragment = null;
        }
        if (headingLockMission != null) {
            headingLockMission = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    /**
     * Stops the tracker before the fields are cleared; missionManager must be non-null.
     */
    public void finishLinearRoute() {
        hideStatusBar();

        // Stop missionManager
        missionManager.stopTracking();
        // Hide and release linear route view
        if (linearRouteFragment != null) {
            linearRouteFragment.getBinding().getRoot().setVisibility(View.GONE);
            linearRouteFragment = null;
        }

        // Release linear route controller
        if (linearRouteController != null) {
            linearRouteController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Clear linear route map
    public void clearRouteMap() {
        // Remove map listener
        mapHelper.setListener(null);

        // Clear map routes
        if (mapHelper.getRouteMap() == null) return;
        // The listener is removed even when no route map exists. When there is a map, its straight
        // line is reset and the route removed.
        mapHelper.getRouteMap().showStraightLine();
        mapHelper.getRouteMap().removeRoute();
    }

    /**
     * Same teardown as finishLinearRoute, applied to the point-to-point fragment and controller.
     */
    public void finishPointToPoint() {
        hideStatusBar();

        // Stop missionManager
        missionManager.stopTracking();

        // Hide and release point-to-point view
        if (pointToPointFragment != null) {
            pointToPointFragment.getBinding().getRoot().setVisibility(View.GONE);
            pointToPointFragment = null;
        }

        // Release point controller
        if (pointController != null) {
            pointController = null;
        }
        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Clear point-to-point map points
    public void clearPointMap() {
        // Clear map point information
        if (mapHelper.getRouteEditor() == null) return;
        // Stops drawing, releases the editor's layers, then initialises new ones, leaving the
        // editor ready for the next mission; all of this is skipped when there is no editor.
        // Unlike the other clear methods, this one keeps the map listener.
        mapHelper.getRouteEditor().stopDrawing();
        mapHelper.getRouteEditor().releaseLayers();
        mapHelper.getRouteEditor().initLayers();
    }

    /**
     * Removes the SAR fragment through a transaction instead of hiding its view, and does not
     * touch the root visibility or the tracker.
     */
    public void finishSar() {
        // Delete existing sarFragment view
        if (sarFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(sarFragment)
                    .commitAllowingStateLoss();
            sarFragment = null;
        }

        // Release existing sarController
        if (sarController != null) {
            sarController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    /**
     * Also asks the screw controller to stop before dropping it.
     */
    public void finishScrew() {
        hideStatusBar();

        // Stop missionManager
        missionManager.stopTracking();


        // Hide and release screw view
        if (screwFragment != null) {
            screwFragment.getBinding().getRoot().setVisibility(View.GONE);
            screwFragment = null;
        }

        // Release screw controller
        if (screwController != null) {
            screwController.requestStop();
            screwController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Clear screw map related information
    public void clearScrewMap() {
        // Remove map listener
        mapHelper.setListener(null);

        // Clear map animation points
        if (mapHelper.getRouteAnimator() == null) return;
        // Pauses and then resumes the animator; skipped when there is none.
        mapHelper.getRouteAnimator().pause();
        mapHelper.getRouteAnimator().resume();
    }

    /**
     * The surround controller is told to stop before it is dropped.
     */
    public void finishSurround() {
        hideStatusBar();

        // Stop missionManager
        missionManager.stopTracking();

        // Hide and release surround view
        if (surroundFragment != null) {
            surroundFragment.getBinding().getRoot().setVisibility(View.GONE);
            surroundFragment = null;
        }

        // Release surround controller
        if (surroundController != null) {
            surroundController.stopSurround();
            surroundController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Clear surround map related information
    public void clearSurroundMap() {
        // Remove map listener
        mapHelper.setListener(null);

        // Clear map animation points
        if (mapHelper.getRouteAnimator() == null) return;
        // Same steps as clearScrewMap.
        mapHelper.getRouteAnimator().pause();
        mapHelper.getRouteAnimator().resume();
    }

    /**
     * Hides and drops the trajectory fragment and controller without calling stopTracking.
     */
    public void finishTrajectory() {
        hideStatusBar();

        // Hide and release trajectory view
        if (trajectoryFragment != null) {
            trajectoryFragment.getBinding().getRoot().setVisibility(View.GONE);
            trajectoryFragment = null;
        }

        // Release trajectory controller
        if (trajectoryController != null) {
            trajectoryController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Clear trajectory map related information
    public void clearTrajectoryMap() {
        // Remove map listener
        mapHelper.setListener(null);

        // Clear map points
        if (mapHelper.getRouteMap() == null) return;
        // Same steps as clearRouteMap.
        mapHelper.getRouteMap().showStraightLine();
        mapHelper.getRouteMap().removeRoute();
    }

    /**
     * Tripod has no fragment or controller, so finishing only hides the root and writes IDLE.
     */
    public void finishTripod() {
        hideStatusBar();
        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    // Reset busy flag
    public void resetSignalFlag() {
        // LiveData setValue must be called on the main thread.
        missionViewModel.getBusy().setValue(false);
    }

    // Set missionManager
    public void setTrackController(TrackController missionManager) {
        // Fragments already built keep the tracker they were given, except follow-3, which is
        // reassigned on every follow emission.
        this.missionManager = missionManager;
    }

    // Set missionSender
    public void setMissionSender(CommandApi missionSender) {
        this.missionSender = missionSender;
    }

    /**
     * Delegates only to the classic follow controller; on the follow-3 path it does nothing.
     */
    public void refreshFollowMode() {
        if (followController != null) {
            followController.refreshFollowMode();
        }
    }

    public void showStatusBar() {
        // Shows the whole root, child container included.
        rootView.setVisibility(View.VISIBLE);
    }

    // Set dialog listener
    public void setDialogListener(DoubleDialog.DoubleDialogListener listener) {
        this.dialogListener = listener;
    }

    /**
     * Returns the last state from either stream, which is IDLE right after a finish.
     */
    public MissionState getCurrentState() {
        return currentState;
    }

    // Set commandSender
    public void setCommandSender(DroneCommandFacade commandSender) {
        this.commandSender = commandSender;
    }

    public TrackController getMissionManager() {
        return missionManager;
    }

    // Set droneControl
    public void setDroneControl(FlightCommandFacade droneControl) {
        this.droneControl = droneControl;
    }

    /**
     * Must be set before any clear method runs and before a state that builds a map-backed
     * fragment arrives.
     */
    public void setMapHelper(MapViewController mapHelper) {
        this.mapHelper = mapHelper;
    }

    // Get ViewBinding
    public MidaroExcuteFragmentBinding getBinding() {
        return binding;
    }

    /**
     * Holds 0, the int default, until a follow fragment has reported its mode.
     */
    public int getFollowMode() {
        return followMode;
    }

    // Get and set time
    public long getLastTimestamp() {
        return lastTimestamp;
    }

    /**
     * Overrides the value that refreshLinearRouteProgress forwards to the linear controller.
     */
    public void setLastTimestamp(long timestamp) {
        lastTimestamp = timestamp;
    }

    /**
     * Writing a state to this view model runs updateMissionFragments, the same way the finish
     * methods do.
     */
    public UiStateViewModel getViewModel() {
        return midaRoViewModel;
    }

    // Set pause and resume listener
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void hideStatusBar() {
        // Hides the whole root, child container included; the label and icon keep their last
        // values.
        rootView.setVisibility(View.GONE);
    }

    public void showMissionDialog(int titleRes, int contentRes) {
        // Returns without showing when the fragment is not attached. For example, a first call
        // with titles A and B builds the dialog, and a later call with C and D shows the A and B
        // dialog again until dismissDialog clears it.
        if (isDetached() || !isAdded()) return;

        if (missionDialog == null) {
            String title = requireContext().getString(titleRes);
            String content = requireContext().getString(contentRes);
            missionDialog = new DoubleDialog(requireContext(), title, content, dialogListener);
        }
        missionDialog.show();
    }

    /** Returns false, and leaves the route as it is, while the route's screen has no view to draw it in yet. */
    public boolean refreshLinearRouteProgress() {
        // A null linearRouteFragment passes this check, so with no linear panel the method still
        // resets the map line and returns true.
        if (linearRouteFragment != null && linearRouteFragment.getView() == null) return false;
        // Clear previous data
        if (mapHelper.getRouteMap() != null) mapHelper.getRouteMap().showStraightLine();
        // Reload route information
        if (linearRouteController != null) {
            // Passes lastTimestamp, which is -1 if no elapsed time has arrived yet.
            linearRouteController.loadLineInfo(lastTimestamp);
        }
        return true;
    }

    /**
     * Fans one device acknowledgement out to every live mission object, skipping absent ones. Only
     * the aerial and heading-lock helpers receive the state itself.
     */
    public void notifyDeviceAck(FcSportState state) {
        if (surroundController != null) {
            surroundController.updateRemoteMode();
        }
        if (screwController != null) {
            screwController.updateControlState();
        }
        if (aerialMission != null) {
            aerialMission.showAttitude(state);
        }
        if (headingLockMission != null) {
            headingLockMission.updateHeading(state);
        }
        if (fixedWingFragment != null) {
            fixedWingFragment.updateSpeedTip();
        }
        if (sarController != null) {
            sarController.refresh();
        }
    }

    // Reset all missions
    public void resetAllMissions() {
        // Each finish call writes IDLE, so this emits IDLE twelve times through the UI-state
        // stream. Six of those calls invoke missionManager.stopTracking, so the tracker must be
        // set.
        finishLinearRoute();
        finishPointToPoint();
        finishFollow();
        finishFollow3();
        finishSurround();
        finishScrew();
        finishTrajectory();
        finishAerialPhotograph();
        finishTripod();
        finishHeadingLock();
        finishFixedWing();
        finishSar();
    }

    // Clear all map information
    public void clearAllMaps() {
        // Every step uses mapHelper, so it must be set. Each clear skips its own part when the
        // matching map object is absent.
        clearRouteMap();
        clearPointMap();
        clearSurroundMap();
        clearScrewMap();
        clearTrajectoryMap();
    }

    // Release mission dialog
    public void dismissDialog() {
        // Dismisses and drops the dialog, so the next showMissionDialog builds it with new texts
        // and the current listener.
        if (missionDialog != null) {
            missionDialog.dismiss();
            missionDialog = null;
        }
    }

    /**
     * Only the fragment is hidden and dropped; fixed-wing has no controller.
     */
    public void finishFixedWing() {
        hideStatusBar();

        if (fixedWingFragment != null) {
            fixedWingFragment.getBinding().getRoot().setVisibility(View.GONE);
            fixedWingFragment = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }

    /**
     * The follow-3 fragment is removed through removeChildFragment rather than hidden, and there
     * is no follow-3 controller to release.
     */
    public void finishFollow3() {
        hideStatusBar();

        missionManager.stopTracking();

        if (follow3Fragment != null) {
            removeChildFragment(follow3Fragment);
            follow3Fragment = null;
        }



        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }
    /**
     * The follow controller is cancelled before its reference is dropped.
     */
    public void finishFollow() {
        hideStatusBar();

        // Stop missionManager
        missionManager.stopTracking();

        // Hide and release follow mode view
        if (followFragment != null) {
            followFragment.getBinding().getRoot().setVisibility(View.GONE);
            followFragment = null;
        }

        // Release follow mode controller
        if (followController != null) {
            followController.cancelFollow();
            followController = null;
        }

        midaRoViewModel.getState().setValue(MissionState.IDLE);
    }
}
