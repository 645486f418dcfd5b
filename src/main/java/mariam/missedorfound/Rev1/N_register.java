/*
 * Obtains the FirebaseAuth instance, the database root reference and a progress dialog in
 * onCreate; it sets no content view and attaches no listeners, so the screen shows nothing of its
 * own.
 */
package mariam.missedorfound.Rev1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class N_register extends AppCompatActivity  {

    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseAuth.AuthStateListener authStateListener;
    private DatabaseReference mdatabas;
    private EditText  inputusername , inputEmail, inputPassword;
    private Button sigunup;
    private  Activity activity = this;
    private  String TAG = "TAG";
    private static final int RC_SIGN_IN =  123;
    private ProgressDialog prog ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth = FirebaseAuth.getInstance();
        // This is the database root reference, whereas Add_new works under the "New" child.
        mdatabas = FirebaseDatabase.getInstance().getReference();


         prog = new ProgressDialog(this);


    }

}
