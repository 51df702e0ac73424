/*
 * Parses the server's body once at construction. A body that isn't JSON, or that lacks an integer
 * code, throws JSONException; a missing msg reads as "".
 */
package com.fenvoria.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's JSON answer {"code", "msg", "data"}; code 0 is success.
 */
public class ApiResult {
    private final int code;
    private final String msg;

    public ApiResult(HttpResponse resp) throws JSONException {
        JSONObject obj = new JSONObject(resp.getBody());
        code = obj.getInt("code");
        msg = obj.optString("msg");
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
