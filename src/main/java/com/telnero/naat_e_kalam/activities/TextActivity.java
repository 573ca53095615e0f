/*
 * Shows the text lines of one heading in a scrolling list, loaded from the database by the current
 * language, the heading id and kalamId passed in the launching intent. onCreate reads the extras,
 * picks a cover image, loads the heading and its lines, binds them through TextAdapter, scrolls to
 * a requested line, and wires the bottom buttons for audio, video, copy, share and favorite.
 * onResume refreshes the background colour, media button states and favorite icon, and rebinds the
 * list once the settings button has been tapped. A wake lock is held while night mode is on and
 * the activity is in front, and onPause releases it.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.TextAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.models.Heading;
import com.telnero.naat_e_kalam.models.Text;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class TextActivity extends AppCompatActivity {

    /**
     * Chooses the cover image and is passed to both database queries and to the audio and video
     * screens; it is 0 when the extra is absent.
     */
    int kalamId;
    private List<Text> textList = new ArrayList<>();
    private Heading heading;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private DatabaseHelper db;
    private int headingId;
    ImageView bookimg;

    /**
     * One-based position of the line to scroll to, where 0 means no scroll; the adapter also
     * receives it.
     */
    private int showOrder;
    private PowerManager.WakeLock wl;
    /**
     * Static, so it is shared by every instance; a share tap clears it and onResume sets it again,
     * so repeated taps before the chooser appears open only one chooser.
     */
    public static boolean isShareAllowed = true;
    /**
     * Set when the settings button is tapped and read in onResume to bind the list again through a
     * new TextAdapter.
     */
    private boolean isSetting = false;
    /**
     * Starts empty, but getStringExtra returns null when the extra is missing, so the adapter may
     * receive null.
     */
    private String highlight_text = "";
    private FavoriteDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_kalam);
        final Intent intent = getIntent();

        kalamId = intent.getIntExtra("kalamId",0);

        db = DatabaseHelper.getInstance(this);

        mRecyclerView = findViewById(R.id.text_recycler_view);
        mRecyclerView.setHasFixedSize(true);

        bookimg=findViewById(R.id.bookimg);
        // Only kalamId values 1 to 6 load a drawable; any other value leaves the image view as the
        // layout defines it.
        if(kalamId ==1)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam111).into(bookimg);
        }
        else  if(kalamId ==2)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam2).into(bookimg);
        }
        else  if(kalamId ==3)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam3).into(bookimg);
        }
        else  if(kalamId ==4)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam4).into(bookimg);
        }
        else  if(kalamId ==5)  {
            Glide.with(getApplicationContext()).load(R.drawable.kalam5).into(bookimg);
        }
        else  if(kalamId ==6)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam6).into(bookimg);
        }




        mLayoutManager = new LinearLayoutManager(TextActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Both extras default to 0 when missing, and a showOrder of 0 skips the scroll below.
        headingId = getIntent().getIntExtra(Constants.HEADING_ID, 0);
        showOrder = getIntent().getIntExtra(Constants.SHOW_ORDER, 0);
        // Any exception is swallowed here, and highlight_text then keeps its empty default.
        try {
            highlight_text = getIntent().getStringExtra(Constants.HIGHTLIGHT_TEXT);
        } catch (Exception e) {

        }

        // Must run before the first onResume, because this call creates the wake lock that
        // onResume and onPause use without a null check.
        checkNightMode();

      // Both queries use the current language, and the heading loaded here supplies the title and
      // the id sent to the media screens.
      heading = db.getHeading(Utilities.getLanguage(TextActivity.this), headingId,kalamId);
      textList = db.getTextData(Utilities.getLanguage(TextActivity.this), headingId,kalamId);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TextAdapter(TextActivity.this, textList, highlight_text, showOrder);
        mRecyclerView.setAdapter(mAdapter);

        // Posting the scroll defers it until the list has been laid out; for example, a showOrder
        // of 3 scrolls to adapter index 2.
        mRecyclerView.post(new Runnable() {

            @Override
            public void run() {
                if (showOrder != 0) {
                    mRecyclerView.smoothScrollToPosition(showOrder - 1);
                }
            }
        });

        ((TextView) findViewById(R.id.tvCount)).setText(String.valueOf(textList.size() > 0 ? textList.size() : 0));
        ((TextView) findViewById(R.id.tvCount)).setTypeface(TypeFace.getEnglishRegular(this));


        ((TextView) findViewById(R.id.tvHeading)).setText(heading.getHeadingText());
        ((TextView) findViewById(R.id.tvHeading)).setTypeface(TypeFace.get(this, Constants.URDU_FONT));
        headerInitialize();

        findViewById(R.id.tvAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TextActivity.this, AudioActivity.class);
                // With REORDER_TO_FRONT, an AudioActivity already in the task is brought forward
                // instead of a second one being stacked.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("kalamId",kalamId);
                // Sends the id of the loaded Heading rather than the raw headingId extra.
                i.putExtra(Constants.HEADING_ID, heading.getId());
                i.putExtra(Constants.HEADING_NAME, heading.getHeadingText());
                startActivity(i);

            }
        });

        findViewById(R.id.tvVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(TextActivity.this, VideoActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("kalamId",kalamId);
                i.putExtra(Constants.HEADING_ID, heading.getId());
                i.putExtra(Constants.HEADING_NAME, heading.getHeadingText());
                startActivity(i);
            }
        });

        findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(textList);
            }
        });

        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag stays false until the next onResume, so a second tap while the chooser
                // is opening does nothing.
                if(isShareAllowed){
                    isShareAllowed = false;
                    share(textList);
                }
            }
        });

        findViewById(R.id.tvFavorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite(heading);
            }
        });

    }

    @Override
    protected void onResume() {
        // Rebuilds the adapter before the rest of the resume work, using the same list, highlight
        // and scroll position.
        if (isSetting) {
            isSetting = false;
            mAdapter = new TextAdapter(TextActivity.this, textList, highlight_text, showOrder);
            mRecyclerView.setAdapter(mAdapter);
        }
        super.onResume();

        isShareAllowed = true;
        setMainBackground(this);
        showMediaButtons();
        showFavorite();
        // checkNightMode runs only in onCreate, so the lock released by onPause is taken again
        // here; if night mode was switched off meanwhile, it is not taken.
        if (Utilities.isNightMode(TextActivity.this) && !wl.isHeld()) {
            wl.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops the lock from being held while the activity is not in front.
        if (wl.isHeld()) {
            wl.release();
        }
    }


    /**
     * Holds the wake lock while night mode is on and releases it otherwise; the isHeld checks
     * avoid a double acquire or a release of a lock not held. This only runs in onCreate; onPause
     * releases the lock and onResume takes it again while night mode is on.
     */
    private void checkNightMode() {
        wl = Utilities.getWakeLock(TextActivity.this);
        if (Utilities.isNightMode(TextActivity.this)) {
            if (!wl.isHeld()) {
                wl.acquire();
            }
        } else {
            if (wl.isHeld()) {
                wl.release();
            }
        }
    }

    /**
     * The background resource is set again on each call so that getBackground returns the
     * rounded-corner drawable, which the cast needs to be a GradientDrawable. A stored colour of 0
     * gives white; any other value is turned into a hex string and parsed.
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

    /**
     * The menu button is hidden, the back button is shown, and the search slot is reused as a
     * settings button with a zoom icon.
     */
    private void headerInitialize(){

        //Initialize MenuButton
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setClickable(false);

        //Initialize BackButton
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Initialize Setting button
        findViewById(R.id.search).setVisibility(View.INVISIBLE);
        findViewById(R.id.search).setClickable(false);
        ((ImageView)findViewById(R.id.search)).setImageResource(R.drawable.zoom_in);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TextActivity.this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Set before the settings screen starts, so onResume rebuilds the list when the
                // user comes back.
                isSetting = true;
                intent.putExtra("isSetting", isSetting);
                startActivity(intent);
            }
        });
    }

    /**
     * For each media type, the icon is fully opaque and the label clickable when the database has
     * that media for headingId; otherwise the icon is at half opacity and the label does not take
     * clicks. This runs on each resume.
     */
    private void showMediaButtons(){
        if(db.isMedia(headingId, MediaType.AUDIO.getValue())){
            findViewById(R.id.img_audio).setAlpha(1.0f);
            findViewById(R.id.tvAudio).setClickable(true);
        } else {
            findViewById(R.id.img_audio).setAlpha(0.5f);
            findViewById(R.id.tvAudio).setClickable(false);
        }

        if(db.isMedia(headingId, MediaType.VIDEO.getValue())){
            findViewById(R.id.img_video).setAlpha(1.0f);
            findViewById(R.id.tvVideo).setClickable(true);
        } else {
            findViewById(R.id.img_video).setAlpha(0.5f);
            findViewById(R.id.tvVideo).setClickable(false);
        }
    }

    /**
     * The icon follows the favorite database state for headingId, so it matches changes made
     * elsewhere once the activity resumes.
     */
    private void showFavorite(){
        if(FavoriteDBHelper.getInstance(this).isFavoriteKalam(headingId)){
            findViewById(R.id.img_fav).setBackgroundResource(R.drawable.bottom_fav_icon_fill);
        } else {
            findViewById(R.id.img_fav).setBackgroundResource(R.drawable.bottom_fav_icon);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * A true result from addFavoriteKalam is reported as an addition and any other result as a
     * removal; the icon is then read back from the database.
     */
    private void favorite(Heading heading){
        boolean added = FavoriteDBHelper.getInstance(this).addFavoriteKalam(heading);

        if(added){
            showToast("Add to Favorite");
        }else {
            showToast("Remove as Favorite");
        }

        showFavorite();
    }

    /**
     * Each line is followed by a newline, so the lines "a" and "b" copy as "a\nb\n", and an empty
     * list copies an empty string.
     */
    private void copy(List<Text> textList){
        StringBuilder builder = new StringBuilder();

        for(Text text : textList){
            builder.append(text.getText())
                    .append("\n");
        }

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(builder.toString());

        showToast("Copy");
    }

    /**
     * Joins the lines as copy does and sends them as plain text through the system chooser titled
     * "Share via".
     */
    private void share(List<Text> textList){
        StringBuilder builder = new StringBuilder();

        for(Text text : textList){
            builder.append(text.getText())
                    .append("\n");
        }

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, builder.toString());
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Every message here is shown with the long toast duration.
     */
    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
