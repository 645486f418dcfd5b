/*
 * Follows one user from the Wall's add button through the login screen, with a side trip to
 * register, and back again. The same Wall instance and add view are clicked before and after
 * signing in. The second click therefore shows that sign-in state alone changes where add leads.
 */
package mariam.missedorfound.Rev1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import mariam.missedorfound.R;
import mariam.missedorfound.Rev2.Add_new;
import mariam.missedorfound.Rev2.Wall;

/** The Wall's add control asks for a log-in first, which can open the register screen. */
@RunWith(RobolectricTestRunner.class)
public class N_loginTest {

    /** The sign-in stand-in lives as long as the test process; start each test signed out. */
    @Before
    public void signOut() throws ReflectiveOperationException {
        // Reflection reaches the private field by the name currentUser, so renaming that field
        // fails every test here with NoSuchFieldException.
        Field user = FirebaseAuth.class.getDeclaredField("currentUser");
        user.setAccessible(true);
        user.set(FirebaseAuth.getInstance(), null);
    }

    @Test
    public void loginSignsInThePhoneNumberBeforeAdding() {
        Intent toWall = new Intent(RuntimeEnvironment.getApplication(), Wall.class)
                .putExtra("type", "Stolen").putExtra("search", "سيارة").putExtra("country", "مصر");
        Wall wall = Robolectric.buildActivity(Wall.class, toWall).setup().get();
        View add = wall.findViewById(R.id.add_post);
        // The @Before step signed the user out, so this click is expected to start N_login rather
        // than Add_new.
        add.performClick();
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started after this point.
        Intent toLogin = shadowOf(wall).getNextStartedActivity();
        assertEquals(N_login.class.getName(), toLogin.getComponent().getClassName());

        N_login login = Robolectric.buildActivity(N_login.class, toLogin).setup().get();
        // The register control is reached as child index 2 of the login button's parent, so
        // reordering that layout breaks this step.
        View loginButton = login.findViewById(R.id.btn_login_n);
        ((ViewGroup) loginButton.getParent()).getChildAt(2).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(N_register.class.getName(), toRegister.getComponent().getClassName());
        Robolectric.buildActivity(N_register.class, toRegister).setup();

        // With the number field empty, login only shows a toast; the screen stays open and no user
        // is signed in.
        loginButton.performClick();
        assertEquals("Enter your phone number !", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        ((EditText) login.findViewById(R.id.input_number_n)).setText("01001234567");
        loginButton.performClick();
        assertTrue(login.isFinishing());
        assertEquals("01001234567", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());

        // Now that a user is signed in, the click goes through, and all three extras that Wall
        // received are passed on unchanged.
        add.performClick();
        Intent toAdd = shadowOf(wall).getNextStartedActivity();
        assertEquals(Add_new.class.getName(), toAdd.getComponent().getClassName());
        assertEquals("Stolen", toAdd.getStringExtra("type"));
        assertEquals("سيارة", toAdd.getStringExtra("search"));
        assertEquals("مصر", toAdd.getStringExtra("country"));
        // A freshly opened login screen is expected to finish at once while someone is already
        // signed in.
        assertTrue(Robolectric.setupActivity(N_login.class).isFinishing());
    }
}
