/*
 * Base activity that wraps its context for the app language and tells the AutoSize library to fit
 * layouts to a 360 dp design. It also reapplies the display scale on resume and whenever the
 * window gains focus.
 */
package com.briritor.app.x8s.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import me.jessyan.autosize.internal.CustomAdapt;

import display.DisplayScale;
import app.util.LanguageUtil;

public class X8BaseActivity extends FragmentActivity implements CustomAdapt {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapContext(newBase));
    }

    @Override
    public float getSizeInDp() {
        // Design size in dp that AutoSize maps onto the axis chosen by isBaseOnWidth.
        return 360;
    }

    @Override
    public boolean isBaseOnWidth() {
        //返回true，以宽度进行适配；false，以高度进行适配
        int orientation = getResources().getConfiguration().orientation;
        // Portrait fits the 360 dp design to the screen width; landscape or undefined orientation
        // fits it to the height.
        return Configuration.ORIENTATION_PORTRAIT == orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onResume() {
        super.onResume();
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
