/*
 * Shows the search hits for one text within one kalam. onCreate reads the kalam id and the search
 * text from the launching intent, asks the shared DatabaseHelper for matching Search rows and
 * hands them to a SearchAdapter in a vertical list. The header keeps only a back button. On each
 * resume the background is re-tinted from the user's colour setting, and a wake lock from
 * Utilities is held while night mode is on and the screen is in the foreground.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.SearchAdapter;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

public class FindWordsActivity extends AppCompatActivity {

    /**
     * Id of the kalam being searched; it is 0 when the intent has no kalamId extra, and the same
     * value goes to both the database query and the adapter.
     */
    int kalamId;
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_words);
        kalamId = getIntent().getIntExtra("kalamId", 0);
        RecyclerView mRecyclerView = findViewById(R.id.rcy_list);
        LinearLayoutManager manager = new LinearLayoutManager(FindWordsActivity.this);
        mRecyclerView.setLayoutManager(manager);
        String searchResult = getIntent().getStringExtra("search_result");
        List<Search> result = DatabaseHelper.getInstance(FindWordsActivity.this).getSearchText(searchResult, kalamId);
        mRecyclerView.setAdapter(new SearchAdapter(result, null, this ,kalamId));
        headerInitialize();
        checkNightMode();
    }
    private void headerInitialize() {
        findViewById(R.id.menu).setVisibility(View.INVISIBLE);
        findViewById(R.id.menu).setClickable(false);
        findViewById(R.id.backActivity).setClickable(true);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        findViewById(R.id.search).setClickable(false);
        findViewById(R.id.search).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setMainBackground(this);
        // wakeLock is assigned by checkNightMode in onCreate, which always runs before onResume,
        // so it is non-null here; taking that call out of onCreate would make this line throw.
        if(Utilities.isNightMode(this) && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(wakeLock.isHeld())
            wakeLock.release();
    }

    /**
     * The rounded-corner drawable is set again on every resume before tinting, so a colour changed
     * on another screen shows on return.
     */
    private void setMainBackground(Context context) {
        View v = findViewById(R.id.layout_back);
        v.setBackgroundResource(R.drawable.layout_rounded_corners);
        // The cast needs layout_rounded_corners to inflate to a GradientDrawable (a shape
        // drawable); any other drawable type throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        int color = Utilities.getBackgroundColor(context);
        // A stored colour of 0 means none has been chosen and falls back to white; otherwise the
        // int goes through Utilities.getHexColor and Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        if(color == 0) {
            drawable.setColor(Color.WHITE);
        } else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }
    }
    /**
     * The isHeld checks keep the lock held at most once. Releasing a lock that is not held would
     * throw. onPause releases the lock and onResume takes it again while night mode is on.
     */
    private void checkNightMode() {
        wakeLock = Utilities.getWakeLock(this);
        if(Utilities.isNightMode(this)) {
            if(!wakeLock.isHeld())
                wakeLock.acquire();
        }
        else {
            if(wakeLock.isHeld())
                wakeLock.release();
        }

    }
}
