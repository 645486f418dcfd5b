/*
 * Reads type, search and country from its intent and listens on the database path New/type/search.
 * From each snapshot it rebuilds the shared posts list, keeping only the children whose "country"
 * matches. The SimpleAdapter renders that same list, so clearing it, refilling it and notifying
 * the adapter is what refreshes the screen. The add button branches on sign-in state and forwards
 * the three extras to Add_new. The listener added in onCreate is removed in onDestroy.
 */
package mariam.missedorfound.Rev2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

import mariam.missedorfound.R;
import mariam.missedorfound.Rev1.N_login;

/**
 * The posts stored under "New"/type/search whose "country" is the given one, with their image and
 * text. The list follows the database, so a post added while this screen is open shows up.
 */
public class Wall extends AppCompatActivity {
    private ListView wall;
    private Button add;
    private DatabaseReference mdatabas;
    private ValueEventListener listener;
    private FirebaseAuth auth;
    private SimpleAdapter adapter;
    /**
     * This is the one list the adapter was built on; assigning a new list instead of clearing this
     * one would leave the adapter showing the old rows.
     */
    private final ArrayList<HashMap<String, Object>> posts = new ArrayList<>();

    private String country;
    private String search;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall);
        country=getIntent().getStringExtra("country");
        search=getIntent().getStringExtra("search");
        type=getIntent().getStringExtra("type");
        setTitle(type+"("+search+" ( "+country+"))");
        auth=FirebaseAuth.getInstance();
        wall=(ListView)findViewById(R.id.wall_list);
        add=(Button)findViewById(R.id.add_post);

        // SimpleAdapter shows the "image" link in the ImageView through setImageURI.
        adapter=new SimpleAdapter(this, posts, R.layout.wall_item,
                new String[]{"image", "msg", "place", "call", "date"},
                new int[]{R.id.post_image, R.id.post_msg, R.id.post_place, R.id.post_call, R.id.post_date});
        wall.setAdapter(adapter);

        mdatabas=FirebaseDatabase.getInstance().getReference().child("New").child(type).child(search);
        listener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each call delivers the whole subtree, so the list is emptied first; appending
                // instead would repeat rows already shown.
                posts.clear();
                for (DataSnapshot post : dataSnapshot.getChildren()) {
                    // The extra's equals compares it with whatever object is stored, and a post
                    // with no "country" child yields null and is skipped. Example: posts with
                    // countries مصر, قطر and مصر, viewed with country مصر, give two rows.
                    if (country.equals(post.child("country").getValue())) {
                        HashMap<String, Object> row=new HashMap<>();
                        // Every child of the post is copied under its own key, so a row map also
                        // holds keys the adapter never binds, such as "country".
                        for (DataSnapshot field : post.getChildren()) {
                            row.put(field.getKey(), field.getValue());
                        }
                        posts.add(row);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        mdatabas.addValueEventListener(listener);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add_new stores the signed-in user's phone number, so nobody signed in logs in first.
                if (auth.getCurrentUser()==null) {
                    startActivity(new Intent(Wall.this, N_login.class));
                    return;
                }
                Intent intent=new Intent(Wall.this, Add_new.class);
                intent.putExtra("type", type);
                intent.putExtra("search", search);
                intent.putExtra("country", country);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the database would keep calling a listener that holds this activity and its
        // adapter after the screen is gone.
        mdatabas.removeEventListener(listener);
    }
}
