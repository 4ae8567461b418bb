/*
 * Runs the picture guide. Four guide fragments are placed in a ViewPager created in code, and a
 * page indicator in the frame is sized to the same count and kept in step by passing it each
 * selected page.
 */
package com.briritor.app.x8s.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;

import app.guide.BlankGuideFragment;
import app.guide.AircraftGuideFragment;
import app.guide.ContentGuideFragment;
import app.guide.RockerGuideFragment;

import app.x8s.databinding.PageFrameBaseBinding;

import app.flightlog.ui.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文引导启动Activity
 */
public class GuideMainActivity extends BaseDatabindingActivity implements ViewPager.OnPageChangeListener {
    private PageFrameBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(true);
        binding = DataBindingUtil.setContentView(this, R.layout.x8m_guide_main_activity);
        setFullScreen(true);
        setupPager();
        setupExtras();
    }

    @SuppressLint("ResourceType")
    private void setupPager() {
        ViewPager viewPager = new ViewPager(this);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BlankGuideFragment());
        fragmentList.add(new ContentGuideFragment());
        fragmentList.add(new AircraftGuideFragment());
        fragmentList.add(new RockerGuideFragment());

        // A fragment pager adapter attaches its pages to the container by view id, so the pager
        // created in code needs an id; the fixed value is why the ResourceType lint warning is
        // suppressed.
        viewPager.setId(1);
        FragmentTabAdapter pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        binding.pageFrame.addView(viewPager);
        // The indicator count comes from the list size, so adding or removing a fragment above
        // keeps the two in step.
        binding.pageFrame.setIndicator(fragmentList.size(), R.drawable.x8m_guide_indicator);
    }

    private void setupExtras() {
    }

    /**
     * The scroll callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Positions run from 0 to 3, in the order the fragments were added.
     */
    @Override
    public void onPageSelected(int position) {
        //标志位
        binding.pageFrame.setSelectVp(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
