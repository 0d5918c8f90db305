/*
 * Shows the about screen and can record usage events. When the device is online and the "log"
 * entry of the "Wishlist" preferences equals "1", it sends a LogMechanism event on a back-button
 * tap and on stop. Both paths check connectivity again each time rather than trusting the stored
 * flag.
 */
package in.meldavik.conversioncalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import in.meldavik.conversioncalculator.utils.ConnectionDetector;
import in.meldavik.conversioncalculator.utils.LogMechanism;

public class AboutUsActivity extends AppCompatActivity {
    Context context = this;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    SharedPreferences wprefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abt_us);

        cd = new ConnectionDetector(context);
        wprefs = getSharedPreferences("Wishlist",
                Context.MODE_PRIVATE);

        ImageButton back_btn= findViewById(R.id.imageButton8);
        back_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                isInternetPresent = cd.isConnectingToInternet();
                // check for Internet status
                if (isInternetPresent) {
                    // getString falls back to the empty string, so nothing is logged until "log"
                    // has been set to exactly "1".
                    if(wprefs.getString("log", "").equals("1")) {
                        new LogMechanism(AboutUsActivity.this, "Back press").execute();
                    }
                }
                // Finishing leads to onStop as well, so with logging on a back tap can send both a
                // "Back press" and an "Activity stop" event.
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            if(wprefs.getString("log", "").equals("1")) {
                new LogMechanism(this, "Activity stop").execute();
            }

        }
        super.onStop();
    }
}
