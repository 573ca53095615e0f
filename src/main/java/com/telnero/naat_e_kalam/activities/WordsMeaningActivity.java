/*
 * Shows a word glossary for one kalam, letter by letter: a horizontal strip of letters read from
 * the database sits above a vertical list of the words that start with the current letter. Each
 * load runs the database query in a background AsyncTask while a progress dialog shows, then
 * installs a fresh WordsAdapter. The first load comes from onResume with the saved or default
 * letter, and later loads come from onWordSelected. An empty result closes the activity. Tapping a
 * word runs a second background search with eight listed code points stripped, then opens
 * FindWordsActivity, opens TextActivity at the single match, or shows a no-data label, depending
 * on how many matches come back.
 */
package com.telnero.naat_e_kalam.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.HorizontalAdapter;
import com.telnero.naat_e_kalam.adapters.WordsAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.interfaces.WordBridge;
import com.telnero.naat_e_kalam.models.AlphabetItem;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.models.WordsList;
import com.telnero.naat_e_kalam.models.WordsMeaning;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class WordsMeaningActivity extends AppCompatActivity implements WordBridge, AdapterClickListner {
    private RecyclerView mHorizontalRecycler;
    private List<AlphabetItem> sortWords;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager manager;
    private DatabaseHelper db;
    private List<WordsList> wordsLists;
    private TextView mTextView, mNoData;
    private ArrayList<String> mAlphabetItems;
    private ProgressDialog pDialog;
    private List<WordsMeaning> mDataArray;
    /**
     * Wake lock obtained by checkNightMode and held only while night mode is on.
     */
    private PowerManager.WakeLock wl;
    /**
     * Kalam id from the "kalamid" extra, or 0 when the extra is absent; it scopes both the word
     * query and the search query, and is forwarded to whichever activity a search opens.
     */
    int kalamId;
    private LinearLayout mLinearLayout;
    private RecyclerView searchRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_meaning);
        kalamId = getIntent().getIntExtra("kalamid", 0);
        pDialog = new ProgressDialog(this);
        // Cancelable, so the user can dismiss the dialog with back; dismissing it does not stop
        // the running AsyncTask.
        pDialog.setCancelable(true);
        pDialog.setMessage("Wait a moment ...");
        db = DatabaseHelper.getInstance(this);
        wordsLists = new ArrayList<>();
        sortWords = new ArrayList<>();
        mTextView = findViewById(R.id.tvLetter);
        mNoData = findViewById(R.id.tvNoData);
        mLinearLayout = findViewById(R.id.recycler_layout);
        mRecyclerView = findViewById(R.id.inner_rcy_list);
        mHorizontalRecycler = findViewById(R.id.rcySort);
        // Letters come back in database order, and each becomes an AlphabetItem numbered from 0
        // with nothing selected, so three letters get ids 0, 1 and 2.
        mAlphabetItems = db.getAlphabetsOrder(0);
        int i = 0;
        for (String letter : mAlphabetItems) {
            sortWords.add(new AlphabetItem(i++, letter, false));
        }
        // Clearing the saved letter makes the first onResume fall back to the default letter
        // rather than to one left from an earlier visit.
        Utilities.removePreference(this, Constants.SELECTED_WORD);
        mTextView.setTypeface(TypeFace.get(this, Constants.URDU_FONT));
        LinearLayoutManager managerHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
        mHorizontalRecycler.setLayoutManager(managerHorizontal);
        // Passes the same default letter that onResume falls back to when no letter is saved.
        HorizontalAdapter adapter= new HorizontalAdapter(this, sortWords, "آ");
        mHorizontalRecycler.setAdapter(adapter);
        headerInitialize();
    }


    /**
     * Keeps the wake lock in step with the night-mode setting; the isHeld checks stop a second
     * acquire of a held lock and a release of a lock that is not held.
     */
    private void checkNightMode() {
        wl = Utilities.getWakeLock(WordsMeaningActivity.this);
        if (Utilities.isNightMode(WordsMeaningActivity.this)) {
            if (!wl.isHeld())
                wl.acquire();
        } else {
            if (wl.isHeld())
                wl.release();
        }
    }

    private void setMainBackground(Context context) {

        View mainView = findViewById(R.id.layout_back);
        mainView.setBackgroundResource(R.drawable.layout_rounded_corners);
        // The cast works only because layout_rounded_corners, set on the line above, inflates to a
        // GradientDrawable; another drawable type would throw ClassCastException here.
        GradientDrawable mainBackground = (GradientDrawable) mainView.getBackground();
        int backgroundColor = Utilities.getBackgroundColor(context);
        // A stored background color of 0 is drawn as white; any other value is turned into a hex
        // string and parsed back into a color.
        if (backgroundColor == 0) {
            mainBackground.setColor(Color.WHITE);
        } else {
            mainBackground.setColor(Color.parseColor(Utilities.getHexColor(backgroundColor)));
        }
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return to this screen, so the background color
        // and the word list are refreshed each time.
        super.onResume();
        setMainBackground(WordsMeaningActivity.this);
        String selectedWord = Utilities.getPreference(this, Constants.SELECTED_WORD, "آ");
        fieldPopulate(selectedWord);

    }

    /**
     * Each call builds its own task, which queries off the main thread and then, on the main
     * thread, sets the letter header and a new layout manager and adapter, replacing whatever list
     * was shown before.
     */
    private void fieldPopulate(String word) {
        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, WordsList> asyncTask = new AsyncTask<String, Void, WordsList>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showDialog();
            }

            @Override
            protected WordsList doInBackground(String... word) {
                // mDataArray is replaced on every load, off the main thread. Click positions in the
                // list below index into the adapter's own list instead.
                mDataArray = db.getWordsMeaningData(word[0], kalamId);
                // Stays null when the letter has no words; onPostExecute reads a null result as
                // the signal to close the activity.
                WordsList wordsList = null;
                if (mDataArray.size() > 0) {
                    // For example, 12 rows for a letter give a WordsList with count 12, that
                    // letter, and those 12 rows as its headings.
                    wordsList = new WordsList(mDataArray.size(), word[0], mDataArray);
                }
                return wordsList;
            }

            @Override
            protected void onPostExecute(final WordsList words) {
                super.onPostExecute(words);
                if (words != null) {
                    mTextView.setText(words.getFirstLetter());
                    manager = new LinearLayoutManager(WordsMeaningActivity.this);
                    mRecyclerView.setLayoutManager(manager);
                    List<WordsMeaning> headings = words.getHeadings();
                    AdapterClickListner adapterClickListner = new AdapterClickListner() {
                        @Override
                        public void onItemClick(int position) {
                            // Position is looked up in headings, the list this adapter was built
                            // from, which a later load does not replace.
                            WordsMeaning model = headings.get(position);
                            String searchText = model.getWords();
                            searchText(searchText);
                        }
                    };

                    WordsAdapter adapter = new WordsAdapter(headings, WordsMeaningActivity.this, adapterClickListner);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    // With no words for the letter, this screen closes instead of showing an empty
                    // list.
                    finish();
                }
                // Reached in both branches, so the dialog opened in onPreExecute is always
                // dismissed once the load ends.
                hideDialog();

            }
        };
        asyncTask.execute(word);
    }

    /**
     * Hides and disables the menu and search buttons in the shared header and wires the back
     * button to onBackPressed.
     */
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

    /**
     * The isShowing guards let a load and a search share one dialog without showing it twice or
     * dismissing it when it is not shown.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog so that it does not outlive the activity's window when a
        // task is still running at destroy time.
        hideDialog();
    }

    @Override
    public void onWordSelected(String word) {
        mNoData.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.VISIBLE);
        fieldPopulate(word);
    }

    @Override
    public void onItemClick(int i) {
    }

    /**
     * Searches for the tapped word in the background, and the number of matches decides the next
     * screen: more than one, exactly one, or none.
     */
    private void searchText(final String s) {
        AsyncTask<String, Void, List<Search>> asyncTask = new AsyncTask<String, Void, List<Search>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showDialog();
            }

            @Override
            protected void onPostExecute(List<Search> wordsSearches) {
                super.onPostExecute(wordsSearches);
                // More than one match opens FindWordsActivity with the stripped word, so that
                // activity can list all the matches.
                if (wordsSearches.size() > 1) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    Intent intent = new Intent(WordsMeaningActivity.this, FindWordsActivity.class);
                    intent.putExtra("kalamId", kalamId);
                    intent.putExtra("search_result", s.replaceAll("(\u0651)?(\u064e)?(\u064b)?(\u064f)?(\u064c)?(\u0650)?(\u064d)?(\u0652)?", ""));
                    // REORDER_TO_FRONT brings an existing instance of the target activity forward
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    hideDialog();
                } else if (wordsSearches.size() > 0) {
                    mLinearLayout.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                    Intent intent = new Intent(WordsMeaningActivity.this, TextActivity.class);
                    intent.putExtra("kalamId", kalamId);
                    intent.putExtra(Constants.HEADING_ID, wordsSearches.get(0).getHeadingId());
                    intent.putExtra(Constants.SHOW_ORDER, wordsSearches.get(0).getOrderNo());
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    hideDialog();
                }else {
                    mNoData.setText(getString(R.string.no_data_found));
                    mNoData.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    hideDialog();
                }

            }

            @Override
            protected List<Search> doInBackground(String... search) {
                // The search runs on the stripped form of the word, the same form that is passed
                // to FindWordsActivity.
                return db.getSearchText(search[0].replaceAll("(\u0651)?(\u064e)?(\u064b)?(\u064f)?(\u064c)?(\u0650)?(\u064d)?(\u0652)?", ""), kalamId);
            }
        };
        asyncTask.execute(s);
    }

    /**
     * NFKD splits each character into a base character plus its combining marks, and \p{M} then
     * drops the marks; for example "é" becomes "e".
     */
    private String normalize(String input) {
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFKD);
        return normalized.replaceAll("\\p{M}", "");
    }

}
