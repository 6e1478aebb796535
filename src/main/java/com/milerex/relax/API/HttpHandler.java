/*
 * Sends a GET to the URL over HttpURLConnection and returns the whole body as UTF-8 text, or logs
 * and returns null when any step throws.
 */
package com.milerex.relax.API;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {

    /**
     * GETs the url and returns the body, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws for error statuses such as 404, so those responses also end in
            // the catch and return null.
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                // Disconnects after the body is read and also after a read failure.
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("HttpHandler", "makeServiceCall: " + e);
            return null;
        }
    }
}
