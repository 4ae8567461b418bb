/*
 * Supplies the success layout resource to BaseActivity and nothing more; its view and data
 * initialization hooks are both left empty.
 */
package com.briritor.libperson.ui.setting;

import com.briritor.kernel.base.BaseActivity;
import com.briritor.libperson.R;

public class FlyAwayAuthSuccessActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fly_away_auth_success;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
