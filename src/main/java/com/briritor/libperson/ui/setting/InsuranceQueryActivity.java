/*
 * Entry screen for looking up an insurance code. The typed code is trimmed and kept in
 * insuranceCode, and the query button is enabled only for non-empty text. On click, only codes
 * starting with BX in any letter case are passed to InsurancePresenter for a status check. The
 * presenter answers through infoListener: a record opens InsuranceInfoActivity, a null error
 * message opens InsuranceUnboundActivity with the code, and any other message is shown inline. The
 * last queried code is kept in shared preferences and offered as a history entry when the field is
 * tapped, and a network check at startup may show a notice dialog.
 */
package com.briritor.libperson.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libperson.R;
import com.briritor.libperson.entity.InsuranceInfo;
import com.briritor.widget.DialogManager;

import callback.InsuranceCallback;
import app.person.binding.InsuranceBaseBinding;
import app.presenter.InsurancePresenter;
import app.util.HostResolver;

public class InsuranceQueryActivity extends BaseDatabindingActivity {

    private InsuranceBaseBinding binding;
    /**
     * Refreshed with the trimmed text by the watcher on every edit; it stays null until the first
     * edit, a case isValidCode rejects.
     */
    private String insuranceCode;

    private final InsuranceCallback infoListener = new InsuranceCallback() {
        // Unlike the bind screens, this one does not finish on success, so going back from the
        // info screen returns here.
        @Override
        public void onInsuranceInfo(InsuranceInfo info) {
            if (info != null) {
                Intent intent = new Intent(InsuranceQueryActivity.this, InsuranceInfoActivity.class);
                intent.putExtra("insurance_info_key", info);
                startActivity(intent);
            }
        }

        @Override
        public void onInsuranceError(String message) {
            // A null message routes to InsuranceUnboundActivity with the current code, which that
            // screen passes on to the bind form; any non-null message is shown inline.
            if (message == null) {
                Intent intent = new Intent(InsuranceQueryActivity.this, InsuranceUnboundActivity.class);
                intent.putExtra("insurance_code_key", insuranceCode);
                startActivity(intent);
            } else {
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.tvError.setText(message);
            }
        }
    };

    private void styleHint() {
        binding.titleView.setTvTitle(getResources().getString(R.string.libperson_insurance));
        SpannableString ss = new SpannableString(binding.etInsuranceCode.getHint());
        // The span covers the whole hint and sets it to 14 dp, since the true flag selects dip
        // units; typed text keeps its own size.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.etInsuranceCode.setHint(new SpannedString(ss));
    }

    private boolean isValidCode(String code) {
        // The prefix is tested after upper-casing, so bx1234 passes, while X1234, an empty string
        // or null fail.
        return !TextUtils.isEmpty(code) && code.toUpperCase().startsWith("BX");
    }

    public void bindListeners() {
        binding.etInsuranceCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history row appears only when a non-empty code was saved; deleting history
                // stores an empty string, which this check treats as none.
                String code = SPStoreManager.getInstance().getString("history_insurance_code_key", "");
                if (!code.isEmpty()) {
                    binding.tvHistoryCode.setText(code);
                    binding.historyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etInsuranceCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change passes through here, including history selection and the clear
                // icon, so the field, the stored code and the button state stay in step.
                insuranceCode = editable.toString().trim();
                if (!insuranceCode.isEmpty()) {
                    binding.ivClearCode.setVisibility(View.VISIBLE);
                    binding.btnQuery.setEnabled(true);
                    binding.btnQuery.setAlpha(1f);
                } else {
                    binding.ivClearCode.setVisibility(View.GONE);
                    binding.btnQuery.setEnabled(false);
                    binding.btnQuery.setAlpha(0.5f);
                }
                // Any edit hides a stale error and the history row.
                binding.errorLayout.setVisibility(View.GONE);
                binding.historyLayout.setVisibility(View.GONE);
            }
        });
        binding.tvHistoryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etInsuranceCode.setText(binding.tvHistoryCode.getText());
                // Places the cursor after the inserted code.
                binding.etInsuranceCode.setSelection(binding.tvHistoryCode.getText().length());
                binding.historyLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.istory_delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.historyLayout.setVisibility(View.GONE);
                // Clearing history saves an empty string rather than removing the entry.
                SPStoreManager.getInstance().saveString("history_insurance_code_key", "");
            }
        });
        binding.ivClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etInsuranceCode.setText("");
            }
        });
        // The query handler is a field declared after this method, but it is assigned at
        // construction, so it already exists when this runs.
        binding.btnQuery.setOnClickListener(queryClickListener);

    }

    private final View.OnClickListener queryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.historyLayout.setVisibility(View.GONE);
            // The BX rule is enforced on click, not in the watcher, so a wrong prefix shows its
            // error only after a press. A new presenter gets infoListener before each request.
            if (isValidCode(insuranceCode)) {
                InsurancePresenter presenter = new InsurancePresenter();
                presenter.setListener(infoListener);
                presenter.checkInsuranceStatus(InsuranceQueryActivity.this, insuranceCode);
                // The code is saved whenever the prefix check passes, whatever the lookup then
                // reports.
                SPStoreManager.getInstance().saveString("history_insurance_code_key", insuranceCode);
            } else {
                binding.errorLayout.setVisibility(View.VISIBLE);
                binding.tvError.setText(getString(R.string.libperson_insurance_error_10));
            }
        }
    };

    public void setupViews() {
        styleHint();
        // The dialog only informs: setup proceeds and listeners are bound whether or not the host
        // is reachable.
        if (!HostResolver.isReachable()) {
            DialogManager dialog = new DialogManager(this, getString(R.string.libperson_insurance_network_dialog_title),
                    getString(R.string.libperson_insurance_network_dialog_hint),
                    getString(R.string.libperson_insurance_network_dialog_button));
            dialog.setVerticalScreen(true);
            dialog.setClickOutIsCancle(true);
            dialog.showDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_query);
        setupViews();
        bindListeners();
    }
}
