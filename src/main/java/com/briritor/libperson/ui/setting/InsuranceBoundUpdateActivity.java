/*
 * Lets the user change either the drone serial or the email tied to an insurance record. The
 * choice comes from the static flag InsurancePresenter.enabled, which InsuranceInfoActivity sets,
 * and the record arrives as a serializable extra. The user first proves ownership by typing the
 * stored email or serial, then enters the new value; the button is enabled only while both fields
 * are non-blank. A successful presenter result replaces the held record and returns to
 * InsuranceInfoActivity. The back button and the title bar's back icon return there too, each
 * passing the current record and finishing this screen.
 */
package com.briritor.libperson.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;

import callback.InsuranceCallback;
import app.person.binding.DeviceBindingBase;
import app.presenter.InsurancePresenter;

public class InsuranceBoundUpdateActivity extends BaseDatabindingActivity {

    /**
     * Starts as the record from the intent and is replaced by each successful update result, so
     * every return to the info screen carries the latest values.
     */
    private InsuranceInfo insuranceInfo;
    private boolean buttonEnabled;
    private DeviceBindingBase binding;
    /**
     * A null result changes nothing; server errors are shown under the new-value field, which its
     * watcher hides on the next edit.
     */
    private InsuranceCallback infoListener = new InsuranceCallback() {
        @Override
        public void onInsuranceInfo(InsuranceInfo info) {
            if (info != null) {
                insuranceInfo = info;
                openInsuranceInfo();
            }
        }

        @Override
        public void onInsuranceError(String message) {
            binding.newValueErrorLayout.setVisibility(View.VISIBLE);
            binding.tvNewValueError.setText(message);
        }
    };

    private void initData() {
        // The extra is used at once through getInsuranceSn, so this screen needs the record in its
        // intent to start.
        insuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra("insurance_info_key");
        // Static state written by InsuranceInfoActivity's edit buttons: true selects the
        // serial-editing title, false the email-editing one.
        if (InsurancePresenter.enabled)
            binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance_bound_update_title));
        else binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance_bound_update_title2));
        binding.tvInsuranceCode.setText(getString(R.string.libperson_insurance_cede, insuranceInfo.getInsuranceSn()));
    }

    /**
     * Shared exit path for success, back press and the back icon; finishing means this screen is
     * not left beneath the new info screen.
     */
    private void openInsuranceInfo() {
        Intent intent = new Intent(InsuranceBoundUpdateActivity.this, InsuranceInfoActivity.class);
        intent.putExtra("insurance_info_key", insuranceInfo);
        startActivity(intent);
        finish();
    }

    /**
     * Only the info callback is registered here; unlike the bind screen, no error view is set on
     * this presenter.
     */
    public void bindListeners() {
        InsurancePresenter presenter = new InsurancePresenter();
        presenter.setListener(infoListener);

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no record the button does nothing, since verification needs the stored
                // email and serial.
                if (insuranceInfo != null) {
                    String editTest = binding.etVerify.getText().toString().trim();
                    Context context = getBaseContext();
                    // Verification passes if the input is a valid email equal to the stored one,
                    // or exactly equals the stored serial. The comparison is case-sensitive, so a
                    // stored serial AB12 and input ab12 fail.
                    if ((presenter.isValidEmail(editTest) && editTest.equals(insuranceInfo.getEmail()))
                            || editTest.equals(insuranceInfo.getDroneSn())) {
                        String emailOrSn = binding.etNewValue.getText().toString().trim();

                        // When enabled is true only the new serial is sent. When false, the new
                        // email, if valid, is sent together with the stored serial.
                        if (InsurancePresenter.enabled) {
                            // 编辑机身序列号
                            presenter.updateInsurance(context, emailOrSn, insuranceInfo.getInsuranceSn());
                        } else if (presenter.isValidEmail(emailOrSn)) {
                            // 编辑电子邮箱
                            presenter.updateInsuranceEmail(context, insuranceInfo.getDroneSn(), insuranceInfo.getInsuranceSn(), emailOrSn);
                        }
                    } else {
                        // Failed verification shows a hint under the verify field and sends no
                        // request.
                        binding.verifyErrorLayout.setVisibility(View.VISIBLE);
                        binding.tvVerifyError.setText(getString(R.string.libperson_insurance_bound_update_hint_1));
                    }
                    // Runs after the verification branch whatever its outcome. In email mode an
                    // invalid new value also flags the new-value field, so both errors can show at
                    // once; in serial mode the new value is not checked before sending.
                    if (!presenter.isValidEmail(binding.etNewValue.getText().toString().trim())
                            && !InsurancePresenter.enabled) {
                        binding.newValueErrorLayout.setVisibility(View.VISIBLE);
                        binding.tvNewValueError.setText(getString(R.string.libperson_insurance_error_8));
                    }
                }
            }
        });

        binding.etNewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.newValueErrorLayout.setVisibility(View.GONE);
                String sn = binding.etVerify.getText().toString().trim();
                String email = editable.toString().trim();
                    // Here sn holds the verify text and email holds the new value; only their
                    // trimmed lengths matter, and the verify watcher computes the same condition.
                    buttonEnabled = sn.length() > 0 && email.length() > 0;
                binding.btnSubmit.setEnabled(buttonEnabled);
                // The clear icon follows the untrimmed text, so spaces alone still show it.
                if (editable.toString().length() > 0) binding.ivClearNewValue.setVisibility(View.VISIBLE);
                else {
                    binding.ivClearNewValue.setVisibility(View.GONE);
                    binding.newValueErrorLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the verify field hides its mismatch hint.
                binding.verifyErrorLayout.setVisibility(View.GONE);
                String email = binding.etNewValue.getText().toString().trim();
                String sn = editable.toString().trim();
                    buttonEnabled = email.length() > 0 && sn.length() > 0;
                binding.btnSubmit.setEnabled(buttonEnabled);
                if (editable.toString().length() > 0) binding.ivClearVerify.setVisibility(View.VISIBLE);
                else {
                    binding.ivClearVerify.setVisibility(View.GONE);
                    binding.verifyErrorLayout.setVisibility(View.GONE);
                }
            }
        });
        binding.ivClearVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etVerify.setText("");
            }
        });
        binding.ivClearNewValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etNewValue.setText("");
            }
        });
        // The title's back icon goes to the info screen with the current record, the same as the
        // system back button.
        binding.titleView.setIvLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInsuranceInfo();
            }
        });
    }

    public void setupViews() {
        // initData must run first, since it loads the record and sets the title; the hint and the
        // new-value placeholder then follow the same flag.
        initData();
        if (InsurancePresenter.enabled) {
            binding.tvHint.setText(getString(R.string.libperson_insurance_bound_update_hint_two));
            binding.etNewValue.setHint(getString(R.string.libperson_insurance_input_hint_2));
        } else {
            binding.tvHint.setText(getString(R.string.libperson_insurance_bound_update_hint_three));
            binding.etNewValue.setHint(getString(R.string.libperson_insurance_input_hint_3));
        }
    }

    /**
     * Instead of only finishing, back rebuilds the info screen, which finished itself when it
     * opened this one.
     */
    @Override
    public void onBackPressed() {
        openInsuranceInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is assigned before setup and listeners, both of which dereference it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_bound_update);
        setupViews();
        bindListeners();
    }
}
