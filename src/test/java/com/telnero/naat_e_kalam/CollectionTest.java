/*
 * Drives the collection screen under Robolectric: download rows and matching files are seeded,
 * MyCollectionActivity is reached from the home screen's category list and from the kalam list's
 * drawer, and the test checks which downloads are listed, the content URI and MIME type each opens
 * with, and what a confirmed delete removes. Every count asserted follows from the four rows
 * written at the start.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.AudioTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.KalamListActivity;
import com.telnero.naat_e_kalam.activities.MyCollectionActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /** A finished download as the media screens leave it: its row and its file. */
    static File downloaded(Application app, int mediaId, String name, int type, int kalamId, File folder) throws Exception {
        // Only mediaId, name, type and kalamId vary per call; the thumbnail URL is built from
        // mediaId, so each call's row has its own thumbnail.
        FavoriteDBHelper.getInstance(app).addDownload(mediaId, name, "https://media.example/thumbnail/" + mediaId + ".jpg",
                "https://media.example/x/" + mediaId, type, 1, 1, "محمد عمران", "book", kalamId);
        folder.mkdirs();
        // Type 1 gets .mp3 and any other type .mp4, so "1-a" with type 1 becomes 1-a.mp3 and "3-c"
        // with type 2 becomes 3-c.mp4.
        File file = new File(folder, name + (type == 1 ? ".mp3" : ".mp4"));
        // One byte is enough to make the file exist.
        Files.write(file.toPath(), new byte[]{1});
        return file;
    }

    @Test
    public void collectionListsOpensAndDeletesDownloadsOfTheBookOrOfAll() throws Exception {
        Application app = device();
        File audio = downloaded(app, 1, "1-a", 1, 1, new File(Constants.MEDIA_PATH_MP3));
        // Book 2's audio: absent from book 1's collection, but listed first when all books are
        // shown.
        File other = downloaded(app, 5, "5-b", 1, 2, new File(Constants.MEDIA_PATH_MP3));
        // The row stays but its file is deleted at once, so the screen must skip rows with no file
        // on disk.
        downloaded(app, 2, "2-gone", 1, 1, new File(Constants.MEDIA_PATH_MP3)).delete();
        // Book 1's video sits in the app's external Downloads folder, not in the shared media
        // path.
        downloaded(app, 3, "3-c", 2, 1, app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));

        // Home's "Collection": the book's audio whose file exists; a row opens its file through the FileProvider
        HomeActivity home = home(app);
        // Position 3 of the home list is the Collection entry; Robolectric only records the intent
        // it starts, so that intent builds the next activity.
        row(home, R.id.rcy_list, 3).performClick();
        ActivityController<MyCollectionActivity> screen = Robolectric.buildActivity(MyCollectionActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MyCollectionActivity book = screen.get();
        // Only 1-a qualifies: 5-b belongs to book 2, 2-gone has no file, and 3-c is a video.
        assertEquals(1, count(book, R.id.collection_audio));
        assertEquals("1-a", text(row(book, R.id.collection_audio, 0), R.id.textFavorite));
        row(book, R.id.collection_audio, 0).findViewById(R.id.parentPanel).performClick();
        Intent view = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.telnero.naat_e_kalam.provider/external/naat-e-kalam/Audio/1-a.mp3", view.getDataString());
        assertEquals("audio/*", view.getType());

        // the video tab: a video in the Downloads folder, opened once back on the screen
        click(book, R.id.btn_video);
        assertEquals(View.VISIBLE, book.findViewById(R.id.tab2).getVisibility());
        assertEquals("3-c", text(row(book, R.id.collection_video, 0), R.id.textFavorite));
        // A pause and resume in between checks that the list's rows still open their files after
        // the lifecycle round trip.
        screen.pause().resume();
        row(book, R.id.collection_video, 0).findViewById(R.id.parentPanel).performClick();
        view = shadowOf(book).getNextStartedActivity();
        // The Downloads folder maps to the provider's downloads root, so only the file name
        // follows it in the URI.
        assertEquals("content://com.telnero.naat_e_kalam.provider/downloads/3-c.mp4", view.getDataString());
        assertEquals("video/*", view.getType());

        // the drawer's "My Collection" lists all books; delete asks, then removes file, row and entry
        row(home, R.id.rcy_list, 0).performClick();
        KalamListActivity kalams = next(home, KalamListActivity.class);
        ((ListView) kalams.findViewById(R.id.listMenu)).performItemClick(null, 3, 3);
        MyCollectionActivity all = next(kalams, MyCollectionActivity.class);
        // With no book chosen, both audio downloads whose files exist are listed: 5-b, then 1-a.
        assertEquals(2, count(all, R.id.collection_audio));
        assertEquals("5-b", text(row(all, R.id.collection_audio, 0), R.id.textFavorite));
        row(all, R.id.collection_audio, 0).findViewById(R.id.deleteFavorite).performClick();
        confirm("Delete");
        assertFalse(other.exists());
        // Only the chosen entry's file is removed; 1-a's file stays.
        assertTrue(audio.exists());
        assertEquals(1, count(all, R.id.collection_audio));
        // After 5-b's row goes, the audio rows left are 1-a and 2-gone, giving 2.
        assertEquals(2, rows(app, 1, 0));
    }
}
