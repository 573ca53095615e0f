package com.telnero.naat_e_kalam.utils;

import android.content.Context;
import android.os.Environment;

import com.telnero.naat_e_kalam.constants.Constants;

import java.io.File;

/**
 * Paths of downloaded media. The callers pass the full folder path (Constants.MEDIA_PATH_MP3,
 * Constants.MEDIA_PATH_MP4 or the app's external Downloads folder) and the file name.
 */
public class SDCardManager {

    /**
     * The file name in folder. The folder is created when missing, because the callers hand this
     * path to the DownloadManager as the destination.
     */
    public static String getMediaPath(String name, String folder, Context context) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getPath();
    }

    /**
     * The file name in the app's external Downloads folder (the system creates that folder).
     */
    public static String getMediaPath29(String name, Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name).getPath();
    }

    public static boolean isMediaDownloaded(String name, String folder, Context context) {
        return new File(folder, name).exists();
    }

    /**
     * Constants.SD_CARD_NOT_AVAILABLE when external storage is not mounted, otherwise whether the
     * file exists: Constants.MEDIA_AVAILABLE or Constants.MEDIA_NOT_AVAILABLE.
     */
    public static String getMedia(String name, String folder, Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Constants.SD_CARD_NOT_AVAILABLE;
        }
        if (isMediaDownloaded(name, folder, context)) {
            return Constants.MEDIA_AVAILABLE;
        }
        return Constants.MEDIA_NOT_AVAILABLE;
    }
}
