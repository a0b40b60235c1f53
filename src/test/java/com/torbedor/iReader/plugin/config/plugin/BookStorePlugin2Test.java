package com.torbedor.iReader.plugin.config.plugin;

import static org.junit.Assert.assertEquals;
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
public class BookStorePlugin2Test {

    private static int match(String url) {
        return new BookStorePlugin2().match(url, Uri.parse(url), new Bundle());
    }

    @Test
    public void routesChapterTailPage() {
        PluginConfig.setVersionCode(730);
        String url = "page://main/com.torbedor.iReader.ui.fragment.ChapterTailFragment";
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        BookStorePlugin2 plugin = new BookStorePlugin2();
        int type = plugin.match(url, uri, bundle);
        assertEquals(1, type);
        PluginHolder holder = plugin.getHolder(url, uri, bundle, type);
        assertEquals("pluginwebdiff_bookstore2", holder.mPluginId);
        assertEquals(Integer.MAX_VALUE, holder.mPluginVersion, 0);
        assertEquals("ChapterTailFragment", holder.mPageName);
        assertEquals("ChapterTailFragment", holder.mExtra);
        assertSame(bundle, holder.bundle);
        assertTrue(plugin.autoDownload());
    }

    @Test
    public void giftPageTypesFromHost730() {
        PluginConfig.setVersionCode(729);
        assertEquals(0, match("page://main/GiftRankFragment"));
        PluginConfig.setVersionCode(730);
        assertEquals(2, match("page://main/GiftRankFragment"));
        assertEquals(3, match("page://main/SendGiftFragment"));
        assertEquals(4, match("page://main/SendGiftDialogFragment"));
        assertEquals(0, match("page://main/MineFragment"));
    }
}
