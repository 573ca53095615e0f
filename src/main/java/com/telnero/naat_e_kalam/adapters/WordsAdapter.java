/*
 * Renders WordsMeaning entries as a list of words, styled from the user's stored settings. The
 * font is the Urdu font, the text size is the stored font size plus 22, and the colour is the
 * stored font colour converted to a hex string. A tap on the word text passes the row position to
 * an optional AdapterClickListner. That listener is null when the list is nested inside
 * WordListAdapter.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.WordsMeaning;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class WordsAdapter extends RecyclerView.Adapter<WordsAdapter.ViewHolder> {
    private Context mContext;
    private List<WordsMeaning> mDataArray;
    /**
     * Caches the word and count text views of item_kalam_recycler_view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView,mTextCount;
        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_alphabet);
            mTextCount = itemView.findViewById(R.id.tvCount);
        }
    }
    private AdapterClickListner adapterClickListner;
    public WordsAdapter(List<WordsMeaning> dataset, Context context,AdapterClickListner adapterClickListner) {
        mDataArray = dataset;
        mContext = context;
        this.adapterClickListner=adapterClickListner;
    }
    @Override
    public int getItemCount() {
        // A null dataset is shown as an empty list.
        if (mDataArray==null){
            return 0;}
        return mDataArray.size();
    }

    private ArrayList<Integer> mSectionPositions ;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kalam_recycler_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        holder.mTextView.setText("      "+mDataArray.get(position).getWords()+"      ");
        holder.mTextView.setTypeface(TypeFace.get(mContext,Constants.URDU_FONT));
        // setTextSize with a single float uses sp units, so a stored size of 4 displays at 26 sp.
        holder.mTextView.setTextSize(Utilities.getFontSize(mContext) + 22);
        // Color.parseColor throws IllegalArgumentException if the string from getHexColor is not a
        // colour it can parse.
        holder.mTextView.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.mTextCount.setTypeface(TypeFace.getEnglishBold(mContext));

        // Only the word text view is clickable, not the whole row, and the position used is the
        // one captured at bind time.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be absent when used as a nested list
                if (adapterClickListner != null) {
                    adapterClickListner.onItemClick(position);
                }
            }
        });
    }

}
