/*
 * Wires a search box, a title-or-text radio choice and a result list for one kalam, whose id
 * arrives as the kalamId extra. A search runs on the button or on the keyboard's Done, Go or
 * Search action. searchKeyword strips diacritics, stores the term as a suggestion in
 * FavoriteDBHelper, queries DatabaseHelper, and then either fills the list or shows the no-data
 * label. The background colour is applied again on every resume.
 */
package com.telnero.naat_e_kalam.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.SearchAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

/**
 * Searches inside one kalam, by heading title or by verse text. Tapping a hit opens TextActivity
 * through SearchAdapter.
 */
public class SearchActivity extends AppCompatActivity {
    private DatabaseHelper db;
    private FavoriteDBHelper dbHelper;
    private EditText searchText;
    private RadioGroup radioGroup;
    private RecyclerView searchRecycler;
    private TextView noDataFound;
    /**
     * The kalam to search; 0 when the intent carries no kalamId extra. onNewIntent can replace it
     * while this screen stays alive.
     */
    int kalamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        kalamId = getIntent().getIntExtra("kalamId", 0);
        headerInitialize();
        db = DatabaseHelper.getInstance(this);
        dbHelper = FavoriteDBHelper.getInstance(this);

        noDataFound = findViewById(R.id.tvNoData);
        radioGroup = findViewById(R.id.radioGroup);

        searchRecycler = findViewById(R.id.search_recycler_view);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchText = findViewById(R.id.search_box);
        searchText.setTypeface(TypeFace.get(this, Constants.URDU_FONT));

        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyword(searchText.getText().toString());
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Other actions, such as Next, are ignored. Returning false lets the editor still
                // run its default handling for the action.
                if (i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_ACTION_GO
                        || i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword(searchText.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Brought to front by REORDER_TO_FRONT: the new extras arrive here, not in onCreate.
        setIntent(intent);
        // Results already on screen stay until the next search, which then uses this new kalam.
        kalamId = intent.getIntExtra("kalamId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume rather than once in onCreate, so a colour chosen on another screen
        // shows when the user comes back.
        setMainBackground(this);
    }

    /**
     * An empty box does nothing. Otherwise the Arabic diacritics are stripped, as in
     * Search_Advance, and the title or the text of this kalam is searched.
     */
    private void searchKeyword(String search) {
        if (search.isEmpty())
            return;
        // Each group is optional, so a match is one to eight of these marks in this order. Marks
        // in any other order are removed by successive matches, and empty matches replace nothing.
        // For example, a letter carrying two of these marks in either order comes out bare.
        search = search.replaceAll("(\u0651)?(\u064e)?(\u064b)?(\u064f)?(\u064c)?(\u0650)?(\u064d)?(\u0652)?", "");//strip Arabic diacritics
        // Stored after stripping and before querying, so a term is kept as a suggestion even when
        // it finds nothing.
        dbHelper.addSuggestion(search);

        List<Search> list;
        // Any other checked button, or none (-1), searches the verse text.
        if (radioGroup.getCheckedRadioButtonId() == R.id.radio_title) {
            list = db.getSearchTitle(search, kalamId);
        } else {
            list = db.getSearchText(search, kalamId);
        }

        if (list.size() > 0) {
            // A new adapter for each search, given the stripped term and kalamId along with the
            // hits.
            searchRecycler.setAdapter(new SearchAdapter(list, search, this, kalamId));
            searchRecycler.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
        } else {
            searchRecycler.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            noDataFound.setText(getString(R.string.no_data_found));
        }
        Utilities.hideKeyboard(this);
    }

    /**
     * The rounded-corner shape is set again before the cast, so the cast gets that shape whatever
     * the view held before; setColor then tints it.
     */
    private void setMainBackground(Context context) {
        View v = findViewById(R.id.layout_back);
        v.setBackgroundResource(R.drawable.layout_rounded_corners);

        GradientDrawable drawable = (GradientDrawable) v.getBackground();
        int color = Utilities.getBackgroundColor(context);
        // 0 means no colour has been chosen and gives white. Any other value is turned into a hex
        // string and parsed back to a colour int.
        if (color == 0) {
            drawable.setColor(Color.WHITE);
        } else {
            drawable.setColor(Color.parseColor(Utilities.getHexColor(color)));
        }
    }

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
