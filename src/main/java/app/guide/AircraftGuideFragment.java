/*
 * Inflates the aircraft guide page and picks its image by AppConfig.modelIndex: 1 shows the v3
 * aircraft drawable, and any other value shows the default one.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briritor.app.x8s.R;

import app.config.AppConfig;

import app.x8s.databinding.GuideThreeFragmentBinding;

import base.BaseFragment;

public class AircraftGuideFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GuideThreeFragmentBinding binding = GuideThreeFragmentBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        if (AppConfig.modelIndex == 1) {
            binding.guideImage.setImageResource(R.drawable.x8m_guide_aircraft_v3);
        } else {
            binding.guideImage.setImageResource(R.drawable.x8m_guide_aircraft);
        }
        return root;
    }
}
