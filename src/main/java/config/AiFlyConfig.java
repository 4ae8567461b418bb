package config;

import com.briritor.kernel.store.shared.SPStoreManager;

/**
 * AI flight settings kept between runs: whether the trajectory screen shows its tip panel before
 * opening the saved-route history (shown until the user ticks the box).
 */
public class AiFlyConfig {
    private static final AiFlyConfig INSTANCE = new AiFlyConfig();

    public static AiFlyConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowHistoryTip() {
        return SPStoreManager.getInstance().getBoolean("ai_fly_show_history_tip", true);
    }

    public void setShowHistoryTip(boolean show) {
        SPStoreManager.getInstance().saveBoolean("ai_fly_show_history_tip", show);
    }
}
