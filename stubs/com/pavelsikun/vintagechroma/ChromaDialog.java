/*
 * Stand-in for an outside library (vintage-chroma colour picker) that the package registries do
 * not serve, written for this project. It has only the members the project calls.
 */
package com.pavelsikun.vintagechroma;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pavelsikun.vintagechroma.colormode.ColorMode;

/**
 * A colour picker dialog: a preview swatch and three bars (red, green, blue, 0..255) that start on
 * the initial colour. OK hands Color.rgb(r, g, b) to the listener; both buttons dismiss.
 */
public class ChromaDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    private int initialColor;
    private IndicatorMode indicatorMode;
    private OnColorSelectedListener listener;

    private TextView preview;
    private SeekBar red;
    private SeekBar green;
    private SeekBar blue;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        preview = new TextView(context);
        preview.setGravity(Gravity.CENTER);
        preview.setMinHeight(padding * 4);
        layout.addView(preview);

        red = addSeekBar(layout, "Red", Color.red(initialColor));
        green = addSeekBar(layout, "Green", Color.green(initialColor));
        blue = addSeekBar(layout, "Blue", Color.blue(initialColor));
        showColor();

        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onColorSelected(getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private SeekBar addSeekBar(LinearLayout layout, String label, int value) {
        TextView text = new TextView(layout.getContext());
        text.setText(label);
        layout.addView(text);
        SeekBar seekBar = new SeekBar(layout.getContext());
        seekBar.setMax(255);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        return seekBar;
    }

    private int getColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    /**
     * Paints the swatch; with IndicatorMode.HEX it also shows "#RRGGBB", in black on light
     * colours and white on dark ones.
     */
    private void showColor() {
        int color = getColor();
        preview.setBackgroundColor(color);
        if (indicatorMode == IndicatorMode.HEX) {
            preview.setText(String.format("#%06X", 0xFFFFFF & color));
            int brightness = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            preview.setTextColor(brightness > 128 ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showColor();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static class Builder {

        private int initialColor;
        private IndicatorMode indicatorMode;
        private OnColorSelectedListener listener;

        public Builder initialColor(int initialColor) {
            this.initialColor = initialColor;
            return this;
        }

        /**
         * RGB is the only mode: the bars are always red, green and blue.
         */
        public Builder colorMode(ColorMode colorMode) {
            // The argument is ignored in this stub, unlike the library, where the chosen mode
            // decides which channel bars the picker shows (HSV, for example, gives hue, saturation
            // and value bars instead of red, green and blue).
            return this;
        }

        public Builder indicatorMode(IndicatorMode indicatorMode) {
            this.indicatorMode = indicatorMode;
            return this;
        }

        public Builder onColorSelected(OnColorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public ChromaDialog create() {
            ChromaDialog dialog = new ChromaDialog();
            dialog.initialColor = initialColor;
            dialog.indicatorMode = indicatorMode;
            dialog.listener = listener;
            return dialog;
        }
    }
}
