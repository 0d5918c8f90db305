/*
 * Lets the user pick one of the distinct categories stored in the CONVERSION table of DB.db and
 * save it as a favorite. Favorites live in the "fav" string set of the "Wishlist" preferences. The
 * spinner is filled once from the database in onCreate. The list view shows the saved favorites
 * through WishListAdapter and is rebuilt after each addition. Adding a favorite, or leaving by the
 * on-screen back button, can send a LogMechanism event when online and "log" equals "1". Both ways
 * out start MainActivity and finish this activity.
 */
package in.meldavik.conversioncalculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.meldavik.conversioncalculator.adapter.WishListAdapter;
import in.meldavik.conversioncalculator.utils.ConnectionDetector;
import in.meldavik.conversioncalculator.utils.LogMechanism;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteActivity extends AppCompatActivity {
    Spinner favoriteSpinner;
    ListView favoriteListView;
    private static final String DATABASE_TABLE_NAME = "CONVERSION";
    private static final String DATABASE_NAME = "DB.db";
    /**
     * Collects every category seen in this activity's lifetime and is written back whole as "fav",
     * so it must also hold the favorites already stored.
     */
    Set<String> set = new HashSet<>();
    /**
     * Working copy of the stored favorites plus the new pick; it is replaced from preferences on
     * each add click when a stored set exists.
     */
    List<String> list = new ArrayList<>();
    List<String> fav_list;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    SQLiteDatabase myDB;
    /**
     * Set only in the add handler, so the back button's logging check sees the value from the last
     * add, or false if nothing was added.
     */
    Boolean isInternetPresent = false;
    Context context = this;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fav_list);

        cd = new ConnectionDetector(context);
        prefs = getSharedPreferences("Wishlist", Context.MODE_PRIVATE);
        edit = prefs.edit();
        // Applying an editor with no changes writes nothing; the editor is kept for the favorite
        // writes later.
        edit.apply();
        favoriteSpinner = findViewById(R.id.favoriteSpinner);
        favoriteListView = findViewById(R.id.favoriteListView);
        ImageButton addFav = findViewById(R.id.imageButton3);

        myDB = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
        Cursor result = myDB.rawQuery("SELECT distinct(category) FROM " + DATABASE_TABLE_NAME, null);
        int i = 0;
        // Sized from the row count so each distinct category fills one slot in cursor order; an
        // empty table gives an empty spinner.
        String[] catName = new String[result.getCount()];
        while (result.moveToNext()) {
            catName[i] = result.getString(result.getColumnIndex("category"));
            i++;
        }
        result.close();
        // Closed straight after reading; no later code here uses the database.
        myDB.close();

        //Spinner Adapter
        ArrayAdapter<String> customAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, catName);
        // Apply the adapter to the spinner
        customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        favoriteSpinner.setAdapter(customAdapter);

        //favoriteListView Adapter
        Set<String> wishSet= new HashSet<>(prefs.getStringSet("fav", new HashSet<String>()));
        // The stored set is first copied into a new HashSet, so the list never touches the
        // instance from getStringSet; a missing key gives an empty list, and order follows the
        // set, not insertion.
        fav_list = new ArrayList<>(wishSet);
        String[] arr = new String[fav_list.size()];
        arr = fav_list.toArray(arr);
        WishListAdapter listAdapter = new WishListAdapter(this, arr);
        favoriteListView.setAdapter(listAdapter);

        addFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Set<String> wishSet1;

                // An empty spinner has no selected item, so the click does nothing then.
                if(favoriteSpinner!=null && favoriteSpinner.getSelectedItem()!=null) {

                    wishSet1 = prefs.getStringSet("fav", null);    //getting SharedPreferences
                    if (wishSet1 != null) {
                        list = new ArrayList<>(wishSet1);   //Converting set to list
                    }
                    // Duplicates are found by exact string match against the stored favorites.
                    if(list.contains(favoriteSpinner.getSelectedItem().toString())){
                        Toast.makeText(FavoriteActivity.this, "Selected category has been already added", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        isInternetPresent = cd.isConnectingToInternet();
                        // check for Internet status
                        if (isInternetPresent) {
                            // Internet Connection is Present
                            if (prefs.getString("log", "").equals("1")) {
                                new LogMechanism(FavoriteActivity.this, "Add favorites").execute();
                            }
                        }
                        list.add(favoriteSpinner.getSelectedItem().toString());
                        System.out.println(favoriteSpinner.getSelectedItem().toString() + "=====list=====" + list.toString());
                        // Merging gives the union: stored {A} and pick B make list [A, B] and set
                        // {A, B}, which then replaces "fav".
                        set.addAll(list);
                        System.out.println(set.toArray() + "=====set=====" + set.toString());
                        edit.putStringSet("fav", set);    //storing data into SharedPreferences
                        edit.apply();
                        // apply() updates the in-memory preferences at once, so reading back here
                        // already includes the new favorite.
                        Set<String> fav_wishSet = prefs.getStringSet("fav", null);    //getting SharedPreferences
                        if(fav_wishSet!=null){
                            // This local list shadows the fav_list field, which keeps what
                            // onCreate loaded.
                            List<String> fav_list = new ArrayList<>(fav_wishSet);   //Converting set to list
                            String[] Arr = new String[fav_list.size()];
                            Arr = fav_list.toArray(Arr);
                            System.out.println("=====Arr=====" + Arr);
                            WishListAdapter listAdapter = new WishListAdapter(FavoriteActivity.this, Arr);
                            favoriteListView.setAdapter(listAdapter);
                        }
                    }
                }
            }
        });

        ImageButton back_btn= findViewById(R.id.imageButton7);
        back_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // check for Internet status
                if (isInternetPresent) {
                    // Internet Connection is Present
                    if(prefs.getString("log", "").equals("1")) {
                        new LogMechanism(FavoriteActivity.this, "Back press from Favorite").execute();
                    }
                }
                Intent mainIntent = new Intent(FavoriteActivity.this, MainActivity.class);
                // Only this exit sends the "load" extra; the system back key starts MainActivity
                // without it.
                mainIntent.putExtra("load", "0");
                startActivity(mainIntent);
                FavoriteActivity.this.finish();
            }
        });

    }

    @Override
    public void onBackPressed(){
        Intent mainIntent = new Intent(FavoriteActivity.this, MainActivity.class);
        startActivity(mainIntent);
        FavoriteActivity.this.finish();
    }
}
