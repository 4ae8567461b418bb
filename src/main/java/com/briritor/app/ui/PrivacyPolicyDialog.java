/*
 * Shows a consent dialog that cannot be cancelled. It runs a small step machine and reports the
 * user's final choice to a listener. initView runs from onViewCreated: it sets up the window,
 * renders the intro step and wires both buttons. Each button handler reads the current step and
 * either moves to another step through showStep or dismisses the dialog and calls the listener.
 * The intro text is a spannable whose two link ranges open a web page activity with the matching
 * URL and title, using the Context captured in onAttach.
 */
package com.briritor.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.BaseDialogFragment;

import com.briritor.app.R;
import com.briritor.host.ComonStaticURL;
import com.briritor.libperson.ui.web.UserProtocolWebViewActivity;

import databinding.PrivacyDialogBinding;

/**
 * 隐私政策弹窗。
 * 包含同意按钮和不同意按钮，通过 listener 让 activity 对用户操作进行响应。
 *
 * 对于视图显示层
 *  - initView(): 通过 binding 完成隐私内容展示、按钮绑定。
 *  - showStep(1/2/3): 切换 STEP1（首次提示）/ STEP2（二次确认）/ STEP3（最终审查）。
 * 业务逻辑层
 *  - onNegativeClick(): 用户点击“不同意”按钮 → 进入审查步骤或退出。
 *  - onPositiveClick(): 用户点击“同意”按钮 → 回到首次提示或关闭弹窗。
 */
public class PrivacyPolicyDialog extends BaseDialogFragment {

    /**
     * Set through setListener and may stay null; in that case a closing click only dismisses the
     * dialog.
     */
    private PrivacyDialogListener listener;//弹窗监听器

    /* ===================================================================================== */
    /* 弹窗回调接口                                                                            */
    /* ===================================================================================== */
    public interface PrivacyDialogListener {
        /**
         * 在最终审查步骤点击“不同意”按钮
         */
        void onDisagree();

        /**
         * 点击“同意”按钮
         */
        void onAgree();
    }

    /**
     * Created in onCreateView and used by every view update, so showStep and both click handlers
     * only work once the view exists.
     */
    private PrivacyDialogBinding binding;

    /**
     * 当前所处步骤编号
     *  1 -> 首次说明
     *  2 -> 二次选择
     *  3 -> 再次审查
     */
    private int step = 1;

    /* 三个步骤对应常量，便于清晰表达状态 */
    private final int stepIntro = 1;//首次说明
    private final int stepDisagree = 2;//二次选择
    private final int stepReview = 3;//再次审查

    /**
     * 记录 Activity 的 Context（onAttach 中获得）
     */
    private Context context2;

    /**
     * 在 Fragment 附加到 Activity 时获得 Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // buildPrivacyText and openProtocolPage read this field, so both depend on attachment
        // having happened before the view is built.
        context2 = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it is called before the dialog is created, which is
        // why it runs here in onCreate.
        setStyle(STYLE_NORMAL, R.style.fimisdk_custom_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PrivacyDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected void initView() {
        setFullScreenImmersive();
        setFullScreen();
        // Together with the outside-touch setting below, this leaves the two button handlers as
        // the only way the dialog closes.
        setCancelable(false);
        // getDialog returns null when the fragment is not being shown as a dialog, so the check
        // avoids a crash in that case.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);//点击空白不关闭弹窗
        }

        showStep(stepIntro);

        // 让内容中的链接支持点击
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.btnNegative.setOnClickListener(this::onNegativeClick);
        binding.btnPositive.setOnClickListener(this::onPositiveClick);
    }

    /**
     * 显示/切换当前步骤
     */
    private void showStep(int targetStep) {
        // Each case writes only the views it needs. step is assigned after the switch, so a value
        // matching no case is still recorded while the views stay unchanged.
        switch (targetStep) {

            case stepIntro:
                // STEP 1：展示隐私概要文字与超链接
                binding.tvContent.setText(buildPrivacyText());             // 带超链接的文本（可点击）
                binding.tvTitle.setText(R.string.register_select_service_title);   // 标题
                binding.tvParagraph.setText(R.string.privacy_paragraph_two);           // 第二段文字

                // 按钮文本
                binding.btnNegative.setText(R.string.privacy_disagree);  // 不同意
                binding.btnPositive.setText(R.string.privacy_agree);     // 同意
                break;

            // Step 2 keeps the title, content and paragraph left by the previous step and only
            // relabels the two buttons.
            case stepDisagree:
                // STEP 2：仅更换按钮文字
                binding.btnNegative.setText(R.string.privacy_still_disagree);
                binding.btnPositive.setText(R.string.privacy_still_agree);
                break;

            case stepReview:
                // STEP 3：最终审查
                binding.tvContent.setText(R.string.privacy_review_tips);   // 审查说明
                binding.tvTitle.setText(R.string.privacy_review_title);  // 标题
                // Cleared so the review screen shows no leftover paragraph; going back to step 1
                // fills it again.
                binding.tvParagraph.setText("");                   // 第二段文字清空

                // 按钮文字切换为“退出/查看”
                binding.btnNegative.setText(R.string.privacy_exit);
                binding.btnPositive.setText(R.string.privacy_review);
                break;
        }

        step = targetStep; // 更新步骤
    }

    /**
     * 用户点击“不同意”
     * - STEP1 → STEP3（最终审查）
     * - STEP2 → STEP3（最终审查）
     * - STEP3 → 直接关闭并通知 listener
     */
    private void onNegativeClick(View view) {
        // Steps 1 and 2 both move to review, and only a click while already in review closes the
        // dialog. For example, the first tap goes intro to review, and the second tap dismisses
        // and calls onDisagree.
        if (step == stepIntro) {
            showStep(stepReview);
        } else if (step == stepDisagree) {
            showStep(stepReview);
        } else if (step == stepReview) {
            // In both handlers the dialog is dismissed before the listener is called.
            dismiss();
            if (listener != null) listener.onDisagree();
        }
    }

    /**
     * 用户点击“同意”
     * - STEP3 状态下点击则回到 STEP1
     * - STEP1/2 状态下点击则真正同意
     */
    private void onPositiveClick(View view) {
        // In review, the positive button goes back to the intro and rebuilds the linked text. In
        // steps 1 and 2 it accepts immediately.
        if (step == stepReview) {
            // STEP 3 -> 回到 STEP 1
            showStep(stepIntro);
        } else {
            dismiss();
            if (listener != null) listener.onAgree();
        }
    }

    /**
     * 构建隐私说明内容，包括：
     * - 用户协议（可点击）
     * - 隐私政策（可点击）
     * - 静态文字部分
     */
    private SpannableString buildPrivacyText() {
        // The five strings are joined in order, and each span range is a running sum of the
        // lengths before it. With lengths 10, 4, 1, 4, 1, the agreement link covers 10–14, the
        // coloured connector 14–15, the privacy link 15–19 and the coloured ending 19–20, ends
        // exclusive.
        String content = context2.getString(R.string.privacy_content_str);

        String userAgreement = context2.getString(R.string.register_select_service2_login);//用户协议
        String and = context2.getString(R.string.register_select_service3);//和

        String userPrivacy = context2.getString(R.string.register_select_service4_login);//隐私协议
        String mark = context2.getString(R.string.register_select_service6);

        // 拼接全句文本
        String start = content + userAgreement + and + userPrivacy + mark;
        SpannableString spannable = new SpannableString(start);

        // 两个协议之间的文字变色
        spannable.setSpan(
                new ForegroundColorSpan(context2.getResources().getColor(R.color.libperson_ecurity_label)),
                content.length() + userAgreement.length(),
                content.length() + userAgreement.length() + and.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 结尾文字变色
        int start4 = content.length() + userAgreement.length() + and.length() + userPrivacy.length();
        // start4 is the offset just past the privacy title, where the closing text begins.
        spannable.setSpan(
                new ForegroundColorSpan(context2.getResources().getColor(R.color.libperson_ecurity_label)),
                start4,
                start4 + mark.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 点击事件：用户协议
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openProtocolPage(
                        ComonStaticURL.getPolicyUrl(),
                        context2.getString(R.string.person_setting_user_agreement)
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super runs first to set the default link paint; the colour is then replaced and
                // the underline removed on every redraw.
                super.updateDrawState(ds);
                ds.setColor(context2.getResources().getColor(R.color.libperson_ecurity)); // 正常状态颜色
                ds.setUnderlineText(false); // 不加下划线
            }
        };

        // 点击事件：隐私政策
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openProtocolPage(
                        ComonStaticURL.getPrivacyUrl(),
                        context2.getString(R.string.person_setting_user_privacy)
                );
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Same paint rules as the agreement link, so both links look identical.
                super.updateDrawState(ds);
                ds.setColor(context2.getResources().getColor(R.color.libperson_ecurity)); // 正常状态颜色
                ds.setUnderlineText(false); // 不加下划线
            }
        };

        // 设置点击事件
        spannable.setSpan(clickableSpan2,
                content.length(),
                content.length() + userAgreement.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These offsets come from fresh string lookups but equal the content, userAgreement and
        // and lengths above. The privacy link therefore covers exactly the userPrivacy segment.
        spannable.setSpan(clickableSpan3,
                context2.getString(R.string.privacy_content_str).length() +
                        context2.getString(R.string.register_select_service2_login).length() +
                        context2.getString(R.string.register_select_service3).length(),
                context2.getString(R.string.privacy_content_str).length() +
                        context2.getString(R.string.register_select_service2_login).length() +
                        context2.getString(R.string.register_select_service3).length() +
                        context2.getString(R.string.register_select_service4_login).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 打开链接页面（用户协议/隐私政策）
     */
    public void openProtocolPage(String url, String title) {
        // The URL and title are passed as the web_url and web_title extras. The activity starts
        // from context2, so this needs the dialog to be attached.
        Intent intent = new Intent(context2, UserProtocolWebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context2.startActivity(intent);
    }

    public void setListener(PrivacyDialogListener listener) {
        // Handlers read the field at click time, so it can be set before or after the dialog is
        // shown.
        this.listener = listener;
    }
}
