/*
 * Maps header layout keys to the names of the layout resources that draw them. The nested enum
 * supplies the keys, and the static block fills the shared map once, when the class is first
 * loaded. Callers such as HeaderLayout.init pass a key string, take the resource name from the
 * map, and resolve it to a layout id. Adding a header therefore needs both a new enum constant and
 * a matching put in the static block.
 */
package com.calletro.genericapp.components.styles;

import java.util.HashMap;

public class HeaderStyle {

    /**
     * Keys are the enum constants' name() strings, not the constants themselves, so a caller can
     * look up any string. A key with no entry makes get return null, and that null is what gets
     * passed on to the resource lookup.
     */
    public static HashMap<String, String> layouts = new HashMap<String, String>();

    static {
        // Each entry pairs a constant's name with a layout resource name, for example "HEADER_01"
        // to "component_header_01". Every constant declared in LayoutType below has exactly one
        // put here.
        layouts.put(LayoutType.HEADER_01.name(), "component_header_01");
        layouts.put(LayoutType.HEADER_02.name(), "component_header_02");
        layouts.put(LayoutType.HEADER_03.name(), "component_header_03");

        layouts.put(LayoutType.LAYOUT_01_HEADER_01.name(), "layout_01_component_header_01");
        layouts.put(LayoutType.LAYOUT_01_HEADER_02.name(), "layout_01_component_header_02");
        layouts.put(LayoutType.LAYOUT_01_HEADER_03.name(), "layout_01_component_header_03");

        layouts.put(LayoutType.LAYOUT_03_HEADER_01.name(), "layout_03_component_header_01");
        layouts.put(LayoutType.LAYOUT_03_HEADER_02.name(), "layout_03_component_header_02");

        layouts.put(LayoutType.LAYOUT_04_HEADER_01.name(), "layout_04_component_header_01");
        // Layout 04 has only headers 01 and 03, matching its two enum constants, so a lookup of
        // "LAYOUT_04_HEADER_02" finds no entry.
        layouts.put(LayoutType.LAYOUT_04_HEADER_03.name(), "layout_04_component_header_03");

        layouts.put(LayoutType.LAYOUT_05_HEADER_01.name(), "layout_05_component_header_01");
        layouts.put(LayoutType.LAYOUT_05_HEADER_02.name(), "layout_05_component_header_02");
        layouts.put(LayoutType.LAYOUT_05_HEADER_03.name(), "layout_05_component_header_03");

        layouts.put(LayoutType.LAYOUT_06_HEADER_01.name(), "layout_06_component_header_01");
        layouts.put(LayoutType.LAYOUT_06_HEADER_02.name(), "layout_06_component_header_02");
        layouts.put(LayoutType.LAYOUT_06_HEADER_03.name(), "layout_06_component_header_03");
        layouts.put(LayoutType.LAYOUT_06_HEADER_04.name(), "layout_06_component_header_04");
        layouts.put(LayoutType.LAYOUT_06_HEADER_05.name(), "layout_06_component_header_05");
        layouts.put(LayoutType.LAYOUT_06_HEADER_06.name(), "layout_06_component_header_06");

        layouts.put(LayoutType.LAYOUT_07_HEADER_01.name(), "layout_07_component_header_01");
        layouts.put(LayoutType.LAYOUT_07_HEADER_02.name(), "layout_07_component_header_02");
        layouts.put(LayoutType.LAYOUT_07_HEADER_03.name(), "layout_07_component_header_03");
        layouts.put(LayoutType.LAYOUT_07_HEADER_04.name(), "layout_07_component_header_04");
        layouts.put(LayoutType.LAYOUT_07_HEADER_05.name(), "layout_07_component_header_05");
        layouts.put(LayoutType.LAYOUT_07_HEADER_06.name(), "layout_07_component_header_06");
        layouts.put(LayoutType.LAYOUT_07_HEADER_07.name(), "layout_07_component_header_07");
        layouts.put(LayoutType.LAYOUT_07_HEADER_08.name(), "layout_07_component_header_08");
        layouts.put(LayoutType.LAYOUT_07_HEADER_09.name(), "layout_07_component_header_09");

        // The danube values drop the "component_" part that the other entries carry, so a resource
        // name cannot be built mechanically from a constant name and must be written out here.
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_01.name(), "layout_danube_header_01");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_02.name(), "layout_danube_header_02");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_03.name(), "layout_danube_header_03");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_04.name(), "layout_danube_header_04");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_05.name(), "layout_danube_header_05");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_06.name(), "layout_danube_header_06");
        layouts.put(LayoutType.LAYOUT_DANUBE_HEADER_07.name(), "layout_danube_header_07");
    }

    /**
     * The constants matter only through name(), which becomes the map key. Their declaration order
     * and ordinals are not used in this class.
     */
    public enum LayoutType {
        HEADER_01,
        HEADER_02,
        HEADER_03,

        LAYOUT_01_HEADER_01,
        LAYOUT_01_HEADER_02,
        LAYOUT_01_HEADER_03,

        LAYOUT_03_HEADER_01,
        LAYOUT_03_HEADER_02,

        LAYOUT_04_HEADER_01,
        LAYOUT_04_HEADER_03,

        LAYOUT_05_HEADER_01,
        LAYOUT_05_HEADER_02,
        LAYOUT_05_HEADER_03,

        LAYOUT_06_HEADER_01,
        LAYOUT_06_HEADER_02,
        LAYOUT_06_HEADER_03,
        LAYOUT_06_HEADER_04,
        LAYOUT_06_HEADER_05,
        LAYOUT_06_HEADER_06,

        LAYOUT_07_HEADER_01,
        LAYOUT_07_HEADER_02,
        LAYOUT_07_HEADER_03,
        LAYOUT_07_HEADER_04,
        LAYOUT_07_HEADER_05,
        LAYOUT_07_HEADER_06,
        LAYOUT_07_HEADER_07,
        LAYOUT_07_HEADER_08,
        LAYOUT_07_HEADER_09,

        LAYOUT_DANUBE_HEADER_01,
        LAYOUT_DANUBE_HEADER_02,
        LAYOUT_DANUBE_HEADER_03,
        LAYOUT_DANUBE_HEADER_04,
        LAYOUT_DANUBE_HEADER_05,
        LAYOUT_DANUBE_HEADER_06,
        LAYOUT_DANUBE_HEADER_07
    }
}
