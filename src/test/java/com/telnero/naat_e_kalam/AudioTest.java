/*
 * Drives AudioActivity end to end under Robolectric. device() prepares storage, the permission and
 * a bound AudioService, and resets statics between tests. The static helpers build screens from
 * started intents, click views, read icons and texts, answer dialogs and play the
 * DownloadManager's part. The single test walks one heading's audio through download, cancel, a
 * completed download, playback, sharing, switching vocalist and delete, checking the button icon
 * and the downloads rows after each step. The order matters, because each step starts from the
 * state the one before left.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.activities.AudioActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.services.AudioService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * The heading the test data gives kalam 1, heading 1; it is also part of the expected file
     * name.
     */
    static final String HEADING = "آقا کا کرم ہم پر ہے بے حساب";

    /**
     * The device: storage mounted where Constants found it, permission granted, AudioService
     * bindable; FavoriteDBHelper's instance and FileProvider's roots of an earlier test dropped.
     */
    static Application device() throws Exception {
        // FavoriteDBHelper keeps its instance in a static field. Robolectric makes a new
        // Application for each test, so an old instance would still point at an earlier test's
        // context and database.
        Field helper = FavoriteDBHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        // FileProvider caches its path roots per authority in a static map. Clearing it makes the
        // roots be read again against this test's storage.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is placed at Constants.SD_CARD so that the media folders in Constants lie inside
        // the shadowed storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.SD_CARD));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent bind = new Intent(app, AudioService.class);
        // Registers a real AudioService's binder for the component. When the activity binds,
        // Robolectric hands it that binder, so playback runs in real service code.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.buildService(AudioService.class, bind).create().get().onBind(bind));
        return app;
    }

    /** Builds the screen from the intent the given screen started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and the screen is built by hand.
        T activity = Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** TextActivity of kalam 1, heading 1, and the screen its media button (tvAudio, tvVideo) starts. */
    static <T extends Activity> T fromText(Application app, int button, Class<T> screen) {
        TextActivity text = Robolectric.buildActivity(TextActivity.class,
                new Intent(app, TextActivity.class).putExtra("kalamId", 1).putExtra("headId", 1)).setup().get();
        click(text, button);
        return next(text, screen);
    }

    /** HomeActivity of kalam 1, as the book grid opens it. */
    static HomeActivity home(Application app) {
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("kalamid", 1).putExtra("kalamName", "book")).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static int icon(Activity a, int id) {
        // The resource id the current drawable was made from, so icon checks compare against
        // R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A laid out list's row. */
    static View row(Activity a, int list, int position) {
        RecyclerView view = a.findViewById(list);
        // A RecyclerView creates no row views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null. measure(0, 0) means unspecified width and
        // height, and layout then gives the list 1080 by 1920 pixels.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /** Says OK to the latest dialog, after checking its heading. */
    static void confirm(String heading) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks the heading first, so the test fails if a different prompt opened.
        assertEquals(heading, text(d.getWindow().getDecorView(), R.id.heading));
        d.findViewById(R.id.dialogButtonOK).performClick();
        idle();
    }

    /** The enabled downloads rows of a type (1 audio, 2 video) and kalam. */
    static int rows(Context c, int type, int kalamId) {
        return FavoriteDBHelper.getInstance(c).getDownloads(1, type, kalamId).size();
    }

    static ShadowDownloadManager downloads(Context c) {
        return shadowOf((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** The device's DownloadManager has taken the request up: its status is running. */
    static ShadowDownloadManager.ShadowRequest running(Context c, long id) {
        // Marks the queued request as running, as the device would once it starts. The test relies
        // on ids being handed out from 0 in enqueue order.
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads(c).getRequest(id));
        r.setStatus(DownloadManager.STATUS_RUNNING);
        return r;
    }

    /** What the device does when a download ends: the file in place, the status, the broadcast. */
    static void finish(Context c, long id) throws Exception {
        ShadowDownloadManager.ShadowRequest r = shadowOf(downloads(c).getRequest(id));
        // Writes a small file at the request's destination so existence checks pass. It then sets
        // success and sends the completion broadcast with the id, so the app's receiver sees the
        // same sequence as on a device.
        Files.write(new File(r.getDestination().getPath()).toPath(), new byte[]{1, 2, 3});
        r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        c.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    /** Sets the active network (null: offline) and returns the one before. */
    static NetworkInfo network(Context c, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        // Returned so the caller can restore the network after an offline check.
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    /** The shared text of ACTION_SEND, or the stream of a chooser's ACTION_SEND. */
    static String shared(Activity a) {
        Intent sent = shadowOf(a).getNextStartedActivity();
        Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Text shares come as a plain ACTION_SEND, read from EXTRA_TEXT. File shares come wrapped
        // in a chooser whose inner intent carries the file in EXTRA_STREAM.
        return inner == null ? sent.getStringExtra(Intent.EXTRA_TEXT) : inner.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    @Test
    public void headingAudioDownloadsCancelsPlaysSharesAndDeletes() throws Exception {
        Application app = device();
        AudioActivity audio = fromText(app, R.id.tvAudio, AudioActivity.class);
        assertEquals(HEADING, text(audio, R.id.tvHeading));
        assertEquals("محمد عمران", text(audio, R.id.tvVocalName));
        // Nothing is downloaded yet, so the button offers download.
        assertEquals(R.drawable.download, icon(audio, R.id.downloadMedia));

        // download asks, queues the link to SDCardManager's path, records the row, shows cancel
        click(audio, R.id.downloadMedia);
        confirm("Download");
        // The expected file is in Constants.MEDIA_PATH_MP3, named 1- followed by the heading and
        // .mp3.
        File file = new File(Constants.MEDIA_PATH_MP3, "1-" + HEADING + ".mp3");
        // The first request queued, id 0.
        var request = running(app, 0);
        assertEquals("https://media.example/audio/1.mp3", request.getUri().toString());
        assertEquals(file.getPath(), request.getDestination().getPath());
        // The row is written at queue time, before the file exists.
        assertEquals(1, rows(app, 1, 1));
        assertEquals(R.drawable.cancel_media, icon(audio, R.id.downloadMedia));

        // cancel asks, then removes request and row
        click(audio, R.id.downloadMedia);
        confirm("Cancel");
        assertEquals(0, downloads(app).getRequestCount());
        assertEquals(0, rows(app, 1, 1));
        assertEquals(R.drawable.download, icon(audio, R.id.downloadMedia));

        // a finished download shows delete
        click(audio, R.id.downloadMedia);
        confirm("Download");
        // The second request queued, id 1.
        running(app, 1);
        finish(app, 1);
        // After the broadcast the finished file counts as downloaded, so the button switches to
        // delete.
        assertEquals(R.drawable.delete_media, icon(audio, R.id.downloadMedia));

        // the file plays through AudioService; the button toggles; the end shows play again
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(audio, R.id.imagePlay);
        // Lets queued work on the main looper run before isPlaying is read.
        idle();
        assertTrue(audio.isPlaying());
        assertEquals(R.drawable.pause, icon(audio, R.id.imagePlay));
        click(audio, R.id.imagePlay);
        assertFalse(audio.isPlaying());
        assertEquals(R.drawable.play, icon(audio, R.id.imagePlay));
        click(audio, R.id.imagePlay);
        assertTrue(audio.isPlaying());
        // Four seconds of looper time pass the 3000 ms duration, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(audio.isPlaying());
        assertEquals(R.drawable.play, icon(audio, R.id.imagePlay));

        // share link, share file
        click(audio, R.id.shareLink);
        assertTrue(shared(audio).endsWith("https://media.example/audio/1.mp3"));
        click(audio, R.id.shareContent);
        // The stream is a file URI of the downloaded path.
        assertEquals("file://" + file.getPath(), shared(audio));

        // another vocalist from the strip: not downloaded, so its link opens when online
        row(audio, R.id.recycler_horizontal, 1).performClick();
        assertEquals("بلال احمد", text(audio, R.id.tvVocalName));
        assertEquals(R.drawable.download, icon(audio, R.id.downloadMedia));
        click(audio, R.id.imagePlay);
        Intent view = shadowOf(audio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://media.example/audio/2.mp3", view.getDataString());
        // null makes the device offline; the previous network is kept so it can be restored below.
        NetworkInfo net = network(app, null);
        click(audio, R.id.imagePlay);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        network(app, net);

        // back to the first: delete asks, then removes file and row
        row(audio, R.id.recycler_horizontal, 0).performClick();
        // The first item's download survives the switch, so its icon is delete again.
        assertEquals(R.drawable.delete_media, icon(audio, R.id.downloadMedia));
        click(audio, R.id.downloadMedia);
        confirm("Delete");
        // Delete removes the file on disk, not only the row.
        assertFalse(file.exists());
        assertEquals(0, rows(app, 1, 1));
        assertEquals(R.drawable.download, icon(audio, R.id.downloadMedia));
    }
}
