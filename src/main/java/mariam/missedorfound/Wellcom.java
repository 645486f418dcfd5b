/*
 * Splash screen that shows the wellcom layout and waits 1400 ms on a background thread. It then
 * opens Country_first if no country has been chosen yet, or lost_or_Found otherwise, and finishes.
 */
package mariam.missedorfound;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import mariam.missedorfound.Rev2.Country_first;
import mariam.missedorfound.Rev2.lost_or_Found;

public class Wellcom extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MOF" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellcom);

        ActionBar actionBar = getSupportActionBar();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        if (actionBar != null)
            actionBar.hide();


        Thread thread = new Thread() {
            @Override
            public void run() {
                // Any exception, including an interrupted sleep, is caught and ignored, which
                // leaves the splash open with no navigation.
                try {
                    sleep(1400);


                    // The "no" default covers a missing key; the country pickers set "first" to
                    // "ok", so any stored value other than "no" skips the picker.
                    if (sharedpreferences.getString("first","no").equals("no")) {
                        Intent intent = new Intent(getBaseContext(), Country_first.class);
                        startActivity(intent);
                    }
                    else {

                        Intent intent = new Intent(Wellcom.this, lost_or_Found.class);
                        startActivity(intent);
                    }

                    finish();


                } catch (Exception ex) {

                }

            }
        };




    thread.start();

    }
}
