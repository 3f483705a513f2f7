/*
 * Launches the splash under Robolectric and runs tasks on the main looper until none are left,
 * including delayed ones and any posted while it runs. It asserts nothing, so it fails only if the
 * launch or that work throws.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start, not a test: launches the splash under Robolectric and runs what it posts. */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

    @Test
    public void start() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
