/*
 * Checks the preferences stored through Utilities against a fresh Robolectric application where
 * nothing has been saved yet. It covers the colour, font size, keyboard and night-mode defaults,
 * that each value reads back as saved, and that being online needs a connected active network.
 * Each test asserts the defaults first, so it relies on starting from empty preferences.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnero.naat_e_kalam.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PreferencesRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void coloursAreKeptApartAndShownWithoutAlpha() {
        // The alpha byte is dropped: 0x80336699 keeps only 336699, which gives "#336699".
        assertEquals("#336699", Utilities.getHexColor(0x80336699));
        assertFalse(Utilities.isFontColorSaved(context));
        assertFalse(Utilities.isBackgroundColorSaved(context));
        assertEquals("#000000", Utilities.getHexColor(Utilities.getFontColor(context)));
        // An unsaved background reads 0 while a saved black is 0xFF000000; both format to
        // "#000000", so only isBackgroundColorSaved tells them apart.
        assertEquals(0, Utilities.getBackgroundColor(context));

        Utilities.saveFontColor(context, Color.RED);
        Utilities.saveBackgroundColor(context, Color.BLACK);
        assertEquals(Color.RED, Utilities.getFontColor(context));
        assertTrue(Utilities.isBackgroundColorSaved(context));
        assertEquals(Color.BLACK, Utilities.getBackgroundColor(context));
        assertEquals("#000000", Utilities.getHexColor(Utilities.getBackgroundColor(context)));
    }

    @Test
    public void unsavedSizeKeyboardAndAwakeHaveTheirDefaultsAndSavesStayApart() {
        assertFalse(Utilities.isFontSaved(context));
        assertEquals(0, Utilities.getFontSize(context));
        assertFalse(Utilities.checkPresentType(context));
        assertEquals(1, Utilities.getKeyboardType(context));
        assertTrue(Utilities.isNightMode(context));

        Utilities.saveKeyboardType(context, 0);
        Utilities.saveNightMode(context, false);
        // A saved size of 0 reads back the same as the unsaved default, which is why isFontSaved
        // must turn true here on its own.
        Utilities.saveFontSize(context, 0);
        assertTrue(Utilities.isFontSaved(context));
        assertEquals(0, Utilities.getFontSize(context));
        assertTrue(Utilities.checkPresentType(context));
        assertEquals(0, Utilities.getKeyboardType(context));
        assertFalse(Utilities.isNightMode(context));
        assertEquals(false, Utilities.getNightMode(context));
    }

    @Test
    public void onlineOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected, so the app is online before any
        // change.
        assertTrue(Utilities.isOnline(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utilities.isOnline(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utilities.isOnline(context));
    }
}
