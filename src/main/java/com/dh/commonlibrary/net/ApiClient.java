/*
 * Runs a version-check GET on a new thread for each call and hands the outcome back on the main
 * thread through a ResultCallback. The server address is read from the manifest meta-data at call
 * time through the static application context, so BaseApplication.onCreate must already have run.
 * On success the callback gets the whole response body decoded as UTF-8. On failure it gets the
 * HTTP status, or -1 with the exception message.
 */
package com.dh.commonlibrary.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.dh.commonlibrary.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the version records of an app from the content server (the manifest's "api_host").
 */
public class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever worker thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs api_host + "app.version/check.html?code=" + code on a background thread; the body goes
     * to onSuccess for HTTP 200, anything else to onError.
     */
    public void fetchData(final int code, final ResultCallback<String> callback) {
        // A new thread for each call, with no pooling or cancel, so overlapping calls run in
        // parallel and each gets its own callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The host is joined as-is, so it must end with a slash; with code 12 the
                    // request path ends in "check.html?code=12".
                    URL url = new URL(getApiHost() + "app.version/check.html?code=" + code);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // getResponseCode performs the request. A connect or read that stalls past 15
                    // seconds throws an IOException and becomes onError(-1, ...).
                    final int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        // The body is read fully on the worker thread, before the callback is
                        // posted to the main thread.
                        final String body = readAll(connection.getInputStream());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    } else {
                        postError(callback, status, connection.getResponseMessage());
                    }
                } catch (IOException e) {
                    // -1 marks a transport failure, such as a timeout or a failed host lookup, as
                    // opposed to an HTTP status.
                    postError(callback, -1, e.getMessage());
                } finally {
                    // Runs on every path, including after the success post has been queued.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void postError(final ResultCallback<String> callback, final int status, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(status, message);
            }
        });
    }

    /** The content server's address: the manifest's "api_host" meta-data. */
    public static String getApiHost() throws IOException {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("api_host");
        } catch (PackageManager.NameNotFoundException e) {
            // Wraps the lookup failure so callers handle a single exception type; fetchData turns
            // it into onError(-1, ...).
            throw new IOException(e);
        }
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream. n can be smaller than the buffer, so
            // only n bytes are copied.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed even when a read throws.
            in.close();
        }
    }
}
