/*
 * Drives the follow-me, website and about screens under Robolectric and checks what each one
 * shows: the address its web view last loaded, which tab icon is lit, and the shared header with
 * its working back button. Five parallel arrays tie each tab position to its view, icon, lit and
 * unlit pictures and expected page. The helpers read WebView and drawable state through
 * Robolectric shadows. Each screen is built from the intent that DrawerTest or HomeActivity
 * produces, so it starts as it would from the app's own menus.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnero.naat_e_kalam.activities.FollowMeActivity;
import com.telnero.naat_e_kalam.activities.HomeActivity;
import com.telnero.naat_e_kalam.activities.KalamListActivity;
import com.telnero.naat_e_kalam.activities.KaramatActivity;
import com.telnero.naat_e_kalam.activities.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * The five arrays are read by the same index, so a tab that is added or moved must change at
     * that position in every one of them.
     */
    private static final int[] TABS = {R.id.facebook, R.id.insta, R.id.twitter, R.id.google, R.id.youtube};
    private static final int[] ICONS = {R.id.fb_img, R.id.insta_img, R.id.twitter_img, R.id.google_img, R.id.youtube_img};
    private static final int[] ON = {R.drawable.fb_on, R.drawable.insta_on, R.drawable.twitter_on, R.drawable.google_on, R.drawable.youtube_on};
    private static final int[] OFF = {R.drawable.fb_off, R.drawable.insta_off, R.drawable.twitter_off, R.drawable.google_off, R.drawable.youtube_off};
    private static final String[] PAGES = {"https://www.facebook.com/exampleorg", "https://www.instagram.com/exampleorg/",
            "https://twitter.com/examplechannel", "https://plus.google.com/+exampleorg", "https://youtube.com/examplechannel"};

    /**
     * Returns null when the web view has loaded nothing, which the offline case relies on.
     */
    private static String page(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    /** Asserts that only the icon of tab `on` shows its "on" picture. */
    private static void assertIconOn(Activity activity, int on) {
        for (int i = 0; i < ICONS.length; i++) {
            ImageView icon = activity.findViewById(ICONS[i]);
            // Compares the resource id the background drawable was built from, so a picture set
            // another way would fail even if it looked the same.
            assertEquals(i == on ? ON[i] : OFF[i], shadowOf(icon.getBackground()).getCreatedFromResId());
        }
    }

    /** Asserts the shared header: back shown, search and menu gone, and back leaves the screen. */
    private static void assertBackHeader(Activity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.backActivity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
        activity.findViewById(R.id.backActivity).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void followMeLoadsEachTabAndLightsItsIcon() {
        FollowMeActivity follow = Robolectric.buildActivity(FollowMeActivity.class, DrawerTest.clickItem(DrawerTest.books(), 6)).setup().get();
        assertEquals(PAGES[0], page(follow, R.id.web_page));
        assertIconOn(follow, 0);
        // Walks the tabs from last to first, so tab 0, which is already shown on start, is clicked
        // only after the others; this proves it can be selected again, not just shown by default.
        for (int i = TABS.length - 1; i >= 0; i--) {
            follow.findViewById(TABS[i]).performClick();
            assertEquals(PAGES[i], page(follow, R.id.web_page));
            assertIconOn(follow, i);
        }
        assertBackHeader(follow);
    }

    @Test
    public void followMeOfflineShowsToastAndNoPage() {
        // The list is built before going offline, and then its drawer item opens the follow-me
        // screen without a connection.
        KalamListActivity list = DrawerTest.kalamList();
        DrawerTest.goOffline();
        FollowMeActivity follow = Robolectric.buildActivity(FollowMeActivity.class, DrawerTest.clickItem(list, 8)).setup().get();
        assertEquals(follow.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertNull(page(follow, R.id.web_page));
        // Offline, tab 2 still lights its icon but loads no page.
        follow.findViewById(R.id.twitter).performClick();
        assertIconOn(follow, 2);
        assertNull(page(follow, R.id.web_page));
    }

    @Test
    public void websiteAndAboutOpenWithBackButton() {
        HomeActivity home = DrawerTest.home();
        home.findViewById(R.id.site_btn).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("https://www.exampleorg.example/", page(web, R.id.web_view));
        assertBackHeader(web);

        // Drawer item 7 of the kalam list leads to the about screen, whose text must match the
        // about_text resource exactly.
        KaramatActivity about = Robolectric.buildActivity(KaramatActivity.class, DrawerTest.clickItem(DrawerTest.kalamList(), 7)).setup().get();
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        assertBackHeader(about);
    }
}
