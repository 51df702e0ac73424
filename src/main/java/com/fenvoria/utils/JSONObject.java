/*
 * Wraps org.json.JSONObject so that put turns the library's checked JSONException into an
 * unchecked IllegalArgumentException and returns this, which lets calls chain without a try block.
 */
package com.fenvoria.utils;

import org.json.JSONException;

/**
 * org.json.JSONObject whose put throws no checked exception, so callers can fill it outside a try.
 */
public class JSONObject extends org.json.JSONObject {

    public JSONObject() {
        super();
    }

    /**
     * Parsing still throws the checked JSONException; only put is made unchecked.
     */
    public JSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public JSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, int value) {
        // The int is boxed so it goes through put(String, Object) and gets the same exception
        // conversion.
        return put(name, Integer.valueOf(value));
    }
}
