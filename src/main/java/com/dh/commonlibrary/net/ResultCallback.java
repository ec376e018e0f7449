package com.dh.commonlibrary.net;

/**
 * Answer of an ApiClient request, delivered on the main thread.
 */
public interface ResultCallback<T> {
    /**
     * @param statusCode the HTTP status, or -1 when the request failed with an IOException
     */
    void onError(int statusCode, String error);

    /**
     * Receives the response body text, on the main thread.
     */
    void onSuccess(T response);
}
