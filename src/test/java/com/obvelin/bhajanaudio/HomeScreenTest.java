/*
 * Tests the home screen reached from the splash: its toolbar, banner and fonts, the intents each
 * button starts, and the interstitial rules kept in the application object. The ad flag, "true"
 * after the splash, lets one interstitial show before a screen opens. That screen opens only when
 * the main looper runs the ad's close callback, and the flag turns back to "true" after 30
 * seconds.
 */
package com.obvelin.bhajanaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Start_Page home;
    /**
     * The application object, which holds the ad flag and both interstitials.
     */
    private PreferenceManager app;

    @Before
    public void startApp() {
        home = Launch.home();
        app = (PreferenceManager) home.getApplicationContext();
    }

    private void click(int button) {
        home.findViewById(button).performClick();
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeHasToolbarBannerAndButtonsInShrutiFont() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // A title set on the support action bar must show in the layout's toolbar, proving that
        // toolbar is the action bar.
        home.getSupportActionBar().setTitle("Home");
        assertEquals("Home", toolbar.getTitle());
        FrameLayout banner = home.findViewById(R.id.ad_view_container);
        // Exactly one AdView is added to the banner container.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        for (int id : new int[] {R.id.btnIndex, R.id.btnContactus, R.id.btnRateus, R.id.btnSharepp, R.id.btnOurApp}) {
            assertEquals("fonts/shruti.ttf", Launch.fontOf(((Button) home.findViewById(id)).getTypeface()));
        }
    }

    @Test
    public void indexShowsTheReadyAdThenOpensTheList() {
        // With the flag "true" and an ad loaded, the click clears the flag and shows the ad, using
        // it up. Nothing opens until idling runs the close callback, which opens the list and
        // loads a fresh ad.
        click(R.id.btnIndex);
        assertEquals("false", app.getAdTimer());
        assertFalse(app.interstitialAd.isLoaded());
        assertNull(started());
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(app.interstitialAd.isLoaded());
    }

    @Test
    public void indexOpensTheListAtOnceWhenNoAdIsAllowedOrReady() {
        // With the flag "false", the list opens at once and the loaded ad is left unused.
        app.setAdTimer("false");
        click(R.id.btnIndex);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(app.interstitialAd.isLoaded());

        // With the flag "true" but a new, never-loaded ad, the list still opens at once and the
        // flag is cleared anyway.
        app.setAdTimer("true");
        app.interstitialAd = new InterstitialAd(app);
        click(R.id.btnIndex);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("false", app.getAdTimer());

        // As after a process restart straight into the home screen: Splash never set the timer.
        app.setAdTimer(null);
        click(R.id.btnIndex);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void contactUsOpensAboutAfterTheAdOrAtOnce() {
        // The first click goes through the ad; the About page's second child then shows the
        // contact line.
        click(R.id.btnContactus);
        assertNull(started());
        shadowOf(getMainLooper()).idle();
        About about = Launch.next(home, About.class);
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.contact_line), ((TextView) page.getChildAt(1)).getText().toString());

        // The flag is now "false", so a second click opens About at once.
        click(R.id.btnContactus);
        assertEquals(About.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void rateUsOpensTheListingOfThisPackage() {
        click(R.id.btnRateus);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Opens the store listing for this app's own package.
        assertEquals("http://play.google.com/store/apps/details?id=com.obvelin.bhajanaudio", intent.getDataString());
    }

    @Test
    public void shareSendsTheListingAddress() {
        click(R.id.btnSharepp);
        Intent intent = started();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Best Gujarati Bhajan Audio App :", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.obvelin.bhajanaudio"));
    }

    @Test
    public void ourAppsOpensThePublisherSearch() {
        click(R.id.btnOurApp);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Opens a store search by publisher.
        assertEquals("http://play.google.com/store/search?q=pub:SampleStudio", intent.getDataString());
    }

    @Test
    public void afterOneAdNoneForThirtySecondsOnAnyScreen() {
        click(R.id.btnIndex);
        shadowOf(getMainLooper()).idle();
        MainActivity list = Launch.next(home, MainActivity.class);
        ListView rows = list.findViewById(R.id.list);

        // Within 30 s of the first ad the flag stays "false", so the row opens at once while
        // interstitialAd2 waits, loaded.
        shadowOf(rows).performItemClick(0);
        assertEquals(bhajan_Detail.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.interstitialAd2.isLoaded());

        // Thirty seconds on, the flag is "true" again; the next click shows interstitialAd2, and
        // the detail screen opens only after idling runs its close.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("true", app.getAdTimer());
        shadowOf(rows).performItemClick(0);
        assertFalse(app.interstitialAd2.isLoaded());
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals(bhajan_Detail.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
