/*
 * Exercises the rules under the audio and video screens. It covers SDCardManager's answers by
 * storage state and file, MediaDownloadManager's status mapping and its per-link references, and
 * the downloads table's filters and delete. It also checks what AudioActivity refuses without
 * permission, network, file or the right download's end, that taps on screens lacking media or
 * their service start nothing, and that AudioService shuts down its ticker on unbind. Each test
 * changes shared Robolectric state step by step, so statement order inside a test matters: for
 * example, the permission is denied before the first download tap and granted again before the
 * offline check.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.AudioTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.SeekBar;

import com.telnero.naat_e_kalam.activities.AudioActivity;
import com.telnero.naat_e_kalam.activities.VideoActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.models.Downloads;
import com.telnero.naat_e_kalam.services.AudioService;
import com.telnero.naat_e_kalam.utils.MediaDownloadManager;
import com.telnero.naat_e_kalam.utils.SDCardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    @Test
    public void sdCardManagerAnswersByStorageStateAndFile() throws Exception {
        Application app = device();
        // A folder under the app's internal files dir, so the test controls whether the file is
        // there.
        String folder = new File(app.getFilesDir(), "naat-e-kalam/Audio").getPath();
        // With storage removed the answer is SD_CARD_NOT_AVAILABLE even before the file is looked
        // up; once mounted, a missing file gives MEDIA_NOT_AVAILABLE.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(Constants.SD_CARD_NOT_AVAILABLE, SDCardManager.getMedia("1-a.mp3", folder, app));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Constants.MEDIA_NOT_AVAILABLE, SDCardManager.getMedia("1-a.mp3", folder, app));
        assertFalse(SDCardManager.isMediaDownloaded("1-a.mp3", folder, app));

        // the path is handed to the DownloadManager, so its folder is made
        String path = SDCardManager.getMediaPath("1-a.mp3", folder, app);
        assertEquals(new File(folder, "1-a.mp3").getPath(), path);
        assertTrue(new File(folder).isDirectory());
        // After one byte is written to the returned path, both checks report the media as present.
        Files.write(new File(path).toPath(), new byte[]{1});
        assertEquals(Constants.MEDIA_AVAILABLE, SDCardManager.getMedia("1-a.mp3", folder, app));
        assertTrue(SDCardManager.isMediaDownloaded("1-a.mp3", folder, app));
        // getMediaPath29 takes no folder: it always resolves into the app's external Downloads
        // folder.
        assertEquals(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "3-c.mp4").getPath(),
                SDCardManager.getMediaPath29("3-c.mp4", app));
    }

    @Test
    public void downloadManagerStatusesAndReferences() throws Exception {
        Application app = device();
        // The manager needs the application before any start or status call.
        MediaDownloadManager.init(app);
        // An id never enqueued reports STATUS_EMPTY.
        assertEquals(Constants.STATUS_EMPTY, MediaDownloadManager.checkStatus(7));
        String url = "https://media.example/audio/9.mp3", path = new File(app.getFilesDir(), "9-a.mp3").getPath();
        long id = MediaDownloadManager.startDownload("9-a.mp3", url, path);
        int[] statuses = {DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING, DownloadManager.STATUS_PAUSED,
                DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED};
        String[] names = new String[statuses.length];
        // Each DownloadManager status is set on the shadow request and read back, so the five
        // constants must map in order: pending, running, paused, successful, failed.
        for (int i = 0; i < statuses.length; i++) {
            shadowOf(downloads(app).getRequest(id)).setStatus(statuses[i]);
            names[i] = MediaDownloadManager.checkStatus(id);
        }
        assertArrayEquals(new String[]{Constants.STATUS_PENDING, Constants.STATUS_RUNNING, Constants.STATUS_PAUSED,
                Constants.STATUS_SUCCESSFUL, Constants.STATUS_FAILED}, names);

        // the reference is kept per link until removed; cancelling also drops the request
        assertEquals(id, MediaDownloadManager.getDownloadRefrence(url));
        MediaDownloadManager.removeDownloadRefrence(id);
        // -1 means the link has no reference kept.
        assertEquals(-1, MediaDownloadManager.getDownloadRefrence(url));
        long second = MediaDownloadManager.startDownload("9-a.mp3", url, path);
        // Cancelling also drops the request, so a status check on its id falls back to
        // STATUS_EMPTY, as for an id never enqueued.
        MediaDownloadManager.cancelDownload(second);
        assertEquals(-1, MediaDownloadManager.getDownloadRefrence(url));
        assertEquals(Constants.STATUS_EMPTY, MediaDownloadManager.checkStatus(second));
    }

    @Test
    public void downloadsTableIsUpgradedFilteredAndDeletedByThumbnailAndType() throws Exception {
        Application app = device();
        FavoriteDBHelper db = FavoriteDBHelper.getInstance(app);
        // the shipped file is at version 1: the insert needs the media_id column onUpgrade adds
        assertTrue(db.addDownload(4, "4-x", "thumb/4", "link/4", 1, 1, 2, "v", "book 1", 1) > 0);
        // Same thumbnail as the row above but type 2: the video copy of media 4.
        db.addDownload(4, "4-x", "thumb/4", "link/4v", 2, 1, 2, "v", "book 1", 1);
        db.addDownload(8, "8-y", "thumb/8", "link/8", 1, 1, 1, "w", "book 3", 3);
        // Unlike the others, 9-z has 0 as its sixth argument, which the first filter below matches
        // on.
        db.addDownload(9, "9-z", "thumb/9", "link/9", 1, 0, 1, "w", "book 3", 3);

        // A last argument of 0 spans all books: type 1 rows with 1 in that first position are 8-y
        // and 4-x, in that order; 9-z is excluded by its 0.
        List<Downloads> all = db.getDownloads(1, 1, 0);
        assertEquals(2, all.size());
        assertEquals("8-y", all.get(0).getKalamTittle());
        assertEquals("link/4", all.get(1).getPath());
        // The last argument 1 narrows the list to book 1's 4-x, and (0, 1, 3) finds 9-z.
        assertEquals(1, db.getDownloads(1, 1, 1).size());
        assertEquals("9-z", db.getDownloads(0, 1, 3).get(0).getKalamTittle());

        // The delete matches both thumbnail and type, so it removes one row, the type 1 4-x, while
        // the type 2 row with the same thumbnail stays.
        assertEquals(1, db.deleteDownload("thumb/4", 1));
        assertEquals(0, db.getDownloads(1, 1, 1).size());
        assertEquals(1, db.getDownloads(1, 2, 1).size());
    }

    @Test
    public void audioScreenRefusesWithoutPermissionNetworkFileOrEnd() throws Exception {
        Application app = device();
        // AudioActivity is opened the way the text screen's audio button opens it.
        AudioActivity audio = fromText(app, R.id.tvAudio, AudioActivity.class);

        // without the storage permission, the download button asks for it
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(audio, R.id.downloadMedia);
        // Without the permission, the tap starts the permission request and opens no download
        // dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(audio).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(audio).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // offline, no download is offered
        NetworkInfo net = network(app, null);
        click(audio, R.id.downloadMedia);
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        network(app, net);

        // no file to share yet
        click(audio, R.id.shareContent);
        // Sharing content needs a downloaded file; without one there is a toast and no intent.
        assertEquals("Please download media", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(audio).getNextStartedActivity());

        // while downloading, play waits, and another download's end changes nothing
        click(audio, R.id.downloadMedia);
        confirm("Download");
        // The first download is put in the running state, so play now answers "Downloading"
        // instead of streaming.
        running(app, 0);
        click(audio, R.id.imagePlay);
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        // Completion of id 99 belongs to no download of this screen, so the cancel icon must stay.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        idle();
        assertEquals(R.drawable.cancel_media, icon(audio, R.id.downloadMedia));

        // that download holds back neither the play nor the download of another vocalist
        row(audio, R.id.recycler_horizontal, 1).performClick();
        click(audio, R.id.imagePlay);
        // That recording has no file and no running download, so play opens its stream URL through
        // a view intent.
        assertEquals("https://media.example/audio/2.mp3", shadowOf(audio).getNextStartedActivity().getDataString());
        click(audio, R.id.downloadMedia);
        confirm("Download");
        // A second request is made, so the first vocalist's running download does not block this
        // one.
        assertEquals(2, downloads(app).getRequestCount());
    }

    @Test
    public void mediaScreensWithoutTheirServiceOrMediaIgnoreTaps() throws Exception {
        Application app = device();
        // a downloaded file's play tap before the AudioService is connected does nothing
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioService.class));
        File file = new File(SDCardManager.getMediaPath("1-" + HEADING + ".mp3", Constants.MEDIA_PATH_MP3, app));
        Files.write(file.toPath(), new byte[]{1});
        AudioActivity audio = fromText(app, R.id.tvAudio, AudioActivity.class);
        // The file is removed in finally so later steps and tests never find it, even if the click
        // throws.
        try {
            click(audio, R.id.imagePlay);
        } finally {
            file.delete();
        }
        assertFalse(audio.isPlaying());

        // headings without audio (3) or video (2): the buttons and any download's end do nothing
        Activity[] screens = {Robolectric.buildActivity(AudioActivity.class, new Intent(app, AudioActivity.class)
                .putExtra("kalamId", 1).putExtra("headId", 3)).setup().get(),
                Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)
                .putExtra("kalamId", 1).putExtra("headId", 2)).setup().get()};
        for (Activity screen : screens) {
            for (int id : new int[]{R.id.downloadMedia, R.id.shareLink, R.id.shareContent, R.id.imagePlay, R.id.playbtn}) {
                // Buttons missing from a screen's layout are skipped; each one present is tapped.
                if (screen.findViewById(id) != null) click(screen, id);
            }
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Completion of a download neither screen started; the test fails if handling it throws.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L));
        idle();
    }

    @Test
    public void audioServiceStopsItsSeekBarTickerWhenUnbound() throws Exception {
        Application app = device();
        File file = new File(app.getFilesDir(), "1-a.mp3");
        Files.write(file.toPath(), new byte[]{1});
        // ShadowMediaPlayer can only prepare a source it has info for; this entry gives the file a
        // 3000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class).create().bind();
        AudioService service = controller.get();
        // The service needs a seek bar before playing, since its ticker updates that bar.
        service.setSeekBar(new SeekBar(app));
        // An empty callback, so playback has no side effect beyond the service itself.
        service.playAudio(file.getPath(), () -> { });
        // Idling runs the player's prepare callbacks so that playback has begun before isPlaying
        // is checked.
        idle();
        assertTrue(service.isPlaying());
        // The ticker is private, so reflection is the only way to check its state after unbind.
        Field ticker = AudioService.class.getDeclaredField("ticker");
        ticker.setAccessible(true);
        controller.unbind();
        // Unbinding must shut the ticker's executor down, so the seek bar stops being updated.
        assertTrue(((ExecutorService) ticker.get(service)).isShutdown());
    }
}
