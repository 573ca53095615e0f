/*
 * Lists downloaded audio and video items with their title, vocalist, category and a row number
 * starting at 1, drawn in the Urdu font and the user's font color. A row tap forwards the position
 * to the hosting activity, which must implement AdapterClickListner. The delete button opens a
 * confirmation dialog. On confirm, the dialog finds the file, either at the default media path or
 * in the app's external downloads folder, and deletes it. Only when that file deletion succeeds
 * are the database record and the list entry removed, and the list redrawn.
 */
package com.telnero.naat_e_kalam.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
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
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.databases.FavoriteDBHelper;
import com.telnero.naat_e_kalam.enums.MediaType;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.AppListMediaResponse;
import com.telnero.naat_e_kalam.models.Downloads;
import com.telnero.naat_e_kalam.utils.SDCardManager;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.io.File;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private List<Downloads> favorites;
    /**
     * The host activity; it also receives row taps through a cast to AdapterClickListner.
     */
    private Activity mContext;

    // Provide a suitable constructor (depends on the kind of dataset)
    public CollectionAdapter(List<Downloads> myDataset, Activity context) {
        favorites = myDataset;
        mContext = context;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                 int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_downloading, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.textFavorite.setText(favorites.get(position).getKalamTittle());
        // The saved font color is an int, which is turned into a hex string and parsed back into a
        // color for the text.
        holder.textFavorite.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        holder.textVocalist.setText(favorites.get(position).getVocalName());
        holder.textVocalist.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
        holder.textFavorite.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
        holder.kalam_category.setTypeface(TypeFace.get(mContext, Constants.URDU_FONT));
        holder.textVocalist.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(mContext))));
        // Row numbers are 1-based, so the first item shows "1".
        holder.countFavorite.setText(String.valueOf(position + 1));
        holder.kalam_category.setText(favorites.get(position).getKalam_category());
        // The vocalist section is shown only when the name is non-empty.
        if (!favorites.get(position).getVocalName().isEmpty()) {
            holder.vocalDiv.setVisibility(View.VISIBLE);
        } else {
            holder.vocalDiv.setVisibility(View.GONE);
        }

        // The cast throws ClassCastException if the host activity does not implement
        // AdapterClickListner.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((AdapterClickListner) mContext).onItemClick(position);
            }
        });

        holder.deleteFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Dialog dialog = new Dialog(mContext);
                // Not cancelable, so only the OK and Cancel buttons can close the dialog.
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_popup_message);
                TextView heading = dialog.findViewById(R.id.heading);
                heading.setText("Delete");
                TextView text = dialog.findViewById(R.id.text);

                // The message depends on the media type: audio gets the audio text, and every
                // other type gets the video text.
                if(favorites.get(position).getType() == MediaType.AUDIO.getValue()){
                    text.setText(mContext.getString(R.string.message_delete_audio));
                }else{
                    text.setText(mContext.getString(R.string.message_delete_video));
                }

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            String extStorageDirectory = "";
                            String extType = "";

                            // Audio maps to the MP3 folder and extension; any other type maps to
                            // the MP4 ones.
                            if(favorites.get(position).getType() == MediaType.AUDIO.getValue()){
                                extStorageDirectory = Constants.MEDIA_PATH_MP3;
                                extType = Constants.MP3;
                            }else{
                                extStorageDirectory = Constants.MEDIA_PATH_MP4;
                                extType = Constants.MP4;
                            }

                            // getMedia returns a status string, and only MEDIA_AVAILABLE keeps the
                            // default directory.
                            String storagePath = SDCardManager.getMedia(favorites.get(position).getKalamTittle() + extType,extStorageDirectory, mContext);

                            // fall back to the app's own downloads folder when the media isn't at the default location
                            if (!storagePath.equals(Constants.MEDIA_AVAILABLE)) {
                                // Both branches pick the same downloads directory, so audio and
                                // video fall back to the same place.
                                if (MediaType.AUDIO.getValue() == favorites.get(position).getType()) {
                                    extStorageDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                                } else {
                                    extStorageDirectory = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                                }
                            }

                            String fullPath = SDCardManager.getMediaPath(favorites.get(position).getKalamTittle() + extType,extStorageDirectory, mContext);
                            // Returns false when the file does not exist or cannot be deleted, and
                            // then the record and row are kept.
                            boolean isDelete = deleteDownloadedFile(fullPath);
                            if(isDelete){
                                // The download record is found by its thumbnail together with its
                                // media type.
                                FavoriteDBHelper.getInstance(mContext).deleteDownload(favorites.get(position).getThumbnail(),favorites.get(position).getType());
                                favorites.remove(position);
                                // A full rebind gives every row a listener with its new position,
                                // which matters because the listeners capture positions at bind
                                // time.
                                CollectionAdapter.this.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any failure, such as a null downloads directory, is logged; the
                            // dismiss below still runs because it sits outside the try.
                            Log.e("COLLECION", e.getMessage());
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


    /**
     * Unlike the dialog path, this removes the database record and the list entry first and then
     * deletes the file without checking whether that deletion succeeded.
     */
    private void removeItem(int position) {
        try {

            String extStorageDirectory = "";
            String extType = "";

            if(favorites.get(position).getType() == MediaType.AUDIO.getValue()){
                extStorageDirectory = Constants.MEDIA_PATH_MP3;
                extType = Constants.MP3;
            }else{
                extStorageDirectory = Constants.MEDIA_PATH_MP4;
                extType = Constants.MP4;
            }

            String storagePath = SDCardManager.getMediaPath(favorites.get(position).getKalamTittle() + extType,extStorageDirectory, mContext);
            FavoriteDBHelper.getInstance(mContext).deleteDownload(favorites.get(position).getThumbnail(),favorites.get(position).getType());
            favorites.remove(position);

            deleteDownloadedFile(storagePath);


            CollectionAdapter.this.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("COLLECION", e.getMessage());
        }


    }

    /**
     * Fills the model only for audio items, with the path as the audio URL plus the thumbnail and
     * title; any other type gets an empty model.
     */
    private AppListMediaResponse programData(Downloads favorites) {
        AppListMediaResponse model = new AppListMediaResponse();
        if (favorites.getType() == MediaType.AUDIO.getValue()) {
            model.setAudioUrl(favorites.getPath());
            model.setThumbnailUrl(favorites.getThumbnail());
            model.setNameInNative(favorites.getKalamTittle());
        }
        return model;
    }

    /**
     * Returns true only when the file existed and File.delete succeeded.
     */
    private boolean deleteDownloadedFile(String path) {
        boolean isDeleted = false;
        File fdelete = new File(path);
        if (fdelete.exists()) {
            isDeleted = fdelete.delete();
        }

        return isDeleted;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.favorites != null)
            return favorites.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout vocalDiv, parent;
        public TextView textFavorite;
        public TextView textVocalist;
        public TextView kalam_category;
        public TextView countFavorite;
        public ImageView deleteFavorite;

        public ViewHolder(View v) {
            super(v);
            kalam_category = v.findViewById(R.id.kalam_category);
            textFavorite = v.findViewById(R.id.textFavorite);
            textVocalist = v.findViewById(R.id.textVocalist);
            countFavorite = v.findViewById(R.id.countFavorite);
            deleteFavorite = v.findViewById(R.id.deleteFavorite);
            vocalDiv = v.findViewById(R.id.vocal_div);
            parent = v.findViewById(R.id.parentPanel);


        }
    }
}
