package com.calletro.plugins.advertisement

internal class AdCache(var priority: AdCacheManager.Priority, var unitUd: String?, var displaysOnes: Boolean, var displayed: Boolean) {
    fun canDisplay(): Boolean {
        // Blocks an entry only when it is show-once and already displayed.
        if (displayed && displaysOnes) {
            return false;
        }
        return true
    }
}
