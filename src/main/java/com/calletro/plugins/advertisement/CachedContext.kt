package com.calletro.plugins.advertisement

/**
 * A screen whose ad unit ids AdCacheManager keeps, keyed by its screen id.
 */
interface CachedContext {
    val screenId: String?
}
