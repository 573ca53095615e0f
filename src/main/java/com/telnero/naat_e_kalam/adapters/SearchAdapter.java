/*
 * Lists search results as text rows in the Urdu font with the user's size offset and color,
 * marking each literal occurrence of the search word in red. Tapping a row opens TextActivity for
 * that result's kalam and heading. The search type of the first item decides whether the opened
 * text is pointed at a verse and given the word to highlight.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.enums.SearchType;
import com.telnero.naat_e_kalam.models.Search;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Null is allowed and shows an empty list.
     */
    private List<Search> mDataArray;
    private ArrayList<Integer> mSectionPositions;
    private Context mContext;
    private String wordSearch;
    int kalamId=0;
    public SearchAdapter(List<Search> words,String wordSearch,Context context) {
        mDataArray = words;
       this.wordSearch=wordSearch;
        mContext = context;
    }


    public SearchAdapter(List<Search> words,String wordSearch,Context context,int kalamId) {
        mDataArray = words;
        this.wordSearch=wordSearch;
        mContext = context;
        this.kalamId=kalamId;
    }


    @Override
    public int getItemCount() {


        if (mDataArray == null)
            return 0;
        else
            return mDataArray.size();
    }

    // This will set the each item layout
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kalam_recycler_view, parent, false);

        return new SearchAdapter.ViewHolder(v);
    }

    // This will set the values for each item
    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder,
                                 final int position) {

        if(wordSearch!=null){
            String searchText= mDataArray.get(position).getSearchText();
            // Pattern.quote makes the search word match literally, and Matcher.quoteReplacement
            // keeps any $ or backslash in it from being read as a group reference. For example,
            // 'a.b' in 'xa.by' becomes 'x<font color='red'>a.b</font>y', which Html.fromHtml
            // renders in red. Matching is exact, so a word typed without diacritics will not match
            // text that has them.
            String highlighted = searchText.replaceAll(Pattern.quote(wordSearch), Matcher.quoteReplacement("<font color='red'>" + wordSearch + "</font>"));
            holder.mTextView.setText(Html.fromHtml(highlighted));

        }
        else  {

            // Without a search word the text is set as is, with no HTML parsing.
            holder.mTextView.setText(mDataArray.get(position).getSearchText());
        }

        holder.mTextView.setTypeface(TypeFace.get(mContext,Constants.URDU_FONT));
        // The stored font size is an offset added to a base of 22 sp.
        holder.mTextView.setTextSize(22+Utilities.getFontSize(mContext));
        holder.mTextView.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));

        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The type of the first result decides the branch for every row, so the whole list
                // is treated as results of one search type.
                if(mDataArray.get(0).getSearchType()==SearchType.TITLE.getValue()) {
                    Intent intent = new Intent(mContext,
                            TextActivity.class);

                    intent.putExtra("kalamId", mDataArray.get(position).getKalam_id());
                    intent.putExtra(Constants.HEADING_ID, mDataArray.get(position).getHeadingId());
                    // Title hits pass show order 0 and no HIGHTLIGHT_TEXT extra.
                    intent.putExtra(Constants.SHOW_ORDER, 0);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings a TextActivity already in the task to
                    // the front instead of stacking a new one; that instance then receives these
                    // extras through onNewIntent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext,
                            TextActivity.class);

                    intent.putExtra("kalamId", mDataArray.get(position).getKalam_id());
                    intent.putExtra(Constants.HEADING_ID, mDataArray.get(position).getHeadingId());
                    // Other hits pass the verse's order number and the search word so the reader
                    // can locate and color the matching text.
                    intent.putExtra(Constants.SHOW_ORDER, mDataArray.get(position).getOrderNo());
                    intent.putExtra(Constants.HIGHTLIGHT_TEXT, wordSearch);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(intent);
                }
            }
        });



    }


    // Marks every occurrence of word, matching against the text with diacritics removed
    private Spannable highlight(int color, Spannable original, String word) {


        String withoutDiacritics = Normalizer.normalize(original, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        int indexOfSpan = withoutDiacritics.indexOf(word);

        if(indexOfSpan<0)
            return original;

        Spannable spannable = new SpannableString(original);


        while (indexOfSpan >= 0) {
            int spanStart = Math.min(indexOfSpan, original.length());
            int spanEnd = Math.min(indexOfSpan + word.length(), original.length());

            BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(color);
            spannable.setSpan(backgroundSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);




            indexOfSpan = withoutDiacritics.indexOf(word, spanEnd);
        }



        return spannable;
    }





    // Initialize the views
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.tv_alphabet);

        }

    }


}
