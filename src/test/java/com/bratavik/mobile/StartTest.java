/*
 * Checks the launch path the manifest declares. The package's launch intent must open Splash,
 * which plays the app's animation and starts Home after two seconds of device time. Home must then
 * come up unfinished and with a content view.
 */
package com.bratavik.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bratavik.mobile.home.Home;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as the manifest joins it: the launcher (Splash) opens Home after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAfterTwoSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is read from the manifest through the package manager rather than
        // named, so the test follows whatever the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // the splash plays the app's animation
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.mobile_animation,
                shadowOf(((com.bratavik.mobile.common.Splash) splash).videoView).getVideoURIString());

        // At 1500 ms nothing has started yet; a further 600 ms, 2100 in all, must bring the start
        // of Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // Home is built from the very intent Splash sent, so it receives whatever extras Splash
        // put in.
        Activity home = Robolectric.buildActivity(Home.class, next).setup().get();
        assertFalse(home.isFinishing());
        assertNotNull(home.getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
