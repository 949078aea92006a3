package com.calletro.genericapp.components.styles;

import java.util.HashMap;

/**
 * Maps each layout key of this component type to the layout resource name that
 * ComponentStyle.getComponentLayoutId resolves.
 */
public class WebViewStyle {

    public static HashMap<String, String> layouts = new HashMap<String, String>();

    static {
        layouts.put("LAYOUT_01", "component_web_view_01");
    }
}
