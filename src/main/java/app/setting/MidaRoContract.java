package app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;

import app.x8s.databinding.ProgressStatusBinding;
import base.BaseFragment;
import view.MessageListener;

/**
 * The maintenance-mode settings page (x8m_main_setting_maintenance_mode, bound by
 * FormatStorageBinding), opened from the device settings. Its back icon hands the page back to
 * the settings page; its aircraft calibration row asks the host for the IMU calibration (event
 * 13). The binding hands the clicks of its views to the page's presenter.
 */
public class MidaRoContract extends BaseFragment {

    public interface Presenter {
        void onLeftIconClick();

        void onStatusTextClick();

        void onDetailTextClick();

        void onTitleTextClick();

        void onProgressLayoutClick();

        void onConfirmClick();

        void onHintTextClick();
    }

    private FragmentListener listener;
    private MessageListener host;

    public static MidaRoContract newInstance() {
        return new MidaRoContract();
    }

    void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MessageListener) {
            host = (MessageListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressStatusBinding binding = DataBindingUtil.inflate(inflater, R.layout.x8m_main_setting_maintenance_mode, container, false);
        binding.setPresenter(new Presenter() {
            @Override
            public void onLeftIconClick() {
                if (listener != null) {
                    listener.onReplaceFragment(MidaRoContract.this);
                }
            }

            // The page shows no status, detail, title, progress, confirm or hint action.
            @Override
            public void onStatusTextClick() {
            }

            @Override
            public void onDetailTextClick() {
            }

            @Override
            public void onTitleTextClick() {
            }

            @Override
            public void onProgressLayoutClick() {
            }

            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onHintTextClick() {
            }
        });
        binding.contentLayout.setOnClickListener(v -> {
            if (host != null) {
                host.onEvent(13, null);
            }
        });
        return binding.getRoot();
    }
}
