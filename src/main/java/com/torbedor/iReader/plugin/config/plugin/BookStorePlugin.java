/*
 * Decides whether a web or page URL is opened by the book-store plugin, and which view the plugin
 * shows. match returns a route type from 0 to 3, with 0 meaning not handled. getEntryName and
 * getExtra then turn that type into a fragment name and a JSON extra for Plugin.getPlugin. The
 * plugin version is read lazily from PluginManager's loaded diff plugins into a static field that
 * match and makeExtra share. Several routes are enabled only from a given plugin version, and
 * nothing is routed when the host version code is below 640.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.config.PluginConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class BookStorePlugin extends Plugin {

    /**
     * Returned by getName and also used as the lookup key into PluginManager.getLoadedDiffPlugin()
     * when reading the plugin version.
     */
    public static final String                PLUGIN_BOOKSTORE    = "pluginwebdiff_bookstore";
    // 内部fragment
    public static final String                INTERNAL_WEBFRAGMENT = "page://main/com.torbedor.iReader.ui.fragment.WebFragment";
    /**
     * Cached book-store plugin version, where 0 means it has not been read yet. It is static, so
     * one successful read serves every later call to match and makeExtra.
     */
    private static Double                     mBookStorePluginVersion  = 0D;
    /**
     * Minimum host version code for any match; below it match returns 0. It also gates the
     * ch_readClub entry.
     */
    private static Double                     sLowerSupportMainVersion = 640D;
    /**
     * Maps a "key" query value to whether the page is routed here. Only a stored true counts, so a
     * key mapped to false behaves like an absent key.
     */
    private static final HashMap<String, Boolean> SUPPORT_KEY = new HashMap<>();

    public BookStorePlugin() {

    }

    // 命中以下key的页面交给书城插件打开
    static {
        SUPPORT_KEY.put("ch_feature_feed", true);
        SUPPORT_KEY.put("ch_feature", true);
        SUPPORT_KEY.put("ch_male", true);
        SUPPORT_KEY.put("ch_female", true);
        SUPPORT_KEY.put("ch_publish", true);
        SUPPORT_KEY.put("ch_cartoon",true);
        SUPPORT_KEY.put("ch_femaleAncRoman",true);
        SUPPORT_KEY.put("ch_femaleModRoman",true);
        SUPPORT_KEY.put("ch_maleFant",true);
        SUPPORT_KEY.put("ch_maleCity",true);
        SUPPORT_KEY.put("ch_pubForLiter",true);
        // Evaluated once when the class loads, so the value stays fixed for the life of the
        // process.
        SUPPORT_KEY.put("ch_readClub",PluginConfig.getVersionCode() >= sLowerSupportMainVersion);
        SUPPORT_KEY.put("PR1300", true);
        SUPPORT_KEY.put("PR1567", true);
        SUPPORT_KEY.put("PR1568", true);
        SUPPORT_KEY.put("PR1569", true);
        SUPPORT_KEY.put("PR1570", true);
        SUPPORT_KEY.put("TC9", true);
        SUPPORT_KEY.put("TC8", true);
        SUPPORT_KEY.put("TC5", true);
        SUPPORT_KEY.put("TC6", true);
        SUPPORT_KEY.put("TC11", true);
        SUPPORT_KEY.put("ch_net", true);
        SUPPORT_KEY.put("ceshi-hk", true);
        SUPPORT_KEY.put("csbd-xys", true);
        SUPPORT_KEY.put("cs_recser", true);
        SUPPORT_KEY.put("ch_male_v2", true);
        SUPPORT_KEY.put("ch_female_v2", true);
        SUPPORT_KEY.put("ch_publish_v2",true);
        SUPPORT_KEY.put("ch_cartoon_v2",true);
        SUPPORT_KEY.put("ch_magezine",true);
        SUPPORT_KEY.put("ch_free",true);
        SUPPORT_KEY.put("PR109", true);

        SUPPORT_KEY.put("ch_pub_xiaoshuo", true);
        SUPPORT_KEY.put("PR504", true);
        SUPPORT_KEY.put("ch_pub_duxinshu", true);
        SUPPORT_KEY.put("ch_pub_yingxiao", true);
        SUPPORT_KEY.put("ch_pub_zhuanqian", true);
        SUPPORT_KEY.put("ch_pub_yuer", true);
        SUPPORT_KEY.put("ch_pub_liangxing", true);
        SUPPORT_KEY.put("ch_pub_junshi", true);
        SUPPORT_KEY.put("ch_pubJingguan", true);
        SUPPORT_KEY.put("ch_pubLizhi", true);
        SUPPORT_KEY.put("PR105", true);
        SUPPORT_KEY.put("ch_pub_lishi", true);
        SUPPORT_KEY.put("PR504", true);
        SUPPORT_KEY.put("ch_pub_zhichang", true);
        SUPPORT_KEY.put("ch_pubKeji", true);
        SUPPORT_KEY.put("ch_pubShenghuo", true);
        SUPPORT_KEY.put("ch_pubWenxue", true);
        SUPPORT_KEY.put("4B140", true);
        SUPPORT_KEY.put("PR1500", true);
        SUPPORT_KEY.put("PR983", true);
        SUPPORT_KEY.put("0B211", true);
        SUPPORT_KEY.put("0B111", true);
        SUPPORT_KEY.put("ch_pubSale", true);
        SUPPORT_KEY.put("4B143", true);
        SUPPORT_KEY.put("ch_7.0qiwen", true);
        SUPPORT_KEY.put("PR087", true);
        SUPPORT_KEY.put("PR088", true);
        SUPPORT_KEY.put("4B142", true);
        SUPPORT_KEY.put("PR109", true);
        SUPPORT_KEY.put("PR148", true);
        SUPPORT_KEY.put("PR147", true);
        SUPPORT_KEY.put("PR961", true);
        SUPPORT_KEY.put("PR909", true);
        SUPPORT_KEY.put("0B213", true);
        SUPPORT_KEY.put("PR323", true);
        SUPPORT_KEY.put("4B160", true);
        SUPPORT_KEY.put("PR1443", true);
        SUPPORT_KEY.put("PR265", true);
        SUPPORT_KEY.put("PR183", true);
        SUPPORT_KEY.put("PR148", true);
        SUPPORT_KEY.put("PR1432", true);
        SUPPORT_KEY.put("PR795", true);
        SUPPORT_KEY.put("ch_femaleFree", true);
        SUPPORT_KEY.put("PR121", true);
        SUPPORT_KEY.put("PR1378", true);
        SUPPORT_KEY.put("4B800", true);
        SUPPORT_KEY.put("4B141", true);
        SUPPORT_KEY.put("PR237", true);
        SUPPORT_KEY.put("4B364", true);
        SUPPORT_KEY.put("PR1275", true);
        SUPPORT_KEY.put("PR1539", true);

        SUPPORT_KEY.put("PR477", true);

        SUPPORT_KEY.put("PR1527", true);
        SUPPORT_KEY.put("PR1528", true);
        SUPPORT_KEY.put("PR1529", true);
        SUPPORT_KEY.put("PR1530", true);
        SUPPORT_KEY.put("PR1535", true);
        SUPPORT_KEY.put("PR1533", true);
        SUPPORT_KEY.put("PR1537", true);
        SUPPORT_KEY.put("ch_freecomic7.2", true);
        SUPPORT_KEY.put("PR1644", true);
        SUPPORT_KEY.put("PR1643", true);
        SUPPORT_KEY.put("PR1642", true);
        SUPPORT_KEY.put("PR1641", true);
        SUPPORT_KEY.put("PR1640", true);
        SUPPORT_KEY.put("PR1639", true);
        SUPPORT_KEY.put("PR1603", true);
        SUPPORT_KEY.put("PR1602", true);
        SUPPORT_KEY.put("PR1601", true);
        SUPPORT_KEY.put("PR1600", true);
        SUPPORT_KEY.put("PR1599", true);
        SUPPORT_KEY.put("PR1598", true);
        SUPPORT_KEY.put("PR1597", true);
        SUPPORT_KEY.put("PR1596", true);
        SUPPORT_KEY.put("PR1645", true);
        SUPPORT_KEY.put("ch_selfPub_indexxinshu", true);
        SUPPORT_KEY.put("ch_selfPub_indexxianmian", true);
        SUPPORT_KEY.put("ch_selfPub_indexqianyue", true);
        SUPPORT_KEY.put("ch_selfPub_indexyue", true);
        SUPPORT_KEY.put("PR1577", true);
        SUPPORT_KEY.put("PR1549", true);
        SUPPORT_KEY.put("PR1742", true);
        SUPPORT_KEY.put("PR1743", true);
        SUPPORT_KEY.put("PR1531", true);
        SUPPORT_KEY.put("PR1532", true);
        SUPPORT_KEY.put("ch_earclub", true);
        SUPPORT_KEY.put("ch_earclub_test", true);
        SUPPORT_KEY.put("ch_comiccolumn", true);
        SUPPORT_KEY.put("ch_selfPub_indextejia", true);
        SUPPORT_KEY.put("PR1754", true);
        SUPPORT_KEY.put("PR1786", true);
        SUPPORT_KEY.put("0B212", true);
        SUPPORT_KEY.put("PR1784", true);
        SUPPORT_KEY.put("PR1740", true);
        SUPPORT_KEY.put("PR1750", true);
        SUPPORT_KEY.put("PR1652", true);
        SUPPORT_KEY.put("PR1653", true);
        SUPPORT_KEY.put("PR3897", true);

        SUPPORT_KEY.put("PR1505",true);

        SUPPORT_KEY.put("PR1781",true);
        SUPPORT_KEY.put("PR1782",true);
    }

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
        int value = 0;
        // With an older host, every URL is left to other handlers, whatever its query.
        if(PluginConfig.getVersionCode() < sLowerSupportMainVersion){
            value = 0;
        }else{
            // For the in-app web fragment page, the real target URL is carried in the bundle's
            // "url" string, so url and uri are replaced with it before any query parameters are
            // read.
            if(INTERNAL_WEBFRAGMENT.equals(url)){
                url = bundle.getString("url");
                try {
                    // If parsing throws, uri keeps the previous value and the checks below run
                    // against the fragment page's own URI.
                    uri = Uri.parse(url);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // The version is looked up until a non-zero value is stored, so a plugin loaded later
            // is still picked up on a following call.
            if(mBookStorePluginVersion == 0D){
                Object obj = PluginManager.getLoadedDiffPlugin().get(PLUGIN_BOOKSTORE);
                if(obj != null){
                    if(obj instanceof Double){
                        mBookStorePluginVersion = (Double)obj;
                    }else{
                        try{
                            // A non-Double entry is parsed as JSON and its "version" string is
                            // read. For example, {"version":"41"} gives 41.0.
                            JSONObject jb = new JSONObject(obj.toString());
                            String str = jb.optString("version");
                            if(str != null){
                                // optString returns an empty string when "version" is missing.
                                // Double.valueOf then throws, the empty catch swallows it, and the
                                // version stays 0 for a retry.
                                mBookStorePluginVersion = Double.valueOf(str);
                            }
                        }catch (Throwable e){

                        }
                    }
                }
            }
            // These two entries are rewritten on every call, so they follow the current plugin
            // version. With version 36 both are false; with 37 or higher both are true.
            SUPPORT_KEY.put("ch_vip", mBookStorePluginVersion >= 37D);
            SUPPORT_KEY.put("ch_selfPub_index", mBookStorePluginVersion >= 37D);

            String key = uri.getQueryParameter("key");
            String ca = uri.getQueryParameter("ca");
            String sectionId = uri.getQueryParameter("sectionId");
            String isNative = uri.getQueryParameter("isNative");
            String act = uri.getQueryParameter("act");
            // An explicit isNative parameter overrides every other rule: "false" always gives 0
            // and "true" always gives 1.
            if ("false".equals(isNative)) {
                value = 0;
            } else if ("true".equals(isNative)) {
                value = 1;
            } else if (SUPPORT_KEY.get(key) != null && SUPPORT_KEY.get(key)) {
                value = 1;
            } else if(("Book.GetList".equals(ca) || (mBookStorePluginVersion >= 40D && !TextUtils.isEmpty(url) && url.contains("/zybk/channel/booklist"))) && !TextUtils.isEmpty(sectionId) && !sectionId.contains("bl-")){
                value = 1;
            } else if (mBookStorePluginVersion >= 36D && !TextUtils.isEmpty(url)
                    && (url.contains("/zybk/comic/index") || url.contains("/zybk/yousheng/index"))
                    && !TextUtils.isEmpty(act)
                    && (act.equals("catebook") || act.equals("category") || act.equals("rank") || act.equals("zhuifan"))) {
                // Comic or audio index pages with act catebook, category, rank or zhuifan need
                // plugin version 36 or higher.
                value = 1;
            } else if (!TextUtils.isEmpty(url) && mBookStorePluginVersion >= 41D) {
                // From plugin version 41, category index pages, and book.php with key 1K1, give
                // type 2. Category filter pages give type 3. Any other URL gives 0.
                if (url.contains("/zybk/category/index") || (url.contains("/zybook/u/p/book.php") && "1K1".equals(key))) {
                    value = 2;
                }else if(url.contains("/zybk/category/filter")){
                    value = 3;
                }else{
                    value = 0;
                }
            } else {
                value = 0;
            }
        }
        return value;
    }

    @Override
    public String getName() {
        return PLUGIN_BOOKSTORE;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        // For type 1, only an audio index URL with act=rank, or any other URI with act=zhuifan,
        // names a fragment. All other type-1 cases return an empty string rather than null.
        if (type == 1) {
            if (!TextUtils.isEmpty(url) && url.contains("/zybk/yousheng/index") && uri != null) {
                String act = uri.getQueryParameter("act");
                return "rank".equals(act) ? "VoiceRankFragment" : "";
            }

            if (uri != null) {
                String act = uri.getQueryParameter("act");
                return "zhuifan".equals(act) ? "CartoonWatchingFragment" : "";
            }
        }
        // Type 2 maps to the category page. Type 3, and type 1 with a null uri, fall through to an
        // empty string.
        return type == 2 ? "CategoryFragment" : "";
    }

    @Override
    protected String getExtra(String url, Uri uri, int type) {
        // The extra is the JSON text of makeExtra for the URI's "key", whatever the route type.
        return makeExtra(uri.getQueryParameter("key")).toString();
    }

    @Override
    public String getVersion() {
        // Plugin.getHolder parses this value as a double, so it must stay numeric. Below host
        // version 700 it is "25"; otherwise it is Integer.MAX_VALUE as text.
        return PluginConfig.getVersionCode() < 700 ? String.valueOf(25) : String.valueOf(Integer.MAX_VALUE);
    }

    /**
     * Builds the JSON extra holding "style" and "key". A key of null is put as JSONObject's null
     * handling allows.
     */
    public static JSONObject makeExtra(String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The cached version is loaded here only when the host version code is below 700. On
            // newer hosts makeExtra relies on whatever match has already stored.
            if(mBookStorePluginVersion == 0D && PluginConfig.getVersionCode() < 700){
                Object obj = PluginManager.getLoadedDiffPlugin().get(PLUGIN_BOOKSTORE);
                if(obj != null){
                    if(obj instanceof Double){
                        mBookStorePluginVersion = (Double)obj;
                    }else{
                        try{
                            JSONObject jb = new JSONObject(obj.toString());
                            String str = jb.optString("version");
                            if(str != null){
                                mBookStorePluginVersion = Double.valueOf(str);
                            }
                        }catch (Throwable e){

                        }
                    }
                }
            }
            // Feature keys get style 0 only while the plugin version is below 25; otherwise they
            // get 1. ch_readClub gets 3 and ch_readClub_detail gets 4. For example, key
            // "ch_feature" with version 0 gives style 0, with version 30 gives 1, and any unlisted
            // key gives 1.
            jsonObject.put("style", ("ch_feature".equals(key) || "ch_feature_feed".equals(key) || "PR1300".equals(key)) && mBookStorePluginVersion < 25D ? 0 : ("ch_readClub".equals(key) ? 3 :("ch_readClub_detail".equals(key) ? 4 : 1)));
            jsonObject.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
