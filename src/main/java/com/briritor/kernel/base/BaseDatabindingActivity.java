package com.briritor.kernel.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * Base of the data-binding screens: each subclass sets its own binding content view and runs its
 * own setup from onCreate. BaseActivity builds its layout-id flow on top of this class.
 */
public abstract class BaseDatabindingActivity extends AppCompatActivity {
    protected Context mContext;
    protected Context context;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = this;
        this.context = this;
    }

    /**
     * Activity scope: fragments of this activity get the same instance through
     * BaseFragment.getViewModel.
     */
    protected <T extends ViewModel> T getViewModel(Class<T> cls) {
        return ViewModelProviders.of(this).get(cls);
    }

    /**
     * True hides the status bar (FLAG_FULLSCREEN); false shows it again.
     */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }
}
