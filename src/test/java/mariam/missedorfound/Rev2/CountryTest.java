/*
 * Covers the screens that write the country to the "MOF" preferences and the main screen that
 * reads it. The first-run picker filters, stores the choice and opens the main screen. The main
 * screen's three buttons pass the type and country on, and back must be pressed twice to leave.
 * Its menu opens a picker whose choice reaches the title once the main screen returns to the
 * front.
 */
package mariam.missedorfound.Rev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mariam.missedorfound.R;

/** The first-run country picker, the main screen and the change of country. */
@RunWith(RobolectricTestRunner.class)
public class CountryTest {

    /**
     * This is the private preferences file the screens use; the tests read the "country" and
     * "first" keys from it.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("MOF", Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunPickerFiltersStoresAndOpensMainScreen() throws InterruptedException {
        Country_first picker = Robolectric.setupActivity(Country_first.class);
        ListView list = picker.findViewById(R.id.country_list_view);
        int all = list.getCount();
        ((EditText) picker.findViewById(R.id.search_txt)).setText("مص");
        // The adapter filters on a background thread and posts the result to the main one.
        for (int i = 0; i < 50 && list.getCount() == all; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getCount());

        // Picking the single match stores it as "country", sets "first" to "ok", starts the main
        // screen and finishes the picker.
        shadowOf(list).performItemClick(0);
        assertEquals("مصر", preferences(picker).getString("country", null));
        assertEquals("ok", preferences(picker).getString("first", null));
        assertEquals(lost_or_Found.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void buttonsOpenCategoriesWithTypeAndCountry() {
        lost_or_Found main = Robolectric.setupActivity(lost_or_Found.class);
        assertEquals("(مصر)", main.getTitle().toString());
        int[] buttons = {R.id.lost_btn, R.id.founded_btn, R.id.stolen_btn};
        String[] types = {"Lost", "Founded", "Stolen"};
        // The buttons map in order to their types: lost_btn to "Lost", founded_btn to "Founded"
        // and stolen_btn to "Stolen".
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            button.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Search_setting.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
            assertEquals("مصر", next.getStringExtra("country"));
        }
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
        lost_or_Found main = Robolectric.setupActivity(lost_or_Found.class);
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Letting 2.1 seconds pass on the main looper closes the two-second window. The next press
        // only arms it again, and the press right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuChangesCountryAndTitle() {
        ActivityController<lost_or_Found> controller = Robolectric.buildActivity(lost_or_Found.class).setup();
        lost_or_Found main = controller.get();
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        assertTrue(main.onOptionsItemSelected(item));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Country.class.getName(), next.getComponent().getClassName());

        Country picker = Robolectric.buildActivity(Country.class, next).setup().get();
        // Position 4 of the list is expected to be "قطر"; choosing it saves that country and
        // closes the picker.
        shadowOf((ListView) picker.findViewById(R.id.country_list_view)).performItemClick(4);
        assertEquals("قطر", preferences(picker).getString("country", null));
        assertTrue(picker.isFinishing());

        // Taking the main screen through pause, stop, restart, start and resume is expected to
        // reload the stored country into its title.
        controller.pause().stop().restart().start().resume().postResume();
        assertEquals("(قطر)", main.getTitle().toString());
    }
}
