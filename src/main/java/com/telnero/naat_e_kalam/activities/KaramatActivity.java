/*
 * Builds a static screen: inflate the layout, turn the shared header into a back-only bar, then
 * set the Urdu typeface on the about text. The header step comes after setContentView because
 * findViewById only finds views once the layout is set.
 */
package com.telnero.naat_e_kalam.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.utils.TypeFace;

/**
 * The about screen: the about text from the layout, in the Urdu font.
 */
public class KaramatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karamat);
        headerInitialize();
        ((TextView) findViewById(R.id.about_text)).setTypeface(TypeFace.get(this, Constants.URDU_FONT));
    }

    /**
     * Hides and disables the header's search and menu views, and makes the back view call
     * onBackPressed, which finishes this screen.
     */
    private void headerInitialize() {
        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.search).setClickable(false);
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setClickable(false);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
