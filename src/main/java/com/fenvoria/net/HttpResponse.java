/*
 * Immutable pair of HTTP status and UTF-8 body text; HttpClient returns it and ApiResult parses
 * it.
 */
package com.fenvoria.net;

public class HttpResponse {
    private final int status;
    private final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
