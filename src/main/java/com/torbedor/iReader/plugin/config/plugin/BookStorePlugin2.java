/*
 * Routes four page classes named in a URI path to the second book-store plugin, on hosts with
 * version code 730 or higher. match picks a type constant from the path. getEntryName and getExtra
 * both map that type back to the same fragment name, and unknown types get null.
 */
package com.torbedor.iReader.plugin.config.plugin;

import android.net.Uri;
import android.os.Bundle;

import com.torbedor.iReader.plugin.config.PluginConfig;

public class BookStorePlugin2 extends Plugin {

    public static final String                  PLUGIN_BOOKSTORE2       = "pluginwebdiff_bookstore2";
    public static final String CHAPTER_TAIL_FRAGMENT = "ChapterTailFragment";
    /**
     * Each TYPE_ constant pairs with the fragment name declared just above it. match returns these
     * values, and the two switch methods decode them.
     */
    public static final int TYPE_CHAPTER_TAIL                            = 1;
    public static final String GIFT_RANK_FRAGMENT = "GiftRankFragment";
    public static final int TYPE_GIFT_RANK                           = 2;
    public static final String SEND_GIFT_FRAGMENT = "SendGiftFragment";
    public static final int TYPE_SEND_GIFT                           = 3;
    public static final String SEND_GIFT_DIALOG_FRAGMENT = "SendGiftDialogFragment";
    public static final int TYPE_SEND_GIFT_DIALOG                           = 4;

    public BookStorePlugin2() {

    }

    @Override
    public int match(String url, Uri uri, Bundle bundle) {
    	// On older hosts the path is never inspected, so every URI returns 0.
    	if(PluginConfig.getVersionCode() >= 730){
    		String className =  uri.getPath();
    		// Strips the leading character, the slash of the path. An empty path skips this step,
    		// matches none of the names and yields 0.
    		if (className.length()>0) {
    			className = className.substring(1, className.length());
    		}
    		// Checks use contains, so any path holding a name, such as a package-qualified class
    		// name, also matches.
    		if(className.contains(CHAPTER_TAIL_FRAGMENT)){
    			return TYPE_CHAPTER_TAIL;
    		}else if(className.contains(GIFT_RANK_FRAGMENT)){
    			return TYPE_GIFT_RANK;
    		}else if(className.contains(SEND_GIFT_FRAGMENT)){
    			return TYPE_SEND_GIFT;
    		}else if(className.contains(SEND_GIFT_DIALOG_FRAGMENT)){
    			return TYPE_SEND_GIFT_DIALOG;
    		}
    	}
        return 0;
    }

    @Override
    public String getName() {
        return PLUGIN_BOOKSTORE2;
    }

    @Override
    protected String getEntryName(String url, Uri uri, int type) {
        String str = null;
        switch (type) {
        case TYPE_CHAPTER_TAIL:
            str = CHAPTER_TAIL_FRAGMENT;
            break;
        case TYPE_GIFT_RANK:
            str = GIFT_RANK_FRAGMENT;
            break;
        case TYPE_SEND_GIFT:
            str = SEND_GIFT_FRAGMENT;
            break;
        case TYPE_SEND_GIFT_DIALOG:
            str = SEND_GIFT_DIALOG_FRAGMENT;
            break;
        default:
            break;
        }
        return str;
    }

    @Override
    protected String getExtra(String url, Uri uri, int type) {
        // The extra is the fragment name itself, identical to getEntryName's result for the same
        // type.
        String str = null;
        switch (type) {
        case TYPE_CHAPTER_TAIL:
            str = CHAPTER_TAIL_FRAGMENT;
            break;
        case TYPE_GIFT_RANK:
            str = GIFT_RANK_FRAGMENT;
            break;
        case TYPE_SEND_GIFT:
            str = SEND_GIFT_FRAGMENT;
            break;
        case TYPE_SEND_GIFT_DIALOG:
            str = SEND_GIFT_DIALOG_FRAGMENT;
            break;
        default:
            break;
        }
        return str;
    }

    @Override
    public boolean autoDownload() {
        return true;
    }
}
