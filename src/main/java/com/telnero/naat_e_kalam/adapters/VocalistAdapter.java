/*
 * Binds a list of Media items to cards. Each card shows the item's name, or its title when the
 * name is null, and an image. Video items show their thumbnail and all other items show a fixed
 * audio drawable. getItemViewType sorts items into the AUDIO and VIDEO codes, but
 * onCreateViewHolder ignores the code and inflates the same card layout for both. Tapping a card
 * passes its position to the AdapterClickListner given to the constructor.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Media;
import com.telnero.naat_e_kalam.utils.TypeFace;

import java.util.List;

public class VocalistAdapter extends RecyclerView.Adapter<VocalistAdapter.SingleItemRowHolder> {

    /**
     * View type codes returned by getItemViewType; they do not change which layout is inflated.
     */
    public final static int AUDIO = 1;
    public final static int VIDEO = 2;
    private List<Media> mediaList;
    private Context mContext;
    private AdapterClickListner clickListner;

    public VocalistAdapter(Context context, AdapterClickListner adapterClickListner, List<Media> itemsList) {
        this.mediaList = itemsList;
        this.mContext = context;
        clickListner = adapterClickListner;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
        // Only a null name falls back to the title, so an empty name is still shown as an empty
        // title.
        if (mediaList.get(position).getName() != null) {
            holder.itemTitle.setText(mediaList.get(position).getName());
        } else {
            holder.itemTitle.setText(mediaList.get(position).getTitle());
        }
        holder.itemTitle.setTypeface(TypeFace.getEnglishRegular(mContext));

        // Only the VIDEO type value loads the item's thumbnail; AUDIO and any other value get the
        // bundled audio drawable.
        if (mediaList.get(position).getType() == MediaType.VIDEO.getValue()) {
            Glide.with(mContext).load(mediaList.get(position).getThumbnail()).into(holder.itemImage);
        } else {
            Glide.with(mContext).load(R.drawable.audio_vocal_tab).into(holder.itemImage);
        }

        // The click is taken on parent_container and reports the position captured when this row
        // was bound.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListner.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as an empty list.
        return (null != mediaList ? mediaList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {

        Media media = mediaList.get(position);
        // Any type other than AUDIO, including an unknown value, is reported as VIDEO.
        if (media.getType() == MediaType.AUDIO.getValue()) {
            return AUDIO;
        } else {
            return VIDEO;
        }
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout parent;
        protected TextView itemTitle;
        protected ImageView itemImage;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.itemImage = view.findViewById(R.id.itemImage);
            this.parent = view.findViewById(R.id.parent_container);

            // The root view gets an empty listener, so taps on it outside parent_container do
            // nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

    }

}
