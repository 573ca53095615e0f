/*
 * Lists search results grouped under headings: rows whose kalam id is 0 are heading labels, the
 * others are result texts with each literal occurrence of the search word in red. Every row layout
 * holds both a label view and a text view with a separator, and binding shows one kind and hides
 * the other. Tapping a result text opens TextActivity for that result, pointed at its verse and
 * given the word to highlight unless it is a title hit. The constructors differ only in whether
 * they also record kalamId and the separate heading list.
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

public class SearchHeadingAdapter extends RecyclerView.Adapter<SearchHeadingAdapter.ViewHolder> {

    /**
     * Holds headings and results together in display order; null shows an empty list.
     */
    private List<Search> mDataArray;
    List<Search> heading;
    List<Search> result_kalam;
    private ArrayList<Integer> mSectionPositions;
    private Context mContext;
    private String wordSearch;
    int kalamId=0;
    public SearchHeadingAdapter(List<Search> words, String wordSearch, Context context) {
        mDataArray = words;
       this.wordSearch=wordSearch;
        mContext = context;
        result_kalam=new ArrayList<>();
    }


    public SearchHeadingAdapter(List<Search> words, String wordSearch, Context context, int kalamId) {
        mDataArray = words;
        this.wordSearch=wordSearch;
        mContext = context;
        this.kalamId=kalamId;

        result_kalam=new ArrayList<>();
    }


    public SearchHeadingAdapter(List<Search> heading,List<Search> words, String wordSearch, Context context, int kalamId) {
        mDataArray = words;
        this.wordSearch=wordSearch;
        mContext = context;
        this.heading = heading;
        this.kalamId=kalamId;

        result_kalam=new ArrayList<>();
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
    public SearchHeadingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.heading_item_kalam_recycler_view, parent, false);

        return new SearchHeadingAdapter.ViewHolder(v);
    }

    // This will set the values for each item
    @Override
    public void onBindViewHolder(SearchHeadingAdapter.ViewHolder holder,
                                 final int position) {

        result_kalam.clear();






            // The label color is fixed green on every row, unlike result text, which follows the
            // user's font color.
            holder.mTextView.setTextColor(Color.parseColor("#49A840"));

        // A kalam id of 0 marks a heading row
        if(mDataArray.get(position).getKalam_id()==0){


            // Visibility is set both ways on every bind because a recycled holder may last have
            // shown the other row kind.
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.kalam_text.setVisibility(View.GONE);
            holder.seperator.setVisibility(View.GONE);

           // Heading rows show the kalam name field rather than the search text.
           holder.mTextView.setText(mDataArray.get(position).getKalamName());

        }
        else {

            holder.mTextView.setVisibility(View.GONE);
            holder.kalam_text.setVisibility(View.VISIBLE);
            holder.seperator.setVisibility(View.VISIBLE);

            if(wordSearch!=null){
                String searchText= mDataArray.get(position).getSearchText();
                // Pattern.quote and Matcher.quoteReplacement make the word match and reappear
                // literally, so characters such as a dot or $ in it are not regex syntax.
                // Html.fromHtml then renders the font tag in red.
                String highlighted = searchText.replaceAll(Pattern.quote(wordSearch), Matcher.quoteReplacement("<font color='red'>" + wordSearch + "</font>"));
                holder.kalam_text.setText(Html.fromHtml(highlighted));

            }
            else  {

                holder.kalam_text.setText(mDataArray.get(position).getSearchText());
            }

            // Size and color are set only on result rows; heading rows keep their green color and
            // whatever size the layout gives.
            holder.kalam_text.setTextSize(22+Utilities.getFontSize(mContext));
            holder.kalam_text.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        }




        // Both views get the typeface on every bind, including whichever one is hidden.
        holder.kalam_text.setTypeface(TypeFace.get(mContext,Constants.URDU_FONT));




        holder.mTextView.setTypeface(TypeFace.get(mContext,Constants.URDU_FONT));
        // Only kalam_text gets a click listener, so tapping a heading label starts nothing.
        holder.mTextView.setEnabled(false);
      holder.kalam_text.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              // Unlike SearchAdapter, the branch follows this row's own search type, so title hits
              // and text hits can be mixed in one list.
              if(mDataArray.get(position).getSearchType()==SearchType.TITLE.getValue()) {
                  Intent intent = new Intent(mContext,
                          TextActivity.class);

                  // Title hits pass show order 0 and no HIGHTLIGHT_TEXT extra.
                  intent.putExtra("kalamId", mDataArray.get(position).getKalam_id());
                  intent.putExtra(Constants.HEADING_ID, mDataArray.get(position).getHeadingId());
                  intent.putExtra(Constants.SHOW_ORDER, 0);
                  // REORDER_TO_FRONT reuses a TextActivity already in the task, which then gets
                  // these extras through onNewIntent.
                  intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                  mContext.startActivity(intent);
              }else {
                  Intent intent = new Intent(mContext,
                          TextActivity.class);

                  intent.putExtra("kalamId", mDataArray.get(position).getKalam_id());
                  intent.putExtra(Constants.HEADING_ID, mDataArray.get(position).getHeadingId());
                  // Text hits pass the verse's order number and the search word for the reader to
                  // locate and color.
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

        TextView mTextView,kalam_text;
        TextView seperator;
        ViewHolder(View v) {
            super(v);
            // All three views come from heading_item_kalam_recycler_view; a layout lacking any of
            // these ids gives null here and fails on bind.
            mTextView = v.findViewById(R.id.tv_alphabet);
            kalam_text=v.findViewById(R.id.kalam_text);

            seperator=v.findViewById(R.id.seperator);

        }

    }


}
