/*
 * Static wrapper around the system DownloadManager. init stores the service, and must be called
 * before any other method, since they use it directly. startDownload enqueues a request and
 * records the URL-to-download-id mapping in a shared map. getDownloadRefrence,
 * removeDownloadRefrence and cancelDownload look up or drop entries in that map. checkStatus
 * queries the system for one id and maps its status to a Constants string.
 */
package com.telnero.naat_e_kalam.utils;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.telnero.naat_e_kalam.constants.Constants;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MediaDownloadManager {

    /**
     * Maps each download URL to its enqueue id; a second download of the same URL overwrites the
     * earlier id. ConcurrentHashMap lets several threads read and change it at once.
     */
    private static Map<String, Long> downloadRefrenceStore = new
            ConcurrentHashMap<String, Long>();
    private static DownloadManager downloadManager;

    public static void init(Context context) {
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

    }


    public static long startDownload(String title, String url, String path) {
        Uri downloadUri = Uri.parse(url);
        // path is a local file path, turned into a file Uri for the destination.
        Uri destinationUri = Uri.fromFile(new File(path));

        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        // Allows Wi-Fi and mobile data but not roaming, so the system pauses the download while
        // roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(title);
        request.setDestinationUri(destinationUri);
        // The notification shows progress and stays after completion until dismissed.
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        long downloadReference = downloadManager.enqueue(request);


        // Only valid ids are stored, so the map never holds -1.
        if (downloadReference != -1) {

            downloadRefrenceStore.put(url, downloadReference);
        }
        return downloadReference;
    }

    /**
     * Returns -1 when the URL has no recorded download, matching the value the system uses for an
     * invalid id.
     */
    public static long getDownloadRefrence(String url) {
        long downloadRefrence = -1;
        if (null != downloadRefrenceStore) {
            if (downloadRefrenceStore.containsKey(url))
                downloadRefrence = downloadRefrenceStore.get(url);
        }
        return downloadRefrence;
    }

    public static void removeDownloadRefrence(long dowmloadRefrence) {
        // Drops every URL mapped to this id; the stored Long is unboxed, so values are compared,
        // not references, and removing during keySet iteration is allowed on a ConcurrentHashMap.
        for (String m : downloadRefrenceStore.keySet()) {
            if (downloadRefrenceStore.get(m) == dowmloadRefrence) {
                downloadRefrenceStore.remove(m);
            }
        }

    }

    public static void displayAllDownloads() {

    }

    /**
     * Returns STATUS_EMPTY when the system has no row for the id, e.g. it was cancelled or never
     * existed.
     */
    public static String checkStatus(long lastDownloadId) {
        String statusText = Constants.STATUS_EMPTY;
        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
        myDownloadQuery.setFilterById(lastDownloadId);
        Cursor cursor = downloadManager.query(myDownloadQuery);

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                statusText = checkStatus(cursor);
            }

        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();

        }
        return statusText;
    }


    public static void cancelDownload(long dowmloadRefrence) {
        // The system cancels the download and deletes any partial or finished file before the map
        // entries are removed.
        downloadManager.remove(dowmloadRefrence);
        for (String m : downloadRefrenceStore.keySet()) {
            if (downloadRefrenceStore.get(m) == dowmloadRefrence) {
                downloadRefrenceStore.remove(m);
            }
        }


    }

    /**
     * Reads the current row's status column; the returned text depends only on that status, and a
     * status not covered by the switch returns "".
     */
    private static String checkStatus(Cursor c) {
        String msg = "";
        String statusText = "";
        String reasonText = "";

        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = c.getInt(columnIndex);
        int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = c.getInt(columnReason);

        int filenameIndex = c
                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
        String filename = c.getString(filenameIndex);

        switch (status) {
            case DownloadManager.STATUS_PAUSED:
                statusText = Constants.STATUS_PAUSED;
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reasonText = "";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reasonText = "";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reasonText = "";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reasonText = "";
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                statusText = Constants.STATUS_PENDING;
                break;
            case DownloadManager.STATUS_RUNNING:
                statusText = Constants.STATUS_RUNNING;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                statusText = Constants.STATUS_SUCCESSFUL;
                msg = "Filename:\n" + filename;
                break;
            case DownloadManager.STATUS_FAILED:
                statusText = Constants.STATUS_FAILED;
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reasonText = "";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        reasonText = "";
                        break;
                }
                break;
        }


        return statusText;
    }


}
