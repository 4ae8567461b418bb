/*
 * Hosts one child slot, flight_set_container, showing a parameter panel chosen from
 * CameraViewModel's resolution value. onCreateView obtains both view models, wires the divider
 * click and then subscribes to OneKeyVideoViewModel.readyLive. A true value shows the panel picked
 * for the current resolution and reveals the divider. A false value, or a tap on the divider,
 * removes the panel and hides the divider. fragmentManager is assigned in observeViewModel, so
 * showFlightSetPage must not run before that call. currentFragment remembers the shown child so
 * the removal path knows what to drop.
 */
package app.camera.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briritor.app.x8s.R;

import app.x8s.databinding.MainLeftDynamicBinding;

import app.flight.ui.OneKeyVideoViewModel;
import app.flight.ui.SelfieParamsFragment;
import app.flight.ui.SpiralParamsFragment;

import app.camera.viewmodel.CameraViewModel;

import base.BaseFragment;

/**
 * 飞行参数
 */
public class FlightSetContainerFragment extends BaseFragment {


    private CameraViewModel rcModel;
    private MainLeftDynamicBinding binding;

    private OneKeyVideoViewModel flightModel;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * replace swaps out whatever child is already in the slot. Codes 10 and 11 map to
     * SelfieParamsFragment(0), 12 and 13 to SelfieParamsFragment(1), 14 to
     * SpiralParamsFragment(1), 15 and 17 to SpiralParamsFragment(0), and 18 and 200 to
     * SelfieParamsFragment(2). For example, resolution 12 shows
     * SelfieParamsFragment.newInstance(1). Any other value, including 16 and the -1 passed by the
     * close paths, removes the current child if there is one.
     */
    private void showFlightSetPage(int resolution) {
        switch (resolution) {
            case 10:
            case 11:
                currentFragment = SelfieParamsFragment.newInstance(0);
                fragmentManager.beginTransaction().replace(R.id.flight_set_container, currentFragment).commit();
                break;
            case 12:
            case 13:
                currentFragment = SelfieParamsFragment.newInstance(1);
                fragmentManager.beginTransaction().replace(R.id.flight_set_container, currentFragment).commit();
                break;
            case 14:
                currentFragment = SpiralParamsFragment.newInstance(1);
                fragmentManager.beginTransaction().replace(R.id.flight_set_container, currentFragment).commit();
                break;
            case 15:
            case 17:
                currentFragment = SpiralParamsFragment.newInstance(0);
                fragmentManager.beginTransaction().replace(R.id.flight_set_container, currentFragment).commit();
                break;
            case 18:
            case 200:
                currentFragment = SelfieParamsFragment.newInstance(2);
                fragmentManager.beginTransaction().replace(R.id.flight_set_container, currentFragment).commit();
                break;
            default:
                if (currentFragment != null) {
                    fragmentManager.beginTransaction().remove(currentFragment).commit();
                    currentFragment = null;
                }
                break;
        }
    }

    private void observeViewModel() {
        fragmentManager = getChildFragmentManager();
        // The view lifecycle owner drops this observer when the view is destroyed. The boolean
        // parameter unboxes each Boolean value, so a null emission would throw.
        flightModel.readyLive.observe(getViewLifecycleOwner(), this::onVisibilityChanged);
    }

    private void bindClicks() {
        binding.divider.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Only the UI is closed; readyLive keeps its value, so its next true emission opens the panel
     * again.
     */
    private void onCloseClicked(View v) {
        showFlightSetPage(-1);
        binding.divider.setVisibility(View.GONE);
    }

    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The resolution is read once, at the moment readyLive turns true. A later resolution
            // change does not swap the panel until the next emission.
            showFlightSetPage(rcModel.getResolution());
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            showFlightSetPage(-1);
            binding.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MainLeftDynamicBinding.inflate(inflater, container, false);
        rcModel = getViewModel(CameraViewModel.class);
        flightModel = getViewModel(OneKeyVideoViewModel.class);
        bindClicks();
        observeViewModel();
        return binding.getRoot();
    }

}
