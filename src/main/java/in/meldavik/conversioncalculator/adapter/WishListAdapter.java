/*
 * Lists saved favorite names, each row with a delete button, backed by the "fav" string set in the
 * "Wishlist" preferences. A delete rebuilds the set from the current array minus the tapped name
 * and saves it. It then starts FavoriteActivity and finishes the current one instead of changing
 * this adapter in place. update swaps in a new array and asks the list to redraw, and the context
 * must be an Activity because the delete handler casts it.
 */
package in.meldavik.conversioncalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import in.meldavik.conversioncalculator.FavoriteActivity;
import in.meldavik.conversioncalculator.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WishListAdapter extends BaseAdapter {
    /**
     * Receives the remaining names on delete and is the collection stored under "fav".
     */
    Set<String> set = new HashSet<String>();
    List<String> list;
    Context context;
    LayoutInflater inflater;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    String[] value;

    public WishListAdapter(Context context, String[] value) {
        this.context = context;
        this.value = value;
        prefs = context.getSharedPreferences("Wishlist", Context.MODE_PRIVATE);
        edit = prefs.edit();
        edit.apply();
    }

    @Override
    public int getCount() {
        return value.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new row from the row layout, with parent supplying layout params.
        View vi = inflater.inflate(R.layout.uniquelist_row, parent, false);
        TextView category = vi.findViewById(R.id.category);
        category.setText(value[position]);

        ImageButton btn = vi.findViewById(R.id.delete);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works on a copy of the array, so value itself still holds the old names after
                // the delete.
                list = new ArrayList<String>(Arrays.asList(value));
                // Removes the first entry equal to the tapped name, matching by equals rather than
                // by index.
                list.remove(value[position]);
                edit.remove("fav");
                edit.apply();
                set.addAll(list);
                // Stored as a set, so order is not kept and equal names collapse into one entry.
                edit.putStringSet("fav", set);
                edit.apply();
                // The screen is restarted rather than this adapter being updated in place.
                Intent i = new Intent(context, FavoriteActivity.class);
                context.startActivity(i);
                ((Activity) context).finish();
            }
        });
        return vi;
    }

    public void update(String[] value)
    {
        this.value = value;
        // Makes the attached list call getCount and getView again for the new array.
        notifyDataSetChanged();
    }

}
