/*
 * Routes the "mine" page to its plugin when the URI path names the app's MineFragment class
 * exactly, on hosts with version code 730 or higher. getVersion always reports "0", and getBundle
 * guarantees a non-null bundle for the opened page.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;

public class MinePlugin extends Plugin {
	public static final String PLUGIN_MINE = "pluginwebdiff_mine";
	private static final int TARGET_PAGE_MINE = 1;

	@Override
	public int match(String url, Uri uri, Bundle bundle) {
		if(PluginConfig.getVersionCode() >= 730){
			String className =  uri.getPath();
			// Drops the leading slash of the path so it can be compared with the bare class name.
			// An empty path is left unchanged and fails the test.
			if (className.length()>0) {
				className = className.substring(1, className.length());
			}
			// Unlike the contains checks in the other plugins, this is an exact match, so any
			// extra path segment stops the route.
			if(className.equals("com.torbedor.iReader.ui.fragment.MineFragment")){
				return TARGET_PAGE_MINE;
			}
		}
		return 0;
	}

	@Override
	public String getName() {
		return PLUGIN_MINE;
	}

	@Override
	public String getVersion() {
		return String.valueOf(0);
	}

	@Override
	protected String getEntryName(String url, Uri uri, int type) {
		String str = null;
		switch (type) {
			case TARGET_PAGE_MINE:
				str = "MineFragment";
				break;
		}
		return str;
	}

	@Override
	protected String getExtra(String url, Uri uri, int type) {
		return null;
	}

	@Override
	public Bundle getBundle(String url, Uri uri, Bundle bundle, int type) {
		// The base class only returns the bundle it was given, so the fallback below covers a
		// caller that passed null.
		Bundle b = super.getBundle(url, uri, bundle, type);
		if (b == null) {
			b = new Bundle();
		}
		return b;
	}
}
