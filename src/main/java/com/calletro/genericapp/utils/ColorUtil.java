package com.calletro.genericapp.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * @return the colour of a "#RRGGBB" / "#AARRGGBB" string or a colour name, or null when the
     * string is empty or not a colour
     */
    public static Integer getColorFromString(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
