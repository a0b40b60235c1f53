/*
 * Exercises BookStorePlugin's matching, page names, extras and version, which depend on static
 * state: the host version code, the bookstore record in PluginManager's shared map, and the
 * version the plugin caches from that record in a private static field. The host helper resets all
 * of them before each scenario, so no cached version carries from one test into the next. A record
 * is given either as a Double or as JSON text with a string "version".
 */
package com.torbedor.iReader.plugin.config.plugin;

import static com.torbedor.iReader.plugin.config.plugin.RouteAssert.assertRoute;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.config.PluginConfig;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookStorePluginTest {

    /** Starts the host at versionCode with the loaded bookstore record, the cached version cleared. */
    private static void host(int versionCode, Object record) throws Exception {
        PluginConfig.setVersionCode(versionCode);
        // Reflection zeroes the private cached version so that the next match reads the record put
        // below, not a value left by an earlier test.
        Field cached = BookStorePlugin.class.getDeclaredField("mBookStorePluginVersion");
        cached.setAccessible(true);
        cached.set(null, 0D);
        PluginManager.getLoadedDiffPlugin().put(BookStorePlugin.PLUGIN_BOOKSTORE, record);
    }

    private static int match(String url) {
        return new BookStorePlugin().match(url, Uri.parse(url), new Bundle());
    }

    private static String page(String url) {
        BookStorePlugin plugin = new BookStorePlugin();
        Uri uri = Uri.parse(url);
        // Matching runs with an empty bundle but getHolder gets null, so the page name comes from
        // the URL and type alone.
        return plugin.getHolder(url, uri, null, plugin.match(url, uri, new Bundle())).mPageName;
    }

    @Test
    public void routesSupportedKeyPageToBookstorePlugin() throws Exception {
        host(730, "{\"version\":\"41\"}");
        assertRoute(new BookStorePlugin(), "https://a.b/zybk?key=ch_male", 1, "pluginwebdiff_bookstore",
                Integer.MAX_VALUE, "", "{\"style\":1,\"key\":\"ch_male\"}");
    }

    @Test
    public void matchesFromHost640() throws Exception {
        // The threshold is host 640: 639 yields 0 for a key page that 640 routes as type 1.
        host(639, "{\"version\":\"41\"}");
        assertEquals(0, match("https://a.b/zybk?key=ch_male"));
        host(640, "{\"version\":\"41\"}");
        assertEquals(1, match("https://a.b/zybk?key=ch_male"));
    }

    @Test
    public void isNativeDecidesFirstAndUnknownKeyStays() throws Exception {
        host(730, "{\"version\":\"41\"}");
        // isNative in the query overrides the key: false rejects a known key, true accepts an
        // unknown one, and without it an unknown key is rejected.
        assertEquals(0, match("https://a.b/x?key=ch_male&isNative=false"));
        assertEquals(1, match("https://a.b/x?key=nope&isNative=true"));
        assertEquals(0, match("https://a.b/x?key=nope"));
    }

    @Test
    public void sectionListsWithoutBlPrefix() throws Exception {
        // With plugin 39, a Book.GetList list with a plain sectionId matches but a bl- prefixed id
        // does not, and the booklist path needs plugin 40.
        host(730, "{\"version\":\"39\"}");
        assertEquals(1, match("https://a.b/x?ca=Book.GetList&sectionId=12"));
        assertEquals(0, match("https://a.b/x?ca=Book.GetList&sectionId=bl-12"));
        assertEquals(0, match("https://a.b/zybk/channel/booklist?sectionId=12"));
        host(730, "{\"version\":\"40\"}");
        assertEquals(1, match("https://a.b/zybk/channel/booklist?sectionId=12"));
    }

    @Test
    public void comicAndAudiobookActPagesFromPlugin36() throws Exception {
        // act pages under comic and yousheng need plugin 36, and an act outside the accepted ones
        // stays 0.
        host(730, "{\"version\":\"35\"}");
        assertEquals(0, match("https://a.b/zybk/comic/index?act=rank"));
        host(730, "{\"version\":\"36\"}");
        assertEquals(1, match("https://a.b/zybk/comic/index?act=rank"));
        assertEquals(1, match("https://a.b/zybk/yousheng/index?act=catebook"));
        assertEquals(0, match("https://a.b/zybk/yousheng/index?act=other"));
    }

    @Test
    public void categoryPagesFromPlugin41() throws Exception {
        // Category pages need plugin 41: the index and a book.php key of 1K1 give type 2, another
        // key gives 0, and the filter page gives type 3.
        host(730, "{\"version\":\"40\"}");
        assertEquals(0, match("https://a.b/zybk/category/index"));
        host(730, "{\"version\":\"41\"}");
        assertEquals(2, match("https://a.b/zybk/category/index"));
        assertEquals(2, match("https://a.b/zybook/u/p/book.php?key=1K1"));
        assertEquals(0, match("https://a.b/zybook/u/p/book.php?key=2K2"));
        assertEquals(3, match("https://a.b/zybk/category/filter"));
    }

    @Test
    public void loadedRecordSwitchesPlugin37Keys() throws Exception {
        // A Double record is taken as the version directly, so 37 enables ch_vip, while JSON 36
        // leaves ch_selfPub_index unmatched and unparsable text gives 0.
        host(730, 37D);
        assertEquals(1, match("https://a.b/x?key=ch_vip"));
        host(730, "{\"version\":\"36\"}");
        assertEquals(0, match("https://a.b/x?key=ch_selfPub_index"));
        host(730, "not json");
        assertEquals(0, match("https://a.b/x?key=ch_vip"));
        // The record that did not parse left the version at 0, so the next call reads it again.
        PluginManager.getLoadedDiffPlugin().put(BookStorePlugin.PLUGIN_BOOKSTORE, "{\"version\":\"37\"}");
        assertEquals(1, match("https://a.b/x?key=ch_vip"));
    }

    @Test
    public void internalWebFragmentJudgedByBundleUrl() throws Exception {
        // For INTERNAL_WEBFRAGMENT the key is read from the bundle's url entry, not from the route
        // URL.
        host(730, "{\"version\":\"41\"}");
        String url = BookStorePlugin.INTERNAL_WEBFRAGMENT;
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://a.b/x?key=ch_female");
        assertEquals(1, new BookStorePlugin().match(url, Uri.parse(url), bundle));
        bundle.putString("url", "https://a.b/x?key=nope");
        assertEquals(0, new BookStorePlugin().match(url, Uri.parse(url), bundle));
    }

    @Test
    public void entryNames() throws Exception {
        host(730, "{\"version\":\"41\"}");
        // Some routed pages expect an empty page name, as yousheng zhuifan and category filter do,
        // while their siblings name a fragment.
        assertEquals("VoiceRankFragment", page("https://a.b/zybk/yousheng/index?act=rank"));
        assertEquals("", page("https://a.b/zybk/yousheng/index?act=zhuifan"));
        assertEquals("CartoonWatchingFragment", page("https://a.b/zybk/comic/index?act=zhuifan"));
        assertEquals("CategoryFragment", page("https://a.b/zybk/category/index"));
        assertEquals("", page("https://a.b/zybk/category/filter"));
    }

    @Test
    public void makeExtraStyles() throws Exception {
        // Below host 700 with plugin 24, ch_feature gets style 0 and the readClub keys get 3 and
        // 4, and a null key gives just style 1; plugin 25 raises ch_feature to style 1.
        host(699, 24D);
        assertEquals(0, BookStorePlugin.makeExtra("ch_feature").getInt("style"));
        assertEquals(3, BookStorePlugin.makeExtra("ch_readClub").getInt("style"));
        assertEquals(4, BookStorePlugin.makeExtra("ch_readClub_detail").getInt("style"));
        assertEquals("{\"style\":1}", BookStorePlugin.makeExtra(null).toString());
        host(699, 25D);
        assertEquals(1, BookStorePlugin.makeExtra("ch_feature").getInt("style"));
    }

    @Test
    public void version25BelowHost700() throws Exception {
        // getVersion reports 25 below host 700 whatever the record says, and Integer.MAX_VALUE
        // from 700 on.
        host(699, "{\"version\":\"41\"}");
        assertEquals("25", new BookStorePlugin().getVersion());
        PluginConfig.setVersionCode(700);
        assertEquals(String.valueOf(Integer.MAX_VALUE), new BookStorePlugin().getVersion());
    }
}
