/*
 * First-run country picker using the same list and search filter as Country. After storing
 * "country" and setting "first" to "ok" in the MOF preferences, it opens lost_or_Found and
 * finishes, so pressing back from there does not come back to this picker. Wellcom reads "first"
 * from the same file to decide whether to show a country picker again.
 */
package mariam.missedorfound.Rev1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import mariam.missedorfound.R;
import mariam.missedorfound.Rev2.lost_or_Found;

public class Country_first extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MOF";
    private ArrayAdapter<CharSequence> adapter ;
    private  SharedPreferences.Editor editor;
private ListView country;
private EditText search_text ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country);

        ActionBar actionBar = getSupportActionBar();

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor  = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();


        if (actionBar != null)
            actionBar.hide();

        search_text =(EditText)findViewById(R.id.search_txt) ;
        country =(ListView) findViewById(R.id.country_list_view) ;


        adapter =  ArrayAdapter.createFromResource(this,
                R.array.type_list, android.R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        country.setAdapter(adapter);

        country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

               try {

                   // Position i is read through the adapter, so it picks the row that is visible
                   // after filtering; commit() stores both values synchronously, before the next
                   // screen starts.
                   editor.putString("country",  country.getItemAtPosition(i).toString());
                   editor.putString("first","ok");
                   editor.commit();

                   // Going forward to lost_or_Found and then calling finish() leaves only the new
                   // screen on the stack.
                   Intent intent = new Intent(Country_first.this,lost_or_Found.class);
                   startActivity(intent);

                   finish();

               }catch (Exception e){}

            }
        });

try{
    search_text.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            try {

                // Keeps the entries whose text, or one of whose words, starts with the typed text,
                // ignoring case; a failure shows its text in a toast.
                adapter.getFilter().filter(charSequence);


            } catch (Exception e) {

                Toast.makeText(Country_first.this, e.toString(), Toast.LENGTH_SHORT).show();


            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    });

}catch (Exception e){}


    }
}
