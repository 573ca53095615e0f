package com.telnero.naat_e_kalam.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This class contains all the utility functions that are either of too small scale
 * to create a separate class for.
 */
public class Utilities {
    /**
     * Shared by the generic string and long preference helpers and by the language setting. Keys
     * across them must not collide.
     */
    private static final String PREFS_NAME = "preference_kalam_ala_hazrat";

    /**
     * function to store the string value in the preferences for the specified key
     *
     * @param mContext relative context of the calling activity
     * @param key      key to store the related value against
     * @param value    to store in preferences
     * @return true iff the process was successful
     */
    public static boolean setPreference(Context mContext, String key, String value) {
        // commit() writes synchronously, which is what makes the boolean result meaningful.
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }


    /**
     * function to remove the stored string value in the preferences for the specified key
     *
     * @param mContext relative context of the calling activity
     * @param key      key to remove
     * @return true iff the process was successful
     */
    public static boolean removePreference(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * @param mContext relative context of the calling activity
     * @param key      key to retrieve the string value from
     * @param Default  value to return if the given key does not hold any value
     * @return the stored value or the default one for the specified key
     */
    public static String getPreference(Context mContext, String key, String Default) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, Default);
    }

    /**
     * @param mContext relative context of the calling activity
     * @param key      key to store the related value against
     * @param value    to store in preferences
     * @return true iff the process was successful
     */
    public static boolean setLongPreference(Context mContext, String key, long value) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * function to remove the stored long value in the preferences for the specified key
     *
     * @param mContext relative context of the calling activity
     * @param key      key to remove
     * @return true if the process was successful
     */
    public static boolean unsetLongPreference(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * @param mContext relative context of the calling activity
     * @param key      key to retrieve long integer value from
     * @param Default  to return if their is nothing stored against the specified key
     * @return the stored value or the default one for the specified key
     */
    public static long getLongPreference(Context mContext, String key, long Default) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(key, Default);
    }

    /**
     * @param mContext relative context of the calling activity
     * @param key      to check the preference for
     * @return true iff the given key exists in the persistent storage
     */
    public static boolean isLongPreference(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.contains(key);
    }

    /**
     * Stores the value in a preferences file named after the key itself.
     */
    public static boolean saveRef(Context mContext, String key, long value) {
        // Each key gets its own preferences file, and the entry inside it uses the same key.
        // Values written here are only visible through getRef, never through getLongPreference.
        SharedPreferences settings = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * @param mContext relative context of the calling activity
     * @param key      key to retrieve long integer value from
     * @param Default  to return if their is nothing stored against the specified key
     * @return the stored value or the default one for the specified key
     */
    public static long getRef(Context mContext, String key, long Default) {
        // Must use the same key for both the file name and the entry, matching saveRef.
        SharedPreferences settings = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
        return settings.getLong(key, Default);
    }

    /**
     * @param mContext relative context of the calling activity
     * @param cls      Name of the class to check against
     * @return True iff the given class is the base activity of a running task
     */
    public static boolean isActivityRunning(Context mContext, @SuppressWarnings("rawtypes") Class cls) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            // The match ignores case and compares against the base activity of each task, not the
            // top one.
            if (cls.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param mContext relative context of the calling activity
     * @return True if the user has an internet connection
     */
    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    public static void saveLanguage(Context context, String locale) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The "appLang" entry lives in the same file as the generic string preferences.
        // setPreference with this key would overwrite the language.
        editor.putString("appLang", locale);
        // apply() writes in the background and reports no result, unlike the commit() used by the
        // PREFS_NAME setters.
        editor.apply();
    }

    /**
     * @return the saved language, falling back to "ur" for anything unknown
     */
    public static String getLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String locale = sharedPreferences.getString("appLang", "");
        // Only "ur" and "en" are passed through. An empty, missing or any other stored value
        // yields "ur".
        switch (locale) {
            case "ur":
                return "ur";
            case "en":
                return "en";
            default:
                return "ur";
        }
    }

    public static String getStart(Context context) {
        InputStream is;
        try {
            is = context.getAssets().open("html/start.txt");
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getEnd(Context context) {
        InputStream is;
        try {
            is = context.getAssets().open("html/end.txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * update zoom level offset
     *
     * @param webView
     * @param context
     */
    public static void updateSize(WebView webView, final Context context) {
        int progress;
        // A saved size is only used when its flag is set, so an unset size of 0 is never applied.
        if (Utilities.isFontSaved(context)) {
            progress = Utilities.getFontSize(context);
        } else {
            // Fallback used when no size has been saved. The higher-API path turns it into 220%
            // zoom, the lower-API path into LARGEST.
            progress = 22;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            updateFontSizeHigherAPI(webView.getSettings(), progress);
        } else {
            updateFontSizeLowerAPI(webView.getSettings(), progress);
        }
    }

    /**
     * Decides size adjustment for Ice Cream Sandwich and above versions
     *
     * @param settings
     * @param progress
     */
    @SuppressLint("NewApi")
    private static void updateFontSizeHigherAPI(WebSettings settings, int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // setTextZoom takes a percentage, so progress 10 gives 100% and the default of 22
            // gives 220%.
            settings.setTextZoom(progress * 10);
        }
    }


    /**
     * Decides size adjustment for versions below Ice Cream Sandwich
     *
     * @param settings
     * @param progress
     */
    @SuppressWarnings("deprecation")
    private static void updateFontSizeLowerAPI(WebSettings settings, int progress) {
        // round to the nearest multiple of 5
        int remainder = progress % 5;
        // Rounds progress to the nearest multiple of 5, halves going up. For example, 22 has
        // remainder 2 and becomes 20, while 23 has remainder 3 and becomes 25.
        if (remainder != 0) {
            if (remainder >= 3) {
                progress += (5 - remainder);
            } else {
                progress -= remainder;
            }
        }

        int size = progress / 5;

        // Maps the rounded step onto the five fixed sizes. The default progress of 22 rounds to
        // 20, giving step 4 (LARGEST). Any step above 4 matches no case and leaves the text size
        // unchanged.
        switch (size) {
            case 0:
                settings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 1:
                settings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 2:
                settings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 3:
                settings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 4:
                settings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
        }
    }

    private static final String PREFS_KEYBOARD_TYPE = "preference_keyboard_tpe";

    public static void saveKeyboardType(Context context, int type) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEYBOARD_TYPE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() empties this whole file before the write, so this file must hold only the
        // keyboard-type entry.
        editor.clear();
        editor.putInt(Constants.KEYBOARD_TYPE, type);
        editor.apply();
        editor.commit();
    }

    public static int getKeyboardType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEYBOARD_TYPE, Context.MODE_PRIVATE);
        // Returns 1 when nothing is stored. checkPresentType tells this default apart from a saved
        // 1.
        return sharedPreferences.getInt(Constants.KEYBOARD_TYPE, 1);
    }

    public static boolean checkPresentType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEYBOARD_TYPE, Context.MODE_PRIVATE);
        return sharedPreferences.contains(Constants.KEYBOARD_TYPE);
    }

    private static final String PREFS_NIGHT_MODE = "preference_night_mode";

    public static void saveNightMode(Context context, boolean isNight) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NIGHT_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes this file, so it holds only the night-mode flag.
        editor.clear();
        editor.putBoolean("isNightMode", isNight);
        editor.apply();
        editor.commit();
    }

    public static boolean getNightMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isNightMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NIGHT_MODE, Context.MODE_PRIVATE);
        // With nothing saved, night mode counts as on.
        return sharedPreferences.getBoolean("isNightMode", true);
    }

    /**
     * @return a wake lock that keeps the screen on
     */
    public static PowerManager.WakeLock getWakeLock(Activity context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // newWakeLock returns a lock that is not yet held. The caller acquires and releases it.
        // The app name serves as the lock tag.
        return pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, context.getString(R.string.app_name));
    }

    private static final String PREFS_NAME_SIZE = "preference_text_size";

    public static void saveFontSize(Context context, int font) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_SIZE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes this file, so it holds only the font size and its saved flag.
        editor.clear();
        editor.putInt("font", font);
        // The flag lets isFontSaved tell a stored size of 0 apart from nothing stored, since
        // getFontSize also returns 0 by default.
        editor.putBoolean("is_font_saved", true);
        editor.apply();
        editor.commit();
    }

    public static int getFontSize(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_SIZE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("font", 0);
    }

    public static boolean isFontSaved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_SIZE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_font_saved", false);
    }

    private static final String PREFS_NAME_COLOR = "preference_font_color";


    public static void saveFontColor(Context context, int font) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_COLOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes this file, so it holds only the font color and its saved flag.
        editor.clear();
        editor.putInt("font_color", font);
        // The flag separates a saved color value of 0 from the getFontColor default of 0.
        editor.putBoolean("is_font_color_saved", true);
        editor.apply();
        editor.commit();
    }

    public static int getFontColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_COLOR, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("font_color", 0);
    }

    public static boolean isFontColorSaved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_COLOR, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_font_color_saved", false);
    }

    public static String getHexColor(int colorInt) {
        // The mask drops the alpha byte so that only six hex digits remain. For example,
        // 0xFF336699 gives "#336699", and 0 gives "#000000".
        return String.format("#%06X", 0xFFFFFF & colorInt);
    }

    private static final String PREFS_NAME_BACKGROUND = "preference_background_color";


    public static void saveBackgroundColor(Context context, int color) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_BACKGROUND, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear() wipes this file, so it holds only the background color and its saved flag.
        editor.clear();
        editor.putInt("back_color", color);
        // The flag separates a saved color value of 0 from the getBackgroundColor default of 0.
        editor.putBoolean("is_back_color_saved", true);
        editor.apply();
        editor.commit();
    }

    public static int getBackgroundColor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_BACKGROUND, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("back_color", 0);
    }

    public static boolean isBackgroundColorSaved(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME_BACKGROUND, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("is_back_color_saved", false);
    }

    /**
     * @return the current date and time as yyyy-MM-dd HH:mm:ss
     */
    public static String getDayStamp() {
        // Uses the default locale and time zone, with HH giving 24-hour time.
        SimpleDateFormat sdfDate = new SimpleDateFormat(Constants.PATTERN_DATE_TIME_24);
        return sdfDate.format(new Date());
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
