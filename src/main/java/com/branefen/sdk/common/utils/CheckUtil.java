/*
 * Wraps TextUtils.isEmpty, which is true for null or zero-length text.
 */
package com.branefen.sdk.common.utils;

import android.text.TextUtils;

public class CheckUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
