/*
 * Blocks a test until a condition holds. Between checks it runs pending main-looper tasks and
 * sleeps 5 ms so background threads can progress, and after 10 seconds it fails with "timed out".
 */
package com.lenovo.psref;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, as background work posts its results there. */
public class Idle {
    public static void until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs any tasks posted in the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
