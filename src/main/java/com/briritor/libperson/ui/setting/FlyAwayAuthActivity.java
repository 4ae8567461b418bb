/*
 * A screen whose only behavior is handing its layout resource to BaseActivity; both initialization
 * hooks are left empty.
 */
package com.briritor.libperson.ui.setting;

import com.briritor.kernel.base.BaseActivity;
import com.briritor.libperson.R;

public class FlyAwayAuthActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fly_away_auth;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
