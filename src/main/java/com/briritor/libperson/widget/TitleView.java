package com.briritor.libperson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritor.libperson.R;

/**
 * Title bar of the account screens: a back icon on the left, the title in the middle and an
 * optional text action on the right.
 */
public class TitleView extends RelativeLayout {

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivLeft = new ImageView(context);
        ivLeft.setImageResource(R.drawable.libperson_title_back);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        left.addRule(ALIGN_PARENT_START);
        left.addRule(CENTER_VERTICAL);
        addView(ivLeft, left);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        LayoutParams centre = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centre.addRule(CENTER_IN_PARENT);
        addView(tvTitle, centre);
        tvRight = new TextView(context);
        tvRight.setVisibility(View.GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        right.addRule(ALIGN_PARENT_END);
        right.addRule(CENTER_VERTICAL);
        addView(tvRight, right);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setIvLeftListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setTvRightText(String text) {
        tvRight.setText(text);
    }

    public void setTvRightListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setTvRightVisible(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setRightTvIsVisible(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
