package com.calletro.nomenurootmanager

import com.calletro.util.OSUtil

/**
 * The plug-in's resource ids, resolved by name in the app's resources.
 */
object ResourceIds {
    object ViewIds {
        val content_frame get() = OSUtil.getResourceId("content_frame")
    }

    object LayoutIds {
        val no_menu_base_layout get() = OSUtil.getLayoutResourceIdentifier("no_menu_base_layout")
    }
}
