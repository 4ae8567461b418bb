/*
 * Shows a parameter title and its current value in a row that, when tapped, expands a
 * ValuePickerView and a divider below it. Picker selection changes are passed to the outer
 * listener first and then written into the value label, which shows "N/A" when the picker has no
 * text. Disabling dims the row and collapses the picker, and XML attributes can set the title,
 * item spacing and a string array of choices.
 */
package com.briritor.app.x8s.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briritor.app.x8s.R;

import app.x8s.databinding.ParamValueViewBinding;

/**
 * 参数名称与可选值的面板，点击后展开选择器
 */
public final class ParamValueView extends FrameLayout {

    /**
     * Inflated children; every method reads or writes through this binding.
     */
    private ParamValueViewBinding binding;

    private OnSelectedChangedListener selectedChangedListener;

    /**
     * 切换选择器的显示与隐藏
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The container's selected flag doubles as the expanded state; each tap flips it and
            // shows or hides picker and divider together.
            v.setSelected(!v.isSelected());
            binding.valuePickerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
            binding.dividerView.setVisibility(v.isSelected() ? VISIBLE : GONE);
        }
    };

    public ParamValueView(Context context) {
        this(context, null);
    }

    public ParamValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ParamValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attachToParent is true, so the inflated row becomes this FrameLayout's child.
        binding = ParamValueViewBinding.inflate(LayoutInflater.from(context), this, true);

        binding.valueContainer.setOnClickListener(itemClickListener);
        binding.valuePickerView.setOnSelectedChangedListener(new ValuePickerView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(ValuePickerView v, int index, boolean byTouch) {
                // The outer listener hears the change first, then the label is refreshed.
                if (selectedChangedListener != null) {
                    selectedChangedListener.onSelectedChanged(ParamValueView.this, index, byTouch);
                }
                updateSelectedText();
            }
        });

        // 属性设置
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ParamValueView);
            String title = a.getString(R.styleable.ParamValueView_param_title);
            binding.paramNameView.setText(title);
            // Defaults to 10 and is used as left and right item padding, with top and bottom at 0.
            int spacingL = a.getInteger(R.styleable.ParamValueView_param_spacing, 10);
            setItemPadding(spacingL, spacingL, 0, 0);

            // A 0 id means no data attribute, so the picker keeps its current items.
            int dataResId = a.getResourceId(R.styleable.ParamValueView_param_data, 0);
            if (dataResId != 0) {
                String[] dataArr = context.getResources().getStringArray(dataResId);
                binding.valuePickerView.setItemTexts(dataArr);
            }
            a.recycle();
        }

        // Fills the label even when no attributes were given.
        updateSelectedText();
    }

    private void updateSelectedText() {
        int selectedIndex = binding.valuePickerView.getSelectedIndex();
        String text = binding.valuePickerView.getItemText(selectedIndex);
        // Covers both null and empty text.
        if (TextUtils.isEmpty(text)) {
            binding.paramValueView.setText("N/A");
        } else {
            binding.paramValueView.setText(text);
        }
    }

    public void performSelectClick() {
        // Runs itemClickListener, toggling the picker as a tap would.
        binding.valueContainer.performClick();
    }

    public void setItemPadding(int left, int right, int top, int bottom) {
        binding.valuePickerView.setItemPaddingLeft(left);
        binding.valuePickerView.setItemPaddingRight(right);
        binding.valuePickerView.setItemPaddingTop(top);
        binding.valuePickerView.setItemPaddingBottom(bottom);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        binding.valueContainer.setEnabled(enabled);
        if (enabled) {
            binding.arrowButton.setAlpha(1f);
            binding.paramValueView.setAlpha(1f);
        } else {
            binding.arrowButton.setAlpha(0.5f);
            binding.paramValueView.setAlpha(0.5f);
            // Clearing the selected flag means the next tap after re-enabling opens the picker
            // again.
            binding.valueContainer.setSelected(false);
            binding.valuePickerView.setVisibility(GONE);
            binding.dividerView.setVisibility(GONE);
        }
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener selectedChangedListener) {
        this.selectedChangedListener = selectedChangedListener;
    }

    public void setPickerTexts(String[] texts) {
        binding.valuePickerView.setItemTexts(texts);
        // The label is refreshed because the selected index may now point at different text.
        updateSelectedText();
    }

    public void setSelectedIndex(int index) {
        binding.valuePickerView.setSelectedIndex(index);
    }

    public void setTitleText(String titleText) {
        binding.paramNameView.setText(titleText);
    }

    public interface OnSelectedChangedListener {
        void onSelectedChanged(ParamValueView v, int index, boolean byTouch);
    }
}
