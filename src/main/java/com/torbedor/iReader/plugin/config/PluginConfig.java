package com.torbedor.iReader.plugin.config;

/**
 * The host app's settings that the plugin routes read. The host hands its version code on at its
 * start, before any route class loads.
 */
public class PluginConfig {

    private static int sVersionCode;

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static void setVersionCode(int versionCode) {
        sVersionCode = versionCode;
    }
}
