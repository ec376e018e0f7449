package com.dh.commonlibrary.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON to beans through Gson.
 */
public class JsonUtils {

    /** Each element of json's "data" array as a cls. */
    public static <T> ArrayList<T> parseList(JSONObject json, Class<T> cls) throws JSONException {
        // Throws JSONException when "data" is missing or not an array, or when an element is not
        // an object.
        JSONArray array = json.getJSONArray("data");
        Gson gson = new Gson();
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is written back to text for Gson to read.
            list.add(gson.fromJson(array.getJSONObject(i).toString(), cls));
        }
        return list;
    }
}
