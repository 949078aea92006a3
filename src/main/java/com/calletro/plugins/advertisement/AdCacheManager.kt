/*
 * Caches banner and interstitial ad unit ids per screen id in two static maps shared by all
 * callers. Setters taking a CachedContext or APAtomEntry extract the screen and unit ids, skip
 * nulls, and delegate to the screen-id setters, where priority decides whether an existing entry
 * is replaced. Getters return an entry's unit id or priority name only while that entry can
 * display. interstitialDisplayed marks a shown interstitial, and later interstitial setters carry
 * that flag forward.
 */
package com.calletro.plugins.advertisement

import com.calletro.atom.model.APAtomEntry
import com.calletro.util.StringUtil

internal class AdCacheManager {

    companion object {

        @JvmStatic
        var screenBanners: HashMap<String, AdCache> = HashMap()
        @JvmStatic
        var screenInterstitials: HashMap<String, AdCache> = HashMap()

        @JvmStatic
        fun getBannerPriority(cc: CachedContext): String? {
            // A null or unknown screen id finds no entry, since the setters never store a null
            // key, so null is returned.
            if (screenBanners[cc.screenId] != null && screenBanners[cc.screenId]!!.canDisplay()) {
                // Returns the enum constant's name, for example "DSP", not its numeric priority
                // value.
                return screenBanners[cc.screenId]!!.priority.name
            }
            return null
        }

        @JvmStatic
        fun getBannerId(cc: CachedContext): String? {
            if (screenBanners[cc.screenId] != null && screenBanners[cc.screenId]!!.canDisplay()) {
                return screenBanners[cc.screenId]!!.unitId
            }
            return null
        }

        @JvmStatic
        fun getBannerId(screenId: String): String? {
            if (screenBanners[screenId] != null && screenBanners[screenId]!!.canDisplay()) {
                return screenBanners[screenId]!!.unitId
            }
            return null
        }

        @JvmStatic
        fun setBannerId(p: Priority, cc: CachedContext, atomEntry: APAtomEntry) {
            // Nothing is stored unless the advertisement, its banner unit id and the screen id are
            // all present.
            if (atomEntry.advertisement != null && atomEntry.advertisement!!.bannerUnitId != null && cc.screenId != null) {
                setBannerId(p, cc.screenId!!, atomEntry.advertisement!!.bannerUnitId!!, false)
            }
        }

        @JvmStatic
        fun setBannerId(p: Priority, fragment: CachedContext, bannerId: String) {
            if (fragment.screenId != null) {
                setBannerId(p, fragment.screenId!!, bannerId, false)
            }
        }

        @JvmStatic
        fun getInterstitialPriority(fragment: CachedContext): String? {
            if (screenInterstitials[fragment.screenId] != null && screenInterstitials[fragment.screenId]!!.canDisplay()) {
                return screenInterstitials[fragment.screenId]!!.priority.name
            }
            return null
        }

        @JvmStatic
        fun getInterstitialId(fragment: CachedContext): String? {
            if (screenInterstitials[fragment.screenId] != null && screenInterstitials[fragment.screenId]!!.canDisplay()) {
                return screenInterstitials[fragment.screenId]!!.unitId
            }
            return null;
        }

        @JvmStatic
        fun setInterstitialId(p: Priority, fragment: CachedContext, atomEntry: APAtomEntry) {
            var displayed = false
            // The current displayed flag is copied into the replacing entry so that marking an
            // interstitial as shown survives a refresh of its id.
            if (screenInterstitials[fragment.screenId] != null) {
                displayed = screenInterstitials[fragment.screenId]?.displayed!!
            }
            if (atomEntry.advertisement != null && atomEntry.advertisement!!.interstitialUnitId != null && fragment.screenId != null) {
                // Atom-provided interstitials are cached with displaysOnce false, so the carried
                // displayed flag never hides them.
                setInterstitialId(p, fragment.screenId!!, atomEntry.advertisement!!.interstitialUnitId!!, false, displayed);
            }
        }

        @JvmStatic
        fun setInterstitialId(p: Priority, fragment: CachedContext, interstitialId: String, displaysOnce: Boolean) {
            var displayed = false
            if (screenInterstitials[fragment.screenId] != null) {
                displayed = screenInterstitials[fragment.screenId]?.displayed!!
            }
            if (fragment.screenId != null) {
                // With displaysOnce true and a carried displayed of true, the new entry's
                // canDisplay is false and getInterstitialId returns null.
                setInterstitialId(p, fragment.screenId!!, interstitialId, displaysOnce, displayed);
            }
        }

        @JvmStatic
        fun interstitialDisplayed(fragment: CachedContext) {
            if (fragment.screenId != null) {
                // Does nothing when the screen has no cached interstitial, and it hides the entry
                // only if displaysOnce is set.
                screenInterstitials[fragment.screenId!!]?.displayed = true
            }
        }

        /**
         * Banners are cached with displaysOnce false, so canDisplay always holds for them;
         * displayed is only stored.
         */
        fun setBannerId(p: Priority, screenId: String, bannerId: String, displayed: Boolean) {
            if (StringUtil.isNotEmpty(screenId) && StringUtil.isNotEmpty(bannerId)) {
                // an entry cached with a lower-ordinal priority is kept
                if (screenBanners[screenId] != null && screenBanners[screenId]!!.priority < p) {
                    return
                }
                screenBanners[screenId] = AdCache(p, bannerId, false, displayed);
            }
        }

        fun setInterstitialId(p: Priority, screenId: String, interstitialId: String, displaysOnce: Boolean, displayed: Boolean) {
            if (StringUtil.isNotEmpty(screenId) && StringUtil.isNotEmpty(interstitialId)) {
                if (screenInterstitials[screenId] != null && screenInterstitials[screenId]!!.priority < p) {
                    return
                }
                // The whole entry is replaced, so every field comes from this call's arguments.
                screenInterstitials[screenId] = AdCache(p, interstitialId, displaysOnce, displayed);
            }
        }


    }

    /**
     * The setters above compare by declaration order, UIBuilder first, and nothing in this file
     * reads the priority value.
     */
    internal enum class Priority(val priority: Int) {
        UIBuilder(1),
        Calletro2(2),
        DSP(3);
    }
}
