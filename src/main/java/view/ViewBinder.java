/*
 * Two setup steps; BaseControlView's constructor calls bindView first, then initViews.
 */
package view;

import android.view.View;

public interface ViewBinder {
    void initViews();
    void bindView(View rootView);
}
