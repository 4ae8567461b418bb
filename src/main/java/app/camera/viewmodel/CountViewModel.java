/*
 * Holds three LiveData values for screens: a loading flag starting false, and tab and mode indexes
 * starting at 0. getDialogLiveData returns that loading flag, not a separate value, and every
 * getter hands out the mutable object, so callers both observe and set it.
 */
package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class CountViewModel extends BaseViewModel {


    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> tab;
    private final  MutableLiveData<Integer> mode;

    public CountViewModel() {
        tab = new MutableLiveData<>(0);
        mode = new MutableLiveData<>(0);
    }
    public MutableLiveData<Boolean> getDialogLiveData() {
        return loading;
    }

    public MutableLiveData<Integer> getModeLiveData() {
        return mode;
    }

    public MutableLiveData<Integer> getTabLiveData() {
        return tab;
    }


}
