/*
 * Lazy singleton that gathers device fields from Build, Locale, system services and the file
 * system. Methods that use context fail until init has stored the application context, while the
 * Build and Locale getters work regardless. The IMEI, IMSI and MAC getters catch every exception,
 * so a refused permission or a missing service reads as "". getDeviceSn picks the first non-empty
 * value of oaid, IMEI and android_id.
 */
package com.fenvoria.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.Locale;

/**
 * Device fields for the SDK's reports. init(Context) must run first (FenvoRia.init does it).
 * Identifiers the system refuses to give read as "".
 */
public class DeviceInfo {
    private static DeviceInfo instance;
    private Context context;
    /**
     * Advertising id; nothing in this app sets it, so it stays null.
     */
    public String oaid;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the activity, so the singleton does not hold
        // on to the activity after it ends.
        this.context = context.getApplicationContext();
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getIsMobile() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // "1" when the device reports a phone radio type; "0" for PHONE_TYPE_NONE or when there is
        // no telephony service.
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE ? "1" : "0";
    }

    public String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public String getWifiMac() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public String getIsRoot() {
        // Reports "1" if an su binary exists at any of three fixed paths; su placed anywhere else
        // goes unseen.
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * oaid, else IMEI, else android_id.
     */
    public String getDeviceSn() {
        if (oaid != null && oaid.length() > 0) {
            return oaid;
        }
        String imei = getImei();
        // For example, with oaid null and an IMEI of "", the result falls through to android_id,
        // which may itself be null.
        return imei.length() > 0 ? imei : getAndroidId();
    }

    public String getAvailMem() {
        return String.valueOf(getMemoryInfo().availMem);
    }

    public String getTotalMem() {
        return String.valueOf(getMemoryInfo().totalMem);
    }

    public String getCpuType() {
        // The first SUPPORTED_ABIS entry is the device's preferred ABI; the result is "" if the
        // list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    private ActivityManager.MemoryInfo getMemoryInfo() {
        // Fills a fresh MemoryInfo on every call, so the available and total memory come from two
        // separate queries.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
