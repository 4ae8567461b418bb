/*
 * Reads and writes app preferences, each kept in SPStoreManager's shared store under a fixed
 * string key. The class holds no state of its own, and getInstance builds a new object on every
 * call, so any instance sees the same stored values.
 */
package app.gps;

import com.briritor.kernel.store.shared.SPStoreManager;

public class AppSettings {
    private static class InstanceHolder {
        private static AppSettings instance;
    }

    /**
     * Creates a new instance and overwrites the holder's field on each call, so two calls never
     * return the same object.
     */
    public static AppSettings getInstance() {
        InstanceHolder.instance = new AppSettings();
        return AppSettings.InstanceHolder.instance;
    }

    /**
     * The tip flags default to true, so each tip counts as shown until a value has been saved
     * under its key.
     */
    public boolean getShowScrewTips() {
        return SPStoreManager.getInstance().getBoolean("show_screw_tips", true);
    }

    public boolean getShowSelfieFlightTips() {
        return SPStoreManager.getInstance().getBoolean("show_selfie_flight_tips", true);
    }

    public boolean getShowSoaringFlightTips() {
        return SPStoreManager.getInstance().getBoolean("show_soaring_flight_tips", true);
    }

    public boolean getShowSurroundTips() {
        return SPStoreManager.getInstance().getBoolean("show_surround_tips", true);
    }

    public boolean getShowTailTips() {
        return SPStoreManager.getInstance().getBoolean("show_tail_tips", true);
    }

    /**
     * Reads the app_first_start key that setAppFirstStart writes; it is true until something has
     * been stored.
     */
    public boolean getAppFirstStart() {
        return SPStoreManager.getInstance().getBoolean("app_first_start", true);
    }

    /**
     * Same pattern for app_guide_read_first_start, which setAppGuideReadFirstStart writes and
     * which is true when unset.
     */
    public boolean getAppGuideReadFirstStart() {
        return SPStoreManager.getInstance().getBoolean("app_guide_read_first_start", true);
    }

    /**
     * Uses the store's one-argument lookup, so the result when nothing is saved comes from
     * SPStoreManager and not from this class.
     */
    public boolean isNoMore4gEnhanceTips() {
        return SPStoreManager.getInstance().getBoolean("no_more_4g_enhance_tips");
    }

    /**
     * Defaults to false, unlike the tip flags.
     */
    public boolean getNoNightTips() {
        return SPStoreManager.getInstance().getBoolean("no_night_tips", false);
    }

    /**
     * Both integer display settings return 0 when nothing is stored.
     */
    public int getDecodeWay() {
        return SPStoreManager.getInstance().getInt("decode_way", 0);
    }

    public int getFpvQuality() {
        return SPStoreManager.getInstance().getInt("fpv_quality", 0);
    }

    /**
     * Defaults to true until setActiveInspect stores a value.
     */
    public boolean getActiveInspect() {
        return SPStoreManager.getInstance().getBoolean("active_inspect", true);
    }

    /**
     * Defaults to channel 188 until setV3RelayChannel stores another value.
     */
    public int getV3RelayChannel() {
        return SPStoreManager.getInstance().getInt("v3_relay_channel", 188);
    }

    /**
     * These setters write the passed value directly under the key their getters read, with no
     * check or conversion.
     */
    public void setAppFirstStart(boolean fristStart) {
        SPStoreManager.getInstance().saveBoolean("app_first_start", fristStart);
    }

    public void setAppGuideReadFirstStart(boolean fristStart) {
        SPStoreManager.getInstance().saveBoolean("app_guide_read_first_start", fristStart);
    }

    public void setDecodeWay(int decodeWay) {
        SPStoreManager.getInstance().saveInt("decode_way", decodeWay);
    }

    public void setOneKeyVideoStop(boolean show) {
        SPStoreManager.getInstance().saveBoolean("one_key_video_stop", show);
    }

    public void setFpvQuality(int fpvQuality) {
        SPStoreManager.getInstance().saveInt("fpv_quality", fpvQuality);
    }

    public void setActiveInspect(boolean isActiveInspect) {
        SPStoreManager.getInstance().saveBoolean("active_inspect", isActiveInspect);
    }

    public void setNoMore4gEnhanceTips(boolean show) {
        SPStoreManager.getInstance().saveBoolean("no_more_4g_enhance_tips", show);
    }

    public void setNoNightTips(boolean show) {
        SPStoreManager.getInstance().saveBoolean("no_night_tips", show);
    }

    public void setV3RelayChannel(int channel) {
        SPStoreManager.getInstance().saveInt("v3_relay_channel", channel);
    }

    public void setShowPanoramaTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_panorama_tips", isShow);
    }

    public void setShowScrewTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_screw_tips", isShow);
    }

    public void setShowSelfieFlightTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_selfie_flight_tips", isShow);
    }

    public void setShowSoaringFlightTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_soaring_flight_tips", isShow);
    }

    public void setShowSurroundTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_surround_tips", isShow);
    }

    public void setShowTailTips(boolean isShow) {
        isShow = !isShow;
        SPStoreManager.getInstance().saveBoolean("show_tail_tips", isShow);
    }

    /**
     * Like isNoMore4gEnhanceTips, the unset value depends on SPStoreManager's one-argument lookup.
     */
    public boolean getOneKeyVideoStop() {
        return SPStoreManager.getInstance().getBoolean("one_key_video_stop");
    }

    /**
     * The two negations cancel, so this returns the stored show_panorama_tips value, true when
     * unset.
     */
    public boolean getShowPanoramaTips() {
        boolean isShow = SPStoreManager.getInstance().getBoolean("show_panorama_tips", true);
        isShow=!isShow;
        return !isShow;
    }

}
