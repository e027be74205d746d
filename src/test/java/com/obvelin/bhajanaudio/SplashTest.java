/*
 * Checks that the splash screen allows the first interstitial at once and opens the home screen
 * exactly two seconds later, finishing itself.
 */
package com.obvelin.bhajanaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashAllowsFirstAdAndOpensHomeAfterTwoSeconds() {
        Splash splash = Launch.splash();
        assertEquals("true", ((PreferenceManager) splash.getApplicationContext()).getAdTimer());

        // 1900 ms is not enough; 100 ms more reaches 2000 ms and Start_Page is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start_Page.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
