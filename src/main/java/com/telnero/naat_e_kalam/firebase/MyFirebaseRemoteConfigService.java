/*
 * Built per use with with(context) and given a listener; check() then runs synchronously on the
 * caller's thread. It reads the cached latest_update string, parses it with Gson into
 * LatestUpdate, reads this package's versionName, and calls the listener when the two version
 * strings differ. It does not fetch from the server itself, so it sees only values already
 * activated in FirebaseRemoteConfig or their defaults.
 */
package com.telnero.naat_e_kalam.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.telnero.naat_e_kalam.models.LatestUpdate;

/**
 * Reads the latest-update JSON from Remote Config and tells the listener when its version differs
 * from this app's versionName. Use: with(context).onUpdateNeeded(listener).check().
 */
public class MyFirebaseRemoteConfigService {

    private static final String LOG_TAG = MyFirebaseRemoteConfigService.class.getSimpleName();
    private static final String KEY_LATEST_UPDATE = "latest_update";

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl, String appVersion, LatestUpdate update);
    }

    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    private MyFirebaseRemoteConfigService(Context context) {
        this.context = context;
    }

    public static MyFirebaseRemoteConfigService with(Context context) {
        return new MyFirebaseRemoteConfigService(context);
    }

    public MyFirebaseRemoteConfigService onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        String json = FirebaseRemoteConfig.getInstance().getString(KEY_LATEST_UPDATE);
        // An empty or unknown key gives no callback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LatestUpdate update = new Gson().fromJson(json, LatestUpdate.class);
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.getMessage());
            return;
        }
        // A plain string comparison, so any difference fires, older as well as newer. For example,
        // remote 1.4 against installed 1.5 still calls the listener.
        if (!TextUtils.equals(update.getCurentVersion(), appVersion)) {
            // The second argument is the remote version, not the installed one.
            onUpdateNeededListener.onUpdateNeeded(update.getAppUrl(), update.getCurentVersion(), update);
        }
    }
}
