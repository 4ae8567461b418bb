/*
 * Abstract BaseControlView subclass that adds nothing beyond passing the root view up.
 */
package view;

import android.view.View;

public abstract class DefaultControlView extends BaseControlView{


    public DefaultControlView(View rootView) {
        super(rootView);
    }
}
