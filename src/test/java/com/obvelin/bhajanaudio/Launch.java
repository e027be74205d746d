/*
 * Reaches each screen by the same path a person takes. The launcher intent starts Splash, two idle
 * seconds move on to Start_Page, Index goes through the first interstitial to MainActivity, and a
 * row click opens bhajan_Detail. Each step consumes the intent the previous screen started and
 * builds the next screen from it with a full setup.
 */
package com.obvelin.bhajanaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;

/** Walks the app the way a person does: the launcher, then each screen from the intent it started. */
final class Launch {
    private Launch() {
    }

    /**
     * Pops the next started intent, so each intent is used once, and fails if it targets another
     * class.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, leaving the screen visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The manifest's launcher, started as the home screen of the device starts it. */
    static Splash splash() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obvelin.bhajanaudio");
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, launcher).setup().get();
    }

    static Start_Page home() {
        Splash splash = splash();
        // Splash opens the home screen after two seconds on the main looper.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, Start_Page.class);
    }

    /** Index, through the first interstitial, which the person closes. */
    static MainActivity list() {
        Start_Page home = home();
        home.findViewById(R.id.btnIndex).performClick();
        // Runs the posted ad close callback, which is what starts the list.
        shadowOf(getMainLooper()).idle();
        return next(home, MainActivity.class);
    }

    static bhajan_Detail detail(int row) {
        MainActivity list = list();
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(row);
        return next(list, bhajan_Detail.class);
    }

    static String fontOf(Typeface typeface) {
        // Robolectric records the asset path a typeface was created from as its family name, for
        // example fonts/shruti.ttf.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }
}
