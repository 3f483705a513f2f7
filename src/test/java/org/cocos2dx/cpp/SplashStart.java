package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: launches the splash under Robolectric, this project's host, and runs the main looper until
 * what the splash posted (the banner, the asset-pack download) is done. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStart {

    @Test
    public void start() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
