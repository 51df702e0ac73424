/*
 * Immutable form field for HttpClient.post; a null value is sent as an empty string.
 */
package com.fenvoria.net;

public class QueryParam {
    private final String key;
    private final String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
