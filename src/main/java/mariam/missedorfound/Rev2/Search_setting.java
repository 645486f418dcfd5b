/*
 * Relays the "type" and "country" extras it was started with on to Wall, adding the tapped row's
 * text as "search". Both extras are read once in onCreate and kept in fields, so the click
 * listener can reuse them on every tap.
 */
package mariam.missedorfound.Rev2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import mariam.missedorfound.R;

/**
 * Category picker over R.array.type_list2. The tapped category opens Wall as the "search" extra,
 * beside the "type" and "country" this screen was opened with.
 */
public class Search_setting extends AppCompatActivity {
    private ListView search_list;
    private ArrayAdapter<CharSequence> adapter;
    private String type;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_setting);
        type=getIntent().getStringExtra("type");
        country=getIntent().getStringExtra("country");
        // The title joins the two extras, so "Lost" and "مصر" give "Lost(مصر)".
        setTitle(type+"("+country+")");
        search_list=(ListView)findViewById(R.id.search_list);

        // Rows follow the string array's order, one simple_list_item_1 row per entry, so a tap at
        // position i is entry i of type_list2.
        adapter=ArrayAdapter.createFromResource(this,R.array.type_list2, android.R.layout.simple_list_item_1);
        search_list.setAdapter(adapter);

        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(Search_setting.this,Wall.class);
                intent.putExtra("type", type);
                intent.putExtra("country", country);
                // The item is the resource array's CharSequence, so the extra is that entry's
                // text.
                intent.putExtra("search", search_list.getItemAtPosition(i).toString());
                startActivity(intent);
            }
        });
    }
}
