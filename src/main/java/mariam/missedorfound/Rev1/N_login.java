/*
 * Phone-number login screen. onCreate hides the action bar and finishes straight away if
 * FirebaseAuth already has a signed-in user. Otherwise the login button runs checkuserin(), and
 * sig() opens N_register.
 */
package mariam.missedorfound.Rev1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import mariam.missedorfound.R;

public class N_login extends AppCompatActivity {
    private  final  int goggleint= 5;
    private EditText number;
    private Button btnLogin;
    private ProgressDialog progressDialog;

    private FirebaseAuth auth;

    private FirebaseUser currentUser;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_login);

        ActionBar actionBar =getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();


        auth=FirebaseAuth.getInstance();
        if(auth.getCurrentUser()!= null){
            // finish() only schedules the close; the rest of onCreate still runs and sets up the
            // views.
            finish();


        }

        progressDialog = new ProgressDialog(this);

        number=(EditText)findViewById(R.id.input_number_n);

        btnLogin =(Button)findViewById(R.id.btn_login_n);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkuserin();

            }
        });



    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    public void sig(View view) {
        // Registration opens on top of this screen, so coming back from it returns here.
        startActivity(new Intent(this, N_register.class));
    }

    /**
     * Signs in the typed phone number and closes, back to the screen that opened this one.
     */
    private void checkuserin() {
        String phone=number.getText().toString();
        // An empty number stops here with a toast, and the screen stays open for another try.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(),"Enter your phone number !",Toast.LENGTH_SHORT).show();
            return;
        }
        currentUser=auth.signInWithPhoneNumber(phone);
        finish();
    }
}
