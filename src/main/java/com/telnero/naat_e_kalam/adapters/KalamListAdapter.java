/*
 * Shows headings grouped by letter. Each outer row displays the group's letter and hosts a nested
 * RecyclerView driven by a KalamAdapter over that group's headings. The order value picks which of
 * two letter views is visible. It is passed down with kalamId so the inner rows align and open
 * text in step with it.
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
import com.telnero.naat_e_kalam.models.KalamList;
import com.telnero.naat_e_kalam.utils.TypeFace;

import java.util.List;

public class KalamListAdapter extends RecyclerView.Adapter<KalamListAdapter.ViewHolder> {

    private List<KalamList> kalamLists;
    private Context mContext;
    /**
     * 0 shows the letter in the first-letter view and any other value in the last-letter view; it
     * is also forwarded to KalamAdapter as its sequence.
     */
    private int order;
    int kalamId;

    public KalamListAdapter(List<KalamList> kalamLists, Context context, int order, int kalamId) {
        this.kalamLists = kalamLists;
        this.mContext = context;
        this.order = order;
        this.kalamId = kalamId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kalam_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A fresh layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous group's headings.
        holder.mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecycler.setAdapter(new KalamAdapter(kalamLists.get(position).getHeadings(), mContext, order, kalamId));
        // Only one letter view is visible; both receive the same letter below, so switching order
        // needs no extra data.
        if (order == 0) {
            holder.mTextLetterFirst.setVisibility(View.VISIBLE);
            holder.mTextLetterLast.setVisibility(View.GONE);
        } else {
            holder.mTextLetterLast.setVisibility(View.VISIBLE);
            holder.mTextLetterFirst.setVisibility(View.GONE);
        }
        holder.mTextLetterFirst.setText(kalamLists.get(position).getFirstLetter());

        holder.mTextLetterFirst.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));

        // Also uses getFirstLetter: the last-letter view differs from the first only in placement,
        // not in content.
        holder.mTextLetterLast.setText(kalamLists.get(position).getFirstLetter());
        holder.mTextLetterLast.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
    }

    @Override
    public int getItemCount() {
        // kalamLists must not be null.
        return kalamLists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecycler;
        TextView mTextLetterFirst, mTextLetterLast;

        ViewHolder(View itemView) {
            super(itemView);
            mTextLetterFirst = itemView.findViewById(R.id.tvLetterFirst);
            mTextLetterLast = itemView.findViewById(R.id.tvLetterLast);
            mRecycler = itemView.findViewById(R.id.inner_rcy_list);
        }
    }
}
