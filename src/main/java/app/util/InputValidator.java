package app.util;

import java.util.regex.Pattern;

/** Checks of the account forms' fields (the e-mail rule is the one InsurancePresenter uses). */
public class InputValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "^[a-zA-Z0-9][\\w.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** A mainland China mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** The e-mail field of the apply form. */
    public static boolean isValid(String email) {
        return isValidEmail(email);
    }
}
