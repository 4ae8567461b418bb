/*
 * Builds the item lists behind the mode pickers: flight, tail-flick, record, photo, panorama,
 * timelapse, ISO, EV and shutter. Each getter returns a new list, so callers may change it freely.
 * Icon-and-title entries come from createItem, and text-label entries from createTimerItem. Which
 * flight, record and photo entries appear depends on the model reported by DroneManager's version
 * state and on AppConfig.modelIndex.
 */
package app.view;

import com.briritor.app.x8s.R;

import java.util.ArrayList;
import java.util.List;

import app.message.AckVersion;

import aircraft.state.DroneManager;

import util.UnitFormatter;

import app.config.AppConfig;

public class ModeListFactory {
    /**
     * Shared by getIsoModes and getShutterModes, and each of its 12 values becomes one label item
     * in each list.
     */
    public static final int[] ISO_VALUES = {20,25,30,35,40,45,50,60,70,80,90,100};
    /**
     * Read only by getEvModes, which makes one item per value, giving 8 items.
     */
    public static final int[] EV_VALUES = {10,15,20,25,30,35,40,50};
    public static final int[] SPEED_VALUES = {0,1,2};

    /**
     * Plain holder filled by one of the two factories: createItem leaves label null, and
     * createTimerItem leaves iconRes and titleRes at 0.
     */
    public static class ModeItem {
        public int iconRes;
        public int titleRes;
        /**
         * Values used here are 10, 20, 30 and 40, and param is set independently of modeId.
         */
        public int param;
        public int modeId;
        public String label; // 用于参数列表
    }

    public static List<ModeItem> getFlightModes() {
        List<ModeItem> list = new ArrayList<>();
        AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
        // Since && binds tighter than ||, this is true when the version reports model 13 or when
        // modelIndex is 1 or 2, even if versionInfo is null. For example, null version info with
        // modelIndex 2 yields the five param-10 items including tail flick (modeId 18), while null
        // version info with modelIndex 0 yields four param-20 items.
        if (versionInfo != null && versionInfo.getModel() == 13 || (AppConfig.modelIndex == 1 || AppConfig.modelIndex == 2)) {
            list.add(createItem(R.drawable.x8m_main_mode_soaring_selector, R.string.x8m_main_soaring_flight, 10, 10));
            list.add(createItem(R.drawable.x8m_main_mode_selfie_selector, R.string.x8m_main_selfie_flight, 10, 12));
            list.add(createItem(R.drawable.x8m_main_mode_surround_selector, R.string.x8m_main_fix_point_surround, 10, 14));
            list.add(createItem(R.drawable.x8m_main_mode_screw_selector, R.string.x8m_main_fix_point_screw, 10, 15));
            list.add(createItem(R.drawable.x8m_main_mode_tail_selector, R.string.x8m_tail_flick_flight, 10, 18));
        } else {
            list.add(createItem(R.drawable.x8m_main_mode_soaring_selector, R.string.x8m_main_soaring_flight, 20, 10));
            list.add(createItem(R.drawable.x8m_main_mode_selfie_selector, R.string.x8m_main_selfie_flight, 20, 12));
            list.add(createItem(R.drawable.x8m_main_mode_surround_selector, R.string.x8m_main_fix_point_surround, 20, 14));
            list.add(createItem(R.drawable.x8m_main_mode_screw_selector, R.string.x8m_main_fix_point_screw, 20, 15));
        }
        return list;
    }

    /**
     * All three entries share param 20 and modeId 200 and have no icon, so only their title or
     * list position tells them apart.
     */
    public static List<ModeItem> getTailFlickModes() {
        List<ModeItem> list = new ArrayList<>();
        list.add(createItem(0, R.string.x8m_tail_flick_straight, 20, 200));
        list.add(createItem(0, R.string.x8m_tail_flick_left, 20, 200));
        list.add(createItem(0, R.string.x8m_tail_flick_right, 20, 200));
        return list;
    }

    /**
     * Normal record is always first and delay record always last. Between them, model 13 adds
     * nothing, modelIndex 1 adds night record (39), modelIndex 2 adds nothing, and any other index
     * adds HDR (38). Null version info falls to the else branch, so modelIndex 0 then gives three
     * items.
     */
    public static List<ModeItem> getRecordModes() {
        List<ModeItem> list = new ArrayList<>();
        list.add(createItem(R.drawable.x8m_main_mode_record_selector, R.string.x8_record_normal, 40, 32));
        AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
        if (versionInfo != null && versionInfo.getModel() == 13) {
        } else {
            if (AppConfig.modelIndex==1){
                list.add(createItem(R.drawable.x8m_main_mode_night_record_selector, R.string.x8_photo_nocturne_mode, 30, 39));
            }else if (AppConfig.modelIndex==2) {
            }else {
                list.add(createItem(R.drawable.x8m_main_mode_hdr_selector, R.string.x8m_main_hdr, 30, 38));
            }
        }
        list.add(createItem(R.drawable.x8m_main_mode_delay_record_selector, R.string.x8m_delay_record, 30, 33));
        return list;
    }

    public static List<ModeItem> getPhotoModes() {
        List<ModeItem> list = new ArrayList<>();
        list.add(createItem(R.drawable.x8m_main_mode_photo_selector, R.string.x8m_main_ordinary_take_photo, 20, 16));
        AckVersion versionInfo = DroneManager.getInstance().getVersionState().getAckVersion();
        // Unlike getRecordModes, null version info is treated like model 13 here, leaving only
        // ordinary photo and delay photo.
        if (versionInfo == null || versionInfo.getModel() == 13) {
        } else {
            if (AppConfig.modelIndex==1||AppConfig.modelIndex==2){

            }else {
                // HDR (21) and night scene (20) appear only when a non-13 model is reported and
                // modelIndex is neither 1 nor 2.
                list.add(createItem(R.drawable.x8m_main_mode_hdr_selector, R.string.x8m_main_hdr, 20, 21));
                list.add(createItem(R.drawable.x8m_main_mode_nightscape_selector, R.string.x8m_main_night_scene, 20, 20));
            }
        }
        list.add(createItem(R.drawable.x8m_main_mode_delay_photo_selector, R.string.x8_photo_delay_mode, 20, 19));
        return list;
    }

    /**
     * The three panorama items use modeIds 0, 1 and 2 with param 40.
     */
    public static List<ModeItem> getPanoramaModes() {
        List<ModeItem> list = new ArrayList<>();
        list.add(createItem(R.drawable.x8m_main_mode_panorama_selector, R.string.x8m_main_panorama_horizontal, 40, 0));
        list.add(createItem(R.drawable.x8m_main_mode_panorama_vertical_selector, R.string.x8m_main_panorama_vertical, 40, 1));
        list.add(createItem(R.drawable.x8m_main_mode_panorama_wide_selector, R.string.x8m_main_panorama_wideangle, 40, 2));
        return list;
    }

    /**
     * Seven label items that all share modeId 100, so the chosen interval is identified by its
     * label or index.
     */
    public static List<ModeItem> getTimelapseModes() {

        List<ModeItem> list = new ArrayList<>();
        String[] intervals = {"0.5s", "1s", "2s", "5s", "10s", "30s", "60s"};
        for (String interval : intervals) {
            list.add(createTimerItem(interval, 20, 100));
        }
        return list;
    }

    /**
     * Same shape as getTimelapseModes, but with modeId 101 and six intervals, starting at 1s.
     */
    public static List<ModeItem> getVideoTimelapseModes() {
        List<ModeItem> list = new ArrayList<>();
        String[] intervals = {"1s", "2s", "5s", "10s", "30s", "60s"};
        for (String interval : intervals) {
            list.add(createTimerItem(interval, 20, 101));
        }
        return list;
    }

    public static List<ModeItem> getIsoModes() {
        List<ModeItem> list = new ArrayList<>();
        for (int iso : ISO_VALUES) {
            // The label is whatever UnitFormatter.format produces for the raw value with false as
            // its second argument.
            ModeItem item = createTimerItem(UnitFormatter.format(iso, false), 20, 13);
            list.add(item);
        }
        return list;
    }

    public static List<ModeItem> getEvModes() {
        List<ModeItem> list = new ArrayList<>();
        for (int ev : EV_VALUES) {
            ModeItem item = createTimerItem(UnitFormatter.format(ev, false), 20, 17);
            list.add(item);
        }
        return list;
    }

    /**
     * Iterates ISO_VALUES, so it yields the same 12 labels as getIsoModes but with modeId 11.
     */
    public static List<ModeItem> getShutterModes() {
        List<ModeItem> list = new ArrayList<>();
        for (int iso : ISO_VALUES) {
            ModeItem item = createTimerItem(UnitFormatter.format(iso, false), 20, 11);
            list.add(item);
        }
        return list;
    }

    private static ModeItem createItem(int iconRes, int titleRes, int param, int modeId) {
        ModeItem item = new ModeItem();
        item.iconRes = iconRes;
        item.titleRes = titleRes;
        item.param = param;
        item.modeId = modeId;
        return item;
    }

    private static ModeItem createTimerItem(String label, int param, int modeId) {
        ModeItem item = new ModeItem();
        item.label = label;
        item.param = param;
        item.modeId = modeId;
        return item;
    }

}
