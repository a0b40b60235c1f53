package com.torbedor.iReader.plugin.dync;

import android.os.Bundle;

/**
 * The plugin page that a route names: plugin id, version, page name, extra and the page's bundle.
 */
public class PluginHolder {

    public String mPluginId;
    public double mPluginVersion;
    public String mPageName;
    public String mExtra;
    public Bundle bundle;
}
