/*
 * Binds an insurance code, passed in as an intent extra, to a drone serial and an email. The
 * submit button is enabled only while both fields hold non-blank text, and each field has a clear
 * icon and its own error area. On submit the email is checked locally through InsurancePresenter
 * and, if it passes, activation is requested. Failures come back through boundListener into the
 * serial error area, or through infoListener into the email error area. A non-null record opens
 * InsuranceInfoActivity and closes this screen.
 */
package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;

import callback.ErrorCallback;
import callback.InsuranceCallback;
import app.person.binding.InsuranceBoundBinding;
import app.presenter.InsurancePresenter;

public class InsuranceBoundActivity extends BaseDatabindingActivity {

    /**
     * Read once from the extra during setup and sent unchanged with every activation request.
     */
    private String insuranceCode;
    private boolean buttonEnabled;
    private InsuranceBoundBinding binding;

    private void showInsuranceCode() {
        // Reads the key that InsuranceUnboundActivity writes; the code is then shown formatted
        // into a string resource.
        insuranceCode = getIntent().getStringExtra("insurance_code_key");
        binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance));
        binding.tvInsuranceCode.setText(getString(R.string.libperson_insurance_cede, insuranceCode));
    }

    /**
     * Only failures change the UI: the message goes under the serial field, and a success report
     * is ignored here.
     */
    private final ErrorCallback boundListener = new ErrorCallback() {
        @Override
        public void reportError(boolean success, String message) {
            if (!success) {
                binding.snErrorLayout.setVisibility(View.VISIBLE);
                binding.tvSnError.setText(message);
            }
        }
    };

    /**
     * One presenter is created here and given both callbacks before any listener exists. The
     * submit handler captures it, so every request from this screen reports to the same callbacks.
     */
    public void bindListeners() {
        InsurancePresenter presenter = new InsurancePresenter();
        presenter.setView(boundListener);
        presenter.setListener(infoListener);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String deviceSn = binding.etDroneSn.getText().toString().trim();
                String email = binding.etEmail.getText().toString().trim();
                // Only the email is validated locally; an invalid one shows a fixed error and
                // sends nothing, while the trimmed serial is sent as typed.
                if (!presenter.isValidEmail(email)) {
                    binding.emailErrorLayout.setVisibility(View.VISIBLE);
                    binding.tvEmailError.setText(getString(R.string.libperson_insurance_error_8));
                } else {
                    presenter.activateInsurance(InsuranceBoundActivity.this, deviceSn, insuranceCode, email);
                }
            }
        });

        binding.etDroneSn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the serial hides its previous server error.
                binding.snErrorLayout.setVisibility(View.GONE);
                String email = binding.etEmail.getText().toString().trim();
                String sn = editable.toString().trim();
                    // Trimmed lengths are used, so spaces alone keep the button disabled. The
                    // email watcher computes the same condition, which keeps the state right
                    // whichever field changed last.
                    buttonEnabled = email.length() > 0 && sn.length() > 0;
                binding.btnSubmit.setEnabled(buttonEnabled);
                // The clear icon tests the untrimmed text, so a field of only spaces shows the
                // icon while the button stays disabled.
                if (editable.toString().length() > 0) binding.ivClearSn.setVisibility(View.VISIBLE);
                else {
                    binding.ivClearSn.setVisibility(View.GONE);
                    binding.snErrorLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the email hides both the local format error and a server error shown
                // in the same area.
                binding.emailErrorLayout.setVisibility(View.GONE);
                String sn = binding.etDroneSn.getText().toString().trim();
                String email = editable.toString().trim();
                    buttonEnabled = sn.length() > 0 && email.length() > 0;
                binding.btnSubmit.setEnabled(buttonEnabled);
                if (editable.toString().length() > 0) binding.ivClearEmail.setVisibility(View.VISIBLE);
                else {
                    binding.ivClearEmail.setVisibility(View.GONE);
                    binding.emailErrorLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.ivClearSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs the watcher, which hides the icon and disables the
                // button.
                binding.etDroneSn.setText("");
            }
        });
        binding.ivClearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etEmail.setText("");
            }
        });
    }

    private final InsuranceCallback infoListener = new InsuranceCallback() {
        @Override
        public void onInsuranceInfo(InsuranceInfo info) {
            // A null record is ignored and the form stays open; otherwise the record travels as a
            // serializable extra under the key InsuranceInfoActivity reads.
            if (info != null) {
                Intent intent = new Intent(InsuranceBoundActivity.this, InsuranceInfoActivity.class);
                intent.putExtra("insurance_info_key", info);
                startActivity(intent);
                // Finishing keeps the filled form from reappearing when the user goes back from
                // the info screen.
                finish();
            }
        }

        @Override
        public void onInsuranceError(String message) {
            // Server-side activation errors share the email error area, so the next email edit
            // clears them.
            binding.emailErrorLayout.setVisibility(View.VISIBLE);
            binding.tvEmailError.setText(message);
        }
    };


    public void setupViews() {
        showInsuranceCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before setupViews and bindListeners, since both dereference
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_bound);
        setupViews();
        bindListeners();
    }
}
