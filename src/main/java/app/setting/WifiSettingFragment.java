/*
 * Edits the drone's Wi-Fi name and password. initData binds a FragmentSwitcher as the layout
 * handler, takes the parent's child fragment manager and calls requestInfo with code 2; the name
 * and value LiveData then fill the inputs with the fixed prefix stripped. Text watchers check
 * length and alphanumeric content, and updateSubmitEnabled enables submit only when both fields
 * pass and the drone is connected and on the ground. Submitting sends code 0 with the prefix put
 * back, and the success LiveData drives a toast.
 */
package app.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;
import com.briritor.widget.TipsToast;

import app.x8s.databinding.WifiUpdateBinding;

import app.camera.viewmodel.DroneViewModel;
import app.camera.viewmodel.ValidationViewModel;

import base.BaseBindingFragment;

public class WifiSettingFragment extends BaseBindingFragment<WifiUpdateBinding> {
    /**
     * Hidden from the user: showWifiName strips it and submitWifiUpdate prepends it, so a stored
     * X8Min_Home shows as Home, and submitting Home sends X8Min_Home.
     */
    private final String wifiPrefix = "X8Min_";

    /**
     * Set by the parent page; notifyParent hands this fragment to it so the parent can close the
     * page.
     */
    private FragmentListener listener;
    private FragmentManager childFragmentManager;
    private ValidationViewModel wifiModel;

    private DroneViewModel droneModel;
    /**
     * Shared by both watchers, so an edit in either field recomputes both flags and canSubmit
     * reflects the pair.
     */
    private boolean passwordValid = false;
    private boolean nameValid = false;
    private boolean canSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.x8m_main_setting_wifi_setting_fragment;
    }

    @Override
    protected void initListener() {
        // Uses wifiModel and droneModel, which initData assigns, so initData has to run first or
        // these calls throw NullPointerException.
        wifiModel.getNameLive().observe(this, this::showWifiName);
        wifiModel.getValueLive().observe(this, this::showWifiPassword);
        binding.clearNameButton.setOnClickListener(this::clearWifiName);
        binding.clearPasswordButton.setOnClickListener(this::clearWifiPassword);
        binding.submitButton.setOnClickListener(this::submitWifiUpdate);
        binding.wifiNameInput.addTextChangedListener(new InputLimitWatcher(binding.wifiNameInput, 20,3));
        binding.wifiPasswordInput.addTextChangedListener(new InputLimitWatcher(binding.wifiPasswordInput, 16,8));
        droneModel.getWifiMode().observe(this, this::setProgressVisible);
        wifiModel.getSuccessLive().observe(this, this::showUpdateResult);
    }

    @Override
    protected void initData() {
        binding.setHandler(new FragmentSwitcher());
        Fragment parent = getParentFragment();
        if (parent != null) {
            childFragmentManager = parent.getChildFragmentManager();
        }
        wifiModel = getViewModel(ValidationViewModel.class);
        wifiModel.requestInfo((byte) 2, "","");
        droneModel = getViewModel(DroneViewModel.class);
    }

    private void showWifiName(String name) {
        // replace removes every occurrence of the prefix, not only a leading one, and the result
        // is trimmed before display.
        String nameTrim = name.replace(wifiPrefix,"");
        binding.wifiNameInput.setText(nameTrim.trim());
    }

    private void showWifiPassword(String password) {
        binding.wifiPasswordInput.setText(password.trim());
    }

    private void clearWifiName(View clickView) {
        binding.wifiNameInput.setText("");
    }

    private void clearWifiPassword(View clickView) {
        binding.wifiPasswordInput.setText("");
    }

    private void submitWifiUpdate (View clickView){
        String nameUpdate = binding.wifiNameInput.getText().toString().trim();
        String psdUpdate = binding.wifiPasswordInput.getText().toString().trim();
        // Both fields are trimmed before sending, so leading and trailing spaces are dropped from
        // the request.
        wifiModel.requestInfo((byte) 0, wifiPrefix+nameUpdate,psdUpdate);
    }

    /**
     * Shows the update hint while DroneViewModel's Wi-Fi mode is true and hides it otherwise.
     */
    private void setProgressVisible(Boolean visible) {
        if (visible){
            binding.updateHintView.setVisibility(View.VISIBLE);
        }else{
            binding.updateHintView.setVisibility(View.GONE);
        }
    }


    private void showUpdateResult(Boolean succeed) {
        // Null is the reset value written in onDestroy, so no toast is shown for it.
        if (succeed == null) {
            return;
        }
        if (succeed) {
            TipsToast.popup(context, getString(R.string.x8m_main_wifi_update_succeed),1);
        } else {
            TipsToast.popup(context, getString(R.string.x8m_main_wifi_update_failure),1);
        }
    }

    public static WifiSettingFragment newInstance() {
        return new WifiSettingFragment();
    }




    /**
     * Checks length and alphanumeric content of the name and password inputs
     * and updates whether the update can be submitted.
     */
    class InputLimitWatcher implements TextWatcher {

        EditText editText;
        int selectionStart;
        int selectionEnd;
        int maxLength;
        int minLength;
        InputLimitWatcher(EditText editText, int maxLength, int minLength){
            this.editText = editText;
            this.maxLength = maxLength;
            this.minLength = minLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cursor positions are read first because the trimming below deletes relative to them.
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();
            // Below the minimum only the edited field is marked invalid. At or above it, both
            // flags are recomputed: the edited field by the alphanumeric pattern alone, and the
            // other by its own minimum (3 for the name, 8 for the password, as passed in
            // initListener) plus the pattern.
            if (s.length() < minLength){
                if(editText.getId() == R.id.wifi_password_label){
                    passwordValid = false;
                }else if(editText.getId() == R.id.wifi_name_update_label){
                    nameValid = false;
                }
                canSubmit = false;
                updateSubmitEnabled();
            }else {
                if(editText.getId() == R.id.wifi_password_label){
                    passwordValid = wifiModel.matches("^[A-Za-z0-9]+$",s.toString());
                    nameValid = binding.wifiNameInput.getText().length() >= 3
                            && wifiModel.matches("^[A-Za-z0-9]+$",binding.wifiNameInput.getText().toString());
                }
                if(editText.getId() == R.id.wifi_name_update_label){
                    nameValid = wifiModel.matches("^[A-Za-z0-9]+$",s.toString());
                    passwordValid = binding.wifiPasswordInput.getText().length() >= 8
                            && wifiModel.matches("^[A-Za-z0-9]+$",binding.wifiPasswordInput.getText().toString());
                }

                if(passwordValid && nameValid){
                    canSubmit = true;
                    updateSubmitEnabled();
                }else {
                    canSubmit = false;
                    updateSubmitEnabled();
                }
            }


            // remove the character just typed once the maximum length is exceeded
            if (s.length() > maxLength) {
                if(selectionStart<=0) return;
                // Deletes from one before the cursor to the selection end, which drops the
                // character just typed; setText then fires this watcher again, so the shortened
                // text is validated anew.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }
    /**
     * canSubmit alone is not enough: the drone must also be connected and report being on the
     * ground. When disabled, the button is dimmed to 0.4.
     */
    private void updateSubmitEnabled(){
        if(canSubmit && droneModel.getDroneConnected().getValue() && droneModel.deviceStatus.getValue().isOnGround()){
            binding.submitButton.setEnabled(true);
            binding.submitButton.setAlpha(1.0f);
        }else{
            binding.submitButton.setEnabled(false);
            binding.submitButton.setAlpha(0.4f);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the stored result so any later observer of this LiveData gets null, which
        // showUpdateResult skips instead of showing an old toast.
        wifiModel.getSuccessLive().setValue(null);
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }


    public class FragmentSwitcher implements FragmentListener {
        @Override
        public void onReplaceFragment(Fragment next) {
            // Null when the fragment had no parent, in which case nothing is removed.
            if (childFragmentManager != null) {
                childFragmentManager.beginTransaction().remove(next).commit();
            }
        }

        /**
         * In SettingsFragment this reaches closeWifiPage, which removes the page and shows the
         * first container again.
         */
        public void notifyParent() {
            if (listener != null){
                listener.onReplaceFragment(WifiSettingFragment.this);
            }
        }
    }
}
