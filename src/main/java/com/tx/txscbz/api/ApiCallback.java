package com.tx.txscbz.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tamic.novate.Throwable;
import com.tamic.novate.b.d;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a server answer {"error_code", "msg", "data"}: data becomes a T (the subclass's type
 * argument) when error_code is 0, and is null otherwise or when absent. A body that is not such
 * an answer goes to onError.
 */
public abstract class ApiCallback<T> implements d {

    public abstract void onSuccess(Object tag, int code, String msg, T response);

    public abstract void onError(Object tag, Throwable throwable);

    @Override
    public void a(Object tag, String response) {
        int code;
        String msg = null;
        T data = null;
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            code = json.get("error_code").getAsInt();
            JsonElement msgElement = json.get("msg");
            if (msgElement != null && !msgElement.isJsonNull()) {
                msg = msgElement.getAsString();
            }
            JsonElement dataElement = json.get("data");
            if (code == 0 && dataElement != null && !dataElement.isJsonNull()) {
                // T is read from the direct superclass, so the subclass must name a concrete type,
                // as in new ApiCallback<ArticleBean>() {...}. A raw subclass throws
                // ClassCastException here, which is caught below and reported through onError.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                data = new Gson().fromJson(dataElement, type);
            }
        } catch (RuntimeException e) {
            // JsonParseException, IllegalStateException, NumberFormatException, or
            // NullPointerException when error_code is missing.
            onError(tag, new Throwable("malformed response: " + e));
            return;
        }
        // A nonzero error_code still arrives here, with data null. This call is outside the try,
        // so an exception thrown by onSuccess is not turned into onError.
        onSuccess(tag, code, msg, data);
    }

    @Override
    public void a(Object tag, Throwable e) {
        onError(tag, e);
    }
}
