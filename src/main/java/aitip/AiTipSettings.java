/*
 * Reads and writes one stored boolean per AI flight mode's tip card through SPStoreManager, with
 * each getter and setter pair sharing one key string. Each getter asks the store with a default of
 * true, so a key that was never saved reads as shown. Each setter saves under the same key. Apart
 * from the shared instance the class keeps no fields, so every read goes to the store and sees the
 * last value saved by any caller. A getter and its setter must name the same key, or the setter's
 * value is never read back.
 */
package aitip;

import com.briritor.kernel.store.shared.SPStoreManager;

/**
 * Whether the tip card of each AI flight mode is still shown before the mode starts (stored;
 * every tip is shown until the user turns it off).
 */
public class AiTipSettings {
    /**
     * All state lives in the store, so this instance only saves callers from creating their own.
     */
    private static final AiTipSettings INSTANCE = new AiTipSettings();

    public static AiTipSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Before anything is saved under this key, the default true is returned, so the card shows.
     */
    public boolean isShowPoint2PointTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_point_2_point", true);
    }

    /**
     * Saving false hides the card from the next read on; saving true brings it back.
     */
    public void setShowPoint2PointTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_point_2_point", show);
    }

    public boolean isShowStraightRouteTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_straight_route", true);
    }

    public void setShowStraightRouteTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_straight_route", show);
    }

    public boolean isShowFlyRouteTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_fly_route", true);
    }

    public void setShowFlyRouteTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_fly_route", show);
    }

    public boolean isShowHistoryRouteTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_history_route", true);
    }

    public void setShowHistoryRouteTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_history_route", show);
    }

    /**
     * Each follow mode has its own key, so turning off one follow tip leaves the others shown.
     */
    public boolean isShowFollowNormalTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_follow_normal", true);
    }

    public void setShowFollowNormalTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_follow_normal", show);
    }

    public boolean isShowFollowParallelTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_follow_parallel", true);
    }

    public void setShowFollowParallelTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_follow_parallel", show);
    }

    public boolean isShowFollowLockTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_follow_lock", true);
    }

    public void setShowFollowLockTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_follow_lock", show);
    }

    public boolean isShowSurroundTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_surround", true);
    }

    public void setShowSurroundTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_surround", show);
    }

    public boolean isShowScrewTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_screw", true);
    }

    public void setShowScrewTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_screw", show);
    }

    public boolean isShowTrajectoryDelayTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_trajectory_delay", true);
    }

    public void setShowTrajectoryDelayTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_trajectory_delay", show);
    }

    public boolean isShowAerialPhotographTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_aerial_photograph", true);
    }

    public void setShowAerialPhotographTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_aerial_photograph", show);
    }

    /**
     * Like every key here, the key name is the only link between this getter and its setter, and
     * renaming it alone resets the stored choice to the default.
     */
    public boolean isShowTripodTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_tripod", true);
    }

    public void setShowTripodTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_tripod", show);
    }

    public boolean isShowHeadingLockTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_heading_lock", true);
    }

    public void setShowHeadingLockTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_heading_lock", show);
    }

    public boolean isShowFixedWingTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_fixed_wing", true);
    }

    public void setShowFixedWingTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_fixed_wing", show);
    }

    public boolean isShowSarTip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_sar", true);
    }

    public void setShowSarTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_sar", show);
    }

    /**
     * This key is separate from the other follow keys, so this tip is switched on its own.
     */
    public boolean isShowFollow3Tip() {
        return SPStoreManager.getInstance().getBoolean("ai_tip_follow_3", true);
    }

    public void setShowFollow3Tip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_tip_follow_3", show);
    }
}
