/*
 * Shows an insurance code received under the insurance_code_key extra and offers a bind button.
 * Pressing it forwards the same code under the same key to InsuranceBoundActivity and finishes
 * this screen, so going back from the bind form skips it.
 */
package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;

import app.person.binding.FormScrollBaseBinding;

public class InsuranceUnboundActivity extends BaseDatabindingActivity {

    private String insuranceCode;
    private FormScrollBaseBinding binding;

    private void initData() {
        insuranceCode = getIntent().getStringExtra("insurance_code_key");
        binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance));
        binding.tvInsuranceCode.setText(insuranceCode);
        // The code string resource is formatted with an empty argument, so the label shows only
        // its fixed text while the code sits in its own view.
        binding.tvCodeLabel.setText(getString(R.string.libperson_insurance_cede, ""));
    }

    public void bindListeners() {
        binding.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InsuranceUnboundActivity.this, InsuranceBoundActivity.class);
                intent.putExtra("insurance_code_key", insuranceCode);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_unbound);
        initData();
        bindListeners();
    }
}
