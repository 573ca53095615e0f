/*
 * Shows media cards with a title and a thumbnail loaded by Glide, and reports taps by adapter
 * position to the AdapterClickListner given at construction. The listener decides what a tap does,
 * so the adapter holds no selection or playback state.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.utils.TypeFace;

import java.util.List;

public class NamgmatAdapter extends RecyclerView.Adapter<NamgmatAdapter.SingleItemRowHolder> {


    private List<Media> mediaList;
    private Context mContext;
    /**
     * Called with the tapped position; it must be non-null because the card click uses it without
     * a check.
     */
    private AdapterClickListner clickListner;

    public NamgmatAdapter(Context context, AdapterClickListner clickListner, List<Media> itemsList) {
        this.mediaList = itemsList;
        this.mContext = context;
        this.clickListner = clickListner;
    }

    @Override
    public NamgmatAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with no parent, so the layout params written on the item root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_nagmat_card, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(NamgmatAdapter.SingleItemRowHolder holder, final int position) {
        // Prefers the media name and falls back to its title when the name is null.
        if (mediaList.get(position).getName() != null) {
            holder.itemTitle.setText(mediaList.get(position).getName());
        } else {
            holder.itemTitle.setText(mediaList.get(position).getTitle());
        }

        // Glide loads the thumbnail asynchronously into the image view, so the image may appear
        // after the row is shown.
        Glide.with(mContext).load(mediaList.get(position).getThumbnail()).into(holder.itemImage);
        holder.itemTitle.setTypeface(TypeFace.getEnglishRegular(mContext));


        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the position is passed, so the listener must resolve it against the same
                // list this adapter shows.
                clickListner.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;

        protected ImageView itemImage;
        protected LinearLayout parent;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);

            this.itemImage = view.findViewById(R.id.itemImage);

            // Taps are handled on this card layout in onBindViewHolder, where the row position is
            // known.
            parent = view.findViewById(R.id.cardLayout);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }

    }
}
