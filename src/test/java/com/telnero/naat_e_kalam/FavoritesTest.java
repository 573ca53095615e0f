/*
 * Covers the favourites screen and FavoriteDBHelper. A shared setup stores one heading and two
 * verses as favourites, read from the bundled text database. The tests then open FavoritesActivity
 * for one book or for all books, check the rows and the TextActivity intents their taps send, and
 * delete entries through the confirmation dialog. Two further tests call FavoriteDBHelper
 * directly, for search suggestions and for the upgraded shipped database. freshHelpers runs before
 * getInstance, so the singletons fetched here belong to the current test.
 */
package com.telnero.naat_e_kalam;

import static com.telnero.naat_e_kalam.ReadingTest.next;
import static com.telnero.naat_e_kalam.ReadingTest.open;
import static com.telnero.naat_e_kalam.ReadingTest.row;
import static com.telnero.naat_e_kalam.ReadingTest.tap;
import static com.telnero.naat_e_kalam.ReadingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.activities.FavoritesActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Lets tests check storage after a delete made through the UI.
     */
    private FavoriteDBHelper favorites;

    /** Book 1's heading 1 and its verse 2, and book 2's verse 15, made favourites as TextActivity makes them. */
    @Before
    public void someFavourites() throws Exception {
        ReadingTest.freshHelpers();
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        favorites = FavoriteDBHelper.getInstance(RuntimeEnvironment.getApplication());
        favorites.addFavoriteKalam(db.getHeading("ur", 1, 1));
        // The second entry of book 1's heading 1; isFavoriteAshaar(2) finds it later.
        favorites.addFavoriteAshaar(db.getTextData("ur", 1, 1).get(1));
        // Book 2's verse 15, which comes first in the all-books list and is the one deleted there.
        favorites.addFavoriteAshaar(db.getTextData("ur", 6, 2).get(0));
    }

    /** Taps the row's delete, then the dialog's button. */
    static void delete(View row, int button) {
        tap(row.findViewById(R.id.deleteFavorite));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is checked before the tap, so any other dialog fails the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_delete_favorite),
                text(dialog.getWindow().getDecorView(), R.id.text));
        // The button id chooses between confirming and cancelling.
        tap(dialog.findViewById(button));
    }

    @Test
    public void aBooksFavouritesOpenTheirVerseAndCanBeRemoved() {
        HomeActivity home = ReadingTest.openBook(0);
        // Row 2 of a book's home list is Favourites; opened from book 1, it leaves out book 2's
        // verse.
        tap(row(home.findViewById(R.id.rcy_list), 2));
        FavoritesActivity screen = open(FavoritesActivity.class, next(home, FavoritesActivity.class));

        RecyclerView ashaar = screen.findViewById(R.id.fav_ashaar);
        // Only book 1's verse is listed; book 2's verse is filtered out.
        assertEquals(1, ashaar.getAdapter().getItemCount());
        View verse = row(ashaar, 0);
        assertEquals("رَحمَت کی گھٹا چھائی ہے ہر سُو", text(verse, R.id.textFavorite));
        assertEquals("باغ نعت", text(verse, R.id.kalam_category));
        tap(verse.findViewById(R.id.parentPanel));
        Intent opened = next(screen, TextActivity.class);
        assertEquals(1, opened.getIntExtra("kalamId", -1));
        assertEquals(1, opened.getIntExtra("headId", -1));
        // A verse sends its own showOrder, 2 here, while a heading sends 0.
        assertEquals(2, opened.getIntExtra("showOrder", -1));

        tap(screen.findViewById(R.id.btn_kalam));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab2).getVisibility());
        RecyclerView kalam = screen.findViewById(R.id.fav_kalam);
        View heading = row(kalam, 0);
        assertEquals("آقا کا کرم ہم پر ہے بے حساب", text(heading, R.id.textFavorite));
        tap(heading.findViewById(R.id.parentPanel));
        opened = next(screen, TextActivity.class);
        assertEquals(1, opened.getIntExtra("headId", -1));
        assertEquals(0, opened.getIntExtra("showOrder", -1));

        // Confirming removes both the row from the adapter and the stored favourite.
        delete(heading, R.id.dialogButtonOK);
        assertEquals(0, kalam.getAdapter().getItemCount());
        assertFalse(favorites.isFavoriteKalam(1));
        // With the list now empty, reselecting the tab shows the tvKalam placeholder and hides the
        // list.
        tap(screen.findViewById(R.id.btn_kalam));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvKalam).getVisibility());
        assertEquals(View.GONE, kalam.getVisibility());
    }

    @Test
    public void allBooksFavouritesAndTheDeleteDialogsCancel() {
        // what KalamListActivity's drawer sends: no kalamid
        FavoritesActivity screen = open(FavoritesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        RecyclerView ashaar = screen.findViewById(R.id.fav_ashaar);
        assertEquals(2, ashaar.getAdapter().getItemCount());
        // Book 2's verse comes first and shows its own book's name.
        assertEquals("ارمغان مدینہ", text(row(ashaar, 0), R.id.kalam_category));

        delete(row(ashaar, 0), R.id.dialogButtonCancel);
        // Cancel leaves both rows in place.
        assertEquals(2, ashaar.getAdapter().getItemCount());
        delete(row(ashaar, 0), R.id.dialogButtonOK);
        assertEquals(1, ashaar.getAdapter().getItemCount());
        assertFalse(favorites.isFavoriteAshaar(15));
        // OK on the first row removed verse 15 only; verse 2 and the heading favourite remain.
        assertTrue(favorites.isFavoriteAshaar(2));
        assertEquals(1, favorites.getFavoriteKalam().size());
    }

    @Test
    public void everySearchedKeywordIsKeptOnce() {
        favorites.addSuggestion("رحمت");
        favorites.addSuggestion("رحم"); // inside the earlier one
        favorites.addSuggestion("رحمت");
        // The repeated keyword is stored once, and the shorter keyword is kept as its own entry
        // even though the longer one contains it; the list comes back shorter one first.
        assertEquals(Arrays.asList("رحم", "رحمت"), favorites.getSuggestionHistory());
    }

    @Test
    public void theShippedFavouritesDatabaseIsUpgradedWithDownloadsMediaId() {
        // Opening the helper brings the shipped file up to version 2.
        assertEquals(2, favorites.getReadableDatabase().getVersion());
        // without media_id the insert fails (-1) and getDownloads cannot read the row
        assertTrue(favorites.addDownload(7, "آقا کا کرم", "thumb", "path", MediaType.AUDIO.getValue(), 1, 1, "محمد عمران", "باغ نعت", 1) > 0);
        assertEquals(1, favorites.getDownloads(1, MediaType.AUDIO.getValue(), 1).size());
    }
}
