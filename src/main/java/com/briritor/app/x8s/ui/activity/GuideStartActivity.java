/*
 * First guide screen. Opening it marks the first-start guide as read and shows an image chosen by
 * the app's model index, and its action button opens the main guide pages.
 */
package com.briritor.app.x8s.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;

import app.x8s.databinding.IconButtonBaseBinding;

import app.gps.AppSettings;
import app.config.AppConfig;

public class GuideStartActivity extends BaseDatabindingActivity {

    IconButtonBaseBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_guide_start_activity);
        initViews();
        bindNextButton();
    }

    private void bindNextButton() {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(GuideMainActivity.class);
            }
        });
    }

    private void initViews() {
        // The flag is cleared as soon as this screen is created, before the user taps the button.
        AppSettings.getInstance().setAppGuideReadFirstStart(false);
        // modelIndex 1 selects the v3 image; every other value gets the default icon.
        if (AppConfig.modelIndex==1){
            binding.iconImage.setImageResource(R.drawable.x8m_guide_start_v3);
        }else {
            binding.iconImage.setImageResource(R.drawable.x8m_guide_start_icon);
        }
    }
}
