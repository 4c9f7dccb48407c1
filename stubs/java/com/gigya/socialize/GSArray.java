// Stand-in for the Gigya sign-in SDK: a read-only JSON array inside a GSObject.
package com.gigya.socialize;

import org.json.JSONArray;

public class GSArray {

    private final JSONArray array;

    GSArray(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public String getString(int index) {
        return array.optString(index, null);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
