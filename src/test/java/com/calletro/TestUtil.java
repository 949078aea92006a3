package com.calletro;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calletro.util.OSUtil;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Robolectric tests: main-looper waits, touches, lookups by resource name. */
public class TestUtil {

    /** Runs the main looper until the condition holds; timers of the code under test run in real time. */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    public static <T extends View> T find(View root, String idName) {
        return root.findViewById(OSUtil.getResourceId(idName));
    }

    public static boolean shows(ImageView view, String drawableName) {
        return shadowOf(view.getDrawable()).getCreatedFromResId() == OSUtil.getDrawableResourceIdentifier(drawableName);
    }
}
