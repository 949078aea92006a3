package com.calletro.babyplayerplugin;

import com.calletro.util.OSUtil;

/**
 * The plug-in's resource ids, resolved by name in the app's resources.
 */
public final class R {

    public static final class DrawableIds {
        public static int cake_animation = OSUtil.getDrawableResourceIdentifier("cake_animation");
        public static int cake_reverse_animation = OSUtil.getDrawableResourceIdentifier("cake_reverse_animation");
        public static int baby_favorite_button_selector = OSUtil.getDrawableResourceIdentifier("baby_favorite_button_selector");
        public static int baby_favorite_not_active_button_selector = OSUtil.getDrawableResourceIdentifier("baby_favorite_not_active_button_selector");
    }
}
