/*
 * Opens group detail pages in the group plugin's CircleDetailFragment on hosts with version code
 * 650 or higher. Matching is done only on substrings of the raw URL, and every matched URL gets
 * the same page with no extra.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;

public class GroupPlugin extends Plugin {

    public static final String PLUGIN_GROUP = "pluginwebdiff_group";

    public GroupPlugin() {

    }

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        // The URL must name a Group.Show or Sns_Group.Show action. It is rejected when the id
        // starts with assn_ (in either spelling of the parameter) or when from=dtopic. url must be
        // non-null here.
        if (PluginConfig.getVersionCode() >= 650
                && (url.contains("ca=Group.Show") || url.contains("ca=Sns_Group.Show")) && !url.contains("id=assn_") && !url.contains("Id=assn_") && !url.contains("from=dtopic")) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_GROUP;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        return "CircleDetailFragment";
    }

    @Override
    protected String getExtra(String url, Uri uri, int type) {
        return null;
    }

    @Override
    public boolean autoDownload() {
        return true;
    }
}
