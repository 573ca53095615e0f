/*
 * Lists programs as numbered rows with a thumbnail, a native-language name, a duration and a file
 * size, loading thumbnails with Glide. A tap shows the program's native name in a long toast and
 * then, if a listener was supplied, reports the row position to it. Names use the Urdu font, while
 * the number, duration and size use the English regular face.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.AppListMediaResponse;
import com.telnero.naat_e_kalam.utils.TypeFace;

import java.util.List;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.SingleItemRowHolder> {

    private List<AppListMediaResponse> itemsList;
    private Context mContext;

    /**
     * Optional: when it is null, taps still show the toast but do nothing else.
     */
    private AdapterClickListner clickListner;


    public ProgramListAdapter(Context context, AdapterClickListner clickListner, List<AppListMediaResponse> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.clickListner = clickListner;
    }

    @Override
    @NonNull
    public ProgramListAdapter.SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated with no parent, so the layout params written on the item root are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.program_list_item, null);
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ProgramListAdapter.SingleItemRowHolder holder, final int position) {
        Glide.with(mContext).load(itemsList.get(position).getThumbnailUrl()).into(holder.itemImage);
        holder.itemName.setText(itemsList.get(position).getNameInNative());
        holder.itemName.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));


        // Duration and size are shown exactly as the response strings hold them, with no
        // formatting here.
        holder.itemDuration.setText(itemsList.get(position).getDuration());
        holder.itemDuration.setTypeface(TypeFace.getEnglishRegular(mContext));

        holder.itemSize.setText(itemsList.get(position).getFileSize());
        holder.itemSize.setTypeface(TypeFace.getEnglishRegular(mContext));

        // One-based row number, e.g. position 2 shows "3".
        holder.itemCount.setText(String.valueOf(position + 1));
        holder.itemCount.setTypeface(TypeFace.getEnglishRegular(mContext));

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast comes first, so the name is shown even when no listener is set.
                showToast(itemsList.get(position).getNameInNative());
                if (clickListner != null) {
                    clickListner.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (itemsList != null ? itemsList.size() : 0);
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemCount, itemSize, itemName, itemDuration;

        protected ImageView itemImage;
        protected RelativeLayout parent;

        public SingleItemRowHolder(View view) {
            super(view);

            this.itemCount = view.findViewById(R.id.count);
            this.itemSize = view.findViewById(R.id.size);
            this.itemName = view.findViewById(R.id.name);
            this.itemDuration = view.findViewById(R.id.duration);
            this.itemImage = view.findViewById(R.id.thumbnail);
            // The clickable container whose listener is set on each bind with that row's position.
            parent = view.findViewById(R.id.parent_container);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }

    }

    /**
     * Shows a long toast on mContext; it is used only for the tapped program's native name.
     */
    private void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
