/*
 * Shows two pages of AI flight lines in a tab pager and returns a picked line to the caller.
 * initViews builds the two fragments and wires each fragment's LinePointView listener so that a
 * change on one page updates the other. It then hands both fragments to the pager and gives the
 * tabs custom header views whose text color marks the selected tab. Either fragment's
 * onPointUpdate ends the activity through returnResult, which sends the id and type back as an OK
 * result. onCreate sets up a full-screen, screen-on window before it inflates the layout and calls
 * initViews.
 */
package com.briritor.app.x8s.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.briritor.album.widget.HackyViewPager;
import com.briritor.app.x8s.R;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.store.sqlite.entity.X8AiLinePointInfo;
import com.google.android.material.tabs.TabLayout;

import app.flightlog.ui.FragmentTabAdapter;
import display.DisplayScale;
import app.camera.main.AiLineHistoryFragment;
import app.camera.main.AiLineSavedFragment;
import app.util.LanguageUtil;
import view.LinePointView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class X8AiLineHistoryActivity extends BaseDatabindingActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Page 1 of the pager, taken from the fragment manager when one of its class is found under
     * the page-1 tag.
     */
    private AiLineHistoryFragment favoriteFragment;
    /**
     * Page 0 of the pager, reused in the same way from the page-0 tag.
     */
    private AiLineSavedFragment historyFragment;
    private HackyViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Colors the tab's title view; a resId of 0 keeps the current text, so selection changes
     * recolor a tab without resetting its title.
     */
    private void setTabTitle(View view, int color, int resId) {
        TextView tvTitle = view.findViewById(R.id.tv_title_desprition);
        tvTitle.setTextColor(color);
        if (0 != resId) {
            tvTitle.setText(resId);
        }
    }

    public void initViews() {
        tabLayout = findViewById(R.id.tl_title_categoly);
        viewPager = findViewById(R.id.viewpaper);
        ImageView imgReturn = findViewById(R.id.img_return);
        // after a recreation the pager shows the restored pages, so they take the place of new ones
        Fragment saved = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpaper + ":0");
        // Uses the restored page 0 only when it has the expected class; otherwise a new instance
        // is created.
        historyFragment = saved instanceof AiLineSavedFragment ? (AiLineSavedFragment) saved : new AiLineSavedFragment();
        Fragment history = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpaper + ":1");
        favoriteFragment = history instanceof AiLineHistoryFragment ? (AiLineHistoryFragment) history : new AiLineHistoryFragment();
        // Page 0's callbacks reach into page 1: an added point is removed there, a save flag is
        // updated there, clear switches to the second tab, and getSize reports page 1's item
        // count.
        historyFragment.setListener(new LinePointView() {
            @Override
            public void addPoint(X8AiLinePointInfo linePoint) {
                favoriteFragment.removeLinePoint(linePoint);
            }

            @Override
            public void onPointUpdate(long id, int loadType) {
                returnResult(id, loadType);
            }

            @Override
            public void clear() {
                Objects.requireNonNull(tabLayout.getTabAt(1)).select();
            }

            @Override
            public void addPointAt(long pointId, int type,int list) {
                favoriteFragment.updateSaveFlag(pointId, type);
            }

            @Override
            public int getSize() {
                return favoriteFragment.getItemCount();
            }
        });

        // Page 1's callbacks forward a picked point and clear page 0's save flag; addPoint and
        // clear do nothing, and getSize reports 0.
        favoriteFragment.setListener(new LinePointView() {
            @Override
            public void addPoint(X8AiLinePointInfo linePoint) {

            }

            @Override
            public void onPointUpdate(long id, int loadType) {
                returnResult(id, loadType);
            }

            @Override
            public void clear() {

            }

            @Override
            public void addPointAt(long pointId, int type,int list) {
                historyFragment.clearSaveFlag(pointId);
            }

            @Override
            public int getSize() {
                return 0;
            }
        });
        // List order fixes the page order: index 0 gets the history title below and index 1 the
        // favorites title, matching the tags looked up above.
        List<Fragment> list = new ArrayList<>();
        list.add(historyFragment);
        list.add(favoriteFragment);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The loop below then visits every tab the pager produced, giving each one an inflated
        // custom view.
        tabLayout.setupWithViewPager(viewPager);
        int[] tabStr = new int[]{R.string.x8_ai_fly_line_history_title,
                R.string.x8_ai_fly_line_favorites_title};
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.x8_tab_ai_line_history_view,
                    null);
            // Tab 0 starts out selected, so it alone gets the highlight color at first.
            if (i == 0) {
                setTabTitle(view, getResources().getColor(R.color.x8_value_select), tabStr[i]);
            } else {
                setTabTitle(view, getResources().getColor(R.color.white_100), tabStr[i]);
            }
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }

        }
        // Added only after every custom view is set, because onTabSelected and onTabUnselected
        // require a custom view and throw on a tab without one.
        tabLayout.addOnTabSelectedListener(this);
        imgReturn.setOnClickListener(this);

    }

    /**
     * Reuses the launching intent as the result, so the caller gets its own extras back plus id
     * and type; the activity then closes.
     */
    public void returnResult(long id, int loadType) {
        Intent intent = getIntent();
        intent.putExtra("id", id);
        intent.putExtra("type", loadType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.wrapContext(base));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing 0 only recolors the title; the pager is also moved so that a tap on a tab shows
        // the matching page.
        View tabView = Objects.requireNonNull(tab.getCustomView());
        setTabTitle(tabView, getResources().getColor(R.color.x8_value_select), 0);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = Objects.requireNonNull(tab.getCustomView());
        setTabTitle(tabView, getResources().getColor(R.color.white_100), 0);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_return) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_x8_ai_line_history);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The display scale is set again whenever the activity returns to the front, and again on
        // each focus gain below.
        DisplayScale.applyScale(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DisplayScale.applyScale(this);
        }
    }
}
