/*
 * Shows the feedback screen: on creation it inflates the feedback layout through data binding,
 * receiving an AgreementBinding, and sets the title bar text from a string resource.
 */
package com.briritor.libperson.ui.setting;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.libperson.R;

import app.person.binding.AgreementBinding;

public class FeedbackActivity extends BaseDatabindingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_person_feedback);

        binding.titleView.setTvTitle(getString(R.string.libperson_feedback_title));
    }
}
