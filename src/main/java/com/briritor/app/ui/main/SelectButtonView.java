/*
 * Draws a horizontal row of small buttons, one per page, and marks the button at a given index as
 * selected. setupButtons builds both the row and the array that setProductPositon walks, so it has
 * to be called first. The home screen calls it with the product count and then updates the
 * selection on every page change.
 */
package com.briritor.app.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.briritor.app.R;

import app.util.DisplayUtil;

/**
 * 自定义多按钮选择指示器控件
 * 动态生成一组按钮，用于显示当前选中页面位置。
 */
public class SelectButtonView extends FrameLayout {

    /**
     * 存放创建的所有按钮（指示器）
     */
    Button[] buttons;
    // 按钮总数
    int buttonCount;
    // 上下文
    Context context;

    /**
     * 构造方法，只保存 Context 供后续使用。
     */
    public SelectButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化所有按钮
     * @param amount 按钮数量（即页面数量）
     */
    public void setupButtons(int amount) {

        // Each call adds a new row and replaces the array, so only the latest row's buttons are
        // tracked. Each button is 13×3 dp with a 6 dp left margin, the first included, so 3
        // buttons take 3 × (13 + 6) = 57 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        buttons = new Button[amount];
        buttonCount = amount;

        for (int i = 0; i < amount; i++) {
            // 指定按钮尺寸
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 13),
                    DisplayUtil.dpToPx(context, 3)
            );

            Button button = new Button(context);
            button.setBackgroundResource(R.drawable.host_main_btn_selected);

            // 按钮之间留间距
            param.leftMargin = DisplayUtil.dpToPx(context, 6);
            button.setLayoutParams(param);

            buttons[i] = button;
            linearLayout.addView(button);
        }

        addView(linearLayout);
    }

    /**
     * 设置当前位置指示器高亮状态
     * @param pos 当前 ViewPager 的页面位置
     */
    public void setProductPositon(int pos) {
        // Only the button at pos becomes selected; a pos outside 0..buttonCount-1 leaves every
        // button unselected.
        for (int i = 0; i < buttonCount; i++) {
            // 当前选中页对应的按钮显示高亮
            buttons[i].setSelected(i == pos);
        }
    }
}
