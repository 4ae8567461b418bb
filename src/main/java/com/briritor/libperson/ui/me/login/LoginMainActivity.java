/*
 * Runs a login screen with two forms, phone plus password and email plus password, only one of
 * which is visible at a time, with the title's right-hand text switching between them. onCreate
 * binds the layout first. restoreLastAccount then builds the views, the presenter and the text
 * watchers, and picks the starting form from the stored region and the last account type. Only
 * after that does initFragments wire the click handlers, add the two hidden password-recovery
 * fragments and build the clickable privacy text. Submissions reach LoginPresenter only when the
 * privacy box is ticked, and results return through the StateCallback methods, which either open
 * the main route or show the message under the matching form. The recovery fragments are shown
 * over the form; the paths that close them (onPasswordReset, showPhoneLogin and the back key)
 * re-show the form views that the opening click hid.
 */
package com.briritor.libperson.ui.me.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.briritor.host.ComonStaticURL;
import com.briritor.kernel.base.BaseDatabindingActivity;
import com.briritor.kernel.region.ServiceItem;
import com.briritor.kernel.store.shared.SPStoreManager;
import com.briritor.libperson.R;
import com.briritor.libperson.ui.web.UserProtocolWebViewActivity;
import com.briritor.widget.X8ToastUtil;

import callback.StateCallback;
import app.config.AppConfig;
import app.person.binding.ForgotPasswordBinding;
import app.presenter.LoginPresenter;
import router.Router;
import app.util.ClickGuard;
import app.util.InputValidator;

/**
 * Serves as the presenter's callback and as the listener of both recovery fragments, so
 * LoginPresenter and those fragments call back into the methods below.
 */
public class LoginMainActivity extends BaseDatabindingActivity implements StateCallback, ForgetPasswordFragment.ResetListener, PhoneLoginFragment.PhoneLoginListener {
    /**
     * Created in initViews with this activity as its callback; every click that uses it comes
     * after onCreate, by which point it is assigned.
     */
    LoginPresenter loginPresenter;
    private ForgotPasswordBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Both fragment fields are filled in initFragments after setupListeners has attached the
     * handlers, but the handlers read these fields only when clicked, when onCreate has already
     * assigned them.
     */
    private ForgetPasswordFragment forgetPasswordFragment;
    private PhoneLoginFragment phoneLoginFragment;
    //是否显示邮箱密码
    private boolean emailPasswordVisible = false;
    //是否显示手机密码
    private boolean phonePasswordVisible = false;
    //是否为邮箱登录模式
    boolean emailMode = false;
    /**
     * Set to false only when the stored region is not the China index; onPasswordReset and the
     * back handler check it before re-showing the right-hand text, so that text stays hidden for
     * such regions.
     */
    private boolean rightTvVisible=true;

    /**
     * Attaches all click and keyboard listeners; called from initFragments, after initViews has
     * created the presenter that the submit handlers use.
     */
    private void setupListeners() {
        binding.titleView.setTvRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.hideKeyboard(LoginMainActivity.this);
                // The email container's visibility decides the direction: if it is shown, the
                // phone form is selected, otherwise the email form is. isShown also requires every
                // parent to be visible.
                if (binding.emailAccountSection.container.isShown()) {
                    switchLoginMode(false);
                } else {
                    switchLoginMode(true);
                }
            }
        });

        // Switches the email password between masked and plain text and swaps the eye icon;
        // emailPasswordVisible holds the current state, which starts as masked.
        binding.emailAccountSection.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailPasswordVisible) {
                    emailPasswordVisible = false;
                    binding.emailAccountSection.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.emailAccountSection.passwordToggle.setBackgroundResource(R.drawable.iv_login_email_password);
                } else {
                    emailPasswordVisible = true;
                    binding.emailAccountSection.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.emailAccountSection.passwordToggle.setBackgroundResource(R.drawable.iv_login_email_password_show);
                }
                // Focus is requested and the cursor is placed after the last character, so typing
                // continues at the end once the transformation has changed.
                binding.emailAccountSection.passwordEdit.requestFocus();
                binding.emailAccountSection.passwordEdit.setSelection(binding.emailAccountSection.passwordEdit.getText().length());
            }
        });

        // The same toggle for the phone password, with its own flag, so the two fields are masked
        // or shown independently while sharing the two icons.
        binding.iphoneAccountSection.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phonePasswordVisible) {
                    phonePasswordVisible = false;
                    binding.iphoneAccountSection.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.iphoneAccountSection.passwordToggle.setBackgroundResource(R.drawable.iv_login_email_password);
                } else {
                    phonePasswordVisible = true;
                    binding.iphoneAccountSection.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.iphoneAccountSection.passwordToggle.setBackgroundResource(R.drawable.iv_login_email_password_show);
                }
                binding.iphoneAccountSection.passwordEdit.requestFocus();
                binding.iphoneAccountSection.passwordEdit.setSelection(binding.iphoneAccountSection.passwordEdit.getText().length());
            }
        });

        // cancelButton submits the phone form and is visible only in phone mode; without the
        // privacy tick only a toast appears and nothing is sent.
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.hideKeyboard(LoginMainActivity.this);
                // 检查隐私协议是否勾选
                if (!binding.privacyCheckBox.isChecked()) {
                    X8ToastUtil.showToast(LoginMainActivity.this,
                            R.string.libperson_privacy_agree_tips, Toast.LENGTH_SHORT);
                    return;
                }
                // Account and password are passed untrimmed; the outcome comes back through
                // reportDetail or reportFailure.
                loginPresenter.loginByPhone(binding.iphoneAccountSection.accountEdit.getText().toString(),
                        binding.iphoneAccountSection.passwordEdit.getText().toString());
            }
        });

        // nextButton submits the email form; switchLoginMode makes it visible only in email mode.
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.hideKeyboard(LoginMainActivity.this);
                // 检查隐私协议是否勾选
                if (!binding.privacyCheckBox.isChecked()) {
                    X8ToastUtil.showToast(LoginMainActivity.this,
                            R.string.libperson_privacy_agree_tips, Toast.LENGTH_SHORT);
                    return;
                }
                loginPresenter.loginByEmail(binding.emailAccountSection.accountEdit.getText().toString(), binding.emailAccountSection.passwordEdit.getText().toString());
            }
        });

        binding.forgotActionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shows the recovery fragment prefilled with the trimmed email, and hides the
                // switch, both buttons and the email fields so they do not show through;
                // onPasswordReset and the EMAIL-step back key show them again.
                fragmentManager.beginTransaction().show(forgetPasswordFragment).commitAllowingStateLoss();
                forgetPasswordFragment.setEmail(binding.emailAccountSection.accountEdit.getText().toString().trim());
                binding.titleView.setTvRightVisible(View.INVISIBLE);
                binding.cancelButton.setVisibility(View.INVISIBLE);
                binding.nextButton.setVisibility(View.INVISIBLE);
                binding.emailAccountSection.passwordEdit.setVisibility(View.INVISIBLE);
                binding.emailAccountSection.accountEdit.setVisibility(View.INVISIBLE);
                ClickGuard.hideKeyboard(LoginMainActivity.this);
            }
        });

        // Phone counterpart: opens PhoneLoginFragment with the trimmed number and hides the phone
        // form, which showPhoneLogin and the IPHONE-type back key restore.
        binding.forgotHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentManager.beginTransaction().show(phoneLoginFragment).commitAllowingStateLoss();
                phoneLoginFragment.setPhone(binding.iphoneAccountSection.accountEdit.getText().toString().trim());
                binding.titleView.setTvRightVisible(View.INVISIBLE);
                binding.cancelButton.setVisibility(View.INVISIBLE);
                binding.nextButton.setVisibility(View.INVISIBLE);
                binding.iphoneAccountSection.accountEdit.setVisibility(View.INVISIBLE);
                binding.iphoneAccountSection.passwordEdit.setVisibility(View.INVISIBLE);
                ClickGuard.hideKeyboard(LoginMainActivity.this);
            }
        });

        // 键盘回车事件监听器
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for plain IME actions, hence the null check. Send, Done or a
                // hardware Enter key-down only hide the keyboard, and false is returned in every
                // case, so the editor's own handling of the action still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    ClickGuard.hideKeyboard(LoginMainActivity.this);
                    return false;
                }
                return false;
            }
        };
        // One listener instance is shared by all four fields.
        binding.iphoneAccountSection.passwordEdit.setOnEditorActionListener(editorActionListener);
        binding.iphoneAccountSection.accountEdit.setOnEditorActionListener(editorActionListener);
        binding.emailAccountSection.accountEdit.setOnEditorActionListener(editorActionListener);
        binding.emailAccountSection.passwordEdit.setOnEditorActionListener(editorActionListener);
    }

    /**
     * 构建隐私协议可点击文本
     */
    private SpannableString buildPrivacySpannable() {
        // The agreement text is five strings joined in order, and every span offset below is a
        // running sum of their lengths, so changing the order or number of parts means changing
        // every offset.
        String part1 = getString(R.string.libperson_privacy_one);
        String part2 = context.getString(R.string.register_select_service2_login);
        String part3 = context.getString(R.string.register_select_service3);
        String part4 = context.getString(R.string.register_select_service4_login);
        String part5 = context.getString(R.string.register_select_service6);

        String fullText = part1 + part2 + part3 + part4 + part5;
        SpannableString spannableString = new SpannableString(fullText);

        // 设置颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.libperson_ecurity_label)), part1.length() + part2.length(),part1.length() + part2.length() + part3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Parts three and five get the plain label color. With part lengths 10, 4, 1, 4 and 1,
        // these ranges are [14, 15) and [19, 20), with the end excluded.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.libperson_ecurity_label)), part1.length() + part2.length() + part3.length()+ part4.length(), part1.length() + part2.length() + part3.length()+ part4.length()+part5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 可点击：用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Part two, range [10, 14) in the same example, opens the user agreement page.
                openWebPage(ComonStaticURL.getPolicyUrl(), getString(R.string.person_setting_user_agreement));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super runs first, and the link color and no-underline settings then override the
                // default link drawing.
                ds.setColor(getResources().getColor(R.color.libperson_ecurity));
                ds.setUnderlineText(false);
            }
        }, part1.length(), part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 可点击：隐私协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Part four, [15, 19) in the example, opens the privacy policy page; taps only
                // reach these spans because initFragments sets LinkMovementMethod on the checkbox.
                openWebPage(ComonStaticURL.getPrivacyUrl(), getString(R.string.person_setting_user_privacy));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.libperson_ecurity));
                ds.setUnderlineText(false);
            }
        }, part1.length() + part2.length()+part3.length(), part1.length() + part2.length()+part3.length()+part4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private void initViews() {
        // The buttons start disabled, and switchLoginMode then recomputes them from the current
        // field contents.
        setLoginButtonsEnabled(false);
        binding.loginTitleText.setText(getString(R.string.login_login_main_phone_title));
        // 初始化右侧文本
        binding.titleView.setTvRightVisible(View.VISIBLE);
        binding.titleView.setTvTitle("");
        // 默认显示手机登录; the mode switch and the forgot-password link get their texts here.
        switchLoginMode(false);
        // Created before any listener that calls it is attached.
        loginPresenter = new LoginPresenter(this);
        // 设置文本监听器
        binding.iphoneAccountSection.accountEdit.addTextChangedListener(new AccountTextWatcher(binding.iphoneAccountSection.accountEdit));
        // Each watcher is bound to one field and branches on that field's view id, so a field
        // whose id matches no branch changes nothing. The watchers are attached before
        // restoreLastAccount fills an account field, so that prefill also runs them.
        binding.emailAccountSection.accountEdit.addTextChangedListener(new AccountTextWatcher(binding.emailAccountSection.accountEdit));
        binding.emailAccountSection.passwordEdit.addTextChangedListener(new AccountTextWatcher(binding.emailAccountSection.passwordEdit));
        binding.iphoneAccountSection.passwordEdit.addTextChangedListener(new AccountTextWatcher(binding.iphoneAccountSection.passwordEdit));
        binding.iphoneAccountSection.serviceText.setText(getResources().getString(R.string.libperson_service_china));
    }

    /**
     * Email rule: the trimmed address must pass InputValidator and the untrimmed password length
     * must be from 8 to 16 inclusive. So 7 or 17 characters disable the buttons, while 8 or 16
     * enable them.
     */
    private void updateLoginButtonState() {
        boolean isEmailValid = InputValidator.isValidEmail(binding.emailAccountSection.accountEdit.getText().toString().trim());
        boolean isPasswordValid = binding.emailAccountSection.passwordEdit.getText().length() >= 8
                && binding.emailAccountSection.passwordEdit.getText().length() <= 16;
        if (isEmailValid && isPasswordValid) {
            setLoginButtonsEnabled(true);
        } else {
            setLoginButtonsEnabled(false);
        }
    }

    /**
     * Both buttons always get the same state; in each mode one of them is INVISIBLE, so only the
     * visible one matters.
     */
    private void setLoginButtonsEnabled(boolean enabled) {
        if (enabled) {
            binding.nextButton.setEnabled(true);
            binding.cancelButton.setEnabled(true);
        } else {
            binding.nextButton.setEnabled(false);
            binding.cancelButton.setEnabled(false);
        }
    }

    /**
     * Swaps the visible form, title, submit button and recovery link, then recomputes the buttons
     * by the rule of the new mode, so no enabled state carries over from the other mode.
     */
    private void switchLoginMode(boolean toEmailMode) {
        if (toEmailMode) {
            emailMode = true;
            binding.forgotActionText.setVisibility(View.VISIBLE);
            binding.forgotHintText.setVisibility(View.GONE);
            binding.titleView.setTvRightText(getString(R.string.login_iphone_title));
            binding.loginTitleText.setText(getString(R.string.login_login_main_email_title));
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.INVISIBLE);
            binding.emailAccountSection.container.setVisibility(View.VISIBLE);
            binding.iphoneAccountSection.container.setVisibility(View.GONE);
            //邮箱和密码符合规则时启用登录按钮，否则禁用
            updateLoginButtonState();
        } else {
            emailMode = false;
            //邮箱登录
            binding.titleView.setTvRightText(getString(R.string.login_email_title));
            binding.loginTitleText.setText(getString(R.string.login_login_main_phone_title));
            binding.nextButton.setVisibility(View.INVISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.emailAccountSection.container.setVisibility(View.GONE);
            binding.iphoneAccountSection.container.setVisibility(View.VISIBLE);
            binding.forgotActionText.setVisibility(View.GONE);
            binding.forgotHintText.setVisibility(View.VISIBLE);
            // Returning to the phone form resets the link color to normal, dropping any color that
            // onToggle set.
            binding.forgotActionText.setTextColor(getResources().getColor(R.color.login_forget_password));
            // In phone mode the buttons are enabled here only for a valid phone and a password of
            // at least 8 characters, matching the watcher.
            if (InputValidator.isValidPhone(binding.iphoneAccountSection.accountEdit.getText().toString().trim())
                    && binding.iphoneAccountSection.passwordEdit.getText().length() >= 8){
                // Unlike the email rule there is no upper bound, so a valid number with a
                // 20-character password still enables the buttons.
                setLoginButtonsEnabled(true);
            }else {
                setLoginButtonsEnabled(false);
            }

        }
    }

    @Override
    public void showPhoneLogin() {
        // Called by PhoneLoginFragment to return to the phone form. It hides the fragment, resets
        // its type to IPHONE for the next opening, and re-shows the phone views that the
        // forgotHintText click hid.
        fragmentManager.beginTransaction().hide(phoneLoginFragment).commit();
        phoneLoginFragment.setLoginType(PhoneLoginFragment.PhoneLoginType.IPHONE);
        binding.loginTitleText.setText(getString(R.string.login_login_main_phone_title));
        binding.titleView.setTvRightVisible(View.VISIBLE);
        binding.cancelButton.setVisibility(View.VISIBLE);
        binding.iphoneAccountSection.accountEdit.setVisibility(View.VISIBLE);
        binding.iphoneAccountSection.passwordEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Handles edits of the four login fields. Each change clears the error line of the field's
     * form and recomputes the submit buttons by that form's rule.
     */
    class AccountTextWatcher implements TextWatcher {
        private EditText editText;

        AccountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both length branches do the same work, so emptying a field clears the error and
            // updates the buttons just as a non-empty edit does.
            if (s.length() > 0) {
                if (R.id.et_account == editText.getId()) {
                    binding.iphoneAccountSection.errorText.setText("");
                } else if (R.id.et_email_password == editText.getId()) {
                    updateLoginButtonState();
                    binding.emailAccountSection.errorText.setText("");
                } else if (R.id.et_email_account == editText.getId()) {
                    updateLoginButtonState();
                    binding.emailAccountSection.errorText.setText("");
                }
            } else {
                if (R.id.et_account == editText.getId()) {
                    binding.iphoneAccountSection.errorText.setText("");
                } else if (R.id.et_email_password == editText.getId()) {
                    updateLoginButtonState();
                    binding.emailAccountSection.errorText.setText("");
                } else if (R.id.et_email_account == editText.getId()) {
                    updateLoginButtonState();
                    binding.emailAccountSection.errorText.setText("");
                }
            }
            // The phone password clears the phone error here, outside the length branches.
            if (R.id.et_password == editText.getId()) {
                binding.iphoneAccountSection.errorText.setText("");
            }
            // Checks the new account text together with the current password; for example, a valid
            // number with a 7-character password leaves the buttons disabled.
            if (R.id.et_account == editText.getId()) {
                if (InputValidator.isValidPhone(s.toString().trim()) && binding.iphoneAccountSection.passwordEdit.getText().length() >= 8) {
                    setLoginButtonsEnabled(true);
                } else {
                    setLoginButtonsEnabled(false);
                }
            }
            // The mirror of the check above: the new password length together with the current
            // account.
            if (R.id.et_password == editText.getId()) {
                boolean isPasswordValid = s.length() >= 8;
                boolean isPhoneValid = InputValidator.isValidPhone(binding.iphoneAccountSection.accountEdit.getText().toString().trim());

                if (isPasswordValid && isPhoneValid) {
                    setLoginButtonsEnabled(true);
                } else {
                    setLoginButtonsEnabled(false);
                }
            }
        }
    }

    @Override
    public void reportDetail(boolean isSuccess, String message) {
        // On success the main route is opened; on failure the message is shown under the phone
        // form.
        if (isSuccess) {
            openActivity(Router.build(LoginMainActivity.this, "activity://app.main"));
        } else {
            // A null message leaves the error line as it was; the next edit of a phone field
            // clears it.
            if (message != null) {
                binding.iphoneAccountSection.errorText.setVisibility(View.VISIBLE);
                binding.iphoneAccountSection.errorText.setText(message);
            }
        }
    }

    /**
     * Called by ForgetPasswordFragment when a reset finishes. It hides the fragment, sets it back
     * to the EMAIL step so the next opening starts there, and re-shows the email views that the
     * forgot click hid.
     */
    @Override
    public void onPasswordReset() {
        // 返回邮箱登录界面
        fragmentManager.beginTransaction().hide(forgetPasswordFragment).commit();
        forgetPasswordFragment.setStep(ForgetPasswordFragment.Step.EMAIL);
        binding.loginTitleText.setText(getString(R.string.login_login_main_email_title));
        // The switch reappears only when the region allowed it in restoreLastAccount.
        if(rightTvVisible == true){
            binding.titleView.setTvRightVisible(View.VISIBLE);
        }
        binding.nextButton.setVisibility(View.VISIBLE);
        binding.emailAccountSection.passwordEdit.setVisibility(View.VISIBLE);
        binding.emailAccountSection.accountEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoginComplete() {
        // Sets the global analytics flag before leaving for the main route, as the success branch
        // of reportFailure also does.
        AppConfig.analyticsEnabled = true;
        openActivity(Router.build(LoginMainActivity.this, "activity://app.main"));
    }

    /**
     * Called from onCreate after restoreLastAccount, so the initial form is already in place when
     * listeners and fragments are added.
     */
    public void initFragments() {
        setupListeners();
        //忘记密码
        fragmentManager = getSupportFragmentManager();
        // Looks for a fragment already in the container first, since a recreated activity can have
        // one restored. On both paths the fragment ends up hidden, so the screen opens on the
        // login form.
        forgetPasswordFragment = (ForgetPasswordFragment) fragmentManager.findFragmentById(R.id.fl_fp);
        if (null == forgetPasswordFragment) {
            forgetPasswordFragment = new ForgetPasswordFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_fp, forgetPasswordFragment, "forgetPassword")
                    .hide(forgetPasswordFragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(forgetPasswordFragment).commit();
        }
        //忘记手机登录密码
        phoneLoginFragment = (PhoneLoginFragment) fragmentManager.findFragmentById(R.id.fl_fp_iphone);
        if (null == phoneLoginFragment) {
            phoneLoginFragment = new PhoneLoginFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fl_fp_iphone, phoneLoginFragment, "forget_iphone_password_fragment")
                    .hide(phoneLoginFragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().hide(phoneLoginFragment).commit();
        }
        // The spannable becomes the checkbox text, and LinkMovementMethod routes taps on its
        // clickable ranges to their onClick.
        binding.privacyCheckBox.setText(buildPrivacySpannable());
        binding.privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 跳转到 WebView Activity
     */
    public void openWebPage(String url, String title) {
        // The URL and title are passed as the web_url and web_title extras, and the fade
        // animations replace the default transition.
        Intent intent = new Intent(this, UserProtocolWebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void restoreLastAccount() {
        // initViews runs first, so the presenter and watchers exist before any account field is
        // filled, and the phone form stays if nothing below changes it.
        initViews();
        // This flag picks the form below: "1" selects email, "0" selects phone, and null or any
        // other value keeps the phone form from initViews.
        String account_user_info_iphoneOremail = SPStoreManager.getInstance().getString("sp_key_user_info_flag");
        //返回获取当前的region区域
        ServiceItem item = SPStoreManager.getInstance().getObject("service_item_key", ServiceItem.class);
        // A stored region other than the China index forces the email form and hides the switch; a
        // missing region is handled like China.
        if (item != null && item.getIndex() != item.chinaIndex()) {
            rightTvVisible=false;
            switchLoginMode(true);
            // One key holds the last account for either mode. Setting it runs the field's watcher,
            // which updates the buttons, and the cursor is then placed at the end.
            binding.emailAccountSection.accountEdit.setText(SPStoreManager.getInstance().getString("sp_key_user_info_email_or_iphone"));
            binding.emailAccountSection.accountEdit.setSelection(binding.emailAccountSection.accountEdit.getText().length());
            binding.titleView.setRightTvIsVisible(false);
        } else {
            rightTvVisible=true;
            if(account_user_info_iphoneOremail!=null&&account_user_info_iphoneOremail.equals("1")){
                //登录邮箱
                switchLoginMode(true);
                binding.emailAccountSection.accountEdit.setText(SPStoreManager.getInstance().getString("sp_key_user_info_email_or_iphone"));
                binding.emailAccountSection.accountEdit.setSelection(binding.emailAccountSection.accountEdit.getText().length());
            }else if (account_user_info_iphoneOremail!=null&&account_user_info_iphoneOremail.equals("0")){
                //登录手机
                switchLoginMode(false);
                binding.iphoneAccountSection.accountEdit.setText(SPStoreManager.getInstance().getString("sp_key_user_info_email_or_iphone"));
                binding.iphoneAccountSection.accountEdit.setSelection(binding.iphoneAccountSection.accountEdit.getText().length());
            }
        }
    }

    @Override
    public void reportFailure(boolean isSuccess, String message) {
        if (isSuccess) {
            AppConfig.analyticsEnabled = true;
            openActivity(Router.build(LoginMainActivity.this, "activity://app.main"));
        } else {
            if (message != null) {
                binding.emailAccountSection.errorText.setVisibility(View.VISIBLE);
                binding.emailAccountSection.errorText.setText(message);
            }
        }
    }

    //true时忘记密码文字使用频繁状态的颜色
    @Override
    public void onToggle(boolean isState) {
        if (isState) {
            binding.forgotActionText.setTextColor(getResources().getColor(R.color.login_forget_password_frequently));
        } else {
            binding.forgotActionText.setTextColor(getResources().getColor(R.color.login_forget_password));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_main);
        // The binding must be set before either call because both read it. restoreLastAccount
        // builds the views and presenter, and initFragments then adds the listeners and fragments.
        restoreLastAccount();
        initFragments();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (forgetPasswordFragment != null && forgetPasswordFragment.isVisible()) {
                // At the EMAIL step the back key passes handleBack to the fragment, closes it and
                // restores the email form as onPasswordReset does. At any other step only
                // handleBack runs and the fragment stays open.
                if (forgetPasswordFragment.getStep() == ForgetPasswordFragment.Step.EMAIL) {
                    forgetPasswordFragment.handleBack();
                    fragmentManager.beginTransaction().hide(forgetPasswordFragment).commit();
                    binding.loginTitleText.setText(getString(R.string.login_login_main_email_title));
                    if(rightTvVisible == true){
                        binding.titleView.setTvRightVisible(View.VISIBLE);
                    }
                    binding.nextButton.setVisibility(View.VISIBLE);
                    binding.emailAccountSection.passwordEdit.setVisibility(View.VISIBLE);
                    binding.emailAccountSection.accountEdit.setVisibility(View.VISIBLE);
                } else {
                    forgetPasswordFragment.handleBack();
                }
                // Returns false without calling super.onKeyDown, so the activity's own back
                // handling is not run for this key-down while a fragment is open.
                return false;
            }
            if (phoneLoginFragment != null && phoneLoginFragment.isVisible()) {
                // Same for the phone fragment: the IPHONE type is the exit point, and closing
                // restores the phone form as showPhoneLogin does.
                if (phoneLoginFragment.getLoginType() == PhoneLoginFragment.PhoneLoginType.IPHONE) {
                    phoneLoginFragment.handleBack();
                    fragmentManager.beginTransaction().hide(phoneLoginFragment).commit();
                    binding.loginTitleText.setText(getString(R.string.login_login_main_phone_title));
                    binding.titleView.setTvRightVisible(View.VISIBLE);
                    binding.cancelButton.setVisibility(View.VISIBLE);
                    binding.iphoneAccountSection.accountEdit.setVisibility(View.VISIBLE);
                    binding.iphoneAccountSection.passwordEdit.setVisibility(View.VISIBLE);
                } else {
                    phoneLoginFragment.handleBack();
                }
                return false;
            }
        }

        // Other keys, and back with neither fragment visible, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
