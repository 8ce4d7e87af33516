/*
 * Thin wrappers over JSONObject's opt methods: a missing or unconvertible value gives the default,
 * and a missing or non-array value gives a null array.
 */
package com.lz.localgamesz.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static int getIntInJson(JSONObject object, String key, int def) {
        return object.optInt(key, def);
    }

    public static String getStringInJson(JSONObject object, String key, String def) {
        return object.optString(key, def);
    }

    public static JSONArray getJSONArrayInJson(JSONObject object, String key) {
        return object.optJSONArray(key);
    }
}
