/*
 * Shows a start screen whose three bouncing buttons each open Search_setting with a report type
 * and the user's country. The country comes from the private "MOF" preferences, falling back to a
 * fixed default string when no "country" key is stored. The same value is shown in the title each
 * time the screen resumes. The settings menu item opens the Country screen, and leaving with Back
 * takes two presses within two seconds.
 */
package mariam.missedorfound.Rev2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import mariam.missedorfound.R;

public class lost_or_Found extends AppCompatActivity {


    private Button founded, lost, stolen;
    private Animation animation;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MOF";
    private SharedPreferences.Editor editor;
    private Menu menu;
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.missorfound);
        getSupportActionBar();
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
        founded = (Button) findViewById(R.id.founded_btn);
        lost = (Button) findViewById(R.id.lost_btn);
        stolen = (Button) findViewById(R.id.stolen_btn);
        // A single Animation instance is started on all three buttons, so they bounce in step.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        lost.startAnimation(animation);
        stolen.startAnimation(animation);
        founded.startAnimation(animation);

    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The country is read again on every resume rather than once in onCreate, so a stored
        // value changed elsewhere shows when this screen returns.
        setTitle("("+sharedpreferences.getString("country", "مصر")+")");
    }
    /**
     * Each public handler taking a View sends a fixed "type" extra ("Lost", "Founded" or "Stolen")
     * plus the current country; the order of putExtra calls does not matter.
     */
    public void missed(View v) {
        Intent i = new Intent(this, Search_setting.class);

        i.putExtra("type", "Lost");
        i.putExtra("country", sharedpreferences.getString("country", "مصر"));
        startActivity(i);
    }

    public void founded(View v) {
        Intent i = new Intent(this, Search_setting.class);
        i.putExtra("type", "Founded");
        i.putExtra("country", sharedpreferences.getString("country", "مصر"));
        startActivity(i);
    }

    public void stolen(View v) {
        Intent i = new Intent(this, Search_setting.class);
        i.putExtra("country", sharedpreferences.getString("country", "مصر"));
        i.putExtra("type", "Stolen");
        startActivity(i);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        this.menu=menu;
        // Returning true makes the inflated settings menu visible.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, Country.class));
            return true;
        }
        // Only action_settings is handled here; any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        // First press only arms the exit; a second press within two seconds leaves
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // After 2000 ms the flag is cleared, so a press after that gap arms the exit again instead
        // of leaving.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
