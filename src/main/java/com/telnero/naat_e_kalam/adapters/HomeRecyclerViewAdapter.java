/*
 * Adapts a list of Category objects to rows inflated from item_home, binding each title and
 * drawable id by position. Each ViewHolder registers itself as its row's click handler and
 * forwards taps to the one ItemClickListener held by the adapter. Until setClickListener is
 * called, taps do nothing.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.models.Category;

import java.util.List;

/**
 * Shows the home grid of categories, each with its image and title. A tap reports the row's
 * adapter position to the click listener.
 */
public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<HomeRecyclerViewAdapter.ViewHolder> {

    private List<Category> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;

    /**
     * Keeps the caller's list itself, so later changes to it show only after a notify call.
     */
    public HomeRecyclerViewAdapter(Context context, List<Category> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTitle.setText(mData.get(position).getTitle());
        // getImage holds a drawable resource id; a Category made without one (0) shows no image.
        holder.mImage.setImageResource(mData.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mImage;
        TextView mTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.category_image);
            mTitle = itemView.findViewById(R.id.category_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it follows moves. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value is
            // passed on as is.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
