// Stand-in for the Gigya sign-in SDK: a JSON object of request parameters or reply data.
// A dotted key such as "doctor.accessCode" is stored nested: {"doctor":{"accessCode":..}}.
package com.gigya.socialize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GSObject {

    private final JSONObject json;

    public GSObject() {
        this(new JSONObject());
    }

    /** Builds the object from JSON text, as the stand-in service does for its replies. */
    public GSObject(String jsonText) {
        this(parse(jsonText));
    }

    private GSObject(JSONObject json) {
        this.json = json;
    }

    private static JSONObject parse(String jsonText) {
        try {
            return new JSONObject(jsonText);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void put(String key, String value) {
        putValue(key, value == null ? JSONObject.NULL : value);
    }

    public void put(String key, boolean value) {
        putValue(key, value);
    }

    public void put(String key, GSObject value) {
        putValue(key, value == null ? JSONObject.NULL : value.json);
    }

    private void putValue(String key, Object value) {
        try {
            JSONObject target = json;
            String[] path = key.split("\\.");
            for (int i = 0; i < path.length - 1; i++) {
                JSONObject next = target.optJSONObject(path[i]);
                if (next == null) {
                    next = new JSONObject();
                    target.put(path[i], next);
                }
                target = next;
            }
            target.put(path[path.length - 1], value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean containsKey(String key) {
        return json.has(key);
    }

    /** Gives the value as text (JSON text for an object or array), or null for a null value. */
    public String getString(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        return value == JSONObject.NULL ? null : value.toString();
    }

    public boolean getBool(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        return Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
    }

    public GSObject getObject(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        if (!(value instanceof JSONObject)) {
            throw new GSKeyNotFoundException(key);
        }
        return new GSObject((JSONObject) value);
    }

    public GSArray getArray(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        if (!(value instanceof JSONArray)) {
            throw new GSKeyNotFoundException(key);
        }
        return new GSArray((JSONArray) value);
    }

    private Object get(String key) throws GSKeyNotFoundException {
        if (!json.has(key)) {
            throw new GSKeyNotFoundException(key);
        }
        return json.opt(key);
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
