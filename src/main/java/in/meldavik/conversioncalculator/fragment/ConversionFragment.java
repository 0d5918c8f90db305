package in.meldavik.conversioncalculator.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import in.meldavik.conversioncalculator.MainActivity;
import in.meldavik.conversioncalculator.R;
import in.meldavik.conversioncalculator.api.JSONParser;
import in.meldavik.conversioncalculator.utils.ConnectionDetector;
import in.meldavik.conversioncalculator.utils.CurrencyToWords;
import in.meldavik.conversioncalculator.utils.EURtoWords;
import in.meldavik.conversioncalculator.utils.INRMetric;
import in.meldavik.conversioncalculator.utils.INRtoWords;
import in.meldavik.conversioncalculator.utils.LengthToWords;
import in.meldavik.conversioncalculator.utils.LogMechanism;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Every widget and the database handle are kept in fields so the many anonymous listeners and the
 * inner classes can share them; all of this code runs on the UI thread except
 * Update.doInBackground.
 */
public class ConversionFragment extends Fragment {

   /**
    * The inflated root is stored in a static field, so a newer instance's onCreateView overwrites
    * it; the same holds for calc and keyboardLayout, which backKeyWord reaches without an
    * instance.
    */
   static View view;
   /**
    * Labels for the unit buttons. Slot 0 holds a placeholder, "All" for ordinary categories and
    * "update" for Currency, and slots 1 onward hold the distinct from_unit values read in
    * onCreateView.
    */
   String[] array;
   /**
    * Fill position for array while the from_unit cursor is read; the button loop later declares
    * its own local k, which shadows this field.
    */
   int k;
   Context context;

   /**
    * Prompt shown in the output view whenever there is no result; it holds HTML bold tags, so
    * every use passes it through Html.fromHtml.
    */
   String str_op = "Drag and drop the units to <b>From</b> and <b>To</b> fields";
   /**
    * textview is never added to the layout; it is styled in onCreateView and used as a holder for
    * messages handed to showDialog. from and to are the drop targets, input is the expression
    * field, output is the result line and text is the words line.
    */
   TextView textview, tv_ls, tv_ls1, from, to, text, output;
/**
 * prefs is the "Category" file holding the "category" and "Metric" keys; wprefs is the "Wishlist"
 * file, whose "log" key must equal "1" for any LogMechanism event to be sent.
 */
SharedPreferences prefs, wprefs;
SharedPreferences.Editor edit;
   /**
    * Replaces the literal text u00b0 that unit symbols in the database carry in place of a degree
    * sign.
    */
   String DEGREE = "\u00b0";
    /**
     * Full keypad panel. It is shown while keyboardLayout is hidden and vice versa, and
     * MainActivity.selectedKeyword is set to 1 while it is open and to 0 while it is closed.
     */
    static RelativeLayout calc;
   ListView listView2;
   Toast toast;

    /**
     * btnTag is reused for each unit button created in onCreateView, so after the loop it points
     * at the last one built.
     */
    Button go, plus, minus, mul, div, dot, two, three, four, five, six, seven, eight, nine, zero, one, c, ac, openb, closeb, btnTag;
   ImageView metric;
    static RelativeLayout keyboardLayout;
   RelativeLayout all_op;
   EditText input;
   /**
    * Rows of the All results list; AllOutput clears it before every fill.
    */
   ArrayList<String> list = new ArrayList<String>();
   /**
    * Both tables live in one database file; CONVERSION is queried here by category, from_unit and
    * to_unit, while CURRENCY is created and filled by this class.
    */
   private static final String DATABASE_NAME = "DB.db";
   private static final String DATABASE_TABLE_NAME = "CONVERSION";
   /**
    * Each CURRENCY row stores one ordered pair of currencies; formula holds the rate as text, and
    * date holds the time of the refresh that wrote the row.
    */
   private static final String CURRENCY_CREATE_TABLE = "create table if not exists CURRENCY("
           + "id integer primary key autoincrement,"
           + "from_unit varchar,from_symbol varchar,to_unit varchar,to_symbol varchar,"
           + " date datetime, formula varchar)";

   /**
    * Opened at the start and closed at the end of each method that reads or writes, so no method
    * may assume it is already open.
    */
   SQLiteDatabase myDB;
    ScrollView sv;
   JSONParser jsonParser = new JSONParser();
   /**
    * Update appends the source code, then "&to=" and the target code, to form one request per
    * currency pair.
    */
   String rate_url = "https://currency-exchange.p.rapidapi.com/exchange?q=0.1&from=";
   String category;
   ConnectionDetector cd;
   /**
    * Refreshed by cd.isConnectingToInternet before most log calls; the Go button and AllOutput
    * read it without refreshing, so they see the result of the last check.
    */
   Boolean isInternetPresent = false;

   /**
    * Builds the whole screen in one pass. It reads preferences, prepares or fetches currency
    * rates, wires the keypad toggles and the metric dialog, reads the unit names, lays out the
    * unit buttons, attaches the drop targets and keypad keys, and wires the recompute paths.
    * Listeners created here run only after the method returns, so they can rely on fields assigned
    * further down, such as calc.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

      view = inflater.inflate(R.layout.conversion, container, false);

       // context is the host activity; the button layout later casts it to Activity to read the
       // screen width.
       context = getActivity();
      prefs = getActivity().getSharedPreferences("Category", Context.MODE_PRIVATE);
      // This first apply commits nothing, since no change is pending yet; the editor stays in edit
      // for later writes to "category" and "Metric".
      edit = prefs.edit();
      edit.apply();
      wprefs = getActivity().getSharedPreferences("Wishlist", Context.MODE_PRIVATE);
      // Used to decide whether to log events and whether a currency refresh can start.
      cd = new ConnectionDetector(context);
      textview = new TextView(context);
      // The toast is given its duration and gravity here; messages in this class are shown through
      // showDialog.
      toast=new Toast(context);
        textview.setPadding(10, 10, 10, 10);
        textview.setBackgroundColor(Color.BLACK);
        textview.setTextColor(Color.WHITE);
       Typeface fontFamily =
               ResourcesCompat.getFont(context, R.font.sfui_display_regular);
        textview.setTypeface(fontFamily);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
      tv_ls = view.findViewById(R.id.tv_ls);
      tv_ls1 = view.findViewById(R.id.tv_ls1);
      from = view.findViewById(R.id.textView3);
      to = view.findViewById(R.id.textView4);
      all_op = view.findViewById(R.id.all_output);
      text = view.findViewById(R.id.textView8);
      output = view.findViewById(R.id.textView2);
      input=view.findViewById(R.id.editText);
      metric = view.findViewById(R.id.button23);
      text.setMovementMethod(new ScrollingMovementMethod());
      // With no stored category the screen defaults to "Angle" and writes it back, so category is
      // never empty below.
      if (prefs.getString("category", "").equals("")) {
         edit.putString("category", "Angle");
         edit.apply();
      }
      category = prefs.getString("category", "");

      // Only the flag is chosen here. OtherCategory and AllOutput read the same "Metric" key on
      // each call to pick a number locale, and they default to en_US exactly as the flag does when
      // the key is empty or holds another value.
      if (prefs.getString("Metric", "").equals("en_US")) {
         metric.setImageResource(R.drawable.usa_flag);
      } else if (prefs.getString("Metric", "").equals("en_IN")) {
         metric.setImageResource(R.drawable.indian_flag);
      } else if (prefs.getString("Metric", "").equals("de_DE")) {
         metric.setImageResource(R.drawable.euro_flag);
      } else {
         metric.setImageResource(R.drawable.usa_flag);
      }
      // Currency formatting follows the target currency rather than the metric, so the metric
      // button is hidden for this category.
      if (category.equals("Currency")) {
          metric.setVisibility(View.INVISIBLE);
         myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                 Context.MODE_PRIVATE, null);
          // Creating the table when it is absent lets the SELECT below run on a first launch, when
          // it returns zero rows.
          myDB.execSQL(CURRENCY_CREATE_TABLE);
         Cursor c = myDB.rawQuery("SELECT * FROM CURRENCY", null);
         // The dates are collected only to test the last row and to show the first one; the
         // database is closed before any refresh starts, because Update opens its own handle.
         if (c != null) {
            int count = c.getCount();
            String[] date = new String[count];
            int i = 0;
            while (c.moveToNext()) {
               date[i] = c.getString(c.getColumnIndex("date"));
               i++;
            }
            c.close();
            myDB.close();
            // Cached rates are trusted only when a full refresh is present: Update writes 90 rows,
            // ten currencies each paired with the other nine. With 90 rows and a non-empty date in
            // the last one, the label is shown and no request is made; with 40 rows left by an
            // earlier run, a new fetch starts.
            if (!(count == 0) && (count >= 90) && !(date[count - 1].equals(""))) {

               // All rows of one refresh share a single timestamp, so the first row's date stands
               // for the whole table.
               tv_ls.setText("Last updated: " + date[0]);
               // Index 7 of this text is the third of the four spaces after "Click"; the span from
               // 7 to 8 draws the reload icon there, with a space kept on each side.
               SpannableStringBuilder cs = new SpannableStringBuilder("Click    to update currency rates");

               Drawable b = getContext().getResources().getDrawable(R.drawable.reload_symb);
               // The icon is a square 1.25 times the label's text size, so a 40 px text size gives
               // a 50 px icon.
               int size = (int) (tv_ls1.getTextSize() * 1.25);
               b.setBounds(0, 0, size, size);
               cs.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BASELINE), 7, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
               tv_ls1.setText(cs, TextView.BufferType.SPANNABLE);


            } else {
               // Without a full cache, rates are fetched at once when a connection exists.
               // Otherwise the user is told, and currency conversions fail until rates arrive,
               // because the rate lookup finds no row.
               isInternetPresent = cd.isConnectingToInternet();
               if (isInternetPresent) {
                  Update up = new Update();
                   up.execute(category);
               } else {
                   textview.setText("Please enable internet to load currency rates");
                   showDialog(textview.getText().toString());
               }
            }

         }

      } else {
         metric.setVisibility(View.VISIBLE);
      }
       // The collapsed bar opens the keypad; the visibility check makes a tap while it is already
       // open do nothing.
       keyboardLayout = view.findViewById(R.id.keyboardLayout);
       keyboardLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isInternetPresent = cd.isConnectingToInternet();
               // Every logging site in this class uses the same gate: a live connection and the
               // "log" preference set to "1".
               if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                   LogMechanism log = new LogMechanism(context, "Keyboard opens");
                   log.execute();
               }
               if (calc.getVisibility() == View.GONE) {
                   MainActivity.selectedKeyword=1;
                   keyboardLayout.setVisibility(View.GONE);
                   calc.setVisibility(View.VISIBLE);
               }
           }
       });
       // Closing path for the keypad; it reverses the opening steps, restoring keyboardLayout and
       // setting selectedKeyword back to 0.
       RelativeLayout layoutKeypad = view.findViewById(R.id.relativeLayout8);
       layoutKeypad.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isInternetPresent = cd.isConnectingToInternet();
               if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                   LogMechanism log = new LogMechanism(context, "Keyboard closed");
                   log.execute();
               }
               if (calc.getVisibility() == View.VISIBLE) {
                   calc.setVisibility(View.GONE);
                   keyboardLayout.setVisibility(View.VISIBLE);
                   MainActivity.selectedKeyword=0;
               }
           }
       });
       ImageButton imageButton5,imageButton6;
       // imageButton5 closes the keypad and imageButton6 opens it, with the same visibility checks
       // as the two layout listeners above.
       imageButton5=view.findViewById(R.id.imageButton5);
       imageButton6=view.findViewById(R.id.imageButton6);
       imageButton5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isInternetPresent = cd.isConnectingToInternet();
               if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                   LogMechanism log = new LogMechanism(context, "Keybord closed");
                   log.execute();
               }
               if (calc.getVisibility() == View.VISIBLE) {
                   calc.setVisibility(View.GONE);
                   MainActivity.selectedKeyword=0;
                   keyboardLayout.setVisibility(View.VISIBLE);
               }
           }
       });
       imageButton6.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               isInternetPresent = cd.isConnectingToInternet();
               if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                   LogMechanism log = new LogMechanism(context, "Keybord opens");
                   log.execute();
               }
               if (calc.getVisibility() == View.GONE) {
                   MainActivity.selectedKeyword=1;
                   keyboardLayout.setVisibility(View.GONE);
                   calc.setVisibility(View.VISIBLE);
               }
           }
       });
      // The metric dialog offers three number styles. Each choice is stored under "Metric", reruns
      // the current conversion so the output uses the new locale at once, and swaps the flag
      // image; picking the style already stored only dismisses the dialog.
      metric.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            final Dialog dialog = new Dialog(context);
            // The title bar is removed before setContentView, because requestWindowFeature must
            // come before content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_border);
            dialog.setContentView(R.layout.custom_dialog);
            dialog.setCancelable(true);
            TextView usa_metric;
            TextView indian_metric;
            TextView euro_metric;
            usa_metric = dialog.findViewById(R.id.textView15);
            indian_metric = dialog.findViewById(R.id.textView16);
            euro_metric = dialog.findViewById(R.id.textView17);

            indian_metric.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  // Stores en_IN; OtherCategory then formats with Locale("en", "IN") and spells
                  // words with INRMetric.
                  if (!prefs.getString("Metric", "").equals("en_IN")) {
                     edit.putString("Metric", "en_IN");
                     edit.apply();
                     isInternetPresent = cd.isConnectingToInternet();
                     if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                        LogMechanism log = new LogMechanism(context, "Indian metric selected");
                        log.execute();
                     }
                     // The recompute runs only when the input holds something other than
                     // whitespace; otherwise the output goes back to the prompt and the words line
                     // is hidden.
                     if(!(input.getText().toString().trim().length()==0)){
                        try {
                           // Same guard chain as the input watcher: both units must be set and
                           // must differ, an "All" target lists every unit through AllOutput, and
                           // other targets go to the currency or the general converter by
                           // category. If either unit is still empty, nothing changes.
                           if (!(from.getText().toString().equals("")) && !(to
                                   .getText().toString().equals(""))) {
                              if (!from
                                      .getText()
                                      .toString()
                                      .equals(to.getText()
                                              .toString())) {
                                 if (!(to.getText().toString().equals("All"))) {
                                    if (category.equals("Currency")) {
                                       CurrencyCategory();
                                    } else {
                                       OtherCategory();
                                    }

                                 } else {
                                    AllOutput();
                                 }
                              } else {
                                  // Equal units give no conversion; the user is told, and the
                                  // prompt returns.
                                  textview.setText("Check the From and To Units");
                                  showDialog(textview.getText().toString());
                                  output.setText(Html.fromHtml(str_op));
                              }
                           }

                        } catch (Exception e) {
                           // Any exception on this path resets the result area rather than leaving
                           // half-updated text.
                           output.setText(Html.fromHtml(str_op));
                           text.setText("");
                           text.setVisibility(View.GONE);
                           e.printStackTrace();
                        }
                     } else{
                        output.setText(Html.fromHtml(str_op));
                        text.setText("");
                        text.setVisibility(View.GONE);
                     }

                     // The flag changes only when a new metric was stored, and only after the
                     // recompute.
                     metric.setImageResource(R.drawable.indian_flag);

                  }
                  // Dismissed in every case, including when the chosen metric was already active.
                  dialog.dismiss();
               }
            });
            euro_metric.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  // Stores de_DE; in OtherCategory this switches the decimal mark of the output
                  // line to a comma.
                  if (!prefs.getString("Metric", "").equals("de_DE")) {
                     edit.putString("Metric", "de_DE");
                     edit.apply();
                     isInternetPresent = cd.isConnectingToInternet();
                     if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                        LogMechanism log = new LogMechanism(context, "Euro metric selected");
                        log.execute();
                     }
                     if(!(input.getText().toString().trim().length()==0)){
                        try {
                           if (!(from.getText().toString().equals("")) && !(to
                                   .getText().toString().equals(""))) {
                              if (!from
                                      .getText()
                                      .toString()
                                      .equals(to.getText()
                                              .toString())) {
                                 if (!(to.getText().toString().equals("All"))) {

                                    if (category.equals("Currency")) {
                                       CurrencyCategory();
                                    } else {
                                       OtherCategory();
                                    }
                                 } else {
                                    AllOutput();
                                 }
                              } else {

                                 textview.setText("Check the From and To Units");
                                 showDialog(textview.getText().toString());
                                 output.setText(Html.fromHtml(str_op));

                              }
                           }

                        } catch (Exception e) {
                           output.setText(Html.fromHtml(str_op));
                           text.setText("");
                           text.setVisibility(View.GONE);
                           e.printStackTrace();
                        }
                     } else{
                           output.setText(Html.fromHtml(str_op));
                           text.setText("");
                           text.setVisibility(View.GONE);
                        }


                     metric.setImageResource(R.drawable.euro_flag);

                  }
                  dialog.dismiss();
               }
            });
            usa_metric.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  // Stores en_US, the same locale that is used when the key is empty.
                  if (!prefs.getString("Metric", "").equals("en_US")) {
                     edit.putString("Metric", "en_US");
                     edit.apply();
                     isInternetPresent = cd.isConnectingToInternet();
                     if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                        LogMechanism log = new LogMechanism(context, "International metric selected");
                        log.execute();
                     }
                     if(!(input.getText().toString().trim().length()==0)){
                        try {
                           if (!(from.getText().toString().equals("")) && !(to
                                   .getText().toString().equals(""))) {
                              if (!from
                                      .getText()
                                      .toString()
                                      .equals(to.getText()
                                              .toString())) {
                                 if (!(to.getText().toString().equals("All"))) {

                                    if (category.equals("Currency")) {
                                       CurrencyCategory();
                                    } else {
                                       OtherCategory();
                                    }
                                 } else {
                                    AllOutput();
                                 }
                              } else {

                                 textview.setText("Check the From and To Units");
                                 showDialog(textview.getText().toString());
                                 output.setText(Html.fromHtml(str_op));

                              }
                           }

                        } catch (Exception e) {
                           output.setText(Html.fromHtml(str_op));
                           text.setText("");
                           text.setVisibility(View.GONE);
                           e.printStackTrace();
                        }
                     }  else{
                        output.setText(Html.fromHtml(str_op));
                        text.setText("");
                        text.setVisibility(View.GONE);
                     }
                     metric.setImageResource(R.drawable.usa_flag);

                  }
                  dialog.dismiss();
               }
            });
            // The three choice listeners are wired before show, and each one dismisses this same
            // dialog instance.
            dialog.show();

         }
      });
      sv = view.findViewById(R.id.sv);
       // Reopened because the currency branch above closes its handle; the distinct from_unit
       // values for the current category become the button labels.
       myDB = getActivity().openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
      Cursor cursor = myDB.rawQuery("SELECT distinct(from_unit) FROM "
              + DATABASE_TABLE_NAME + " where category = ?", new String[]{category}, null);

      // The array is one longer than the row count so that slot 0 can hold the placeholder; with 5
      // distinct units it has length 6, and slots 1 to 5 are filled in cursor order.
      if (cursor != null) {
         if (!category.equals("Currency")) {
            array = new String[cursor.getCount() + 1];
            array[0] = "All";
            k = 1;
         } else {
            array = new String[cursor.getCount() + 1];
            // For Currency, slot 0 becomes the reload button instead of "All".
            array[0] = "update";
            k = 1;
         }
         // k starts at 1, so the placeholder in slot 0 is never overwritten.
         while (cursor.moveToNext()) {
             array[k] = cursor.getString(cursor
                     .getColumnIndex("from_unit"));
             k++;
         }
         cursor.close();
      }
      myDB.close();
      ImageButton back2;
      back2=view.findViewById(R.id.button21);
      // The back arrow leaves the All results panel. It hides the panel and clears both units and
      // the input, so the next conversion starts from an empty screen; clearing the input also
      // fires the watcher, which shows the prompt.
      back2.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Back from All results");
               log.execute();
            }
            if(all_op.getVisibility()==View.VISIBLE){
               all_op.setVisibility(View.GONE);
               output.setText(Html.fromHtml(str_op));
               text.setText("");
                text.setVisibility(View.GONE);
                from.setText("");
                to.setText("");
                input.setText("");
            }
         }
      });
       final LinearLayout layoutTags = view.findViewById(R.id.linear_layout_tags);
       layoutTags.setOrientation(LinearLayout.VERTICAL);
       // With more than four labels, the row count is the label count divided by three, rounded
       // up; with four or fewer, there is one row. Each row still takes up to four buttons, so 7
       // labels give 3 rows filled with 4, 3 and 0 buttons; the k<noOfBtns test stops placement
       // once every label is used.
       int noOfBtns = array.length;
       //Number row and columns in scrollview layout
       int rows = 1;
       if (noOfBtns > 4) {
           if (noOfBtns % 3 == 0) {
               rows = noOfBtns / 3;
           } else {
               rows = noOfBtns / 3;
               rows += 1;
           }
       }
       //Dynamically create button tags
       int k = 0;
       for (int i = 0; i < rows; i++) {
           //create tag row dynamically

           LinearLayout tagRow = new LinearLayout(context);
           tagRow.setGravity(Gravity.CENTER);
           tagRow.setLayoutParams(new LinearLayout.LayoutParams(
                   LinearLayout.LayoutParams.MATCH_PARENT,
                   LinearLayout.LayoutParams.WRAP_CONTENT));

           //Each row holds up to four buttons
           for (int j = 0; j < 4; j++) {
               //create tag dynamically
              if(k<noOfBtns) {
                  // Each label gets its own button; btnTag holds only the current one while it is
                  // configured.
                  btnTag = new Button(context);

                  Typeface myCustomFont = ResourcesCompat.getFont(context, R.font.sfui_display_medium);
                  btnTag.setTypeface(myCustomFont);
                  btnTag.setGravity(Gravity.CENTER);
                  btnTag.setPadding(20, 20, 20, 20);
                  // Buttons are square and one fifth of the screen width, so a 1080 px wide screen
                  // gives 216 by 216 px buttons, and four fit in a row with space left over.
                  int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
                  width = width / 5;
                  int height = width;
                  // Weight 0 keeps the fixed width instead of stretching the button across the
                  // row.
                  btnTag.setLayoutParams(new LinearLayout.LayoutParams(width, height, 0));
                  // The "update" placeholder becomes a reload button with no text; its tag records
                  // the background drawable id, which the listener choice below compares against.
                  if (array[k].equals("update")) {
                      btnTag.setTag(R.drawable.reload_btn);
                      btnTag.setBackgroundResource(R.drawable.reload_btn);
                      btnTag.setText("");
                  } else {
                      btnTag.setTag(R.drawable.btns);
                      btnTag.setBackgroundResource(R.drawable.btns);

                      btnTag.setTypeface(myCustomFont);
                      btnTag.setText(array[k]);

                  }
                  btnTag.setAllCaps(false);
                  btnTag.setTextSize(10);
                  // Ids count from 1 across rows of four, so row 1, column 2 gives 2 + 1 + 4 = 7.
                  // Both branches give the same value, since for row 0 the formula reduces to j +
                  // 1; a dropped unit's id is copied into the target's tag.
                  if (i > 0) {
                      btnTag.setId(j + 1 + (i * 4));
                  } else {
                      btnTag.setId(j + 1);
                  }
                  // Unit buttons start a drag on touch; the reload button instead asks for
                  // confirmation and then runs Update.
                  try {
                      if (!btnTag.getTag().equals(R.drawable.reload_btn))
                          btnTag.setOnTouchListener(new ChoiceTouchListener());
                      else {
                          btnTag.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // Only the Yes branch fetches. It checks the connection at click
                                  // time, and Update replaces all cached rates and then clears the
                                  // current conversion.
                                  AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                  builder.setIcon(R.mipmap.ic_launcher);
                                  builder.setTitle("Do you want update currency rates?");
                                  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                      public void onClick(DialogInterface dialog, int which) {
                                          isInternetPresent = cd.isConnectingToInternet();
                                          if (isInternetPresent) {
                                              if(wprefs.getString("log", "").equals("1")) {
                                                  LogMechanism log = new LogMechanism(context, "Clicked currency update");
                                                  log.execute();
                                              }
                                              Update up = new Update();
                                              up.execute(category);
                                          } else {
                                              System.out.println("test");
                                              textview.setText("Please enable internet to load currency rates");
                                              showDialog(textview.getText().toString());
                                          }
                                      }
                                  });
                                  builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          dialog.cancel();
                                      }
                                  });
                                  AlertDialog alert11 = builder.create();
                                  alert11.show();
                              }
                          });
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  //Add button to row
                  tagRow.addView(btnTag);
                  k++;
              }
           }
           //Add row to linear layout
           layoutTags.addView(tagRow);
       }

         // Only the From and To fields accept drops; each gets its own listener instance.
         try {
            from.setOnDragListener(new ChoiceDragListener());
            to.setOnDragListener(new ChoiceDragListener());

         } catch (Exception e) {
            e.printStackTrace();
         }

      // Assigned only here, after the keypad toggle listeners were created; those listeners read
      // it on click, when this line has already run.
      calc = view.findViewById(R.id.calc);
      // Tapping the input shows the keypad but leaves keyboardLayout as it is, unlike the other
      // opening paths.
      input.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if(calc.getVisibility()==View.GONE) {
               MainActivity.selectedKeyword = 1;
               calc.setVisibility(View.VISIBLE);
            }
         }
      });
      // listView2 shows the lines built by AllOutput.
      listView2 = view.findViewById(R.id.listView2);
      listView2.setDividerHeight(1);
      // View ids do not follow digit order, so each key is bound by its id. Digit keys get the
      // click background, the two clear keys get acc, the four operators get arith, and Go gets
      // its own background.
      nine=view.findViewById(R.id.button);
      nine.setBackgroundResource(R.drawable.click);
      ac=view.findViewById(R.id.button2);
      ac.setBackgroundResource(R.drawable.acc);
      eight=view.findViewById(R.id.button3);
      eight.setBackgroundResource(R.drawable.click);
      seven=view.findViewById(R.id.button4);
      seven.setBackgroundResource(R.drawable.click);
      c=view.findViewById(R.id.button5);
      c.setBackgroundResource(R.drawable.acc);
      six=view.findViewById(R.id.button6);
      six.setBackgroundResource(R.drawable.click);
      mul=view.findViewById(R.id.button7);
      mul.setBackgroundResource(R.drawable.arith);
      five=view.findViewById(R.id.button8);
      five.setBackgroundResource(R.drawable.click);
      four=view.findViewById(R.id.button9);
      four.setBackgroundResource(R.drawable.click);
      div=view.findViewById(R.id.button10);
      div.setBackgroundResource(R.drawable.arith);
      three=view.findViewById(R.id.button11);
      three.setBackgroundResource(R.drawable.click);
      plus=view.findViewById(R.id.button12);
      plus.setBackgroundResource(R.drawable.arith);
      two=view.findViewById(R.id.button13);
      two.setBackgroundResource(R.drawable.click);
      minus=view.findViewById(R.id.button14);
      minus.setBackgroundResource(R.drawable.arith);
      one=view.findViewById(R.id.button15);
      one.setBackgroundResource(R.drawable.click);
      dot=view.findViewById(R.id.button16);
      dot.setBackgroundResource(R.drawable.click);
      zero=view.findViewById(R.id.button17);
      zero.setBackgroundResource(R.drawable.click);
      go=view.findViewById(R.id.button18);
      go.setBackgroundResource(R.drawable.but_go);
      openb=view.findViewById(R.id.button19);
      openb.setBackgroundResource(R.drawable.click);
      closeb=view.findViewById(R.id.button20);
      closeb.setBackgroundResource(R.drawable.click);
     // Digit and operator keys only append text; each append fires the input watcher, which
     // recomputes the result when both units are set.
     zero.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           input.append("0");
        }
     });
      one.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("1");
         }
      });
      two.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("2");
         }
      });
      three.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("3");
         }
      });
      four.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("4");
         }
      });
      five.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("5");
         }
      });
      six.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("6");
         }
      });
      seven.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("7");
         }
      });
      eight.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("8");
         }
      });
      nine.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("9");
         }
      });
      // Clearing fires the watcher with empty text, which restores the prompt and hides the words
      // line.
      ac.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.setText("");
         }
      });
      // Backspace drops the last character. The trim test skips input made only of spaces, and
      // setSelection puts the cursor back at the end, because setText moves it to the start.
      c.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            String c1 = input.getText().toString();

            if (!(c1.trim().length() == 0)) {
               String ms = c1.substring(0, c1.length() - 1);
               input.setText(ms);
               input.setSelection(input.getText().length());
            }
         }
      });
      // Swap exchanges the From and To labels and reruns the conversion directly, since changing
      // the labels does not fire the input watcher. An "All" target cannot be swapped, because
      // "All" is refused in From.
      ImageButton swap=view.findViewById(R.id.imageButton4);
      swap.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            try {
                if (!(from.getText().toString().equals("")) && !(to
                        .getText().toString().equals(""))) {
                    if (!from.getText().toString()
                            .equals(to.getText().toString())) {
                        if (!(to.getText().toString().equals("All"))) {

                            // Both labels are read before either is written; otherwise the second
                            // setText would copy the value that was already replaced.
                            String c = to.getText().toString();
                            String ist = from.getText().toString();
                            from.setText(c);
                            to.setText(ist);
                            // With empty input, only the labels are exchanged.
                            if (!(input.getText().toString()
                                    .trim().length() == 0)) {
                                if (category.equals("Currency")) {
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                        LogMechanism log = new LogMechanism(context, "Swap currency");
                                        log.execute();
                                    }
                                    CurrencyCategory();
                                } else {
                                    isInternetPresent = cd.isConnectingToInternet();
                                    if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                        LogMechanism log = new LogMechanism(context, "Swap " + category);
                                        log.execute();
                                    }
                                    OtherCategory();
                                }

                            }
                        } else {
                            textview.setText("All is applicable only for To unit");
                            showDialog(textview.getText().toString());
                            output.setText(Html.fromHtml(str_op));
                            text.setText("");
                            text.setVisibility(View.GONE);
                        }
                    } else {
                        textview.setText("Check the From and To Units");
                        showDialog(textview.getText().toString());
                        output.setText(Html.fromHtml(str_op));
                        text.setText("");
                        text.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                // On failure this path clears the output entirely, where the other paths restore
                // the prompt.
                e.printStackTrace();
                output.setText("");
                text.setText("");
                text.setVisibility(View.GONE);
            }
         }
      });

        // Recomputes on every edit, whether the text is typed, appended by a key, cleared, or
        // restored from saved state.
        input.addTextChangedListener(new TextWatcher() {
         int flag_text = 0;

         @Override
         public void afterTextChanged(Editable arg0) {
            flag_text = 0;
         }

         @Override
         public void beforeTextChanged(CharSequence s,
                                       int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start,
                                   int before, int count) {
            // Whitespace-only input counts as empty and brings the prompt back.
            if (!(input.getText().toString().trim().length() == 0)) {
               try {
                  if (!(from.getText().toString().equals("")) && !(to
                          .getText().toString().equals(""))) {
                     if (!from
                             .getText()
                             .toString()
                             .equals(to.getText()
                                     .toString())) {
                        if (!(to.getText().toString().equals("All"))) {
                           if (category.equals("Currency")) {
                              isInternetPresent = cd.isConnectingToInternet();
                              if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                  LogMechanism log = new LogMechanism(context, "On input chang-currency");
                                  log.execute();
                              }
                              CurrencyCategory();
                           } else {
                              isInternetPresent = cd.isConnectingToInternet();
                              if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                  LogMechanism log = new LogMechanism(context, "On input change-" + category);
                                  log.execute();
                              }
                              OtherCategory();
                           }
                        } else {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                LogMechanism log = new LogMechanism(context, from.getText().toString() + " to All units");
                                log.execute();
                            }
                           AllOutput();
                        }
                     } else {

                        // While both units are equal, every edit opens this dialog again.
                        textview.setText("Check the From and To Units");
                        showDialog(textview.getText().toString());
                        output.setText(Html.fromHtml(str_op));

                     }
                  }
               } catch (Exception e) {
                  output.setText(Html.fromHtml(str_op));
                  text.setText("");
                  text.setVisibility(View.GONE);
                  e.printStackTrace();
               }
            } else {
               output.setText(Html.fromHtml(str_op));
               text.setText("");
               text.setVisibility(View.GONE);
            }
         }
      });
      // Go closes the keypad and reruns the conversion, but only if the keypad was open; otherwise
      // pressing it does nothing beyond logging.
      go.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // Reads the connection state stored by an earlier check rather than probing again.
             if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                 LogMechanism log = new LogMechanism(context, "Go button click");
                 log.execute();
             }
             if(calc.getVisibility()==View.VISIBLE){
                 calc.setVisibility(View.GONE);
                 MainActivity.selectedKeyword=0;
                 keyboardLayout.setVisibility(View.VISIBLE);
                 if(!(input.getText().toString()
                         .trim().length() == 0)){
               try {
                  if (!(from.getText().toString().equals("")) && !(to
                          .getText().toString().equals(""))) {
                     if (!from
                             .getText()
                             .toString()
                             .equals(to.getText()
                                     .toString())) {
                        if (!(to.getText().toString().equals("All"))) {
                             if (category.equals("Currency")) {
                              isInternetPresent = cd.isConnectingToInternet();
                              if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                  LogMechanism log = new LogMechanism(context, "Go button click in Currency");
                                  log.execute();
                              }
                              CurrencyCategory();
                           } else {
                              isInternetPresent = cd.isConnectingToInternet();
                              if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                  LogMechanism log = new LogMechanism(context, "Go button click in " + category);
                                  log.execute();
                              }
                              OtherCategory();
                           }
                        } else {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                LogMechanism log = new LogMechanism(context, "Go button click in " + from + " to All units");
                                log.execute();
                            }
                            AllOutput();
                        }
                     } else {

                        textview.setText("Check the From and To Units");
                        showDialog(textview.getText().toString());
                        output.setText(Html.fromHtml(str_op));
                        text.setText("");
                        text.setVisibility(View.GONE);
                     }
                  }
               } catch (Exception e) {
                  // Unlike the watcher, Go also reports a failure to the user in a dialog.
                  output.setText(Html.fromHtml(str_op));
                  text.setText("");
                  text.setVisibility(View.GONE);
                  textview.setText("Invalid input");
                  showDialog(textview.getText().toString());
                  e.printStackTrace();
               }
            } else{
               // Empty input just resets the result area.
               output.setText(Html.fromHtml(str_op));
               text.setText("");
               text.setVisibility(View.GONE);
            }

             }
         }
      });
// Operator keys append without checking the expression; a malformed sequence is caught only when a
// converter builds it with exp4j.
dot.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
      input.append(".");
   }
});
plus.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
      input.append("+");
   }
});
      minus.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("-");
         }
      });
      mul.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("*");
         }
      });
      div.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("/");
         }
      });
      openb.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append("(");
         }
      });
      closeb.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            input.append(")");
         }
      });

      // The returned root is also the one held in the static view field.
      return view;


   }
   /**
    * Saves the five visible strings. The output is saved as plain text, so the bold styling of the
    * prompt is not kept.
    */
   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putString("from", from.getText().toString());
      outState.putString("to", to.getText().toString());
      outState.putString("input", input.getText().toString());
      outState.putString("output", output.getText().toString());
      outState.putString("text", text.getText().toString());
   }

   @Override
   public void onResume() {
      super.onResume();

   }


   /**
    * Runs after onCreateView, so every view field is already set. The units are restored before
    * the input, so the watcher fired by setting the input sees both units and can recompute over
    * the output just restored; the words line is set last and hidden, whatever the watcher did.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      if (savedInstanceState != null) {
         String from_data = savedInstanceState.getString("from", "");
         String to_data = savedInstanceState.getString("to", "");
         String output_data = savedInstanceState.getString("output", "");
         String input_data = savedInstanceState.getString("input", "");
         String text_data = savedInstanceState.getString("text", "");
         from.setText(from_data);
         to.setText(to_data);
         output.setText(output_data);
         input.setText(input_data);
         text.setText(text_data);
         text.setVisibility(View.GONE);
      }
   }

   /**
    * Maps null, the empty string and "null" in any letter case to "", and returns any other text
    * unchanged, so "NULL" gives "" and "0.81" gives "0.81". TextUtils.isEmpty is checked first, so
    * a null argument never reaches equalsIgnoreCase.
    */
   public static String emptyString(String string) {
      if (TextUtils.isEmpty(string) || string.equalsIgnoreCase("null") || string == null)
         return "";
      else
         return string;
   }

   /**
    * Starts a drag as soon as a unit button is pressed. The clip data is empty; the button itself
    * is passed as local state, which ChoiceDragListener reads to learn the label.
    */
   private final class ChoiceTouchListener implements View.OnTouchListener {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
         if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Enables smooth scrolling on the scroll view on each press; the call only sets a flag
            // that later scroll calls read.
            sv.setSmoothScrollingEnabled(true);
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // The button serves as both the shadow source and the local state; flags 0 keep the
            // drag within this window.
            view.startDrag(data, shadowBuilder, view, 0);
            // Returning true consumes the press, so the button's own click handling does not run
            // for it.
            return true;
         } else {
            // Other motions are left to the button's default handling.
            return false;
         }
      }
   }

   /**
    * Acts only on drops but returns true for every event; Android delivers the drop only to views
    * that returned true for the drag start, which is how From and To receive it.
    */
   private class ChoiceDragListener implements View.OnDragListener {

      @Override
      public boolean onDrag(View v, DragEvent event) {
         switch (event.getAction()) {
            case DragEvent.ACTION_DROP: {

               // The local state is the button passed to startDrag; Button extends TextView, so
               // the cast below holds for every unit button.
               View view = (View) event.getLocalState();
               TextView dropTarget = (TextView) v;
               TextView dragView = (TextView) view;
               view.setVisibility(View.VISIBLE);
               // The From field is identified by its hint text, so "All" can only land in To.
               if (dragView.getText().toString().equals("All") && dropTarget.getHint().equals("From")) {

                   textview.setText("All is applicable only for To unit");
                   showDialog(textview.getText().toString());
               } else {
                   // The dropped label becomes the unit, and the tag keeps the button id assigned
                   // in onCreateView.
                   dropTarget.setText(dragView.getText().toString());
                   dropTarget.setTag(dragView.getId());
                   dropTarget.setOnDragListener(new ChoiceDragListener());
                   try {
                       // This path also needs non-empty input, compared without trimming, and it
                       // closes the keypad before converting.
                       if (!(from.getText().toString().equals("")) && !(to
                               .getText().toString().equals("")) && !(input.getText().toString().equals(""))) {
                           if (calc.getVisibility() == View.VISIBLE) {
                               calc.setVisibility(View.GONE);
                           }
                           if (!from
                                   .getText()
                                   .toString()
                                   .equals(to.getText()
                                           .toString())) {
                               // From here on, the routing matches the input watcher.
                               if (!(to.getText().toString().equals("All"))) {
                                   if (category.equals("Currency")) {
                                       isInternetPresent = cd.isConnectingToInternet();
                                       if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                           LogMechanism log = new LogMechanism(context, "Dropped units in Currency");
                                           log.execute();
                                       }
                                       CurrencyCategory();
                                   } else {
                                       isInternetPresent = cd.isConnectingToInternet();
                                       if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                           LogMechanism log = new LogMechanism(context, "Dropped units in " + category);
                                           log.execute();
                                       }
                                       OtherCategory();
                                   }
                               } else {
                                   isInternetPresent = cd.isConnectingToInternet();
                                   if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                                       LogMechanism log = new LogMechanism(context, "Dropped All in To unit in " + category);
                                       log.execute();
                                   }
                                   AllOutput();
                               }
                           } else {

                               textview.setText("Check the From and To Units");
                               showDialog(textview.getText().toString());
                               output.setText(Html.fromHtml(str_op));
                               text.setText("");
                               text.setVisibility(View.GONE);
                           }
                       }
                   } catch (Exception e) {
                       output.setText(Html.fromHtml(str_op));
                       text.setText("");
                       text.setVisibility(View.GONE);
                       e.printStackTrace();
                   }
               }
               break;
            }
               default:
                  break;

         }

         // Returns true for all actions, including the start of a drag, so drops keep arriving.
         return true;

      }

   }


   /**
    * Converts the input into the To currency using the cached rate for the From-To pair. It then
    * formats the product in the target's locale, strips symbols and spacing, writes "Output : "
    * with a fixed prefix, and spells the amount in words. Failures at any stage are caught and
    * printed, and the previous output stays on screen.
    */
   private void CurrencyCategory() {
      try{
      String exp1;
      // Input text that contains an operator is evaluated with exp4j, so "2*50" becomes "100.0";
      // text without one, such as "100", is used as typed. A leading minus also counts as an
      // operator, so "-5" goes through exp4j as well.
      if (!input.getText().toString().equals("")) {
         Expression e1 = null;
         String o = input.getText().toString();
         // A build failure leaves e1 null. If the text has an operator, the evaluate call below
         // then throws and exp1 becomes "", so the later parse fails and the outer catch stops the
         // conversion.
         try {
            e1 = new ExpressionBuilder(o).build();
         } catch (Exception a) {
            output.setText("Invalid input");
            text.setText("");
            text.setVisibility(View.GONE);
         }
         if(input.getText().toString().contains("+") || input.getText().toString().contains("-") ||
                 input.getText().toString().contains("*") || input.getText().toString().contains("/")){
         try {
            exp1 = String.valueOf(e1.evaluate());

         } catch (Exception e) {
            output.setText("Invalid input");
            text.setText("");
            text.setVisibility(View.GONE);
            exp1 = "";
         }
         } else{
            exp1=input.getText().toString();
         }
      } else {
         exp1 = "";
      }
         String exp = "";
            myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

         // The rate is looked up by display names, which are the button labels copied into From
         // and To; when several rows match, the last one read wins.
         Cursor cursor = myDB.rawQuery("SELECT formula FROM "
                 + "CURRENCY" + " where from_unit = ? and to_unit = ?", new String[]{
                 from.getText().toString(), to.getText().toString()}, null);
         while (cursor.moveToNext()) {
            exp = cursor.getString(cursor
                    .getColumnIndex("formula"));

         }
             cursor.close();
             // The handle is closed before any parsing, so a failure below leaves no database
             // open.
             myDB.close();

         // Both strings must parse as numbers. An empty rate or empty input throws, and the outer
         // catch leaves the previous output on screen. Doubles keep the lower digits of large
         // amounts.
         double currency_input = Double.parseDouble(exp1);
         double currency_value = Double.parseDouble(exp);
         // For 100 units at a stored rate of 83.2, the result is 8320.0.
         double result = currency_input * currency_value;
         String r = String.valueOf(result);
         BigDecimal bd;
         // Double.toString switches to E notation for magnitudes of at least 10^7 or below 10^-3.
         // toPlainString expands it, so "1.5E7" becomes "15000000" before formatting.
         if (r.contains("E")) {
            bd = new BigDecimal(r);
            r = bd.toPlainString();
         }
         // Each listed target name maps to a locale whose currency format supplies the grouping
         // and decimal marks. A name that is not listed leaves cf null, and the next call throws
         // into the outer catch.
         NumberFormat cf = null;
         if (to.getText().toString().equals("Indian Rupee")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("hi", "IN"));
         } else if (to.getText().toString().equals("US Dollar")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("en", "US"));
         } else if (to.getText().toString().equals("Japanese Yen")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("ja", "JP"));
         } else if (to.getText().toString().equals("Canadian Dollar")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("en", "CA"));
         } else if (to.getText().toString().equals("Euro")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("de", "DE"));
         } else if (to.getText().toString().equals("Swiss Franc")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("de", "CH"));
         } else if (to.getText().toString().equals("Chinese Yuan")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("zh", "CN"));
         } else if (to.getText().toString().equals("Singapore Dollar")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("zh", "SG"));
         } else if (to.getText().toString().equals("British Pound")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("en", "GB"));
         } else if (to.getText().toString().equals("Australian Dollar")) {
            cf = NumberFormat.getCurrencyInstance(new Locale("en", "AU"));
         }
         // At most three decimals are kept, so 8320.12345 is shown as 8320.123 before grouping.
         cf.setMaximumFractionDigits(3);
         String text1;
         text1 = "";
         // r is parsed back to a number here; it may be the plain form produced above rather than
         // E notation.
         String form = cf.format(Double.valueOf(r));
         // For Indian Rupee, every listed rupee sign and all spaces are removed, and a zero
         // fraction is dropped, so "₹ 8,320.00" becomes "8,320". The split needs a decimal point;
         // text without one makes party[1] fail, and the outer catch ends the call.
         if (to.getText().toString().equals("Indian Rupee")) {
            form = form.replaceAll("₹", "");
            form = form.replaceAll("¤", "");
            form = form.replaceAll("Rs.", "");
            form = form.replaceAll("\\s+", "");
            String[] party = form.split("\\.");
            int p = (int) Double.parseDouble(party[1].replace(",", ""));
            if (p == 0) {
               form = party[0];

            }
            text1 = "₹ " + form;
            output.setText("Output : " + text1);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "INR to words");
               log.execute();
            }
            // Commas are removed before parsing, so "8,320" reaches INRtoWords as 8320.
            text.setText(INRtoWords.convertNumberToWords(BigDecimal.valueOf(Double.parseDouble(form.replace(",", ""))), 1));
            text.setVisibility(View.VISIBLE);
         } else if (to.getText().toString().equals("US Dollar") || to.getText().toString()
                 .equals("Canadian Dollar") || to.getText().toString().equals("Australian Dollar")) {
            // The dollar sign is stripped for all three dollar targets, and a prefix naming the
            // currency is added back, so US, Canadian and Australian amounts differ only in that
            // prefix.
            form = form.replaceAll("\\$", "");
            form = form.replaceAll("¤", "");
            form = form.replaceAll("\\s+", "");

            if (to.getText().toString().equals("US Dollar")) {
               text1 = "$ " + form;
            } else if (to.getText().toString().equals("Canadian Dollar")) {
               text1 = "CA$ " + form;
            } else if (to.getText().toString().equals("Australian Dollar")) {
               text1 = "A$ " + form;
            }
            output.setText("Output : " + text1);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
            // Words are built from the formatted text, grouping commas included, with "Dollar" as
            // the unit word.
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form, "Dollar"));
            text.setVisibility(View.VISIBLE);
         } else if (to.getText().toString().equals("Euro")) {
            // The de_DE format uses "." for grouping and "," for decimals, so the text passed to
            // EURtoWords keeps those marks, for example "1.234,5".
            form = form.replaceAll("¤", "");
            form = form.replaceAll("€", "");
            form = form.replaceAll("\\s+", "");

            text1 = "€ " + form;
            output.setText("Output : " + text1);
            text.setVisibility(View.VISIBLE);
            text.setText(EURtoWords.ConvertCurrencyToEuro(form));
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Euro to words");
               log.execute();
            }
         } else if (to.getText().toString().equals("Japanese Yen")) {
            // Only the full-width yen sign is stripped for this target before the "¥ " prefix is
            // added.
            form = form.replaceAll("¤", "");
            form = form.replaceAll("￥", "");
            form = form.replaceAll("\\s+", "");
            text1 = "¥ " + form;
            output.setText("Output : " + text1);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
            text.setVisibility(View.VISIBLE);
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form, "Yen"));
         } else if (to.getText().toString().equals("Chinese Yuan")) {
            // Both forms of the yen sign are stripped for the yuan target, which uses the same
            // prefix.
            form = form.replaceAll("¤", "");
            form = form.replaceAll("￥", "");
            form = form.replaceAll("¥", "");
            form = form.replaceAll("\\s+", "");
            text1 = "¥ " + form;
            output.setText("Output : " + text1);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
            text.setVisibility(View.VISIBLE);
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form, "Yuan"));
         } else if (to.getText().toString().equals("Singapore Dollar")) {
            // The SGD code and the dollar sign are both removed before the "SGD " prefix is added.
            form = form.replaceAll("¤", "");
            form = form.replaceAll("\\$", "");
            form = form.replaceAll("SGD", "");
            form = form.replaceAll("\\s+", "");
            text1 = "SGD " + form;
            output.setText("Output : " + text1);
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form, "Dollar"));
            text.setVisibility(View.VISIBLE);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
         } else if (to.getText().toString().equals("British Pound")) {
            // The pound sign and any spacing are removed before the "£ " prefix is added.
            form = form.replaceAll("¤", "");
            form = form.replaceAll("£", "");
            form = form.replaceAll("\\s+", "");
            text1 = "£ " + form;
            output.setText("Output : " + text1);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
            text.setVisibility(View.VISIBLE);
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form, "Pound"));
         } else if (to.getText().toString().equals("Swiss Franc")) {
            // The character class also removes no-break spaces, which \s does not match in Java's
            // default regex mode.
            form = form.replaceAll("¤", "");
            form = form.replaceAll("CHF", "");
            form = form.replaceAll("[\\s\u00a0]+", "");
            text1 = "CHF " + form;
            output.setText("Output : " + text1);
            // de_CH groups with "’", which CurrencyToWords would read as a digit.
            text.setText(CurrencyToWords.ConvertCurrencyToEnglish(form.replace("’", ""), "Franc"));
            text.setVisibility(View.VISIBLE);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
               LogMechanism log = new LogMechanism(context, "Currency to words");
               log.execute();
            }
         }
      }catch (Exception e){
            // Any failure, including a missing rate, is only printed; the screen keeps whatever it
            // showed before.
            e.printStackTrace();
         }
   }

   /**
    * Converts through a stored formula: the input value replaces each "y" in the formula of the
    * From-To row, the text is evaluated with exp4j, and the result is rounded to at most four
    * decimals. The integer part is then grouped for the chosen metric locale, the fraction is
    * joined with that locale's mark, the unit symbol is appended, and the value is also spelled
    * out in words.
    */
   private void OtherCategory() {
        try {
            String exp1;
            // Same input evaluation as CurrencyCategory: operators send the text through exp4j,
            // and plain numbers pass as typed.
            if (!input.getText().toString().equals("")) {
                Expression e1 = null;
                String o = input.getText().toString();
                try {
                    e1 = new ExpressionBuilder(o).build();
                } catch (Exception a) {
                    output.setText("Invalid input");
                    text.setText("");
                    text.setVisibility(View.GONE);
                }
                if(input.getText().toString().contains("+") || input.getText().toString().contains("-") ||
                        input.getText().toString().contains("*") || input.getText().toString().contains("/")){
                    try {
                        exp1 = String.valueOf(e1.evaluate());

                    } catch (Exception e) {
                        output.setText("Invalid input");
                        text.setText("");
                        text.setVisibility(View.GONE);
                        exp1 = "";
                    }
                } else{
                    exp1=input.getText().toString();
                }
            } else {
                exp1 = "";
            }
            String exp = "";
            myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            // Two queries on the same pair: the first gives the formula and the second the unit
            // symbol. A pair with no row leaves both empty, and building the empty formula throws
            // into the catch.
            Cursor cursor = myDB.rawQuery("SELECT formula FROM "
                    + DATABASE_TABLE_NAME + " where from_unit = ? and to_unit = ?", new String[]{
                    from.getText().toString(), to.getText().toString()}, null);
            while (cursor.moveToNext()) {
                exp = cursor.getString(cursor
                        .getColumnIndex("formula"));
            }
            cursor.close();
            String exp1_symbol = "";
            Cursor cursor1 = myDB.rawQuery("SELECT to_symbol FROM "
                    + DATABASE_TABLE_NAME + " where from_unit = ? and to_unit = ?", new String[]{
                    from.getText().toString(), to.getText().toString()}, null);
            while (cursor1.moveToNext()) {
                exp1_symbol = cursor1.getString(cursor1
                        .getColumnIndex("to_symbol"));
            }
            cursor1.close();
            // The handle is closed before evaluation, so a formula error below leaves no database
            // open.
            myDB.close();
            // Every "y" in the formula is replaced by the input text, so "y*1000" with input 2.5
            // becomes "2.5*1000". The typographic fraction slash and minus sign are then changed
            // to the ASCII operators that exp4j parses.
            exp = exp.replace("y", exp1);
            exp = exp.replace("⁄", "/");
            exp = exp.replace("−", "-");
            Expression expression = new ExpressionBuilder(exp).build();
            // For that formula the value is 2500.0.
            String r = String.valueOf(expression.evaluate());
            BigDecimal bd;
            if (r.contains("E")) {
                bd = new BigDecimal(r);
                r = bd.toPlainString();
            }
            // Symbols stored as text tokens are turned into display marks: the text u00b0 becomes
            // a degree sign, a lone "!" becomes a single quote, and a lone "~" becomes a double
            // quote.
            if (exp1_symbol.contains("u00b0")) {
                exp1_symbol = exp1_symbol.replace("u00b0", DEGREE);
            } else if (exp1_symbol.equals("!")) {
                exp1_symbol = exp1_symbol.replace("!", "'");
            } else if (exp1_symbol.equals("~")) {
                exp1_symbol = exp1_symbol.replace("~", "\"");
            }
            // Results keep at most four decimals, rounded half up: "3.14159265" becomes "3.1416",
            // "2.5" stays as it is, and "2500" gains ".0". A plain string from the E branch such
            // as "0.000010" has six decimals and becomes "0.0000".
            if (!r.contains("E")) {
                if (r.contains(".")) {
                    String[] ts = r.split("\\.");
                    int b = ts[1].length();
                    if (b > 4) {
                        r = new BigDecimal(r).setScale(4, RoundingMode.HALF_UP).toPlainString();
                    } else {
                        r = ts[0] + "." + ts[1];
                    }
                } else {
                    r = r + ".0";
                }
            }
            // rs[0] holds the signed integer part and rs[1] the decimals.
            String[] rs = r.split("\\.");
            // Long.parseLong drops the sign of "-0", so it is written back for results between -1 and 0.
            String sign = rs[0].equals("-0") ? "-" : "";
            String m = prefs.getString("Metric", "");
            if (m.equals("")) {
                m = "en_US";
            }
            // The stored value is a language and a country joined by an underscore, so "de_DE"
            // gives Locale("de", "DE").
            String[] n = m.split("_");
            // Groups the integer part by locale: 1234567 is shown as 1,234,567 under en_US and as
            // 1.234.567 under de_DE.
            NumberFormat nf = NumberFormat.getInstance(new Locale(n[0], n[1]));

            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
                LogMechanism log = new LogMechanism(context, category + " Convert to words");
                log.execute();
            }
            // A fraction of all zeros, such as "0" or "0000", gives 0 and selects the integer-only
            // line, so 2500.0 is shown as "2,500" followed by the symbol.
            int p = (int) Double.parseDouble(rs[1]);
            if (p == 0) {
                    // Long.parseLong limits the integer part to the long range; a larger value
                    // throws into the catch.
                    output.setText("Output : " + nf.format(Long.parseLong(rs[0])) + " " + exp1_symbol);
                // Words appear only when the finished output line contains no capital E; otherwise
                // the words line is cleared and hidden.
                if (!(output.getText().toString().contains("E"))) {

                    // en_IN spells with INRMetric and the To unit name, and the other metrics use
                    // LengthToWords. The integer path passes only the integer part.
                    if (prefs.getString("Metric", "").equals("en_IN")) {
                        text.setText(INRMetric.convertNumberToWords(BigDecimal.valueOf(Double.parseDouble(rs[0])), to.getText().toString(), 1));
                    } else {
                        text.setText(LengthToWords.ConvertCurrencyToEnglish(rs[0], to.getText().toString()));
                    }
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setText("");
                    text.setVisibility(View.GONE);
                }

            } else {
                // Only de_DE swaps the decimal mark to a comma; en_US and en_IN keep the point.
                // For 1234.5 the lines read "1.234,5" and "1,234.5".
                if (prefs.getString("Metric", "").equals("de_DE")) {
                    output.setText("Output : " + sign + nf.format(Long.parseLong(rs[0])) + "," + rs[1] + " " + exp1_symbol);
                } else {

                    output.setText("Output : " + sign + nf.format(Long.parseLong(rs[0])) + "." + rs[1] + " " + exp1_symbol);
                }
                if (!(output.getText().toString().contains("E"))) {
                    if (prefs.getString("Metric", "").equals("en_IN")) {
                        // The fractional path spells out the rounded value including its decimals.
                        text.setText(INRMetric.convertNumberToWords(BigDecimal.valueOf(Double.parseDouble(r)), to.getText().toString(), 1));
                    } else {
                        text.setText(LengthToWords.ConvertCurrencyToEnglish(r, to.getText().toString()));
                    }
                    text.setVisibility(View.VISIBLE);
                } else {
                    text.setText("");
                    text.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

   }


   /**
    * Lists the input converted from the From unit into every unit of the category. Each CONVERSION
    * row for that from_unit gives a target name, a symbol and a formula, and each formula is
    * evaluated and rounded as in OtherCategory. The lines go into list and are shown through
    * listView2 in the All results panel, which is made visible first.
    */
   private void AllOutput() {
       try{
      String exp1;
      // Input evaluation matches the other two converters.
      if (!input.getText().toString().equals("")) {
         Expression e1 = null;
         String o = input.getText().toString();
         try {
            e1 = new ExpressionBuilder(o).build();
         } catch (Exception a) {
             output.setText("Invalid input");
             text.setText("");
             text.setVisibility(View.GONE);
         }
         if(input.getText().toString().contains("+") || input.getText().toString().contains("-") ||
                 input.getText().toString().contains("*") || input.getText().toString().contains("/")){
         try {
            exp1 = String.valueOf(e1.evaluate());
         } catch (Exception e) {
             output.setText("Invalid input");
             text.setText("");
             text.setVisibility(View.GONE);
            exp1 = "";
         }
         } else{
            exp1=input.getText().toString();
         }
      } else {
         exp1 = "";
      }
      // The list is cleared and the panel made visible before the query, so a failure below leaves
      // the panel open, with the list view still showing its previous adapter.
      list.clear();
      all_op.setVisibility(View.VISIBLE);
         myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                 Context.MODE_PRIVATE, null);
      // Returns one row per target unit, restricted to the current category.
      Cursor cursor = myDB.rawQuery("SELECT * FROM "
              + DATABASE_TABLE_NAME + " where from_unit = ? and category = ?", new String[]{
              from.getText().toString(), category}, null);
      // The four arrays are sized from the row count and filled in cursor order, so index i refers
      // to the same target in each.
      String[] exp = new String[cursor.getCount()];
      String[] symbol = new String[cursor.getCount()];
      String[] name = new String[cursor.getCount()];
      String[] toDrawableAll = new String[cursor.getCount()];
      int k = 0;
      while (cursor.moveToNext()) {
         name[k] = cursor.getString(cursor
                 .getColumnIndex("to_unit"));
         symbol[k] = cursor.getString(cursor
                 .getColumnIndex("to_symbol"));
         exp[k] = cursor.getString(cursor
                 .getColumnIndex("formula"));
         k++;
      }
      // A formula that fails to build or evaluate throws out of the loop into the outer catch, and
      // no adapter is set for that call.
      for (int i = 0; i < cursor.getCount(); i++) {
         exp[i] = exp[i].replace("y", exp1);
         exp[i] = exp[i].replace("⁄", "/");
         exp[i] = exp[i].replace("−", "-");
         Expression expression = new ExpressionBuilder(exp[i]).build();
         toDrawableAll[i] = String.valueOf(expression.evaluate());

         BigDecimal bd;
         if (toDrawableAll[i].contains("E")) {
            bd = new BigDecimal(toDrawableAll[i]);
            toDrawableAll[i] = bd.toPlainString();
         }
         if (symbol[i].contains("u00b0")) {
            symbol[i] = symbol[i].replace("u00b0", DEGREE);
         } else if (symbol[i].equals("!")) {
            symbol[i] = symbol[i].replace("!", "'");
         } else if (symbol[i].equals("~")) {
            symbol[i] = symbol[i].replace("~", "\"");
         }
         // Same rounding rule as OtherCategory: at most four decimals, half up, with ".0" added to
         // whole numbers.
         if(!(toDrawableAll[i].contains("E"))){
            if (toDrawableAll[i].contains(".")) {
               String[] ts = toDrawableAll[i].split("\\.");
               int b = ts[1].length();
               if (b > 4) {
                  ts[1] = ts[1].substring(0, 4);
                  toDrawableAll[i] = new BigDecimal(toDrawableAll[i]).setScale(4, RoundingMode.HALF_UP).toPlainString();
               } else {
                  toDrawableAll[i] = ts[0] + "." + ts[1];
               }
            } else {
               toDrawableAll[i] = toDrawableAll[i] + ".0";
            }
         }
         // The number locale is read again for each row, from the same "Metric" key with the same
         // en_US default.
         String[] rs = toDrawableAll[i].split("\\.");
         String m = prefs.getString("Metric", "");
         if (m.equals("")) {
            m = "en_US";
         }
         String[] n = m.split("_");
         NumberFormat nf = NumberFormat.getInstance(new Locale(n[0], n[1]));
         int p = (int) Double.parseDouble(rs[1]);
         // Whole values drop their decimals; other values keep them, joined with a point whatever
         // the locale, and the sign of a "-0" integer part is restored. Each line reads value,
         // symbol, two spaces, then the target name in parentheses.
         if (p == 0) {
            list.add(nf.format(Long.parseLong(rs[0])) + " " + symbol[i]
                    + "  (" + name[i] + ")");
         } else {
            list.add((rs[0].equals("-0") ? "-" : "") + nf.format(Long.parseLong(rs[0])) + "." + rs[1] + " " + symbol[i]
                    + "  (" + name[i] + ")");
         }
      }
      cursor.close();
      myDB.close();
         // Logging relies on the connection state stored by an earlier check.
         if (isInternetPresent && wprefs.getString("log", "").equals("1")) {
            LogMechanism log = new LogMechanism(context, category + " All results");
            log.execute();
         }
     // Each line is shown with the all_result row layout.
     ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
              R.layout.all_result,
              list);
      listView2.setAdapter(adapter);
       }catch (Exception e){
           e.printStackTrace();
       }
   }

   /**
    * Returns a copy of src drawn on a canvas 96 px larger in each dimension, with a soft white
    * glow beneath it. The source's alpha channel is blurred with radius 15 and drawn in white,
    * then the source is drawn on top at the origin; a 100 by 50 source gives a 196 by 146 result.
    */
   public Bitmap highlightImage(Bitmap src) {
      int w = src.getWidth() + 96;
      int h = src.getHeight() + 96;
      Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(result);
      // Clears the new bitmap to fully transparent pixels before anything is drawn.
      c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

      Paint paint = new Paint();
      paint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
      int offsetXY[] = new int[2];
      // extractAlpha writes into offsetXY the position at which the blurred mask must be drawn to
      // line up with the source, because the blur spreads beyond the source's bounds.
      Bitmap bmAlpha = src.extractAlpha(paint, offsetXY);

      Paint paintDraw = new Paint();
      paintDraw.setColor(Color.WHITE);
      c.drawBitmap(bmAlpha, offsetXY[0], offsetXY[1], paintDraw);
      // The mask is freed as soon as it has been drawn, since nothing uses it again.
      bmAlpha.recycle();

      c.drawBitmap(src, 0.0f, 0.0f, null);
      return result;
   }
   /**
    * Refreshes all cached currency rates in the background. onPreExecute shows a blocking progress
    * dialog, doInBackground rebuilds the CURRENCY table inside one transaction from one request
    * per ordered currency pair, and onPostExecute updates the "Last updated" label and clears the
    * current conversion. The dialog is built from context when the task is created, so the task
    * must be created after onCreateView has set context, and each refresh uses a new Update
    * because an AsyncTask runs only once.
    */
   class Update extends AsyncTask<String, String, String> {

      ProgressDialog dialog = new ProgressDialog(context);

      @Override
      protected void onPreExecute() {


         dialog.setMessage("Fetching current currency rates...");
         // Not cancelable, so the user cannot work with the screen while the table is being
         // rebuilt.
         dialog.setCancelable(false);
         dialog.show();

      }

      @Override
      protected String doInBackground(String... params) {

         myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                 Context.MODE_PRIVATE, null);
         // The drop and create run inside the transaction below. If any request or insert then
         // fails, they are rolled back with every insert, and the rates cached before stay.
         myDB.beginTransaction();
         try {
            myDB.execSQL("DROP TABLE IF EXISTS " + "CURRENCY");
            myDB.execSQL(CURRENCY_CREATE_TABLE);
            // One timestamp is taken before the loop, so every row of a refresh carries the same
            // date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale
                    .getDefault());
            Date currenttime = new Date();

            // The two arrays are read in parallel, so index i is one request from from[i] to
            // to[i]. Each of the ten codes appears nine times in from, paired with each of the
            // other nine, which gives the 90 rows that onCreateView expects before it trusts the
            // cache.
            String[] from = {"INR", "INR", "INR", "INR", "INR", "INR", "INR",
                    "INR", "INR", "USD", "USD", "USD", "USD", "USD", "USD", "USD", "USD", "USD", "JPY", "JPY", "JPY", "JPY", "JPY", "JPY", "JPY", "JPY", "JPY"
                    , "CAD", "CAD", "CAD", "CAD", "CAD", "CAD", "CAD", "CAD", "CAD", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR", "EUR",
                    "CHF", "CHF", "CHF", "CHF", "CHF", "CHF", "CHF", "CHF", "CHF", "CNY", "CNY", "CNY", "CNY", "CNY", "CNY", "CNY", "CNY", "CNY"
                    , "SGD", "SGD", "SGD", "SGD", "SGD", "SGD", "SGD", "SGD", "SGD", "GBP", "GBP", "GBP", "GBP", "GBP", "GBP", "GBP", "GBP", "GBP",
                    "AUD", "AUD", "AUD", "AUD", "AUD", "AUD", "AUD", "AUD", "AUD"};
            String[] to = {"USD", "JPY", "CAD", "EUR", "CHF", "CNY", "SGD", "GBP", "AUD", "INR", "JPY", "CAD", "EUR", "CHF", "CNY", "SGD", "GBP",
                    "AUD", "USD", "INR", "CAD", "EUR", "CHF", "CNY", "SGD", "GBP", "AUD"
                    , "USD", "INR", "JPY", "EUR", "CHF", "CNY", "SGD", "GBP", "AUD", "USD", "INR", "JPY", "CAD", "CHF", "CNY", "SGD", "GBP", "AUD", "USD", "INR", "JPY", "CAD", "CNY", "SGD", "GBP", "AUD",
                    "EUR", "USD", "INR", "JPY", "CAD", "EUR", "CHF", "SGD", "GBP", "AUD", "USD", "INR", "JPY", "CAD", "EUR", "CHF", "CNY", "GBP", "AUD", "USD", "INR", "CAD", "JPY", "EUR", "CHF", "CNY", "SGD", "AUD"
                    , "USD", "INR", "JPY", "CAD", "EUR", "CHF", "CNY", "SGD", "GBP"};
            String json;
            String url2;
            String fromSymbol = "", toSymbol = "";

            // Requests run one after another on the background thread. If getJSONFromUrl returns
            // null, json.toString() throws, the loop ends, and the transaction rolls back.
            for (int i = 0; i < from.length; i++) {

               url2 = rate_url + from[i] + "&to=" + to[i];
               json = jsonParser.getJSONFromUrl(url2);
               // Only the first response is printed, as a spot check in the log.
               if (i == 0) {
                  System.out.println(url2 + "=====json.toString()=========="
                          + json.toString());
               }
               // The names written here must equal the unit labels used on screen, because
               // CurrencyCategory looks the rate up by the From and To label text and picks its
               // format from the To name.
               String f = "";
               String t = "";
               if (from[i].equals("USD") && to[i].equals("INR")) {
                  f = "US Dollar";
                  t = "Indian Rupee";
                  fromSymbol = "USD";
                  toSymbol = "INR";
               } else if (from[i].equals("USD") && to[i].equals("JPY")) {
                  f = "US Dollar";
                  t = "Japanese Yen";
                  fromSymbol = "USD";
                  toSymbol = "JPY";
               } else if (from[i].equals("USD") && to[i].equals("CAD")) {
                  f = "US Dollar";
                  t = "Canadian Dollar";
                  fromSymbol = "USD";
                  toSymbol = "CAD";
               } else if (from[i].equals("USD") && to[i].equals("EUR")) {
                  f = "US Dollar";
                  t = "Euro";
                  fromSymbol = "USD";
                  toSymbol = "EUR";
               } else if (from[i].equals("USD") && to[i].equals("CHF")) {
                  f = "US Dollar";
                  t = "Swiss Franc";
                  fromSymbol = "USD";
                  toSymbol = "CHF";
               } else if (from[i].equals("USD") && to[i].equals("CNY")) {
                  f = "US Dollar";
                  t = "Chinese Yuan";
                  fromSymbol = "USD";
                  toSymbol = "CNY";
               } else if (from[i].equals("USD") && to[i].equals("SGD")) {
                  f = "US Dollar";
                  t = "Singapore Dollar";
                  fromSymbol = "USD";
                  toSymbol = "SGD";
               } else if (from[i].equals("USD") && to[i].equals("GBP")) {
                  f = "US Dollar";
                  t = "British Pound";
                  fromSymbol = "USD";
                  toSymbol = "GBP";
               } else if (from[i].equals("USD") && to[i].equals("AUD")) {
                  f = "US Dollar";
                  t = "Australian Dollar";
                  fromSymbol = "USD";
                  toSymbol = "AUD";
               } else if (from[i].equals("INR") && to[i].equals("USD")) {
                  f = "Indian Rupee";
                  t = "US Dollar";
                  fromSymbol = "INR";
                  toSymbol = "USD";
               } else if (from[i].equals("INR") && to[i].equals("JPY")) {
                  f = "Indian Rupee";
                  t = "Japanese Yen";
                  fromSymbol = "INR";
                  toSymbol = "JPY";
               } else if (from[i].equals("INR") && to[i].equals("CAD")) {
                  f = "Indian Rupee";
                  t = "Canadian Dollar";
                  fromSymbol = "INR";
                  toSymbol = "CAD";
               } else if (from[i].equals("INR") && to[i].equals("EUR")) {
                  f = "Indian Rupee";
                  t = "Euro";
                  fromSymbol = "INR";
                  toSymbol = "EUR";
               } else if (from[i].equals("INR") && to[i].equals("CHF")) {
                  f = "Indian Rupee";
                  t = "Swiss Franc";
                  fromSymbol = "INR";
                  toSymbol = "CHF";
               } else if (from[i].equals("INR") && to[i].equals("CNY")) {
                  f = "Indian Rupee";
                  t = "Chinese Yuan";
                  fromSymbol = "INR";
                  toSymbol = "CNY";
               } else if (from[i].equals("INR") && to[i].equals("SGD")) {
                  f = "Indian Rupee";
                  t = "Singapore Dollar";
                  fromSymbol = "INR";
                  toSymbol = "SGD";
               } else if (from[i].equals("INR") && to[i].equals("GBP")) {
                  f = "Indian Rupee";
                  t = "British Pound";
                  fromSymbol = "INR";
                  toSymbol = "GBP";
               } else if (from[i].equals("INR") && to[i].equals("AUD")) {
                  f = "Indian Rupee";
                  t = "Australian Dollar";
                  fromSymbol = "INR";
                  toSymbol = "AUD";
               } else if (from[i].equals("JPY") && to[i].equals("USD")) {
                  f = "Japanese Yen";
                  t = "US Dollar";
                  fromSymbol = "JPY";
                  toSymbol = "USD";
               } else if (from[i].equals("JPY") && to[i].equals("INR")) {
                  f = "Japanese Yen";
                  t = "Indian Rupee";
                  fromSymbol = "JPY";
                  toSymbol = "INR";
               } else if (from[i].equals("JPY") && to[i].equals("CAD")) {
                  f = "Japanese Yen";
                  t = "Canadian Dollar";
                  fromSymbol = "JPY";
                  toSymbol = "CAD";
               } else if (from[i].equals("JPY") && to[i].equals("EUR")) {
                  f = "Japanese Yen";
                  t = "Euro";
                  fromSymbol = "JPY";
                  toSymbol = "EUR";
               } else if (from[i].equals("JPY") && to[i].equals("CHF")) {
                  f = "Japanese Yen";
                  t = "Swiss Franc";
                  fromSymbol = "JPY";
                  toSymbol = "CHF";
               } else if (from[i].equals("JPY") && to[i].equals("CNY")) {
                  f = "Japanese Yen";
                  t = "Chinese Yuan";
                  fromSymbol = "JPY";
                  toSymbol = "CNY";
               } else if (from[i].equals("JPY") && to[i].equals("SGD")) {
                  f = "Japanese Yen";
                  t = "Singapore Dollar";
                  fromSymbol = "JPY";
                  toSymbol = "SGD";
               } else if (from[i].equals("JPY") && to[i].equals("GBP")) {
                  f = "Japanese Yen";
                  t = "British Pound";
                  fromSymbol = "JPY";
                  toSymbol = "GBP";
               } else if (from[i].equals("JPY") && to[i].equals("AUD")) {
                  f = "Japanese Yen";
                  t = "Australian Dollar";
                  fromSymbol = "JPY";
                  toSymbol = "AUD";
               } else if (from[i].equals("CAD") && to[i].equals("USD")) {
                  f = "Canadian Dollar";
                  t = "US Dollar";
                  fromSymbol = "CAD";
                  toSymbol = "USD";
               } else if (from[i].equals("CAD") && to[i].equals("INR")) {
                  f = "Canadian Dollar";
                  t = "Indian Rupee";
                  fromSymbol = "CAD";
                  toSymbol = "INR";
               } else if (from[i].equals("CAD") && to[i].equals("JPY")) {
                  f = "Canadian Dollar";
                  t = "Japanese Yen";
                  fromSymbol = "CAD";
                  toSymbol = "JPY";
               } else if (from[i].equals("CAD") && to[i].equals("EUR")) {
                  f = "Canadian Dollar";
                  t = "Euro";
                  fromSymbol = "CAD";
                  toSymbol = "EUR";
               } else if (from[i].equals("CAD") && to[i].equals("CHF")) {
                  f = "Canadian Dollar";
                  t = "Swiss Franc";
                  fromSymbol = "CAD";
                  toSymbol = "CHF";
               } else if (from[i].equals("CAD") && to[i].equals("CNY")) {
                  f = "Canadian Dollar";
                  t = "Chinese Yuan";
                  fromSymbol = "CAD";
                  toSymbol = "CNY";
               } else if (from[i].equals("CAD") && to[i].equals("SGD")) {
                  f = "Canadian Dollar";
                  t = "Singapore Dollar";
                  fromSymbol = "CAD";
                  toSymbol = "SGD";
               } else if (from[i].equals("CAD") && to[i].equals("GBP")) {
                  f = "Canadian Dollar";
                  t = "British Pound";
                  fromSymbol = "CAD";
                  toSymbol = "GBP";
               } else if (from[i].equals("CAD") && to[i].equals("AUD")) {
                  f = "Canadian Dollar";
                  t = "Australian Dollar";
                  fromSymbol = "CAD";
                  toSymbol = "AUD";
               } else if (from[i].equals("EUR") && to[i].equals("USD")) {
                  f = "Euro";
                  t = "US Dollar";
                  fromSymbol = "EUR";
                  toSymbol = "USD";
               } else if (from[i].equals("EUR") && to[i].equals("INR")) {
                  f = "Euro";
                  t = "Indian Rupee";
                  fromSymbol = "EUR";
                  toSymbol = "INR";
               } else if (from[i].equals("EUR") && to[i].equals("JPY")) {
                  f = "Euro";
                  t = "Japanese Yen";
                  fromSymbol = "EUR";
                  toSymbol = "JPY";
               } else if (from[i].equals("EUR") && to[i].equals("CAD")) {
                  f = "Euro";
                  t = "Canadian Dollar";
                  fromSymbol = "EUR";
                  toSymbol = "CAD";
               } else if (from[i].equals("EUR") && to[i].equals("CHF")) {
                  f = "Euro";
                  t = "Swiss Franc";
                  fromSymbol = "EUR";
                  toSymbol = "CHF";
               } else if (from[i].equals("EUR") && to[i].equals("CNY")) {
                  f = "Euro";
                  t = "Chinese Yuan";
                  fromSymbol = "EUR";
                  toSymbol = "CNY";
               } else if (from[i].equals("EUR") && to[i].equals("SGD")) {
                  f = "Euro";
                  t = "Singapore Dollar";
                  fromSymbol = "EUR";
                  toSymbol = "SGD";
               } else if (from[i].equals("EUR") && to[i].equals("GBP")) {
                  f = "Euro";
                  t = "British Pound";
                  fromSymbol = "EUR";
                  toSymbol = "GBP";
               } else if (from[i].equals("EUR") && to[i].equals("AUD")) {
                  f = "Euro";
                  t = "Australian Dollar";
                  fromSymbol = "EUR";
                  toSymbol = "AUD";
               } else if (from[i].equals("CHF") && to[i].equals("USD")) {
                  f = "Swiss Franc";
                  t = "US Dollar";
                  fromSymbol = "CHF";
                  toSymbol = "USD";
               } else if (from[i].equals("CHF") && to[i].equals("INR")) {
                  f = "Swiss Franc";
                  t = "Indian Rupee";
                  fromSymbol = "CHF";
                  toSymbol = "INR";
               } else if (from[i].equals("CHF") && to[i].equals("JPY")) {
                  f = "Swiss Franc";
                  t = "Japanese Yen";
                  fromSymbol = "CHF";
                  toSymbol = "JPY";
               } else if (from[i].equals("CHF") && to[i].equals("CAD")) {
                  f = "Swiss Franc";
                  t = "Canadian Dollar";
                  fromSymbol = "CHF";
                  toSymbol = "CAD";
               } else if (from[i].equals("CHF") && to[i].equals("CNY")) {
                  f = "Swiss Franc";
                  t = "Chinese Yuan";
                  fromSymbol = "CHF";
                  toSymbol = "CNY";
               } else if (from[i].equals("CHF") && to[i].equals("SGD")) {
                  f = "Swiss Franc";
                  t = "Singapore Dollar";
                  fromSymbol = "CHF";
                  toSymbol = "SGD";
               } else if (from[i].equals("CHF") && to[i].equals("GBP")) {
                  f = "Swiss Franc";
                  t = "British Pound";
                  fromSymbol = "CHF";
                  toSymbol = "GBP";
               } else if (from[i].equals("CHF") && to[i].equals("AUD")) {
                  f = "Swiss Franc";
                  t = "Australian Dollar";
                  fromSymbol = "CHF";
                  toSymbol = "AUD";
               } else if (from[i].equals("CHF") && to[i].equals("EUR")) {
                  f = "Swiss Franc";
                  t = "Euro";
                  fromSymbol = "CHF";
                  toSymbol = "EUR";
               } else if (from[i].equals("CNY") && to[i].equals("USD")) {
                  f = "Chinese Yuan";
                  t = "US Dollar";
                  fromSymbol = "CNY";
                  toSymbol = "USD";
               } else if (from[i].equals("CNY") && to[i].equals("INR")) {
                  f = "Chinese Yuan";
                  t = "Indian Rupee";
                  fromSymbol = "CNY";
                  toSymbol = "INR";
               } else if (from[i].equals("CNY") && to[i].equals("JPY")) {
                  f = "Chinese Yuan";
                  t = "Japanese Yen";
                  fromSymbol = "CNY";
                  toSymbol = "JPY";
               } else if (from[i].equals("CNY") && to[i].equals("CAD")) {
                  f = "Chinese Yuan";
                  t = "Canadian Dollar";
                  fromSymbol = "CNY";
                  toSymbol = "CAD";
               } else if (from[i].equals("CNY") && to[i].equals("EUR")) {
                  f = "Chinese Yuan";
                  t = "Euro";
                  fromSymbol = "CNY";
                  toSymbol = "EUR";
               } else if (from[i].equals("CNY") && to[i].equals("CHF")) {
                  f = "Chinese Yuan";
                  t = "Swiss Franc";
                  fromSymbol = "CNY";
                  toSymbol = "CHF";
               } else if (from[i].equals("CNY") && to[i].equals("SGD")) {
                  f = "Chinese Yuan";
                  t = "Singapore Dollar";
                  fromSymbol = "CNY";
                  toSymbol = "SGD";
               } else if (from[i].equals("CNY") && to[i].equals("GBP")) {
                  f = "Chinese Yuan";
                  t = "British Pound";
                  fromSymbol = "CNY";
                  toSymbol = "GBP";
               } else if (from[i].equals("CNY") && to[i].equals("AUD")) {
                  f = "Chinese Yuan";
                  t = "Australian Dollar";
                  fromSymbol = "CNY";
                  toSymbol = "AUD";
               } else if (from[i].equals("SGD") && to[i].equals("USD")) {
                  f = "Singapore Dollar";
                  t = "US Dollar";
                  fromSymbol = "SGD";
                  toSymbol = "USD";
               } else if (from[i].equals("SGD") && to[i].equals("INR")) {
                  f = "Singapore Dollar";
                  t = "Indian Rupee";
                  fromSymbol = "SGD";
                  toSymbol = "INR";
               } else if (from[i].equals("SGD") && to[i].equals("JPY")) {
                  f = "Singapore Dollar";
                  t = "Japanese Yen";
                  fromSymbol = "SGD";
                  toSymbol = "JPY";
               } else if (from[i].equals("SGD") && to[i].equals("CAD")) {
                  f = "Singapore Dollar";
                  t = "Canadian Dollar";
                  fromSymbol = "SGD";
                  toSymbol = "CAD";
               } else if (from[i].equals("SGD") && to[i].equals("EUR")) {
                  f = "Singapore Dollar";
                  t = "Euro";
                  fromSymbol = "SGD";
                  toSymbol = "EUR";
               } else if (from[i].equals("SGD") && to[i].equals("CHF")) {
                  f = "Singapore Dollar";
                  t = "Swiss Franc";
                  fromSymbol = "SGD";
                  toSymbol = "CHF";
               } else if (from[i].equals("SGD") && to[i].equals("CNY")) {
                  f = "Singapore Dollar";
                  t = "Chinese Yuan";
                  fromSymbol = "SGD";
                  toSymbol = "CNY";
               } else if (from[i].equals("SGD") && to[i].equals("GBP")) {
                  f = "Singapore Dollar";
                  t = "British Pound";
                  fromSymbol = "SGD";
                  toSymbol = "GBP";
               } else if (from[i].equals("SGD") && to[i].equals("AUD")) {
                  f = "Singapore Dollar";
                  t = "Australian Dollar";
                  fromSymbol = "SGD";
                  toSymbol = "AUD";
               } else if (from[i].equals("GBP") && to[i].equals("USD")) {
                  f = "British Pound";
                  t = "US Dollar";
                  fromSymbol = "GBP";
                  toSymbol = "USD";
               } else if (from[i].equals("GBP") && to[i].equals("INR")) {
                  f = "British Pound";
                  t = "Indian Rupee";
                  fromSymbol = "GBP";
                  toSymbol = "INR";
               } else if (from[i].equals("GBP") && to[i].equals("JPY")) {
                  f = "British Pound";
                  t = "Japanese Yen";
                  fromSymbol = "GBP";
                  toSymbol = "JPY";
               } else if (from[i].equals("GBP") && to[i].equals("CAD")) {
                  f = "British Pound";
                  t = "Canadian Dollar";
                  fromSymbol = "GBP";
                  toSymbol = "CAD";
               } else if (from[i].equals("GBP") && to[i].equals("EUR")) {
                  f = "British Pound";
                  t = "Euro";
                  fromSymbol = "GBP";
                  toSymbol = "EUR";
               } else if (from[i].equals("GBP") && to[i].equals("CHF")) {
                  f = "British Pound";
                  t = "Swiss Franc";
                  fromSymbol = "GBP";
                  toSymbol = "CHF";
               } else if (from[i].equals("GBP") && to[i].equals("CNY")) {
                  f = "British Pound";
                  t = "Chinese Yuan";
                  fromSymbol = "GBP";
                  toSymbol = "CNY";
               } else if (from[i].equals("GBP") && to[i].equals("SGD")) {
                  f = "British Pound";
                  t = "Singapore Dollar";
                  fromSymbol = "GBP";
                  toSymbol = "SGD";
               } else if (from[i].equals("GBP") && to[i].equals("AUD")) {
                  f = "British Pound";
                  t = "Australian Dollar";
                  fromSymbol = "GBP";
                  toSymbol = "AUD";
               } else if (from[i].equals("AUD") && to[i].equals("USD")) {
                  f = "Australian Dollar";
                  t = "US Dollar";
                  fromSymbol = "AUD";
                  toSymbol = "USD";
               } else if (from[i].equals("AUD") && to[i].equals("INR")) {
                  f = "Australian Dollar";
                  t = "Indian Rupee";
                  fromSymbol = "AUD";
                  toSymbol = "INR";
               } else if (from[i].equals("AUD") && to[i].equals("JPY")) {
                  f = "Australian Dollar";
                  t = "Japanese Yen";
                  fromSymbol = "AUD";
                  toSymbol = "JPY";
               } else if (from[i].equals("AUD") && to[i].equals("CAD")) {
                  f = "Australian Dollar";
                  t = "Canadian Dollar";
                  fromSymbol = "AUD";
                  toSymbol = "CAD";
               } else if (from[i].equals("AUD") && to[i].equals("EUR")) {
                  f = "Australian Dollar";
                  t = "Euro";
                  fromSymbol = "AUD";
                  toSymbol = "EUR";
               } else if (from[i].equals("AUD") && to[i].equals("CHF")) {
                  f = "Australian Dollar";
                  t = "Swiss Franc";
                  fromSymbol = "AUD";
                  toSymbol = "CHF";
               } else if (from[i].equals("AUD") && to[i].equals("CNY")) {
                  f = "Australian Dollar";
                  t = "Chinese Yuan";
                  fromSymbol = "AUD";
                  toSymbol = "CNY";
               } else if (from[i].equals("AUD") && to[i].equals("SGD")) {
                  f = "Australian Dollar";
                  t = "Singapore Dollar";
                  fromSymbol = "AUD";
                  toSymbol = "SGD";
               } else if (from[i].equals("AUD") && to[i].equals("GBP")) {
                  f = "Australian Dollar";
                  t = "British Pound";
                  fromSymbol = "AUD";
                  toSymbol = "GBP";
               }
               // The formula column stores the response body as text. CurrencyCategory later runs
               // Double.parseDouble on it, so a body that is not a bare number makes that conversion
               // fail. emptyString stores "" in place of null or the literal "null".
               myDB.execSQL("insert into CURRENCY(from_unit,from_symbol,to_unit,to_symbol,date,"
                       + "formula) values(?,?,?,?,?,?);", new Object[]{f, fromSymbol, t, toSymbol,
                       sdf.format(currenttime), emptyString(json.toString())});

            }
            // Marked successful only after all 90 inserts; any exception skips this line.
            myDB.setTransactionSuccessful();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            // Commits when the transaction was marked successful and otherwise rolls back to the
            // rows that existed before the drop; the handle is closed in either case.
            myDB.endTransaction();
            myDB.close();
         }
         // doInBackground always returns null; onPostExecute reads the table again instead of
         // using a result.
         return null;
      }

      @Override
      protected void onPostExecute(String json) {
          // A fragment detached while the rates were fetched has no screen to refresh.
          if (getActivity() == null) {
              return;
          }
          // The progress dialog is dismissed only if it is still showing.
          if (dialog != null) {
              if (dialog.isShowing()) {
                  dialog.dismiss();
              }
          }
         // Reopened because doInBackground closed its handle.
         myDB = getActivity().openOrCreateDatabase(DATABASE_NAME,
                 Context.MODE_PRIVATE, null);
          // Creating the table when it is absent lets the SELECT below run even if the refresh
          // never created it.
          myDB.execSQL(CURRENCY_CREATE_TABLE);
         Cursor ct = myDB.rawQuery("SELECT * FROM CURRENCY", null);
         if (ct != null) {
            int count = ct.getCount();
            String[] date = new String[count];
            int j = 0;
            while (ct.moveToNext()) {
               date[j] = ct.getString(ct.getColumnIndex("date"));
               j++;
            }
            ct.close();
            myDB.close();
            // Here any row count above zero updates the label, unlike the 90-row test at start-up,
            // so after a rolled-back refresh the label shows the date of the rows kept.
            if (!(count == 0)) {
               // A row written with a null date leaves the previous label text in place.
               if (date[0] != null) {
                  tv_ls.setText("Last updated: " + date[0]);
               }
               SpannableStringBuilder cs = new SpannableStringBuilder("Click    to update currency rates");
               Drawable b = getContext().getResources().getDrawable(R.drawable.reload_symb);
               int size = (int) (tv_ls1.getTextSize() * 1.25);
               b.setBounds(0, 0, size, size);
               cs.setSpan(new ImageSpan(b, ImageSpan.ALIGN_BASELINE), 7, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
               tv_ls1.setText(cs, TextView.BufferType.SPANNABLE);
            }
         }
         // The screen is reset after every refresh, so no result computed with the previous rates
         // stays visible.
         output.setText(Html.fromHtml(str_op));
         text.setText("");
         text.setVisibility(View.GONE);
          from.setText("");
          to.setText("");
          input.setText("");
      }
   }

    /**
     * Closes the keypad from outside the fragment through the static fields of the last created
     * view; onCreateView must have run first, because calc and keyboardLayout are null before
     * then.
     */
    public static void backKeyWord() {
      keyboardLayout.setVisibility(View.VISIBLE);
      calc.setVisibility(View.GONE);
      MainActivity.selectedKeyword=0;
    }

    /**
     * Shows message in a dialog with no title, built from the error_dialog layout and closed by
     * its OK text; the fragment must be attached, because the dialog is built on getActivity().
     */
    public void showDialog(String message) {
      final Dialog dialog = new Dialog(getActivity());
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.error_dialog);

      TextView messageText = dialog.findViewById(R.id.errorMessageTextView);
      messageText.setText(message);

      TextView okButton = dialog.findViewById(R.id.okButton);
      okButton.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();
         }
      });

      dialog.show();
   }
}
