/*
 * Checks MinePlugin, which is expected to route the exact MineFragment page URL from host 730 on.
 */
package com.torbedor.iReader.plugin.config.plugin;

import static com.torbedor.iReader.plugin.config.plugin.RouteAssert.assertRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePluginTest {

    private static final String MINE = "page://main/com.torbedor.iReader.ui.fragment.MineFragment";

    private static int match(String url) {
        return new MinePlugin().match(url, Uri.parse(url), new Bundle());
    }

    @Test
    public void routesMinePage() {
        PluginConfig.setVersionCode(730);
        // Type 1 to pluginwebdiff_mine at version 0 with page MineFragment and no extra.
        assertRoute(new MinePlugin(), MINE, 1, "pluginwebdiff_mine", 0, "MineFragment", null);
    }

    @Test
    public void onlyExactPathFromHost730() {
        // 729 rejects the page. At 730 a longer path that merely ends with the class name is still
        // rejected, so the path must match whole.
        PluginConfig.setVersionCode(729);
        assertEquals(0, match(MINE));
        PluginConfig.setVersionCode(730);
        assertEquals(0, match("page://main/x.com.torbedor.iReader.ui.fragment.MineFragment"));
    }

    @Test
    public void bundleNeverNull() {
        PluginConfig.setVersionCode(730);
        MinePlugin plugin = new MinePlugin();
        Uri uri = Uri.parse(MINE);
        // Both match and getHolder get a null bundle here, and the holder must still carry one.
        assertNotNull(plugin.getHolder(MINE, uri, null, plugin.match(MINE, uri, null)).bundle);
    }
}
