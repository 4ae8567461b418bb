/*
 * Runs a three-step password reset screen on one layout by switching which inputs, hints and
 * buttons are visible for the current step. Text watchers on the four inputs enable the send or
 * confirm button as the user types. The send and confirm clicks pass the stored email, code and
 * passwords to the presenter, and the ProgressCallback methods move the step forward or show an
 * error message. The step field, the stored email and the binding are shared by the click
 * handlers, the watchers and the callbacks. onAttach must get a host that implements
 * ResetListener, and onCreateView must run before any method that touches the binding.
 */
package com.briritor.libperson.ui.me.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briritor.libperson.R;

import app.person.binding.ForgetPasswordBinding;
import app.presenter.ResetPasswordPresenter;
import app.util.ClickGuard;
import app.util.InputValidator;
import base.BaseFragment;
import callback.ProgressCallback;

/**
 * Screen for the three-step password reset: EMAIL, then VERIFICATION_CODE, then NEW_PASSWORD. A
 * step only moves forward in the presenter callbacks below, and handleBack moves it back one step.
 */
public class ForgetPasswordFragment extends BaseFragment implements ProgressCallback {
    /**
     * Assigned in onCreateView, so the methods that read views through it can only run after the
     * view exists.
     */
    private ForgetPasswordBinding binding;

    /**
     * Declared in the order the user goes through the screen; handleBack steps back one constant
     * at a time.
     */
    public enum Step {
        EMAIL,
        VERIFICATION_CODE, NEW_PASSWORD
    }

    /**
     * Read by updateStepView, the click handlers and handleBack, so it must be assigned before
     * updateStepView is called for the layout to match.
     */
    private Step step = Step.EMAIL;
    /**
     * Taken trimmed from the email field when the code is requested. It is reused for both
     * verification and reset, even if the email field is edited afterwards.
     */
    private String email;

    /**
     * Created in initViews with this fragment as its callback target, before initListeners
     * installs the clicks that call it.
     */
    private ResetPasswordPresenter presenter;

    /**
     * False means the field is masked with PasswordTransformationMethod; each toggle click flips
     * it, so the first click reveals the text.
     */
    private boolean newPasswordVisible;
    private boolean newPasswordAgainVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the framework adds the returned root to the container
        // itself; initViews needs the binding, so it runs only after this.
        binding = ForgetPasswordBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    // Updates button states and hints as the user types in one of the inputs
    class InputTextWatcher implements TextWatcher {
        /**
         * The field this watcher was attached to; its id decides which branch of afterTextChanged
         * runs.
         */
        private EditText editText;

        InputTextWatcher(EditText editText) {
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
            // Empty input only restores the hint and disables confirm, or send for the email
            // field.
            if (s.length() > 0) {
                // Send is enabled only for a trimmed text that passes the email check, and
                // rebuilding the hint on each keystroke replaces any error message a failed send
                // left in emailHint.
                if (R.id.et_fp_email_account == editText.getId()) {
                    if (InputValidator.isValidEmail(editText.getText().toString().trim())) {
                        setSendEnabled(true);
                    } else {
                        setSendEnabled(false);
                    }
                    binding.emailHint.setText(buildEmailSentHint());
                } else if (R.id.et_input_verfication_code == editText.getId()) {
                    // Only the length is checked, not the characters: "12345" keeps confirm
                    // disabled and "123456" enables it.
                    if (s.length() == 6) {
                        setNextEnabled(true);
                    } else {
                        setNextEnabled(false);
                    }
                            // Restores the code-sent hint, replacing an error message that a
                            // failed verification put in resetHint.
                            binding.resetHint.setText(buildCodeSentHint());
                } else if (R.id.et_new_password == editText.getId()) {
                    // The two fields are compared trimmed, but the length test uses this field's
                    // raw text: "abcdefgh" in both enables confirm, while "abcdefg" in both does
                    // not.
                    if (binding.etNewPassword.getText().toString().trim()
                            .equals(binding.etNewPasswordAgain.getText().toString().trim())&& s.length()>=8){
                        binding.newPasswordMatchView.setVisibility(View.VISIBLE);
                        binding.newPasswordAgainMatchView.setVisibility(View.VISIBLE);
                        // While the passwords match, the match views take the place of the
                        // show/hide toggles and their lines.
                        setPasswordViewsVisible(false);
                        setNextEnabled(true);
                    }else {
                        binding.newPasswordMatchView.setVisibility(View.GONE);
                        binding.newPasswordAgainMatchView.setVisibility(View.GONE);
                        setPasswordViewsVisible(true);
                        setNextEnabled(false);
                    }
                    // Resets both the text and the color, so an error shown in red after a failed
                    // reset goes back to the normal hint.
                    binding.resetHint.setText(R.string.login_input_password_hint);
                    binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
                } else if (R.id.et_new_password_again == editText.getId()) {
                    // The same check runs from this field too, since either password field may be
                    // the one typed last.
                    if (binding.etNewPasswordAgain.getText().toString().trim()
                            .equals(binding.etNewPassword.getText().toString().trim())&& s.length()>=8){
                        binding.newPasswordMatchView.setVisibility(View.VISIBLE);
                        binding.newPasswordAgainMatchView.setVisibility(View.VISIBLE);
                        setPasswordViewsVisible(false);
                        setNextEnabled(true);
                    }else {
                        binding.newPasswordMatchView.setVisibility(View.GONE);
                        binding.newPasswordAgainMatchView.setVisibility(View.GONE);
                        setPasswordViewsVisible(true);
                        setNextEnabled(false);
                    }
                    binding.resetHint.setText(R.string.login_input_password_hint);
                    binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
                }
            } else {
                // An empty field only disables its button and resets the hint; the match views
                // keep whatever visibility they had, and updateStepView hides them on the next
                // step change.
                if (R.id.et_fp_email_account == editText.getId()) {
                    setSendEnabled(false);
                    binding.emailHint.setText(buildEmailSentHint());
                } else if (R.id.et_input_verfication_code == editText.getId()) {
                    setNextEnabled(false);
                    binding.resetHint.setText(buildCodeSentHint());
                } else if (R.id.et_new_password == editText.getId()) {
                    setNextEnabled(false);
                    binding.resetHint.setText(R.string.login_input_password_hint);
                    binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
                } else if (R.id.et_new_password_again == editText.getId()) {
                    setNextEnabled(false);
                    binding.resetHint.setText(R.string.login_input_password_hint);
                    binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
                }
            }
        }
    }

    private void initListeners() {
        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.check(context);
                // The button stays disabled until reportYield, or a keystroke that leaves a valid
                // email in the field, enables it again.
                binding.sendButton.setEnabled(false);
                if (step == Step.EMAIL) {
                    email = binding.etFpEmailAccount.getText().toString().trim();
                    presenter.sendSecurityCode(email);
                }
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickGuard.check(context);
                // Stays disabled until reportUpdate or reportProgress re-enables it, or a watcher
                // finds valid input.
                binding.confirmButton.setEnabled(false);
                if (step == Step.VERIFICATION_CODE) {
                    // The code is sent as typed, untrimmed, together with the email stored when
                    // the code was requested.
                    presenter.verifyCode(email, binding.etInputVerficationCode.getText().toString());
                } else if (step == Step.NEW_PASSWORD) {
                    // The code field is only made INVISIBLE in this step, so its text from the
                    // previous step is still there to send; the passwords are passed untrimmed
                    // even though the watchers compared them trimmed.
                    presenter.resetPassword(email, binding.etInputVerficationCode.getText().toString(), binding.etNewPassword.getText().toString(), binding.etNewPasswordAgain.getText().toString());
                }
            }
        });

        binding.newPasswordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text in plain form; focusing the field
                // and moving the cursor to the end keeps typing at the end after the switch.
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                    binding.etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.newPasswordToggle.setImageResource(R.drawable.iv_login_email_password);
                } else {
                    newPasswordVisible = true;
                    binding.etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.newPasswordToggle.setImageResource(R.drawable.iv_login_email_password_show);
                }
                binding.etNewPassword.requestFocus();
                binding.etNewPassword.setSelection(binding.etNewPassword.getText().length());
            }
        });
        binding.newPasswordAgainToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the first toggle, but on the repeated password field and its own
                // flag.
                if (newPasswordAgainVisible) {
                    newPasswordAgainVisible = false;
                    binding.etNewPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.newPasswordAgainToggle.setImageResource(R.drawable.iv_login_email_password);
                } else {
                    newPasswordAgainVisible = true;
                    binding.etNewPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.newPasswordAgainToggle.setImageResource(R.drawable.iv_login_email_password_show);
                }
                binding.etNewPasswordAgain.requestFocus();
                binding.etNewPasswordAgain.setSelection(binding.etNewPasswordAgain.getText().length());
            }
        });
    }

    /**
     * Builds hint1 followed by hint2, with hint1 in register_agreement and hint2 in
     * register_agreement_click without underline. With hint1 of length 10 and hint2 of length 5:
     * color on [0,10), clickable span on [10,15), and the second color span runs from 15 to 15, so
     * it covers no characters.
     */
    private SpannableString buildCodeSentHint() {
        String hint1 = context.getString(R.string.login_email_send_hint1);
        // hint2 uses the same resource as the middle part of buildEmailSentHint.
        String hint2 = this.context.getString(R.string.login_send_email_hint2);
        SpannableString spannableString = new SpannableString(hint1 + hint2);

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_agreement)), 0, hint1.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_agreement)), hint1.length() + hint2.length(),
                hint1.length() + hint2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_agreement_click));
                ds.setUnderlineText(false);
            }
        }, hint1.length(), hint1.length() + hint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Builds hint1 + hint2 + hint3 with the outer parts in register_agreement and the middle part
     * drawn in register_agreement_click without underline. With lengths 10, 5 and 8: color on
     * [0,10), clickable on [10,15), color on [15,23).
     */
    private SpannableString buildEmailSentHint() {
        String hint1 = context.getString(R.string.login_send_email_hint1);
        String hint2 = this.context.getString(R.string.login_send_email_hint2);
        String hint3 = this.context.getString(R.string.login_send_email_hint3);
        SpannableString spannableString = new SpannableString(hint1 + hint2 + hint3);

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_agreement)), 0, hint1.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_agreement)), hint1.length() + hint2.length(),
                hint1.length() + hint2.length() + hint3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_agreement_click));
                ds.setUnderlineText(false);
            }
        }, hint1.length(), hint1.length() + hint2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * The two toggles and their divider lines are always shown or hidden together.
     */
    private void setPasswordViewsVisible(boolean visible) {
        binding.newPasswordToggle.setVisibility(visible?View.VISIBLE:View.GONE);
        binding.newPasswordAgainToggle.setVisibility(visible?View.VISIBLE:View.GONE);
        binding.newPasswordToggleLine.setVisibility(visible?View.VISIBLE:View.GONE);
        binding.newPasswordAgainToggleLine.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private void setNextEnabled(boolean enabled) {
        if (enabled) {
            binding.confirmButton.setEnabled(true);
        } else {
            binding.confirmButton.setEnabled(false);
        }
    }

    private void setSendEnabled(boolean enabled) {
        if (enabled) {
            binding.sendButton.setEnabled(true);
        } else {
            binding.sendButton.setEnabled(false);
        }
    }

    /**
     * Starts by hiding the later-step views, then attaches the watchers, creates the presenter,
     * lays out the current step and installs the clicks. Because onCreateView calls this each time
     * the view is built, a new view comes back showing the step still held in the step field.
     */
    protected void initViews() {
        binding.newPasswordMatchView.setVisibility(View.GONE);
        binding.newPasswordAgainMatchView.setVisibility(View.GONE);
        binding.emailText.setVisibility(View.INVISIBLE);
        binding.etNewPassword.setVisibility(View.INVISIBLE);
        binding.etNewPasswordAgain.setVisibility(View.INVISIBLE);
        binding.secondStepView.setVisibility(View.INVISIBLE);
        binding.etInputVerficationCode.setVisibility(View.INVISIBLE);

        binding.etFpEmailAccount.addTextChangedListener(new InputTextWatcher(binding.etFpEmailAccount));
        binding.etInputVerficationCode.addTextChangedListener(new InputTextWatcher(binding.etInputVerficationCode));
        binding.etNewPassword.addTextChangedListener(new InputTextWatcher(binding.etNewPassword));
        binding.etNewPasswordAgain.addTextChangedListener(new InputTextWatcher(binding.etNewPasswordAgain));
        // Must come before initListeners, whose click handlers call the presenter.
        presenter = new ResetPasswordPresenter(this, this.getActivity());
        updateStepView();
        initListeners();
    }

    /**
     * Shows only the current step's inputs and buttons and recomputes whether its button is
     * enabled from the text already in the fields, so going back to a step keeps a valid earlier
     * entry usable. INVISIBLE keeps a view's space in the layout, while GONE removes it.
     */
    private void updateStepView() {
        if (step == Step.EMAIL) {
                binding.etFpEmailAccount.setVisibility(View.VISIBLE);
                binding.etInputVerficationCode.setVisibility(View.INVISIBLE);
                binding.emailText.setVisibility(View.GONE);
                // The email label is cleared here and filled again from the stored email when the
                // VERIFICATION_CODE step is shown.
                binding.emailText.setText("");
                binding.etNewPassword.setVisibility(View.INVISIBLE);
                binding.etNewPasswordAgain.setVisibility(View.INVISIBLE);
                binding.secondStepView.setVisibility(View.INVISIBLE);
                binding.sendButton.setVisibility(View.VISIBLE);
                binding.confirmButton.setVisibility(View.GONE);
                binding.newPasswordMatchView.setVisibility(View.GONE);
                binding.newPasswordAgainMatchView.setVisibility(View.GONE);
                binding.emailHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
                binding.emailHint.setText(buildEmailSentHint());
                binding.resetHint.setVisibility(View.GONE);
                binding.emailHint.setVisibility(View.VISIBLE);
                setPasswordViewsVisible(false);
                // After going back from the code step, the email typed earlier is still in the
                // field, so send comes back enabled if it is valid.
                if (InputValidator.isValidEmail(binding.etFpEmailAccount.getText().toString().trim())) {
                    setSendEnabled(true);
                } else {
                    setSendEnabled(false);
                }
        } else if (step == Step.VERIFICATION_CODE) {
                binding.etFpEmailAccount.setVisibility(View.INVISIBLE);
                binding.etInputVerficationCode.setVisibility(View.VISIBLE);
                binding.emailText.setVisibility(View.VISIBLE);
                binding.emailText.setText(email);
                binding.etNewPassword.setVisibility(View.INVISIBLE);
                binding.secondStepView.setVisibility(View.VISIBLE);
                binding.etNewPasswordAgain.setVisibility(View.INVISIBLE);
                binding.confirmButton.setText(R.string.login_ensure);
                binding.sendButton.setVisibility(View.GONE);
                binding.confirmButton.setVisibility(View.VISIBLE);
                binding.newPasswordMatchView.setVisibility(View.GONE);
                binding.newPasswordAgainMatchView.setVisibility(View.GONE);
                binding.resetHint.setText(buildCodeSentHint());
                binding.resetHint.setVisibility(View.VISIBLE);
                binding.emailHint.setVisibility(View.GONE);
                setPasswordViewsVisible(false);
                // Uses the same exactly-6-characters rule as the watcher.
                if(binding.etInputVerficationCode.getText().length()==6){
                    setNextEnabled(true);
                }else {
                    setNextEnabled(false);
                }
        } else if (step == Step.NEW_PASSWORD) {
                // This branch leaves resetHint's text and the match views alone; reportUpdate sets
                // the hint right after calling this.
                binding.etFpEmailAccount.setVisibility(View.INVISIBLE);
                binding.etInputVerficationCode.setVisibility(View.INVISIBLE);
                binding.emailText.setVisibility(View.GONE);
                binding.etNewPassword.setVisibility(View.VISIBLE);
                binding.secondStepView.setVisibility(View.VISIBLE);
                binding.etNewPasswordAgain.setVisibility(View.VISIBLE);
                binding.confirmButton.setText(R.string.login_reset_password);
                binding.sendButton.setVisibility(View.GONE);
                binding.confirmButton.setVisibility(View.VISIBLE);
                setSendEnabled(false);
                binding.resetHint.setVisibility(View.VISIBLE);
                binding.emailHint.setVisibility(View.GONE);
                setPasswordViewsVisible(true);
                // Mirrors the watcher's rule: equal after trimming, and the repeated field at
                // least 8 characters before trimming.
                if(binding.etNewPasswordAgain.getText().toString().trim().equals(binding.etNewPassword.getText().toString().trim())&& binding.etNewPasswordAgain.getText().toString().length()>=8){
                    setNextEnabled(true);
                }else {
                    setNextEnabled(false);
                }
        }
    }

    /**
     * Re-enables confirm first; on success, and only when a listener is set, clears all four
     * fields and returns to the EMAIL step before notifying the listener. The fields are cleared
     * before updateStepView, so it finds an empty email and leaves send disabled. On failure a
     * non-null message is shown in resetHint in the error color, and a null message leaves the
     * hint as it was.
     */
    @Override
    public void reportProgress(boolean isSuccess, String message) {
        binding.confirmButton.setEnabled(true);
        if (isSuccess) {
            if (listener != null) {
                binding.etFpEmailAccount.setText(null);
                binding.etInputVerficationCode.setText(null);
                binding.etNewPassword.setText(null);
                binding.etNewPasswordAgain.setText(null);
                step = Step.EMAIL;
                updateStepView();
                listener.onPasswordReset();
            }
        } else {
            if (message != null) {
                binding.resetHint.setText(message);
                binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_error_hint));
            }
        }
    }

    /**
     * On success, moves to NEW_PASSWORD and sets the password hint, which updateStepView does not
     * set in that step. On failure, a non-null message is shown in resetHint in the error color.
     */
    @Override
    public void reportUpdate(boolean isSuccess, String message) {
        binding.confirmButton.setEnabled(true);
        if (isSuccess) {
            step = Step.NEW_PASSWORD;
            updateStepView();
            setSendEnabled(false);
            binding.resetHint.setText(R.string.login_input_password_hint);
            binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_hint));
        } else {
            if (message != null) {
                binding.resetHint.setText(message);
                binding.resetHint.setTextColor(getResources().getColor(R.color.forget_password_error_hint));
            }
        }
    }

    /**
     * Moves back one step, clearing the current step's inputs before the layout is redrawn. In
     * VERIFICATION_CODE the email field keeps its text and the stored email is kept, so send can
     * be used again at once. In NEW_PASSWORD the code is kept, so a 6-character code re-enables
     * confirm.
     */
    void handleBack() {
        if (step == Step.EMAIL) {
            // At the first step only the field is cleared; its watcher then disables send.
            binding.etFpEmailAccount.setText(null);
        } else if (step == Step.VERIFICATION_CODE) {
            step = Step.EMAIL;
            binding.etInputVerficationCode.setText(null);
            binding.emailText.setText(null);
            updateStepView();
        } else if (step == Step.NEW_PASSWORD) {
            step = Step.VERIFICATION_CODE;
            binding.etNewPassword.setText(null);
            binding.etNewPasswordAgain.setText(null);
            updateStepView();
        }
    }

    /**
     * Re-enables send whatever the result. On success it moves to VERIFICATION_CODE; the code-sent
     * text set on emailHint is then hidden by updateStepView, which shows resetHint instead. On
     * failure a non-null message replaces emailHint in the error color.
     */
    @Override
    public void reportYield(boolean isSuccess, String message) {
        binding.sendButton.setEnabled(true);
        if (isSuccess) {
            step = Step.VERIFICATION_CODE;
            binding.emailHint.setText(buildCodeSentHint());
            updateStepView();
        } else {
            if (message != null) {
                binding.emailHint.setText(message);
                binding.emailHint.setTextColor(getResources().getColor(R.color.forget_password_error_hint));
            }
        }
    }

    /**
     * Setting the text fires the email watcher, so send is enabled at once when the given email is
     * valid; binding itself must already be set by onCreateView.
     */
    void setEmail(String email) {
        if (binding.etFpEmailAccount != null) {
            binding.etFpEmailAccount.setText(email);
        }
    }

    /**
     * Set in onAttach; reportProgress acts on success only when it is non-null.
     */
    private ResetListener listener;

    /**
     * Called after a successful reset, once the fields are cleared and the screen is back at the
     * EMAIL step.
     */
    interface ResetListener {
        void onPasswordReset();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host context does not implement ResetListener.
        listener = (ResetListener) activity;
    }

    public Step getStep() {
        return step;
    }

    /**
     * Only assigns the field; the views change only when updateStepView next runs, for example
     * when the view is created again.
     */
    public void setStep(Step step) {
        this.step = step;
    }
}
