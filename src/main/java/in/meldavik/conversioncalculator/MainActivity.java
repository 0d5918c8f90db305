/*
 * Hosts the unit conversion screen. onCreate sets up the shared preferences, an optional
 * interstitial ad, the left category menu, the right settings drawer and their click handlers,
 * then starts LoadTask. LoadTask either reuses the stored CONVERSION table or rebuilds it from the
 * bundled formula.json, fills the category and favorite lists from it, and then attaches
 * ConversionFragment. The static selectedKeyword records which panel is open so onBackPressed can
 * close it before offering to exit. onStart and onStop register and unregister the in-app update
 * listener; a downloaded flexible update ends in a snackbar that installs it.
 */
package in.meldavik.conversioncalculator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.navdrawer.SimpleSideDrawer;

import in.meldavik.conversioncalculator.adapter.LeftMenuListAdapter;
import in.meldavik.conversioncalculator.fragment.ConversionFragment;
import in.meldavik.conversioncalculator.utils.ConnectionDetector;
import in.meldavik.conversioncalculator.utils.LogMechanism;
import in.meldavik.conversioncalculator.utils.SlidingMenuLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Sizes the default arrays below and sets the row count LoadTask needs before it trusts the
	 * stored table; a reload replaces the arrays with ones sized to the JSON.
	 */
	private int expectedRows = 1610;
	/**
	 * Set by LoadTask.doInBackground to 1 (rebuild from JSON, then read) or 2 (read the table) and
	 * read in onPostExecute; if the query cursor is null it stays 0, so only start_fragment runs.
	 */
	private int check;
	/**
	 * Reassigned by each LoadTask step, which opens the database, uses it and closes it again, so
	 * no handle stays open between steps.
	 */
	private SQLiteDatabase myDB;
	private Context context;
	private ConnectionDetector cd;
	private ImageButton categoryMenuImageButton;
	private ImageButton settingsMenuImageButton;
	private RecyclerView categoryList;
	private RecyclerView favoriteListVw;
	/**
	 * prefs ("Category") holds the selected category name; wprefs ("Wishlist") holds the "log"
	 * flag as "0" or "1" and the "fav" string set of favorite categories.
	 */
	private SharedPreferences prefs,wprefs;
	private SharedPreferences.Editor edit;
	private SharedPreferences.Editor wedit;
	/**
	 * Static so other classes can read and set it. onBackPressed reads 1 as a back key for
	 * ConversionFragment.backKeyWord, 2 as the left menu open, 3 as the right drawer open, and
	 * anything else as nothing open.
	 */
	public static int selectedKeyword;
	private SimpleSideDrawer slide_me;
	private LinearLayout categoryTypeLayout;
	private RelativeLayout fav_list,ratingLayout,feedback,shareLayout,abt_us,help;
	/**
	 * Static so the static toggleMenu can reach it; it holds the layout found by the most recent
	 * onCreate and is null before the first one.
	 */
	private static SlidingMenuLayout slidingmenu_layout;
	private ConversionFragment fragment;
	/**
	 * These six arrays are parallel: the same index in each describes one conversion row, and
	 * onPostExecute inserts them row by row up to from.length.
	 */
	private String[]category = new String[expectedRows]; //unit from category class
	private String[]from = new String[expectedRows]; //unit from name
	private String[]from_symbol = new String[expectedRows]; //unit from symbol
	private String[]to = new String[expectedRows]; //unit to name
	private String[]to_symbol = new String[expectedRows]; //unit to symbol
	private String[]formula = new String[expectedRows]; //formulas for conversions
	private static final String DATABASE_TABLE_NAME="CONVERSION";//name of the conversion table
	private static final String DATABASE_NAME="DB.db";//name of the database file
	/**
	 * The icon column is left empty by the insert in LoadTask, which fills only the other six
	 * named columns.
	 */
	private static final String DATABASE_CREATE_TABLE="create table if not exists " + DATABASE_TABLE_NAME+" (id integer primary key autoincrement,category varchar,icon varchar,from_unit varchar,from_symbol varchar,to_unit varchar,to_symbol varchar, formula varchar)";//creating a table for the conversion details
	private Boolean isInternetPresent = false;
	private InterstitialAd interstitial;
	private Class<?> afterAd; //screen to open once the shown ad is closed, null when none
	private AppUpdateManager mAppUpdateManager;
	/**
	 * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
	 */
	private int RC_APP_UPDATE = 1000;
	private String TAG = "TAG";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //requesting no title
		setContentView(R.layout.activity_main);
		context = MainActivity.this;
		cd = new ConnectionDetector(context);
		wprefs = getSharedPreferences("Wishlist", Context.MODE_PRIVATE);
		wedit = wprefs.edit();
		// The log flag is reset to "0" on every onCreate, so logging is off at each start until
		// the user turns it on through the log dialog.
		wedit.putString("log","0");
		wedit.apply();
		prefs = context.getSharedPreferences(
				"Category", Context.MODE_PRIVATE);
		edit = prefs.edit();
		edit.apply();
        // One fragment instance is taken here and passed to start_fragment once the load task
        // finishes. A re-created activity keeps its restored fragment, and with it its saved state.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.lk_profile_fragment);
        // The cast assumes anything in the container is a ConversionFragment.
        fragment = restored != null ? (ConversionFragment) restored : new ConversionFragment();//creating object of the base fragment
		slidingmenu_layout = findViewById(R.id.slide);
		// Connectivity is checked once here; when offline, interstitial stays null, so About Us
		// and Help open directly and displayInterstitial just finishes.
		isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent)
		{
			interstitial=new InterstitialAd(this);
			try {
				if(!interstitial.isLoaded()) {
					interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
					AdRequest adRequest = new AdRequest.Builder().build();//creating ad request
					//requesting for interstitial ad to be shown
					interstitial.loadAd(adRequest);
					//setting ad listeners for the interstitial ad
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							// Closing an ad shown by About Us or Help opens that screen. Any other
							// ad finishes this activity.
							if(afterAd != null) {
								startActivity(new Intent(context, afterAd));
								afterAd = null;
							} else {
								finish();
							}
						}

						@Override
						public void onAdFailedToLoad(int i) {
							// A failed load leaves isLoaded false, so the About Us and Help
							// handlers fall back to opening their screens directly.
							super.onAdFailedToLoad(i);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TextView display_title = findViewById(R.id.textView);
		categoryTypeLayout = findViewById(R.id.categoryTypeLayout);//linear layout for the category type

		// On first run no category is stored, so "Angle" becomes the default title and selection.
		if(prefs.getString("category","").equals(""))
		{
			edit.putString("category", "Angle");
			edit.apply();
		}

		display_title.setText(prefs.getString("category",""));//setting category available into the title
	 	slide_me = new SimpleSideDrawer(this); //creating obj of right side menu corresponding to settings
		slide_me.setRightBehindContentView(R.layout.right_menu);
		categoryMenuImageButton=findViewById(R.id.categoryMenuImageButton);
		categoryMenuImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler follows the same rule: a LogMechanism task runs only when the
				// device is online and the log flag is "1".
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					if (wprefs.getString("log", "").equals("1")) {
						new LogMechanism(MainActivity.this,"Left menu slide").execute();
					}
				}
				// Both lists are scrolled to the top so the menu opens at its first entry; they
				// are assigned further down, which is fine because this only runs on a click.
				categoryList.smoothScrollToPosition(0);
				favoriteListVw.smoothScrollToPosition(0);
				// 2 tells onBackPressed that the left menu is open.
				if(SlidingMenuLayout.isVisible)//if left menu is open close it
				{
					toggleMenu();
					selectedKeyword=0;
				}
				else //if not open
				{
					toggleMenu();//open left menu
					selectedKeyword=2;
				}
			}
		});
		categoryList=findViewById(R.id.categoryList);//this contains all the categories
		categoryList.setClickable(true);//setting it to be clickable
		favoriteListVw=findViewById(R.id.favoriteListVw);//this contains favorite list
		LinearLayoutManager llm = new LinearLayoutManager(context);
		favoriteListVw.setLayoutManager(llm);
		LinearLayoutManager llm2 = new LinearLayoutManager(context);
		categoryList.setLayoutManager(llm2);
		// With nested scrolling off, the two lists scroll together inside their shared parent
		// rather than each on its own.
		categoryList.setNestedScrollingEnabled(false);
		favoriteListVw.setNestedScrollingEnabled(false);
		favoriteListVw.setClickable(true);
		settingsMenuImageButton=findViewById(R.id.settingsMenuImageButton);
		settingsMenuImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					if (wprefs.getString("log", "").equals("1")) {
						new LogMechanism(MainActivity.this,"Right menu slide").execute();
					}
				}
				slide_me.toggleRightDrawer();
				// The drawer is checked after the toggle, so this reads its new state; 3 tells
				// onBackPressed that it is open.
				if(slide_me.isClosed())
				{
					selectedKeyword=0;
				}
				else
				{
					selectedKeyword=3;
				}
			}
		});
		View view2 = findViewById(R.id.rl);
		fav_list = view2.findViewById(R.id.relativeLayout2);
		feedback = view2.findViewById(R.id.relativeLayout3);
		shareLayout = view2.findViewById(R.id.shareLayout);
		abt_us = view2.findViewById(R.id.relativeLayout4);
		help = view2.findViewById(R.id.relativeLayout5);
		ratingLayout = view2.findViewById(R.id.ratingLayout);
		TextView txt = view2.findViewById(R.id.textView11);
		try {
			// Shows the installed versionName from the package manager; if the package lookup
			// fails the text keeps its layout value.
			txt.setText("Version "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView logTV = view2.findViewById(R.id.textView13);
		// The dialog flips the "log" flag: with "0" it offers to enable it and Yes stores "1",
		// with "1" it offers to disable it and Yes stores "0". Any other value leaves the title
		// unset and Yes changes nothing.
		logTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
					if(wprefs.getString("log","").equals("1")){
						new LogMechanism(MainActivity.this, "Log button clicked").execute();
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setIcon(R.mipmap.ic_launcher);
				if(wprefs.getString("log","").equals("0")){
					builder.setTitle("Do you want to Enable Log?");
				}else if (wprefs.getString("log","").equals("1")){
					builder.setTitle("Do you want to Disable Log?");
				}
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if(wprefs.getString("log","").equals("0")){
							wedit.putString("log", "1");
							wedit.apply();
						}else if (wprefs.getString("log","").equals("1")){

							wedit.putString("log", "0");
							wedit.apply();
						}
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				// create alert dialog
				AlertDialog alertDialog = builder.create();

				// show it
				alertDialog.show();
			}
		});

		abt_us.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
					if(wprefs.getString("log","").equals("1")){
						new LogMechanism(MainActivity.this, "About Us selected from right menu").execute();
					}
				}
				// afterAd is set before show so onAdClosed opens About Us instead of finishing;
				// without a loaded ad the screen opens at once.
				if(interstitial != null && interstitial.isLoaded()) {
					//show the interstitial ad on click
					afterAd = AboutUsActivity.class;
					interstitial.show();
				}else{
					Intent intent = new Intent(context,
							AboutUsActivity.class);
					startActivity(intent);
				}
			}
		});
		fav_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
					if(wprefs.getString("log","").equals("1")){
						new LogMechanism(MainActivity.this, "Favorite list selected from right menu").execute();
					}
				}
				Intent intent = new Intent(context,
						FavoriteActivity.class);
				startActivity(intent);
				// Finishing here removes this activity from the back stack, so leaving
				// FavoriteActivity does not return to this instance.
				finish();
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent){
					if(wprefs.getString("log","").equals("1")){
						new LogMechanism(MainActivity.this, "Help selected from right menu").execute();
					}
				}
				// Same pattern as About Us: the ad is shown first when loaded, and onAdClosed then
				// opens Help through afterAd.
				if(interstitial != null && interstitial.isLoaded()) {
					//show the interstitial ad on click
					afterAd = HelpActivity.class;
					interstitial.show();
				}else{
					Intent intent = new Intent(context,
							HelpActivity.class);
					startActivity(intent);
				}
			}
		});

		ratingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isInternetPresent = cd.isConnectingToInternet();
				// When offline the tap does nothing and shows no message.
				if(isInternetPresent) {
					showRatingDialog(); //method for rate the app
				}
			}
		});

		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent) {
					if (wprefs.getString("log", "").equals("1")) {
						new LogMechanism(MainActivity.this,"Feedback selected from right menu").execute();
					}
					Intent intent = new Intent(Intent.ACTION_SEND);
					// The message/rfc822 type steers the chooser toward email apps; if no activity
					// can handle it, the caught ActivityNotFoundException becomes a toast.
					intent.setType("message/rfc822");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
					intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
					intent.putExtra(Intent.EXTRA_TEXT, "");
					try {
						startActivity(Intent.createChooser(intent, "Send mail..."));
					} catch (ActivityNotFoundException ex) {
						Toast.makeText(context, "There are no email clients installed", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					Toast.makeText(context, "Unable to access the network", Toast.LENGTH_LONG).show();
				}
			}
		});

		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Shares the app name as subject and the app_share_content string as text; any
					// exception from starting the chooser is ignored.
					Intent e = new Intent(Intent.ACTION_SEND);
					e.setType("text/plain");
					e.putExtra(Intent.EXTRA_SUBJECT, MainActivity.this.getResources().getString(R.string.app_name));
					e.putExtra(Intent.EXTRA_TEXT, MainActivity.this.getResources().getString(R.string.app_share_content) + "\n\n");
					MainActivity.this.startActivity(
							Intent.createChooser(
									e,
									"choose one"
							)
					);
				} catch (Exception ex) {
					;
				}

			}
		});
		// Runs after every view above is found, because LoadTask.onPostExecute sets adapters on
		// categoryList and favoriteListVw.
		new LoadTask().execute();
	}

	public static void toggleMenu() //open left related menu function
	{
		// Uses the static layout, so calling it before any onCreate has run finds it null.
		slidingmenu_layout.toggleMenu();
	}
	
	private void start_fragment(Fragment fragmentToBeReplaced) {
		// The class name serves as the back stack name, so each fragment class has at most one
		// entry pushed by this method.
		String backStateName = fragmentToBeReplaced.getClass().getName();
		FragmentManager manager = getSupportFragmentManager();
		// reuse the fragment if it is already on the back stack
		if (manager.popBackStackImmediate(backStateName, 0))
			return;
		FragmentTransaction ft = manager.beginTransaction();
		// Otherwise the container's fragment is replaced and the change is pushed under the class
		// name, so a later call with the same class pops back to it.
		ft.replace(R.id.lk_profile_fragment, fragmentToBeReplaced); // Container view
		ft.addToBackStack(backStateName);
		ft.commit();
	}

	@Override
	public void onBackPressed()
	{
		// The back key goes first to whichever panel selectedKeyword marks as open; the exit alert
		// shows only when none is.
		if(selectedKeyword==1)
		{
			ConversionFragment.backKeyWord();
		}
		else if(selectedKeyword==2) //if left related menu is open
		{
			// isShown checks the view's visibility, so if the left menu was closed some other way
			// the exit alert shows instead of a toggle.
			if(slidingmenu_layout.isShown())
			{
				selectedKeyword=0;
				toggleMenu();
			}
			else
			{
				showExitAlert(); //pop up to exit
			}
		}
		else if(selectedKeyword==3) //if settings menu is open
		{
			// If the drawer is already closed despite the value 3, the back key falls through to
			// the exit alert.
			if(!slide_me.isClosed())
			{
				slide_me.toggleRightDrawer();
				selectedKeyword=0;
			}
			else
			{
				showExitAlert(); //pop up to exit
			}
		}
		else
		{
			showExitAlert(); //pop up to exit
		}
	}
	
	private void showExitAlert() //pop up to exit
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setTitle(getResources().getString(R.string.dialog_title_exit));

	// Specifying a listener allows you to take an action before dismissing the dialog.
		builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Both branches finish; the only difference is the "Exit app" log entry, sent only
				// when online with the log flag set to "1".
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent) {
					if (wprefs.getString("log", "").equals("1")) {
						new LogMechanism(MainActivity.this,"Exit app").execute();
					}
					finish();
				}else{
					finish();
				}
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
	// create alert dialog
		AlertDialog alertDialog = builder.create();

	// show it
		alertDialog.show();
	}

    //function to show the interstitial ad, finishing the activity when none is available
	public void displayInterstitial() {
		// Every path ends with this activity finishing: without a loaded ad directly, and with one
		// through onAdClosed, since afterAd is null here.
		if (interstitial != null) {
			if(interstitial.isLoaded()) {
				interstitial.show();
			}else{
				finish();
			}
		}else{
			finish();
		}
	}
 
	/** Called when the activity is stopped. */
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the register call in onStart; the manager is null only if onStart has not yet
		// run.
		if (mAppUpdateManager != null) {
			mAppUpdateManager.unregisterListener(installStateUpdatedListener);

		}
		isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent) {
			if (wprefs.getString("log", "").equals("1")) {
				new LogMechanism(MainActivity.this,"Activity stopped").execute();
			}
		}
	}

	/**
	 * The five star images all call ratingNavigation, so the chosen star is not recorded.
	 */
	private void showRatingDialog(){
		final Dialog dialog = new Dialog(MainActivity.this);
		dialog.setContentView(R.layout.dialog_rating);
		ImageView rating_1 = dialog.findViewById(R.id.rating1ImageView);
		ImageView rating_2 = dialog.findViewById(R.id.rating2ImageView);
		ImageView rating_3 = dialog.findViewById(R.id.rating3ImageView);
		ImageView rating_4= dialog.findViewById(R.id.rating4ImageView);
		ImageView rating_5 = dialog.findViewById(R.id.rating5ImageView);
		rating_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratingNavigation();
			}
		});
		rating_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratingNavigation();
			}
		});
		rating_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratingNavigation();
			}
		});
		rating_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratingNavigation();
			}
		});
		rating_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ratingNavigation();
			}
		});
		dialog.show();
	}

	private void ratingNavigation(){
		// The market scheme opens the store app's page for this package.
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// open the store page as a separate document that is not kept in history
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {
			// Any failure to open the store app, such as no handler for the market scheme, falls
			// back to the store's web page for the same package.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
		}
	}

	/**
	 * Non-static inner task, so it reads and writes this activity's fields. Its progress dialog
	 * cannot be cancelled and is dismissed only in the check==2 branch of onPostExecute.
	 */
	public class LoadTask extends AsyncTask<Void, Void, JSONObject> {
		ProgressDialog pdialog = new ProgressDialog(MainActivity.this);
		@Override
		protected void onPreExecute()
		{
			pdialog.setMessage("Please wait till the app loads...");
			pdialog.setCancelable(false);
			pdialog.show();
		}
		@Override
		protected JSONObject doInBackground(Void... params)
		{
			myDB=openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null); //opening database or creating it
			// Creating the table first makes the count below 0 on a fresh install instead of
			// failing on a missing table.
			myDB.execSQL(DATABASE_CREATE_TABLE); //creating conversion table
			Cursor cursor = myDB.rawQuery("SELECT * FROM CONVERSION", null);
			String []dbCategory;
			//no of rows
			if (cursor != null )
			{
				int len = cursor.getCount();
				dbCategory=new String[len];
				int i=0;
				while (cursor.moveToNext())
				{
					// Each row's category is kept so the code below can test whether the row at
					// index expectedRows-1 has one.
					dbCategory[i++] = cursor.getString(cursor.getColumnIndex("category"));
				}
				cursor.close();
				// The database is closed before the decision; onPostExecute reopens it for the
				// insert or the read.
				myDB.close();
				Intent intent = getIntent();
				String splash="";
				if(intent.getStringExtra("Splash")!=null)
				{
					splash= intent.getStringExtra("Splash");
				}
				// The stored table is reused only when it holds at least expectedRows rows, the row at
				// index expectedRows-1 has a category, and the activity was not opened with the
				// "Splash" extra set to "splash". Otherwise the bundled JSON is reloaded. For
				// example, 1609 stored rows gives len < 1610, so the table is rebuilt.
				if(len!=0 && len>=expectedRows && dbCategory[expectedRows-1]!=null&&!splash.equals("splash"))
				{
					check = 2; //successfully reading from database
				}
				else
				{
					try
					{
						// The whole asset is read into a buffer sized by available() and parsed as
						// a UTF-8 JSON array of objects.
						InputStream ist = context.getAssets().open("formula.json");
						int size = ist.available();
						byte[] buffer = new byte[size];
						ist.read(buffer);
						ist.close();
						String json = new String(buffer, "utf-8");
						JSONArray jsonarray = new JSONArray(json);
						System.out.println("length-"+jsonarray.length());
						// The arrays are resized to the JSON length, so the insert loop writes
						// exactly one row per parsed object.
						category = new String[jsonarray.length()];
						from =  new String[jsonarray.length()];
						from_symbol =  new String[jsonarray.length()];
						to =  new String[jsonarray.length()];
						to_symbol =  new String[jsonarray.length()];
						formula =  new String[jsonarray.length()];
						for (int x=0;x<jsonarray.length();x++)
						{
							JSONObject jsonobject = jsonarray.getJSONObject(x);
							category[x] = jsonobject.getString("Category");
							from[x] = jsonobject.getString("From");
							from_symbol[x] = jsonobject.getString("Unit_Symbol_From");
							to[x] = jsonobject.getString("To");
							to_symbol[x] = jsonobject.getString("Unit_Symbol_To");
							formula[x] = jsonobject.getString("Generalised_formula");

						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					// Set even when reading or parsing threw, so onPostExecute still drops the
					// table and inserts whatever the arrays hold at that point.
					check = 1; //loaded from the bundled json file, to be inserted into the database
				}
			}
			// The result is always null; onPostExecute works from the fields, not from its
			// argument.
			return null;
		}
		@Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(JSONObject json)
		{
			try {
				// Runs on the main thread. Any exception in this block, including the
				// AnimationDrawable cast below, lands in the outer catch and skips the insert, the
				// lists, the dialog dismissal and start_fragment.
				if(check==1) //first time record insertion
				{
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
					// The animated intro dialog shows once: the "firstTime" flag in the default
					// preferences is set right after it is shown.
					if (!settings.getBoolean("firstTime", false)) {
						final Dialog dialog = new Dialog(context,
								R.style.CustomDialog);
						dialog.setContentView(R.layout.custom_view);
						ImageView imageView=dialog.findViewById(R.id.imageView11);
						Button btnYes = dialog
								.findViewById(R.id.button22);

						btnYes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						Window window = dialog.getWindow();
						window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						window.setGravity(Gravity.CENTER);
						ColorDrawable dim = new ColorDrawable(Color.BLACK);
						// Alpha 60 of 255 gives a light black tint over the screen behind the
						// dialog.
						dim.setAlpha(60);
						window.setBackgroundDrawable(dim);
						dialog.show();

						AnimationDrawable animationDrawable=(AnimationDrawable)imageView.getBackground();
						animationDrawable.start();
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("firstTime", true);
						editor.apply();
					}
					myDB = openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null);
					// Dropping and recreating the table replaces an old or partial table wholesale
					// before the new rows go in.
					myDB.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
					myDB.execSQL(DATABASE_CREATE_TABLE); // creating table to store conversion details
					// All inserts share one transaction; if any throws, setTransactionSuccessful
					// is skipped and endTransaction rolls every insert back.
					myDB.beginTransaction();
					try {
						for (int i = 0; i < from.length; i++) {
							ContentValues contentValues = new ContentValues(); // creating content values object to insert into the table
							contentValues.put("category", category[i]); // inserting all details into respective columns
							contentValues.put("from_unit", from[i]);
							contentValues.put("from_symbol", from_symbol[i]);
							contentValues.put("to_unit", to[i]);
							contentValues.put("to_symbol", to_symbol[i]);
							contentValues.put("formula", formula[i]);
							myDB.insert(DATABASE_TABLE_NAME, null, contentValues);
						}
						myDB.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						myDB.endTransaction();
						myDB.close();
					}
					// Setting 2 here makes the same call continue into the read branch below with
					// the new table.
					check = 2;
				}
				if(check==2) //read categories from database
				{
					myDB=openOrCreateDatabase(DATABASE_NAME, MODE_PRIVATE, null); //opening database or creating it
					// distinct gives each category name once, however many conversion rows it has.
					Cursor cursor = myDB.rawQuery("SELECT distinct(category) FROM CONVERSION", null);
					String []dbCategory;
					String []mFavoriteArray;
					String []categoryArray;
					//no of rows
					{
						int len = cursor.getCount();
						dbCategory=new String[len];
						int i=0;
						while (cursor.moveToNext())
						{
							dbCategory[i++] = cursor.getString(cursor.getColumnIndex("category"));
						}
						// The stored set is copied into a new HashSet before use, so the stored
						// value is only read here.
						Set<String> mFav = new HashSet<>(wprefs.getStringSet("fav", new HashSet<String>()));// getting all the fields from wishlist saved using shared preferences
						List<String> mFavList = new ArrayList<>(mFav);
						// The favorites' order follows HashSet iteration, not the order in which
						// they were saved.
						mFavoriteArray=mFavList.toArray(new String[mFavList.size()]);
						List<String> categories = new ArrayList<>(Arrays.asList(dbCategory));
						for(int ii=0;ii<mFavoriteArray.length;ii++){
							// Each favorite is removed so a category shows in only one of the two
							// lists. A favorite that matches no category read above removes nothing.
							categories.remove(mFavoriteArray[ii]);
						}
						categoryArray=categories.toArray(new String[categories.size()]);

						LeftMenuListAdapter leftMenuAdapter = new LeftMenuListAdapter(context, categoryArray);
						categoryList.setAdapter(leftMenuAdapter);
						LeftMenuListAdapter leftMenuAdapter2 = new LeftMenuListAdapter(context, mFavoriteArray);
						favoriteListVw.setAdapter(leftMenuAdapter2);

						cursor.close();
						myDB.close();
						// This is the only place the progress dialog is dismissed.
						if(pdialog!=null && pdialog.isShowing()){
							pdialog.dismiss();
						}
					}
					//all data retrieved in database
				}
				// Attached after the lists are filled; a fragment already on the back stack is
				// popped back to rather than added again.
				start_fragment(fragment);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Logs "Activity resumed" only when online and the log flag is "1".
		isInternetPresent = cd.isConnectingToInternet();
		if(isInternetPresent) {
			if (wprefs.getString("log", "").equals("1")) {
				new LogMechanism(MainActivity.this,"Activity resumed").execute();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new manager is created on every start; its listener is registered here and
		// unregistered in onStop.
		mAppUpdateManager = AppUpdateManagerFactory.create(this);
		mAppUpdateManager.registerListener(installStateUpdatedListener);
		System.out.println("==============registerListener=====================");
		//Check if any update is already available or in progress and resume if needed
		mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
			@Override
			public void onSuccess(AppUpdateInfo appUpdateInfo) {

				//Check for flexible update
				System.out.println(appUpdateInfo.updateAvailability() + "=========2-----" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
				// An available update that allows the flexible type starts its flow with
				// RC_APP_UPDATE; an update already downloaded shows the install snackbar instead.
				if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
						&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {

					try {
						mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, MainActivity.this, RC_APP_UPDATE);
					} catch (IntentSender.SendIntentException e) {
						e.printStackTrace();
					}

				} else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
					popupSnackbarForCompleteUpdate();
				} else {
					Log.e(TAG, "checkForAppUpdateAvailability: something else");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_APP_UPDATE) {
			// Only non-OK results are acted on, and only by logging; the flexible flow needs no
			// further step here.
			if (resultCode != RESULT_OK) {
				Log.e(TAG, "onActivityResult: app download failed");
			}
		}
	}

	InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
		@Override
		public void onStateUpdate(InstallState state) {


			System.out.println("11===" + state.installStatus());
			// A finished download prompts the user to install; after installation the listener
			// removes itself.
			if (state.installStatus() == InstallStatus.DOWNLOADED) {
				popupSnackbarForCompleteUpdate();
			} else if (state.installStatus() == InstallStatus.INSTALLED) {
				if (mAppUpdateManager != null) {
					mAppUpdateManager.unregisterListener(installStateUpdatedListener);
				}

			} else {
				Log.i(TAG, "InstallStateUpdatedListener: state: " + state.installStatus());
			}
		}
	};

	private void popupSnackbarForCompleteUpdate() {
		// The snackbar stays until dismissed. Its action restarts the app to install the update.
		Snackbar snackbar =
				Snackbar.make(
						findViewById(R.id.coordinatorLayout_main),
						"New app is ready!",
						Snackbar.LENGTH_INDEFINITE);
		snackbar.setAction("Install", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// completeUpdate installs the downloaded update, which restarts the app.
				mAppUpdateManager.completeUpdate();
			}
		});

		snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
		snackbar.show();

	}

}
