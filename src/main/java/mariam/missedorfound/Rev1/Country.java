/*
 * Shows the country list from the type_list string array, with a search box that filters it as the
 * user types. Tapping a row stores that country under "country" and sets "first" to "ok" in the
 * MOF preferences, then closes and returns to whichever screen opened this one.
 */
package mariam.missedorfound.Rev1;

import android.content.Context;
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

public class Country extends AppCompatActivity {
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

                   // getItemAtPosition reads through the adapter, so after filtering, i refers to
                   // the visible row and not to the original array index.
                   editor.putString("country",  country.getItemAtPosition(i).toString());
                   editor.putString("first","ok");
                   // commit() writes synchronously, so both values are stored before finish()
                   // closes the screen.
                   editor.commit();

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

                // Filtering runs asynchronously; ArrayAdapter keeps the entries whose text, or one
                // of whose words, starts with the typed text, ignoring case, and then refreshes
                // the list.
                adapter.getFilter().filter(charSequence);


            } catch (Exception e) {

                // A filter error is shown as its text in a toast and does not propagate.
                Toast.makeText(Country.this, e.toString(), Toast.LENGTH_SHORT).show();


            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    });

}catch (Exception e){}


    }
}
