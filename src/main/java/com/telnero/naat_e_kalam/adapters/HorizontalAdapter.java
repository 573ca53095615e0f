/*
 * Renders a horizontal strip of selectable words and keeps one of them selected, storing the
 * choice in the SELECTED_WORD preference rather than in the adapter. Binding highlights the row
 * whose word equals that preference, which defaults to the word given at construction. A tap
 * writes the new word, notifies the hosting context as both AdapterClickListner and WordBridge,
 * and rebinds every row so the old highlight clears.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.interfaces.WordBridge;
import com.telnero.naat_e_kalam.models.AlphabetItem;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.LanguageHolder> {

    private List<AlphabetItem> wordList;
    private Context context;
    /**
     * Fallback selection used when no SELECTED_WORD preference has been saved yet.
     */
    private String word;
    private AdapterClickListner adapterClickListner;
    private boolean fromUser = false;

    public HorizontalAdapter(Context context, List<AlphabetItem> wordList, String word) {
        this.wordList = wordList;
        this.context = context;
        this.word = word;

    }


    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_sort_word,viewGroup,false);
        return new LanguageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder,final int position) {
        holder.txtWord.setText(wordList.get(position).word);
        // Compares against the saved preference, so the highlight survives recreation of the
        // adapter.
        if (Utilities.getPreference(context, Constants.SELECTED_WORD, word).equals(wordList.get(position).word)){

            holder.txtWord.setTextColor(Color.WHITE);
            holder.wordParent.setBackgroundResource(R.drawable.tab_hover);

        }
        else{

            holder.txtWord.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.wordParent.setBackgroundResource(R.drawable.tab);


        }

        holder.wordParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Highlights the tapped row at once; the notifyDataSetChanged below then redraws
                // every row from the updated preference.
                holder.wordParent.setBackgroundResource(R.drawable.tab_hover);
                // The preference is written before the callbacks and the rebind so they see the
                // new choice. The context must implement both AdapterClickListner and WordBridge,
                // or the casts below throw ClassCastException.
                Utilities.setPreference(context, Constants.SELECTED_WORD, wordList.get(position).word);
                ((AdapterClickListner) context).onItemClick(position);
                ((WordBridge) context).onWordSelected(wordList.get(position).word);
                notifyDataSetChanged();

            }
        });


    }



    @Override
    public int getItemCount() {
        // wordList must be non-null, since there is no null check here.
        return wordList.size();
    }

    class LanguageHolder extends RecyclerView.ViewHolder{

        private TextView txtWord;
        private LinearLayout wordParent;
        LanguageHolder(View view) {
            super(view);

            txtWord=view.findViewById(R.id.txtWord);
            wordParent=view.findViewById(R.id.wordParent);
            txtWord.setTypeface(TypeFace.get(context, Constants.URDU_FONT));
        }
    }
}
