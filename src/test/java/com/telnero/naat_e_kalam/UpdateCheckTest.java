/*
 * Tests the update dialog shown on the book list. publish stores a JSON value under
 * "latest_update" as a Firebase Remote Config default, and each DrawerTest.books call builds a new
 * book list that reads it. Values naming versions 1.7 or 2.0 show the dialog; no value, or version
 * 1.6, shows none. clearRemoteConfig empties the defaults after each test, because the config
 * instance is shared between tests.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telnero.naat_e_kalam.activities.Books_list;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private static void publish(String json) {
        Map<String, Object> values = new HashMap<>();
        values.put("latest_update", json);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }

    /**
     * Builds the JSON the app reads: version under "curent_version", the link under "app_url", and
     * an "updates" object with a heading and a list of description lines.
     */
    private static String update(String version) {
        return "{\"curent_version\":\"" + version + "\",\"app_url\":\"https://example.org/app\","
                + "\"updates\":{\"heading\":\"Version " + version + "\",\"description\":[\"Faster search\",\"New books\"]}}";
    }

    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
    }

    @Test
    public void newVersionShowsDialogWhoseButtonsWork() {
        publish(update("1.7"));
        DrawerTest.books();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.7", ((TextView) dialog.findViewById(R.id.tv_heading)).getText().toString());
        // Each description line is followed by a newline, the last one included.
        assertEquals("Faster search\nNew books\n", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());

        Books_list books = DrawerTest.books();
        dialog = ShadowDialog.getLatestDialog();
        // The update button opens app_url with ACTION_VIEW and closes the dialog.
        dialog.findViewById(R.id.btn_update).performClick();
        Intent open = shadowOf(books).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/app", open.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noValueOrSameVersionShowsNoDialogAndBareUpdateKeepsLayoutText() {
        DrawerTest.books();
        assertNull(ShadowDialog.getLatestDialog());
        publish(update("1.6"));
        DrawerTest.books();
        assertNull(ShadowDialog.getLatestDialog());

        // Without an "updates" object the dialog keeps the heading from its layout and an empty
        // description.
        publish("{\"curent_version\":\"2.0\",\"app_url\":\"https://example.org/app\"}");
        DrawerTest.books();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A new version is available", ((TextView) dialog.findViewById(R.id.tv_heading)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
    }
}
