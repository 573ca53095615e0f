/*
 * Checks every entry of the navigation drawers on the book grid and on the kalam list: which
 * activity each starts, which view or share intent it sends, and how it falls back when no store
 * app resolves or the network is off. The static helpers follow the app's own route from
 * Books_list to HomeActivity to KalamListActivity by clicking the first item of each list and
 * building the next Robolectric activity from the intent that click recorded. clickItem, openMenu
 * and goOffline all act on shared Robolectric state, so within a test later clicks see earlier
 * changes such as being offline or having a browser registered.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.activities.Books_list;
import com.telnero.naat_e_kalam.activities.FavoritesActivity;
import com.telnero.naat_e_kalam.activities.FollowMeActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.KalamListActivity;
import com.telnero.naat_e_kalam.activities.KaramatActivity;
import com.telnero.naat_e_kalam.activities.MyCollectionActivity;
import com.telnero.naat_e_kalam.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Store web page for the app: share text must contain it, and the rate entry falls back to it
     * when no store app resolves.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.telnero.naat_e_kalam";

    /** The book grid, started with the intent the splash sends; the manifest's normal permissions granted as on a device. */
    static Books_list books() {
        Application app = RuntimeEnvironment.getApplication();
        // On a device these normal permissions are granted at install; Robolectric needs them
        // granted explicitly before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        Books_list books = Robolectric.buildActivity(Books_list.class, new Intent(app, Books_list.class)).setup().get();
        // Runs posted main-looper work so the grid has its items before callers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return books;
    }

    /** Books_list, then its first book: the app's way to HomeActivity. */
    static HomeActivity home() {
        Books_list books = books();
        RecyclerView grid = books.findViewById(R.id.booklist);
        // A RecyclerView creates no view holders until it is measured and laid out; without the
        // 720 by 1280 layout, findViewHolderForAdapterPosition(0) would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching it, so HomeActivity is built
        // from that recorded intent.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(books).getNextStartedActivity()).setup().get();
    }

    /** HomeActivity, then its first category: the app's way to KalamListActivity. */
    static KalamListActivity kalamList() {
        HomeActivity home = home();
        RecyclerView categories = home.findViewById(R.id.rcy_list);
        categories.measure(0, 0);
        categories.layout(0, 0, 720, 1280);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        KalamListActivity list = Robolectric.buildActivity(KalamListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Lets work the list posts while starting run before the caller clicks its items.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static Intent clickItem(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listMenu);
        // getChildAt can return null when rows are not laid out; the listener still gets the
        // position and an id equal to it.
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling first lets a posted start or toast happen before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the item started nothing, which the fallback cases assert.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A tap on KalamListActivity's menu button, as a user opens its drawer. */
    static void openMenu(KalamListActivity list) {
        View menu = list.findViewById(R.id.menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        DrawerLayout drawer = list.findViewById(R.id.drawerLayout);
        // Up to 50 steps of 20 ms, about one second of animation, before the assertion gives up on
        // the drawer opening.
        for (int frame = 0; frame < 50 && !drawer.isDrawerOpen(Gravity.END); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // a frame's draw does this; Robolectric draws no frames
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }

    /** Robolectric starts connected; no active network is offline. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's offline checks see from here on in the test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static void assertStarts(Class<?> screen, Intent intent) {
        // Intents built for an explicit screen carry a component, so comparing class names
        // identifies the screen started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static void assertShares(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; the store link is checked
        // inside it.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));
    }

    @Test
    public void booksDrawerStartsEachItem() {
        Books_list books = books();
        Intent settings = clickItem(books, 0);
        assertStarts(SettingsActivity.class, settings);
        // The default passed is true, so the assertion holds only when the extra is present and
        // set to false.
        assertFalse(settings.getBooleanExtra("isSetting", true));
        assertStarts(FavoritesActivity.class, clickItem(books, 1));
        assertStarts(MyCollectionActivity.class, clickItem(books, 2));
        // Position 3 is share, 4 rate through the market URI, 5 the developer page, 6 Follow me.
        assertShares(clickItem(books, 3));
        assertView("market://details?id=com.telnero.naat_e_kalam", clickItem(books, 4));
        assertView("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", clickItem(books, 5));
        assertStarts(FollowMeActivity.class, clickItem(books, 6));
    }

    @Test
    public void withoutStoreAppOrNetworkTheDrawerFallsBack() {
        Books_list books = books();
        // With activity checking on, starting an intent that no activity resolves fails, so the
        // developer page (position 5) starts nothing and shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(clickItem(books, 5));
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // A browser is registered only for the web store URL, so rate (position 4) cannot open the
        // market URI and falls back to https.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        assertView(STORE, clickItem(books, 4));

        goOffline();
        // Follow me (position 6) needs the network: offline it starts nothing and shows
        // no_internet.
        assertNull(clickItem(books, 6));
        assertEquals(books.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kalamListDrawerStartsEachItem() {
        KalamListActivity list = kalamList();
        // The drawer is opened first, as a user would, before its items are clicked.
        openMenu(list);
        // Items here are one position later than on the book grid, and the list adds Karamat and a
        // support page after Follow me.
        Intent settings = clickItem(list, 1);
        assertStarts(SettingsActivity.class, settings);
        assertFalse(settings.getBooleanExtra("isSetting", true));
        assertStarts(FavoritesActivity.class, clickItem(list, 2));
        assertStarts(MyCollectionActivity.class, clickItem(list, 3));
        assertShares(clickItem(list, 4));
        assertView("market://details?id=com.telnero.naat_e_kalam", clickItem(list, 5));
        assertView("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", clickItem(list, 6));
        assertStarts(KaramatActivity.class, clickItem(list, 7));
        assertStarts(FollowMeActivity.class, clickItem(list, 8));
        assertView("https://www.organization.example/islam/support", clickItem(list, 9));
        goOffline();
        // The support page is the entry that checks the network here: offline, the same click
        // starts nothing.
        assertNull(clickItem(list, 9));
        assertEquals(list.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
