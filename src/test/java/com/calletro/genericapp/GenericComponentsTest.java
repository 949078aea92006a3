/*
 * Robolectric tests of the generic-app components: a HeaderLayout built from JSON metadata and an
 * image holder, and where its clicks lead with and without the UI builder flag; a BannerComponent
 * with a registered ad plugin and a cached ad unit; ComponentStyle's layout lookups and copy
 * constructor; and the tab pager. Every test uses one plain Activity as context, and click reads
 * the intents started on it. reset clears the UI builder flag and the plugin map after each test
 * because both are process-wide and would carry into the next test.
 */
package com.calletro.genericapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calletro.genericapp.activities.GenericSetActivity;
import com.calletro.genericapp.activities.HeaderGenericActivity;
import com.calletro.genericapp.components.adapters.TabSwipePagerAdapter;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.model.ComponentMetaData.ComponentType;
import com.calletro.genericapp.components.styles.ComponentStyle;
import com.calletro.genericapp.components.styles.HeaderStyle;
import com.calletro.genericapp.components.styles.RefreshComponentStyle;
import com.calletro.genericapp.components.utils.AnyExtensionsKt;
import com.calletro.genericapp.components.utils.StringExtensionsKt;
import com.calletro.genericapp.components.utils.ViewPagerExtensionsKt;
import com.calletro.genericapp.components.viewpager.ViewPagerCustomAnimation;
import com.calletro.genericapp.components.views.BannerComponent;
import com.calletro.genericapp.components.views.HeaderLayout;
import com.calletro.genericapp.configuration.GenericAppConfigurationUtil;
import com.calletro.genericapp.utils.GenericFragmentUtil;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugins.advertisement.AdCacheManager;
import com.calletro.util.AppData;
import com.calletro.util.OSUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import static com.calletro.TestUtil.find;
import static com.calletro.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenericComponentsTest {

    private final Activity screen = Robolectric.setupActivity(Activity.class);

    /**
     * Builds the metadata with Gson from lenient unquoted JSON. The header and componentStyle
     * fragments go inside braces, so "" gives an empty object. screenID 's1' and title 'Shows' are
     * fixed, and later assertions depend on them.
     */
    private static ComponentMetaData component(String header, String style) {
        return new Gson().fromJson("{screenID: 's1', sourceType: 'CATEGORY', dataSourceId: 'd1', title: 'Shows', header: {"
                + header + "}, componentStyle: {" + style + "}}", ComponentMetaData.class);
    }

    /**
     * Calls setData, init with the LAYOUT_07_HEADER_03 layout, and populateHeader in that order
     * before any assertion reads the views.
     */
    private HeaderLayout header(String header, ImageHolder holder) {
        HeaderLayout layout = new HeaderLayout(screen);
        layout.setData(component(header, ""), holder);
        layout.init(HeaderStyle.LayoutType.LAYOUT_07_HEADER_03.name());
        layout.populateHeader();
        return layout;
    }

    /**
     * Returns the next intent started on screen after the click, or null if the click started
     * none.
     */
    private Intent click(View view) {
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @After
    public void reset() {
        AppData.setBooleanProperty(GenericAppConfigurationUtil.UI_BUILDER, false);
        PluginManager.getInstance().pluginsMap.clear();
    }

    @Test
    public void headerShowsItsMetadataAndOpensTheGenericScreen() {
        // The title comes from the holder, not the metadata. The header is padded 10 dp, and with
        // backgroundColor 'header_background' its first child is expected to be 0xFF37474F, not
        // the holder's "#FF0000". A click opens GenericSetActivity for screen s1 with the holder's
        // title in the data source.
        ImageHolder holder = new ImageHolder("h", "Holder title", Collections.singletonMap("generic cms color", "#FF0000"));
        HeaderLayout layout = header("sidePadding: 10, backgroundColor: 'header_background', showTitle: true, clickable: true, genericScreen: true", holder);
        assertEquals("Holder title", ((TextView) find(layout, "header_primary_text")).getText().toString());
        assertEquals(View.GONE, find(layout, "tap_indication_image").getVisibility());
        assertEquals(OSUtil.convertDPToPixels(10), layout.getPaddingLeft());
        assertEquals(0xFF37474F, ((ColorDrawable) ((ViewGroup) layout).getChildAt(0).getBackground()).getColor());
        Intent intent = click(layout);
        assertEquals(GenericSetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("s1", intent.getStringExtra(GenericSetActivity.SCREEN_ID));
        assertEquals("Holder title", ((GenericFragmentUtil.DataSourceHolder) intent.getSerializableExtra(GenericSetActivity.DATA_SOURCE_HOLDER)).title);
    }

    /**
     * A header_action_url in the holder wins over genericScreen and gives an ACTION_VIEW intent.
     * clickable false installs no listener, and showTitle false leaves the title empty. clickable
     * alone opens HeaderGenericActivity.
     */
    @Test
    public void headerClickPrecedence() {
        String base = "backgroundColor: 'header_background', title: 'Mine', targetScreen: 'target', ";
        ImageHolder withUrl = new ImageHolder("h", "t", Collections.singletonMap("header_action_url", "calletro://open"));
        assertEquals(Intent.ACTION_VIEW, click(header(base + "clickable: true, genericScreen: true", withUrl)).getAction());
        ImageHolder plain = new ImageHolder("h", "t", null);
        HeaderLayout notClickable = header(base + "clickable: false, showTitle: false", plain);
        assertFalse(notClickable.hasOnClickListeners());
        assertEquals("", ((TextView) find(notClickable, "header_primary_text")).getText().toString());
        assertEquals(HeaderGenericActivity.class.getName(), click(header(base + "clickable: true", plain)).getComponent().getClassName());

        // With the UI builder flag, both clickable values open targetScreen with targetedByHeader
        // set. Options title and screen type are joined with a space, so one assertion checks
        // "Shows" and "Generic" together.
        AppData.setBooleanProperty(GenericAppConfigurationUtil.UI_BUILDER, true);
        for (String clickable : Arrays.asList("true", "false")) {
            Intent intent = click(header(base + "clickable: " + clickable, plain));
            assertEquals("target", intent.getStringExtra(GenericSetActivity.SCREEN_ID));
            assertTrue(((GenericFragmentUtil.DataSourceHolder) intent.getSerializableExtra(GenericSetActivity.DATA_SOURCE_HOLDER)).targetedByHeader);
            GenericSetActivity.GenericSetActivityOptions options = (GenericSetActivity.GenericSetActivityOptions) intent.getSerializableExtra(GenericSetActivity.OPTIONS);
            assertEquals("Shows Generic", options.title + " " + options.screenType);
        }
    }

    @Test
    public void bannerLoadsTheCachedUnitOnceWithItsLabel() {
        // Registers an advertisement plug-in by class name. The assertion on inner_banner_ad
        // expects this plug-in to show the unit id as a TextView.
        Plugin plugin = new Plugin();
        plugin.type = Plugin.Type.ADVERTISEMENT;
        plugin.className = "plainads.PlainAdPlugin";
        PluginManager.getInstance().addPlugin(plugin);
        // The activity is only built, not set up. Its SCREEN_ID extra 's1' matches the component's
        // screenID, which AdConfigMapper uses to look up the cached banner id, so the banner gets
        // "unit-7".
        GenericSetActivity cachedScreen = Robolectric.buildActivity(GenericSetActivity.class,
                new Intent().putExtra(GenericSetActivity.SCREEN_ID, "s1")).get();
        AdCacheManager.setBannerId(AdCacheManager.Priority.UIBuilder, cachedScreen, "unit-7");

        BannerComponent banner = new BannerComponent(screen);
        // Font size is passed as the string '12' and expected as a 12.0 text size. The unparseable
        // label colour 'bad' leaves the label at 0xFF767676, and with a label present the
        // container is expected at 0xFF393939.
        banner.init(component("", "bannerType: 'BANNER_01', backgroundLabelText: 'Ad', backgroundFontSize: '12', backgroundLabelColor: 'bad'"));
        FrameLayout ad = find(banner, "inner_banner_ad");
        assertEquals("unit-7", ((TextView) ad.getChildAt(0)).getText().toString());
        TextView label = find(banner, "inner_banner_text");
        assertEquals("Ad", label.getText().toString());
        assertEquals(12f, label.getTextSize(), 0.01f);
        assertEquals(0xFF767676, label.getCurrentTextColor());
        assertEquals(0xFF393939, ((ColorDrawable) find(banner, "inline_banner_container").getBackground()).getColor());
        // A second adLoaded still leaves a single child, so each loaded ad is expected to replace
        // the previous one.
        banner.adLoaded(null, new TextView(screen));
        assertEquals(1, ad.getChildCount());

        // Without label text, the label is GONE and the container transparent.
        BannerComponent unlabelled = new BannerComponent(screen);
        unlabelled.init(component("", "bannerType: 'BANNER_01'"));
        assertEquals(View.GONE, find(unlabelled, "inner_banner_text").getVisibility());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) find(unlabelled, "inline_banner_container").getBackground()).getColor());
    }

    /**
     * No ad plug-in is registered here, since reset clears the map. The test expects the ad
     * container to stay empty while the label still shows.
     */
    @Test
    public void bannerWithoutAnAdPluginOnlyInflatesItsLayout() {
        BannerComponent banner = new BannerComponent(screen);
        banner.init(component("", "backgroundLabelText: 'Ad'"));
        assertEquals(0, ((ViewGroup) find(banner, "inner_banner_ad")).getChildCount());
        assertEquals(View.VISIBLE, find(banner, "inner_banner_text").getVisibility());
    }

    /**
     * For LAYOUT_01, the composite and dynamic lists share component_composite_01, and list and
     * recycler view share one layout. The loop checks that only BANNER resolves to 0. The UI
     * builder key CELL_01 resolves through ZappCellStyle to zapp_cell_01, and cell layout
     * BANNER_01 to the resource "banner_01". Every header layout and every cell layout must exist
     * as a resource with a nonzero id.
     */
    @Test
    public void componentStylesResolveLayoutsPerType() {
        ComponentStyle style = new ComponentStyle("x", ComponentStyle.CellLayout.BANNER_01);
        int composite = style.getComponentLayoutId(ComponentType.COMPOSITE_COMPONENT_LIST, "LAYOUT_01");
        assertEquals(OSUtil.getLayoutResourceIdentifier("component_composite_01"), composite);
        assertEquals(composite, style.getComponentLayoutId(ComponentType.DYNAMIC_COMPONENT_LIST, "LAYOUT_01"));
        assertEquals(style.getComponentLayoutId(ComponentType.LIST, "LAYOUT_01"), style.getComponentLayoutId(ComponentType.RECYCLER_VIEW, "LAYOUT_01"));
        assertEquals(0, style.getComponentLayoutId(ComponentType.BANNER, "LAYOUT_01"));
        for (ComponentType type : ComponentType.values()) {
            assertEquals(type == ComponentType.BANNER, style.getComponentLayoutId(type, "LAYOUT_01") == 0);
        }
        assertEquals(OSUtil.getLayoutResourceIdentifier("zapp_cell_01"), style.getComponentUiBuilderLayoutId("CELL_01"));
        assertEquals("banner_01", style.getCellLayoutName());
        assertEquals(OSUtil.getLayoutResourceIdentifier("banner_01"), style.getCellLayoutId());
        for (String key : HeaderStyle.layouts.values()) {
            assertNotEquals(key, 0, OSUtil.getLayoutResourceIdentifier(key));
        }
        for (ComponentStyle.CellLayout cell : ComponentStyle.CellLayout.values()) {
            assertNotEquals(cell.name(), 0, new ComponentStyle("x", cell).getCellLayoutId());
        }

        // The copy keeps the same refresh style object, plus the banner type, clickability and
        // cell layout. Constructing from null gives no cell layout.
        style.setBannerType("BANNER_01");
        style.setIsClickable(true);
        style.setRefreshStyle(new RefreshComponentStyle());
        ComponentStyle copy = new ComponentStyle(style);
        assertSame(style.getRefreshStyle(), copy.getRefreshStyle());
        assertEquals("BANNER_01", copy.getBannerType());
        assertTrue(copy.isClickable());
        assertEquals(ComponentStyle.CellLayout.BANNER_01, copy.getCellLayout());
        assertNull(new ComponentStyle(null).getCellLayout());
    }

    /**
     * Inflates the pager with checkRNTabs on and four tabs whose IS_RN values are "false", "TRUE",
     * null and null. With 400 px pages, item 2 scrolls to 2 × 400 = 800, and the last child sits
     * at 3 × 400 = 1200, the fourth page. horizontalyInPage accepts it with argument 4 and rejects
     * it with 3.
     */
    @Test
    public void tabPagerJumpsToReactNativeTabsAndKnowsWhereViewsSit() throws Exception {
        ViewPagerCustomAnimation pager = (ViewPagerCustomAnimation) LayoutInflater.from(screen)
                .inflate(OSUtil.getLayoutResourceIdentifier("component_tab_swipe_01"), null);
        assertTrue(pager.getCheckRNTabs());
        List<ImageHolder> tabs = new ArrayList<>();
        for (String isRN : Arrays.asList("false", "TRUE", null, null)) {
            tabs.add(new ImageHolder("t", "tab", Collections.singletonMap(ViewPagerCustomAnimation.getIS_RN(), isRN)));
        }
        pager.setAdapter(new TabSwipePagerAdapter(tabs, 1));
        screen.setContentView(pager, new ViewGroup.LayoutParams(400, 200));
        waitUntil(() -> true, 0);
        pager.setCurrentItem(2);
        assertEquals(800, pager.getScrollX());
        waitUntil(() -> true, 0);
        View page3 = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(1200, (int) page3.getX());
        assertTrue(ViewPagerExtensionsKt.horizontalyInPage(pager, page3, 4));
        assertFalse(ViewPagerExtensionsKt.horizontalyInPage(pager, page3, 3));

        // Changes the tab list in place without notifying the adapter. Moving to item 0 is then
        // expected to leave the scroll at 800.
        tabs.set(1, tabs.get(0));
        pager.setCurrentItem(0);
        assertEquals(800, pager.getScrollX());

        // The lambdas call add inside an expression and return Unit either way, as a Kotlin block
        // must. A null value and an empty string skip the block, so only "x" is recorded.
        List<Object> seen = new ArrayList<>();
        AnyExtensionsKt.notNull(null, v -> seen.add(v) ? Unit.INSTANCE : Unit.INSTANCE);
        StringExtensionsKt.notEmpty("", v -> seen.add(v) ? Unit.INSTANCE : Unit.INSTANCE);
        StringExtensionsKt.notEmpty("x", v -> seen.add(v) ? Unit.INSTANCE : Unit.INSTANCE);
        assertEquals(Collections.singletonList("x"), seen);
    }
}
