package com.calletro.genericapp.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GenericAppUIUtil {

    /**
     * @return the root and every view under it whose tag equals tag
     */
    public static List<View> getViewsByTag(View root, String tag) {
        List<View> views = new ArrayList<>();
        if (tag.equals(root.getTag())) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(getViewsByTag(((ViewGroup) root).getChildAt(i), tag));
            }
        }
        return views;
    }

    /**
     * Text views take the colour as text colour, image views as tint, other views as background.
     * A null colour leaves the views as they are.
     */
    public static void setViewColor(List<View> views, Integer color) {
        if (color == null) {
            return;
        }
        for (View view : views) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }
}
