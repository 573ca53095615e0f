/*
 * Drives the app's search screens under Robolectric and checks the rows they list and the intent
 * each hit starts. The cross-book screen is reached from the book list through openSearch, and
 * search types a keyword, taps the button and polls until the latest dialog closes, so the hits
 * are in place before any assertion. The ReadingTest helpers tap views, read recycler rows, and
 * start the next activity from the intent a tap produced. Book headers and hits are both compared
 * by their visible text through shown.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.ReadingTest.idle;
import static com.telnero.naat_e_kalam.ReadingTest.next;
import static com.telnero.naat_e_kalam.ReadingTest.open;
import static com.telnero.naat_e_kalam.ReadingTest.row;
import static com.telnero.naat_e_kalam.ReadingTest.tap;
import static com.telnero.naat_e_kalam.ReadingTest.text;
import static com.telnero.naat_e_kalam.ReadingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.activities.Books_list;
import com.telnero.naat_e_kalam.activities.FindWordsActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.SearchActivity;
import com.telnero.naat_e_kalam.activities.Search_Advance;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.activities.WordsMeaningActivity;
import com.telnero.naat_e_kalam.adapters.SearchHeadingAdapter;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void before() throws Exception {
        // Runs before every test, so each test builds its screens on whatever state
        // ReadingTest.freshHelpers sets up.
        ReadingTest.freshHelpers();
    }

    /**
     * Taps the search icon on a freshly built book list, then builds the Search_Advance activity
     * from the intent that tap started.
     */
    static Search_Advance openSearch() {
        Books_list books = Robolectric.buildActivity(Books_list.class).setup().get();
        // Runs pending main-looper tasks before the tap.
        idle();
        tap(books.findViewById(R.id.search));
        return open(Search_Advance.class, next(books, Search_Advance.class));
    }

    /** Types the keyword, taps search and waits for the search's "Please wait" to go. */
    static void search(Search_Advance screen, String keyword) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_box)).setText(keyword);
        tap(screen.findViewById(R.id.search_btn));
        // Assumes the search shows a dialog: getLatestDialog is null when no dialog was ever
        // shown, which would fail here. For that reason the empty-box and no-book cases in the
        // second test tap the button directly instead of calling this helper.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The rows as shown: a book's name, or a hit's text. */
    static String shown(View row) {
        // The header view's visibility picks the field. A visible tv_alphabet means a book header
        // and yields the book name; otherwise the row is a hit and kalam_text supplies it. For
        // example, row 0 of the first test gives the first book's name and row 1 its first verse.
        return (row.findViewById(R.id.tv_alphabet).getVisibility() == View.VISIBLE
                ? text(row, R.id.tv_alphabet) : text(row, R.id.kalam_text)).trim();
    }

    @Test
    public void searchAcrossBooksGroupsHitsUnderTheirBookAndOpensTheVerse() throws Exception {
        Search_Advance screen = openSearch();
        search(screen, "رَحمَت");

        RecyclerView hits = screen.findViewById(R.id.search_recycler_view);
        // Expected order: a book header, then that book's two hits, then the next header and its
        // two hits.
        String[] rows = {"باغ نعت", "رَحمَت کی گھٹا چھائی ہے ہر سُو", "رَحمَت کا دریا ہے بہتا ہوا",
                "گلشن حمد", "رَبِّ کریم کی رحمت ہے بے شمار", "تیری رحمت سے ملے سب کو طلب"};
        assertEquals(rows.length, hits.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], shown(row(hits, i)));
        // The keyword was typed with diacritics, but the history is expected to hold it without
        // them.
        assertTrue(FavoriteDBHelper.getInstance(screen).getSuggestionHistory().contains("رحمت"));

        // Index 4 is the first hit under the second book; tapping its text opens that verse.
        tap(row(hits, 4).findViewById(R.id.kalam_text));
        Intent verse = next(screen, TextActivity.class);
        assertEquals(3, verse.getIntExtra("kalamId", -1));
        assertEquals(13, verse.getIntExtra("headId", -1));
        assertEquals(1, verse.getIntExtra("showOrder", -1));
        TextActivity text = open(TextActivity.class, verse);
        RecyclerView verses = text.findViewById(R.id.text_recycler_view);
        TextView first = row(verses, 0).findViewById(R.id.text);
        // The verse that was tapped is the first row of the reading screen, and it gets the
        // highlight border.
        assertEquals(R.drawable.border_hightlight, shadowOf(first.getBackground()).getCreatedFromResId());
        Spanned marked = (Spanned) first.getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        // Exactly one coloured span marks the keyword in that verse, over the unmarked spelling.
        assertEquals(1, spans.length);
        assertEquals("رحمت", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        assertTrue(row(verses, 1).findViewById(R.id.text).getBackground() instanceof ColorDrawable); // no border

        // the adapter made without a book id shows its hits too
        hits.setAdapter(new SearchHeadingAdapter(DatabaseHelper.getInstance(screen).getSearchText("رحمت", 3), "رحمت", screen));
        // Row 0 is already a hit rather than a book header, and it matches the fifth row of the
        // grouped list.
        assertEquals(rows[4], shown(row(hits, 0)));
    }

    @Test
    public void searchAcrossBooksNeedsAKeywordAndABookAndSaysWhenNothingIsFound() throws Exception {
        Search_Advance screen = openSearch();
        RecyclerView books = screen.findViewById(R.id.books_checkbox_list);
        RecyclerView hits = screen.findViewById(R.id.search_recycler_view);
        TextView noData = screen.findViewById(R.id.tvNoData);

        tap(screen.findViewById(R.id.search_btn)); // empty box
        // No dialog means no search was started, and the results list stays hidden.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, hits.getVisibility());

        tap(row(books, 0).findViewById(R.id.check)); // "all" unticked: no book
        EditText box = screen.findViewById(R.id.search_box);
        box.setText("رحمت");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's Search key
        idle();
        // A keyword with no book ticked only raises this toast and starts no search.
        assertEquals("select any book", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Ticks the third row of the book checklist, which was left with no book after the earlier
        // untick.
        tap(row(books, 2).findViewById(R.id.check)); // ارمغان مدینہ alone
        search(screen, "رحمت");
        // The keyword has no hit in that one book, so the no-data text shows.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(screen.getString(R.string.no_data_found), noData.getText().toString());

        // Switches the search to titles, and the next search over the same book finds rows.
        tap(screen.findViewById(R.id.radio_title));
        search(screen, "در");
        assertEquals(View.GONE, noData.getVisibility());
        // One header followed by two matching titles, so row 2 is the second title.
        assertEquals(3, hits.getAdapter().getItemCount());
        assertEquals("ارمغان مدینہ", shown(row(hits, 0)));
        assertEquals("دل کو ملا ہے اُن کے در سے قرار", shown(row(hits, 2)));
        tap(row(hits, 2).findViewById(R.id.kalam_text));
        Intent heading = next(screen, TextActivity.class);
        // A title hit opens the heading at showOrder 0 and passes no highlight text, unlike a
        // verse hit.
        assertEquals(8, heading.getIntExtra("headId", -1));
        assertEquals(0, heading.getIntExtra("showOrder", -1));
        assertNull(heading.getStringExtra("hightlight_text"));
    }

    @Test
    public void keyboardSearchStripsMarksAndColoursTheKeywordAfterAnAlifMadda() throws Exception {
        Search_Advance screen = openSearch();
        EditText box = screen.findViewById(R.id.search_box);
        box.setText("اُسی"); // typed with its mark
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        RecyclerView hits = screen.findViewById(R.id.search_recycler_view);
        String verse = "آسمان و زمین اُسی کے ہیں نشان"; // آ is two letters in NFD, and the marks are not Latin ones
        assertEquals(verse, shown(row(hits, 2)));

        tap(row(hits, 2).findViewById(R.id.kalam_text));
        TextActivity text = open(TextActivity.class, next(screen, TextActivity.class));
        Spanned marked = (Spanned) ((TextView) row(text.findViewById(R.id.text_recycler_view), 0).findViewById(R.id.text)).getText();
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(verse.indexOf("اُسی"), marked.getSpanStart(spans[0]));
        assertEquals(verse.indexOf("اُسی") + "اُسی".length(), marked.getSpanEnd(spans[0]));
    }

    @Test
    public void searchInOneBookByTitleOrText() throws Exception {
        // Opens the first book's home screen, whose menu button leads to the single-book search.
        HomeActivity home = ReadingTest.openBook(0);
        tap(home.findViewById(R.id.menu));
        SearchActivity screen = open(SearchActivity.class, next(home, SearchActivity.class));
        EditText box = screen.findViewById(R.id.search_box);
        RecyclerView hits = screen.findViewById(R.id.search_recycler_view);
        TextView noData = screen.findViewById(R.id.tvNoData);

        tap(screen.findViewById(R.id.search_btn)); // empty box
        // An empty box builds no adapter at all, so getAdapter stays null rather than holding an
        // empty list.
        assertNull(hits.getAdapter());

        box.setText("سکون"); // by title, the first choice
        tap(screen.findViewById(R.id.search_btn));
        // Title search is the default, and it yields one heading.
        assertEquals(1, hits.getAdapter().getItemCount());
        tap(row(hits, 0).findViewById(R.id.tv_alphabet));
        Intent heading = next(screen, TextActivity.class);
        assertEquals(1, heading.getIntExtra("kalamId", -1));
        assertEquals(4, heading.getIntExtra("headId", -1));
        // A title hit opens its heading at showOrder 0.
        assertEquals(0, heading.getIntExtra("showOrder", -1));

        tap(screen.findViewById(R.id.radio_text));
        box.setText("رحمت"); // book 3's verses 33 and 40 are not searched
        tap(screen.findViewById(R.id.search_btn));
        assertEquals(2, hits.getAdapter().getItemCount());
        box.setText("مُحَمَّد");
        tap(screen.findViewById(R.id.search_btn));
        // A keyword typed with diacritics still finds its one verse.
        assertEquals(1, hits.getAdapter().getItemCount());
        tap(row(hits, 0).findViewById(R.id.tv_alphabet));
        Intent verse = next(screen, TextActivity.class);
        assertEquals(3, verse.getIntExtra("headId", -1));
        assertEquals(2, verse.getIntExtra("showOrder", -1));
        // The verse intent carries the keyword without its marks for highlighting, and the same
        // form goes into the search history.
        assertEquals("محمد", verse.getStringExtra("hightlight_text"));
        assertTrue(FavoriteDBHelper.getInstance(screen).getSuggestionHistory().contains("محمد"));

        box.setText("بخشش");
        tap(screen.findViewById(R.id.search_btn));
        // With no hit the list is hidden, not just emptied, and the no-data text takes its place.
        assertEquals(View.GONE, hits.getVisibility());
        assertEquals(screen.getString(R.string.no_data_found), noData.getText().toString());
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void wordMeaningsOpenTheirVersesOrTheListOfThem() throws Exception {
        // The screen is opened for book 1 through the lowercase "kalamid" extra.
        WordsMeaningActivity screen = open(WordsMeaningActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordsMeaningActivity.class).putExtra("kalamid", 1));
        RecyclerView strip = screen.findViewById(R.id.rcySort);
        RecyclerView words = screen.findViewById(R.id.inner_rcy_list);
        // The word list gets its adapter later, so the test polls for it before reading any row.
        waitFor(() -> words.getAdapter() != null);
        // The letter strip has twelve entries, and the first letter is selected on open.
        assertEquals(12, strip.getAdapter().getItemCount());
        assertEquals("آ", text(screen, R.id.tvLetter));
        assertEquals("آقا", text(row(words, 0), R.id.tv_alphabet).trim());

        tap(row(words, 0).findViewById(R.id.tv_alphabet)); // three verses
        // The tap starts the next activity only after a delay, so the test polls for the started
        // intent.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent found = next(screen, FindWordsActivity.class);
        assertEquals(1, found.getIntExtra("kalamId", -1));
        ActivityController<FindWordsActivity> listScreen = Robolectric.buildActivity(FindWordsActivity.class, found).setup();
        FindWordsActivity list = listScreen.get();
        PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
        // The verse list holds a wake lock once it is set up.
        assertTrue(awake.isHeld());
        RecyclerView hits = list.findViewById(R.id.rcy_list);
        assertEquals(3, hits.getAdapter().getItemCount());
        tap(row(hits, 1).findViewById(R.id.tv_alphabet));
        Intent verse = next(list, TextActivity.class);
        listScreen.pause(); // the screen is let sleep while the verse shows, and kept awake on return
        assertFalse(awake.isHeld());
        listScreen.resume();
        assertTrue(awake.isHeld());
        assertEquals(1, verse.getIntExtra("headId", -1));
        // The second hit opens the first heading at showOrder 3.
        assertEquals(3, verse.getIntExtra("showOrder", -1));

        tap(row(strip, 10)); // م: مُحَمَّد, one verse
        waitFor(() -> "م".equals(text(screen, R.id.tvLetter)));
        tap(row(words, 0).findViewById(R.id.tv_alphabet));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        verse = next(screen, TextActivity.class);
        assertEquals(1, verse.getIntExtra("kalamId", -1));
        assertEquals(3, verse.getIntExtra("headId", -1));
        // A word found in exactly one verse opens that verse directly instead of the list.
        assertEquals(2, verse.getIntExtra("showOrder", -1));

        tap(row(strip, 2)); // ب: بخشش, in no verse
        waitFor(() -> "ب".equals(text(screen, R.id.tvLetter)));
        tap(row(words, 0).findViewById(R.id.tv_alphabet));
        TextView noData = screen.findViewById(R.id.tvNoData);
        // A word in no verse starts nothing; the test waits for the no-data text instead of an
        // intent.
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.no_data_found), noData.getText().toString());
    }
}
