/*
 * Builds the reading-preferences screen. It loads the saved keyboard type, font size, background
 * and text colours and two on/off flags from Utilities, shows them on the controls and on a sample
 * text view, and writes each change back through Utilities as soon as the user makes it. Colour
 * edits go through a ChromaDialog picker whose callback both previews and saves the chosen value.
 * The background choice is also painted onto the rounded main layout by setMainBackground. The
 * keep-awake toggle is wired only after the wake-lock permission check passes, either at once or
 * later from onRequestPermissionsResult.
 */
package com.telnero.naat_e_kalam.activities;

import android.Manifest;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;
import com.pavelsikun.vintagechroma.ChromaDialog;
import com.pavelsikun.vintagechroma.IndicatorMode;
import com.pavelsikun.vintagechroma.OnColorSelectedListener;
import com.pavelsikun.vintagechroma.colormode.ColorMode;

public class SettingsActivity extends AppCompatActivity {

    //Instances
    private RadioButton default_keyboard, appliation_keybaord;
    /**
     * Renders the localized preview string as HTML so the named font-family and right-to-left
     * direction apply.
     */
    private WebView webView;
    private LinearLayout backColorBtn, textColorBtn;
    private TextView tvSample;
    private SeekBar seekFont;
    private TextView txtFontSize, txtNotification;
    private ToggleButton nightMode, keepAwake;
    /**
     * Held as a field so the night-mode listener created in nightModeVisibility can reach it
     * later.
     */
    private UiModeManager uiManager;
    ImageView bookimg;
    /**
     * Row holding the keep-awake toggle; its visibility depends on the launching intent.
     */
    private LinearLayout divkeepAwake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initFont assigns txtFontSize, and the font-size block further down writes to it, so this
        // call has to come before that block.
        initFont();
        nightMode = findViewById(R.id.switch_night_mode);
        keepAwake = findViewById(R.id.switch_keep_awake);
        divkeepAwake = findViewById(R.id.div_keep_awake);
        appliation_keybaord = findViewById(R.id.appliation_keybaord);
        default_keyboard = findViewById(R.id.default_keyboard);

        // A missing extra defaults to false, so the keep-awake row is hidden only when a caller
        // passes isSetting=true.
        if (getIntent().getBooleanExtra("isSetting", false)) {
            divkeepAwake.setVisibility(View.GONE);
        } else {
            divkeepAwake.setVisibility(View.VISIBLE);
        }
        headerInitialize();
        // permission() may call keepAwakeVisibility right away, which uses keepAwake, so it must
        // follow the findViewById calls above.
        permission();
        nightModeVisibility();
        bookimg = findViewById(R.id.bookimg);
        Glide.with(getApplicationContext()).load(R.drawable.headersetting).into(bookimg);
        // A stored type of 0 checks the default keyboard; any other value checks the application
        // keyboard.
        if (Utilities.getKeyboardType(getApplicationContext()) == 0) {
            appliation_keybaord.setChecked(false);
            default_keyboard.setChecked(true);
        } else {
            appliation_keybaord.setChecked(true);
            default_keyboard.setChecked(false);
        }
        tvSample = findViewById(R.id.tvSampleFont);
        backColorBtn = findViewById(R.id.backcolor_btn);
        textColorBtn = findViewById(R.id.textcolor_btn);
        // The listeners are attached after the initial setChecked calls, so restoring the saved
        // type does not write it again. A callback with isChecked false does nothing, so each
        // switch saves only the newly chosen type.
        default_keyboard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utilities.saveKeyboardType(getApplicationContext(), 0);
                }
            }
        });

        appliation_keybaord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utilities.saveKeyboardType(getApplicationContext(), 1);
                }
            }
        });

        backColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // White is the picker's starting colour when nothing is saved, matching the
                // sample's fallback further down.
                int color = Color.WHITE;
                if (Utilities.isBackgroundColorSaved(SettingsActivity.this)) {
                    color = Utilities.getBackgroundColor(SettingsActivity.this);
                }
                new ChromaDialog.Builder()
                        .initialColor(color)
                        .colorMode(ColorMode.RGB)
                        .indicatorMode(IndicatorMode.HEX)
                        .onColorSelected(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(@ColorInt int color) {
                                // The picked int is shown after passing through getHexColor and
                                // Color.parseColor, while the raw int is what gets saved.
                                String colorStr = Utilities.getHexColor(color);
                                //Set color here and save it.
                                tvSample.setBackgroundColor(Color.parseColor(colorStr));
                                Utilities.saveBackgroundColor(SettingsActivity.this, color);
                                // setMainBackground reads the colour back from storage, so it must
                                // run after saveBackgroundColor.
                                setMainBackground(SettingsActivity.this);
                                Toast.makeText(SettingsActivity.this, "Color changed successfully", Toast.LENGTH_SHORT).show();
                            }
                        }).create()
                        .show(getSupportFragmentManager(), "ChromaDialog_back");
            }
        });
        textColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color = Color.BLACK;

                if (Utilities.isFontColorSaved(SettingsActivity.this)) {
                    color = Utilities.getFontColor(SettingsActivity.this);
                }
                new ChromaDialog.Builder()
                        .initialColor(color)
                        .colorMode(ColorMode.RGB)
                        .indicatorMode(IndicatorMode.HEX)
                        .onColorSelected(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(@ColorInt int color) {
                                String colorStr = Utilities.getHexColor(color);
                                //Set color here and save it.
                                tvSample.setTextColor(Color.parseColor(colorStr));
                                // Only the sample is recoloured here; the labels set up by
                                // initFont take the new colour the next time onResume runs
                                // initFont.
                                Utilities.saveFontColor(SettingsActivity.this, color);
                                Toast.makeText(SettingsActivity.this, "Color changed successfully", Toast.LENGTH_SHORT).show();

                            }
                        }).create()
                        .show(getSupportFragmentManager(), "ChromaDialog_font");

            }
        });

        seekFont = findViewById(R.id.seekFontSize);
        webView = findViewById(R.id.sampleFont);
        // The span carrying the preview text and its font-family is wrapped between the document
        // head and tail that Utilities supplies.
        String mData = Utilities.getStart(this) + " <span align='center' style=\"font-family:'Al Qalam Quran Publisher'\" dir=RTL>" + getResources().getString(R.string.preview) + "</span>" + Utilities.getEnd(this);
        webView.loadDataWithBaseURL("", mData, "text/html", "UTF-8", null);

        // The sample uses the Urdu font from the TypeFace cache, while the labels use the English
        // regular face.
        Typeface font = TypeFace.get(this, Constants.URDU_FONT);
        tvSample.setTypeface(font);
        int color;
        // The saved size is an offset from 22, not a text size. For example, a saved 10 sets the
        // label to "10", the seek bar to 10 and the sample to 32 (setTextSize defaults to sp).
        if (Utilities.isFontSaved(this)) {
            int size = Utilities.getFontSize(this);
            txtFontSize.setText(String.valueOf(size));
            seekFont.setProgress(size);
            tvSample.setTextSize(size + 22);
        } else {
            txtFontSize.setText(String.valueOf(0));
            seekFont.setProgress(0);
            tvSample.setTextSize(22);
        }

        // With no saved colours, the sample falls back to black text on white.
        if (Utilities.isBackgroundColorSaved(this)) {
            color = Utilities.getBackgroundColor(this);
            tvSample.setBackgroundColor(Color.parseColor(Utilities.getHexColor(color)));
        } else {
            tvSample.setBackgroundColor(Color.WHITE);
        }
        if (Utilities.isFontColorSaved(SettingsActivity.this)) {
            color = Utilities.getFontColor(SettingsActivity.this);
            tvSample.setTextColor(Color.parseColor(Utilities.getHexColor(color)));
        } else {
            tvSample.setTextColor(Color.BLACK);
        }
        // With a maximum of 50, the sample's text size ranges from 22 to 72.
        seekFont.setMax(50);
        // Attached after the initial setProgress, so restoring the saved size does not re-save it.
        // Every later change, user-made or not, saves at once.
        seekFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtFontSize.setText(String.valueOf(progress));
                Utilities.saveFontSize(SettingsActivity.this, progress);
                tvSample.setTextSize(progress + 22);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Runs on each return to the screen, recolouring labels and the main background from the
     * stored values.
     */
    protected void onResume() {
        super.onResume();
        initFont();
        setMainBackground(SettingsActivity.this);
    }

    /**
     * The rounded-corner drawable is set fresh before the cast, so the cast depends on that
     * resource inflating to a GradientDrawable. A stored value of 0 is painted white.
     */
    private void setMainBackground(Context context) {
        View v = findViewById(R.id.layout_back);
        v.setBackgroundResource(R.drawable.layout_rounded_corners);
        GradientDrawable drawable = (GradientDrawable) v.getBackground();

        int color = Utilities.getBackgroundColor(context);
        if (color == 0) {
            drawable.setColor(Color.WHITE);
        } else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }
    }

    private void permission() {
        // Below API 23 there are no runtime permission prompts, so the toggle is wired directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            keepAwakeVisibility();

        } else {
            if (checkPermission()) {

                keepAwakeVisibility();
            } else {
                // Until the result arrives, the keep-awake toggle has no listener and shows its
                // layout default.
                requestPermission();
            }

        }
    }

    /**
     * Each label gets the saved font colour and the English regular typeface. txtFontSize is
     * looked up here rather than in onCreate.
     */
    private void initFont() {
        txtFontSize = findViewById(R.id.txtFontSize);
        txtFontSize.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        txtFontSize.setTypeface(TypeFace.getEnglishRegular(this));

        TextView tv = findViewById(R.id.tv_keep_awake);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));

        tv = findViewById(R.id.tv_night_mode);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));

        tv = findViewById(R.id.tv_preview);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));

        tv = findViewById(R.id.txtFont);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));

        tv = findViewById(R.id.tv_change_background);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));

        tv = findViewById(R.id.tv_change_text);
        tv.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(this))));
        tv.setTypeface(TypeFace.getEnglishRegular(this));
    }


    /**
     * Hides the shared header's search and menu icons and shows a back arrow that routes to
     * onBackPressed.
     */
    private void headerInitialize() {
        ImageView img = findViewById(R.id.search);
        img.setVisibility(View.GONE);
        img.setClickable(false);
        img = findViewById(R.id.menu);
        img.setVisibility(View.GONE);
        img.setClickable(false);


        img = findViewById(R.id.backActivity);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void keepAwakeVisibility() {

        // The checked state is restored before the listener is attached, so restoring it does not
        // trigger a save.
        if (Utilities.isNightMode(SettingsActivity.this)) {
            keepAwake.setChecked(true);
        } else {

            keepAwake.setChecked(false);

        }
        keepAwake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Utilities.saveNightMode(SettingsActivity.this, true);
                    Log.d("AWAKE", "true");

                } else {
                    Utilities.saveNightMode(SettingsActivity.this, false);
                    Log.d("AWAKE", "false");
                }

            }
        });
    }


    private void nightModeVisibility() {
        // This flag is stored as the string "true" or "false" under IS_NIGHT_MODE and read back
        // with parseBoolean. Anything other than "true" counts as off.
        this.uiManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        // Night mode keeps its own flag: Utilities.isNightMode is the keep-awake flag, which the
        // reading screens hold their screen-on wake lock by.
        if (Boolean.parseBoolean(Utilities.getPreference(SettingsActivity.this, Constants.IS_NIGHT_MODE, "false"))) {
            nightMode.setChecked(true);
        } else {

            nightMode.setChecked(false);

        }
        nightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switches the system UI mode through UiModeManager and then records the
                    // choice, so the toggle can be restored on the next visit.
                    uiManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
                    Utilities.setPreference(SettingsActivity.this, Constants.IS_NIGHT_MODE, "true");

                } else {
                    uiManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
                    Utilities.setPreference(SettingsActivity.this, Constants.IS_NIGHT_MODE, "false");
                }

            }
        });
    }


    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * The request code must match the case handled in onRequestPermissionsResult.
     */
    private void requestPermission() {
        // A single permission is requested, so the result handler only needs to look at
        // grantResults[0].
        ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WAKE_LOCK}, Constants.REQUEST_PERMISSION_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case Constants.REQUEST_PERMISSION_CODE:
                // An empty result array, as when the request is interrupted, leaves the toggle
                // unwired, the same as a denial.
                if (grantResults.length > 0) {

                    boolean awakePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (awakePermission) {

                        keepAwakeVisibility();

                    }


                }
                break;
        }
    }


    public boolean checkPermission() {

        // Checked against the application context; a granted result lets permission() wire the
        // toggle without prompting.
        int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);

        return permissionResult == PackageManager.PERMISSION_GRANTED;


    }
}
