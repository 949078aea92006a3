package com.calletro.genericapp.zapp.model;

import java.util.HashMap;

/**
 * Maps each UI builder layout key to the layout resource name that
 * ComponentStyle.getComponentUiBuilderLayoutId resolves.
 */
public class ZappCellStyle {

    public static HashMap<String, String> layouts = new HashMap<String, String>();

    static {
        layouts.put("CELL_01", "zapp_cell_01");
    }
}
