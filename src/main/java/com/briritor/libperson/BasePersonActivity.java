/*
 * Abstract activity base for this module whose teardown only defers to BaseActivity.
 */
package com.briritor.libperson;

import com.briritor.kernel.base.BaseActivity;

public abstract class BasePersonActivity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
