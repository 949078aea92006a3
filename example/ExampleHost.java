/*
 * Runs one Robolectric test that builds each plug-in or component with small inputs, calls its
 * entry point and prints a line describing the result. The steps run in a fixed order inside
 * run(). Most of them share the activity in host as their Context, and its shadow records the
 * activities they start. startBabyPlayer is used both directly and through holdUntilShown. A
 * loopback HTTP server started late in run() serves both the bundle downloads and the script
 * requests, and it is stopped only after the last script has logged its result.
 */
import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calletro.babyplayerplugin.BabyPlayer;
import com.calletro.babyplayerplugin.activities.BabyPlayerActivity;
import com.calletro.genericapp.components.adapters.TabSwipePagerAdapter;
import com.calletro.genericapp.components.model.ComponentMetaData;
import com.calletro.genericapp.components.presenter.ReactNativeManager;
import com.calletro.genericapp.components.presenter.ReactNativePresenter;
import com.calletro.genericapp.components.styles.ComponentStyle;
import com.calletro.genericapp.components.styles.HeaderStyle;
import com.calletro.genericapp.components.viewpager.ViewPagerCustomAnimation;
import com.calletro.genericapp.components.views.BannerComponent;
import com.calletro.genericapp.components.views.HeaderLayout;
import com.calletro.jspipes.XmlHttpRequestFunction;
import com.calletro.loader.image.ImageLoader.ImageHolder;
import com.calletro.model.APVodItem;
import com.calletro.parentlockplugin.views.ValidationFlowActivity;
import com.calletro.player.audio.data.MediaItem;
import com.calletro.player.defaultplayer.DefaultAudioPlayer;
import com.calletro.plugin_manager.Plugin;
import com.calletro.plugin_manager.PluginManager;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin;
import com.calletro.plugins.advertisement.AdCacheManager;
import com.calletro.plugins.advertisement.CachedContext;
import com.calletro.reactnative.utils.ReactBundleLoader;
import com.calletro.reactnative.utils.ReactJsonConverter;
import com.calletro.util.OSUtil;
import com.calletro.zapproot.RootActivityManager;
import com.calletro.zapproot.datatype.NavigationMenuItem;
import com.calletro.zapproot.datatype.NavigationMenuViewHolder;
import com.calletro.zapproot.model.NavigationAssets;
import com.calletro.zapproot.model.NavigationStyle;
import com.calletro.zapproot.model.ToolbarNavigationMetaData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.liquidplayer.javascript.JSContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import static com.calletro.TestUtil.find;
import static com.calletro.TestUtil.touch;
import static com.calletro.TestUtil.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the platform's part for each job: creates the plug-in's or component's real class, hands
 * it a little input, calls its entry point and prints one line of what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Built once per test instance. Its shadow keeps a queue of activities started from it, so
     * each getNextStartedActivity call below takes the launch made by the step just before it.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    /**
     * Passes the controller style and a "1" flag through the plug-in's configuration map, gives it
     * two VOD items and asks for fullscreen playback from host. It returns the intent the player
     * started, so the caller can inspect the intent or build the player screen from it.
     */
    private Intent startBabyPlayer(String style) {
        BabyPlayer player = new BabyPlayer();
        Map<String, String> config = new HashMap<>();
        config.put("media_controller", style);
        config.put("should_ignore_persistant_resume_screen", "1");
        player.setPluginConfigurationParams(config);
        player.init(Arrays.<Playable>asList(new APVodItem("v1", "c1"), new APVodItem("v2", "c1")), host);
        player.playInFullscreen(new PlayableConfiguration(), 7, host);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Builds the player screen from a fresh launch intent and looks up the pressed view and the
     * expected view by resource name. It sends a down touch and a long click, then waits up to
     * 3000 ms for the expected view to become visible. The elapsed time is cut to whole hundreds
     * by integer division, so 1234 ms becomes 1234 / 100 * 100 = 1200.
     */
    private String holdUntilShown(String style, String button, String shown) throws Exception {
        BabyPlayerActivity activity = Robolectric.buildActivity(BabyPlayerActivity.class, startBabyPlayer(style)).setup().get();
        View hold = activity.findViewById(OSUtil.getResourceId(button));
        View controls = activity.findViewById(OSUtil.getResourceId(shown));
        long start = System.currentTimeMillis();
        touch(hold, MotionEvent.ACTION_DOWN);
        hold.performLongClick();
        waitUntil(() -> controls.getVisibility() == View.VISIBLE, 3000);
        View controller = activity.findViewById(OSUtil.getResourceId("media_controller"));
        // When the layout has a view named media_controller, the class of its parent is reported;
        // otherwise the class of the shown view's grandparent is reported.
        return (controller != null ? controller.getParent() : controls.getParent().getParent()).getClass().getSimpleName()
                + " shows " + shown + " after a " + (System.currentTimeMillis() - start) / 100 * 100 + " ms hold";
    }

    /**
     * Port 0 lets the OS pick a free port, and the caller reads the chosen port back from
     * getAddress().
     */
    private static HttpServer server() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The reply echoes the method and the request body, so a POST of a=1&b=2 answers
            // "hello POST a=1&b=2".
            byte[] body = ("hello " + exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes())).getBytes();
            // Paths starting with /missing answer 404 and all others answer 200. The "hello "
            // prefix keeps the length above zero, which matters because a length of 0 would switch
            // the exchange to chunked encoding.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void run() throws Exception {
        // The player manager starts the baby player
        Intent started = startBabyPlayer("style_1");
        // Reads back the style that the player put on its launch intent under MEDIA_CONTROLLER.
        System.out.println("baby player started " + started.getComponent().getShortClassName() + " with style " + started.getStringExtra("MEDIA_CONTROLLER"));
        // The player screen with each controller style
        System.out.println("style 1 " + holdUntilShown("style_1", "player_button", "controls_container"));
        // Each controller style has its own hold button and its own view that appears, so both
        // names change together with the style.
        System.out.println("style 2 " + holdUntilShown("style_2", "player_icon_btn", "center_buttons_box"));

        // A caller asks for the parent lock with five digits and answers it
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);
        // Asks the lock for five digits, started for result with request code 9.
        HashMap<String, String> params = new HashMap<>();
        params.put(ValidationFlowActivity.NUMBER_OF_DIGITS, "5");
        ValidationFlowActivity.launchVerificationFlowActivity(caller, null, params, 9);
        // Builds the lock screen from the exact intent the caller started for result, so the
        // lock's result code can be read back from its own shadow.
        ValidationFlowActivity lock = Robolectric.buildActivity(ValidationFlowActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        waitUntil(() -> true, 0);
        // The lock's pad lives in the platform dialog fragment tagged "tag", not in the activity's
        // own layout.
        View pin = ((DialogFragment) lock.getFragmentManager().findFragmentByTag("tag")).getView();
        String words = ((TextView) find(pin, "random_numbers_text")).getText().toString().trim();
        List<String> names = Arrays.asList("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");
        // Each number word on screen is answered by clicking number_<word in lower case>, so
        // "Three One" clicks number_three and then number_one. The lookup through names returns
        // the same word, so its only effect is that a word outside One to Nine makes indexOf
        // return -1 and get throw.
        for (String word : words.split("\\s+")) {
            find(pin, "number_" + names.get(names.indexOf(word)).toLowerCase()).performClick();
        }
        System.out.println("parent lock '" + words + "' answered, result code " + shadowOf(lock).getResultCode());

        // The player manager drives the default audio player
        List<String> broadcasts = new ArrayList<>();
        IntentFilter filter = new IntentFilter("player_state_change");
        filter.addAction("player_progress_update");
        // Registered with the local broadcast manager of host. Each action is stored without its
        // "player_" prefix, so a progress update at 5000 is recorded as
        // "progress_update:<state>@5000".
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction().replace("player_", "") + ":" + intent.getExtras().get("state") + "@" + intent.getExtras().get("position"));
            }
        }, filter);
        DefaultAudioPlayer audio = new DefaultAudioPlayer();
        MediaItem song = new MediaItem("http://127.0.0.1/song.mp3", 60000);
        audio.init(song, host);
        PlayableConfiguration from = new PlayableConfiguration();
        // The start position has to be set on the configuration before play() is called, because
        // play() receives that configuration.
        from.startTime = 5000;
        audio.play(from);
        // Advances the main looper clock by 1500 ms, so tasks posted for that window run before
        // the seek.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        audio.seekBy(20000);
        audio.pause();
        waitUntil(() -> true, 0);
        audio.stop();
        // Takes the first regular file in files/AudioPlayerPlugin. listFiles gives no fixed order,
        // and it returns null when the folder is missing.
        File saved = new File(host.getFilesDir(), "AudioPlayerPlugin").listFiles(File::isFile)[0];
        System.out.println("audio player broadcasts " + broadcasts + ", " + saved.getName() + " = " + new String(Files.readAllBytes(saved.toPath())));

        // The root activity with the no-menu manager and the two-sided toolbar
        AppCompatActivity root = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> selected = new ArrayList<>();
        // The listener records the type name of each selected item, and "finish" when the manager
        // asks to end the activity. The later print shows which of these the back presses caused.
        RootActivityManager.ContentConfigurator configurator = new com.calletro.nomenurootmanager.StartHere().getContentConfigurator(root,
                new RootActivityManager.NavigationListener() {
                    public void handleNavigationMenuItemSelection(NavigationMenuItem item) {
                        selected.add(item.getType().name());
                    }

                    public String getFragmentContainerID() {
                        return null;
                    }

                    public void finishActivity() {
                        selected.add("finish");
                    }

                    public NavigationMenuViewHolder getNavigationMenuViewHolder(NavigationMenuItem item) {
                        return null;
                    }
                });
        LinearLayout frame = new LinearLayout(root);
        // A fresh generated id lets the toolbar find this stub in the frame. The stub is added
        // before the content so it sits above the content.
        ViewStub stub = new ViewStub(root);
        stub.setId(View.generateViewId());
        frame.addView(stub);
        // Passing false inflates the layout with the frame's layout params without attaching it,
        // and the next line adds it after the stub.
        View content = root.getLayoutInflater().inflate(configurator.getContentViewResourceId(), frame, false);
        frame.addView(content);
        root.setContentView(frame);
        com.calletro.twosidetoolbar.StartHere toolbar = new com.calletro.twosidetoolbar.StartHere();
        toolbar.configureToolbar(root, null, stub.getId(), true);
        configurator.configureContent(root, false, root.getSupportFragmentManager(), root.getLayoutInflater(), content, NavigationMenuItem.Type.HOME, null);
        // The first fragment is kept so that, after one back press, it can be compared by identity
        // with the fragment in content_frame.
        Fragment first = new Fragment();
        configurator.addFragment(first, 0, true, false, NavigationMenuItem.Type.SCREEN);
        configurator.addFragment(new Fragment(), 0, true, false, NavigationMenuItem.Type.SCREEN);
        configurator.handleBackPress(null);
        // Fragment transactions commit asynchronously, so they are run here before the fragment
        // manager is queried.
        root.getSupportFragmentManager().executePendingTransactions();
        String shown = root.getSupportFragmentManager().findFragmentById(OSUtil.getResourceId("content_frame")) == first ? "first" : "other";
        int stack = root.getSupportFragmentManager().getBackStackEntryCount();
        // Two more back presses go past the remaining back stack, and their effect appears in the
        // selected list.
        configurator.handleBackPress(null);
        configurator.handleBackPress(null);
        System.out.println("root manager selected and finished " + selected + ", after one back the " + shown + " fragment shows with back stack " + stack);
        // The print reads items 0 and 1 of the right menu and item 0 of the left menu, matching
        // the two-item and one-item holder lists.
        toolbar.createOptionMenu(root, null, new ToolbarNavigationMetaData(
                Arrays.asList(new NavigationMenuViewHolder("Search", 0), new NavigationMenuViewHolder("Share", 0)),
                Collections.singletonList(new NavigationMenuViewHolder("Back", 0)), new NavigationStyle(), new NavigationAssets()), null, true, item -> { });
        ActionMenuView right = find(root.getWindow().getDecorView(), "right_action_menu_view");
        ActionMenuView left = find(root.getWindow().getDecorView(), "left_action_menu_view");
        System.out.println("toolbar right " + right.getMenu().getItem(0).getTitle() + "," + right.getMenu().getItem(1).getTitle()
                + " left " + left.getMenu().getItem(0).getTitle() + ", state " + toolbar.getToolbarState(null));

        // The generic screen builds a clickable header
        ComponentMetaData component = new Gson().fromJson("{screenID: 's1', sourceType: 'CATEGORY', dataSourceId: 'd1', title: 'Shows', header: {title: 'Cartoons', showTitle: true, backgroundColor: 'header_background', clickable: true,"
                + " genericScreen: true}, componentStyle: {bannerType: 'BANNER_01', backgroundLabelText: 'Ad'}}", ComponentMetaData.class);
        HeaderLayout header = new HeaderLayout(host);
        header.setData(component, new ImageHolder("h", "Holder", null));
        header.init(HeaderStyle.LayoutType.LAYOUT_07_HEADER_03.name());
        // The data and the layout type have to be set before populateHeader fills the view, and
        // the click is made only after that.
        header.populateHeader();
        header.performClick();
        System.out.println("header '" + ((TextView) find(header, "header_primary_text")).getText() + "' opens "
                + shadowOf(host).getNextStartedActivity().getComponent().getShortClassName());

        // An inline banner for a screen whose unit id is cached
        Plugin ads = new Plugin();
        // Registers a plug-in entry that points only at a class name, for the banner to find
        // through the plug-in manager.
        ads.type = Plugin.Type.ADVERTISEMENT;
        ads.className = "plainads.PlainAdPlugin";
        PluginManager.getInstance().addPlugin(ads);
        // Returns the same screen id as the component, so the banner built from that component and
        // the cache calls below share one cache entry.
        CachedContext screen = () -> "s1";
        AdCacheManager.setBannerId(AdCacheManager.Priority.DSP, screen, "dsp-unit");
        // Two banner ids are stored at different priorities, and the print shows which one
        // getBannerId returns along with its priority.
        AdCacheManager.setBannerId(AdCacheManager.Priority.UIBuilder, screen, "builder-unit");
        BannerComponent banner = new BannerComponent(host);
        banner.init(component);
        System.out.println("banner '" + ((TextView) find(banner, "inner_banner_text")).getText() + "' loaded "
                + ((TextView) ((FrameLayout) find(banner, "inner_banner_ad")).getChildAt(0)).getText());
        AdCacheManager.setInterstitialId(AdCacheManager.Priority.UIBuilder, screen, "inter", true);
        String before = AdCacheManager.getInterstitialId(screen);
        // The interstitial id is read before and after it is marked as displayed, to show the
        // effect of the true flag passed when it was stored.
        AdCacheManager.interstitialDisplayed(screen);
        System.out.println("ad cache banner " + AdCacheManager.getBannerId(screen) + " by " + AdCacheManager.getBannerPriority(screen)
                + ", show-once interstitial " + before + " then " + AdCacheManager.getInterstitialId(screen));

        // A component factory asks for layouts
        ComponentStyle style = new ComponentStyle("x", ComponentStyle.CellLayout.BANNER_01);
        // The composite layout id is printed as its resource entry name, while the banner's id is
        // printed as the raw number.
        System.out.println("component styles composite " + host.getResources().getResourceEntryName(style.getComponentLayoutId(ComponentMetaData.ComponentType.DYNAMIC_COMPONENT_LIST, "LAYOUT_01"))
                + ", cell " + style.getCellLayoutName() + ", banner type " + style.getComponentLayoutId(ComponentMetaData.ComponentType.BANNER, "LAYOUT_01"));

        // A tab pager with a React Native tab
        ViewPagerCustomAnimation pager = (ViewPagerCustomAnimation) LayoutInflater.from(host)
                .inflate(OSUtil.getLayoutResourceIdentifier("component_tab_swipe_01"), null);
        // Only the second holder carries the React Native extension set to "true". Default index 0
        // makes the plain tab open first.
        pager.setAdapter(new TabSwipePagerAdapter(Arrays.asList(new ImageHolder("t", "tab", null),
                new ImageHolder("t", "rn", Collections.singletonMap(ViewPagerCustomAnimation.getIS_RN(), "true"))), 0));
        // A fixed 400 by 200 size gives the pager a width, so scrollX has a meaning after the page
        // change.
        host.setContentView(pager, new ViewGroup.LayoutParams(400, 200));
        waitUntil(() -> true, 0);
        pager.setCurrentItem(1);
        System.out.println("tab pager checkRNTabs " + pager.getCheckRNTabs() + ", jumped to scrollX " + pager.getScrollX());

        // Two presenters pushed to the React Native queue
        List<String> rendered = new ArrayList<>();
        for (String name : Arrays.asList("first", "second")) {
            ReactNativeManager.Companion.getInstance().pushToRender(new ReactNativePresenter() {
                public void show() {
                }

                public Object render(Continuation<? super Unit> continuation) {
                    // ArrayList.add always returns true, so render always returns Unit.INSTANCE.
                    // The list then records the order in which the two presenters were rendered.
                    return rendered.add(name) ? Unit.INSTANCE : null;
                }

                public Object createRNView(String viewName, ReactNativeBasePlugin plugin, Continuation continuation) {
                    return null;
                }
            });
        }
        // Waits up to 3000 ms for both presenters queued above to render.
        waitUntil(() -> rendered.size() == 2, 3000);
        System.out.println("presenter queue rendered " + rendered);

        // Bundles and scripts against a server on this machine
        HttpServer server = server();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ReactBundleLoader loader = new ReactBundleLoader(host);
        List<String> bundles = new ArrayList<>();
        // The same bundle is asked for twice and a missing one once. Because expected is captured
        // for each pass, each download must call back before the next one starts, so the list
        // keeps the call order.
        for (String path : Arrays.asList("/app.js", "/app.js", "/missing.js")) {
            int expected = bundles.size() + 1;
            // Success adds the file name and failure adds "error" with the exception class, so
            // each request adds exactly one entry.
            loader.downloadBundleAsync(base + path, file -> bundles.add(new File(file).getName()) ? Unit.INSTANCE : null,
                    error -> bundles.add("error " + error.getClass().getSimpleName()) ? Unit.INSTANCE : null);
            waitUntil(() -> bundles.size() == expected, 5000);
        }
        System.out.println("bundles " + bundles);

        // JSON handed to React
        System.out.println("json " + ReactJsonConverter.jsonObjectToWritableMap(new JSONObject("{\"a\": [1, {\"b\": true}], \"big\": 12345678901}")));

        JSContext context = new JSContext();
        XmlHttpRequestFunction.install(context);
        // The helper logs every readyState change, the status and text on load, and the message on
        // error, all into one shared log array.
        context.evaluateScript("var log = []; function request(method, url, body) { var x = new XMLHttpRequest();"
                + " x.onreadystatechange = function () { log.push('readyState ' + x.readyState); };"
                + " x.onload = function () { log.push(x.status + ' ' + x.responseText); };"
                + " x.onerror = function (e) { log.push('error ' + e.message); };"
                + " x.open(method, url, true); x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded'); x.send(body); }");
        // Each entry holds the request arguments and the log length to wait for. The log is never
        // cleared, so the counts add up: 2 after the GET, 4 after the POST and 5 after the request
        // to port 1.
        String[][] requests = {{"'GET', '" + base + "/'", "2"}, {"'POST', '" + base + "/', 'a=1&b=2'", "4"}, {"'GET', 'http://127.0.0.1:1/'", "5"}};
        for (String[] request : requests) {
            context.evaluateScript("request(" + request[0] + ")");
            waitUntil(() -> context.evaluateScript("log.length").toString().equals(request[1]), 5000);
        }
        System.out.println("scripts " + context.evaluateScript("log.join(', ')"));
        // A delay of 0 stops the server without waiting for open exchanges, so it must come after
        // the last wait.
        server.stop(0);
    }
}
