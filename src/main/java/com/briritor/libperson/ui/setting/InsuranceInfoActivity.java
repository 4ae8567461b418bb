/*
 * Shows one insurance record received as a serializable extra: its code, its retention date as
 * yyyy-MM-dd, its remaining count, and a masked serial and email. Each edit button opens
 * InsuranceBoundUpdateActivity with the record, sets the static InsurancePresenter.enabled flag to
 * pick serial or email editing, and finishes this screen. A remaining count of "0" hides both edit
 * icons and disables both buttons.
 */
package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;

import app.person.binding.UpdateBaseBinding;
import app.presenter.InsurancePresenter;
import app.util.TimeUtils;

public class InsuranceInfoActivity extends BaseDatabindingActivity {

    private InsuranceInfo insuranceInfo;
    private UpdateBaseBinding binding;

    private void showInsuranceInfo() {
        binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance_info_title));
        binding.tvInsuranceSn.setText(insuranceInfo.getInsuranceSn());
        binding.tvRetainedTime.setText(TimeUtils.formatTime(insuranceInfo.getRetainedTime(), "yyyy-MM-dd"));
        binding.tvRetainedCount.setText(insuranceInfo.getRetainedCount());
        String sn, email;
        if (insuranceInfo.getDroneSn() != null) {
            // Keeps the first three and last two characters and masks the rest with at most 100
            // asterisks. For example, ABCDEFGH gives start 3 and end 6, so DEF becomes *** and the
            // result is ABC***GH.
            sn = maskText(insuranceInfo.getDroneSn(), 3, insuranceInfo.getDroneSn().length() - 2, 100);
            binding.tvDroneSn.setText(sn);
        }
        // Without an @ the email view keeps its layout text. Otherwise the characters from index 2
        // up to the @ are masked with at most four asterisks, so a local part abcdefg becomes
        // ab****.
        if (insuranceInfo.getEmail().contains("@")) {
            int position = insuranceInfo.getEmail().indexOf("@");
            email = maskText(insuranceInfo.getEmail(), 2, position, 4);
            binding.tvEmail.setText(email);
        }
    }

    // Replaces text[start, end) with at most max asterisks
    private String maskText(String text, int start, int end, int max) {
        // Text under five characters, or an end before start, is returned unchanged; an end equal
        // to start replaces an empty span, which also leaves the text as it is.
        if (text.length() < 5 || end < start) {
            return text;
        }
        StringBuilder stringBuilder = new StringBuilder(text);
        StringBuilder replace = new StringBuilder();
        for (char c : text.substring(start, end).toCharArray()) {
            // The loop only counts characters: it adds one asterisk per masked character until max
            // is reached, so long spans shrink to max.
            if (replace.length() < max) replace.append("*");
        }
        stringBuilder.replace(start, end, replace.toString());
        return stringBuilder.toString();
    }

    private void openUpdateActivity() {
        Intent intent = new Intent(this, InsuranceBoundUpdateActivity.class);
        intent.putExtra("insurance_info_key", insuranceInfo);
        startActivity(intent);
        finish();
    }

    public void bindListeners() {
        binding.btnEditDroneSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdateActivity();
                // The flag is written after startActivity returns, which still comes before the
                // update screen's onCreate, where it is read.
                InsurancePresenter.enabled = true;
            }
        });
        binding.btnEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUpdateActivity();
                InsurancePresenter.enabled = false;

            }
        });
    }

    public void initData() {
        insuranceInfo = (InsuranceInfo) getIntent().getSerializableExtra("insurance_info_key");
        showInsuranceInfo();

        // The count is compared as a string, so only exactly "0" disables editing; "00" or an
        // empty string leaves it enabled.
        if (insuranceInfo.getRetainedCount().equals("0")) {
            binding.ivEditDroneSn.setVisibility(View.GONE);
            binding.btnEditDroneSn.setEnabled(false);
            binding.ivEditEmail.setVisibility(View.GONE);
            binding.btnEditEmail.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_info);
        initData();
        bindListeners();
    }
}
