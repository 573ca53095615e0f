/*
 * Runs the program screens against a local HTTP media server: the paged list fetched through
 * Volley, a server that refuses, and the media screen's download, playback, sharing and switching
 * between programs. Before each test the server starts on a free port and the MEDIA_SERVER
 * preference is pointed at it, so every request the app builds goes to that address. Helpers
 * imported from AudioTest open screens, click, confirm dialogs and read the download queue and
 * database. await bridges Volley's background threads and Robolectric's main looper.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.AudioTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.KalamListActivity;
import com.telnero.naat_e_kalam.activities.KalamMediaActivity;
import com.telnero.naat_e_kalam.activities.ProgramActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.utils.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import mediaserver.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class ProgramTest {

    private HttpServer server;
    private String address;
    private Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the port actually used is read back from the
        // server's address.
        server = MediaServer.start(0);
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        app = device();
        Utilities.setPreference(app, Constants.MEDIA_SERVER, address);
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }

    /** Idles the main looper while Volley's threads talk to the server. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps before idling, so responses from Volley's threads have been posted by the time
        // the looper runs; 200 rounds of 50 ms give about 10 seconds before the final assertion
        // fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static boolean loaded() {
        // The list's progress dialog is the latest one shown; once it is hidden, the request it
        // stood for has finished.
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Home, its first tile, then the menu button and the drawer's "Naghmat-e-Raza", as the user goes; the first page loaded. */
    ProgramActivity programs() throws Exception {
        HomeActivity home = home(app);
        row(home, R.id.rcy_list, 0).performClick();
        KalamListActivity kalams = next(home, KalamListActivity.class);
        DrawerTest.openMenu(kalams);
        ListView menu = kalams.findViewById(R.id.listMenu);
        // Item 0 of the drawer list opens ProgramActivity.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        ProgramActivity programs = next(kalams, ProgramActivity.class);
        // The first page has arrived only when rows exist and the progress dialog is gone;
        // checking rows alone could pass before the dialog closes.
        await(() -> count(programs, R.id.program_recycler) > 0 && loaded());
        return programs;
    }

    @Test
    public void programListShowsPagesAndAFailingServer() throws Exception {
        ProgramActivity programs = programs();
        assertEquals(20, count(programs, R.id.program_recycler));

        // a server that refuses: one request, though the list is scrolled again while it is on its
        // way; its error shown, no further attempt, and the dialog hidden
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 401, which Volley reports as an AuthFailureError, the toast text
        // checked below.
        refusing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(401, 0);
            exchange.close();
        });
        refusing.start();
        Utilities.setPreference(app, Constants.MEDIA_SERVER, "http://127.0.0.1:" + refusing.getAddress().getPort());
        RecyclerView list = programs.findViewById(R.id.program_recycler);
        // Scrolling to the end asks for the next page; the small scroll back while that request is
        // out must not ask again.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -10);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        await(ProgramTest::loaded);
        refusing.stop(0);
        assertTrue(ShadowToast.showedToast("com.android.volley.AuthFailureError"));
        assertEquals(2, ShadowToast.shownToastCount());
        // The failed page adds no rows, so the list keeps its first 20.
        assertEquals(20, count(programs, R.id.program_recycler));

        // the server back: scrolling near the end asks for the failed page again; past the last
        // page nothing is asked
        Utilities.setPreference(app, Constants.MEDIA_SERVER, address);
        list.scrollBy(0, 100000);
        // The retried page takes the count from 20 to 30, and row 20 holds the first program of
        // that page.
        await(() -> count(programs, R.id.program_recycler) == 30 && loaded());
        assertEquals("سلام 21", text(row(programs, R.id.program_recycler, 20), R.id.name));
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // No dialog and no new rows after scrolling to the end again show that no request went out
        // past the last page.
        assertFalse(progress.isShowing());
        assertEquals(30, count(programs, R.id.program_recycler));

        list.scrollToPosition(0);
        View row = row(programs, R.id.program_recycler, 0);
        assertEquals("1", text(row, R.id.count));
        assertEquals("حمد 1", text(row, R.id.name));
        assertEquals("04:13", text(row, R.id.duration));
        assertEquals("3.1 MB", text(row, R.id.size));
    }

    @Test
    public void programMediaDownloadsPlaysOpensSharesAndPicksAnother() throws Exception {
        ProgramActivity programs = programs();
        row(programs, R.id.program_recycler, 0).performClick();
        KalamMediaActivity media = next(programs, KalamMediaActivity.class);
        assertEquals("حمد 1", text(media, R.id.tvHeading));
        assertEquals(View.VISIBLE, media.findViewById(R.id.div_audio).getVisibility());
        assertEquals(View.GONE, media.findViewById(R.id.div_video).getVisibility());

        // audio: download asks and queues; cancel asks and removes; a finished one shows delete
        File audio = new File(Constants.MEDIA_PATH_MP3, "حمد 1.mp3");
        click(media, R.id.downloadMedia);
        confirm("Download");
        // Requests are looked up by index: 0 here, 1 for the retry after the cancel, and 2 for the
        // video.
        var request = running(app, 0);
        assertEquals(address + "/audio/1.mp3", request.getUri().toString());
        assertEquals(audio.getPath(), request.getDestination().getPath());
        assertEquals(audio.getPath(), FavoriteDBHelper.getInstance(app).getDownloads(1, 1, 1).get(0).getPath());
        assertEquals(R.drawable.cancel_media, icon(media, R.id.downloadMedia));
        click(media, R.id.downloadMedia);
        confirm("Cancel");
        assertEquals(0, downloads(app).getRequestCount());
        assertEquals(0, rows(app, 1, 1));
        click(media, R.id.downloadMedia);
        confirm("Download");
        running(app, 1);
        finish(app, 1);
        assertEquals(R.drawable.delete_media, icon(media, R.id.downloadMedia));

        // it plays through AudioService, the button toggles; share link and file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(audio)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(media, R.id.audioPlay);
        // Lets the main looper run the work the play click posted before the playing state is
        // read.
        idle();
        assertTrue(media.isPlaying());
        assertEquals(R.drawable.pause, icon(media, R.id.audioPlay));
        click(media, R.id.audioPlay);
        assertFalse(media.isPlaying());
        assertEquals(R.drawable.play, icon(media, R.id.audioPlay));
        click(media, R.id.shareLink);
        assertTrue(shared(media).endsWith(address + "/audio/1.mp3"));
        click(media, R.id.shareContent);
        assertEquals("file://" + audio.getPath(), shared(media));

        // delete asks, then removes file and row
        click(media, R.id.downloadMedia);
        confirm("Delete");
        assertFalse(audio.exists());
        assertEquals(0, rows(app, 1, 1));

        // video tab: the link opens; once downloaded, the file opens through the FileProvider
        click(media, R.id.btn_video);
        assertEquals(View.VISIBLE, media.findViewById(R.id.div_video).getVisibility());
        click(media, R.id.videoPlay);
        assertEquals(address + "/video/1.mp4", shadowOf(media).getNextStartedActivity().getDataString());
        click(media, R.id.downloadMedia);
        confirm("Download");
        assertEquals(address + "/video/1.mp4", running(app, 2).getUri().toString());
        finish(app, 2);
        assertEquals(R.drawable.delete_media, icon(media, R.id.downloadMedia));
        click(media, R.id.videoPlay);
        // The file name is percent-encoded in the content URI, so it is compared through
        // Uri.encode of the same name.
        assertEquals("content://com.telnero.naat_e_kalam.provider/external/naat-e-kalam/Video/" + Uri.encode("حمد 1.mp4"),
                shadowOf(media).getNextStartedActivity().getDataString());
        click(media, R.id.shareLink);
        assertTrue(shared(media).endsWith(address + "/video/1.mp4"));

        // another program from the strip
        row(media, R.id.recycler_horizontal, 1).performClick();
        assertEquals("منقبت 2", text(media, R.id.tvHeading));
        // The newly picked program has no download, so the button shows the download icon again.
        assertEquals(R.drawable.download, icon(media, R.id.downloadMedia));
    }
}
