/*
 * Builds the two values sent with SDK requests from the configured appkey, read from AppConfig on
 * every call. encrypt turns a parameter map into JSON, AES-encrypts the UTF-8 bytes under a key
 * made from the MD5 digest of the appkey, and Base64-encodes the result. getMd5Sign hashes the
 * parameters in sorted key order with the appkey appended and returns lowercase hex. Both use the
 * private md5 helper.
 */
package com.fenvoria.utils;

import android.content.Context;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request data and signs. data: the map as JSON, AES (key = MD5 bytes of appkey, ECB, PKCS5) and
 * Base64. sign: MD5 hex of the key-sorted "k=v" pairs joined by "&", followed by appkey.
 */
public class JsonData {

    public static String encrypt(Context context, Map<String, Object> map) throws Exception {
        String json = new JSONObject(map).toString();
        String appkey = AppConfig.getInstance().getConfigValue("appkey");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // An MD5 digest is always 16 bytes, so the key is an AES-128 key whatever the appkey's
        // length.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(appkey), "AES"));
        byte[] encrypted = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static String getMd5Sign(Map<String, String> map) throws Exception {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, so the signature does not depend on the caller's map order; for
        // {b=2, a=1} and appkey K the hashed text is a=1&b=2K.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append(AppConfig.getInstance().getConfigValue("appkey"));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5(sb.toString())) {
            // b & 0xFF gives a value from 0 to 255, so each byte becomes exactly two hex digits;
            // for example -1 gives ff, and the 16-byte digest yields 32 characters.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
