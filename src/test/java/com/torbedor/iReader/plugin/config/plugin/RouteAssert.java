/*
 * Shared by the plugin tests to route a URL through one plugin and check the whole holder in one
 * call.
 */
package com.torbedor.iReader.plugin.config.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.PluginHolder;

/** Routes url through plugin as the host does, and checks the type and every holder field. */
final class RouteAssert {

    static PluginHolder assertRoute(Plugin plugin, String url, int type, String pluginId, double version,
            String page, String extra) {
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        // The same bundle goes to match and getHolder, and assertSame then requires the holder to
        // keep that very object.
        assertEquals(type, plugin.match(url, uri, bundle));
        PluginHolder holder = plugin.getHolder(url, uri, bundle, type);
        assertEquals(pluginId, holder.mPluginId);
        // Delta 0 makes the version check exact, so Integer.MAX_VALUE must come through unchanged.
        assertEquals(version, holder.mPluginVersion, 0);
        assertEquals(page, holder.mPageName);
        assertEquals(extra, holder.mExtra);
        assertSame(bundle, holder.bundle);
        assertTrue(plugin.autoDownload());
        return holder;
    }
}
