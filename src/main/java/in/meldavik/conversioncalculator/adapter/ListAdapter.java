/*
 * Supplies a ListView with category rows. Each row shows a category name with its icon, and a tap
 * stores that name under "category" in the "Category" preferences, starts MainActivity and
 * finishes the current activity. Rows are built in getView from the name array, and the click
 * handler captures each row's position. The context must be an Activity, because the handler casts
 * it to one to finish it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.meldavik.conversioncalculator.MainActivity;
import in.meldavik.conversioncalculator.R;

public class ListAdapter extends BaseAdapter {

    String[] value;
    LayoutInflater inflater;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;


    public ListAdapter(Context context, String[] value) {
        this.context = context;
        this.value = value;
        // Same preference file and key as LeftMenuListAdapter, so both menus drive one stored
        // category.
        prefs = context.getSharedPreferences("Category", Context.MODE_PRIVATE);
        edit = prefs.edit();
        edit.apply();

    }

    @Override
    public int getCount() {
        // The name array alone sets the row count. Rows read their name from value by position
        // rather than through getItem.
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
        // The inflater is fetched from the context on each call and kept in the field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call. Passing parent supplies layout params without
        // attaching the row.
        View vi = inflater.inflate(R.layout.list_item, parent, false);

        RelativeLayout lv = vi.findViewById(R.id.lvlayout);
        // position is final so the anonymous listener can capture it, and each row's tap stores
        // its own name.
        lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() makes the change visible in memory at once, before MainActivity is
                // started below.
                edit.putString("category", value[position]);
                edit.apply();
                Intent i = new Intent(context, MainActivity.class);
                context.startActivity(i);
                ((Activity) context).finish();
            }
        });
        TextView text = vi.findViewById(R.id.title);
        ImageView image = vi.findViewById(R.id.imageView13);
        text.setText(value[position]);
        // Same twelve exact, case-sensitive name checks as the RecyclerView adapter. Any other
        // name sets no image here.
        if(value[position].equals("Temperature"))
            image.setImageResource(R.drawable.temp);
        else if(value[position].equals("Speed"))
            image.setImageResource(R.drawable.speed);
        else if(value[position].equals("Area"))
            image.setImageResource(R.drawable.area);
        else if(value[position].equals("Length"))
            image.setImageResource(R.drawable.length);
        else if(value[position].equals("Weight"))
            image.setImageResource(R.drawable.weight);
        else if(value[position].equals("Volume"))
            image.setImageResource(R.drawable.volume);
        else if(value[position].equals("Time"))
            image.setImageResource(R.drawable.time);
        else if(value[position].equals("Currency"))
            image.setImageResource(R.drawable.currency);
        else if(value[position].equals("Angle"))
            image.setImageResource(R.drawable.angle);
        else if(value[position].equals("Data"))
            image.setImageResource(R.drawable.data);
        else if(value[position].equals("Force"))
            image.setImageResource(R.drawable.force);
        else if(value[position].equals("Mileage"))
            image.setImageResource(R.drawable.mileage);
        return vi;
    }
}
