/*
 * Drives the path from the category list to the Wall. It picks a category and writes posts for two
 * countries under that category's database path. It then opens the Wall from the intent the list
 * produced and checks the filtered rows and one bound row's views. Finally it checks that a post
 * written while the Wall is open appears.
 */
package mariam.missedorfound.Rev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import mariam.missedorfound.R;

/** A category opens the Wall, which shows the chosen country's posts. */
@RunWith(RobolectricTestRunner.class)
public class WallTest {

    private static void post(DatabaseReference posts, String msg, String country, String image) {
        // push gives each post its own child key in creation order, so the rows follow the order
        // in which posts are written.
        DatabaseReference post = posts.push();
        // Each field is a separate setValue that notifies listeners, so an open Wall is rebuilt
        // after every field. A new post passes the country filter only once "country", the fifth
        // write, is stored.
        post.child("msg").setValue(msg);
        post.child("image").setValue(image);
        post.child("date").setValue("2026.12.01");
        post.child("call").setValue("0100");
        post.child("country").setValue(country);
        post.child("place").setValue("Cairo");
    }

    @Test
    public void categoryOpensWallWithTheCountrysPosts() throws IOException {
        Intent fromMain = new Intent(RuntimeEnvironment.getApplication(), Search_setting.class)
                .putExtra("type", "Lost").putExtra("country", "مصر");
        Search_setting categories = Robolectric.buildActivity(Search_setting.class, fromMain).setup().get();
        ListView list = categories.findViewById(R.id.search_list);
        // There is one row per entry of type_list2, and position 1 is expected to carry "محفظة" as
        // the search extra.
        assertEquals(categories.getResources().getStringArray(R.array.type_list2).length, list.getCount());
        shadowOf(list).performItemClick(1);
        Intent toWall = shadowOf(categories).getNextStartedActivity();
        assertEquals(Wall.class.getName(), toWall.getComponent().getClassName());
        assertEquals("Lost", toWall.getStringExtra("type"));
        assertEquals("مصر", toWall.getStringExtra("country"));
        assertEquals("محفظة", toWall.getStringExtra("search"));

        DatabaseReference posts = FirebaseDatabase.getInstance().getReference().child("New").child("Lost").child("محفظة");
        // The image field is the path of a real 30x30 picture, so the row's ImageView can load a
        // drawable from it.
        String image = Uri.parse(Add_newTest.image(30, 30).getPath()).toString();
        post(posts, "Brown wallet", "مصر", image);
        post(posts, "Blue wallet", "قطر", image);
        post(posts, "Black wallet", "مصر", image);
        Wall wall = Robolectric.buildActivity(Wall.class, toWall).setup().get();
        assertTrue(wall.getTitle().toString().contains("محفظة"));
        ListView rows = wall.findViewById(R.id.wall_list);
        // Of the three posts, the one for "قطر" is filtered out, leaving Brown then Black, so row
        // index 1 is "Black wallet".
        assertEquals(2, rows.getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Black wallet", ((TextView) row.findViewById(R.id.post_msg)).getText().toString());
        assertEquals("Cairo", ((TextView) row.findViewById(R.id.post_place)).getText().toString());
        assertEquals("0100", ((TextView) row.findViewById(R.id.post_call)).getText().toString());
        assertEquals("2026.12.01", ((TextView) row.findViewById(R.id.post_date)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.post_image)).getDrawable());

        post(posts, "Red wallet", "مصر", image);
        // The listener the open Wall still holds adds the new matching post without reopening the
        // screen, so two rows become three.
        assertEquals(3, rows.getCount());
    }
}
