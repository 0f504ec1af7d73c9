package com.welvilin.resalaty;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.functions.Function1;

/**
 * Plain HTTP request to the backend, run on the calling (background) thread: GET, or POST with a
 * JSON body; the reply text (null on any failure) goes to the callback on the main thread.
 */
public final class RequestHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestHelper() {
    }

    /** url may be relative to the backend's base address; post sends body as the request body. */
    public static void request(String url, boolean post, String body, Function1 onResult) {
        String reply = null;
        HttpURLConnection connection = null;
        try {
            String address = url.startsWith("http") ? url : ApiClient.BASE_URL + url;
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 == 2) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    reply = buffer.toString("UTF-8");
                }
            }
        } catch (Exception e) {
            reply = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (onResult != null) {
            String result = reply;
            MAIN.post(() -> onResult.invoke(result));
        }
    }
}
