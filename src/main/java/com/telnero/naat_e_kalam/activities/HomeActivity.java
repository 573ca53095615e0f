/*
 * Landing screen for one kalam chosen by the caller. The kalamid and kalamName extras pick the
 * cover image and the title, and a two-column grid of four categories sends taps to the list,
 * favourites and collection screens, each given the same kalamid. The header's menu button is
 * reused as a search button that opens SearchActivity for that kalam. A site button opens
 * WebActivity only when Utilities reports the device online. HomeRecyclerViewAdapter calls
 * onItemClick with the tapped position, so the order in which categories are added decides what
 * each position opens.
 */
package com.telnero.naat_e_kalam.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.HomeRecyclerViewAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.models.Category;
import com.telnero.naat_e_kalam.models.Menu;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements HomeRecyclerViewAdapter.ItemClickListener {
    private ListView lstMenu;
    private DatabaseHelper db;
    private DrawerLayout drawerLayout;
    /**
     * Id of the chosen kalam, read once in onCreate with a default of 0 and passed on in every
     * intent this screen starts.
     */
    int kalamid;
    TextView name;
    ImageView bookimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bookimg=findViewById(R.id.bookimg);
        kalamid = getIntent().getIntExtra("kalamid",0);
        // Ids 1 to 6 each load their own cover drawable; any other value, the default 0 included,
        // loads nothing, and bookimg keeps whatever the layout gives it.
        if(kalamid==1){
            Glide.with(getApplicationContext()).load(R.drawable.kalam111).into(bookimg);
        }
        else if(kalamid==2){
            Glide.with(getApplicationContext()).load(R.drawable.kalam2).into(bookimg);
        }
        else if(kalamid==3){
            Glide.with(getApplicationContext()).load(R.drawable.kalam3).into(bookimg);
        }
        else if(kalamid==4){
            Glide.with(getApplicationContext()).load(R.drawable.kalam4).into(bookimg);
        }
        else if(kalamid==5){
            Glide.with(getApplicationContext()).load(R.drawable.kalam5).into(bookimg);
        }
        else if(kalamid==6){
            Glide.with(getApplicationContext()).load(R.drawable.kalam6).into(bookimg);
        }

        lstMenu = findViewById(R.id.listMenu);
        db = DatabaseHelper.getInstance(this);
        name=findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("kalamName"));
        List<Category> categories = new ArrayList<>();
        ((ImageView)findViewById(R.id.menu)).setImageResource(R.drawable.search);
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SearchActivity.class);
                // SearchActivity gets the id under the key kalamId, while the list, favourites and
                // collection screens get it under kalamid; each receiving screen must read the
                // matching spelling.
                i.putExtra("kalamId", kalamid);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an instance of the target that is already
                // running to the front instead of stacking a new one, and that instance gets the
                // new intent through onNewIntent, not onCreate.
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
            }
        });
        findViewById(R.id.backActivity).setClickable(true);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        findViewById(R.id.search).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rcy_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The order of these adds is the position order that onItemClick switches on: 0 hamd, 1
        // naat, 2 Favourite, 3 Collection. Reordering them without changing the switch sends taps
        // to the wrong screen.
        categories.add(new Category("hamd",  R.drawable.btns_radeef));
        categories.add(new Category("naat",  R.drawable.btns_tahaji));
        categories.add(new Category("Favourite",  R.drawable.favorite_icon));
        categories.add(new Category("Collection",  R.drawable.download_icon));
        HomeRecyclerViewAdapter adapter = new HomeRecyclerViewAdapter(this, categories);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Connectivity is checked at tap time; an offline tap only shows the long no-internet
        // toast and does not start WebActivity.
        findViewById(R.id.site_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isOnline(HomeActivity.this)) {
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.no_internet));
                }
            }
        });

    }

    /**
     * Maps a grid position to a screen. Positions 0 and 1 both open KalamListActivity and differ
     * only in CATEGORY_ID: tapping hamd (position 0) sends 1, and tapping naat (position 1) sends
     * 0. Any position outside 0 to 3 does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent i;
        switch (position) {
            case 0:
                i = new Intent(getApplicationContext(), KalamListActivity.class);
                i.putExtra(Constants.CATEGORY_ID, 1);
                i.putExtra("kalamid",kalamid);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            case 1:
                i = new Intent(getApplicationContext(), KalamListActivity.class);
                i.putExtra(Constants.CATEGORY_ID, 0);
                i.putExtra("kalamid",kalamid);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            case 2:
                i = new Intent(getApplicationContext(), FavoritesActivity.class);
                i.putExtra("kalamid",kalamid);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            case 3:
                i = new Intent(getApplicationContext(), MyCollectionActivity.class);
                i.putExtra("kalamid",kalamid);
                i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        populateDrawerMenu();
    }

    /**
     * Builds the list of drawer menu entries.
     */
    private void populateDrawerMenu() {
        List<Menu> listItems = new ArrayList<>();
        listItems.add(new Menu("Settings", R.drawable.settings));
        listItems.add(new Menu("Favorites", R.drawable.favorite));
        listItems.add(new Menu("My Collections", R.drawable.my_collection));
        listItems.add(new Menu("Share",R.drawable.share));
        listItems.add(new Menu("Submit Review",R.drawable.submit_review));
        listItems.add(new Menu("More Apps",R.drawable.more_apps));
        listItems.add(new Menu("About naat_e_kalam",R.drawable.about));
        listItems.add(new Menu("Connect With Us",R.drawable.connect_with_us));
        listItems.add(new Menu("Live Chat",R.drawable.live_chat));

    }

    private void startContactActivity() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.exampleorg.example/islam/support"));
        startActivity(browserIntent);
    }
    private void startMoreApplicationsActivity() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            showToast("unable to find market app");
        }
    }
    private void startShareActivity() {
        final String appPackageName = getPackageName();
        final String applicationName = getResources().getString(R.string.app_name);

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, applicationName);
            String textVisit = "Kalam-e-Ala Hazrat Android App!\nPlease visit it on Play Store;\nhttps://play.google.com/store/apps/details?id=com.example.kalamapp";
            i.putExtra(Intent.EXTRA_TEXT, textVisit);
            startActivity(Intent.createChooser(i, "Share Application"));

        } catch (Exception e) {
        }
    }


    private void startReviewActivity() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Uses the application context and LENGTH_LONG, where FollowMeActivity shows a short toast on
     * the activity context.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
