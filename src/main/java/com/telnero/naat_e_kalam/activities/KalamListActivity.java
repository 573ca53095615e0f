/*
 * Shows one book's headings as a vertical list grouped by first letter, with a horizontal letter
 * strip above it, a side drawer of app links, and a header with back, menu and search buttons.
 * onCreate reads the book id and category from the launching intent, queries the database once per
 * letter to build parallel group and strip lists, and wires both recyclers. It then starts a
 * one-time background copy of text and title rows into searchable form behind a progress dialog.
 * The wake lock is fetched in onCreate before onResume and onPause use it. The SELECTED_WORD
 * preference holds the current letter between the scroll listener and the strip redraw.
 */
package com.telnero.naat_e_kalam.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.HorizontalAdapter;
import com.telnero.naat_e_kalam.adapters.KalamListAdapter;
import com.telnero.naat_e_kalam.adapters.MenuAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.enums.SearchType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.interfaces.WordBridge;
import com.telnero.naat_e_kalam.models.AlphabetItem;
import com.telnero.naat_e_kalam.models.Heading;
import com.telnero.naat_e_kalam.models.KalamList;
import com.telnero.naat_e_kalam.models.Menu;
import com.telnero.naat_e_kalam.models.Text;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import static com.telnero.naat_e_kalam.utils.Utilities.getBackgroundColor;
import static com.telnero.naat_e_kalam.utils.Utilities.getLanguage;
import static com.telnero.naat_e_kalam.utils.Utilities.getWakeLock;
import static com.telnero.naat_e_kalam.utils.Utilities.getPreference;
import static com.telnero.naat_e_kalam.utils.Utilities.isNightMode;
import static com.telnero.naat_e_kalam.utils.Utilities.isOnline;
import static com.telnero.naat_e_kalam.utils.Utilities.removePreference;
import static com.telnero.naat_e_kalam.utils.Utilities.setPreference;

/**
 * Lists headings grouped by first letter, with a horizontal alphabet strip kept in step with the
 * list. Taps on the strip arrive through onItemClick, which scrolls the list to that group.
 */
public class KalamListActivity extends AppCompatActivity implements WordBridge, AdapterClickListner {
    /**
     * Vertical list of letter groups; its positions are index-aligned with the strip's entries.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView mHorizontalRecycler;
    /**
     * Letters in the order the database gives for the category, including letters that end up with
     * no headings.
     */
    private ArrayList<String> mAlphabetItems;
    /**
     * Reused for each letter's query, so after onCreate it holds only the last letter's headings.
     */
    private List<Heading> mDataArray;
    private DatabaseHelper db;
    /**
     * Strip entries, one per letter that has at least one heading.
     */
    private List<AlphabetItem> sortWords;
    HorizontalAdapter adapter;
    private LinearLayoutManager manager;
    private ListView lstMenu;
    private DrawerLayout drawerLayout;
    private int firstVisibleInListview;
    /**
     * Groups shown in the main list, one per letter with headings, in the same order as sortWords.
     */
    private List<KalamList> kalamLists;
    /**
     * Set when Settings is opened from the drawer, so onResume rebuilds the list adapter once on
     * return and clears it again.
     */
    private boolean isSetting=false;
    /**
     * Screen wake lock shared by checkNightMode, onResume and onPause.
     */
    private PowerManager.WakeLock wl;
    /**
     * Book id from the launching intent; it picks the cover image and is passed on to the list
     * adapter and to the search and program screens.
     */
    int kalamId;
    /**
     * Non-cancelable dialog shown while addNewColumn runs in the background.
     */
    private ProgressDialog pDialog;
    ImageView bookimg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kalam_list);
        kalamId =getIntent().getIntExtra("kalamid",0);
        lstMenu = findViewById(R.id.listMenu);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed so a swipe cannot open the drawer; openDrawer still works in this mode, so
        // only the menu and drawer-back buttons open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user waits until the background copy started by addNewColumnData
        // finishes.
        pDialog.setCancelable(false);
        pDialog.setMessage("Please wait ...");
        bookimg = findViewById(R.id.bookimg);
        // Ids 1 to 6 each load one cover drawable through Glide; any other id, including the
        // default 0 when the extra is absent, loads nothing and leaves the view as the layout sets
        // it.
        if(kalamId==1) {
           Glide.with(getApplicationContext()).load(R.drawable.kalam111).into(bookimg);
        }
       else if(kalamId==2)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam2).into(bookimg);
        }
        else if(kalamId==3){
            Glide.with(getApplicationContext()).load(R.drawable.kalam3).into(bookimg);
        }
        else if(kalamId==4)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam4).into(bookimg);
        }
        else if(kalamId==5)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam5).into(bookimg);
        }
        else if(kalamId==6)
        {
            Glide.with(getApplicationContext()).load(R.drawable.kalam6).into(bookimg);
        }

        db = DatabaseHelper.getInstance(this);
        kalamLists = new ArrayList<>();
        sortWords = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recycler);
        mHorizontalRecycler = findViewById(R.id.rcySort);
        // Defaults to 0 when absent; the same id selects the alphabet order, each headings query,
        // the strip's starting letter and the list adapter's category.
        int categoryId = getIntent().getIntExtra(Constants.CATEGORY_ID,0);
        mAlphabetItems = db.getAlphabetsOrder(categoryId);
        // i counts only letters that have headings, so sortWords[i] and kalamLists[i] always name
        // the same letter. The scroll listener and onItemClick use one position for both lists and
        // depend on this.
        int i = 0 ;
        for (String letter : mAlphabetItems) {
            mDataArray = db.getHeadingsData(getLanguage(this),categoryId,letter,kalamId);
            // Example: letters A, B, C where B has no headings give kalamLists [A, C] and
            // sortWords [(0, A), (1, C)], so strip position 1 and list position 1 both mean C.
            if(mDataArray.size()>0) {
                kalamLists.add(new KalamList(mDataArray.size(), letter, mDataArray));
                sortWords.add(new AlphabetItem(i,letter,false));
                i++;

            }
        }

        // Cleared here so no letter stored under this key on an earlier visit remains before the
        // scroll listener writes a new one.
        removePreference(this,Constants.SELECTED_WORD);


        // Kept as a local; the scroll listener below captures it to move the strip.
        LinearLayoutManager managerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mHorizontalRecycler.setLayoutManager(managerHorizontal);

        String word;
        // Category 0 passes a different starting letter to the strip adapter than every other
        // category does.
        if(categoryId==0) word = "آ"; else word = "ا";
        adapter = new HorizontalAdapter(this, sortWords,word);

        mHorizontalRecycler.setAdapter(adapter);

        // Stored in a field because both the scroll listener and onItemClick position the main
        // list through it.
        manager= new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(new KalamListAdapter(kalamLists, this, categoryId,kalamId));

        // Keeps the alphabet strip in step with the first visible group
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This callback runs on each change between dragging, settling and idle rather
                // than on every scrolled pixel, so the strip catches up at those points. The first
                // visible group index is used directly as a strip index, which works only because
                // the two lists were built in step above.
                int currentFirstVisible = manager.findFirstVisibleItemPosition();
                managerHorizontal.smoothScrollToPosition(mHorizontalRecycler, null, currentFirstVisible);
                // The letter is stored first, and then notifyDataSetChanged rebinds the whole
                // strip.
                setPreference(KalamListActivity.this,Constants.SELECTED_WORD,kalamLists.get(currentFirstVisible).getFirstLetter());
                adapter.notifyDataSetChanged();
            }
        });
        headerInitialize();
        permission();
        checkNightMode();
        // Runs last and only starts the background work, so onCreate returns without waiting for
        // the copy.
        addNewColumnData();
    }
    private void permission()
    {
        // Runtime permission requests exist only from API 23; on older versions nothing is asked
        // here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(!checkPermission())
            {
                requestPermission();
            }
        }
    }
    /**
     * The wake lock is held only while night mode is on. The isHeld checks keep it at one acquire
     * per release, however often this runs. onPause releases it and onResume takes it again while
     * night mode is on.
     */
    private void checkNightMode() {
        // Fetched here so the field is set before onResume and onPause, which use it without a
        // null check.
        wl = getWakeLock(this);
        if (isNightMode(this)) {
            if (!wl.isHeld())
                wl.acquire();
        } else {
            if (wl.isHeld())
                wl.release();
        }
    }
    private void addNewColumn()
    {
        // An empty stored value means the copy has never run. The flag is written before the copy
        // starts, so every later launch skips this block and makes no database writes.
        if(getPreference(this,Constants.NEW_COULMN,"").equals(""))
        {
            setPreference(this,Constants.NEW_COULMN,"done");
            // Each row is read by its type and written back with the same type, so a first run
            // with N text rows and M title rows makes N plus M addSearchableText calls.
            List<Text> textList = db.getText(SearchType.TEXT.getValue());
            List<Text> headingList = db.getText(SearchType.TITLE.getValue());

            for(Text t:textList)
            {
                db.addSearchableText(t,SearchType.TEXT.getValue());
            }
            for(Text h:headingList)
            {
                db.addSearchableText(h,SearchType.TITLE.getValue());
            }
        }
    }
    private void addNewColumnData()
    {
        // onPreExecute and onPostExecute run on the main thread and show and hide the dialog
        // there, while doInBackground runs addNewColumn off it. The dialog flashes briefly even
        // when the flag shows the copy was already done.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showDialog();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                hideDialog();
            }

            @Override
            protected Void doInBackground(Void... params) {
                addNewColumn();
                return null;
            }
        };
        asyncTask.execute();
    }
    private void setMainBackground(Context context)
    {
        View v = findViewById(R.id.layout_back);

        // The resource must inflate as a GradientDrawable for the cast below to succeed; setColor
        // then fills the rounded shape.
        v.setBackgroundResource(R.drawable.layout_rounded_corners);

        GradientDrawable drawable = (GradientDrawable)v.getBackground();
        int color = getBackgroundColor(context);

        // A stored color of 0 gives white; any other value goes through Utilities.getHexColor to a
        // string that Color.parseColor turns back into a color int.
        if(color==0)
            drawable.setColor(Color.WHITE);
        else
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
    }
    private void headerInitialize() {
        findViewById(R.id.menu).setVisibility(View.VISIBLE);
        findViewById(R.id.menu).setClickable(true);
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the end-side drawer: one tap opens it, the next closes it.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        findViewById(R.id.backActivity).setClickable(true);
        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.search).setVisibility(View.VISIBLE);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REORDER_TO_FRONT brings an existing SearchActivity forward instead of stacking a
                // new one, and the book id goes with it.
                startActivity(new Intent(KalamListActivity.this,SearchActivity.class).putExtra("kalamId",kalamId).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            }
        });
        ((TextView) findViewById(R.id.tvHeading)).setText(getString(R.string.heading));
        ((TextView) findViewById(R.id.tvHeading)).setTypeface(TypeFace.get(this,Constants.URDU_FONT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return from Settings takes this branch; a new adapter makes every row rebind
        // after the settings screen. The first onResume after onCreate skips it because isSetting
        // starts false.
        if(isSetting) {
            isSetting = false;
            mRecyclerView.setAdapter(new KalamListAdapter(kalamLists, this, getIntent().getIntExtra(Constants.CATEGORY_ID, 0), kalamId));
        }
        // Applied on every resume so a background color changed on another screen shows on return.
        setMainBackground(this);
        // Takes back the lock that onPause released, but only while night mode is on.
        if (isNightMode(this) && !wl.isHeld())
            wl.acquire();
        // The menu adapter and its click listener are rebuilt on each resume.
        populateDrawerMenu();
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void populateDrawerMenu() {
        // Row positions here are the case numbers in the click switch below, so adding or
        // reordering an entry means changing both.
        List<Menu> listItems=new ArrayList<>();
        listItems.add(new Menu("Naghmat-e-Raza", R.drawable.naghmat_icon));
        listItems.add(new Menu("Settings",R.drawable.settings));
        listItems.add(new Menu("Favorites",R.drawable.favorite));
        listItems.add(new Menu("My Collection",R.drawable.my_collection));
        listItems.add(new Menu("Share", R.drawable.share));
        listItems.add(new Menu("Submit Review", R.drawable.submit_review));
        listItems.add(new Menu("More Apps",R.drawable.more_apps));
        listItems.add(new Menu("About naat_e_kalam",R.drawable.about));
        listItems.add(new Menu("Connect With Us",R.drawable.connect_with_us));
        listItems.add(new Menu("Live Chat",R.drawable.live_chat));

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
        lstMenu.setAdapter(new MenuAdapter(this,listItems));

        lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The drawer closes before any action, including the ones that end in a toast.
                drawerLayout.closeDrawer(Gravity.END);
                switch (i){
                    case 0:
                        // Program and Live Chat check connectivity first and show the no-internet
                        // toast instead of leaving the screen.
                        if(isOnline(KalamListActivity.this))
                            startActivity(new Intent(getApplicationContext(), ProgramActivity.class).putExtra("kalamid",kalamId).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        else
                            showToast(getString(R.string.no_internet));
                        break;
                    case 1:
                        // Set before leaving so onResume rebuilds the list adapter when the user
                        // comes back.
                        isSetting=true;
                        Intent intent = new Intent(getApplicationContext(),SettingsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("isSetting",false);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(getApplicationContext(),FavoritesActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 3:
                        startActivity(new Intent(getApplicationContext(),MyCollectionActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 4:
                        startShareActivity();
                        break;
                    case 5:
                        startReviewActivity();
                        break;
                    case 6:
                        startMoreApplicationsActivity();
                        break;
                    case 7:
                        startActivity(new Intent(getApplicationContext(),KaramatActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 8:
                        startActivity(new Intent(getApplicationContext(),FollowMeActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        break;
                    case 9:
                        if(isOnline(KalamListActivity.this))
                            startContactActivity();
                        else
                            showToast(getString(R.string.no_internet));
                        break;
                }
            }
        });

    }
    private void startContactActivity() {
        // ACTION_VIEW with an https URI opens the support page in whichever app handles web links.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.organization.example/islam/support"));
        startActivity(browserIntent);
    }

    private void startMoreApplicationsActivity(){
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the store page, the exception is caught and a toast is shown
        // instead.
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            showToast("unable to find market app");
        }
    }

    private void startShareActivity() {
        String appPackageName = getPackageName();
        String applicationName = getResources().getString(R.string.app_name);

        try
        {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, applicationName);
            String sAux = "\nLet me recommend you this application\n\n";
            // The shared text carries the store listing address built from this app's package
            // name.
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + appPackageName + " \n\n";
            i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "Share Application"));
        }
        catch (Exception e) {

        }
    }

    private void startReviewActivity() {
        String appPackageName = getPackageName();
        try {
            // The store app's market scheme is tried first; if no app handles it, the same listing
            // opens as a web page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onWordSelected(String word) {

    }
    @Override
    public void onItemClick(int i) {
        // Posted to the list's queue so the scroll runs after any pending layout. Offset 0 puts
        // group i's first row at the top, and i is a strip position naming the same letter in
        // kalamLists; tapping the second strip entry scrolls to kalamLists[1].
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                manager.scrollToPositionWithOffset(i,0);
            }
        });
    }
    /**
     * The request code must match the case in onRequestPermissionsResult.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, Constants.REQUEST_PERMISSION_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case Constants.REQUEST_PERMISSION_CODE:
                // The result arrays can be empty when the request is interrupted, hence the length
                // check before reading the first entry.
                if (grantResults.length > 0) {
                    boolean readnetworkAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (readnetworkAccepted) {
                    }
                }
                break;
        }
    }
    public boolean checkPermission() {
        // Returns only whether the permission is granted at this moment, checked through the
        // application context.
        int permissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        return permissionResult == PackageManager.PERMISSION_GRANTED;
    }
    private void showDialog() {
        // Both dialog helpers check isShowing first, so extra show or hide calls change nothing.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause so the screen can sleep while another activity is in front;
        // onResume takes it back in night mode.
        if (wl.isHeld())
            wl.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive its activity's window if the background
        // copy is still running.
        hideDialog();
    }
}
