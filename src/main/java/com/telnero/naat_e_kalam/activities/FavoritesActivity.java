/*
 * Shows the user's favourite ashaar and kalam in two tabbed lists. When a non-zero kalamid extra
 * arrives, the lists are limited to that book; otherwise they cover all books. onCreate builds
 * each list with an empty adapter. onResume then reads both favourite sets from FavoriteDBHelper,
 * pushes them into the adapters, and replaces each list with its empty-state text when it has no
 * rows. Tapping a tab switches the visible panel, rebuilds that tab's adapter and calls onResume
 * directly to reload the data.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.FavoriteAdapter;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.FavoriteType;
import com.telnero.naat_e_kalam.models.Favorite;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends AppCompatActivity {
    FavoriteAdapter adapterKalam, adapterAshar;
    private ImageView tab_ashaar, tab_kalam, bookimg;
    private LinearLayout tab1, tab2;
    private RecyclerView favAshaar, favKalam;
    private FavoriteDBHelper favoritedb;
    private DatabaseHelper helper;
    /**
     * Holds the FavoriteType value of the tab that tabHost last showed.
     */
    private int typeOfFavorite = 0;
    /**
     * Book filter from the intent; 0 means no filter.
     */
    private int kalamId;

    List<Favorite> kalam;
    List<Favorite> ashaar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        helper = DatabaseHelper.getInstance(this);

        // Defaults to 0 when the extra is missing, so onResume reads every book's favourites.
        kalamId = getIntent().getIntExtra("kalamid", 0);
        bookimg = findViewById(R.id.bookimg);
        Glide.with(getApplicationContext()).load(R.drawable.headerfavourite).into(bookimg);

        // init must run before tabHost, which uses the tab views that init finds.
        init();
        headerInitialize();
        tabHost(FavoriteType.ASHAAR.getValue());
        // favoritedb and both RecyclerViews are assigned here, before populateAshar, populateKalam
        // and onResume use them.
        favoritedb = FavoriteDBHelper.getInstance(this);
        favKalam = findViewById(R.id.fav_kalam);
        favAshaar = findViewById(R.id.fav_ashaar);

        // Favourite ids are updated only when the main database reports version 4, and this
        // happens before any list is read.
        if (helper.getDbVersion() == 4) {
            favoritedb.updateFavID();

        }


        tab_ashaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-creates the adapter with an empty list; the direct onResume call then refills
                // it from the database.
                tabHost(FavoriteType.ASHAAR.getValue());
                populateAshar();
                onResume();
            }
        });

        tab_kalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHost(FavoriteType.KALAM.getValue());
                populateKalam();
                onResume();

            }
        });
        // Both lists start empty, and onResume fills them after onCreate returns.
        populateAshar();
        populateKalam();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filtered by book when an id was passed, unfiltered otherwise.
        if(kalamId != 0)kalam = favoritedb.getFavoriteKalam(kalamId);
        else kalam = favoritedb.getFavoriteKalam();

        if(kalamId != 0)ashaar = favoritedb.getFavoriteAshaar(kalamId);
        else ashaar = favoritedb.getFavoriteAshaar();

        // Each list is shown only when it has rows; otherwise its placeholder text view is shown
        // in its place.
        if(ashaar.size()>0){
            favAshaar.setVisibility(View.VISIBLE);
            findViewById(R.id.tvAshar).setVisibility(View.GONE);
        } else {
            favAshaar.setVisibility(View.GONE);
            findViewById(R.id.tvAshar).setVisibility(View.VISIBLE);
        }

        if(kalam.size()>0){
            favKalam.setVisibility(View.VISIBLE);
            findViewById(R.id.tvKalam).setVisibility(View.GONE);
        }else {
            favKalam.setVisibility(View.GONE);
            findViewById(R.id.tvKalam).setVisibility(View.VISIBLE);
        }

        // Hands the freshly read lists to the existing adapters so the rows update without
        // rebuilding the adapters.
        if(adapterAshar!=null) adapterAshar.setList(ashaar);
        if(adapterKalam!=null) adapterKalam.setList(kalam);
    }

    /**
     * Sets up the favorite ashaar list with an empty adapter
     */
    private void populateAshar() {
        ashaar = new ArrayList<>();
        adapterAshar = new FavoriteAdapter(ashaar, this, 2);
        favAshaar.setAdapter(adapterAshar);
        favAshaar.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Sets up the favorite kalam list with an empty adapter
     */
    private void populateKalam() {
        kalam = new ArrayList<>();
        favKalam.setVisibility(View.VISIBLE);
        adapterKalam = new FavoriteAdapter(kalam, this, 1);
        favKalam.setAdapter(adapterKalam);
        favKalam.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A background colour of 0 from Utilities falls back to white. Any other value is converted to
     * a hex string and parsed back into a colour.
     */
    private void setMainBackground(Context context) {

        View v = findViewById(R.id.layout_back);
        v.setBackgroundResource(R.drawable.layout_rounded_corners);

        // The cast relies on the rounded-corners resource inflating to a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        int color = Utilities.getBackgroundColor(context);
        if (color == 0) {
            drawable.setColor(Color.WHITE);
        } else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }

    }

    private void init() {
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab_ashaar = findViewById(R.id.btn_ashaar);
        tab_kalam = findViewById(R.id.btn_kalam);
    }

    /**
     * Swaps the tab images to highlight the chosen tab and shows its panel: tab1 for ashaar, tab2
     * for any other value.
     */
    private void tabHost(int favoriteType) {
        if (favoriteType == FavoriteType.ASHAAR.getValue()) {
            tab_ashaar.setImageResource(R.drawable.tab_hover_ashaar);
            tab_kalam.setImageResource(R.drawable.tab_pasandeeda_kalam_);
            tab1.setVisibility(View.VISIBLE);
            tab2.setVisibility(View.GONE);
            typeOfFavorite = favoriteType;
        } else {
            tab_ashaar.setImageResource(R.drawable.tab_ashaar);
            tab_kalam.setImageResource(R.drawable.tab_hover_pasandeeda_kalam);
            tab1.setVisibility(View.GONE);
            tab2.setVisibility(View.VISIBLE);
            typeOfFavorite = favoriteType;
        }
    }

    //header initialization
    private void headerInitialize() {
        // Hides the search and menu header buttons and shows the back button, which behaves like
        // the system back.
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
