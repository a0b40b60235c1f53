package com.torbedor.iReader.plugin;

import java.util.HashMap;

/**
 * Keeps the loaded diff plugins: plugin id to its loaded record, a Double version or the plugin's
 * info as JSON text carrying "version". The host's plugin loader fills the map.
 */
public class PluginManager {

    private static final HashMap<String, Object> LOADED_DIFF_PLUGIN = new HashMap<>();

    public static HashMap<String, Object> getLoadedDiffPlugin() {
        return LOADED_DIFF_PLUGIN;
    }
}
