/*
 * A plain bean for one password reset request: the e-mail, the e-mailed code, the new password
 * entered twice and a check flag. Each getter and setter returns or stores its field unchanged,
 * with no checks.
 */
package com.briritor.network.entity;

/**
 * Password reset request. checkPsw "0" asks the cloud only to check the e-mailed code.
 */
public class RestPswDto {
    private String email;
    private String code;
    private String password;
    private String confirmPassword;
    /**
     * Starts at "1", so a request is the check-only kind only after setCheckPsw("0") is called on
     * it.
     */
    private String checkPsw = "1";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public String getCheckPsw() {
        return checkPsw;
    }

    public void setCheckPsw(String checkPsw) {
        this.checkPsw = checkPsw;
    }
}
