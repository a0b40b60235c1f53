/*
 * Runs the host's routing from the command line. It sets the version code and the bookstore
 * record, then offers each URL to the plugins in a fixed order and prints the first nonzero match
 * with every holder field. A URL that no plugin takes prints no route.
 */
package com.torbedor.iReader.plugin.example;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.config.PluginConfig;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin;
import com.torbedor.iReader.plugin.config.plugin.BookStorePlugin2;
import com.torbedor.iReader.plugin.config.plugin.GroupPlugin;
import com.torbedor.iReader.plugin.config.plugin.Main;
import com.torbedor.iReader.plugin.config.plugin.MinePlugin;
import com.torbedor.iReader.plugin.config.plugin.Plugin;
import com.torbedor.iReader.plugin.dync.PluginHolder;

/**
 * Does the host app's part: args are the host version code, the loaded bookstore plugin's record
 * and then page URLs. After BookStorePlugin.INTERNAL_WEBFRAGMENT comes the web address it shows.
 */
public class HostExample {

    public static void main(String[] args) {
        PluginConfig.setVersionCode(Integer.parseInt(args[0]));
        // The record is stored as the raw argument text, so it is read as JSON carrying version.
        PluginManager.getLoadedDiffPlugin().put(BookStorePlugin.PLUGIN_BOOKSTORE, args[1]);
        // Order matters: the first plugin with a nonzero match wins, so Main is tried before the
        // others.
        Plugin[] plugins = {new Main(), new GroupPlugin(), new BookStorePlugin(), new BookStorePlugin2(), new MinePlugin()};
        for (int i = 2; i < args.length; i++) {
            String url = args[i];
            Uri uri = Uri.parse(url);
            Bundle bundle = new Bundle();
            // The web address is consumed with ++i so the loop does not route it as a URL; when it
            // is missing the bundle stays empty.
            if (BookStorePlugin.INTERNAL_WEBFRAGMENT.equals(url) && i + 1 < args.length) {
                bundle.putString("url", args[++i]);
            }
            System.out.println(url + (bundle.containsKey("url") ? " (url=" + bundle.getString("url") + ")" : ""));
            PluginHolder holder = null;
            for (Plugin plugin : plugins) {
                int type = plugin.match(url, uri, bundle);
                if (type != 0) {
                    holder = plugin.getHolder(url, uri, bundle, type);
                    System.out.println("  " + plugin.getClass().getSimpleName() + " type " + type
                            + ": plugin=" + holder.mPluginId + " version=" + holder.mPluginVersion
                            + " page=" + holder.mPageName + " extra=" + holder.mExtra
                            + " bundle=" + holder.bundle + " autoDownload=" + plugin.autoDownload());
                    break;
                }
            }
            // holder stays null only when every plugin returned 0.
            if (holder == null) {
                System.out.println("  no route");
            }
        }
    }
}
