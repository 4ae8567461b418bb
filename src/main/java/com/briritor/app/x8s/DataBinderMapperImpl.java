/*
 * Maps this module's Android layout resource ids to generated data binding classes, so that a
 * layout's root view can be wrapped in its binding object. A static table turns each R.layout id
 * into a private internal id from 1 to 106. The single-view getDataBinder looks that id up and
 * insists the root view carries a tag. It then passes the id to one of three group methods, chosen
 * by integer division by 50. Each group method compares the tag with one exact string for that
 * layout, builds the matching binding on a match and throws IllegalArgumentException otherwise;
 * layouts missing from the table yield null, and collectDependencies lists four further mappers.
 */
package com.briritor.app.x8s;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.setting.X8mSettingFcFragmentBinding;
import app.x8s.databinding.ActivateBindingImpl;
import app.x8s.databinding.MidaRoExecuteBinding;
import app.x8s.databinding.MidaRoFragmentBindingImpl;
import app.x8s.databinding.MidaRoLayoutBinding;
import app.x8s.databinding.MidaRoLockBinding;
import app.x8s.databinding.MidaRoSarBinding;
import app.x8s.databinding.AiFollowExecuteBindingImpl;
import app.x8s.databinding.AiMapBindingImpl;
import app.x8s.databinding.AiModeBinding;
import app.x8s.databinding.AiScrewExecuteBindingImpl;
import app.x8s.databinding.AiSurroundExcuteFragmentBindingImpl;
import app.x8s.databinding.AiTipTimerBindingImpl;
import app.x8s.databinding.MidaroChoiceFragmentBindingImpl;
import app.x8s.databinding.MidaroLineTrajectoryNextViewBindingImpl;
import app.x8s.databinding.MidaroExcuteFragmentBindingImpl;
import app.x8s.databinding.MidaroGraphExecuteEditBinding;
import app.x8s.databinding.MidaroHeadingLockExecuteBinding;
import app.x8s.databinding.VelvoTorExcuteFragmentBindingImpl;
import app.x8s.databinding.VelvoTorTrajectoryBinding;
import app.x8s.databinding.AlertDialogBinding;
import app.x8s.databinding.ArrowTitleBinding;
import app.x8s.databinding.AutoReturnBinding;
import app.x8s.databinding.BatterySettingBindingImpl;
import app.x8s.databinding.CameraSettingsBinding;
import app.x8s.databinding.CalibrateBindingImpl;
import app.x8s.databinding.CircleProgressBindingImpl;
import app.x8s.databinding.ClippedItemBinding;
import app.x8s.databinding.CloseTitleBindingImpl;
import app.x8s.databinding.ColumnListBinding;
import app.x8s.databinding.CompassCalibrateBindingImpl;
import app.x8s.databinding.ConfirmDialogBinding;
import app.x8s.databinding.ConfirmDialogBindingImpl;
import app.x8s.databinding.DialogButtonsBinding;
import app.x8s.databinding.DownloadProgressItemBindingImpl;
import app.x8s.databinding.DroneInfoBinding;
import app.x8s.databinding.ExpandDroneBinding;
import app.x8s.databinding.FcSensitivitySettingBindingImpl;
import app.x8s.databinding.FirmwareUpdateBinding;
import app.x8s.databinding.FirmwareVersionBindingImpl;
import app.x8s.databinding.FixedWingExecuteBindingImpl;
import app.x8s.databinding.FlightControlBinding;
import app.x8s.databinding.FlightLogBinding;
import app.x8s.databinding.MainSettingFlightLogBinding;
import app.x8s.databinding.FlightLogPlaybackBinding;
import app.x8s.databinding.FlightSetBinding;
import app.x8s.databinding.FlightSettingBindingImpl;
import app.x8s.databinding.ControllerSettingsBinding;
import app.x8s.databinding.FlyListBinding;
import app.x8s.databinding.FlyWarnBinding;
import app.x8s.databinding.FollowButtonsBindingImpl;
import app.x8s.databinding.FollowModeBinding;
import app.x8s.databinding.FontButtonsBinding;
import app.x8s.databinding.FontTextBinding;
import app.x8s.databinding.FormatStorageBinding;
import app.x8s.databinding.FpvSettingsBinding;
import app.x8s.databinding.GimbalCalibrateBinding;
import app.x8s.databinding.GimbalCalibrationBinding;
import app.x8s.databinding.GimbalCalibrationBindingImpl;
import app.x8s.databinding.GimbalGainBindingImpl;
import app.x8s.databinding.GimbalRulerBindingImpl;
import app.x8s.databinding.GimbalStatusBinding;
import app.x8s.databinding.GuideFourFragmentBindingImpl;
import app.x8s.databinding.ImuCheckBinding;
import app.x8s.databinding.LiveItemBinding;
import app.x8s.databinding.LivePushUrlBindingImpl;
import app.x8s.databinding.LiveViewBinding;
import app.x8s.databinding.LockAngleBinding;
import app.x8s.databinding.X8MainPanelBinding;
import app.x8s.databinding.MainMapBinding;
import app.x8s.databinding.MainRightBindingImpl;
import app.x8s.databinding.MainTopBarBinding;
import app.x8s.databinding.MapBinding;
import app.x8s.databinding.MapControlsBinding;
import app.x8s.databinding.MapVideoCardBinding;
import app.x8s.databinding.MediaActivityBindingImpl;
import app.x8s.databinding.MediaDetailBinding;
import app.x8s.databinding.MediaListBinding;
import app.x8s.databinding.MediaTopBarBinding;
import app.x8s.databinding.MoveTemplateBinding;
import app.x8s.databinding.NightFollowBinding;
import app.x8s.databinding.PageFrameBindingImpl;
import app.x8s.databinding.ParamValueViewBindingImpl;
import app.x8s.databinding.PlaybackIndicatorBinding;
import app.x8s.databinding.PointExecuteBindingImpl;
import app.x8s.databinding.RadioItemBinding;
import app.x8s.databinding.RcCalibrationBindingImpl;
import app.x8s.databinding.RemoteControlBinding;
import app.x8s.databinding.RockerSettingsBinding;
import app.x8s.databinding.RouteTypeBinding;
import app.x8s.databinding.SeekBarItemBindingImpl;
import app.x8s.databinding.SettingOptionBinding;
import app.x8s.databinding.SettingOtherFragmentBindingImpl;
import app.x8s.databinding.SingleDialogBinding;
import app.x8s.databinding.SingleTextBinding;
import app.x8s.databinding.ErrorCodeItemBinding;
import app.x8s.databinding.TitleIconBinding;
import app.x8s.databinding.TrailItemBindingImpl;
import app.x8s.databinding.TrajectoryExecuteBindingImpl;
import app.x8s.databinding.UpdateProgressBinding;
import app.x8s.databinding.VideoEditBinding;
import app.x8s.databinding.VideoFrameGroupBinding;
import app.x8s.databinding.VideoSizeBindingImpl;
import app.x8s.databinding.VrIconBinding;
import app.x8s.databinding.WifiUpdateBindingImpl;
import app.x8s.databinding.XyzAdjustBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no instance fields. All lookup state is the static table filled once during
 * class initialisation, so every instance answers each layout id the same way. The work is split
 * into three private group methods reached only through the single-view getDataBinder. Each group
 * is one switch over up to fifty internal ids, so adding a layout touches three places: a new
 * constant, a put in the static block and a case in the group that the division by 50 selects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats a 0 result as a layout this mapper does not know and returns null
   * without reading the tag. A layout given id 0 here could therefore never be bound, even with a
   * matching put and case. New layouts take the next unused number after the current highest.
   */
  private static final int LAYOUT_ACTIVITYX8MEDIA = 1;

  private static final int LAYOUT_DIALOGDOWLOADONEKEYVIDEO = 2;

  private static final int LAYOUT_X8ACTIVITYMEDIADETIAL = 3;

  private static final int LAYOUT_X8DOUBLEDIALOGCUSTOM = 4;

  private static final int LAYOUT_X8ERRORCODEITEMVIEW = 5;

  private static final int LAYOUT_X8FRAGMENTMEDIABASE = 6;

  private static final int LAYOUT_X8LAYOUTMEDIABARSELECTBOTTOM = 7;

  private static final int LAYOUT_X8LAYOUTMEDIADETAILTOP = 8;

  private static final int LAYOUT_X8MEDIABOTTOMBAR = 9;

  private static final int LAYOUT_X8MEDIATOPBAR = 10;

  private static final int LAYOUT_X8MACTIVATEDEVICELAYOUT = 11;

  private static final int LAYOUT_X8MACTIVITYFINDDRONE = 12;

  private static final int LAYOUT_X8MACTIVITYTEMPLATECOMPOSE = 13;

  private static final int LAYOUT_X8MAIFLYCHIOCECOMFIRMVIEW = 14;

  private static final int LAYOUT_X8MAIFLYCHOICEFRAGMENT = 15;

  private static final int LAYOUT_X8MAIFLYCHOICEVIEW = 16;

  private static final int LAYOUT_X8MAIFLYEXCUTEFRAGMENT = 17;

  private static final int LAYOUT_X8MAIFLYFIXEDWINGEXCUTEFRAGMENT = 18;

  private static final int LAYOUT_X8MAIFLYFOLLOW3EXCEUTEFRAGMENT = 19;

  private static final int LAYOUT_X8MAIFLYFOLLOWCHOICEVIEW = 20;

  private static final int LAYOUT_X8MAIFLYFOLLOWEXCUTEFRAGMENT = 21;

  private static final int LAYOUT_X8MAIFLYGRAPHEXCUTEFRAGMENT = 22;

  private static final int LAYOUT_X8MAIFLYGRAPHEXCUTENEXTVIEW = 23;

  private static final int LAYOUT_X8MAIFLYHEADINGLOCKCOMFIRMVIEW = 24;

  private static final int LAYOUT_X8MAIFLYHEADINGLOCKEXCUTEFRAGMENT = 25;

  private static final int LAYOUT_X8MAIFLYHEADINGLOCKEXCUTENEXTVIEW = 26;

  private static final int LAYOUT_X8MAIFLYLINECHOICEVIEW = 27;

  private static final int LAYOUT_X8MAIFLYLINEEXCUTEFRAGMENT = 28;

  private static final int LAYOUT_X8MAIFLYLINEEXCUTENEXTVIEW = 29;

  private static final int LAYOUT_X8MAIFLYLINETRAJECTORYNEXTVIEW = 30;

  private static final int LAYOUT_X8MAIFLYPOINTEXCUTEFRAGMENT = 31;

  private static final int LAYOUT_X8MAIFLYPOINTEXCUTENEXTVIEW = 32;

  private static final int LAYOUT_X8MAIFLYSAREXCUTEFRAGMENT = 33;

  private static final int LAYOUT_X8MAIFLYSCREWEXCUTEFRAGMENT = 34;

  private static final int LAYOUT_X8MAIFLYSCREWEXCUTENEXTVIEW = 35;

  private static final int LAYOUT_X8MAIFLYSURROUNDEXCUTEFRAGMENT = 36;

  private static final int LAYOUT_X8MAIFLYSURROUNDEXCUTENEXTVIEW = 37;

  private static final int LAYOUT_X8MAIFLYTRAJECTORYEXCUTEFRAGMENT = 38;

  private static final int LAYOUT_X8MDIALOGVIDEOZOOMTIPS = 39;

  private static final int LAYOUT_X8MFLIGHTPLAYBACKACTIVITY = 40;

  private static final int LAYOUT_X8MFLIGHTRECORDLISTLAYOUT = 41;

  private static final int LAYOUT_X8MFRAGMENTFLYINSPECTION = 42;

  private static final int LAYOUT_X8MFRAGMENTONEKEYVIDEO = 43;

  private static final int LAYOUT_X8MFRAGMENTSELFIEPARAMS = 44;

  private static final int LAYOUT_X8MFRAGMENTSPIRALPARAMS = 45;

  private static final int LAYOUT_X8MFRAGMENTVIDEOCOMPOSE = 46;

  private static final int LAYOUT_X8MGIMBALCALIBRATIONFRAGMENT = 47;

  private static final int LAYOUT_X8MGIMBALXYZADJUSTFRAGMENT = 48;

  private static final int LAYOUT_X8MGUIDEFOURFRAGMENT = 49;

  /**
   * Id 50 is the last value the first group method handles, since (50 - 1) / 50 is 0. If a layout
   * is renumbered across this boundary, its case must move to the other group method as well.
   * Otherwise getDataBinder routes the id to a switch without a case for it, that switch falls to
   * its default branch, and the caller gets null instead of a binding.
   */
  private static final int LAYOUT_X8MGUIDEMAINACTIVITY = 50;

  /**
   * Id 51 is the first value routed to createSecondGroupBinding, because (51 - 1) / 50 equals 1
   * under integer division; its case is the first one in that method.
   */
  private static final int LAYOUT_X8MGUIDEONEFRAGMENT = 51;

  private static final int LAYOUT_X8MGUIDESTARTACTIVITY = 52;

  private static final int LAYOUT_X8MGUIDETHREEFRAGMENT = 53;

  private static final int LAYOUT_X8MGUIDETWOFRAGMENT = 54;

  private static final int LAYOUT_X8MLISTITEMERRORCODE = 55;

  private static final int LAYOUT_X8MLIVECUSTOMFRAGMET = 56;

  private static final int LAYOUT_X8MMAINACTIVITY = 57;

  private static final int LAYOUT_X8MMAINBOTTOMFRAGMENT = 58;

  private static final int LAYOUT_X8MMAINCONFIRMDIALOG = 59;

  private static final int LAYOUT_X8MMAINFCCOMPASSCALIBRATE = 60;

  private static final int LAYOUT_X8MMAINFCEXPSETTING = 61;

  private static final int LAYOUT_X8MMAINFCSENSITIVITYSETTING = 62;

  private static final int LAYOUT_X8MMAINGIMBALADVANCEDSETTING = 63;

  private static final int LAYOUT_X8MMAINLEFTDYNAMICFRAGMENT = 64;

  private static final int LAYOUT_X8MMAINLEFTFRAGMENT = 65;

  private static final int LAYOUT_X8MMAINLIVELAYOUT = 66;

  private static final int LAYOUT_X8MMAINMAPOPTIONFRAGMENT = 67;

  private static final int LAYOUT_X8MMAINMAPVIDEOFULLSCREENVIEW = 68;

  private static final int LAYOUT_X8MMAINMAPVIDEOVIEW = 69;

  private static final int LAYOUT_X8MMAINMODESELECTFRAGMENT = 70;

  private static final int LAYOUT_X8MMAINMODETIPSFRAGMENT = 71;

  private static final int LAYOUT_X8MMAINPARAMVALUEVIEW = 72;

  private static final int LAYOUT_X8MMAINRIGHTFRAGMENT = 73;

  private static final int LAYOUT_X8MMAINRULERFRAGMENT = 74;

  private static final int LAYOUT_X8MMAINSETTINGDEBUGFRAGMENT = 75;

  private static final int LAYOUT_X8MMAINSETTINGFIRMWAREUPGRADE = 76;

  private static final int LAYOUT_X8MMAINSETTINGFLIGHTLOG = 77;

  private static final int LAYOUT_X8MMAINSETTINGFLYLIST = 78;

  private static final int LAYOUT_X8MMAINSETTINGFUSELAGESENSOR = 79;

  private static final int LAYOUT_X8MMAINSETTINGGIMBALSENSOR = 80;

  private static final int LAYOUT_X8MMAINSETTINGLIVEFRAGMENT = 81;

  private static final int LAYOUT_X8MMAINSETTINGMAINTENANCEMODE = 82;

  private static final int LAYOUT_X8MMAINSETTINGSYSTEMSTATUSCODE = 83;

  private static final int LAYOUT_X8MMAINSETTINGVIDEOSIZE = 84;

  private static final int LAYOUT_X8MMAINSETTINGWIFISETTINGFRAGMENT = 85;

  private static final int LAYOUT_X8MMAINTAKEOFFLANDINGVIEW = 86;

  private static final int LAYOUT_X8MMAINTOPFRAGMENT = 87;

  private static final int LAYOUT_X8MMAINVIRTUALREMOTEFRAGMENT = 88;

  private static final int LAYOUT_X8MMAINWIFICONNECTVIEW = 89;

  private static final int LAYOUT_X8MRCCALIBRATIONFRAGMENT = 90;

  private static final int LAYOUT_X8MRECYCLERITEMMODE = 91;

  private static final int LAYOUT_X8MRECYCLERITEMTEMPLATE = 92;

  private static final int LAYOUT_X8MRECYCLERITEMTRAJECTORY = 93;

  private static final int LAYOUT_X8MRVITEMVIDEOSIZE = 94;

  private static final int LAYOUT_X8MSETTINGALLFRAGMENT = 95;

  private static final int LAYOUT_X8MSETTINGBATTERYFRAGMENT = 96;

  private static final int LAYOUT_X8MSETTINGFCFRAGMENT = 97;

  private static final int LAYOUT_X8MSETTINGGIMBALFRAGMENT = 98;

  private static final int LAYOUT_X8MSETTINGOTHERFRAGMENT = 99;

  /**
   * Id 100 closes the second group: (100 - 1) / 50 is 1, so it is handled by
   * createSecondGroupBinding, whose last case matches it.
   */
  private static final int LAYOUT_X8MSETTINGRCFRAGMENT = 100;

  /**
   * Id 101 opens the third group: (101 - 1) / 50 is 2, the highest index the switch in
   * getDataBinder has a case for. Ids from 151 upward would give index 3 or more, and that switch
   * would skip them and return null. Growing past 150 layouts therefore needs a fourth group
   * method and a matching case in getDataBinder.
   */
  private static final int LAYOUT_X8MSETTINGSHOOTFRAGMENT = 101;

  private static final int LAYOUT_X8MTOAST = 102;

  private static final int LAYOUT_X8MTRAJECTORYDELAYVIEW = 103;

  private static final int LAYOUT_X8MUPDATEDETAILACTIVITY = 104;

  private static final int LAYOUT_X8MUPDATINGACTIVITY = 105;

  /**
   * 106 is both the highest internal id and the number of entries put into the table. That is why
   * the SparseIntArray below is created with an initial capacity of 106: it holds every mapping
   * without resizing during the static initializer.
   */
  private static final int LAYOUT_X8MVALUESEEKBARVIEW = 106;

  /**
   * Keys are R.layout resource ids and values are the internal ids declared above. SparseIntArray
   * stores int keys in sorted order and finds them by binary search without boxing. Within this
   * class it is written only in the static initializer and only read in the two getDataBinder
   * overloads. A layout missing here is invisible to this mapper, even if a group method has a
   * case for its internal id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(106);

  static {
    // Each put pairs one layout resource with one internal id, listed in the same order as the ids
    // so the table can be checked against the constants line by line. SparseIntArray.put replaces
    // an existing mapping, so if the same layout key appeared twice only the later id would
    // survive. The layout would then be routed to that id's case alone.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_x8_media, LAYOUT_ACTIVITYX8MEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dowload_onekey_video, LAYOUT_DIALOGDOWLOADONEKEYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_activity_media_detial, LAYOUT_X8ACTIVITYMEDIADETIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_double_dialog_custom, LAYOUT_X8DOUBLEDIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_error_code_item_view, LAYOUT_X8ERRORCODEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_fragment_media_base, LAYOUT_X8FRAGMENTMEDIABASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_layout_media_bar_select_bottom, LAYOUT_X8LAYOUTMEDIABARSELECTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_layout_media_detail_top, LAYOUT_X8LAYOUTMEDIADETAILTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_media_bottom_bar, LAYOUT_X8MEDIABOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8_media_top_bar, LAYOUT_X8MEDIATOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_activate_device_layout, LAYOUT_X8MACTIVATEDEVICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_activity_find_drone, LAYOUT_X8MACTIVITYFINDDRONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_activity_template_compose, LAYOUT_X8MACTIVITYTEMPLATECOMPOSE);
    // From this entry on, the constant names spell a segment differently from the layout files
    // they are paired with. The put lines, not the constant names, decide which layout an id
    // belongs to. The tag literals in the group methods follow the layout file names, so match a
    // case to its layout through the put pairs and the tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_chioce_comfirm_view, LAYOUT_X8MAIFLYCHIOCECOMFIRMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_choice_fragment, LAYOUT_X8MAIFLYCHOICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_choice_view, LAYOUT_X8MAIFLYCHOICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_excute_fragment, LAYOUT_X8MAIFLYEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_fixedwing_excute_fragment, LAYOUT_X8MAIFLYFIXEDWINGEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_follow3_exceute_fragment, LAYOUT_X8MAIFLYFOLLOW3EXCEUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_follow_choice_view, LAYOUT_X8MAIFLYFOLLOWCHOICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_follow_excute_fragment, LAYOUT_X8MAIFLYFOLLOWEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_graph_excute_fragment, LAYOUT_X8MAIFLYGRAPHEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_graph_excute_next_view, LAYOUT_X8MAIFLYGRAPHEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_headinglock_comfirm_view, LAYOUT_X8MAIFLYHEADINGLOCKCOMFIRMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_headinglock_excute_fragment, LAYOUT_X8MAIFLYHEADINGLOCKEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_headinglock_excute_next_view, LAYOUT_X8MAIFLYHEADINGLOCKEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_line_choice_view, LAYOUT_X8MAIFLYLINECHOICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_line_excute_fragment, LAYOUT_X8MAIFLYLINEEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_line_excute_next_view, LAYOUT_X8MAIFLYLINEEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_line_trajectory_next_view, LAYOUT_X8MAIFLYLINETRAJECTORYNEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_point_excute_fragment, LAYOUT_X8MAIFLYPOINTEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_point_excute_next_view, LAYOUT_X8MAIFLYPOINTEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_sar_excute_fragment, LAYOUT_X8MAIFLYSAREXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_screw_excute_fragment, LAYOUT_X8MAIFLYSCREWEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_screw_excute_next_view, LAYOUT_X8MAIFLYSCREWEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_surround_excute_fragment, LAYOUT_X8MAIFLYSURROUNDEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_surround_excute_next_view, LAYOUT_X8MAIFLYSURROUNDEXCUTENEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_midaro_trajectory_excute_fragment, LAYOUT_X8MAIFLYTRAJECTORYEXCUTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_dialog_video_zoom_tips, LAYOUT_X8MDIALOGVIDEOZOOMTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_flight_playback_activity, LAYOUT_X8MFLIGHTPLAYBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_flight_record_list_layout, LAYOUT_X8MFLIGHTRECORDLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_fragment_fly_inspection, LAYOUT_X8MFRAGMENTFLYINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_fragment_one_key_video, LAYOUT_X8MFRAGMENTONEKEYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_fragment_selfie_params, LAYOUT_X8MFRAGMENTSELFIEPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_fragment_spiral_params, LAYOUT_X8MFRAGMENTSPIRALPARAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_fragment_video_compose, LAYOUT_X8MFRAGMENTVIDEOCOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_gimbal_calibration_fragment, LAYOUT_X8MGIMBALCALIBRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_gimbal_xyz_adjust_fragment, LAYOUT_X8MGIMBALXYZADJUSTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_four_fragment, LAYOUT_X8MGUIDEFOURFRAGMENT);
    // x8m_guide_main_activity gets id 50 and is handled by createFirstGroupBinding. The guide
    // layouts listed after it get ids 51 and up and are handled by createSecondGroupBinding.
    // Layouts of one screen family can thus sit in different group methods, and a search for all
    // guide cases has to cover both.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_main_activity, LAYOUT_X8MGUIDEMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_one_fragment, LAYOUT_X8MGUIDEONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_start_activity, LAYOUT_X8MGUIDESTARTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_three_fragment, LAYOUT_X8MGUIDETHREEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_guide_two_fragment, LAYOUT_X8MGUIDETWOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_list_item_error_code, LAYOUT_X8MLISTITEMERRORCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_live_custom_fragmet, LAYOUT_X8MLIVECUSTOMFRAGMET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_activity, LAYOUT_X8MMAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_bottom_fragment, LAYOUT_X8MMAINBOTTOMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_confirm_dialog, LAYOUT_X8MMAINCONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_fc_compass_calibrate, LAYOUT_X8MMAINFCCOMPASSCALIBRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_fc_exp_setting, LAYOUT_X8MMAINFCEXPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_fc_sensitivity_setting, LAYOUT_X8MMAINFCSENSITIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_gimbal_advanced_setting, LAYOUT_X8MMAINGIMBALADVANCEDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_left_dynamic_fragment, LAYOUT_X8MMAINLEFTDYNAMICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_left_fragment, LAYOUT_X8MMAINLEFTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_live_layout, LAYOUT_X8MMAINLIVELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_map_option_fragment, LAYOUT_X8MMAINMAPOPTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_map_video_full_screen_view, LAYOUT_X8MMAINMAPVIDEOFULLSCREENVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_map_video_view, LAYOUT_X8MMAINMAPVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_mode_select_fragment, LAYOUT_X8MMAINMODESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_mode_tips_fragment, LAYOUT_X8MMAINMODETIPSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_param_value_view, LAYOUT_X8MMAINPARAMVALUEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_right_fragment, LAYOUT_X8MMAINRIGHTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_ruler_fragment, LAYOUT_X8MMAINRULERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_debug_fragment, LAYOUT_X8MMAINSETTINGDEBUGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_firmware_upgrade, LAYOUT_X8MMAINSETTINGFIRMWAREUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_flight_log, LAYOUT_X8MMAINSETTINGFLIGHTLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_fly_list, LAYOUT_X8MMAINSETTINGFLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_fuselage_sensor, LAYOUT_X8MMAINSETTINGFUSELAGESENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_gimbal_sensor, LAYOUT_X8MMAINSETTINGGIMBALSENSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_live_fragment, LAYOUT_X8MMAINSETTINGLIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_maintenance_mode, LAYOUT_X8MMAINSETTINGMAINTENANCEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_system_status_code, LAYOUT_X8MMAINSETTINGSYSTEMSTATUSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_video_size, LAYOUT_X8MMAINSETTINGVIDEOSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_setting_wifi_setting_fragment, LAYOUT_X8MMAINSETTINGWIFISETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_takeoff_landing_view, LAYOUT_X8MMAINTAKEOFFLANDINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_top_fragment, LAYOUT_X8MMAINTOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_virtual_remote_fragment, LAYOUT_X8MMAINVIRTUALREMOTEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_main_wifi_connect_view, LAYOUT_X8MMAINWIFICONNECTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_rc_calibration_fragment, LAYOUT_X8MRCCALIBRATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_recycler_item_mode, LAYOUT_X8MRECYCLERITEMMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_recycler_item_template, LAYOUT_X8MRECYCLERITEMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_recycler_item_trajectory, LAYOUT_X8MRECYCLERITEMTRAJECTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_rv_item_video_size, LAYOUT_X8MRVITEMVIDEOSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_all_fragment, LAYOUT_X8MSETTINGALLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_battery_fragment, LAYOUT_X8MSETTINGBATTERYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_fc_fragment, LAYOUT_X8MSETTINGFCFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_gimbal_fragment, LAYOUT_X8MSETTINGGIMBALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_other_fragment, LAYOUT_X8MSETTINGOTHERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_rc_fragment, LAYOUT_X8MSETTINGRCFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_setting_shoot_fragment, LAYOUT_X8MSETTINGSHOOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_toast, LAYOUT_X8MTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_trajectory_delay_view, LAYOUT_X8MTRAJECTORYDELAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_update_detail_activity, LAYOUT_X8MUPDATEDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_updating_activity, LAYOUT_X8MUPDATINGACTIVITY);
    // The last put carries the highest id, 106. A layout appended after it should take 107 and get
    // its case in createThirdGroupBinding, because (107 - 1) / 50 is 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x8m_value_seekbar_view, LAYOUT_X8MVALUESEEKBARVIEW);
  }

  /**
   * Builds bindings for internal ids 1 to 50. For each id it compares the root view's tag with
   * that layout's expected string and, on a match, constructs that layout's binding class from the
   * component and the view. A known id with any other tag throws IllegalArgumentException naming
   * the layout and the tag received. The method has no state and returns a fresh object on every
   * successful call.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Every case block has the same shape: an equality test against a string literal, a return
      // on success, and a throw otherwise. equals is called on the literal rather than on the tag,
      // so a tag that is not a String, such as an Integer, simply compares as false. That leads to
      // the exception message instead of a ClassCastException or a null dereference.
      case LAYOUT_ACTIVITYX8MEDIA: {
        // The literal is "layout/" followed by the layout file name and "_0". Only this exact text
        // is accepted. A tag with the same file name but any other suffix, or one that differs
        // only in case, fails the comparison and reaches the throw below.
        if ("layout/activity_x8_media_0".equals(tag)) {
          return new MediaActivityBindingImpl(component, view);
        }
        // String concatenation passes the tag through String.valueOf, so the message shows the
        // tag's toString output. A null tag cannot reach this line, because getDataBinder throws
        // on a null tag before it calls any group method.
        throw new IllegalArgumentException("The tag for activity_x8_media is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDOWLOADONEKEYVIDEO: {
        if ("layout/dialog_dowload_onekey_video_0".equals(tag)) {
          // The class built need not share its name with the layout; here
          // dialog_dowload_onekey_video yields a DialogButtonsBinding. Code that casts the result
          // of getDataBinder must use the class named in the case for that layout, not one guessed
          // from the layout file name. A wrong cast fails at runtime, not at compile time.
          return new DialogButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_dowload_onekey_video is invalid. Received: " + tag);
      }
      case  LAYOUT_X8ACTIVITYMEDIADETIAL: {
        if ("layout/x8_activity_media_detial_0".equals(tag)) {
          return new MediaDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_activity_media_detial is invalid. Received: " + tag);
      }
      case  LAYOUT_X8DOUBLEDIALOGCUSTOM: {
        if ("layout/x8_double_dialog_custom_0".equals(tag)) {
          return new SingleDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_double_dialog_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_X8ERRORCODEITEMVIEW: {
        if ("layout/x8_error_code_item_view_0".equals(tag)) {
          return new ArrowTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_error_code_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8FRAGMENTMEDIABASE: {
        if ("layout/x8_fragment_media_base_0".equals(tag)) {
          return new MediaListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_fragment_media_base is invalid. Received: " + tag);
      }
      case  LAYOUT_X8LAYOUTMEDIABARSELECTBOTTOM: {
        if ("layout/x8_layout_media_bar_select_bottom_0".equals(tag)) {
          return new DownloadProgressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_layout_media_bar_select_bottom is invalid. Received: " + tag);
      }
      case  LAYOUT_X8LAYOUTMEDIADETAILTOP: {
        if ("layout/x8_layout_media_detail_top_0".equals(tag)) {
          return new MediaTopBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_layout_media_detail_top is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MEDIABOTTOMBAR: {
        if ("layout/x8_media_bottom_bar_0".equals(tag)) {
          return new MoveTemplateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_media_bottom_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MEDIATOPBAR: {
        if ("layout/x8_media_top_bar_0".equals(tag)) {
          return new FontButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8_media_top_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MACTIVATEDEVICELAYOUT: {
        if ("layout/x8m_activate_device_layout_0".equals(tag)) {
          return new ActivateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_activate_device_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MACTIVITYFINDDRONE: {
        if ("layout/x8m_activity_find_drone_0".equals(tag)) {
          return new MapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_activity_find_drone is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MACTIVITYTEMPLATECOMPOSE: {
        if ("layout/x8m_activity_template_compose_0".equals(tag)) {
          return new VideoEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_activity_template_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYCHIOCECOMFIRMVIEW: {
        if ("layout/x8m_midaro_chioce_comfirm_view_0".equals(tag)) {
          // This layout yields ConfirmDialogBinding, while x8m_main_confirm_dialog in the second
          // group yields ConfirmDialogBindingImpl. They are two separate imported classes, so the
          // two confirm-style layouts do not return the same type, and a cast written for one does
          // not fit the other.
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_chioce_comfirm_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYCHOICEFRAGMENT: {
        if ("layout/x8m_midaro_choice_fragment_0".equals(tag)) {
          return new MidaroChoiceFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_choice_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYCHOICEVIEW: {
        if ("layout/x8m_midaro_choice_view_0".equals(tag)) {
          return new AiModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_choice_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_excute_fragment_0".equals(tag)) {
          return new MidaroExcuteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYFIXEDWINGEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_fixedwing_excute_fragment_0".equals(tag)) {
          return new FixedWingExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_fixedwing_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYFOLLOW3EXCEUTEFRAGMENT: {
        if ("layout/x8m_midaro_follow3_exceute_fragment_0".equals(tag)) {
          return new FollowModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_follow3_exceute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYFOLLOWCHOICEVIEW: {
        if ("layout/x8m_midaro_follow_choice_view_0".equals(tag)) {
          return new FollowButtonsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_follow_choice_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYFOLLOWEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_follow_excute_fragment_0".equals(tag)) {
          return new AiFollowExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_follow_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYGRAPHEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_graph_excute_fragment_0".equals(tag)) {
          return new MidaroGraphExecuteEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_graph_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYGRAPHEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_graph_excute_next_view_0".equals(tag)) {
          return new MidaRoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_graph_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYHEADINGLOCKCOMFIRMVIEW: {
        if ("layout/x8m_midaro_headinglock_comfirm_view_0".equals(tag)) {
          return new LockAngleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_headinglock_comfirm_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYHEADINGLOCKEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_headinglock_excute_fragment_0".equals(tag)) {
          return new MidaroHeadingLockExecuteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_headinglock_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYHEADINGLOCKEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_headinglock_excute_next_view_0".equals(tag)) {
          return new MidaRoLockBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_headinglock_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYLINECHOICEVIEW: {
        if ("layout/x8m_midaro_line_choice_view_0".equals(tag)) {
          return new RouteTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_line_choice_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYLINEEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_line_excute_fragment_0".equals(tag)) {
          return new VelvoTorExcuteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_line_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYLINEEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_line_excute_next_view_0".equals(tag)) {
          return new MidaRoExecuteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_line_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYLINETRAJECTORYNEXTVIEW: {
        if ("layout/x8m_midaro_line_trajectory_next_view_0".equals(tag)) {
          return new MidaroLineTrajectoryNextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_line_trajectory_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYPOINTEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_point_excute_fragment_0".equals(tag)) {
          return new PointExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_point_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYPOINTEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_point_excute_next_view_0".equals(tag)) {
          return new MidaRoSarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_point_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYSAREXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_sar_excute_fragment_0".equals(tag)) {
          return new AiMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_sar_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYSCREWEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_screw_excute_fragment_0".equals(tag)) {
          return new AiScrewExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_screw_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYSCREWEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_screw_excute_next_view_0".equals(tag)) {
          return new MidaRoLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_screw_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYSURROUNDEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_surround_excute_fragment_0".equals(tag)) {
          return new AiSurroundExcuteFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_surround_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYSURROUNDEXCUTENEXTVIEW: {
        if ("layout/x8m_midaro_surround_excute_next_view_0".equals(tag)) {
          return new TrajectoryExecuteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_surround_excute_next_view is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MAIFLYTRAJECTORYEXCUTEFRAGMENT: {
        if ("layout/x8m_midaro_trajectory_excute_fragment_0".equals(tag)) {
          return new VelvoTorTrajectoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_midaro_trajectory_excute_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MDIALOGVIDEOZOOMTIPS: {
        if ("layout/x8m_dialog_video_zoom_tips_0".equals(tag)) {
          return new AlertDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_dialog_video_zoom_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFLIGHTPLAYBACKACTIVITY: {
        if ("layout/x8m_flight_playback_activity_0".equals(tag)) {
          return new X8MainPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_flight_playback_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFLIGHTRECORDLISTLAYOUT: {
        if ("layout/x8m_flight_record_list_layout_0".equals(tag)) {
          return new FlightLogPlaybackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_flight_record_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFRAGMENTFLYINSPECTION: {
        if ("layout/x8m_fragment_fly_inspection_0".equals(tag)) {
          return new ControllerSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_fragment_fly_inspection is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFRAGMENTONEKEYVIDEO: {
        if ("layout/x8m_fragment_one_key_video_0".equals(tag)) {
          return new AiTipTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_fragment_one_key_video is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFRAGMENTSELFIEPARAMS: {
        if ("layout/x8m_fragment_selfie_params_0".equals(tag)) {
          return new FlightSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_fragment_selfie_params is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFRAGMENTSPIRALPARAMS: {
        if ("layout/x8m_fragment_spiral_params_0".equals(tag)) {
          return new AutoReturnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_fragment_spiral_params is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MFRAGMENTVIDEOCOMPOSE: {
        if ("layout/x8m_fragment_video_compose_0".equals(tag)) {
          return new CircleProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_fragment_video_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MGIMBALCALIBRATIONFRAGMENT: {
        if ("layout/x8m_gimbal_calibration_fragment_0".equals(tag)) {
          // x8m_gimbal_calibration_fragment yields GimbalCalibrationBindingImpl.
          // x8m_setting_gimbal_fragment in the second group yields GimbalCalibrationBinding, and
          // the next case yields GimbalCalibrateBinding. These three similarly named classes
          // belong to three different layouts and must not be swapped.
          return new GimbalCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_gimbal_calibration_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MGIMBALXYZADJUSTFRAGMENT: {
        if ("layout/x8m_gimbal_xyz_adjust_fragment_0".equals(tag)) {
          return new GimbalCalibrateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_gimbal_xyz_adjust_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MGUIDEFOURFRAGMENT: {
        if ("layout/x8m_guide_four_fragment_0".equals(tag)) {
          return new GuideFourFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_four_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_X8MGUIDEMAINACTIVITY: {
        if ("layout/x8m_guide_main_activity_0".equals(tag)) {
          return new PageFrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_main_activity is invalid. Received: " + tag);
      }
      // Every id from 1 to 50 has a case above, and getDataBinder sends only that range here. With
      // the current table this branch is therefore not reached through getDataBinder. It returns
      // null for any other value.
      default:
        return null;
    }
  }


  /**
   * Builds bindings for internal ids 51 to 100, using the same pattern as createFirstGroupBinding:
   * compare the tag, construct on a match, throw IllegalArgumentException on a mismatch. For
   * example, x8m_main_activity maps to 57, and (57 - 1) / 50 = 1 sends it here. A view tagged
   * "layout/x8m_main_activity_0" then gets a new MainMapBinding.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 51 is the first of this group; its tag literal and binding class follow the same rule
      // as in the first group. The binding class name is unrelated to the layout name here as
      // well.
      case LAYOUT_X8MGUIDEONEFRAGMENT: {
        if ("layout/x8m_guide_one_fragment_0".equals(tag)) {
          return new FontTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_one_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MGUIDESTARTACTIVITY: {
        if ("layout/x8m_guide_start_activity_0".equals(tag)) {
          return new DroneInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_start_activity is invalid. Received: " + tag);
      }
      case LAYOUT_X8MGUIDETHREEFRAGMENT: {
        if ("layout/x8m_guide_three_fragment_0".equals(tag)) {
          return new ExpandDroneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_three_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MGUIDETWOFRAGMENT: {
        if ("layout/x8m_guide_two_fragment_0".equals(tag)) {
          return new PlaybackIndicatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_guide_two_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MLISTITEMERRORCODE: {
        if ("layout/x8m_list_item_error_code_0".equals(tag)) {
          return new ErrorCodeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_list_item_error_code is invalid. Received: " + tag);
      }
      case LAYOUT_X8MLIVECUSTOMFRAGMET: {
        if ("layout/x8m_live_custom_fragmet_0".equals(tag)) {
          return new LivePushUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_live_custom_fragmet is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINACTIVITY: {
        if ("layout/x8m_main_activity_0".equals(tag)) {
          return new MainMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_activity is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINBOTTOMFRAGMENT: {
        if ("layout/x8m_main_bottom_fragment_0".equals(tag)) {
          return new NightFollowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_bottom_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINCONFIRMDIALOG: {
        if ("layout/x8m_main_confirm_dialog_0".equals(tag)) {
          // This is the ConfirmDialogBindingImpl case; the x8m_midaro chioce confirm layout in the
          // first group builds the separate ConfirmDialogBinding class.
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_confirm_dialog is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINFCCOMPASSCALIBRATE: {
        if ("layout/x8m_main_fc_compass_calibrate_0".equals(tag)) {
          return new CompassCalibrateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_fc_compass_calibrate is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINFCEXPSETTING: {
        if ("layout/x8m_main_fc_exp_setting_0".equals(tag)) {
          return new XyzAdjustBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_fc_exp_setting is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINFCSENSITIVITYSETTING: {
        if ("layout/x8m_main_fc_sensitivity_setting_0".equals(tag)) {
          return new FcSensitivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_fc_sensitivity_setting is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINGIMBALADVANCEDSETTING: {
        if ("layout/x8m_main_gimbal_advanced_setting_0".equals(tag)) {
          return new GimbalGainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_gimbal_advanced_setting is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINLEFTDYNAMICFRAGMENT: {
        if ("layout/x8m_main_left_dynamic_fragment_0".equals(tag)) {
          return new FlightSetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_left_dynamic_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINLEFTFRAGMENT: {
        if ("layout/x8m_main_left_fragment_0".equals(tag)) {
          return new FlightControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_left_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINLIVELAYOUT: {
        if ("layout/x8m_main_live_layout_0".equals(tag)) {
          return new LiveViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_live_layout is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINMAPOPTIONFRAGMENT: {
        if ("layout/x8m_main_map_option_fragment_0".equals(tag)) {
          return new MapControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_map_option_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINMAPVIDEOFULLSCREENVIEW: {
        if ("layout/x8m_main_map_video_full_screen_view_0".equals(tag)) {
          return new MapVideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_map_video_full_screen_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINMAPVIDEOVIEW: {
        if ("layout/x8m_main_map_video_view_0".equals(tag)) {
          return new CalibrateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_map_video_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINMODESELECTFRAGMENT: {
        if ("layout/x8m_main_mode_select_fragment_0".equals(tag)) {
          return new ColumnListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_mode_select_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINMODETIPSFRAGMENT: {
        if ("layout/x8m_main_mode_tips_fragment_0".equals(tag)) {
          return new FlyWarnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_mode_tips_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINPARAMVALUEVIEW: {
        if ("layout/x8m_main_param_value_view_0".equals(tag)) {
          return new ParamValueViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_param_value_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINRIGHTFRAGMENT: {
        if ("layout/x8m_main_right_fragment_0".equals(tag)) {
          return new MainRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_right_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINRULERFRAGMENT: {
        if ("layout/x8m_main_ruler_fragment_0".equals(tag)) {
          return new GimbalRulerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_ruler_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGDEBUGFRAGMENT: {
        if ("layout/x8m_main_setting_debug_fragment_0".equals(tag)) {
          return new FpvSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_debug_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGFIRMWAREUPGRADE: {
        if ("layout/x8m_main_setting_firmware_upgrade_0".equals(tag)) {
          return new FirmwareVersionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_firmware_upgrade is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGFLIGHTLOG: {
        if ("layout/x8m_main_setting_flight_log_0".equals(tag)) {
          return new MainSettingFlightLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_flight_log is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGFLYLIST: {
        if ("layout/x8m_main_setting_fly_list_0".equals(tag)) {
          return new FlyListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_fly_list is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGFUSELAGESENSOR: {
        if ("layout/x8m_main_setting_fuselage_sensor_0".equals(tag)) {
          return new ImuCheckBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_fuselage_sensor is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGGIMBALSENSOR: {
        if ("layout/x8m_main_setting_gimbal_sensor_0".equals(tag)) {
          return new GimbalStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_gimbal_sensor is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGLIVEFRAGMENT: {
        if ("layout/x8m_main_setting_live_fragment_0".equals(tag)) {
          return new LiveItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_live_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGMAINTENANCEMODE: {
        if ("layout/x8m_main_setting_maintenance_mode_0".equals(tag)) {
          return new FormatStorageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_maintenance_mode is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGSYSTEMSTATUSCODE: {
        if ("layout/x8m_main_setting_system_status_code_0".equals(tag)) {
          return new FlightLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_system_status_code is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGVIDEOSIZE: {
        if ("layout/x8m_main_setting_video_size_0".equals(tag)) {
          return new VideoSizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_video_size is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINSETTINGWIFISETTINGFRAGMENT: {
        if ("layout/x8m_main_setting_wifi_setting_fragment_0".equals(tag)) {
          return new WifiUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_setting_wifi_setting_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINTAKEOFFLANDINGVIEW: {
        if ("layout/x8m_main_takeoff_landing_view_0".equals(tag)) {
          return new TitleIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_takeoff_landing_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINTOPFRAGMENT: {
        if ("layout/x8m_main_top_fragment_0".equals(tag)) {
          return new MainTopBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_top_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINVIRTUALREMOTEFRAGMENT: {
        if ("layout/x8m_main_virtual_remote_fragment_0".equals(tag)) {
          return new RemoteControlBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_virtual_remote_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MMAINWIFICONNECTVIEW: {
        if ("layout/x8m_main_wifi_connect_view_0".equals(tag)) {
          return new CloseTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_main_wifi_connect_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MRCCALIBRATIONFRAGMENT: {
        if ("layout/x8m_rc_calibration_fragment_0".equals(tag)) {
          return new RcCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_rc_calibration_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MRECYCLERITEMMODE: {
        if ("layout/x8m_recycler_item_mode_0".equals(tag)) {
          return new RadioItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_recycler_item_mode is invalid. Received: " + tag);
      }
      case LAYOUT_X8MRECYCLERITEMTEMPLATE: {
        if ("layout/x8m_recycler_item_template_0".equals(tag)) {
          return new ClippedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_recycler_item_template is invalid. Received: " + tag);
      }
      case LAYOUT_X8MRECYCLERITEMTRAJECTORY: {
        if ("layout/x8m_recycler_item_trajectory_0".equals(tag)) {
          return new SingleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_recycler_item_trajectory is invalid. Received: " + tag);
      }
      case LAYOUT_X8MRVITEMVIDEOSIZE: {
        if ("layout/x8m_rv_item_video_size_0".equals(tag)) {
          return new VideoFrameGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_rv_item_video_size is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGALLFRAGMENT: {
        if ("layout/x8m_setting_all_fragment_0".equals(tag)) {
          return new SettingOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_all_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGBATTERYFRAGMENT: {
        if ("layout/x8m_setting_battery_fragment_0".equals(tag)) {
          return new BatterySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_battery_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGFCFRAGMENT: {
        if ("layout/x8m_setting_fc_fragment_0".equals(tag)) {
          // This binding class is imported from the app.setting package, not app.x8s.databinding
          // like the others. Moving or renaming it means updating that import as well as this
          // case.
          return new X8mSettingFcFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_fc_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGGIMBALFRAGMENT: {
        if ("layout/x8m_setting_gimbal_fragment_0".equals(tag)) {
          // x8m_setting_gimbal_fragment yields GimbalCalibrationBinding.
          // x8m_gimbal_calibration_fragment in the first group yields
          // GimbalCalibrationBindingImpl, so the two layouts return different classes.
          return new GimbalCalibrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_gimbal_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGOTHERFRAGMENT: {
        if ("layout/x8m_setting_other_fragment_0".equals(tag)) {
          return new SettingOtherFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_other_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MSETTINGRCFRAGMENT: {
        if ("layout/x8m_setting_rc_fragment_0".equals(tag)) {
          return new RockerSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_rc_fragment is invalid. Received: " + tag);
      }
      // All ids from 51 to 100 have cases above, so getDataBinder never reaches this default with
      // the current table. Any other value returns null.
      default:
        return null;
    }
  }


  /**
   * Builds bindings for internal ids 101 to 106, the six layouts beyond the second group, with the
   * same tag check and exception as the other groups. For example, x8m_value_seekbar_view maps to
   * 106, and (106 - 1) / 50 = 2 routes it here. A view tagged "layout/x8m_value_seekbar_view_0"
   * then gets a new SeekBarItemBindingImpl. This group can take up to 44 more cases, through id
   * 150.
   */
  private final ViewDataBinding createThirdGroupBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case LAYOUT_X8MSETTINGSHOOTFRAGMENT: {
        if ("layout/x8m_setting_shoot_fragment_0".equals(tag)) {
          return new CameraSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_setting_shoot_fragment is invalid. Received: " + tag);
      }
      case LAYOUT_X8MTOAST: {
        if ("layout/x8m_toast_0".equals(tag)) {
          return new VrIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_toast is invalid. Received: " + tag);
      }
      case LAYOUT_X8MTRAJECTORYDELAYVIEW: {
        if ("layout/x8m_trajectory_delay_view_0".equals(tag)) {
          return new TrailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_trajectory_delay_view is invalid. Received: " + tag);
      }
      case LAYOUT_X8MUPDATEDETAILACTIVITY: {
        if ("layout/x8m_update_detail_activity_0".equals(tag)) {
          return new FirmwareUpdateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_update_detail_activity is invalid. Received: " + tag);
      }
      case LAYOUT_X8MUPDATINGACTIVITY: {
        if ("layout/x8m_updating_activity_0".equals(tag)) {
          return new UpdateProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_updating_activity is invalid. Received: " + tag);
      }
      case LAYOUT_X8MVALUESEEKBARVIEW: {
        if ("layout/x8m_value_seekbar_view_0".equals(tag)) {
          return new SeekBarItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for x8m_value_seekbar_view is invalid. Received: " + tag);
      }
      // Ids 101 to 106 all have cases above, so this default is reached only by an id in this
      // group's range that lacks a case. Such an id yields null.
      default:
        return null;
    }
  }

  /**
   * Returns a new list on each call, holding one new mapper from the androidx base adapters
   * library and one from each of three other modules, in that order. The data binding runtime uses
   * these mappers to reach layouts defined outside this module. Neither getDataBinder overload
   * here reads the list, so a layout from those modules is never bound by this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 4 equals the number of mappers added below, so the list does not
    // grow while it is filled.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Fully qualified names are needed because every listed mapper, like this one, is a class
    // named DataBinderMapperImpl. Only the package tells them apart, so a single import would
    // clash with this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.briritor.kernel.DataBinderMapperImpl());
    result.add(new com.briritor.qiniu.DataBinderMapperImpl());
    result.add(new com.briritor.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout id and its inflated root view into a binding object. It looks the layout up in
   * the static table, requires a non-null tag on the view, and picks a group method from the
   * internal id. A layout unknown to this mapper returns null. A known layout with a null tag
   * throws RuntimeException, and a known layout with a wrong tag throws IllegalArgumentException
   * from the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. A layout id from another module, or any id
    // not put in the static block, therefore comes back as 0.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids from the table pass this check. For unknown layouts the method skips the tag read
    // and falls through to return null, so such views are never required to carry a tag here.
    if(internalId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched against any expected string.
      // The method throws RuntimeException here rather than letting the group method report a
      // mismatch, so the two failures give different exceptions and messages.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // each group method covers 50 consecutive internal ids
      int index = (internalId - 1) / 50;
      // Integer division maps the internal id to a group: 1 gives 0 / 50 = 0, 50 gives 49 / 50 =
      // 0, 51 gives 50 / 50 = 1, 100 gives 99 / 50 = 1, 101 gives 100 / 50 = 2, and 106 gives 105
      // / 50 = 2. Internal ids start at 1, so the index is never negative. An index above 2 has no
      // case here and ends at the final return null.
      switch(index) {
        case 0: {
          return createFirstGroupBinding(component, view, internalId, tag);
        }
        case 1: {
          return createSecondGroupBinding(component, view, internalId, tag);
        }
        case 2: {
          return createThirdGroupBinding(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout is absent from the table, when the index is outside 0 to 2, or not
    // at all when a group method returns or throws. Returning null rather than throwing leaves
    // layouts of other modules to other mappers.
    return null;
  }

  /**
   * The overload for layouts inflated with several root views. It rejects a null or empty array,
   * looks up the layout id, and throws when the first view of a known layout has a null tag. Every
   * path that does not throw returns null, so this overload returns no binding object for any
   * layout in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or zero-length array ensures that views[0] below is only read when
    // at least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup is the same as in the single-view overload: 0 means the layout is not in this
    // mapper's table, and the tag of such views is never checked.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first element's tag is read, and its value is not compared with any layout
      // string. Tags on the other views in the array are not examined.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts, for an empty or null array, and for known layouts whose first
    // view has a non-null tag. All three cases give the same null result.
    return null;
  }
}
