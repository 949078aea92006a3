/*
 * Holds one cached ad unit for a screen and reports whether it may still be shown.
 */
package com.calletro.plugins.advertisement

internal class AdCache(var priority: AdCacheManager.Priority, var unitId: String?, var displaysOnce: Boolean, var displayed: Boolean) {
    fun canDisplay(): Boolean {
        if (displayed && displaysOnce) {
            return false;
        }
        return true
    }
}
