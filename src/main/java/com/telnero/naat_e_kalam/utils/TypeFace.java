/*
 * Loads Typeface objects from app assets by asset path and caches them in a static map shared
 * across threads. get returns a cached font or loads, caches and returns it. initializeFontCache
 * warms two fonts on a background thread, and if either load throws, typeFaceError is set, making
 * get return null from then on. The English and icon getters bypass the cache and create a new
 * Typeface on each call.
 */
package com.telnero.naat_e_kalam.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.telnero.naat_e_kalam.constants.Constants;

import java.util.Hashtable;
import java.util.Map;

public class TypeFace {

    private static final String LOG_TAG = TypeFace.class.getSimpleName();
    /**
     * Hashtable synchronizes each call, so the warm-up thread and the main thread can use it
     * together.
     */
    private static Map<String, Typeface> fontCache = new
            Hashtable<String, Typeface>();
    /**
     * Never reset in this class, so once set it disables get for the rest of the process.
     */
    private static boolean typeFaceError = false;

    public static Typeface get(Context c, String name) {
        // When a warm-up has failed, every name yields null, cached or not.
        if (typeFaceError) {
            return null;
        }
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                // createFromAsset throws when the asset is missing or unreadable; that is logged
                // here and tf stays null.
                tf = Typeface.createFromAsset(c.getAssets(), name);
            } catch (Exception e) {
                Log.e(LOG_TAG, "", e);

            }
            // A failed load is not cached, so the next call tries again; Hashtable would reject a
            // null value anyway.
            if (tf != null) fontCache.put(name, tf);
        }
        return tf;
    }

    /**
     * Preloads two fonts off the calling thread. Any exception sets typeFaceError; a font that
     * fails to load is logged by get and not cached.
     */
    public static void initializeFontCache(final Context mContext) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    get(mContext,
                            Constants.URDU_FONT);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "", e);
                    typeFaceError = true;
                }
                try {
                    get(mContext,
                            Constants.ASLAM_FONT);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "", e);
                    typeFaceError = true;
                }

            }
        });
        thread.start();

    }

    public static Typeface getEnglishBold(Context context) {
        // Not cached: each call reads the asset again, and a missing asset throws to the caller.
        return Typeface.createFromAsset(context.getAssets(), Constants.ENG_BOLD);
    }

    public static Typeface getEnglishRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), Constants.ENG_REGULAR);
    }

    public static Typeface getFontAwesome(Context context) {
        return Typeface.createFromAsset(context.getAssets(), Constants.FONT_AWSOME);
    }


}
