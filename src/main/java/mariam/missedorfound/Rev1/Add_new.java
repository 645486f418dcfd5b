/*
 * Lets the user post a new lost-or-found entry. onCreate reads type, search and country from the
 * launching intent and wires the form, and a save click validates the fields before calling
 * save(). An optional photo is picked from the gallery, then cropped square in onActivityResult,
 * which leaves the cropped file in im_u; the no_photo checkbox flips photo_stat so that save()
 * skips the image. save() checks connectivity, uploads the image to Firebase Storage under
 * type/search when needed, and pushes a record under New/type/search in the Realtime Database. It
 * then opens Wall with the same type and search and finishes.
 */
package mariam.missedorfound.Rev1;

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
import mariam.missedorfound.Rev2.Wall;

public class Add_new extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
     /**
      * Preference file name shared with the country pickers, which write the "country" value that
      * save() reads back.
      */
     public  static  final String MyPREFERENCES = "MOF" ;
       SharedPreferences sharedpreferences;
    private ProgressDialog prog;
    /**
     * Request code for the gallery pick; onActivityResult matches it before starting the crop.
     */
    private  final   int gallary=1;
    private ImageButton image;
    private ImageView imageView;
    private FirebaseAuth auth;
    /**
     * Cropped image URI, null until a crop succeeds.
     */
    private Uri im_u = null ;
    private  EditText msg  ,  key , phone,place_txt;
    private  Button  save;
    private CheckBox checkBox;
    private LinearLayout linearLayout;

    private DatabaseReference mdatabas;
    private StorageReference storage ;
    private Spinner spinner,spinner_country  ;
    private SharedPreferences.Editor editor   ;
    private  String search , type,country,place ;
    /**
     * Holds "y" while a photo is required and uploaded, or "n" when no_photo is ticked; only
     * onCheckboxClicked changes it.
     */
    private  String photo_stat = "y" ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_profile_edit);
         // These extras set the database and storage path; the country extra only feeds the title,
         // and the saved record takes its country from preferences instead.
         country = getIntent().getStringExtra("country");
       search = getIntent().getStringExtra("search");
         type = getIntent().getStringExtra("type");
         setTitle(type+"("+search+" ( "+country+"))");
        checkBox = (CheckBox) findViewById(R.id.no_photo);
        linearLayout=(LinearLayout) findViewById(R.id.image_linear);

        prog =new ProgressDialog(this);
        msg =  (EditText) findViewById(R.id.n_username_profile2) ;
        key=(EditText) findViewById(R.id.key_words);
        phone =(EditText) findViewById(R.id.phone_button);
        place_txt=(EditText) findViewById(R.id.place);
        auth = FirebaseAuth.getInstance();


        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();

        storage= FirebaseStorage.getInstance().getReference();
        // All entries live under the "New" node; keepSynced keeps that node mirrored locally even
        // when no listener is attached.
        mdatabas= FirebaseDatabase.getInstance().getReference().child("New");
        mdatabas.keepSynced(true);


        image =(ImageButton)findViewById(R.id.n_profile_e) ;
        imageView=(ImageView)findViewById(R.id.n_profile_ee) ;
       spinner =(Spinner) findViewById(R.id.spinner);
        // Both spinners are only filled from string arrays; the saved record is built from the
        // text fields and intent extras, not from their selections.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.type_list2, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);


        spinner_country =(Spinner) findViewById(R.id.spinner_country);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
              R.array.type_list, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country.setAdapter(adapter2);



         save =(Button) findViewById(R.id.btn_edit);




        // Checks run in the order message, key words, phone, place, image and stop at the first
        // gap with a toast. The dialog is shown before the checks, so each failing branch must
        // dismiss it; on success save() takes over dismissing it.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String msg_=msg.getText().toString();
                final String key_=key.getText().toString();
                final String  phone_=phone.getText().toString();
                place=place_txt.getText().toString();

                prog.setMessage("Saving Data...");
                prog.show();

                if(TextUtils.isEmpty(msg_)){
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Enter Message!", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(key_)) {
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Enter Key Text !", Toast.LENGTH_SHORT).show();

                }else if(TextUtils.isEmpty(phone_)) {
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Enter Key Phone number !", Toast.LENGTH_SHORT).show();

                }else if(TextUtils.isEmpty(place)){

                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Enter the place please  !", Toast.LENGTH_SHORT).show();
                }

                    else if (im_u == null && photo_stat.equals("y")){

                    // An image is required unless no_photo is ticked; only the "y" branch of
                    // save() uploads im_u.
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Chose Image first!", Toast.LENGTH_SHORT).show();
                }
                else {
                    save();

                }





        }});


        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 // ACTION_GET_CONTENT with an image MIME type lets any picker app return an image
                 // URI, which comes back to onActivityResult under request code gallary.
                 Intent  galleryintent= new Intent(Intent.ACTION_GET_CONTENT);
                galleryintent.setType("image/*");
                startActivityForResult(galleryintent,gallary);

            }
        });


    }


    /**
     * Ticking no_photo hides the image area and sets photo_stat to "n". With "n", save() uploads
     * nothing and writes no "image" or "place" field.
     */
    public void onCheckboxClicked(View view) {
        boolean checked = ((CheckBox) view).isChecked();

        // Only the no_photo id is handled; a view with any other id changes nothing.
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
     * Expects type and search to be set, and im_u when photo_stat is "y". With no network it only
     * dismisses the dialog and shows a toast.
     */
    private void save(){


        if(iscontected()){


        // The file name is the current time in milliseconds with a random value from 0 to 1999999
        // appended as text. For example, time "5000" and ran 42 give "500042", which makes it less
        // likely that two uploads in the same millisecond share a name.
        String imagename =String.valueOf(new Date().getTime());
    Random rand = new Random();
     int ran = rand.nextInt(2000000);
        // The date is captured once when save() starts, as year, month and day joined by dots, and
        // the upload callback reuses it even if it runs later.
        final  String currentDateandTime= new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        if ( photo_stat.equals("y")) {
            StorageReference filepath = storage.child(type).child(search).child(imagename + ran);
            // The record is written only inside the success callback, so a failed upload leaves no
            // database entry; the download URL of the stored file becomes the "image" field.
            filepath.putFile(im_u).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    final String downloadUrl = taskSnapshot.getDownloadUrl().toString();
                    final String msg_ = msg.getText().toString();

                    // push() creates a child with a unique, time-ordered key under
                    // New/type/search; each field is then set by its own setValue call, so the
                    // fields arrive as separate writes.
                    DatabaseReference newPost = mdatabas.child(type).child(search).push();
                    newPost.child("msg").setValue(msg_);
                    newPost.child("image").setValue(downloadUrl);
                    newPost.child("date").setValue(currentDateandTime);
                    newPost.child("key_words").setValue(key.getText().toString());
                    newPost.child("call").setValue(phone.getText().toString());
                    // Country comes from preferences, with a fixed fallback string when no country
                    // was ever picked, rather than from the intent extra.
                    newPost.child("country").setValue(sharedpreferences.getString("country","مصر"));
                    newPost.child("place").setValue(place_txt.getText().toString());
                    prog.dismiss();
                    Intent mainIntent = new Intent(Add_new.this, Wall.class);
                    // CLEAR_TOP reuses a Wall already in the back stack and drops the activities
                    // above it; finish() then closes this form too.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("type",type);
                    mainIntent.putExtra("country",sharedpreferences.getString("country","مصر"));
                    mainIntent.putExtra("search",search);
                    startActivity(mainIntent);
                    finish();


                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The form stays open with its input intact, so pressing save again retries
                    // the whole upload.
                    prog.dismiss();
                    Toast.makeText(getApplicationContext(), "Sorry the upload failed, try again ", Toast.LENGTH_LONG).show();
                }
            });
        }
        else{
            // Same record as above with no upload, but "image" and "place" are not written.
                    final String  msg_=msg.getText().toString();

                    DatabaseReference newPost= mdatabas.child(type).child(search).push();
                    newPost.child("msg").setValue(msg_);
                    newPost.child("date").setValue(currentDateandTime);
                    newPost.child("key_words").setValue(key.getText().toString());
                    newPost.child("call").setValue(phone.getText().toString());
                    newPost.child("country").setValue(sharedpreferences.getString("country","مصر"));

                    // This branch writes without waiting for any callback, so the dialog closes
                    // and Wall opens at once.
                    prog.dismiss();
                    Intent mainIntent = new Intent(Add_new.this, Wall.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("type",type);
                    mainIntent.putExtra("country",sharedpreferences.getString("country","مصر"));
                    mainIntent.putExtra("search",search);
                    startActivity(mainIntent);
                    finish();


                }
    }else {
            prog.dismiss();
            Toast.makeText(this, "Sorry check you internet connection and try again ", Toast.LENGTH_LONG).show();


        }}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Returns true when an active network exists and is connected or connecting; a connecting
     * network also counts as online.
     */
    protected boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return  true;
        }
        return false;
    }
    /**
     * Returns exactly what isOnline() returns.
     */
    public boolean iscontected(){
        if(isOnline() ){
            return true;

        }
        else
        {
            return  false;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode ==gallary && resultCode==RESULT_OK) {
            // The crop starts from the picked URI with guidelines and a 1:1 ratio, and its result
            // arrives under CROP_IMAGE_ACTIVITY_REQUEST_CODE. A cancelled gallery pick matches
            // neither branch and changes nothing.
            CropImage.activity(data.getData())
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .start(this);

        }

        // On success the cropped file becomes im_u. On error or cancel im_u keeps its previous
        // value, which may be null; an error is shown in a toast.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {
                im_u = result.getUri();
                imageView.setImageURI(im_u);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Crop failed: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();


            }


        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
