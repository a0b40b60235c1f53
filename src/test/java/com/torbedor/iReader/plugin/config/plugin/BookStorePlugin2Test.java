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
public class BookStorePlugin2Test {

    /**
     * Each call uses a fresh plugin and an empty bundle, so only the URL and the version code set
     * beforehand decide the type.
     */
    private static int match(String url) {
        return new BookStorePlugin2().match(url, Uri.parse(url), new Bundle());
    }

    @Test
    public void routesChapterTailPage() {
        PluginConfig.setVersionCode(730);
        assertRoute(new BookStorePlugin2(), "page://main/com.torbedor.iReader.ui.fragment.ChapterTailFragment", 1,
                "pluginwebdiff_bookstore2", Integer.MAX_VALUE, "ChapterTailFragment", "ChapterTailFragment");
    }

    @Test
    public void giftPageTypesFromHost730() {
        // At 729 even a gift page yields type 0, while 730 gives each gift page its own type and
        // leaves a non-gift page at 0.
        PluginConfig.setVersionCode(729);
        assertEquals(0, match("page://main/GiftRankFragment"));
        PluginConfig.setVersionCode(730);
        assertEquals(2, match("page://main/GiftRankFragment"));
        assertEquals(3, match("page://main/SendGiftFragment"));
        assertEquals(4, match("page://main/SendGiftDialogFragment"));
        assertEquals(0, match("page://main/MineFragment"));
    }
}
