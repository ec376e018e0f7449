/*
 * Singleton that runs each GET on a cached thread pool and posts the outcome to the main looper.
 * get wraps the request in a Call whose FutureTask is registered in RxApiManager under the path
 * before it is queued. run builds the URL and reads the body or an error text, and deliver posts
 * it to the main thread. There the task is removed from RxApiManager, and the callback runs only
 * if that removal succeeded.
 */
package com.tx.txscbz.api;

import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.b.d;
import com.tamic.novate.RxApiManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * GETs from the content server (the manifest's "api_host") on a background thread and answers on
 * the main thread. Each request stays registered in com.tamic.novate.RxApiManager under its path
 * until it answers, so RxApiManager.get().cancel(path) cancels it.
 */
public class ApiClient {

    /**
     * Eager singleton; the executor and handler below serve every request.
     */
    private static final ApiClient INSTANCE = new ApiClient();

    /**
     * A cached pool creates threads as needed, so concurrent requests do not wait behind one
     * another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever worker posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * GETs api_host + path + "?" + the URL-encoded params. HTTP 200 hands the body to
     * callback.a(path, body); a network failure or another status hands a Throwable to
     * callback.a(path, throwable).
     */
    public void get(String path, Map<String, Object> params, d callback) {
        new Call(path, params, callback).start();
    }

    private class Call implements Runnable {
        private final String path;
        private final Map<String, Object> params;
        private final d callback;
        /**
         * The FutureTask wraps this Call itself; it is both what the executor runs and the handle
         * registered for cancellation.
         */
        private final FutureTask<Void> task = new FutureTask<>(this, null);

        Call(String path, Map<String, Object> params, d callback) {
            this.path = path;
            this.params = params;
            this.callback = callback;
        }

        void start() {
            // Registering before execution means a cancel issued right after get already finds the
            // task.
            RxApiManager.get().add(path, task);
            executor.execute(task);
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                // The '?' is added even for empty params; for example, params {page=1} on path
                // "list" give api_host + "list?page=1".
                URL url = new URL(com.dh.commonlibrary.net.ApiClient.getApiHost() + path + "?" + buildQuery(params));
                connection = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds, which surfaces as an
                // IOException below.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int status = connection.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // Only status 200 counts as success; any other code, 2xx included, goes to the
                    // error branch with the status line as text.
                    deliver(com.dh.commonlibrary.net.ApiClient.readAll(connection.getInputStream()), null);
                } else {
                    deliver(null, "HTTP " + status + " " + connection.getResponseMessage());
                }
            } catch (IOException e) {
                // getMessage may be null, and String.valueOf turns it into the text "null", so
                // error stays non-null and the error branch is taken.
                deliver(null, String.valueOf(e.getMessage()));
            } finally {
                // Disconnect runs on every path, including after a failed status or an exception.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * Exactly one of body and error is non-null; error being null selects the success
         * callback.
         */
        private void deliver(final String body, final String error) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Not registered any more means cancelled: nothing is delivered.
                    if (!RxApiManager.get().remove(path, task)) {
                        return;
                    }
                    if (error == null) {
                        callback.a(path, body);
                    } else {
                        callback.a(path, new com.tamic.novate.Throwable(error));
                    }
                }
            });
        }
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with '&' in map iteration order; {q="a
     * b", n=2} gives "q=a+b&n=2". A null value becomes "null", and a null map throws
     * NullPointerException.
     */
    private static String buildQuery(Map<String, Object> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return query.toString();
    }
}
