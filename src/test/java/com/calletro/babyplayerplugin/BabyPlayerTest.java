/*
 * Robolectric tests of the baby player plug-in. launch configures a BabyPlayer with a controller
 * style and a resume flag, inits it with items and lets playInFullscreen start the player
 * activity, and open builds that activity from the started intent. The tests then drive the
 * hold-to-unlock controls of both controller styles with touches and long clicks. They wait
 * through TestUtil.waitUntil, which idles the main looper, because the controls' show and hide
 * timers run in real time.
 */
package com.calletro.babyplayerplugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletro.app.APDynamicConfiguration;
import com.calletro.babyplayerplugin.activities.BabyPlayerActivity;
import com.calletro.babyplayerplugin.controller.BabyMediaControllerStyle1;
import com.calletro.babyplayerplugin.controller.BabyMediaControllerStyle2;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.model.APCategory;
import com.calletro.model.APVodItem;
import com.calletro.plugin_manager.playersmanager.Playable;
import com.calletro.plugin_manager.playersmanager.PlayableConfiguration;
import com.calletro.util.AppData;
import com.calletro.util.FavoritesClientUtil;
import com.calletro.util.OSUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.calletro.TestUtil.find;
import static com.calletro.TestUtil.shows;
import static com.calletro.TestUtil.touch;
import static com.calletro.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BabyPlayerTest {

    /**
     * The two config keys are the ones the player reads. The returned intent is the next one
     * started on the application, so it is only useful when context is the application; tests with
     * an activity caller read their own shadow instead.
     */
    private Intent launch(String style, String resumeFlag, android.content.Context context, int requestCode, Playable... items) {
        BabyPlayer player = new BabyPlayer();
        Map<String, String> config = new HashMap<>();
        config.put("media_controller", style);
        config.put("should_ignore_persistant_resume_screen", resumeFlag);
        player.setPluginConfigurationParams(config);
        player.init(Arrays.asList(items), context);
        player.playInFullscreen(new PlayableConfiguration(), requestCode, context);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Uses a null resume flag and request code -777. waitUntil with an always-true condition and
     * timeout 0 idles the main looper once and returns, so work posted during setup runs before
     * the test touches any view.
     */
    private BabyPlayerActivity open(String style, Playable... items) throws InterruptedException {
        BabyPlayerActivity activity = Robolectric.buildActivity(BabyPlayerActivity.class,
                launch(style, null, RuntimeEnvironment.getApplication(), -777, items)).setup().get();
        waitUntil(() -> true, 0);
        return activity;
    }

    /**
     * From an activity caller the player is started for result with request code 5. The intent
     * carries the style, and both items as an array under playable_key, and the resume flag "1"
     * sets disablePlayerResume.
     */
    @Test
    public void playInFullscreenStartsThePlayerForResultWithTheResumeFlag() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        launch("style_2", "1", caller, 5, new APVodItem("a", "c"), new APVodItem("b", "c"));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals(BabyPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("style_2", started.intent.getStringExtra(BabyPlayerActivity.MEDIA_CONTROLLER));
        assertEquals(2, ((Object[]) started.intent.getSerializableExtra("playable_key")).length);
        assertTrue(AppData.getBooleanProperty("disablePlayerResume"));
    }

    /**
     * An activity caller with request code -777 is expected to get -1, and "yes" does not count as
     * the resume flag. Started from the application with disableInAnimation on, the intent is
     * expected to carry exactly NEW_TASK and NO_ANIMATION.
     */
    @Test
    public void launchFlagsFollowContextRequestCodeAndConfiguration() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        launch(null, "yes", caller, -777, new APVodItem("a", "c"));
        assertEquals(-1, shadowOf(caller).getNextStartedActivityForResult().requestCode);
        assertFalse(AppData.getBooleanProperty("disablePlayerResume"));

        APDynamicConfiguration.getPlayerConfiguration().disableInAnimation = true;
        Intent fromApp = launch(null, null, RuntimeEnvironment.getApplication(), 3, new APVodItem("a", "c"));
        // Reset before the assertion, so a failing check can't leave this global setting on for
        // later tests.
        APDynamicConfiguration.getPlayerConfiguration().disableInAnimation = false;
        assertEquals("flags " + fromApp.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION, fromApp.getFlags());
    }

    @Test
    public void style1HoldShowsControlsThatDriveThePlayerThenHide() throws Exception {
        // Registers the category so the test can check that an item of category "kids" takes the
        // colour "#FF00FF".
        APCategoryLoader.categories.put("kids", new APCategory("kids", "#FF00FF"));
        APVodItem first = new APVodItem("first", "kids");
        BabyPlayerActivity activity = open("style_1", first, new APVodItem("second", "kids"));
        assertEquals("#FF00FF", first.getColor());
        View controller = activity.findViewById(OSUtil.getResourceId("media_controller"));
        assertTrue(controller.getParent() instanceof BabyMediaControllerStyle1);
        ImageView button = find(controller, "player_button");
        View controls = find(controller, "controls_container");
        ImageView playPause = find(controller, "play_pause");

        // Touch down then long click starts the hold: the cake animation shows at once, and the
        // controls only after a delay, hence the 2 s wait. On the first of two items, previous is
        // disabled and playback runs, so the button shows pause.
        touch(button, MotionEvent.ACTION_DOWN);
        button.performLongClick();
        assertEquals(View.VISIBLE, find(controller, "cake_animation").getVisibility());
        waitUntil(() -> controls.getVisibility() == View.VISIBLE, 2000);
        assertTrue(shows(playPause, "baby_pause_button_selector"));
        assertFalse(find(controller, "previous_video").isEnabled());

        // Pausing switches the icon to play, and the favourite button stores the item under its id
        // "first". Left untouched, the controls are expected to hide by themselves within 3 s.
        playPause.performClick();
        assertFalse(activity.getVideoViewWrapper().isPlaying());
        assertTrue(shows(playPause, "baby_play_button_selector"));
        ImageView favorite = find(controller, "player_favorites");
        favorite.performClick();
        assertTrue(FavoritesClientUtil.isInFavorites("first"));
        assertTrue(shows(favorite, "baby_favorite_button_selector"));
        waitUntil(() -> controls.getVisibility() == View.GONE, 3000);

        // Next moves to the second item, and back is expected not to finish the activity.
        find(controller, "next_video").performClick();
        assertEquals("second", ((APVodItem) activity.getPlayable()).getId());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    /**
     * The unknown style "anything" is expected to give the style-1 controls, and a single item
     * hides next. Releasing right after the long click leaves the cake animation INVISIBLE, and
     * after 500 ms of real time plus one idle the controls are still GONE. Stop finishes the
     * activity.
     */
    @Test
    public void style1ReleaseBeforeTheControlsShowCancels() throws Exception {
        BabyPlayerActivity activity = open("anything", new APVodItem("solo", "missing"));
        View controls = activity.findViewById(OSUtil.getResourceId("controls_container"));
        ImageView button = activity.findViewById(OSUtil.getResourceId("player_button"));
        assertEquals(View.GONE, activity.findViewById(OSUtil.getResourceId("next_video")).getVisibility());
        touch(button, MotionEvent.ACTION_DOWN);
        button.performLongClick();
        touch(button, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, activity.findViewById(OSUtil.getResourceId("cake_animation")).getVisibility());
        Thread.sleep(500);
        waitUntil(() -> true, 0);
        assertEquals(View.GONE, controls.getVisibility());
        activity.findViewById(OSUtil.getResourceId("stop")).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Upper-case "STYLE_2" is expected to pick style 2, whose controller sits two levels above
     * center_buttons_box. A hold shows the box within 2 s, and it hides by itself within 6 s. A
     * second hold shows it again, and restart hides it at once.
     */
    @Test
    public void style2UnlocksAfterTheHoldAndHidesAgain() throws Exception {
        BabyPlayerActivity activity = open("STYLE_2", new APVodItem("v", "missing"));
        View box = activity.findViewById(OSUtil.getResourceId("center_buttons_box"));
        assertTrue(box.getParent().getParent() instanceof BabyMediaControllerStyle2);
        ImageView icon = activity.findViewById(OSUtil.getResourceId("player_icon_btn"));
        icon.performLongClick();
        waitUntil(() -> box.getVisibility() == View.VISIBLE, 2000);
        waitUntil(() -> box.getVisibility() == View.GONE, 6000);

        icon.performLongClick();
        waitUntil(() -> box.getVisibility() == View.VISIBLE, 2000);
        activity.findViewById(OSUtil.getResourceId("player_restart_btn")).performClick();
        assertEquals(View.GONE, box.getVisibility());
        waitUntil(() -> true, 0);
        activity.findViewById(OSUtil.getResourceId("player_stop_btn")).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Releasing right after the long click shows the unlock error text. After 1200 ms of real time
     * the buttons box has still not shown, and the error is expected to clear within 4 s.
     */
    @Test
    public void style2EarlyReleaseShowsTheUnlockFailure() throws Exception {
        BabyPlayerActivity activity = open("style_2", new APVodItem("v", "missing"));
        ImageView icon = activity.findViewById(OSUtil.getResourceId("player_icon_btn"));
        TextView error = activity.findViewById(OSUtil.getResourceId("unlock_error_msg"));
        icon.performLongClick();
        touch(icon, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Hold the button longer to unlock", error.getText().toString());
        Thread.sleep(1200);
        waitUntil(() -> true, 0);
        assertEquals(View.GONE, activity.findViewById(OSUtil.getResourceId("center_buttons_box")).getVisibility());
        waitUntil(() -> error.getVisibility() == View.GONE, 4000);
    }
}
