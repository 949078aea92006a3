/*
 * Drives the parent-lock PIN flow. A caller activity starts `ValidationFlowActivity` for result;
 * the test replays the captured intent into a real Robolectric activity and finds its
 * `DialogFragment` under the tag `tag`. `shownDigits` reads the three number words in the dialog
 * and turns them into digits 1–9. `tap` clicks the matching digit buttons by resource name. Tests
 * then check the dot indicators, vibration, the activity result, recreation, the digit bound and
 * full-screen mode.
 */
package com.calletro.parentlockplugin;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calletro.parentlockplugin.views.ValidationFlowActivity;
import com.calletro.parentlockplugin.views.pin.PinDialogFragment;
import com.calletro.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.calletro.TestUtil.find;
import static com.calletro.TestUtil.shows;
import static com.calletro.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParentLockTest {

    /**
     * `WORDS` and `BUTTONS` line up by index: digit `d` is `WORDS[d-1]` and is tapped through
     * `BUTTONS[d-1]`.
     */
    private static final List<String> WORDS = Arrays.asList("One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine");
    private static final String[] BUTTONS = {"number_one", "number_two", "number_three", "number_four", "number_five", "number_six", "number_seven", "number_eight", "number_nine"};

    private ActivityController<ValidationFlowActivity> controller;
    private ValidationFlowActivity activity;
    private DialogFragment dialog;

    private void open(HashMap<String, String> params) throws InterruptedException {
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);
        ValidationFlowActivity.launchVerificationFlowActivity(caller, null, params, 9);
        // Robolectric records the `startActivityForResult` call on the caller instead of launching
        // it. Its intent is then used to build the activity under test.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(ValidationFlowActivity.class, intent).setup();
        activity = controller.get();
        waitUntil(() -> true, 0);
        // The dialog is looked up in the platform `FragmentManager`, not the support one, because
        // it is an `android.app.DialogFragment`.
        dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tag");
    }

    private List<Integer> shownDigits() {
        List<Integer> digits = new ArrayList<>();
        // The text is trimmed and split on runs of whitespace, and each word maps to its position
        // plus one. For example, `Three One Seven` becomes `[3, 1, 7]`. An unknown word would map
        // to 0.
        for (String word : ((TextView) find(dialog.getView(), "random_numbers_text")).getText().toString().trim().split("\\s+")) {
            digits.add(WORDS.indexOf(word) + 1);
        }
        return digits;
    }

    private void tap(List<Integer> digits) {
        for (int digit : digits) {
            // Digits must be 1–9, because 0 would index `BUTTONS[-1]` and throw.
            find(dialog.getView(), BUTTONS[digit - 1]).performClick();
        }
    }

    private List<Integer> wrong(List<Integer> digits) {
        List<Integer> wrong = new ArrayList<>(digits);
        // Only the third digit is changed, to `d % 9 + 1`. This always differs from `d` and stays
        // within 1–9: 4 becomes 5, and 9 wraps to 1. The list must hold at least three digits.
        wrong.set(2, digits.get(2) % 9 + 1);
        return wrong;
    }

    @Test
    public void matchingDigitsFinishWithOk() throws Exception {
        open(new HashMap<>());
        List<Integer> digits = shownDigits();
        assertEquals(3, digits.size());
        // A single correct tap fills only the first dot; the remaining two taps complete the code.
        tap(digits.subList(0, 1));
        assertTrue(shows(find(dialog.getView(), "first_dot"), "parentlock_dot_filled"));
        tap(digits.subList(1, 3));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void wrongSequencesVibrateResetAndTheThirdCancels() throws Exception {
        open(new HashMap<>());
        List<Integer> digits = shownDigits();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A wrong full sequence makes the device vibrate and resets the dots, so the third dot
        // shows unfilled again.
        tap(wrong(digits));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(shows(find(dialog.getView(), "third_dot"), "parentlock_dot_unfilled"));
        tap(wrong(digits));
        assertFalse(activity.isFinishing());
        // The third wrong sequence is the one that finishes the activity with `RESULT_CANCELED`.
        tap(wrong(digits));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closeAndCancelFinishCanceled() throws Exception {
        open(new HashMap<>());
        ((ImageView) find(dialog.getView(), "close_button")).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // A second `open` makes a fresh caller and activity, replacing `controller`, `activity`
        // and `dialog`.
        open(new HashMap<>());
        dialog.getDialog().cancel();
        // Cancelling the dialog finishes the activity only later, so the test polls for up to one
        // second.
        waitUntil(activity::isFinishing, 1000);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void recreatedActivityKeepsOneDialog() throws Exception {
        open(new HashMap<>());
        // Recreating the activity must leave exactly one `PinDialogFragment` in the new activity's
        // fragment manager, not a restored dialog plus a newly added one.
        controller.recreate();
        waitUntil(() -> true, 0);
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream().filter(f -> f instanceof PinDialogFragment).count());
    }

    @Test
    public void numberOfDigitsBoundsTheDrawnNumbersAndAllGoesFullScreen() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // With `NUMBER_OF_DIGITS` set to `1`, the only digit that can be drawn is 1. Three digits
        // are still shown: `[1, 1, 1]`.
        params.put(ValidationFlowActivity.NUMBER_OF_DIGITS, "1");
        // The property is set just for this `open` and cleared right after, since it is set
        // through a static call. With the value `all`, the dialog window gets `FLAG_FULLSCREEN`.
        AppData.setProperty("screensWithoutStatusBar", "all");
        open(params);
        AppData.setProperty("screensWithoutStatusBar", null);
        assertEquals(Arrays.asList(1, 1, 1), shownDigits());
        assertTrue((dialog.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, dialog.getView().getVisibility());
    }

    @Test
    public void supportFragmentReceivesTheResult() {
        FragmentActivity caller = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        caller.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // When a support `Fragment` starts an activity for result, the support library packs the
        // fragment's index into the upper 16 bits of the request code. The lower 16 bits still
        // hold 9, but the full value does not equal 9.
        ValidationFlowActivity.launchVerificationFlowActivity(caller, fragment, new HashMap<>(), 9);
        int requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
        assertEquals(9, requestCode & 0xffff);
        assertNotEquals(9, requestCode);
    }
}
