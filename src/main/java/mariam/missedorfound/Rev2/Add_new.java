/*
 * Collects a new post (message, key words, phone, place and, optionally, a cropped square photo)
 * and saves it to Firebase under New/type/search, where type and search come as intent extras from
 * the launching screen. The save button checks the fields. save() then checks connectivity and
 * either uploads the photo to Firebase Storage and writes the record in the upload's success
 * callback, or writes the record directly when no_photo is ticked. The photo goes from the image
 * button's gallery request, through onActivityResult and the crop screen, into im_u. After a write
 * the user is sent to Wall and this screen finishes.
 */
package mariam.missedorfound.Rev2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import mariam.missedorfound.R;

public class Add_new extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    private Spinner spinner;
    private Button save;
    private StorageReference storage ;
    private DatabaseReference mdatabas;
    private FirebaseAuth auth;
    private ImageButton image;
    private EditText msg,key,phone,place_txt;
    private ImageView imageView;
    private String country;
    private ProgressDialog prog;
    private String place;

    private String search;
    private String type;
    /**
     * Request code for the gallery pick; onActivityResult compares against it to tell the pick
     * apart from the crop result, which arrives under CropImage's own request code.
     */
    private final int gallary = 1;
    private Spinner spinner_country;
    private CheckBox checkBox;
    private LinearLayout linearLayout;
    SharedPreferences sharedpreferences;
    /**
     * URI of the cropped photo; it stays null until a crop succeeds, and the save button refuses
     * to proceed while it is null and photo_stat is "y".
     */
    private Uri im_u=null;
    private SharedPreferences.Editor editor;
    /**
     * Same preferences file name as Country and Country_first, so the "country" they store is what
     * this screen writes into each post and passes on to Wall.
     */
    public static final String MyPREFERENCES = "MOF" ;
    /**
     * "y" means a photo is required and uploaded; onCheckboxClicked sets it to "n" to skip both
     * the image check and the upload.
     */
    private String photo_stat="y";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_profile_edit);
        // This extra only feeds the title; the stored post and the Wall intent take the country
        // from preferences instead.
        country=getIntent().getStringExtra("country");
        search=getIntent().getStringExtra("search");
        type=getIntent().getStringExtra("type");
        setTitle(type+"("+search+" ( "+country+"))");
        checkBox=(CheckBox) findViewById(R.id.no_photo);
        linearLayout=(LinearLayout)findViewById(R.id.image_linear);
        prog=new ProgressDialog(this);
        msg=(EditText)findViewById(R.id.n_username_profile2);
        key=(EditText)findViewById(R.id.key_words);
        phone=(EditText)findViewById(R.id.phone_button);
        place_txt=(EditText)findViewById(R.id.place);
        auth=FirebaseAuth.getInstance();
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        editor = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE).edit();


        storage =FirebaseStorage.getInstance().getReference();

        // All posts live under the New node, nested by type and then search; keepSynced keeps a
        // local copy of this node in sync.
        mdatabas= FirebaseDatabase.getInstance().getReference().child("New");
        mdatabas.keepSynced(true);
        image=(ImageButton) findViewById(R.id.n_profile_e);
        imageView=(ImageView)findViewById(R.id.n_profile_ee) ;
        spinner = (Spinner) findViewById(R.id.spinner);

        // type_list2 fills the type spinner; type_list, the same array the country pickers list,
        // fills the country spinner.
        ArrayAdapter<CharSequence> adapter=ArrayAdapter.createFromResource(this,R.array.type_list2, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        ///////////////////////////////////////country

        spinner_country =(Spinner) findViewById(R.id.spinner_country);
        ArrayAdapter<CharSequence> adapter_c=ArrayAdapter.createFromResource(this,R.array.type_list, android.R.layout.simple_spinner_item);
        adapter_c.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country.setAdapter(adapter_c);

        save =(Button)findViewById(R.id.btn_edit);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final  String msg_send=msg.getText().toString();
                final  String serch_key=key.getText().toString();
                final  String phone_s=phone.getText().toString();
                place =place_txt.getText().toString();

                // The dialog is shown before validation, so every early return below must dismiss
                // it; on the photo path it stays up until the upload's success or failure listener
                // runs.
                prog.setMessage("Saving Data...");
                prog.show();


                // Checks run in this order: message, key words, phone, place, then the image unless
                // no_photo is ticked. Only the first empty one is reported.
                if (TextUtils.isEmpty(msg_send)){
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(),"Enter Message!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(serch_key))
                {prog.dismiss();
                    Toast.makeText(getApplicationContext(),"Enter Key Text !",Toast.LENGTH_SHORT).show();
                    return;

                }
                if(TextUtils.isEmpty(phone_s))
                {prog.dismiss();
                    Toast.makeText(getApplicationContext(),"Enter Key Phone number !",Toast.LENGTH_SHORT).show();
                    return;

                }
                if(TextUtils.isEmpty(place))
                {prog.dismiss();
                    Toast.makeText(getApplicationContext(),"Enter the place please  !",Toast.LENGTH_SHORT).show();
                    return;

                }
                // A null im_u only blocks saving when a photo is required; with no_photo ticked a
                // missing image is accepted.
                if (im_u==null && photo_stat.equals("y")) {
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Chose Image first!", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {save();}
            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent,gallary);
            }
        });


    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * When no_photo is ticked this hides the image section and sets photo_stat to "n", and
     * unticking restores both; im_u is left as it is, so a photo cropped earlier is kept but not
     * uploaded while the box is ticked.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.no_photo:
                if (checked) {
                    linearLayout.setVisibility(View.GONE);
                    photo_stat="n";
                }
                else {
                    linearLayout.setVisibility(View.VISIBLE);
                    photo_stat="y";

                }

                break;

        }
    }


    /**
     * Called only after validation passes with the dialog showing; each branch ends by dismissing
     * it, either directly or in an upload listener.
     */
    private void save() {

        if (iscontected()) {

            // The storage name is the millisecond timestamp with the random number appended as
            // text, not added: a timestamp of 1000 and ran 42 give "100042", making a clash
            // between two uploads in the same millisecond unlikely.
            final String imagename = String.valueOf(new Date().getTime()); //GENERATE RANDOM IMAGE NAME
            Random rand = new Random();
            final int ran = rand.nextInt(2000000);
            // Stored with each post as a four-digit year, two-digit month and two-digit day joined
            // by dots.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            final String currentDateandTime = sdf.format(new Date());

            ////////////////////////saving in the databases
            if (photo_stat.equals("y")) {
                // The file goes to Storage at type/search/name, and the database record is written
                // only after the upload succeeds, so a failed upload leaves no post behind.
                storage.child(type).child(search).child(imagename+ran).putFile(im_u).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                        // The text fields are read again here at callback time, so edits made
                        // while the upload runs end up in the post.
                        String download_link = taskSnapshot.getDownloadUrl().toString();
                        String msgedit = msg.getText().toString();
                        // push() creates a child with a new unique key, so posts under the same
                        // type and search never overwrite each other.
                        DatabaseReference newPost = mdatabas.child(type).child(search).push();


                        newPost.child("msg").setValue(msgedit);
                        newPost.child("image").setValue(download_link);
                        newPost.child("date").setValue(currentDateandTime);
                        newPost.child("key_words").setValue(key.getText().toString());
                        newPost.child("call").setValue(phone.getText().toString());
                        // The country comes from the "MOF" preferences written by Country or
                        // Country_first, falling back to a fixed default when none was chosen.
                        newPost.child("country").setValue(sharedpreferences.getString("country", "مصر"));
                        newPost.child("place").setValue(place_txt.getText().toString());
                        // Assumes a signed-in user whose account has a phone number.
                        newPost.child("phone_owner").setValue(auth.getCurrentUser().getPhoneNumber().toString());

                        prog.dismiss();

                        Intent intent = new Intent(Add_new.this, Wall.class);
                        // If a Wall instance is already in the back stack, CLEAR_TOP removes the
                        // activities above it, and finish() drops this screen so Back does not
                        // return to the filled form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type", type);
                        intent.putExtra("country",sharedpreferences.getString("country", "مصر"));
                        intent.putExtra("search", search);
                        startActivity(intent);
                        finish();

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The form and im_u are kept, so pressing save again retries the whole
                        // upload.
                        prog.dismiss();
                        Toast.makeText(getApplicationContext(), "Sorry the upload failed, try again ", Toast.LENGTH_LONG).show();
                    }
                });
            }
            else {
                // No upload: the same write as the photo branch, but the image, place and
                // phone_owner fields are not stored.
                        String msgedit = msg.getText().toString();
                        DatabaseReference newPost = mdatabas.child(type).child(search).push();


                        newPost.child("msg").setValue(msgedit);
                        newPost.child("date").setValue(currentDateandTime);
                        newPost.child("key_words").setValue(key.getText().toString());
                        newPost.child("call").setValue(phone.getText().toString());
                        newPost.child("country").setValue(sharedpreferences.getString("country", "مصر"));



                        prog.dismiss();

                        Intent intent = new Intent(Add_new.this, Wall.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("type", type);
                        intent.putExtra("country",sharedpreferences.getString("country", "مصر"));
                        intent.putExtra("search", search);
                        startActivity(intent);
                        finish();

            }

        }
        else {
            // The click handler showed the dialog, so it is dismissed here before the connection
            // message.
            prog.dismiss();
            Toast.makeText(this,"Sorry check you internet connection and try again ",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * A network that is still connecting counts as online, so save() can go ahead and a failed
     * upload is then reported by the failure listener.
     */
    protected boolean isOnline()
    {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }

    public boolean  iscontected()
    {
        if(isOnline()){

            return true;}
        else {
            return false;
        }

    }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

    // Both checks run on every result: a gallery pick starts the crop screen with guidelines and a
    // fixed 1:1 aspect ratio, and the crop screen's result later returns here under CropImage's
    // request code.
    if (requestCode == gallary && resultCode== RESULT_OK){
        Uri im=data.getData();
          CropImage.activity(im).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1,1).start(Add_new.this);

    }

      if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){

          CropImage.ActivityResult result =CropImage.getActivityResult(data);
          // Only a successful crop sets im_u and the preview; a cancelled crop leaves any earlier
          // photo in place.
          if (resultCode==RESULT_OK){
              im_u=result.getUri();
              imageView.setImageURI(im_u);

            }   else if (resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
              Exception error=result.getError();
              Toast.makeText(this, "Crop failed: "+error.getMessage(), Toast.LENGTH_LONG).show();

              }
          }


      }

  @Override
  public void onDestroy() {
      super.onDestroy();
    }
  }
