/*
 * Checks Main, which routes ca= pages to host classes in the main plugin and fills the page's
 * bundle from the query. Each scenario sets the host version code first, since each page has its
 * own minimum.
 */
package com.torbedor.iReader.plugin.config.plugin;

import static com.torbedor.iReader.plugin.config.plugin.RouteAssert.assertRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;
import com.torbedor.iReader.plugin.dync.PluginHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Mirrors the host: getHolder runs only after a nonzero match, and a null holder stands for no
     * route.
     */
    private static PluginHolder route(String url, Bundle bundle) {
        Main main = new Main();
        Uri uri = Uri.parse(url);
        int type = main.match(url, uri, bundle);
        return type == 0 ? null : main.getHolder(url, uri, bundle, type);
    }

    @Test
    public void routesBooklistDetailPage() {
        PluginConfig.setVersionCode(720);
        // Type 3 at host 720, with the id query parameter copied into the bundle as bookListId.
        PluginHolder holder = assertRoute(new Main(), "http://a.b/zyuc?ca=Booklist.Detail&id=123", 3, "main",
                Integer.MAX_VALUE, "com.torbedor.iReader.online.ui.booklist.detail.BookListDetailFragment", null);
        assertEquals("123", holder.bundle.getString("bookListId"));
    }

    @Test
    public void pagesFromTheirHostVersions() {
        // Booklist detail needs host 720, while the user booklist list and reserve remind pages
        // need 730.
        PluginConfig.setVersionCode(719);
        assertNull(route("http://a.b/?ca=Booklist.Detail&id=1", new Bundle()));
        PluginConfig.setVersionCode(729);
        assertNull(route("http://a.b/?ca=User_Booklist.list", new Bundle()));
        assertNull(route("http://a.b/?ca=User_Space.ReserveRemind", new Bundle()));
        PluginConfig.setVersionCode(730);
        assertEquals("com.torbedor.iReader.online.ui.booklist.ActivityMyBookList",
                route("http://a.b/?ca=User_Booklist.list", new Bundle()).mPageName);
        // Reserve remind opens the cloud page with viewpager_position_tag set to 2 in its bundle.
        PluginHolder reserve = route("http://a.b/?ca=User_Space.ReserveRemind", new Bundle());
        assertEquals("com.torbedor.iReader.cloud3.ui.CloudFragment", reserve.mPageName);
        assertEquals(2, reserve.bundle.getInt("viewpager_position_tag"));
    }

    @Test
    public void bundleBuiltWhenNullAndIdOnlyWhenGiven() {
        PluginConfig.setVersionCode(730);
        // A null bundle is replaced by a new one, and bookListId is added only when the URL
        // carries an id.
        PluginHolder holder = route("http://a.b/?ca=Booklist.Detail", null);
        assertNotNull(holder.bundle);
        assertFalse(holder.bundle.containsKey("bookListId"));
    }
}
