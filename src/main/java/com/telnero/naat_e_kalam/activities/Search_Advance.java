/*
 * Runs an advanced search in which the user ticks books in a checkbox list, picks title or text
 * matching with a radio group, and types a keyword. The search runs on an AsyncTask against
 * DatabaseHelper and is limited to the ids of the checked books. Matches are shown in a
 * RecyclerView, grouped under one heading row per book name. The checkbox list and the result list
 * swap visibility: a search hides the checklist and the staged back handling brings it back. The
 * fields ids, kalamId and searchType are shared between the checkbox callback, the radio callback
 * and the background query.
 */
package com.telnero.naat_e_kalam.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.adapters.KalamAdapter;
import com.telnero.naat_e_kalam.adapters.Seach_CheckBox_Adapter;
import com.telnero.naat_e_kalam.adapters.SearchHeadingAdapter;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.DatabaseHelper;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.SearchType;
import com.telnero.naat_e_kalam.interfaces.SearchCheckInterface;
import com.telnero.naat_e_kalam.models.Book_Model;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import net.telnero.keyboard.CustomKeyboardView;

public class Search_Advance extends AppCompatActivity {
    private DatabaseHelper db;
    private List<Search> searches;
    private List<Search> headingSearches;
    private List<Search> finalList;
    private ProgressDialog pDialog;

    private TextView noDataFound;

    private DrawerLayout drawerLayout;
    private ListView lstMenu;
    private ListView lvSuggestion;
    private Dialog lang_dialog;

    private CustomKeyboardView mKeyboardView;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private RecyclerView searchRecycler;
    private ArrayAdapter<String> adapter;
    private KalamAdapter kalamAdapter;

    private int searchType;
    EditText searchText;
    private FavoriteDBHelper dbHelper;
    private List<String> suggestionlist;
    private String textSearch = null;
    private RecyclerView books_checkbox_list;
    Seach_CheckBox_Adapter checkAdapter;
    List<Book_Model> kalamlist;
    List<String> ids;
    ImageView bookimg;
    int kalamId;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advance_search);

        // Entry 0 of the complete model starts checked and supplies kalamId, while ids is filled
        // with the id of every other entry, so a search run before any tap covers all books from
        // index 1 onward.
        ids=new ArrayList<>();
        kalamlist=Book_Model.getInstance().getCompleteModel();
         kalamId=kalamlist.get(0).getId();
        kalamlist.get(0).setCheck(true);
        for(int j=1;j<kalamlist.size();j++) {
                ids.add(String.valueOf(kalamlist.get(j).getId()));
        }

        headerInitialize();
        db = DatabaseHelper.getInstance(Search_Advance.this);
        dbHelper = FavoriteDBHelper.getInstance(Search_Advance.this);
        bookimg = findViewById(R.id.bookimg);
        Glide.with(getApplicationContext())
                .load(R.drawable.headersearch)
                .into(bookimg);
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please wait ...");
        finalList = new ArrayList<>();

        noDataFound = findViewById(R.id.tvNoData);
        radioGroup = findViewById(R.id.radioGroup);

        searchRecycler = findViewById(R.id.search_recycler_view);
        searchRecycler.setLayoutManager(new LinearLayoutManager(Search_Advance.this));
        searchRecycler.setVisibility(View.GONE);

        books_checkbox_list = findViewById(R.id.books_checkbox_list);
        books_checkbox_list.setLayoutManager(new LinearLayoutManager(Search_Advance.this));

        searchText = findViewById(R.id.search_box);
        searchText.setTypeface(TypeFace.get(Search_Advance.this, Constants.URDU_FONT));

        suggestionlist = dbHelper.getSuggestionHistory();




        // The callback keeps ids, a list of book ids as strings, in step with the ticks, and sets
        // kalamId to the last checked book for the result adapter.
        checkAdapter=new Seach_CheckBox_Adapter(this, kalamlist, new SearchCheckInterface() {
            @Override
            public void onCheckChanged(int position, boolean click) {
                if(click)
                { if(position==0) {
                    ids.clear();
                    for(int j=1;j<kalamlist.size();j++) {
                        ids.add(String.valueOf(kalamlist.get(j).getId()));
                        kalamId=kalamlist.get(0).getId();
                    }
                }
                    else {
                        // When ids still holds every other book (size + 1 equals the list size),
                        // it is cleared first so that ticking one book narrows the search to that
                        // book alone. Example with 5 entries: ids holds 4, is cleared, and then
                        // gets 1 id; ticking a second book gives 1 + 1 ≠ 5, so that id is appended
                        // and ids holds 2.
                        if((ids.size()+1)==kalamlist.size())
                            ids.clear();
                    ids.add(String.valueOf(kalamlist.get(position).getId()));
                    kalamId=kalamlist.get(position).getId();
                    }
                }
                else
                {
                    // Unchecking entry 0 empties ids, which the search button then rejects until a
                    // book is ticked again.
                    if(position==0)
                        ids.clear();
                    else {
                        // Unchecking any other book removes the entries whose string equals that
                        // book's id.
                        for (int j = 0; j < ids.size(); j++) {
                            if (ids.get(j).equals(String.valueOf(kalamlist.get(position).getId())))
                                ids.remove(j);
                        }
                    }

                }
            }
        });

        books_checkbox_list.setAdapter(checkAdapter);
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String search = searchText.getText().toString();
                if (!search.isEmpty()) {
                    {
                        // An empty ids list means no book is selected, so no query runs and a
                        // toast asks for a book instead.
                        if(ids.size()!=0) {
                            search = search.replaceAll("(\u0651)?(\u064e)?(\u064b)?(\u064f)?(\u064c)?(\u0650)?(\u064d)?(\u0652)?", "");//strip Arabic diacritics
                            searchText(search);
                        }
                        else
                            Toast.makeText(getApplicationContext(),"select any book",Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has to be made focusable again here because onResume turns focusability
                // off.
                searchText.setFocusableInTouchMode(true);
                searchText.setFocusable(true);
                searchText.requestFocus();
                showSoftKeyboard(view);
            }
        });


        //focus the search box and bring up the keyboard
        findViewById(R.id.search_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchText.setFocusableInTouchMode(true);
                searchText.setFocusable(true);
                searchText.requestFocus();
                // The system soft keyboard is forced open only when the stored keyboard type is
                // something other than 1.
                if(Utilities.getKeyboardType(getApplicationContext()) != 1) {
                    InputMethodManager m = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });


        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard action searches as the Search button does, with its checks and
                // diacritic stripping.
                if (i == EditorInfo.IME_ACTION_DONE
                        || i == EditorInfo.IME_ACTION_GO
                        || i == EditorInfo.IME_ACTION_SEARCH) {
                    // Delegating to the button keeps one search path, so the empty-text and
                    // empty-ids checks also apply to keyboard actions.
                    findViewById(R.id.search_btn).performClick();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // Right-to-left direction with right gravity suits Urdu input; onResume applies both
        // again.
        searchText.setTextDirection(View.TEXT_DIRECTION_RTL);
        searchText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    public void hideSoftKeyboard(EditText view) {
        // A null view is ignored, so callers can pass the field before it is bound.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showSoftKeyboard(View v) {
        InputMethodManager inputMethodManager=(InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        v.requestFocus();
        inputMethodManager.showSoftInput(v, 0);
    }



    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if (charSequence != null && blockCharacterSet.contains("" + charSequence)) {
                return "";
            }
            return null;
        }
    };
    private String blockCharacterSet = "~#^|$%&*!{}()[];:'?+-!@^<>";


    private String normalize(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFKD)
                .replaceAll("\\p{M}", "");
    }

    /**
     * Runs on the AsyncTask worker thread. It records the keyword as a suggestion and fills
     * searches and headingSearches, which onPostExecute reads back on the UI thread.
     */
    private List<Search> searchKeyword(String keyword) {

        dbHelper.addSuggestion(keyword);
        textSearch = keyword;
        // searchType keeps its int default until getRadioView runs, so the first search uses
        // whichever SearchType has that value.
        if (searchType == SearchType.TITLE.getValue()) {
            searches = db.getAdvanceSearchTitle(keyword, ids);
            headingSearches=db.getHeadingAdvanceSearchTitle(keyword,ids);
        } else {
            searches = db.getAdvanceSearchText(keyword, ids);
            headingSearches=db.getHeadingAdvanceSearchText(keyword,ids);
        }

        // Only the main result list is returned; headingSearches reaches onPostExecute through the
        // field written above.
        return searches;
    }


    /**
     * Each call builds and runs a new AsyncTask. onPreExecute and onPostExecute run on the UI
     * thread and doInBackground runs on the worker.
     */
    private void searchText(final String keyword) {

        AsyncTask<String, Void, List<Search>> task = new AsyncTask<String, Void, List<Search>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showDialog();
                // The results area is swapped in before the query finishes, so the progress dialog
                // covers it while loading.
                books_checkbox_list.setVisibility(View.GONE);
                searchRecycler.setVisibility(View.VISIBLE);
                if(Utilities.getKeyboardType(getApplicationContext()) != 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
                }
            }

            @Override
            protected void onPostExecute(List<Search> list) {
                super.onPostExecute(list);


                // An empty result shows the no-data text instead. Otherwise finalList is rebuilt
                // from scratch.
                if (list.size() > 0) {
                    finalList.clear();

                    // each heading row is followed by the results belonging to it
                    for (int i = 0; i < headingSearches.size(); i++) {
                        // Each heading row is a fresh Search with only the kalam name set.
                        // Example: headings [A, B] and results [a1(A), b1(B), a2(A)] give [A, a1,
                        // a2, B, b1]. A result whose name matches no heading is left out.
                        Search headerRow = new Search();
                        headerRow.setKalamName(headingSearches.get(i).getKalamName());
                        finalList.add(headerRow);

                        for (int j = 0; j < list.size(); j++) {
                            if (headingSearches.get(i).getKalamName().equals(list.get(j).getKalamName())) {
                                finalList.add(list.get(j));
                            }
                        }
                    }

                    // The adapter gets the searched keyword and the current kalamId along with the
                    // grouped list.
                    searchRecycler.setAdapter(new SearchHeadingAdapter(finalList, textSearch, Search_Advance.this,kalamId));
                    searchRecycler.setVisibility(View.VISIBLE);
                    noDataFound.setVisibility(View.GONE);
                    hideDialog();
                } else {
                    searchRecycler.setVisibility(View.GONE);
                    noDataFound.setVisibility(View.VISIBLE);
                    noDataFound.setText(getString(R.string.no_data_found));
                    hideDialog();
                }
                // Calling hideDialog a second time is harmless because it only dismisses a dialog
                // that is showing.
                hideDialog();
               hideSoftKeyboard(searchText);
            }

            @Override
            protected List<Search> doInBackground(String... search) {
                return searchKeyword(search[0]);
            }
        };
        task.execute(keyword);

    }


    /**
     * Hides the header's search and menu buttons and shows a back button. The back button routes
     * through onBackPressed, so it gets the same staged handling as the system back key.
     */
    private void headerInitialize() {


        findViewById(R.id.search).setVisibility(View.GONE);
        findViewById(R.id.search).setClickable(false);
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else
                    drawerLayout.openDrawer(GravityCompat.END);
            }
        });

        findViewById(R.id.backActivity).setVisibility(View.VISIBLE);
        findViewById(R.id.backActivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void setMainBackground(Context context) {
        View mainView = findViewById(R.id.layout_back);
        mainView.setBackgroundResource(R.drawable.layout_rounded_corners);
        // The cast relies on the rounded-corner drawable being a GradientDrawable, so that its
        // fill colour can be changed at runtime.
        GradientDrawable mainBackground = (GradientDrawable) mainView.getBackground();
        int backgroundColor = Utilities.getBackgroundColor(context);
        // A stored colour of 0 falls back to white. Any other value is converted to a hex string
        // by Utilities and then parsed back into a colour.
        if (backgroundColor == 0)
            mainBackground.setColor(Color.WHITE);
        else
            mainBackground.setColor(Color.parseColor(Utilities.getHexColor(backgroundColor)));
    }

    public void getRadioView(View view){
        int radioId=radioGroup.getCheckedRadioButtonId();
        radioButton=findViewById(radioId);
        // The checked button is matched by its visible label: exactly "Title" selects title
        // search, and any other label selects text search.
        if (radioButton.getText().toString().equals("Title")){
            searchType= SearchType.TITLE.getValue();
        }else {
            searchType= SearchType.TEXT.getValue();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The looked-up item is not kept or changed, so inflating main_menu is the only effect.
        menu.findItem(R.id.action_search);

        return true;
    }


    private void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Making the box unfocusable on every resume stops it from taking focus and raising a
        // keyboard until it is tapped.
        searchText.setFocusable(false);
        setMainBackground(this);
        searchText.setTextDirection(View.TEXT_DIRECTION_RTL);
        searchText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }


    @Override
    public void onBackPressed() {
        // Back is handled in stages: an open keyboard is only hidden; a visible result list
        // returns to the checklist; a visible no-data message returns to the checklist; only
        // otherwise does the activity close.
        Rect r = new Rect();
        findViewById(R.id.parent).getWindowVisibleDisplayFrame(r);
       // root height minus the bottom of the visible area approximates the keyboard height
       int keypadHeight =findViewById(R.id.parent).getRootView().getHeight()-r.bottom;
      // Example: a root height of 2000 with a visible bottom of 1200 gives 800, which is more than
      // 300 (15% of 2000), so this press only hides the keyboard.
      if (keypadHeight > findViewById(R.id.parent).getRootView().getHeight()*0.15 ) { // keyboard considered open above 15% of the screen
            hideSoftKeyboard(searchText);
        }
        else if (searchRecycler.getVisibility() == View.VISIBLE) {
            hideSoftKeyboard(searchText);
            searchRecycler.setVisibility(View.GONE);
            books_checkbox_list.setVisibility(View.VISIBLE);
        } else if (noDataFound.getVisibility() == View.VISIBLE) {
            noDataFound.setVisibility(View.GONE);
            books_checkbox_list.setVisibility(View.VISIBLE);

        } else {
            hideSoftKeyboard(searchText);
            super.onBackPressed();
        }
    }

    private void showDialog() {
        // Guarded by isShowing so that repeated calls do not show the dialog twice.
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
        // Dismissing a dialog that is still showing on destroy keeps it from outliving its
        // activity's window.
        hideDialog();
    }


}
