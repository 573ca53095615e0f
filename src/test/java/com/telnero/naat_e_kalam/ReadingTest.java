/*
 * Walks the reading path the way a user taps through it: the book list, a book's home grid, its
 * index grouped by first letter, and a heading's verses with copy, share, favourite, audio and
 * screen-awake behaviour. Helpers lay lists out tall or wide enough to bind every row and send
 * real touch events. They also read the intent each screen starts before building the next
 * activity from it, so each step runs on what the previous screen produced. The database helpers'
 * static instances are cleared before every test, and waitFor runs the main looper while the app's
 * background work finishes. One test queries DatabaseHelper directly for its first-letter and
 * last-letter heading lookups.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.telnero.naat_e_kalam.activities.AudioActivity;
import com.telnero.naat_e_kalam.activities.Books_list;
import com.telnero.naat_e_kalam.activities.FavoritesActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.KalamListActivity;
import com.telnero.naat_e_kalam.activities.MyCollectionActivity;
import com.telnero.naat_e_kalam.activities.SearchActivity;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.activities.WebActivity;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.models.Heading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Before
    public void before() throws Exception {
        freshHelpers();
    }

    /** The helpers keep a static instance made on an earlier test's application: each test starts without one. */
    static void freshHelpers() throws Exception {
        // Works by reflection on a private static field named helper in each class; if that field
        // is renamed, getDeclaredField throws and every test here fails in setup.
        for (Class<?> c : new Class<?>[]{DatabaseHelper.class, FavoriteDBHelper.class}) {
            Field f = c.getDeclaredField("helper");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void idle() {
        // Runs every task already posted to the main looper, including clicks posted by views and
        // results posted from background work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with short waits for the app's background tasks, until the condition holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles before sleeping, so work already posted runs first; 400 rounds of 25 ms give about
        // 10 seconds before failing with "gave up waiting".
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue("gave up waiting", done.getAsBoolean());
    }

    /** A finger's tap: down and up, then the click the view posts. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at (1, 1), near the view's top-left corner and inside its bounds; down
        // and up 50 ms apart stay under the long-press timeout, so the view treats them as a
        // click.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // On ACTION_UP the view posts its click instead of running it, so the looper must run
        // before the click's effects can be checked.
        idle();
    }

    /** Lays the list out long enough for every row and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        boolean across = list.getLayoutManager().canScrollHorizontally();
        // A horizontal list gets 20000 px of width and a vertical one 20000 px of height, so rows
        // beyond a normal screen are bound too; a row past that length would have no view holder
        // and the next line would throw.
        int width = across ? 20000 : 720, height = across ? 200 : 20000;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the decor view, so any view in the window is found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The intent the activity started last, checked to lead to the screen; older ones are dropped. */
    static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Clearing the remaining intents keeps an earlier start from being read by a later call as
        // if it were new.
        shadowOf(from).clearNextStartedActivities();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs what
        // those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Books_list as the launcher leaves it, then a tap on the book's cover. */
    static HomeActivity openBook(int position) {
        Books_list books = Robolectric.buildActivity(Books_list.class).setup().get();
        idle();
        // Books_list is started with no intent, as the launcher would start it; the position picks
        // the book's row.
        tap(row(books.findViewById(R.id.booklist), position));
        return open(HomeActivity.class, next(books, HomeActivity.class));
    }

    /** The book's index by first letter (grid entry 1), once its "Please wait" is gone. */
    static KalamListActivity openIndex(int book) throws InterruptedException {
        HomeActivity home = openBook(book);
        tap(row(home.findViewById(R.id.rcy_list), 1));
        KalamListActivity index = open(KalamListActivity.class, next(home, KalamListActivity.class));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return index;
    }

    /** The intent a tap on the heading in the index's group sends. */
    static Intent headingIntent(int book, int group, int heading) throws InterruptedException {
        KalamListActivity index = openIndex(book);
        // Each group's row holds its own inner list of headings, which is laid out again here so
        // the heading's row exists.
        RecyclerView headings = row(index.findViewById(R.id.recycler), group).findViewById(R.id.inner_rcy_list);
        tap(row(headings, heading).findViewById(R.id.tv_alphabet));
        return next(index, TextActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsTheBookAndLeadsToItsScreens() throws Exception {
        HomeActivity home = openBook(0);
        assertEquals("باغ نعت", text(home, R.id.name));
        // the cover: Glide decodes book 1's picture (orange, kalam111) off the main thread
        ImageView cover = home.findViewById(R.id.bookimg);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        Bitmap book = BitmapFactory.decodeResource(home.getResources(), R.drawable.kalam111);
        // NATIVE graphics mode gives decoded bitmaps real pixels, which this colour comparison
        // needs; the sample points are x 10 in the resource bitmap and x 4 in the shown one, both
        // at mid-height.
        assertEquals(book.getPixel(10, book.getHeight() / 2), shown.getPixel(4, shown.getHeight() / 2));

        RecyclerView grid = home.findViewById(R.id.rcy_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        Class<?>[] screens = {KalamListActivity.class, KalamListActivity.class, FavoritesActivity.class, MyCollectionActivity.class};
        for (int i = 0; i < 4; i++) {
            tap(row(grid, i));
            Intent started = next(home, screens[i]);
            assertEquals(1, started.getIntExtra("kalamid", -1));
            // Tile 0 sends cateId 1 and tile 1 sends 0, from 1 - i; only the first two tiles are
            // checked for cateId.
            if (i < 2) assertEquals(1 - i, started.getIntExtra("cateId", -1));
        }

        tap(home.findViewById(R.id.menu));
        // The search screen reads the book id under "kalamId", with a capital I, unlike the grid's
        // "kalamid".
        assertEquals(1, next(home, SearchActivity.class).getIntExtra("kalamId", -1));

        tap(home.findViewById(R.id.site_btn));
        next(home, WebActivity.class);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app offline, so the same tap starts nothing and shows
        // the no_internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(home.findViewById(R.id.site_btn));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h350dp")
    public void indexGroupsHeadingsByLetterAndOpensOne() throws Exception {
        // search_text as an older install has it: empty until the index's first start fills it
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update text set search_text = null");
        KalamListActivity index = openIndex(0);
        // getSearchText can find text 7 only if opening the index wrote search_text back.
        assertEquals(7, DatabaseHelper.getInstance(index).getSearchText("محمد", 1).get(0).getTextId());

        RecyclerView strip = index.findViewById(R.id.rcySort);
        RecyclerView list = index.findViewById(R.id.recycler);
        String[] letters = {"آ", "ا", "ب", "س", "م"};
        assertEquals(letters.length, strip.getAdapter().getItemCount());
        assertEquals(letters.length, list.getAdapter().getItemCount());
        // The strip and the list must hold the same letters in the same order, because a strip
        // position is used to scroll the list to that group.
        for (int i = 0; i < letters.length; i++) {
            assertEquals(letters[i], text(row(strip, i), R.id.txtWord));
            assertEquals(letters[i], text(row(list, i), R.id.tvLetterFirst));
        }

        tap(row(strip, 3)); // the window (350dp high) shows a group and a bit of the next
        // With a 350dp window, tapping strip entry 3 must leave group 3 as the first visible one.
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        RecyclerView headings = row(list, 3).findViewById(R.id.inner_rcy_list);
        // The expected heading keeps its four leading spaces, and the comparison is exact.
        assertEquals("    سرکار کی گلیوں میں ہے سکون", text(row(headings, 0), R.id.tv_alphabet));
        tap(row(headings, 0).findViewById(R.id.tv_alphabet));
        Intent text = next(index, TextActivity.class);
        // while the verses show, the index lets its screen-on lock go
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        // The lock read here is the most recent one created, and it stays held until the index
        // itself is paused.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(index);
        assertFalse(awake.isHeld());
        assertEquals(1, text.getIntExtra("kalamId", -1));
        // The tapped heading is id 4 in book 1, and this path sends showOrder 0.
        assertEquals(4, text.getIntExtra("headId", -1));
        assertEquals(0, text.getIntExtra("showOrder", -1));
    }

    @Test
    public void hamdIsIndexedByRadifAndNaatByFirstLetter() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // book 3's heading 15, "تو ہی مالک تو ہی رب", starts with ت and ends with ب
        assertEquals(15, db.getHeadingsData("ur", 0, "ت", 3).get(0).getId());
        assertEquals(0, db.getHeadingsData("ur", 0, "ب", 3).size());
        assertEquals(0, db.getHeadingsData("ur", 1, "ت", 3).size());
        List<Heading> byRadif = db.getHeadingsData("ur", 1, "ب", 3);
        assertEquals(1, byRadif.size());
        assertEquals(15, byRadif.get(0).getId());
        assertEquals(3, byRadif.get(0).getTotalAshaar());
        // The same letter and rule in book 1 return book 1's own heading, so results are kept to
        // the requested book.
        assertEquals(1, db.getHeadingsData("ur", 1, "ب", 1).get(0).getId()); // book 1's own
    }

    @Test
    public void textShowsTheHeadingsVersesAndItsActions() throws Exception {
        // book 1, group ا, heading 2: two verses, audio only
        ActivityController<TextActivity> screen = Robolectric.buildActivity(TextActivity.class, headingIntent(0, 1, 0)).setup();
        TextActivity text = screen.get();
        // The text screen already holds the screen-on lock once setup has run.
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        assertTrue(awake.isHeld());
        assertEquals("اُن کا دَر ہے سب سے اونچا مقام", text(text, R.id.tvHeading));
        assertEquals("2", text(text, R.id.tvCount));
        RecyclerView verses = text.findViewById(R.id.text_recycler_view);
        assertEquals(2, verses.getAdapter().getItemCount());
        assertEquals("صبح و شام ہو لب پر اُن کا نام", text(row(verses, 1), R.id.text));

        ClipboardManager clipboard = (ClipboardManager) text.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(text.findViewById(R.id.tvCopy));
        // Copying the whole text puts two lines on the clipboard, each ending with a newline.
        assertEquals("اُن کا دَر ہے سب سے اونچا مقام\nصبح و شام ہو لب پر اُن کا نام\n", clipboard.getText().toString());
        tap(text.findViewById(R.id.tvShare));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(text).getNextStartedActivity().getAction());

        FavoriteDBHelper favorites = FavoriteDBHelper.getInstance(text);
        tap(text.findViewById(R.id.tvFavorite));
        assertEquals("Add to Favorite", ShadowToast.getTextOfLatestToast());
        // The heading's favourite flag is kept under id 2, the same headId the audio intent
        // carries below.
        assertTrue(favorites.isFavoriteKalam(2));
        assertEquals(R.drawable.bottom_fav_icon_fill, shadowOf(text.findViewById(R.id.img_fav).getBackground()).getCreatedFromResId());
        tap(text.findViewById(R.id.tvFavorite));
        assertEquals("Remove as Favorite", ShadowToast.getTextOfLatestToast());
        assertFalse(favorites.isFavoriteKalam(2));
        assertEquals(R.drawable.bottom_fav_icon, shadowOf(text.findViewById(R.id.img_fav).getBackground()).getCreatedFromResId());

        View verse = row(verses, 1);
        tap(verse.findViewById(R.id.favorite));
        assertEquals(text.getString(R.string.fill_favorite), text(verse, R.id.favorite));
        // The second verse's favourite is kept under verse id 5, and its label switches between
        // the fill_favorite and not_favorite strings.
        assertTrue(favorites.isFavoriteAshaar(5));
        tap(verse.findViewById(R.id.favorite));
        assertEquals(text.getString(R.string.not_favorite), text(verse, R.id.favorite));
        assertFalse(favorites.isFavoriteAshaar(5));
        tap(verse.findViewById(R.id.copy));
        assertEquals("صبح و شام ہو لب پر اُن کا نام", clipboard.getText().toString());
        screen.pause(); // the screen is let sleep while another one shows
        assertFalse(awake.isHeld());
        screen.resume(); // back from the first chooser
        assertTrue(awake.isHeld());
        tap(verse.findViewById(R.id.share));
        Intent chooser = shadowOf(text).getNextStartedActivity();
        assertEquals("صبح و شام ہو لب پر اُن کا نام",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        tap(text.findViewById(R.id.tvAudio));
        Intent audio = next(text, AudioActivity.class);
        assertEquals(1, audio.getIntExtra("kalamId", -1));
        assertEquals(2, audio.getIntExtra("headId", -1));
        assertEquals("اُن کا دَر ہے سب سے اونچا مقام", audio.getStringExtra("headName"));
        tap(text.findViewById(R.id.tvVideo));
        // For this heading a tap on video starts no activity.
        assertNull(shadowOf(text).getNextStartedActivity());
    }
}
