/*
 * Drives the side panel of an AI line mission: route summary, per-point editing and the map
 * buttons, all tuned by the current MissionState. onCreateView inflates the binding, registers
 * LiveData observers, looks up and configures every view, wires listeners and then shows the
 * history or offline dialog for those modes. The host must call setRouteMode, setRouteManager,
 * setRouteListener, setClickListener and setCallback before the view is created, because
 * findViews, configureRouteController and the observers read those fields. The host also calls
 * setRoutePoint before point editing, since selectAction, buildRouteInfo and the rotate tab write
 * into that shared point. Route time comes from walking the route map's waypoints, adding
 * per-action seconds and per-segment flight times for the chosen speed, and the result feeds the
 * time label and getRouteTimeSeconds.
 */
package midaro;

import app.flightlog.ui.LinePointAdapter;

import velvotor.TouchLineDrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import base.BaseFragment;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.widget.DoubleDialog;
import com.briritor.app.x8s.widget.TwoStateImageView;
import com.briritor.app.x8s.widget.X8AiTipWithCloseView;
import com.briritor.app.x8s.widget.X8PlusMinusSeekBar2;
import com.briritor.app.x8s.widget.X8SpeedPlusMinusSeekBar;
import com.briritor.app.x8s.widget.X8TabHost;
import com.briritor.widget.SwitchButton;

import app.config.AppConfig;

import app.x8s.databinding.VelvoTorExcuteFragmentBinding;

import app.dialog.MessageDialog;

import divider.GridDividerDecoration;

import aircraft.state.DroneManager;

import java.util.List;
import java.util.Objects;

import line.LineInfo;

import map.view.MapViewController;

import view.MapMarkerView;

import app.model.AiMode;
import app.model.MissionState;

import point.AiLinePoint;

import ai.flight.ui.TrackController;

import util.UnitFormatter;

import app.util.Logger;
import app.util.NumberFormatUtil;

import app.camera.viewmodel.StatusViewModel;
import app.camera.viewmodel.UiStateViewModel;

/**
 * The context field and getViewModel used below are inherited from BaseFragment. Most public
 * methods are called by the host after onCreateView and dereference view fields without null
 * checks; hideAllViews is the one that guards each view.
 */
public class AiLineFragment extends BaseFragment {

   private X8AiTipWithCloseView tipView;
   private TouchLineDrawer rotationHelper;
   private TrackController callback;
   private UiStateViewModel deviceViewModel;
   private StatusViewModel routeViewModel;
   private TextView modeHintText;
   private View mainPanel;
   private View slidePanel;
   private ImageView expandButton;
   private View footerView;
   private Button confirmButton;
   private TextView titleText;
   private ImageView editButton;
   private View routePanel;
   private X8SpeedPlusMinusSeekBar speedSeekBar;
   private TextView followDistanceText;
   private TextView followTimeText;
   private TextView followSpeedText;
   private X8TabHost rotateTabHost1;
   private X8TabHost rotateTabHost2;
   private X8TabHost routeCycleModeTabs;
   private X8TabHost disconnectTabs;
   private X8TabHost executeEndTabs;
   private SwitchButton recordLapseSwitch;
   private SwitchButton photoLapseSwitch;
   private RelativeLayout recordLapseLayout;
   private RelativeLayout photoLapseLayout;
   private RecyclerView recordLapseList;
   private RecyclerView photoLapseList;
   private LinePointAdapter recordLapseAdapter;
   private LinePointAdapter photoLapseAdapter;
   private TextView followSizeText;
   private TextView cycleTimeText;
   private X8PlusMinusSeekBar2 cycleSeekBar;
   private View pointPanel;
   private X8TabHost rotateTabHost;
   private TwoStateImageView videoButton;
   private TwoStateImageView photoButton;
   private TwoStateImageView mapSelectButton;
   private ImageView recordIcon;
   private TwoStateImageView lockIcon;
   private ImageView rotateIcon;
   private TextView rotateText;
   private RelativeLayout bindRelative;
   private TextView followPosText;
   private CheckBox gridToggle;
   private View bindPointBar;
   private Button bindPointButton;
   private RecyclerView bindPointList;
   private RecyclerView pointList;
   private TextView bindPointLabel;
   private TextView bindPointText;
   private View rotateGroup;
   private X8PlusMinusSeekBar2 heightSeekBar;
   private TextView heightText;
   private View actionItem1;
   private View actionItem2;
   private View actionItem3;
   private View actionItem5;
   private View actionItem6;
   private View actionItem7;
   /**
    * Action code of the highlighted action icon. selectAction writes it, and buildRouteInfo copies
    * it into routeInfo.
    */
   private int selectedActionIndex;
   /**
    * Seven action icons, filled in findViews in the order of the action codes, so index i is the
    * icon for action i.
    */
   private View[] actionViews = new View[7];
   private VelvoTorExcuteFragmentBinding binding;
   private MapMarkerView routeListener;
   /**
    * The point currently being edited, set by setRoutePoint. It stays null until then, and
    * selectAction, buildRouteInfo and the bind rotate tab all write into it.
    */
   private AiLinePoint routeInfo;
   /**
    * Drives every mode switch in this class. It must be non-null before onCreateView, because
    * switching on a null enum throws NullPointerException.
    */
   private MissionState routeMode;
   private MapViewController routeManager;
   /**
    * Set from the recording LiveData in onLoadingChanged; while true, updateTipVisibility and
    * hideAllViews keep recordIcon hidden.
    */
   private boolean flyingState;
   private boolean tipEnabled = true;
   /**
    * True from animatePanelInTo until hidePanel. The slide-out end listener checks it so that a
    * panel reopened mid-animation is not hidden.
    */
   private boolean panelExpanded;
   /**
    * Off-screen translation for the slide animations. It stays 0 until animatePanelIn measures the
    * panel after layout, and a 0 here makes animatePanelInTo post a measurement first.
    */
   private int panelWidth;
   private View.OnClickListener clickListener;
   private TextView routeHintText;
   private MessageDialog historyDialog;
   private MessageDialog offlineDialog;
   private TextView gimbalOrientationText;
   private View gimbalOrientationLabel;
   private TextView actionOrientationText;
   private View actionOrientationLabel;
   private DoubleDialog saveDialog;
   private DoubleDialog recordLapseDialog;
   private DoubleDialog photoLapseDialog;
   private DoubleDialog deleteDialog;
   /**
    * Last yaw mode passed to the waypoints: 0, 1 or 2, as chosen in applyOrientation or
    * onOrientationChanged.
    */
   private int orientationMode;
   /**
    * Last route time estimate in whole seconds. The speed seek bar rounds it up, while
    * showRouteView and bindRouteInfo round to nearest, so 12.2 s shows 13 after a drag but 12
    * after showRouteView.
    */
   private int routeTimeSeconds;
   /**
    * Becomes true when updateViewsForMode handles one of the three confirm modes; setDataReady
    * lets the host reset it.
    */
   private boolean dataReady;

   /**
    * Estimated seconds for the whole route at the given speed, returning 0 for a null waypoint
    * list and for an empty one. Example with three points whose actions are 0, 4 and 6: the first
    * point adds 0, the second adds 1 + 15 + its segment time, the third adds 4 + 15 + its segment
    * time, so the total is 35 plus both segment durations.
    */
   private float calcTotalRouteSeconds(float speed) {
      List<AiLinePoint> points = this.routeManager.getRouteMap().getWaypoints();
      float total = 0.0F;
      if (points == null) {
         return 0.0F;
      }
      int size = points.size();
      for (int i = 0; i < size; ++i) {
         float segment;
         // The first point has no previous point to fly from, so it only contributes its action
         // time.
         if (i == 0) {
            segment = this.actionTimeOf(points.get(i).getAction());
         } else {
            AiLinePoint previous = points.get(i - 1);
            AiLinePoint current = points.get(i);
            // Later points add their action time plus a fixed 15 s straight into total. The
            // segment flight time is added below, after the branch, so every later point
            // contributes both amounts.
            total = total + this.actionTimeOf(current.getAction()) + 15.0F;
            // Passes the heights twice: once as plain floats for the climb math and once inside
            // the points for the map distance.
            segment = this.computeSegmentDuration(current.getHeight(), previous.getHeight(), previous, current, speed);
         }
         total += segment;
      }
      return total;
   }

        /**
         * Built on first use and then reused. Its callback is the empty noOp, so dismissing it
         * changes nothing in this fragment; the message appends the fly-carefully line to the
         * history tip.
         */
        private void showHistoryDialog() {
            if (this.historyDialog == null) {
                this.historyDialog = new MessageDialog(
                        this.requireContext(),
                        this.getString(R.string.x8_ai_fly_lines_route_history_dialog_title),
                        this.getString(R.string.x8_ai_fly_lines_route_history_dialog_tip) + "\n" + this.getString(R.string.x8_ai_fly_lines_route_fly_carefully),
                        () -> noOp()
                );
            }

            this.historyDialog.show();
        }


    /**
     * Same lazy build-once pattern as showHistoryDialog, with the offline texts and the empty
     * noOpAction callback.
     */
    private void showOfflineDialog() {
            if (this.offlineDialog == null) {
                this.offlineDialog = new MessageDialog(
                        this.requireContext(),
                        this.getString(R.string.x8_ai_fly_lines_route_offline_dialog_title),
                        this.getString(R.string.x8_ai_fly_lines_route_offline_dialog_tip) + "\n" + this.getString(R.string.x8_ai_fly_lines_route_fly_carefully),
                        () -> noOpAction()
                );
            }

            this.offlineDialog.show();
        }


        /**
         * Reached from onPhotoLapseToggled when the switch reports false. The dialog is created
         * once, with the context current at that first call, and reused afterwards.
         */
        private void showPhotoLapseTip() {
      if (this.photoLapseDialog == null) {
         String title = this.requireContext().getString(R.string.x8_ai_fly_lines_route_photo_lapse_dialog_title);
         String tip = this.getContext().getString(R.string.x8_ai_fly_lines_route_photo_lapse_dialog_tip);
         String routeTip = this.getContext().getString(R.string.x8_ai_fly_lines_route_dialog_tip);
         this.photoLapseDialog = new DoubleDialog(this.getContext(), title, tip + "\n" + routeTip, this.getContext().getString(R.string.x8_setting_fc_loastaction_tips_content_cancel), this.getContext().getString(R.string.x8_setting_fc_loastaction_tips_content_confirm), new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
               // Confirming makes photo lapse and record lapse mutually exclusive: the photo
               // interval grid appears, the record grid hides, and the two switches are set to
               // match. Cancelling leaves both switches as they were.
               AiLineFragment.this.photoLapseLayout.setVisibility(View.VISIBLE);
               AiLineFragment.this.recordLapseLayout.setVisibility(View.GONE);
               AiLineFragment.this.recordLapseSwitch.setSwitchState(false);
               AiLineFragment.this.photoLapseSwitch.setSwitchState(true);
            }
         });
      }

      this.photoLapseDialog.show();
   }

   /**
    * Mirror of showPhotoLapseTip for record lapse, reached when the record switch reports false.
    */
   private void showRecordLapseTip() {
      if (this.recordLapseDialog == null) {
         String title = this.requireContext().getString(R.string.x8_ai_fly_lines_route_record_lapse_dialog_title);
         String tip = this.getContext().getString(R.string.x8_ai_fly_lines_route_record_lapse_dialog_tip);
         String routeTip = this.getContext().getString(R.string.x8_ai_fly_lines_route_dialog_tip);
         this.recordLapseDialog = new DoubleDialog(this.getContext(), title, tip + "\n" + routeTip, this.getContext().getString(R.string.x8_setting_fc_loastaction_tips_content_cancel), this.getContext().getString(R.string.x8_setting_fc_loastaction_tips_content_confirm), new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
               // Confirming shows the record interval grid, hides the photo grid and flips both
               // switches so that only record lapse is on.
               AiLineFragment.this.recordLapseLayout.setVisibility(View.VISIBLE);
               AiLineFragment.this.photoLapseLayout.setVisibility(View.GONE);
               AiLineFragment.this.photoLapseSwitch.setSwitchState(false);
               AiLineFragment.this.recordLapseSwitch.setSwitchState(true);
            }
         });
      }

      this.recordLapseDialog.show();
   }

   /**
    * Heading from one point to the next as computed by the route map; the orientation methods
    * store it as each point's yaw.
    */
   private float segmentBearing(AiLinePoint from, AiLinePoint to) {
      return this.routeManager.getRouteMap().getAngle(from, to);
   }

   /**
    * Opens the panel. The expand button is swapped for the panel and the footer, then the panel
    * slides in from the right over 300 ms by animating translationX from panelWidth to 0.
    */
   private void animatePanelInTo() {
      this.expandButton.setVisibility(View.GONE);
      this.mainPanel.setVisibility(View.VISIBLE);
      this.footerView.setVisibility(View.VISIBLE);
      this.panelExpanded = true;
      if (this.panelWidth == 0) {
         // width is not known before layout, so measure it once the panel is posted
         this.slidePanel.setAlpha(0.0F);
         this.slidePanel.post(() -> AiLineFragment.this.animatePanelIn());
      } else {
         // Reuses the width cached by an earlier animatePanelIn, so later openings start at once
         // without posting.
         ObjectAnimator animator = ObjectAnimator.ofFloat(this.slidePanel, "translationX", new float[]{this.panelWidth, 0.0F});
         animator.setDuration(300L);
         animator.start();
      }
   }

   /**
    * Called at the end of onCreateView. Only the offline and history confirm modes get an
    * informational dialog; other modes show none.
    */
   private void showDialogForMode() {
      MissionState mode = this.routeMode;
      if (mode == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
         this.showOfflineDialog();
      } else if (mode == MissionState.LINRE_HISTORY_ROUNT_CONFIRM) {
         this.showHistoryDialog();
      }

   }

   /**
    * Shows or hides the map buttons for the current mode, using the recording value passed through
    * onLoadingChanged. Modes outside the three listed confirm groups change nothing, dataReady
    * included.
    */
   private void updateViewsForMode(Boolean show) {
      switch (routeMode) {
         case LINRE_OFFLINE_ROUNT_CONFIRM:
         case LINRE_STRAIGHT_ROUNT_CONFIRM:
            // In offline and straight confirm modes the tip needs both show and the host's
            // setShowTip flag.
            tipView.setVisibility(show && tipEnabled ? View.VISIBLE : View.GONE);
            tipView.setTipText(getString(R.string.x8_ai_fly_lines_map_select_tip));
            videoButton.setVisibility(show ? View.VISIBLE : View.GONE);
            photoButton.setVisibility(show ? View.VISIBLE : View.GONE);
            recordIcon.setVisibility(View.GONE);
            mapSelectButton.setVisibility(View.GONE);
            modeHintText.setVisibility(View.GONE);
            lockIcon.setVisibility(View.GONE);
            // The rotate icon and text follow show only while tab 0 is selected. With tab 1 they
            // keep whatever visibility they already had.
            if (rotateTabHost1 != null && rotateTabHost1.getSelectIndex() == 0) {
               rotateIcon.setVisibility(show ? View.VISIBLE : View.GONE);
               rotateText.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            dataReady = true;
            break;
         // Fly-confirm inverts the rule: while show is true the tip, photo button, map-select
         // button and hint are hidden, and the video button is shown.
         case LINRE_FLY_ROUNT_CONFIRM:
            tipView.setVisibility(show ? View.GONE : View.VISIBLE);
            tipView.setTipText(getString(R.string.x8_ai_fly_lines_vedio_select_tip));
            videoButton.setVisibility(show ? View.VISIBLE : View.GONE);
            photoButton.setVisibility(show ? View.GONE : View.VISIBLE);
            recordIcon.setVisibility(View.GONE);
            mapSelectButton.setVisibility(show ? View.GONE : View.VISIBLE);
            modeHintText.setVisibility(show ? View.GONE : View.VISIBLE);
            lockIcon.setVisibility(View.GONE);
            rotateIcon.setVisibility(View.GONE);
            rotateText.setVisibility(View.GONE);
            dataReady = true;
            break;
         // History confirm hides every button except the lock icon, which follows show.
         case LINRE_HISTORY_ROUNT_CONFIRM:
            tipView.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            photoButton.setVisibility(View.GONE);
            recordIcon.setVisibility(View.GONE);
            mapSelectButton.setVisibility(View.GONE);
            lockIcon.setVisibility(show ? View.VISIBLE : View.GONE);
            rotateIcon.setVisibility(View.GONE);
            rotateText.setVisibility(View.GONE);
            dataReady = true;
            break;
         default:
            break;
      }

   }

   // Flight time of one segment: the longer of horizontal and vertical travel time,
   // with the vertical speed capped at 4 when climbing and 3 when descending.
   private float computeSegmentDuration(float height, float previousHeight, AiLinePoint previous, AiLinePoint current, float speed) {
      // Example climbing: distance 40, height gain 30, speed 10 gives an angle of about 36.87°.
      // Horizontal speed is then 8 and vertical speed 6, capped to 4, so vertical time is 7.5
      // against horizontal time 5, and 7.5 is returned. Descending the same amount caps at 3 and
      // gives 10.
      float distance = routeManager.getRouteMap().calculateDistance(previous, current);
      float heightDiff = height - previousHeight;
      boolean climbing;
      // The climb direction is recorded before the difference is made positive, because the two
      // directions have different vertical speed caps.
      if (heightDiff >= 0.0F) {
         climbing = true;
      } else {
         climbing = false;
         heightDiff = previousHeight - height;
      }

      // Elevation angle of the segment. The trip through degrees and a float cast only narrows
      // precision. With a zero distance and a height change, the ratio is infinite, the angle is
      // 90°, horizontal time comes out as 0 and the vertical time is chosen.
      double angle = Math.toRadians((float)Math.toDegrees(Math.atan(heightDiff / distance)));
      float horizontalSpeed = (float)Math.cos(angle) * speed;
      float verticalSpeed = (float)Math.sin(angle) * speed;
      if (climbing && verticalSpeed > 4.0F) {
         verticalSpeed = 4.0F;
      } else if (!climbing && verticalSpeed > 3.0F) {
         verticalSpeed = 3.0F;
      }

      float verticalTime = heightDiff / verticalSpeed;
      float horizontalTime = distance / horizontalSpeed;
      // The negated comparison picks horizontal time whenever vertical time is not larger. That
      // covers a level segment, where 0/0 gives NaN for vertical time and every comparison with
      // NaN is false.
      return !(verticalTime > horizontalTime) ? horizontalTime : verticalTime;
   }

        /**
         * LiveData waits until the view lifecycle is started before it delivers values, so these
         * callbacks run after findViews and bindListeners have filled the fields they touch, even
         * though they are registered first.
         */
        private void observeViewModels() {
            deviceViewModel.getRecording().observe(getViewLifecycleOwner(), value -> {
                onLoadingChanged(value);
            });
            routeViewModel.getFlightState().observe(getViewLifecycleOwner(), value -> {
                onRouteStateChanged(value);
            });
            routeViewModel.getReady().observe(getViewLifecycleOwner(), value -> {
                updateTipVisibility(value);
            });
            routeViewModel.getBusy().observe(getViewLifecycleOwner(), value -> {
                onFlyingChanged(value);
            });
        }

        /**
         * Most clickable views share the host's single clickListener, which has to tell them apart
         * by the view it receives.
         */
        @SuppressLint("ClickableViewAccessibility")
        private void bindListeners() {
            footerView.setOnClickListener(clickListener);
            // Returning false leaves the touch unconsumed, so the footer's click listener still
            // receives the tap.
            footerView.setOnTouchListener((v, event) -> {
                return ignoreTouch(v, event);
            });
            confirmButton.setOnClickListener(clickListener);
            expandButton.setOnClickListener(clickListener);

            editButton.setOnClickListener(clickListener);
            photoButton.setOnClickListener(clickListener);
            mapSelectButton.setOnClickListener(clickListener);
            recordIcon.setOnClickListener(clickListener);
            lockIcon.setOnClickListener(clickListener);
            videoButton.setOnClickListener(clickListener);
            // The TouchLineDrawer is placed over the execute container with the rotate icon and
            // text. Each (index, mode) it reports is forwarded to the route map's updateRotation.
            rotationHelper = new TouchLineDrawer(binding.excuteContainer, rotateIcon, rotateText);
            rotationHelper.setListener((index, mode) -> {
                onRotationChanged(index, mode);
            });
            // Runs after every view is bound, and also needs routeManager and routeListener to be
            // set already.
            configureRouteController();
            cycleSeekBar.setListener(new X8PlusMinusSeekBar2.OnSeekChangeListener() {
                @Override
                public void onStartSeek(int index, int value) {
                }

                @Override
                @SuppressLint({"SetTextI18n"})
                public void onProgressChanged(int index, int value) {
                    // The cycle bar runs 0 to 10, as set in findViews, and its raw value is shown.
                    AiLineFragment.this.cycleTimeText.setText("" + value);
                }

                @Override
                public void onStopSeek(int index, int value) {
                }
            });
            speedSeekBar.setListener(new X8SpeedPlusMinusSeekBar.OnSeekChangeListener() {
                @Override
                public void onProgressChanged(int index, int value) {
                    // Progress is speed in tenths: 30 means 3.0, and the range set in findViews
                    // allows 1.0 up to 10.0 or 14.0.
                    float speed = value / 10.0F;
                    String speedText = UnitFormatter.formatSpeed(speed, 1, true);
                    AiLineFragment.this.followSpeedText.setText(speedText);
                    // Rounds up, so a route of 12.2 s reads 13 S while the bar is dragged.
                    AiLineFragment.this.routeTimeSeconds = (int) Math.ceil(AiLineFragment.this.calcTotalRouteSeconds(speed));
                    AiLineFragment.this.followTimeText.setText(AiLineFragment.this.routeTimeSeconds + "S");
                }

                @Override
                @SuppressLint({"SetTextI18n"})
                public void onStartSeek(int index, int value) {
                }

                @Override
                public void onStopSeek(int index, int value) {
                }
            });
            actionItem1.setOnClickListener(clickListener);
            actionItem2.setOnClickListener(clickListener);
            actionItem3.setOnClickListener(clickListener);
            actionItem5.setOnClickListener(clickListener);
            actionItem6.setOnClickListener(clickListener);
            actionItem7.setOnClickListener(clickListener);
            gridToggle.setOnClickListener(clickListener);
            heightSeekBar.setListener(new X8PlusMinusSeekBar2.OnSeekChangeListener() {
                @Override
                public void onStartSeek(int index, int value) {
                }

                @Override
                @SuppressLint({"SetTextI18n"})
                public void onProgressChanged(int index, int value) {
                    // Reads the bar's own progress and shows it with an M suffix instead of using
                    // the callback value.
                    AiLineFragment.this.heightText.setText(AiLineFragment.this.heightSeekBar.getProgress() + "M");
                }

                @Override
                public void onStopSeek(int index, int value) {

                }
            });
            bindPointButton.setOnClickListener(clickListener);
            // Tab host 1 is the orientation choice for offline and straight routes, and tab host 2
            // the one for fly routes; findViews shows one or the other.
            rotateTabHost1.setOnSelectListener((index, text, lastIndex) -> {
                onRotateSelected(index, text, lastIndex);
            });
            rotateTabHost2.setOnSelectListener((index, text, lastIndex) -> {
                onModeSelected(index, text, lastIndex);
            });
            photoLapseSwitch.setOnSwitchListener((view, on) -> {
                onPhotoLapseToggled(view, on);
            });
            recordLapseSwitch.setOnSwitchListener((view, on) -> {
                onRecordLapseToggled(view, on);
            });
            // The point panel's rotate tab writes its selection straight into routeInfo.
            rotateTabHost.setOnSelectListener((index, text, lastIndex) -> {
                onBindRotateSelected(index, text, lastIndex);
            });
        }

        /**
         * Without a route manager this returns before the marker listener and the route-type
         * supplier are installed, so setRouteManager must come before onCreateView.
         */
        private void configureRouteController() {
            if (this.routeManager == null) {
                return;
            }
            this.routeManager.getRouteMap().setRouteListener(this.routeListener);
            this.routeManager.setListener(() -> {
                return defaultRouteType();
            });
            // Offline and straight confirm start from an empty editable route, and fly-confirm
            // from an empty non-editable one. History and every other mode keep the existing route
            // and editability.
            switch (routeMode) {
                case LINRE_OFFLINE_ROUNT_CONFIRM:
                case LINRE_STRAIGHT_ROUNT_CONFIRM:
                    routeManager.getRouteMap().removeRoute();
                    routeManager.getRouteMap().setEditable(true);
                    routeManager.getRouteMap().setMarkerClickable(true);
                    break;
                case LINRE_FLY_ROUNT_CONFIRM:
                    routeManager.getRouteMap().removeRoute();
                    routeManager.getRouteMap().setEditable(false);
                    routeManager.getRouteMap().setMarkerClickable(true);
                    break;
                default:
                    break;
            }
        }
        /**
         * Binds every view field from the layout and sets the starting ranges, grids and enabled
         * states. It must run before bindListeners, which dereferences these fields.
         */
        @SuppressLint({"ClickableViewAccessibility"})
        private void findViews() {
      this.mainPanel = this.binding.nextView.getRoot();
      this.slidePanel = this.binding.nextView.footerLayout;
      // Consuming every touch on the sliding panel keeps taps on its empty areas from reaching the
      // views underneath.
      this.slidePanel.setOnTouchListener((view, event)-> {
               return AiLineFragment.consumeTouch(view, event);
            });
      this.footerView = this.binding.nextView.footerView;
      this.confirmButton = this.binding.nextView.confirmButton;
      this.expandButton = this.binding.nextImage;
      this.mapSelectButton = this.binding.addImage;
      this.modeHintText = this.binding.indexText;
      this.bindRelative = this.binding.bindRelative;
      this.photoButton = this.binding.deleteImage;
      this.videoButton = this.binding.editImage;
      this.recordIcon = this.binding.vcToggleImage;
      this.lockIcon = this.binding.historyImage;
      this.rotateIcon = this.binding.interestPointImage;
      this.rotateText = this.binding.interestPointText;
      this.rotateIcon.setVisibility(View.GONE);
      this.rotateText.setVisibility(View.GONE);
      this.tipView = this.binding.contentTip;
      this.titleText = this.binding.nextView.titleText;
      this.editButton = this.binding.nextView.dividerImage;
      this.routePanel = this.binding.nextView.topView;
      this.followSizeText = this.routePanel.findViewById(R.id.tv_ai_follow_size);
      this.cycleTimeText = this.binding.nextView.topView.findViewById(R.id.tv_ai_route_cycle_time);
      this.cycleSeekBar = this.binding.nextView.topView.findViewById(R.id.seekbar_route_cycle);
      // Cycle range 0 to 10, starting at 0.
      this.cycleSeekBar.setRange(0, 10);
      this.cycleSeekBar.setProgress(0);
      this.followDistanceText = this.binding.nextView.topView.findViewById(R.id.tv_ai_follow_distance);
      this.followTimeText = this.binding.nextView.topView.findViewById(R.id.tv_ai_follow_time);
      this.followSpeedText = this.binding.nextView.topView.findViewById(R.id.tv_ai_follow_speed);
      this.speedSeekBar = this.binding.nextView.topView.findViewById(R.id.seekbar_fly_speed);
      // AppConfig.modelIndex 1 or 2 allows up to 140 tenths (14.0), and every other value up to
      // 100 (10.0). The default progress of 30 is 3.0.
      if(!(AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2)) {
         this.speedSeekBar.setRange(10, 100);
      }else{
         this.speedSeekBar.setRange(10, 140);
      }
      this.speedSeekBar.setProgress(30);
      this.rotateTabHost1 = this.binding.nextView.topView.findViewById(R.id.x8_ai_line_rorate1);
      // Tab 1 starts selected, and getRotateMode maps that to 2 in the straight, offline and
      // history modes.
      this.rotateTabHost1.setSelect(1);
      this.rotateTabHost2 = this.binding.nextView.topView.findViewById(R.id.x8_ai_line_rorate2);
      this.routeCycleModeTabs = this.binding.nextView.topView.findViewById(R.id.tb_route_cycle_mode);
      this.disconnectTabs = this.binding.nextView.topView.findViewById(R.id.tb_disconnect);
      this.executeEndTabs = this.binding.nextView.topView.findViewById(R.id.tb_ai_excute_end);
      this.recordLapseSwitch = this.binding.nextView.topView.findViewById(R.id.swb_record_lapse);
      this.photoLapseSwitch = this.binding.nextView.topView.findViewById(R.id.swb_photo_lapse);
      this.recordLapseLayout = this.binding.nextView.topView.findViewById(R.id.rl_record_lapse_interval);
      this.photoLapseLayout = this.binding.nextView.topView.findViewById(R.id.rl_photo_lapse_interval);
      this.recordLapseList = this.binding.nextView.topView.findViewById(R.id.ryv_record_lapse_interval);
      // Lapse interval grids use five columns each and get their labels from the string arrays
      // below.
      GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 5);
      this.recordLapseList.setLayoutManager(layoutManager);
      this.recordLapseList.addItemDecoration(new GridDividerDecoration(this.requireContext()));
      this.photoLapseList = this.binding.nextView.topView.findViewById(R.id.ryv_photo_lapse_interval);
      layoutManager = new GridLayoutManager(this.getContext(), 5);
      this.photoLapseList.setLayoutManager(layoutManager);
      this.photoLapseList.addItemDecoration(new GridDividerDecoration(this.requireContext()));
      String[] intervals = this.getResources().getStringArray(R.array.x8m_lapse_interval_record);
      // getRecordLapseIndex and getPhotoLapseIndex later read back the selected position of these
      // adapters.
      this.recordLapseAdapter = new LinePointAdapter(this.getContext(), intervals);
      this.recordLapseList.setAdapter(this.recordLapseAdapter);
      intervals = this.getResources().getStringArray(R.array.x8m_lapse_interval_photo);
      this.photoLapseAdapter = new LinePointAdapter(this.getContext(), intervals);
      this.photoLapseList.setAdapter(this.photoLapseAdapter);
      this.pointPanel = this.binding.nextView.pointView;
      this.followPosText = this.binding.nextView.pointView.findViewById(R.id.tv_ai_follow_pos);
      this.heightText = this.binding.nextView.pointView.findViewById(R.id.tv_height);
      this.actionOrientationLabel = this.binding.nextView.pointView.findViewById(R.id.tv_action_orientation_lable);
      this.actionOrientationText = this.binding.nextView.pointView.findViewById(R.id.tv_action_orientation);
      this.gimbalOrientationLabel = this.binding.nextView.pointView.findViewById(R.id.tv_gimbal_orientation_lable);
      this.gimbalOrientationText = this.binding.nextView.pointView.findViewById(R.id.tv_gimbal_orientation);
      this.heightSeekBar = this.binding.nextView.pointView.findViewById(R.id.seekbar_fly_height);
      ImageView actionNone = this.binding.nextView.pointView.findViewById(R.id.img_ai_line_action_na);
      ImageView actionHover = this.binding.nextView.pointView.findViewById(R.id.img_ai_line_action_hover);
      ImageView actionRecord = this.binding.nextView.pointView.findViewById(R.id.img_ai_line_action_record);
      ImageView actionSlow = this.binding.nextView.pointView.findViewById(R.id.img_ai_lind_action_4xslow);
      ImageView actionOnePhoto = this.binding.nextView.pointView.findViewById(R.id.img_ai_lind_action_one_photo);
      ImageView actionTimedPhoto = this.binding.nextView.pointView.findViewById(R.id.img_ai_lind_action_5s_photo);
      ImageView actionThreePhotos = this.binding.nextView.pointView.findViewById(R.id.img_ai_lind_three_photo);
      this.actionItem1 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item1);
      this.actionItem2 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item2);
      this.actionItem3 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item3);
      this.actionItem5 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item5);
      this.actionItem6 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item6);
      this.actionItem7 = this.binding.nextView.pointView.findViewById(R.id.rl_ai_item7);
      // Array order equals action code, and selectAction compares each index with the code. A code
      // outside 0 to 6 leaves every icon unselected and throws nothing.
      this.actionViews[0] = actionNone;
      this.actionViews[1] = actionHover;
      this.actionViews[2] = actionRecord;
      this.actionViews[3] = actionSlow;
      this.actionViews[4] = actionOnePhoto;
      this.actionViews[5] = actionTimedPhoto;
      this.actionViews[6] = actionThreePhotos;
      this.rotateGroup = this.binding.nextView.pointView.findViewById(R.id.rl_rorate);
      this.rotateTabHost = this.binding.nextView.pointView.findViewById(R.id.x8_ai_line_rorate);
      this.bindPointText = this.binding.nextView.pointView.findViewById(R.id.x8_ai_line_bind_point);
      this.pointList = this.binding.nextView.pointView.findViewById(R.id.ryv_ai_line_point);
      layoutManager = new GridLayoutManager(this.getContext(), 5);
      this.pointList.setLayoutManager(layoutManager);
      this.pointList.addItemDecoration(new GridDividerDecoration(this.requireContext()));
      ((SimpleItemAnimator)Objects.requireNonNull(this.pointList.getItemAnimator())).setSupportsChangeAnimations(false);
      this.gridToggle = this.binding.nextView.agreeCheckBox;
      this.bindPointBar = this.binding.nextView.middleView;
      this.bindPointLabel = this.binding.nextView.middleView.findViewById(R.id.x8_ai_line_bind_point);
      this.bindPointButton = this.binding.nextView.middleView.findViewById(R.id.btn_x8_ai_line_bind_point);
      this.bindPointList = this.binding.nextView.middleView.findViewById(R.id.ryv_ai_line_point);
      this.routeHintText = this.binding.nextView.messageText;
      layoutManager = new GridLayoutManager(this.getContext(), 5);
      this.bindPointList.setLayoutManager(layoutManager);
      this.bindPointList.addItemDecoration(new GridDividerDecoration(this.getContext()));
      ((SimpleItemAnimator)Objects.requireNonNull(this.bindPointList.getItemAnimator())).setSupportsChangeAnimations(false);
      // Starting enabled states: video, photo and expand are off and map select is on.
      this.videoButton.setEnabled(false);
      this.photoButton.setEnabled(false);
      this.expandButton.setEnabled(false);
      this.mapSelectButton.setEnabled(true);
      MissionState mode = this.routeMode;
      // Straight and offline confirm show orientation tab host 1, and fly-confirm shows tab host
      // 2. History and other modes leave both as the layout defines them.
      if (mode != MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM && mode != MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
         if (mode == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            this.rotateTabHost1.setVisibility(View.GONE);
            this.rotateTabHost2.setVisibility(View.VISIBLE);
         }
      } else {
         this.rotateTabHost1.setVisibility(View.VISIBLE);
         this.rotateTabHost2.setVisibility(View.GONE);
      }

   }

   /**
    * Moves routeMode to LINRE_RUNNING once the observed state reports it. No state seen here moves
    * it away again.
    */
   private void onRouteStateChanged(MissionState state) {
      MissionState running = MissionState.LINRE_RUNNING;
      if (state == running && this.routeMode != running) {
         this.routeMode = running;
      }

   }

   /**
    * Controls recordIcon, not the tip: it is visible only when ready is true and the recording
    * flag is false. hideAllViews applies the same rule.
    */
   private void updateTipVisibility(Boolean ready) {
      if (ready && !this.flyingState) {
         this.recordIcon.setVisibility(View.VISIBLE);
      } else {
         this.recordIcon.setVisibility(View.GONE);
      }

   }

   /**
    * A busy value of true marks the icon selected and starts manual tracking with false, and false
    * stops tracking. callback must be set before the first busy value is delivered.
    */
   private void onFlyingChanged(Boolean busy) {
      if (busy) {
         this.recordIcon.setSelected(true);
         this.callback.startTrackingManual(false);
      } else {
         this.recordIcon.setSelected(false);
         this.callback.stopTracking();
      }

   }

   /**
    * Stores the flag before refreshing, so updateTipVisibility and hideAllViews see the new value.
    */
   private void onLoadingChanged(Boolean loading) {
      this.flyingState = loading;
      this.updateViewsForMode(loading);
   }

    /**
     * Returning false lets the click listener on the footer still fire.
     */
    private static boolean ignoreTouch(View view, MotionEvent event) {
        return false;
    }

    private void onRotationChanged(int index, int mode) {
        this.routeManager.getRouteMap().updateRotation(index, mode);
    }

    /**
     * Reselecting the same tab does nothing. A change re-applies orientation to the points.
     */
    private void onRotateSelected(int index, String text, int lastIndex) {
        if (index != lastIndex) {
            this.onOrientationChanged(index);
        }

    }

    /**
     * Orientation is re-applied only when the tab changes, but the rotate group is shown or hidden
     * on every selection, and only tab 2 shows it.
     */
    private void onModeSelected(int index, String text, int lastIndex) {
        if (index != lastIndex) {
            this.applyOrientation(index);
        }

        if (index == 2) {
            this.rotateGroup.setVisibility(View.VISIBLE);
        } else {
            this.rotateGroup.setVisibility(View.GONE);
        }

    }

    /**
     * A false report opens the confirm dialog, whose confirm turns photo lapse on. A true report
     * hides the photo interval grid and sets the switch off without asking.
     */
    private void onPhotoLapseToggled(View view, boolean on) {
        if (!on) {
            this.showPhotoLapseTip();
        } else {
            this.photoLapseLayout.setVisibility(View.GONE);
            this.photoLapseSwitch.setSwitchState(false);
        }

    }

    /**
     * Same branching as onPhotoLapseToggled, for the record lapse switch and grid.
     */
    private void onRecordLapseToggled(View view, boolean on) {
        if (!on) {
            this.showRecordLapseTip();
        } else {
            this.recordLapseLayout.setVisibility(View.GONE);
            this.recordLapseSwitch.setSwitchState(false);
        }

    }

    /**
     * Needs routeInfo to be set; reselecting the current tab writes nothing.
     */
    private void onBindRotateSelected(int index, String text, int lastIndex) {
        if (index != lastIndex) {
            this.routeInfo.setRotateIndex(this.rotateTabHost.getSelectIndex());
        }

    }

    /**
     * Supplied to the route manager so it can ask which mission type this panel edits.
     */
    private static AiMode defaultRouteType() {
        return AiMode.AI_LINE;
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private static void noOp() {
    }

    /**
     * Runs from the posted runnable, after layout has given the panel a width. It restores the
     * alpha and caches the width for later slides; if the width is still 0, the next opening posts
     * again.
     */
    private void animatePanelIn() {
        this.slidePanel.setAlpha(1.0F);
        this.panelWidth = this.slidePanel.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.slidePanel, "translationX", new float[]{this.panelWidth, 0.0F});
        animator.setDuration(300L);
        animator.start();
    }

    private static void noOpAction() {
    }

    // Maps the tab index to the route orientation mode: 2 -> 1, 1 -> 2, otherwise 0.
    private void applyOrientation(int index) {
        int mode = 1;
        if (index != 2) {
            if (index == 1) {
                mode = 2;
            } else {
                mode = 0;
            }
        }

        this.orientationMode = mode;
        this.applyRouteOrientation(mode);
    }

        /**
         * Called from onOrientationChanged with 2 or 0. It returns without changes when no route
         * manager is set.
         */
        private void applyPointOrientation(int mode) {
            MapViewController mapViewController = routeManager;
            if (mapViewController == null) {
                return;
            }

            // Each point's yaw comes from segmentBearing between it and the point before it, and
            // the first point uses the route manager's current location. Mode 0 zeroes every yaw
            // instead.
            List<AiLinePoint> list = routeManager.getRouteMap().getWaypoints();
            int n = list.size();

            for (int i = 0; i < n; ++i) {
                AiLinePoint aiLinePoint = list.get(i);
                aiLinePoint.setYawMode(mode);
                if (mode == 0) {
                    aiLinePoint.setYaw(0.0F);
                } else {
                    AiLinePoint aiLinePoint2;
                    if (i == 0) {
                        aiLinePoint2 = routeManager.getCurrentLocation();
                    } else {
                        aiLinePoint2 = list.get(i - 1);
                    }

                    aiLinePoint.setYaw(this.segmentBearing(aiLinePoint2, aiLinePoint));
                }
            }

            // The map's orientation display is reset first, and then shown in style 0 unless every
            // yaw was just zeroed.
            routeManager.getRouteMap().resetOrientation();
            if (mode != 0) {
                routeManager.getRouteMap().showOrientation(0);
            }
        }

        /**
         * Sets yaws for the fly-mode choices. Mode 2 computes bearings, mode 1 keeps yaw mode 1
         * but zeroes each yaw, and mode 0 zeroes everything.
         */
        private void applyRouteOrientation(int mode) {
            if (routeManager == null) {
                return;
            }

            List<AiLinePoint> list = routeManager.getRouteMap().getWaypoints();
            int n = list.size();

            for (int i = 0; i < n; ++i) {
                AiLinePoint aiLinePoint = list.get(i);
                aiLinePoint.setYawMode(mode);
                if (mode == 0) {
                    aiLinePoint.setYaw(0.0F);
                } else {
                    // The bearing chain is the same as in applyPointOrientation: the first point
                    // is measured from the route manager's current location and every later one
                    // from its predecessor.
                    if (mode == 2) {
                        AiLinePoint routePoint;
                        if (i == 0) {
                            routePoint = this.routeManager.getCurrentLocation();
                        } else {
                            routePoint = list.get(i - 1);
                        }
                        aiLinePoint.setYaw(this.segmentBearing(routePoint, aiLinePoint));
                    } else {
                        aiLinePoint.setYaw(0.0F);
                    }
                }
            }

            // The display follows the mode: mode 0 resets it, mode 1 shows style 1, and mode 2
            // shows style 2.
            if (mode == 0) {
                this.routeManager.getRouteMap().resetOrientation();
            } else if (mode == 1) {
                this.routeManager.getRouteMap().showOrientation(1);
            } else {
                this.routeManager.getRouteMap().showOrientation(2);
            }

        }

   /**
    * Tab index 1 hides the rotation drawer's indicator and applies bearing yaws as mode 2. Every
    * other index shows the indicator and zeroes the yaws as mode 0.
    */
   private void onOrientationChanged(int index) {
      if (index == 1) {
         if (this.rotationHelper != null) {
            this.rotationHelper.setIndicatorVisible(false);
         }

         this.applyPointOrientation(2);
         this.orientationMode = 2;
      } else {
         if (this.rotationHelper != null) {
            this.rotationHelper.setIndicatorVisible(true);
         }

         this.applyPointOrientation(0);
         this.orientationMode = 0;
      }

      Logger.d("Ailine", "orientation=" + this.orientationMode);
   }

   // Seconds that a point's action adds to the route time.
   private int actionTimeOf(int action) {
      int seconds = 0;
      if (action != 0) {
         if (action != 1 && action != 2) {
            if (action != 4) {
               if (action != 5) {
                  if (action == 6) {
                     seconds = 4;
                  }
               } else {
                  seconds = 6;
               }
            } else {
               seconds = 1;
            }
         } else {
            seconds = 10;
         }
      }

      return seconds;
   }

   public StatusViewModel getRouteViewModel() {
      return this.routeViewModel;
   }

   /**
    * Built once from the context stored in onCreateView. The right button deletes the route map's
    * points with false, and the left button does nothing.
    */
   public void showDeleteDialog() {
      if (this.deleteDialog == null) {
         String title = this.getString(R.string.x8_ai_fly_lines_delete_title);
         String content = this.getString(R.string.x8_ai_fly_lines_delete_content);
         this.deleteDialog = new DoubleDialog(this.context, title, content, new DoubleDialog.DoubleDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
               AiLineFragment.this.routeManager.getRouteMap().deletePoints(false);
            }
         });
      }

      this.deleteDialog.show();
   }

   public RecyclerView getPointList() {
      return this.pointList;
   }

   /**
    * Switches the panel to the route summary: point and bind views hidden, route panel and edit
    * button shown, then the panel slides in.
    */
   @SuppressLint({"SetTextI18n"})
   public void showRouteView() {
      this.pointPanel.setVisibility(View.GONE);
      this.gridToggle.setVisibility(View.GONE);
      this.bindPointBar.setVisibility(View.GONE);
      this.routeHintText.setVisibility(View.GONE);
      this.routePanel.setVisibility(View.VISIBLE);
      this.editButton.setVisibility(View.VISIBLE);
      this.titleText.setText(this.getString(R.string.x8_ai_fly_route));
      // Offline confirm saves the route, so its button reads save; every other mode gets the go
      // label.
      if (this.routeMode == MissionState.LINRE_OFFLINE_ROUNT_CONFIRM) {
         this.confirmButton.setText(this.getString(R.string.x8_ai_fly_line_save));
      } else {
         this.confirmButton.setText(this.getString(R.string.x8_ai_fly_follow_go));
      }

      // Distance is rounded to whole units before formatting, so 123.6 shows as 124.
      int distance = Math.round(this.routeManager.getRouteMap().getTotalDistance());
      this.followDistanceText.setText(UnitFormatter.formatDistance(distance, 0, true));
      // Uses the speed bar's tenths, so progress 30 estimates the route at 3.0 and rounds the
      // result to nearest.
      this.routeTimeSeconds = Math.round(this.calcTotalRouteSeconds(this.speedSeekBar.getProgress() / 10.0F));
      this.followTimeText.setText(this.routeTimeSeconds + "S");
      this.followSizeText.setText("" + this.routeManager.getRouteMap().getWaypoints().size());
      this.animatePanelInTo();
   }

   public VelvoTorExcuteFragmentBinding getBinding() {
      return this.binding;
   }

   /**
    * Fills routeInfo from the controls and returns that same instance. Height is taken from the
    * bar only when the point's height is not fixed.
    */
   public AiLinePoint buildRouteInfo() {
      if (!this.routeInfo.isHeightFixed()) {
         this.routeInfo.setHeight(this.heightSeekBar.getProgress());
      }

      this.routeInfo.setAction(this.selectedActionIndex);
      this.routeInfo.setRotateIndex(this.rotateTabHost.getSelectIndex());
      return this.routeInfo;
   }

   /**
    * Shows the point-number title and the add button. The bind-interest label and button appear
    * only when the route already has waypoints, and the panel slides in either way.
    */
   @SuppressLint({"SetTextI18n"})
   public void showPointView(int pointNumber) {
      this.pointPanel.setVisibility(View.GONE);
      this.gridToggle.setVisibility(View.GONE);
      this.bindPointBar.setVisibility(View.VISIBLE);
      this.routeHintText.setVisibility(View.VISIBLE);
      this.routePanel.setVisibility(View.GONE);
      this.editButton.setVisibility(View.GONE);
      this.titleText.setText(this.getString(R.string.x8_ai_fly_lines_interest_point_title) + pointNumber);
      this.confirmButton.setText(this.getString(R.string.x8_ai_fly_lines_point_action_add));
      if (this.routeManager.getRouteMap().getWaypoints().isEmpty()) {
         this.bindPointLabel.setVisibility(View.GONE);
         this.bindPointButton.setVisibility(View.GONE);
         this.animatePanelInTo();
      } else {
         this.bindPointLabel.setVisibility(View.VISIBLE);
         this.bindPointButton.setVisibility(View.VISIBLE);
         this.animatePanelInTo();
      }
   }

   public int getRouteTimeSeconds() {
      return this.routeTimeSeconds;
   }

   public MapViewController getRouteManager() {
      return this.routeManager;
   }

   /**
    * Truncates tenths to whole units, so progress 35 returns 3.
    */
   public int getRouteSpeed() {
      return (int)(this.speedSeekBar.getProgress() / 10.0F);
   }

   /**
    * Each view is null-checked, so this can be called before the views exist. The route map is
    * left non-editable.
    */
   public void hideAllViews() {
      if (this.tipView != null) {
         this.tipView.setVisibility(View.GONE);
      }

      if (this.videoButton != null) {
         this.videoButton.setVisibility(View.GONE);
      }

      if (this.photoButton != null) {
         this.photoButton.setVisibility(View.GONE);
      }

      if (this.expandButton != null) {
         this.expandButton.setVisibility(View.GONE);
      }

      if (this.mapSelectButton != null) {
         this.mapSelectButton.setVisibility(View.GONE);
      }

      if (this.bindRelative != null) {
         this.bindRelative.setVisibility(View.GONE);
      }

      if (this.lockIcon != null) {
         this.lockIcon.setVisibility(View.GONE);
      }

      if (this.rotateIcon != null) {
         this.rotateIcon.setVisibility(View.GONE);
      }

      if (this.rotateText != null) {
         this.rotateText.setVisibility(View.GONE);
      }

      if (this.recordIcon != null) {
         // Treats a missing ready value as false and then applies the same rule as
         // updateTipVisibility.
         boolean ready = Boolean.TRUE.equals(this.routeViewModel.getReady().getValue());
         boolean flying = this.flyingState;
         boolean visible = false;
         if (ready && !flying) {
            visible = true;
         }

         this.recordIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
      }

      if (this.routeManager != null) {
         this.routeManager.getRouteMap().setEditable(false);
      }

   }

   /**
    * Tab 1 returns 1 and any other tab returns 0.
    */
   public int getDisconnectType() {
      int index = 1;
      if (this.disconnectTabs.getSelectIndex() != 1) {
         index = 0;
      }
      return index;
   }

   /**
    * The listener given on the first call stays with the dialog. Later calls reuse the dialog and
    * do not install their listener.
    */
   public void showSaveDialog(DoubleDialog.DoubleDialogListener listener) {
      if (this.saveDialog == null) {
         String title = this.getString(R.string.x8_ai_fly_route);
         String message = this.getString(R.string.x8_ai_line_save_collector);
         this.saveDialog = new DoubleDialog(this.requireContext(), title, message, this.getString(R.string.x8_ai_line_save_fly), this.getString(R.string.x8_save), listener);
      }

      this.saveDialog.show();
   }

   /**
    * Tab 1 returns 4 and any other tab returns 0; bindRouteInfo maps 4 back to tab 1.
    */
   public int getExecuteEndIndex() {
      int endIndex = 0;
      if (this.executeEndTabs.getSelectIndex() == 1) {
         endIndex = 4;
      }
      return endIndex;
   }

      /**
       * Straight, offline and history confirm read tab host 1: index 0 gives 0 and any other gives
       * 2. Fly-confirm reads tab host 2: 1 gives 2, 2 gives 1, otherwise 0. Every other mode gives
       * 0.
       */
      public int getRotateMode() {
      MissionState mode = this.routeMode;
      if (mode != MissionState.LINRE_STRAIGHT_ROUNT_CONFIRM && mode != MissionState.LINRE_OFFLINE_ROUNT_CONFIRM && mode != MissionState.LINRE_HISTORY_ROUNT_CONFIRM) {
         if (mode == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
            switch (this.rotateTabHost2.getSelectIndex()) {
               case 1:
                  return 2;
               case 2:
                  return 1;
               default:
                  break;
            }
         }
      } else if (this.rotateTabHost1.getSelectIndex() != 0) {
         return 2;
      }
      return 0;
   }


   public RecyclerView getBindPointList() {
      return this.bindPointList;
   }

   public int getPhotoLapseIndex() {
      return this.photoLapseAdapter.getSelectedPosition();
   }

   public int getRecordLapseIndex() {
      return this.recordLapseAdapter.getSelectedPosition();
   }

   public X8PlusMinusSeekBar2 getHeightSeekBar() {
      return this.heightSeekBar;
   }

   public boolean isPhotoLapseOn() {
      return this.photoLapseSwitch.getToggleOn();
   }

   public boolean isRecordLapseOn() {
      return this.recordLapseSwitch.getToggleOn();
   }

   public boolean isDataReady() {
      return this.dataReady;
   }

   /**
    * Restores the route summary and controls from a saved LineInfo, including the distance, speed,
    * orientation, disconnect and end-action tabs.
    */
   @SuppressLint({"SetTextI18n"})
   public void bindRouteInfo(LineInfo info) {
      float distance = info.getDistance();
      float speed = info.getSpeed();
      // Time uses the saved speed directly, rounded to nearest.
      this.routeTimeSeconds = Math.round(this.calcTotalRouteSeconds(speed));
      this.followDistanceText.setText(UnitFormatter.formatDistance(distance, 0, true));
      this.followTimeText.setText(this.routeTimeSeconds + "S");
      this.followSpeedText.setText(UnitFormatter.formatSpeed(speed, 1, true));
      this.speedSeekBar.setRange(10, 100);
      this.speedSeekBar.setProgress((int)info.getSpeed() * 10);
      int select;
      // Map-run routes use tab host 1, where type 0 selects tab 0 and any other type selects tab
      // 1. Other routes use tab host 2, where types 1 and 2 swap into tabs 2 and 1, so
      // getRotateMode in fly-confirm returns the same type.
      if (info.isRunByMap()) {
         this.rotateTabHost1.setVisibility(View.VISIBLE);
         this.rotateTabHost2.setVisibility(View.GONE);
         if (info.getType() == 0) {
            select = 0;
         } else {
            select = 1;
         }

         this.rotateTabHost1.setSelect(select);
      } else {
         this.rotateTabHost1.setVisibility(View.GONE);
         this.rotateTabHost2.setVisibility(View.VISIBLE);
         if (info.getType() == 0) {
            select = 0;
         } else if (info.getType() == 1) {
            select = 2;
         } else {
            select = 1;
         }

         this.rotateTabHost2.setSelect(select);
      }

      // The disconnect action is used directly as the tab index. getDisconnectType reads it back
      // as 1 for tab 1 and 0 otherwise.
      this.disconnectTabs.setSelect(info.getDisconnectType());
      // End action 4 selects tab 1 and every other value tab 0, mirroring getExecuteEndIndex.
      this.executeEndTabs.setSelect(info.getExcuteEnd() == 4 ? 1 : 0);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The order matters: findViews must precede bindListeners, which uses its fields, and
      // showDialogForMode comes last because it needs the context.
      this.binding = VelvoTorExcuteFragmentBinding.inflate(inflater, container, false);
      this.context = this.getContext();
      this.deviceViewModel = this.getViewModel(UiStateViewModel.class);
      this.routeViewModel = this.getViewModel(StatusViewModel.class);
      this.observeViewModels();
      this.findViews();
      this.bindListeners();
      this.showDialogForMode();
      return this.binding.getRoot();
   }

   /**
    * Highlights exactly the icon whose index equals the code and stores the code in routeInfo,
    * which must already be set.
    */
   public void selectAction(int actionIndex) {
      this.selectedActionIndex = actionIndex;

      for(int i = 0; i < this.actionViews.length; ++i) {
         if (actionIndex == i) {
            this.actionViews[i].setSelected(true);
         } else {
            this.actionViews[i].setSelected(false);
         }
      }

      this.routeInfo.setAction(this.selectedActionIndex);
   }

   public void setRouteMode(MissionState mode) {
      this.routeMode = mode;
   }

   public void setCallback(TrackController callback) {
      this.callback = callback;
   }

   public void setDataReady(boolean dataReady) {
      this.dataReady = dataReady;
   }

   /**
    * Re-applies bearing yaws only when tab host 1 is on index 1, for example after the points have
    * moved.
    */
   public void onRotateClick() {
      if (this.rotateTabHost1.getSelectIndex() == 1) {
         this.onOrientationChanged(1);
      }

   }

   /**
    * Makes the point current and loads its height into the 5 to 120 bar before selecting its
    * action. The label shows the raw float height, so 30.0 reads 30.0M.
    */
   @SuppressLint({"SetTextI18n"})
   public void setRoutePoint(AiLinePoint point) {
      this.routeInfo = point;
      this.heightText.setText(point.getHeight() + "M");
      this.heightSeekBar.setRange(5, 120);
      this.heightSeekBar.setProgress((int)point.getHeight());
      this.selectAction(point.getAction());
   }

   public void setRouteManager(MapViewController routeManager) {
      this.routeManager = routeManager;
   }

   /**
    * A selected interest point gives the button its unselect label, and otherwise its select
    * label.
    */
   public void setBindPointText(boolean selected) {
      if (selected) {
         this.bindPointButton.setText(this.getString(R.string.x8_ai_fly_point_bind_interest_unselect));
      } else {
         this.bindPointButton.setText(this.getString(R.string.x8_ai_fly_point_bind_interest_select));
      }

   }

   /**
    * The footer hides at once; the slide-out from 0 to panelWidth happens only while the panel is
    * marked expanded.
    */
   public void hidePanel() {
      this.footerView.setVisibility(View.INVISIBLE);
      if (this.panelExpanded) {
         this.panelExpanded = false;
         ObjectAnimator animator = ObjectAnimator.ofFloat(this.slidePanel, "translationX", new float[]{0.0F, this.panelWidth});
         animator.setDuration(300L);
         animator.start();
         animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // If animatePanelInTo ran again during the 300 ms slide, panelExpanded is true once
               // more and the panel is left visible.
               if (AiLineFragment.this.panelExpanded) {
                  return;
               }
               AiLineFragment.this.mainPanel.setVisibility(View.GONE);
               AiLineFragment.this.expandButton.setVisibility(View.VISIBLE);
            }
         });
      }

   }

   public void setRouteListener(MapMarkerView routeListener) {
      this.routeListener = routeListener;
   }

   public void setClickListener(View.OnClickListener clickListener) {
      this.clickListener = clickListener;
   }

   public MissionState getRouteMode() {
      return this.routeMode;
   }

   public void setShowTip(boolean showTip) {
      this.tipEnabled = showTip;
   }

   public TrackController getFlightData() {
      return this.callback;
   }

   /**
    * Shows the editor for a single point: index, action icons, add or update label and, in
    * fly-confirm, the yaw and gimbal values.
    */
   @SuppressLint({"SetTextI18n"})
   public void showPointPanel(AiLinePoint point, boolean update) {
      this.pointPanel.setVisibility(View.VISIBLE);
      this.gridToggle.setVisibility(View.VISIBLE);
      this.bindPointBar.setVisibility(View.GONE);
      this.routeHintText.setVisibility(View.GONE);
      this.routePanel.setVisibility(View.GONE);
      this.editButton.setVisibility(View.GONE);
      this.titleText.setText(this.getString(R.string.x8_ai_fly_line_point_value));
      this.followPosText.setText("" + point.getIndex());
      if (this.routeMode == MissionState.LINRE_FLY_ROUNT_CONFIRM) {
         this.actionOrientationLabel.setVisibility(View.VISIBLE);
         this.actionOrientationText.setVisibility(View.VISIBLE);
         // The yaw is shown as the raw float followed by a degree sign.
         this.actionOrientationText.setText(point.getYaw() + "°");
         this.gimbalOrientationLabel.setVisibility(View.VISIBLE);
         this.gimbalOrientationText.setVisibility(View.VISIBLE);
         // The gimbal pitch is read when the panel opens, stored in the point and shown in
         // hundredths of a degree, so -4500 displays as -45.0°.
         int gimbalPitch = DroneManager.getInstance().getGimbalState().getPitchAngle();
         point.setGimbalPitch(gimbalPitch);
         String gimbalText = NumberFormatUtil.formatDecimal(gimbalPitch / 100.0D, 1) + "°";
         this.gimbalOrientationText.setText(gimbalText);
      } else {
         this.actionOrientationLabel.setVisibility(View.GONE);
         this.actionOrientationText.setVisibility(View.GONE);
         this.gimbalOrientationLabel.setVisibility(View.GONE);
         this.gimbalOrientationText.setVisibility(View.GONE);
      }

      this.selectAction(point.getAction());
      if (update) {
         this.confirmButton.setText(this.getString(R.string.x8_ai_fly_lines_point_action_update));
      } else {
         this.confirmButton.setText(this.getString(R.string.x8_ai_fly_lines_point_action_add));
      }

      // The bind-interest label appears only when the route map holds at least one interest point.
      if (this.routeManager.getRouteMap().getInterestPoints().size() < 1) {
         this.bindPointText.setVisibility(View.GONE);
      } else {
         this.bindPointText.setVisibility(View.VISIBLE);
      }

      this.animatePanelInTo();
   }
}
