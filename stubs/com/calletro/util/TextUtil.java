package com.calletro.util;

import android.graphics.Typeface;
import android.widget.TextView;

/** Stand-in for the platform SDK's text helper: a named font is the system's font family of that name. */
public class TextUtil {

    public static void setTextFont(TextView textView, String fontName) {
        if (StringUtil.isNotEmpty(fontName)) {
            textView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        }
    }
}
