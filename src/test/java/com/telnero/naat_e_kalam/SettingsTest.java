/*
 * Checks the settings screen opened from the first drawer item. Each control saves its choice
 * through Utilities and updates the sample text at once. Colours are chosen in a dialog with three
 * seek bars: openPicker finds the bars and pick sets them and confirms. At the end a second
 * SettingsActivity is built from the same intent, and its controls and sample must show every
 * saved value.
 */
package com.telnero.naat_e_kalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telnero.naat_e_kalam.activities.Books_list;
import com.telnero.naat_e_kalam.activities.SettingsActivity;
import com.telnero.naat_e_kalam.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Clicks a colour button and returns the picker's red, green and blue bars. */
    private static List<SeekBar> openPicker(SettingsActivity settings, int button) {
        settings.findViewById(button).performClick();
        // Runs the pending click work so the picker dialog is showing before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<SeekBar> bars = new ArrayList<>();
        collectBars(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bars);
        return bars;
    }

    /**
     * Walks the view tree depth first and collects seek bars in layout order. pick and assertShows
     * rely on red, green and blue being the first three bars, in that order.
     */
    private static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectBars(((ViewGroup) view).getChildAt(i), bars);
        }
    }

    private static void pick(List<SeekBar> bars, int color) {
        bars.get(0).setProgress(Color.red(color));
        bars.get(1).setProgress(Color.green(color));
        bars.get(2).setProgress(Color.blue(color));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming posts work to the main looper, and this runs it so the saved colour can be
        // read at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(List<SeekBar> bars, int color) {
        // Color.rgb builds an opaque colour, so this only matches opaque expected colours, such as
        // white, black and the two picked here.
        assertEquals(color, Color.rgb(bars.get(0).getProgress(), bars.get(1).getProgress(), bars.get(2).getProgress()));
    }

    @Test
    public void settingsFromTheDrawerSaveAndShowEachChoice() {
        Books_list books = DrawerTest.books();
        Intent intent = DrawerTest.clickItem(books, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Context context = settings;

        // The font preview is a full HTML page loaded into the WebView, with the preview string
        // inside a span.
        String html = shadowOf((WebView) settings.findViewById(R.id.sampleFont)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<html>"));
        assertTrue(html.contains(settings.getString(R.string.preview) + "</span>"));
        assertTrue(html.trim().endsWith("</html>"));

        RadioButton system = settings.findViewById(R.id.default_keyboard);
        RadioButton own = settings.findViewById(R.id.appliation_keybaord);
        // The app's own keyboard is checked until a choice is saved. Choosing the system keyboard
        // saves 0 and choosing the app's saves 1.
        assertTrue(own.isChecked());
        system.performClick();
        assertEquals(0, Utilities.getKeyboardType(context));
        own.performClick();
        assertEquals(1, Utilities.getKeyboardType(context));
        // Left on the system keyboard so the reload below can check that choice.
        system.performClick();

        TextView sample = settings.findViewById(R.id.tvSampleFont);
        float density = settings.getResources().getDisplayMetrics().scaledDensity;
        ((SeekBar) settings.findViewById(R.id.seekFontSize)).setProgress(10);
        assertEquals("10", ((TextView) settings.findViewById(R.id.txtFontSize)).getText().toString());
        assertEquals(32 * density, sample.getTextSize(), 0.01);
        assertEquals(10, Utilities.getFontSize(context));

        int back = Color.rgb(0x33, 0x66, 0x99);
        List<SeekBar> bars = openPicker(settings, R.id.backcolor_btn);
        // Before any choice the background picker opens on white.
        assertShows(bars, Color.WHITE);
        pick(bars, back);
        assertEquals(back, Utilities.getBackgroundColor(context));
        assertEquals(back, ((ColorDrawable) sample.getBackground()).getColor());
        View panel = settings.findViewById(R.id.layout_back);
        // The same colour also fills the panel's gradient background.
        assertEquals(back, ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        // Reopening the picker shows the saved colour instead of the default.
        assertShows(openPicker(settings, R.id.backcolor_btn), back);

        int text = Color.rgb(0x80, 0, 0);
        bars = openPicker(settings, R.id.textcolor_btn);
        // The text-colour picker starts from black.
        assertShows(bars, Color.BLACK);
        pick(bars, text);
        assertEquals(text, Utilities.getFontColor(context));
        assertEquals(text, sample.getCurrentTextColor());

        ToggleButton awake = settings.findViewById(R.id.switch_keep_awake);
        assertTrue(awake.isChecked());
        awake.performClick();
        // After keep-awake is turned off, Utilities.isNightMode reads false.
        assertFalse(Utilities.isNightMode(context));

        // night mode: the system's mode, and its own flag, apart from keep-awake's
        ToggleButton night = settings.findViewById(R.id.switch_night_mode);
        assertFalse(night.isChecked());
        night.performClick();
        assertEquals(UiModeManager.MODE_NIGHT_YES, ((UiModeManager) settings.getSystemService(Context.UI_MODE_SERVICE)).getNightMode());
        // Turning night mode on sets the system UI mode to night, while Utilities.isNightMode
        // still reads false.
        assertFalse(Utilities.isNightMode(context));

        // A new activity from the same intent must read every choice back from storage.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        sample = settings.findViewById(R.id.tvSampleFont);
        assertTrue(((RadioButton) settings.findViewById(R.id.default_keyboard)).isChecked());
        assertFalse(((RadioButton) settings.findViewById(R.id.appliation_keybaord)).isChecked());
        assertEquals(10, ((SeekBar) settings.findViewById(R.id.seekFontSize)).getProgress());
        assertEquals(32 * density, sample.getTextSize(), 0.01);
        assertEquals(back, ((ColorDrawable) sample.getBackground()).getColor());
        assertEquals(text, sample.getCurrentTextColor());
        assertFalse(((ToggleButton) settings.findViewById(R.id.switch_keep_awake)).isChecked());
        assertTrue(((ToggleButton) settings.findViewById(R.id.switch_night_mode)).isChecked());
    }
}
