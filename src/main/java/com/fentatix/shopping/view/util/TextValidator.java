package com.fentatix.shopping.view.util;

import android.text.TextUtils;

/**
 * Checks the text of the form fields.
 */
public class TextValidator {

    public static boolean isTextValid(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isEmailValid(String email) {
        return email != null && email.contains("@");
    }

    public static boolean isPasswordValid(String password) {
        return password != null && password.length() > 4;
    }

    /**
     * A dd-MM-yyyy date, as DialogUtil's date picker writes it.
     */
    public static boolean isDateValid(String date) {
        return date != null && new DateValidator().validate(date);
    }
}
