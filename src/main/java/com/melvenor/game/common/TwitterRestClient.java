/*
 * Sends a form-encoded POST on a new thread and delivers the status, headers and body to a
 * SdkAsyncHttpStandardResponseHandler on the main thread. post encodes params into the body, reads
 * the answer (from the error stream when the status is not 2xx), and keeps every outcome in
 * locals. These are copied into finals and posted to a Handler bound to the main Looper, which
 * calls onSuccess for a 2xx status and onFailure otherwise. A non-2xx status is turned into an
 * IOException so that the failure path still carries the status and the error body.
 */
package com.melvenor.game.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvenor.game.sdk.task.SdkAsyncHttpStandardResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asynchronous HTTP client. The request runs on a background thread; the handler is called on the
 * main thread.
 */
public class TwitterRestClient {

    /**
     * POSTs the params as a form body. A 2xx status goes to onSuccess; any other status or an
     * IOException goes to onFailure.
     */
    public static void post(final String url, final Map<String, String> params, final SdkAsyncHttpStandardResponseHandler handler) {
        // Built from the main Looper rather than the caller's, so the handler runs on the main
        // thread whichever thread calls post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each outcome, including a caught IOException, ends at the single callback below;
                // statusCode stays 0 if the failure comes before a response code is read.
                int statusCode = 0;
                final Map<String, String> headers = new HashMap<>();
                byte[] body = null;
                IOException error = null;
                try {
                    StringBuilder form = new StringBuilder();
                    // Joins the entries as k=v pairs with '&' between them, both sides URL-encoded
                    // as UTF-8, in the map's iteration order; e.g. {userId: "a b", token: "t"}
                    // gives userId=a+b&token=t. An empty map sends an empty body. A null key or
                    // value makes URLEncoder throw NullPointerException, which the catch below
                    // does not take.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    statusCode = connection.getResponseCode();
                    // getHeaderFields lists the status line under a null key, which is skipped;
                    // repeated headers are joined, e.g. two values a and b become "a,b".
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if (header.getKey() != null) {
                            headers.put(header.getKey(), TextUtils.join(",", header.getValue()));
                        }
                    }
                    // For an error status the body comes from the error stream, which can be null;
                    // then body is an empty array, not null.
                    InputStream in = statusCode / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) != -1; ) {
                            buffer.write(chunk, 0, n);
                        }
                        in.close();
                    }
                    body = buffer.toByteArray();
                    connection.disconnect();
                    // e.g. status 404 becomes IOException("HTTP 404"), sent to onFailure together
                    // with the headers and the error body.
                    if (statusCode / 100 != 2) {
                        error = new IOException("HTTP " + statusCode);
                    }
                } catch (IOException e) {
                    error = e;
                }
                // Copied into finals so the Runnable can capture them; headers is already final
                // and was filled in place.
                final int status = statusCode;
                final byte[] response = body;
                final IOException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            handler.onSuccess(status, headers, response);
                        } else {
                            handler.onFailure(status, headers, response, failure);
                        }
                    }
                });
            }
        }).start();
    }
}
