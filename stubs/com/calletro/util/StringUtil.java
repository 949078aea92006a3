package com.calletro.util;

import com.calletro.app.CustomApplication;

/** Stand-in for the platform SDK's string helper: localized texts are the app's string resources. */
public class StringUtil {

    public static String getTextFromKey(String key) {
        int id = OSUtil.getStringResourceIdentifier(key);
        return id != 0 ? CustomApplication.getAppContext().getString(id) : key;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
