/*
 * Starts the app through its launcher intent and checks where the splash screen leads. It goes to
 * the first-run country picker, or to the main screen once "first" is "ok" in the "MOF"
 * preferences.
 */
package mariam.missedorfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mariam.missedorfound.Rev2.Country_first;
import mariam.missedorfound.Rev2.lost_or_Found;

/** Starts the app as the launcher does; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class WellcomTest {

    /** Opens the launcher's activity and waits for the screen the splash goes on to. */
    private static Intent startFromLauncher() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent must name Wellcom, and the splash must hide its action bar.
        assertEquals(Wellcom.class.getName(), launch.getComponent().getClassName());
        Wellcom splash = Robolectric.buildActivity(Wellcom.class, launch).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        Intent next = null;
        // The splash moves on only after a delay, so the test polls the application's queue of
        // started activities up to 50 times at 100 ms, about five seconds.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue(splash.isFinishing());
        System.out.println("Wellcom opened " + next.getComponent().getClassName());
        return next;
    }

    @Test
    public void firstRunOpensCountryPickerThenMainScreen() throws InterruptedException {
        assertEquals(Country_first.class.getName(), startFromLauncher().getComponent().getClassName());

        // commit writes synchronously, so the second launch sees "first" set and goes to the main
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("MOF", Context.MODE_PRIVATE)
                .edit().putString("first", "ok").commit();
        assertEquals(lost_or_Found.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
