/*
 * Checks GroupPlugin's routing of circle pages by the ca and id query parameters, with the host
 * version code set first in PluginConfig.
 */
package com.torbedor.iReader.plugin.config.plugin;

import static com.torbedor.iReader.plugin.config.plugin.RouteAssert.assertRoute;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;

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
        // Expects type 1 to pluginwebdiff_group at version 0 with page CircleDetailFragment and no
        // extra.
        assertRoute(new GroupPlugin(), "http://a.b/zyuc?ca=Group.Show&id=5", 1, "pluginwebdiff_group", 0,
                "CircleDetailFragment", null);
    }

    @Test
    public void circlePagesFromHost650ExceptAssociationsAndTopics() {
        // Below host 650 nothing matches. From 650 on Sns_Group.Show also matches, while an assn_
        // id in either id or groupId is rejected, as is from=dtopic.
        PluginConfig.setVersionCode(649);
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=5"));
        PluginConfig.setVersionCode(730);
        assertEquals(1, match("http://a.b/?ca=Sns_Group.Show&id=5"));
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=assn_5"));
        assertEquals(0, match("http://a.b/?ca=Sns_Group.Show&groupId=assn_5"));
        assertEquals(0, match("http://a.b/?ca=Group.Show&id=5&from=dtopic"));
    }
}
