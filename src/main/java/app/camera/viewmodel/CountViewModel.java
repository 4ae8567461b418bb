package app.camera.viewmodel;

import androidx.lifecycle.MutableLiveData;

public class CountViewModel extends BaseViewModel {


    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> firstValue;
    private final  MutableLiveData<Integer> secondValue;

    /**
     * Both values start at 0 and loading at false, and observers get these at once.
     */
    public CountViewModel() {
        firstValue = new MutableLiveData<>(0);
        secondValue = new MutableLiveData<>(0);
    }
    public MutableLiveData<Boolean> getDialogLiveData() {
        return loading;
    }

    public MutableLiveData<Integer> getModeLiveData() {
        return secondValue;
    }

    public MutableLiveData<Integer> getTabLiveData() {
        return firstValue;
    }


}
