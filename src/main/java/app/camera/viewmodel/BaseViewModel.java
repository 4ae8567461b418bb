/*
 * Base for the view models in this package; adds nothing to ViewModel itself.
 */
package app.camera.viewmodel;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    public BaseViewModel() {
    }
}
