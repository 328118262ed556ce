/*
 * Checks and normalises mainland-style mobile numbers and passwords. A number is either 11 digits
 * starting with 1, or the same digits preceded by "+86". Passwords are checked only for length.
 */
package com.galneria.app.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isValidNumber(String phoneNumber) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            String regStr = "^1[0-9]{10}$";
            // The "+86" prefix switches the pattern. "+8613812345678" passes, while
            // "8613812345678" has 13 digits and fails the plain pattern.
            if (phoneNumber.startsWith("+86")) {
                regStr = "^\\+861[0-9]{10}$";
            }
            Pattern p = Pattern.compile(regStr);
            Matcher m = p.matcher(phoneNumber);
            isValid = m.matches();
        }
        return isValid;
    }

    /**
     * @param password 需要验证的密码
     * @return true 表示密码不为空且长度不少于6位
     */
    public static boolean isValidPassword(CharSequence password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /**
     * Null or empty input gives "". Any other input gets "+86" added unless it already starts with
     * it, and the digits are not validated, so "abc" becomes "+86abc".
     */
    public static String getNumberWithCountryCode(String srcNumber) {
        if (TextUtils.isEmpty(srcNumber)) {
            srcNumber = "";
        } else {
            if (!srcNumber.startsWith("+86")) {
                srcNumber = "+86" + srcNumber;
            }
        }
        return srcNumber;
    }
}
