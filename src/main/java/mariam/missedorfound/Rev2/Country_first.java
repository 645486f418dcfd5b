/*
 * First-run version of Country, with the same filtered list and the same stored "country" and
 * "first" values. After saving it starts lost_or_Found and finishes, so the picker does not stay
 * in the back stack.
 */
package mariam.missedorfound.Rev2;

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

public class Country_first extends AppCompatActivity {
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
                    editor.putString("country",country.getItemAtPosition(i).toString());
                    // "first" is set to "ok" in the same commit as the country, so the two values
                    // are saved together.
                    editor.putString("first", "ok");
                    editor.commit();
                    // The main screen is started only after commit has written the choice, so it
                    // can read "country" at once.
                    Intent main_intent=new Intent(Country_first.this,lost_or_Found.class);
                    startActivity(main_intent);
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
                        // ArrayAdapter's filter matches entries whose text, or any space-separated
                        // word in it, begins with the typed text regardless of case, and it runs
                        // again with the full text on every change.
                        adapter.getFilter().filter(charSequence);
                    }
                    catch (Exception e){

                        Toast.makeText(Country_first.this,e.toString(),Toast.LENGTH_SHORT).show();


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
