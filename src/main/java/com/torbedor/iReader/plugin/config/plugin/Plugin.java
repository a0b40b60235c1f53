/*
 * Base for URL-to-page routing plugins. A caller first uses match to get a non-zero type, then
 * getHolder with that same type. getHolder gathers name, version, entry page and extra through
 * getPlugin into a PluginHolder, along with the bundle from getBundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;
import com.torbedor.iReader.plugin.dync.PluginHolder;

public abstract class Plugin {

    public abstract int match(String url, Uri uri, Bundle bundle);

    public abstract String getName();

    /**
     * Hosts below version 700 report "0"; newer hosts report Integer.MAX_VALUE. Overrides must
     * return text that Double.parseDouble accepts.
     */
    public String getVersion() {
        return PluginConfig.getVersionCode() < 700 ? String.valueOf(0) : String.valueOf(Integer.MAX_VALUE);
    }

    protected abstract String getEntryName(String url, Uri uri,int type);

    protected abstract String getExtra(String url, Uri uri,int type);

    public String[] getPlugin(String url, Uri uri, int type) {
        // getHolder relies on this fixed order: name, version, entry name, extra.
        return new String[]{getName(), getVersion(), getEntryName(url, uri, type), getExtra(url, uri,type)};
    }

    public Bundle getBundle(String url, Uri uri,Bundle bundle, int type) {
        return bundle;
    }

    public PluginHolder getHolder(String url, Uri uri, Bundle bundle, int type) {
        PluginHolder resultHolder = null;
        String[] plugin = getPlugin(url, uri, type);
        if (plugin != null && plugin.length == 4) {
            resultHolder = new PluginHolder();
            resultHolder.mPluginId = plugin[0];
            // A non-numeric version string makes parseDouble throw out of getHolder.
            resultHolder.mPluginVersion = Double.parseDouble(plugin[1]);
            resultHolder.mPageName = plugin[2];
            resultHolder.mExtra = plugin[3];
            resultHolder.bundle = getBundle(url, uri, bundle, type);
        }
        return resultHolder;
    }

    public boolean autoDownload() {
        return true;
    }
}
