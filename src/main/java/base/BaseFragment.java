/*
 * Keeps the host activity and context while attached and offers ViewModel lookup at activity or
 * parent-fragment scope. It also carries AutoSize settings matching the dialog base: a 360 dp
 * design size measured by width in portrait and by height otherwise.
 */
package base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseFragment extends Fragment implements CustomAdapt {
    protected Activity activity;
    public Context context;

    protected final <T extends ViewModel> T getViewModel(Class<T> cls) {
        return getViewModelOf(cls, false);
    }

    protected final <T extends ViewModel> T getViewModelOf(Class<T> cls, boolean z) {
        if (z) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                return ViewModelProviders.of(parentFragment).get(cls);
            }
        }
        return getActivity() == null ? null : ViewModelProviders.of(getActivity()).get(cls);
    }

    protected final <T extends ViewModel> T getActivityViewModel(Class<T> cls) {
        return ViewModelProviders.of(getActivity()).get(cls);
    }

    public float getSizeInDp() {
        return 360.0f;
    }

    public boolean isBaseOnWidth() {
        int i = getResources().getConfiguration().orientation;
        return 1 == i;
    }

    public void onAttach(Context context2) {
        // The cast expects the context to be an Activity; any other context type throws
        // ClassCastException here.
        this.activity = (Activity) context2;
        this.context = context2;
        super.onAttach(context2);
    }

    public void onDetach() {
        // Both fields are null after detach, so code running later cannot rely on them.
        super.onDetach();
        this.activity = null;
        this.context = null;
    }
}
