/*
 * Base activity that runs a fixed startup order. onCreate pushes the instance onto the activity
 * stack, hands any intent extras to handleExtras, and inflates getLayoutId() when it is nonzero.
 * It then calls initViews and then initData. finish() removes the instance from that stack again.
 * The base context is wrapped by LanguageUtil before attachment. Screen sizing uses 360 dp,
 * measured against width in portrait and against height otherwise. The system bars are hidden
 * again each time the window gains focus.
 */
package com.briritor.kernel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

import base.ActivityStack;
import app.util.LanguageUtil;

public abstract class BaseActivity extends BaseDatabindingActivity implements CustomAdapt {
    protected Context activity;
    public Bundle savedBundle;

    /**
     * The default 0 skips setContentView, so a subclass may set its own content inside initViews.
     */
    protected int getLayoutId() {
        return 0;
    }

    public Bundle getSavedBundle() {
        return this.savedBundle;
    }

    protected void handleExtras(Bundle bundle) {
    }

    public abstract void initViews();

    public void initData() {
    }

    // Immersive sticky fullscreen: hides navigation and status bars
    protected void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    // Starts the activity in a new, cleared task with a fade transition
    protected void launchAndFinish(Intent intent) {
        intent.setFlags(268468224);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LanguageUtil.wrap(context));
    }

    @Override
    public void finish() {
        super.finish();
        // The instance leaves the stack only after the platform finish call returns.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public float getSizeInDp() {
        return 360.0f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        // Null on a fresh start and non-null when the activity is recreated from saved state.
        this.savedBundle = bundle;
        ActivityStack.getInstance().push(this);
        // Extras are handled before the layout and views exist, so handleExtras must not touch
        // views.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            handleExtras(extras);
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after setContentView, so the layout's views can already be looked up.
        initViews();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus leaves the current system UI visibility unchanged.
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
