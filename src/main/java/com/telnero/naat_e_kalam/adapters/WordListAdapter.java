/*
 * Shows one row per WordsList group. Each row holds the group's first letter in the Urdu font
 * above a nested vertical list of that group's headings, and a WordsAdapter renders the nested
 * list. The inner adapter is given no click listener, so words inside these rows report no taps.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.models.WordsList;
import com.telnero.naat_e_kalam.utils.TypeFace;

import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WordsList> wordsLists;
    private Context mContext;

    public WordListAdapter(List<WordsList> wordsLists, Context context) {
        this.wordsLists = wordsLists;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kalam_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder userViewHolder = (ViewHolder) holder;
        // A new layout manager and adapter are attached on every bind, so a recycled row shows
        // this position's headings and not those of its previous group.
        userViewHolder.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // WordsAdapter checks its listener for null before calling it, so passing null here is
        // allowed.
        userViewHolder.mRecycler.setAdapter(new WordsAdapter(wordsLists.get(position).getHeadings(), mContext, null));
        userViewHolder.mTextLetter.setText(wordsLists.get(position).getFirstLetter());
        userViewHolder.mTextLetter.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
    }

    @Override
    public int getItemCount() {
        // No null check is made here, so the list passed to the constructor must not be null.
        return wordsLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextLetter;
        RecyclerView mRecycler;

        ViewHolder(View itemView) {
            super(itemView);
            mTextLetter = itemView.findViewById(R.id.tvLetter);
            mRecycler = itemView.findViewById(R.id.inner_rcy_list);
        }
    }
}
