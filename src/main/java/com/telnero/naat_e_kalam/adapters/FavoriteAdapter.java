/*
 * Shows saved favorites as numbered rows; tapping a row opens its text in TextActivity, and a
 * delete icon removes it after a confirmation dialog. A favorite with a non-null kalam title is
 * treated as a kalam entry and shows that title, otherwise as a couplet entry that shows its own
 * text. The same test picks the favorite type passed to FavoriteDBHelper on removal. The list is
 * held by reference and changed in place on delete, and setList swaps it wholesale; both paths
 * call notifyDataSetChanged so row numbers are recomputed from positions.
 */
package com.telnero.naat_e_kalam.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.activities.TextActivity;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.FavoriteType;
import com.telnero.naat_e_kalam.models.Favorite;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    /**
     * Backing list, removed from in place when a favorite is deleted; it may be null, which
     * getItemCount reports as empty.
     */
    private List<Favorite> favorites;
    private Activity mContext;
    int kalamId;
    /**
     * Set by the host screen: 1 makes taps open the text at show order 0, and any other value uses
     * the favorite's stored show order.
     */
    int type;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView kalam_category;
        public TextView countFavorite;
        public TextView textFavorite;
        public ImageView deleteFavorite;
        LinearLayout parentPanel;
        public ViewHolder(View v) {
            super(v);
            kalam_category = v.findViewById(R.id.kalam_category);
            parentPanel = v.findViewById(R.id.parentPanel);
            textFavorite = v.findViewById(R.id.textFavorite);
            countFavorite = v.findViewById(R.id.countFavorite);
            deleteFavorite = v.findViewById(R.id.deleteFavorite);
            textFavorite.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
            // Replaces the font set on the line above; onBindViewHolder then sets the Urdu font on
            // each bind, so that setting is the one a bound row shows.
            textFavorite.setTypeface(TypeFace.getEnglishRegular(mContext));

        }
    }
    public FavoriteAdapter(List<Favorite> favorites, Activity mContext, int type) {
        this.favorites = favorites;
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    @NonNull
    public FavoriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_favorite, parent, false);

        return new FavoriteAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FavoriteAdapter.ViewHolder holder, final int position) {



        // Kalam favorites carry a title and show it; couplet favorites have none and show their
        // stored text instead.
        if (favorites.get(position).getKalam_title() != null) {
            holder.textFavorite.setText(favorites.get(position).getKalam_title());
        } else {
            holder.textFavorite.setText(favorites.get(position).getText());
        }
        // The font color is read from the user's preference on each bind and turned into a hex
        // string for Color.parseColor, so rebound rows follow the current setting.
        holder.textFavorite.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.kalam_category.setText(favorites.get(position).getKalam_category());
        holder.parentPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches pass the heading and kalam ids and differ only in show order,
                // which is fixed at 0 when type is 1 and taken from the favorite otherwise.
                if (type == 1) {
                    Intent i = new Intent(mContext,
                            TextActivity.class);
                    i.putExtra(Constants.HEADING_ID, favorites.get(position).getHeadingId());
                    i.putExtra("kalamId", favorites.get(position).getKalamId());
                    i.putExtra(Constants.SHOW_ORDER, 0);
                    // REORDER_TO_FRONT brings an existing TextActivity forward instead of stacking
                    // another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(i);
                } else {
                    Intent i = new Intent(mContext,
                            TextActivity.class);
                    i.putExtra("kalamId", favorites.get(position).getKalamId());
                    i.putExtra(Constants.HEADING_ID, favorites.get(position).getHeadingId());
                    i.putExtra(Constants.SHOW_ORDER, favorites.get(position).getShow_order());
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    mContext.startActivity(i);
                }
            }
        });
        holder.textFavorite.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
        holder.kalam_category.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
        // One-based number from the adapter position, e.g. position 0 shows "1"; after a deletion
        // the full refresh renumbers the remaining rows.
        holder.countFavorite.setText(String.valueOf(position + 1));

        holder.deleteFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mContext);
                // Not cancelable, so the dialog closes only through its OK or Cancel button.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_popup_message);
                TextView heading = dialog.findViewById(R.id.heading);
                heading.setText("Remove");
                TextView text = dialog.findViewById(R.id.text);
                text.setText(mContext.getString(R.string.message_delete_favorite));
                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same title test as in display: a titled favorite is deleted as KALAM and
                        // an untitled one as ASHAAR, by its id. The row is then dropped from the
                        // list and every row is rebound.
                        if (favorites.get(position).getKalam_title() != null) {
                            FavoriteDBHelper.getInstance(mContext).deleteFavorite(FavoriteType.KALAM.getValue(), favorites.get(position).getId());
                            favorites.remove(position);
                            notifyDataSetChanged();
                        } else {
                            FavoriteDBHelper.getInstance(mContext).deleteFavorite(FavoriteType.ASHAAR.getValue(), favorites.get(position).getId());
                            favorites.remove(position);
                            notifyDataSetChanged();
                        }

                        dialog.dismiss();
                    }
                });

                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return favorites != null ? favorites.size() : 0;
    }

    /**
     * Replaces the backing list reference and redraws all rows; passing null leaves the adapter
     * showing nothing.
     */
    public void setList(List<Favorite> kalam) {
        favorites = kalam;
        notifyDataSetChanged();
    }
}
