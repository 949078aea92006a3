/*
 * Tests the static `AdCacheManager`, which keeps one banner ID and one interstitial ID per screen.
 * A screen is identified by the name its `CachedContext` lambda returns. IDs arrive either as
 * plain strings or from an `APAtomEntry` advertisement, each tagged with a `Priority`.
 * Lower-ranked priorities cannot replace a stored ID, but the same priority can. Because the state
 * is static, each test uses its own screen names.
 */
package com.calletro.plugins.advertisement;

import com.calletro.atom.model.APAtomEntry;
import com.calletro.plugins.advertisement.AdCacheManager.Priority;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class AdCacheManagerTest {

    /**
     * Builds an entry that holds only the advertisement unit IDs; a null means that ad kind is not
     * set.
     */
    private static APAtomEntry entry(String banner, String interstitial) {
        APAtomEntry entry = new APAtomEntry();
        entry.advertisement = new APAtomEntry.Advertisement();
        entry.advertisement.bannerUnitId = banner;
        entry.advertisement.interstitialUnitId = interstitial;
        return entry;
    }

    @Test
    public void earlierPrioritiesWinPerScreen() {
        CachedContext home = () -> "home";
        // The trace for `home`: DSP stores `dsp-banner`, then `UIBuilder` replaces it, then
        // `Calletro2` is ignored. This shows `UIBuilder` ranking above both of the others.
        AdCacheManager.setBannerId(Priority.DSP, home, entry("dsp-banner", null));
        assertEquals("DSP", AdCacheManager.getBannerPriority(home));
        AdCacheManager.setBannerId(Priority.UIBuilder, home, "builder-banner");
        AdCacheManager.setBannerId(Priority.Calletro2, home, entry("calletro-banner", null));
        assertEquals("builder-banner", AdCacheManager.getBannerId(home));
        assertEquals("UIBuilder", AdCacheManager.getBannerPriority(home));
        // A screen with nothing stored returns null.
        assertNull(AdCacheManager.getBannerId(() -> "other"));

        AdCacheManager.setInterstitialId(Priority.Calletro2, home, entry(null, "calletro-inter"));
        // `DSP` cannot replace a `Calletro2` interstitial, but a later `Calletro2` value for the
        // same screen does replace it.
        AdCacheManager.setInterstitialId(Priority.DSP, home, "dsp-inter", false);
        assertEquals("calletro-inter", AdCacheManager.getInterstitialId(home));
        AdCacheManager.setInterstitialId(Priority.Calletro2, home, "calletro-inter-2", false);
        assertEquals("Calletro2", AdCacheManager.getInterstitialPriority(home));
        assertEquals("calletro-inter-2", AdCacheManager.getInterstitialId(home));
    }

    @Test
    public void showOnceInterstitialsStopAfterDisplayEvenWhenReplaced() {
        CachedContext once = () -> "once";
        // With the last argument true, the interstitial is shown once. After
        // `interstitialDisplayed`, both its ID and its priority read as null, and a later
        // show-once value for that screen stays blocked.
        AdCacheManager.setInterstitialId(Priority.UIBuilder, once, "first", true);
        AdCacheManager.interstitialDisplayed(once);
        assertNull(AdCacheManager.getInterstitialId(once));
        assertNull(AdCacheManager.getInterstitialPriority(once));
        AdCacheManager.setInterstitialId(Priority.UIBuilder, once, "second", true);
        assertNull(AdCacheManager.getInterstitialId(once));

        CachedContext repeat = () -> "repeat";
        // With false, the ID survives being displayed.
        AdCacheManager.setInterstitialId(Priority.UIBuilder, repeat, "always", false);
        AdCacheManager.interstitialDisplayed(repeat);
        assertEquals("always", AdCacheManager.getInterstitialId(repeat));

        // When the screen name is null, neither setter stores anything, so the lookup stays null.
        CachedContext noScreen = () -> null;
        AdCacheManager.setInterstitialId(Priority.UIBuilder, noScreen, entry(null, "inter"));
        AdCacheManager.setInterstitialId(Priority.UIBuilder, noScreen, "inter", false);
        assertNull(AdCacheManager.getInterstitialId(noScreen));
    }
}
