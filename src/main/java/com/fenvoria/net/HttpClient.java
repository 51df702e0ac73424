/*
 * Minimal client over HttpURLConnection: post builds a UTF-8 form body and get sends none. Both
 * share open for method and timeouts, and read for the status check and body decoding. read always
 * disconnects, whether it returns or throws.
 */
package com.fenvoria.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP for ApiRequest. A failed connection or a status outside 2xx throws, which is what
 * makes ApiRequest try the next server.
 */
public class HttpClient {
    /**
     * In milliseconds: 5 s to connect and 10 s per read. Exceeding either throws a
     * SocketTimeoutException, which is an IOException.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    /**
     * Form POST of the parameters (application/x-www-form-urlencoded, UTF-8); null values go as "".
     */
    public HttpResponse post(String url, QueryParam[] params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (QueryParam param : params) {
            // An ampersand goes before every pair except the first; for example, [a=1, b=x y]
            // encodes as a=1&b=x+y.
            if (form.length() > 0) {
                form.append("&");
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = open(url, "POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Closing the output stream ends the body before read asks for the response.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(conn);
    }

    public HttpResponse get(String url) throws IOException {
        return read(open(url, "GET"));
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }

    private HttpResponse read(HttpURLConnection conn) throws IOException {
        try {
            int status = conn.getResponseCode();
            // Only 200–299 pass; a 404 or 500 throws with the status and URL.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + conn.getURL());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            return new HttpResponse(status, body.toString("UTF-8"));
        } finally {
            // Runs even when the status check throws, so the connection is released either way.
            conn.disconnect();
        }
    }
}
