/*
 * Feeds a RecyclerView with category names, one row each showing the name and a matching icon. A
 * tap on a row saves that name under the key "category" in the "Category" preferences, starts
 * MainActivity and finishes the hosting activity. The context passed in must be an Activity,
 * because the click handler casts it to one in order to finish it.
 */
package in.meldavik.conversioncalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.meldavik.conversioncalculator.MainActivity;
import in.meldavik.conversioncalculator.R;

public class LeftMenuListAdapter extends RecyclerView.Adapter<LeftMenuListAdapter.ViewHolder> {

    /**
     * Looks up the row's clickable container, title and icon once per inflated row, so binding
     * only has to set their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle;
        public ImageView img;
        RelativeLayout lv;

        public ViewHolder(View v) {
            super(v);
            lv = v.findViewById(R.id.lvlayout);
            txtTitle = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.imageView13);
        }

    }
    Context context;
    String[] value;
    /**
     * Hold the most recently created row and holder; each onCreateViewHolder call overwrites them.
     */
    View lastView;
    ViewHolder lastViewHolder;
    LayoutInflater inflater;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;

    public LeftMenuListAdapter(Context context, String[] value) {
        this.context = context;
        this.value = value;
        // ListAdapter opens the same private preference file and writes the same key, so either
        // menu changes the one stored category.
        prefs = context.getSharedPreferences("Category", Context.MODE_PRIVATE);
        edit = prefs.edit();
        edit.apply();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent so its layout params apply, but not attached, because
        // RecyclerView attaches rows itself.
        lastView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        lastViewHolder  = new ViewHolder(lastView);
        return lastViewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

            // The listener is set again on every bind and captures this bind's position. It
            // replaces the listener left from the row's previous use.
            holder.lv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. The category is therefore already stored when MainActivity
                    // starts in this process.
                    edit.putString("category", value[position]);
                    edit.apply();
                    Intent i = new Intent(context, MainActivity.class);
                    context.startActivity(i);
                    ((Activity) context).finish();
                }
            });
            holder.txtTitle.setText(value[position]);
            // Picks the icon by exact, case-sensitive match on the name. A name outside these
            // twelve sets no image here.
            if(value[position].equals("Temperature"))
                holder.img.setImageResource(R.drawable.temp);
            else if(value[position].equals("Speed"))
            holder.img.setImageResource(R.drawable.speed);
            else if(value[position].equals("Area"))
            holder.img.setImageResource(R.drawable.area);
            else if(value[position].equals("Length"))
            holder.img.setImageResource(R.drawable.length);
            else if(value[position].equals("Weight"))
            holder.img.setImageResource(R.drawable.weight);
            else if(value[position].equals("Volume"))
            holder.img.setImageResource(R.drawable.volume);
            else if(value[position].equals("Time"))
            holder.img.setImageResource(R.drawable.time);
            else if(value[position].equals("Currency"))
            holder.img.setImageResource(R.drawable.currency);
            else if(value[position].equals("Angle"))
            holder.img.setImageResource(R.drawable.angle);
            else if(value[position].equals("Data"))
            holder.img.setImageResource(R.drawable.data);
            else if(value[position].equals("Force"))
            holder.img.setImageResource(R.drawable.force);
            else if(value[position].equals("Mileage"))
            holder.img.setImageResource(R.drawable.mileage);
    }

    @Override
    public int getItemCount() {
        // One row per name. The array is kept as passed in, not copied.
        return value.length;
    }

}
