/*
 * Takes a heading's video screen through each download state, using the shared AudioTest helpers.
 * Before a download, play opens the web link and file sharing asks for a download first. A queued
 * download records a row and turns the button into cancel, and cancelling undoes both. A finished
 * download turns the button into delete, and play and share then use the local file. Delete
 * removes the file and its row, and the button returns to download.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.AudioTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.telnero.naat_e_kalam.activities.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void headingVideoDownloadsCancelsOpensSharesAndDeletes() throws Exception {
        Application app = device();
        VideoActivity video = fromText(app, R.id.tvVideo, VideoActivity.class);
        assertEquals(HEADING, text(video, R.id.tvHeading));
        assertEquals("محمد عمران", text(video, R.id.tvVocalName));

        // not downloaded: the link opens, there is no file to share
        click(video, R.id.playbtn);
        Intent view = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://media.example/video/3.mp4", view.getDataString());
        click(video, R.id.shareContent);
        assertEquals("Please download media", ShadowToast.getTextOfLatestToast());

        // download asks, queues the link to getMediaPath29, records the row, shows cancel; cancel undoes it
        click(video, R.id.downloadMedia);
        confirm("Download");
        // The local file is named from the id in the link and the heading, for example "3-" +
        // HEADING + ".mp4", inside the app's external downloads folder.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "3-" + HEADING + ".mp4");
        var request = running(app, 0);
        assertEquals("https://media.example/video/3.mp4", request.getUri().toString());
        assertEquals(file.getPath(), request.getDestination().getPath());
        assertEquals(1, rows(app, 2, 1));
        assertEquals(R.drawable.cancel_media, icon(video, R.id.downloadMedia));
        click(video, R.id.downloadMedia);
        confirm("Cancel");
        assertEquals(0, downloads(app).getRequestCount());
        // Cancelling removes both the queued request and the recorded row.
        assertEquals(0, rows(app, 2, 1));
        assertEquals(R.drawable.download, icon(video, R.id.downloadMedia));

        // a finished download shows delete and opens through the FileProvider
        click(video, R.id.downloadMedia);
        confirm("Download");
        // The second download is the request at index 1, and it is marked finished.
        running(app, 1);
        finish(app, 1);
        assertEquals(R.drawable.delete_media, icon(video, R.id.downloadMedia));
        click(video, R.id.playbtn);
        view = shadowOf(video).getNextStartedActivity();
        // The heading is not ASCII, so the file name in the content URI is percent-encoded with
        // Uri.encode.
        assertEquals("content://com.telnero.naat_e_kalam.provider/downloads/" + Uri.encode(file.getName()), view.getDataString());
        assertEquals("video/*", view.getType());

        // share link, share file
        click(video, R.id.shareLink);
        assertTrue(shared(video).endsWith("https://media.example/video/3.mp4"));
        click(video, R.id.shareContent);
        assertEquals("file://" + file.getPath(), shared(video));

        // delete asks, then removes file and row
        click(video, R.id.downloadMedia);
        confirm("Delete");
        assertFalse(file.exists());
        assertEquals(0, rows(app, 2, 1));
        assertEquals(R.drawable.download, icon(video, R.id.downloadMedia));
    }
}
