/*
 * Lists the headings of one letter group, each showing its text and couplet count and opening
 * TextActivity for that heading on tap. The sequence value decides the alignment and the
 * truncation side of the heading text. Font size and color are read from user preferences on each
 * bind. KalamListAdapter builds one per group and passes its own order and kalamId down.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.models.Heading;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class KalamAdapter extends RecyclerView.Adapter<KalamAdapter.ViewHolder>{
    private List<Heading> mDataArray;
    private Context mContext;
    /**
     * 0 aligns heading text right and truncates at the end; any other value aligns it left and
     * truncates at the start.
     */
    private int sequence;
    /**
     * Shared by every heading in this adapter and sent with each tap alongside the heading's own
     * id.
     */
    int kalamId;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView, mTextCount;

        ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_alphabet);
            mTextCount = itemView.findViewById(R.id.tvCount);
        }
    }


    public KalamAdapter(List<Heading> dataset, Context targetContext, int order, int kalamId) {
        mDataArray = dataset;
        mContext = targetContext;
        sequence = order;
        this.kalamId = kalamId;
    }


    @Override
    public int getItemCount() {
        if (mDataArray == null) return 0;
        return mDataArray.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_kalam_recycler_view, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.mTextView.setText(mDataArray.get(position).getHeadingText());
        if (sequence == 0) {
            holder.mTextView.setGravity(Gravity.RIGHT);
            holder.mTextView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            holder.mTextView.setGravity(Gravity.LEFT);
            holder.mTextView.setEllipsize(TextUtils.TruncateAt.START);
        }
        // TEXT_ALIGNMENT_GRAVITY makes the gravity chosen above decide the alignment.
        holder.mTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        holder.mTextView.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));

        // Adds 22 to the stored font size; setTextSize(float) reads the result as sp, e.g. a
        // stored size of 4 gives 26sp.
        holder.mTextView.setTextSize(Utilities.getFontSize(mContext)+22);
        holder.mTextView.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));

        // Shows how many couplets the heading holds, in the English bold face rather than the Urdu
        // one.
        holder.mTextCount.setText(String.valueOf(mDataArray.get(position).getTotalAshaar()));
        holder.mTextCount.setTypeface(TypeFace.getEnglishBold(mContext));

        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always opens at show order 0 for the tapped heading id, reusing an existing
                // TextActivity via REORDER_TO_FRONT.
                Intent i = new Intent(mContext,
                        TextActivity.class);
                i.putExtra("kalamId",kalamId);
                i.putExtra(Constants.HEADING_ID, mDataArray.get(position).getId());
                i.putExtra(Constants.SHOW_ORDER, 0);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mContext.startActivity(i);
            }
        });

    }
    private ArrayList<Integer> mSectionPositions;


}
