package app.setting;

/**
 * The maintenance-mode settings page (x8m_main_setting_maintenance_mode, bound by
 * FormatStorageBinding): the clicks its views hand to the page's presenter.
 */
public final class MidaRoContract {
    private MidaRoContract() {
    }

    public interface Presenter {
        void onLeftIconClick();

        void onStatusTextClick();

        void onDetailTextClick();

        void onTitleTextClick();

        void onProgressLayoutClick();

        void onConfirmClick();

        void onHintTextClick();
    }
}
