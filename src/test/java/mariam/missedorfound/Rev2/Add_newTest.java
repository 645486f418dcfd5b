/*
 * Exercises the add-post form end to end. Helpers sign in, open the form with the extras Wall
 * would pass, pick and crop a picture through activity results, fill the text fields and press
 * save. newestPost then reads back what reached New/type/search. One test walks the failure paths
 * before a successful save, one checks the order of the form's validation messages, and one posts
 * with no photo.
 */
package mariam.missedorfound.Rev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import mariam.missedorfound.R;
import mariam.missedorfound.Rev1.N_login;

/** A post from the form to the database and back to the Wall. */
@RunWith(RobolectricTestRunner.class)
public class Add_newTest {

    /** A picture file as a gallery would hand it back. */
    static File image(int width, int height) throws IOException {
        // Writes a blank RGB picture of the requested size as a PNG through ImageIO, so the stored
        // image's dimensions can be checked later.
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static void signIn(String phone) {
        // Logging in through the real screen makes the typed number the current user, which the
        // form stores as "phone_owner".
        N_login login = Robolectric.setupActivity(N_login.class);
        ((EditText) login.findViewById(R.id.input_number_n)).setText(phone);
        login.findViewById(R.id.btn_login_n).performClick();
    }

    private static Add_new open(String type, String search) {
        Intent fromWall = new Intent(RuntimeEnvironment.getApplication(), Add_new.class)
                .putExtra("type", type).putExtra("search", search).putExtra("country", "مصر");
        return Robolectric.buildActivity(Add_new.class, fromWall).setup().get();
    }

    private static void fill(Add_new form, String msg, String key, String phone, String place) {
        ((EditText) form.findViewById(R.id.n_username_profile2)).setText(msg);
        ((EditText) form.findViewById(R.id.key_words)).setText(key);
        ((EditText) form.findViewById(R.id.phone_button)).setText(phone);
        ((EditText) form.findViewById(R.id.place)).setText(place);
    }

    /** Picks a 40x20 picture in the gallery and runs the crop the form asks for; gives the cropped file. */
    private static File pickImage(Add_new form) throws IOException {
        // The click is expected to start a gallery picker for a result, which is answered with
        // RESULT_OK and a file Uri for a 40x20 picture.
        form.findViewById(R.id.n_profile_e).performClick();
        ShadowActivity shadow = shadowOf(form);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(40, 20))));

        // The form then starts the cropper for a result. Creating CropImageActivity with that
        // intent sets its result code and intent, and both are handed straight back to the form.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return new File(CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri().getPath());
    }

    private static void save(Add_new form) {
        form.findViewById(R.id.btn_edit).performClick();
        // Idling the main looper runs the work the click posted, such as toasts, dialog changes
        // and callbacks, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fields of the newest post under New/type/search. */
    private static Map<String, Object> newestPost(String type, String search) {
        final Map<String, Object> fields = new HashMap<>();
        ValueEventListener reader = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot posts) {
                for (DataSnapshot post : posts.getChildren()) {
                    // Clearing the map for each child leaves only the fields of the last child
                    // listed, which is the post pushed last. With no posts the map stays empty.
                    fields.clear();
                    for (DataSnapshot field : post.getChildren()) fields.put(field.getKey(), field.getValue());
                }
            }
        };
        DatabaseReference path = FirebaseDatabase.getInstance().getReference().child("New").child(type).child(search);
        // The listener is called with the current data inside addValueEventListener, so the map is
        // already filled here. Removing the listener at once keeps later writes from changing a
        // map that has been returned.
        path.addValueEventListener(reader);
        path.removeEventListener(reader);
        return fields;
    }

    @Test
    public void savesCroppedImageAndPostThenReturnsToWall() throws IOException {
        signIn("01112223334");
        Add_new form = open("Founded", "موبايل");
        File cropped = pickImage(form);
        assertNotNull(((ImageView) form.findViewById(R.id.n_profile_ee)).getDrawable());
        fill(form, "Black phone", "phone black", "0100", "Cairo");

        // The upload fails while the cropped file can't be read.
        File away = new File(cropped.getPath() + ".away");
        // Moving the cropped file away makes the upload fail. The test expects a failure toast, a
        // closed progress dialog and nothing stored, then puts the file back.
        assertTrue(cropped.renameTo(away));
        save(form);
        assertEquals("Sorry the upload failed, try again ", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(newestPost("Founded", "موبايل").isEmpty());
        assertTrue(away.renameTo(cropped));

        ConnectivityManager connectivity = (ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. With a null active network, the save
        // is expected to stop with a connection toast and store nothing.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        save(form);
        assertEquals("Sorry check you internet connection and try again ", ShadowToast.getTextOfLatestToast());
        assertTrue(newestPost("Founded", "موبايل").isEmpty());

        network.setActiveNetworkInfo(online);
        // The same form, with its picture and fields untouched, now saves. The stored post holds
        // the typed fields, the country extra and the signed-in number.
        save(form);
        Map<String, Object> post = newestPost("Founded", "موبايل");
        assertEquals("Black phone", post.get("msg"));
        assertEquals("phone black", post.get("key_words"));
        assertEquals("0100", post.get("call"));
        assertEquals("مصر", post.get("country"));
        assertEquals("Cairo", post.get("place"));
        assertEquals("01112223334", post.get("phone_owner"));
        assertTrue(((String) post.get("date")).matches("\\d{4}\\.\\d{2}\\.\\d{2}"));
        Bitmap stored = BitmapFactory.decodeFile(Uri.parse((String) post.get("image")).getPath());
        // The 40x20 pick is expected to be stored 20 by 20 after cropping.
        assertEquals(20, stored.getWidth());
        assertEquals(20, stored.getHeight());

        Intent back = shadowOf(form).getNextStartedActivity();
        assertEquals(Wall.class.getName(), back.getComponent().getClassName());
        // The form is expected to open the Wall with FLAG_ACTIVITY_CLEAR_TOP and to finish. A Wall
        // built from that intent lists exactly the one post saved here.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(form.isFinishing());
        Wall wall = Robolectric.buildActivity(Wall.class, back).setup().get();
        assertEquals(1, ((ListView) wall.findViewById(R.id.wall_list)).getCount());
    }

    @Test
    public void checksFieldsInOrderThenImage() {
        Add_new form = open("Lost", "مفاتيح");
        String[] toasts = {"Enter Message!", "Enter Key Text !", "Enter Key Phone number !",
                "Enter the place please  !", "Chose Image first!"};
        int[] fields = {R.id.n_username_profile2, R.id.key_words, R.id.phone_button, R.id.place};
        // Each save has one more field filled than the last. At i=0 every field is empty and
        // "Enter Message!" is expected before the message is set. At i=4 all four fields are set
        // but there is no picture, so the last toast asks for the image. No dialog stays open and
        // nothing is stored.
        for (int i = 0; i < toasts.length; i++) {
            save(form);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            if (i < fields.length) ((EditText) form.findViewById(fields[i])).setText("x");
        }
        assertTrue(newestPost("Lost", "مفاتيح").isEmpty());
    }

    @Test
    public void noPhotoHidesImageAreaAndSavesWithoutImagePlaceAndOwner() {
        Add_new form = open("Stolen", "حقيبة");
        View noPhoto = form.findViewById(R.id.no_photo);
        // no_photo toggles the image area: the first click hides it, the second shows it, and the
        // third leaves it hidden for the save below.
        noPhoto.performClick();
        assertEquals(View.GONE, form.findViewById(R.id.image_linear).getVisibility());
        noPhoto.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_linear).getVisibility());
        noPhoto.performClick();

        fill(form, "Red bag", "bag red", "0155", "Giza");
        save(form);
        Map<String, Object> post = newestPost("Stolen", "حقيبة");
        assertEquals("Red bag", post.get("msg"));
        // The saved post is expected to lack "image", "place" and "phone_owner" even though a
        // place was typed, and the Wall still lists it.
        assertFalse(post.containsKey("image"));
        assertFalse(post.containsKey("place"));
        assertFalse(post.containsKey("phone_owner"));
        Wall wall = Robolectric.buildActivity(Wall.class, shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ListView) wall.findViewById(R.id.wall_list)).getCount());
    }
}
