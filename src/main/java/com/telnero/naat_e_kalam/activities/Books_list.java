/*
 * Shows the kalam books from the local database as a three-column grid and opens HomeActivity for
 * the tapped book, passing its id and title. The header search button builds a separate list with
 * an extra entry of id 0 placed first, stores it on the Book_Model singleton and opens
 * Search_Advance. A drawer menu on the end side is rebuilt on every resume and routes to settings,
 * favorites, collections, sharing, store pages and the follow screen. At creation the activity
 * also asks the remote config service for an update check and shows a version dialog when told an
 * update is needed.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.Book_Adapter;
import com.telnero.naat_e_kalam.adapters.MenuAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.firebase.MyFirebaseRemoteConfigService;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Book_Model;
import com.telnero.naat_e_kalam.models.LatestUpdate;
import com.telnero.naat_e_kalam.models.Menu;
import com.telnero.naat_e_kalam.utils.AppVersionDailog;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class Books_list extends AppCompatActivity implements MyFirebaseRemoteConfigService.OnUpdateNeededListener {

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu entries and their click handlers each time the screen returns to the
        // front. The drawer listener set here has empty callbacks.
        populateDrawerMenu();
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    RecyclerView booklist;
    TextView book_text;
    private DatabaseHelper db;
    Book_Adapter adapter;

    ArrayList<Book_Model> list;

    TextView header;
    ImageView search;
    /**
     * Fetched once in onCreate. Grid taps index into this same list, so it must stay in step with
     * the adapter's data.
     */
    List<Book_Model> kalam;
    /**
     * Fetched again on each search tap, and the id-0 entry is then inserted at index 0.
     */
    List<Book_Model> search_kalam;
    private ListView lstMenu;
    private DrawerLayout drawerLayout;
    /**
     * Span count for the grid layout manager set in onCreate.
     */
    private int numberOfColumns = 3;
    int spacing = 50;
    boolean includeEdge = false;
    /**
     * Item decoration that splits a fixed spacing across the columns so each column gets the same
     * total gutter width.
     */
    private class SpaceGrid extends RecyclerView.ItemDecoration {

        private int mSpanCount;
        private int mSpacing;
        private boolean mIncludeEdge;

        private SpaceGrid(int spanCount, int spacing, boolean includeEdge) {
            this.mSpanCount = spanCount;
            this.mSpacing = spacing;
            this.mIncludeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column comes from the position; for example, position 7 with 3 spans is column
            // 1.
            int column = position % mSpanCount; // item column
            if (mIncludeEdge) {
                // With edges, the left and right insets on each gap add up to the spacing. For
                // example, with spacing 50 and 3 spans, column 0 gets 50 left and 16 right, column
                // 1 gets 34 and 33, and column 2 gets 17 and 50.
                outRect.left = mSpacing - column * mSpacing / mSpanCount;
                outRect.right = (column + 1) * mSpacing / mSpanCount;
                // Only the first row gets top spacing. The bottom spacing on every item then fills
                // the gaps between rows.
                if (position < mSpanCount) {
                    outRect.top = mSpacing;
                }
                outRect.bottom = mSpacing;
            } else {
                // Without edges, the outer sides get no inset. For example, with spacing 50 and 3
                // spans, column 0 gets 0 left and 34 right, column 1 gets 16 and 17, and column 2
                // gets 33 and 0.
                outRect.left = column * mSpacing / mSpanCount;
                outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
                // This branch sets no bottom inset; only the first row gets a top inset.
                if (position < mSpanCount) {
                    outRect.top = mSpacing;
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.books_layout);
        booklist = findViewById(R.id.booklist);
        db = DatabaseHelper.getInstance(this);
        search = findViewById(R.id.search);
        header = findViewById(R.id.header);
        header.setTypeface(TypeFace.get(getApplicationContext(), Constants.ASLAM_FONT));
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), Search_Advance.class);
                Book_Model book_model = new Book_Model();
                // The id-0 entry is inserted ahead of the real books. The list reaches
                // Search_Advance through the Book_Model singleton, not through the intent.
                search_kalam = db.getKalam();
                book_model.setId(0);
                book_model.setTitle("تمام کلام");
                search_kalam.add(0, book_model);
                Book_Model.getInstance().setCompleteModel(search_kalam);
                startActivity(i);
            }
        });

        // Fetched before the adapter is built, because the adapter and its click handler both read
        // this list.
        kalam = db.getKalam();
        lstMenu = findViewById(R.id.listMenu);
        drawerLayout = findViewById(R.id.drawerLayout);
        LinearLayout menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the drawer on the end side; the drawer's own back button uses the same
                // toggle.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        list = new ArrayList<>();
        book_text = findViewById(R.id.book_text);
        book_text.setTypeface(TypeFace.get(getApplicationContext(), Constants.ASLAM_FONT));

        booklist.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        // The click position indexes kalam directly, so the id and title match the tapped cell
        // only while the adapter shows this same list.
        adapter = new Book_Adapter(this, kalam, new AdapterClickListner() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                i.putExtra("kalamid", kalam.get(position).getId());
                i.putExtra("kalamName", kalam.get(position).getTitle());
                startActivity(i);
            }
        });
        booklist.setAdapter(adapter);

        // Registers this activity as the listener, so a needed update comes back through
        // onUpdateNeeded.
        MyFirebaseRemoteConfigService.with(this).onUpdateNeeded(this).check();

    }

    /**
     * Builds the seven drawer entries. Items are dispatched by index, so their order here must
     * match the position cases in the click handler below.
     */
    private void populateDrawerMenu() {

        List<Menu> listItems = new ArrayList<>();
        listItems.add(new Menu("Settings", R.drawable.settings));
        listItems.add(new Menu("Favorites", R.drawable.favorite));
        listItems.add(new Menu("My Collections", R.drawable.my_collection));
        listItems.add(new Menu("Share", R.drawable.share));
        listItems.add(new Menu("Submit Review", R.drawable.submit_review));
        listItems.add(new Menu("More Apps", R.drawable.more_apps));
        listItems.add(new Menu("Connect With Us", R.drawable.connect_with_us));

        findViewById(R.id.drawer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        lstMenu.setAdapter(new MenuAdapter(this, listItems));
        lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {


                // The drawer closes before any entry's action runs, including for positions that
                // have no action.
                drawerLayout.closeDrawer(Gravity.END);
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of the target to the front
                        // instead of stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("isSetting", false);
                        startActivity(intent);
                        break;
                    case 1:
                        startActivity(new Intent(getApplicationContext(), FavoritesActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(), MyCollectionActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 3:
                        startShareActivity();
                        break;
                    case 4:
                        startReviewActivity();
                        break;
                    case 5:
                        startMoreApplicationsActivity();
                        break;
                    case 6:
                        // The follow screen opens only when Utilities reports a connection;
                        // otherwise a toast shows the no-internet text.
                        if (Utilities.isOnline(Books_list.this))
                            startActivity(new Intent(getApplicationContext(), FollowMeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        else
                            showToast(getString(R.string.no_internet));

                        break;
                    default:


                }
            }
        });
    }

    private void startContactActivity() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.publisher.example/support"));

        startActivity(browserIntent);
    }

    /**
     * Opens the developer's store page. If no app can handle the view intent, a toast is shown
     * instead of the exception escaping.
     */
    private void startMoreApplicationsActivity() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            showToast("unable to find market app");
        }
    }

    /**
     * Sends a plain-text message, with a store link built from this package name, through a
     * chooser. Any exception is caught and ignored.
     */
    private void startShareActivity() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        String applicationName = getResources().getString(R.string.app_name);


        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, applicationName);
            String body = "naat_e_kalam Android App!\n" + "Please visit it on Play Store;\n" + "https://play.google.com/store/apps/details?id=" + appPackageName;
            i.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(i, "Share naat_e_kalam Application"));
        } catch (Exception e) {
        }
    }

    /**
     * Tries the market scheme first. If no app handles it, the store's web page is opened instead.
     */
    private void startReviewActivity() {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

    }

    /**
     * Called by the remote config service when an update is needed. Passes the url, version and
     * update details into the dialog and shows it.
     */
    @Override
    public void onUpdateNeeded(String updateUrl, String appVersion, LatestUpdate update) {
        AppVersionDailog appVersionDailog = new AppVersionDailog(this, updateUrl, appVersion, update);
        appVersionDailog.show();
    }
}
