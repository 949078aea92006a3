package com.calletro.genericapp.configuration;

import com.calletro.util.AppData;

public class GenericAppConfigurationUtil {

    /** App data flag set for apps whose screens come from the UI builder. */
    public static final String UI_BUILDER = "isUIBuilder";

    public static boolean isUIBuilder() {
        return AppData.getBooleanProperty(UI_BUILDER);
    }
}
