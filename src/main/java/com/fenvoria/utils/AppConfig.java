/*
 * Lazy singleton over a Properties file loaded once from the class loader. Every typed getter
 * reads through getConfigValue, which returns null for a missing key.
 */
package com.fenvoria.utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK settings from fenvoria.properties on the class path. Needs no context, so static fields can
 * read it before any activity exists.
 */
public class AppConfig {
    private static final String CONFIG_FILE = "fenvoria.properties";
    private static AppConfig instance;
    private final Properties properties = new Properties();

    private AppConfig() {
        // A missing resource yields a null stream, so load fails. That failure, like any other
        // read error, surfaces as IllegalStateException from the first getInstance.
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("配置文件读取失败: " + CONFIG_FILE, e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return properties.getProperty(key);
    }

    public String getSdkServer() {
        return getConfigValue("sdkServer");
    }

    public String getProductCode() {
        return getConfigValue("productCode");
    }

    public int getKyAppid() {
        // Throws NumberFormatException when kyAppid is missing or not an integer.
        return Integer.parseInt(getConfigValue("kyAppid"));
    }

    public List<String> getApiServerList() {
        List<String> list = new ArrayList<>();
        // Splits on commas and drops blank entries, so " a, ,b " gives [a, b]. A missing
        // apiServers key gives null here, and split then throws.
        for (String server : getConfigValue("apiServers").split(",")) {
            if (!server.trim().isEmpty()) {
                list.add(server.trim());
            }
        }
        return list;
    }
}
