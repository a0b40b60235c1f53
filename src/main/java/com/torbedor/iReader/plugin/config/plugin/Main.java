/*
 * Routes some booklist and cloud-reserve URLs to pages inside the main app, not to a downloaded
 * plugin. match picks a type constant from the URL text and getEntryName maps it to a class name.
 * getBundle adds the arguments that page needs to the caller's bundle.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.config.PluginConfig;

public class Main extends Plugin {

    /**
     * Type codes shared by match, getEntryName and getBundle. 0 from match means not handled.
     */
    private static final int TARGET_BOOKLIST = 2;
    private static final int TARGET_CIRCLE = 1;
    private static final int BOOKLIST_DETAIL = 3;
    private static final String BOOKLIST_DETAIL_KEY = "bookListId";
    private static final int CLOUD_RESERVE = 4;

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        // The booklist detail check needs only version 720. The other two routes need 730.
        if (PluginConfig.getVersionCode() >= 720 && url.contains("ca=Booklist.Detail")) {
            return BOOKLIST_DETAIL;
        }
        if (PluginConfig.getVersionCode() >= 730 && url.contains("ca=User_Booklist.list")) {
            return TARGET_BOOKLIST;
        }
        if (PluginConfig.getVersionCode() >= 730 && url.contains("ca=User_Space.ReserveRemind")) {
            return CLOUD_RESERVE;
        }
        return 0;
    }

    @Override
    public String getName() {
        return "main";
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        String str = null;
        switch (type) {
            case TARGET_CIRCLE:
                str = "com.torbedor.iReader.ui.fragment.WebFragment";
                break;
            case TARGET_BOOKLIST:
                str = "com.torbedor.iReader.online.ui.booklist.ActivityMyBookList";
                break;
            case BOOKLIST_DETAIL:
                str = "com.torbedor.iReader.online.ui.booklist.detail.BookListDetailFragment";
                break;
            case CLOUD_RESERVE:
                str = "com.torbedor.iReader.cloud3.ui.CloudFragment";
                break;
            default:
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
        // A null bundle is replaced, so this method never returns null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (type) {
            case BOOKLIST_DETAIL:
                if (!TextUtils.isEmpty(url)) {
                    // The booklist id is read from the URI, not the url string. It is copied only
                    // when present and non-empty.
                    String id = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(id)) {
                        bundle.putString(BOOKLIST_DETAIL_KEY, id);
                    }
                }
                break;
            case CLOUD_RESERVE:
                /*预约提醒：指定云端页面viewpager的位置*/
                bundle.putInt("viewpager_position_tag", 2);
                break;
            default:
                break;
        }
        return bundle;
    }
}
