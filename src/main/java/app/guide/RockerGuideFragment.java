/*
 * Shows the stick-mode guide page. It draws both stick images and eight direction labels for the
 * current mode, and tapping the switch text cycles the mode. It also turns the whole enter text
 * into a link that opens the main activity and closes the current one. onCreateView builds the
 * binding before setupContent and bindSwitchListener, since both read it. Every label change goes
 * through showRockerType, so the images and texts stay in step.
 */
package app.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritor.app.x8s.R;
import com.briritor.app.x8s.ui.activity.X8mMainActivity;

import app.x8s.databinding.GuideFourFragmentBinding;

import base.BaseFragment;

public class RockerGuideFragment extends BaseFragment {

    private GuideFourFragmentBinding binding;
    /**
     * Starts at 1 and is only ever assigned 0, 1 or 2; each value picks an image level and one
     * label set in showRockerType.
     */
    private int rockerType = 1; //0：中国手 1：日本手 2：美国手

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GuideFourFragmentBinding.inflate(inflater, container, false);
        setupContent();
        bindSwitchListener();
        return binding.getRoot();
    }

    private void bindSwitchListener() {
        binding.tvRockerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1 to 0 to 2 and back to 1, so three taps return to the starting mode.
                if (rockerType == 1) {
                    rockerType = 0;
                } else if (rockerType == 2) {
                    rockerType = 1;
                } else if (rockerType == 0) {
                    rockerType = 2;
                }
                showRockerType(rockerType);
            }
        });
    }

    private void setupContent() {
        applyLinkSpan(binding.tvEnterMain.getText().toString(), binding.tvEnterMain);
        showRockerType(rockerType);
    }

    /**
     * The type is passed as the drawable level, so both stick images switch by level. A type
     * outside 0 to 2 changes the images but leaves every text unchanged.
     */
    private void showRockerType(int type) {
        binding.ivLeftRocker.setImageLevel(type);
        binding.ivRightRocker.setImageLevel(type);
        switch (type) {
            // Mode 0: the left stick turns and moves forward or back, and the right stick moves
            // sideways and up or down. The switch text names this mode, while tvOtherRocker and
            // the hint name the Japanese mode.
            case 0:
                binding.tvRockerSwitch.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint3), getString(R.string.x8_rc_setting_chinese_rocker)));
                binding.tvOtherRocker.setText(R.string.x8_rc_setting_japanese_rocker);
                binding.tvRockerHint.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint2), getString(R.string.x8_rc_setting_japanese_rocker)));

                binding.tvLeftRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.tvLeftRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.tvLeftRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.tvLeftRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                binding.tvRightRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.tvRightRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.tvRightRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.tvRightRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                break;
            // Mode 1: the left stick turns and goes up or down, and the right stick moves sideways
            // and forward or back. The other mode named is American.
            case 1:
                binding.tvRockerSwitch.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint3), getString(R.string.x8_rc_setting_japanese_rocker)));
                binding.tvOtherRocker.setText(R.string.x8_rc_setting_america_rocker);
                binding.tvRockerHint.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint2), getString(R.string.x8_rc_setting_america_rocker)));

                binding.tvLeftRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.tvLeftRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.tvLeftRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.tvLeftRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                binding.tvRightRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.tvRightRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.tvRightRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.tvRightRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                break;
            // Mode 2: the left stick moves sideways and forward or back, and the right stick turns
            // and goes up or down. The other mode named is Chinese.
            case 2:
                binding.tvRockerSwitch.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint3), getString(R.string.x8_rc_setting_america_rocker)));
                binding.tvOtherRocker.setText(R.string.x8_rc_setting_chinese_rocker);
                binding.tvRockerHint.setText(String.format(getString(R.string.x8m_guide_read_rocker_hint2), getString(R.string.x8_rc_setting_chinese_rocker)));

                binding.tvLeftRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left);
                binding.tvLeftRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right);
                binding.tvLeftRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_forward);
                binding.tvLeftRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_back_off);
                binding.tvRightRockerLeft.setText(R.string.x8_rc_setting_rc_rocker_to_left_turn);
                binding.tvRightRockerRight.setText(R.string.x8_rc_setting_rc_rocker_to_right_turn);
                binding.tvRightRockerUp.setText(R.string.x8_rc_setting_rc_rocker_to_up);
                binding.tvRightRockerDown.setText(R.string.x8_rc_setting_rc_rocker_to_down);
                break;
        }
    }

    /**
     * Wraps the whole text, from 0 to its length, in a single ClickableSpan, so any tap on it
     * opens X8mMainActivity and finishes the host activity.
     */
    private void applyLinkSpan(String fullText, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getContext(), X8mMainActivity.class);
                requireContext().startActivity(intent);
                requireActivity().finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Applies the link color and underline after the default draw state has been set.
                ds.setColor(Color.parseColor("#0EE6DA"));
                ds.setUnderlineText(true);
            }
        }, 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the press flash on the span. LinkMovementMethod is what
        // routes taps to a ClickableSpan; without it, the span would not respond.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
