/*
 * Lets the user change the stored country. The list shows the type_list array and the search box
 * filters it as the user types. Tapping an entry saves it under "country" in the "MOF"
 * preferences, which Add_new reads for every post, and then closes the screen.
 */
package mariam.missedorfound.Rev2;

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
    private EditText search_text;
    private ListView country;
    private ArrayAdapter<CharSequence> adapter;
    SharedPreferences sharedpreferences;
    private  SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MOF" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country);
        ActionBar bar =getSupportActionBar();
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
         editor = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE).edit();
        if(bar!=null){
            bar.hide();
        }
        search_text=(EditText)findViewById(R.id.search_txt);
        country=(ListView)findViewById(R.id.country_list_view);

        adapter=ArrayAdapter.createFromResource(this,R.array.type_list, android.R.layout.simple_list_item_1);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);

        country.setAdapter(adapter);

        country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // getItemAtPosition reads through the adapter, so after filtering, position i
                    // refers to the filtered list and the tapped text is what gets stored.
                    editor.putString("country",country.getItemAtPosition(i).toString());
                    editor.putString("first", "ok");
                    // commit writes synchronously, so the choice is saved before finish() returns
                    // to the previous screen.
                    editor.commit();
                    finish();

                }catch (Exception e){




                }
            }
        });
        try {

            search_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {



                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        // ArrayAdapter's filter matches items whose text, or any space-separated
                        // word in it, starts with the typed text, ignoring case; typing "ar" keeps
                        // entries with a word that begins with "ar".
                        adapter.getFilter().filter(charSequence);
                    }
                    catch (Exception e){

                        Toast.makeText(Country.this,e.toString(),Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
        catch (Exception e){



        }
    }


}
