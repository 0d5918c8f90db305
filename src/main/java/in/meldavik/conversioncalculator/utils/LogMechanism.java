/*
 * Sends one log message off the main thread. The constructor captures the Context, the message and
 * the device's Settings.Secure ANDROID_ID, and doInBackground passes them as name-value pairs,
 * with the POST method, to JSONParser.makeHttpRequest. The task parameters are ignored and the
 * result is always null.
 */
package in.meldavik.conversioncalculator.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;

import in.meldavik.conversioncalculator.api.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogMechanism extends AsyncTask<String, String, String> {
    Context context;
    String msg;
    String android_id;

    public LogMechanism(Context context, String msg) {
        this.context = context;
        this.msg = msg;
        // The ID is read when the task is built, on the caller's thread.
        this.android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
            nameValuePairList.add(new BasicNameValuePair("device", "Android"));
            nameValuePairList.add(new BasicNameValuePair("project", "Convresion calculator"));
            nameValuePairList.add(new BasicNameValuePair("userid", android_id));
            // The message field is the Context's string form and the text, joined by a colon.
            nameValuePairList.add(new BasicNameValuePair("message", context + ":" + msg));
            JSONParser jsonParser = new JSONParser();
            jsonParser.makeHttpRequest("http://log.example/Mlog/index.php?", "POST", nameValuePairList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
