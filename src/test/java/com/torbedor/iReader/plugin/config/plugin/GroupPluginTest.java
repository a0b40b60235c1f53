package com.torbedor.iReader.plugin.config.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupPluginTest {

    private static int match(String url) {
        return new GroupPlugin().match(url, Uri.parse(url), new Bundle());
    }

    @Test
    public void routesCircleDetailPage() {
        PluginConfig.setVersionCode(650);
        String url = "http://a.b/zyuc?ca=Group.Show&id=5";
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        GroupPlugin plugin = new GroupPlugin();
        int type = plugin.match(url, uri, bundle);
        assertEquals(1, type);
        PluginHolder holder = plugin.getHolder(url, uri, bundle, type);
        assertEquals("pluginwebdiff_group", holder.mPluginId);
        assertEquals(0, holder.mPluginVersion, 0);
        assertEquals("CircleDetailFragment", holder.mPageName);
        assertNull(holder.mExtra);
        assertSame(bundle, holder.bundle);
        assertTrue(plugin.autoDownload());
    }

    @Test
    public void circlePagesFromHost650ExceptAssociationsAndTopics() {
        PluginConfig.setVersionCode(649);
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=5"));
        PluginConfig.setVersionCode(730);
        assertEquals(1, match("http://a.b/?ca=Sns_Group.Show&id=5"));
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=assn_5"));
        assertEquals(0, match("http://a.b/?ca=Sns_Group.Show&groupId=assn_5"));
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=5&from=dtopic"));
    }
}
