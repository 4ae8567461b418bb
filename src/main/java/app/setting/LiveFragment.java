/*
 * Settings panel that starts a live broadcast. A custom broadcast starts from topText, and a
 * YouTube one starts when the activation view model's checked flag turns true. Either path adds a
 * LivePushFragment into the parent fragment's child container, and that child reports the entered
 * URL back through a TextControl. A URL starting with rtmp is forwarded to the host as event 14
 * when the host implements MessageListener, and the enclosing SettingDialogFragment is then
 * dismissed. The live buttons are enabled only from the combined drone connection and activation
 * state.
 */
package app.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;

import app.camera.main.LivePushFragment;
import app.camera.viewmodel.DroneActivationViewModel;
import app.camera.viewmodel.DroneViewModel;
import app.config.AppConfig;
import app.dialog.LoadingDialog;
import app.util.ToastUtils;
import app.x8s.databinding.PercentPanelBindingBase;

import base.BaseBindingFragment;

import view.MessageListener;
import view.TextControl;

public class LiveFragment extends BaseBindingFragment<PercentPanelBindingBase> {

    /**
     * Supplied by the host; only NavigationHandler.onConfirm uses it.
     */
    private FragmentListener listener;

    private LoadingDialog loadingDialog;

    /**
     * The parent fragment's child manager, not this fragment's own. It stays null when there is no
     * parent, which makes showFragment and child removal do nothing.
     */
    private FragmentManager childFragmentManager;

    /**
     * The host context as a MessageListener, set in onAttach and cleared in onDetach.
     */
    private MessageListener liveCallback;

    private Boolean activating;

    private Boolean droneConnected;

    /**
     * The annotation silences the lint warning about this inner AsyncTask holding a reference to
     * the fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private class YoutubeUrlTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            return "";
        }

        /**
         * Runs on the main thread after doInBackground. The loading dialog is dismissed before
         * either outcome.
         */
        @Override
        protected void onPostExecute(String url) {
            dismissLoading();
            if (url != null && !url.equals("")) {
                startLive("YouTube", url);
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.x8_controller_request_youtube_error), 0);
            }
        }
    }


    /**
     * Shows the loading dialog before starting the task, so the dialog is up before the task's
     * result arrives.
     */
    private void startYoutubeRequest() {
        showLoading();
        new YoutubeUrlTask().execute();
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Passes an empty url, so the broadcast URL can only arrive later through TextControl.setText.
     */
    private void onLiveBroadcastClick(View ignored) {
        String custom = getString(R.string.x8_controller_custom_live_broadcast);
        startLive(custom, "");
    }

    /**
     * Only a true value starts the request; a false value is ignored.
     */
    private void onYoutubeRequest(Boolean checked) {
        if (checked) {
            startYoutubeRequest();
        }
    }

    /**
     * activating holds the activation view model's activating state, and droneConnected holds the
     * drone connection. The buttons are usable only when the drone is connected, nothing is
     * activating, and test mode is off.
     */
    private void onDroneConnectedChanged(Boolean droneConnected) {
        this.droneConnected = droneConnected;
        if (droneConnected && !this.activating && !AppConfig.testMode) {
            setLiveButtonsEnabled(true);
        } else {
            setLiveButtonsEnabled(false);
        }
    }

    /**
     * Applies the same rule as onDroneConnectedChanged, so whichever observer fires last decides
     * the button state.
     */
    private void onActivatingChanged(Boolean activating) {
        this.activating = activating;
        if (this.droneConnected && !activating && !AppConfig.testMode) {
            setLiveButtonsEnabled(true);
        } else {
            setLiveButtonsEnabled(false);
        }
    }

    /**
     * Both buttons always share one state, and disabled buttons are dimmed to 0.4 alpha.
     */
    private void setLiveButtonsEnabled(boolean enabled) {
        binding.topText.setEnabled(enabled);
        binding.topText.setAlpha(enabled ? 1.0f : 0.4f);
        binding.bodyText.setEnabled(enabled);
        binding.bodyText.setAlpha(enabled ? 1.0f : 0.4f);
    }

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    /**
     * Adds the fragment to second_container through the parent's child manager. Nothing happens
     * when that manager is null.
     */
    private void showFragment(Fragment fragment) {
        if (childFragmentManager != null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.second_container, fragment, null)
                    .commit();
        }
    }


    /**
     * The dialog is created once and reused on later calls.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), R.style.CustomDialog);
        }
        loadingDialog.show();
    }

    /**
     * Hides the percent views after adding the child; clearText and setText show them again.
     */
    private void startLive(String title, String url) {
        LivePushFragment live = LivePushFragment.newInstance(title, url);
        showFragment(live);
        live.setListener(new TextControl() {
            @Override
            public void clearText() {
                setLoadingVisible(true);
            }

            @Override
            public void setText(String url) {
                setLoadingVisible(true);
                if (url == null || url.equals("") || !url.startsWith("rtmp")) {
                    ToastUtils.showToast(getContext(), getString(R.string.x8_controller_live_url_format_error), 0);
                } else {
                    // Both the forwarding and the dialog dismissal require liveCallback; without
                    // it, a valid URL leads to no further action.
                    if (liveCallback != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("live_url_key", url);
                        liveCallback.onEvent(14, bundle);
                        if (getParentFragment() != null) {
                            // Looks two levels up, to the parent's parent, for the dialog.
                            // dismissAllowingStateLoss lets the dismissal go through even after
                            // state has been saved.
                            Fragment parentFragment = getParentFragment().getParentFragment();
                            if (parentFragment instanceof SettingDialogFragment) {
                                ((SettingDialogFragment) parentFragment).dismissAllowingStateLoss();
                            }
                        }
                    }
                }
            }
        });
        setLoadingVisible(false);
    }

    private void setLoadingVisible(boolean visible) {
        binding.percentFooter.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.percentBody.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_live_fragment;
    }


    @Override
    protected void initData() {
        // NavigationHandler is handed to the binding as its listener.
        binding.setListener(new NavigationHandler());

        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            childFragmentManager = parentFragment.getChildFragmentManager();
        }
        binding.topText.setOnClickListener(this::onLiveBroadcastClick);
    }

    @Override
    protected void initActivityData() {
        DroneActivationViewModel activationViewModel = getViewModel(DroneActivationViewModel.class);

        // Seeded before the observers are added, so onDroneConnectedChanged has a value to test if
        // it fires first.
        activating = activationViewModel.getActivating().getValue();
        activationViewModel.getChecked().observe(this, this::onYoutubeRequest);

        DroneViewModel droneViewModel = getViewModel(DroneViewModel.class);
        droneViewModel.getDroneConnected().observe(this, this::onDroneConnectedChanged);
        activationViewModel.getActivating().observe(this, this::onActivatingChanged);
    }


    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }


    /**
     * onConfirm closes this screen through the host listener, while onReplaceFragment removes the
     * given child through the parent's child manager.
     */
    public class NavigationHandler implements FragmentListener {


        public void onCancel() {
        }

        public void onConfirm() {
            if (listener != null) {
                listener.onReplaceFragment(LiveFragment.this);
            }
        }

        @Override
        public void onReplaceFragment(Fragment fragment) {
            if (childFragmentManager != null) {
                childFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // liveCallback stays null when the hosting context does not implement MessageListener.
        if (context instanceof MessageListener) {
            liveCallback = (MessageListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        liveCallback = null;
    }
}
