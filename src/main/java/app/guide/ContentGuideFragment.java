/*
 * Inflates the GuideTwoFragmentBinding layout as a guide page and returns its root view, with no
 * state, listeners or logic of its own.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.x8s.databinding.GuideTwoFragmentBinding;

import base.BaseFragment;

public class ContentGuideFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GuideTwoFragmentBinding binding = GuideTwoFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
