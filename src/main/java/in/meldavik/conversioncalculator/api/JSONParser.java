/*
 * Sends HTTP requests and returns the trimmed UTF-8 response text, which makeHttpRequest also
 * parses as a JSON object. makeHttpRequest first URL-encodes the name/value pairs into a form,
 * then sends it as a POST body or appends it to the query. request() does the transfer for both
 * public methods: it applies the server override, sets the timeouts, and returns null for a
 * non-2xx status. makeHttpRequest turns every exception into null, while getJSONFromUrl catches
 * only IOException.
 */
package in.meldavik.conversioncalculator.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends HTTP requests. When the system property conversioncalculator.server is set, each request
 * goes to that base instead, keeping its path and query. A failed request, or one answered with
 * an error status, gives null.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are encoded as UTF-8 form data, so a space becomes +, and a
                // null value is sent empty, as in name= with nothing after it.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            // Only the exact string POST sends a body. Any other method, null included, appends
            // the form after ? or, when the URL already has a query, after &. Empty params still
            // add a bare ? or &.
            String body = "POST".equals(method) ? request(url, form.toString())
                    : request(url + (url.contains("?") ? "&" : "?") + form, null);
            return body == null ? null : new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getJSONFromUrl(String url) {
        try {
            return request(url, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String request(String url, String form) throws IOException {
        // getFile() gives the path plus the query, so a URL ending in /rates?base=USD is sent to
        // the property value followed by /rates?base=USD.
        String server = System.getProperty("conversioncalculator.server");
        if (server != null && !server.isEmpty()) {
            URL given = new URL(url);
            url = server + given.getFile();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (form != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes("UTF-8"));
                }
            }
            // Integer division keeps only the status class. Codes 200 to 299 give 2 and pass; a
            // 404 gives 4 and returns null without reading the body.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Decoding happens once all chunks are collected, so a multi-byte UTF-8 character
                // split across two reads is still decoded correctly.
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8").trim();
            }
        } finally {
            connection.disconnect();
        }
    }
}
