/*
 * Shows the static help layout; tapping the back image button calls finish(), which closes this
 * screen.
 */
package in.meldavik.conversioncalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static help screen on using the converter; its back button closes it.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        ImageButton back_btn = findViewById(R.id.imageButton8);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
