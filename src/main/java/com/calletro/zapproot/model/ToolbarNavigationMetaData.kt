/*
 * Carries toolbar items and settings; StartHere renders primaryItems on the right menu and
 * secondaryItems on the left.
 */
package com.calletro.zapproot.model

import com.calletro.zapproot.datatype.NavigationMenuViewHolder

data class ToolbarNavigationMetaData(
        val primaryItems: List<NavigationMenuViewHolder>,
        val secondaryItems: List<NavigationMenuViewHolder>,
        val style: NavigationStyle,
        val assets: NavigationAssets
)
