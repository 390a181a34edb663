/*
 * Checks email shape after trimming: a local part, an @, a dotted domain and a last label of two
 * or more letters.
 */
package com.lenovo.psref.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }
}
