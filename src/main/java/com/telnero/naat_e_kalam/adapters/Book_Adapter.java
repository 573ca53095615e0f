/*
 * Shows one book cover per row, taking the image from a fixed array of six drawables by row
 * position, while the model list only sets how many rows there are. A tap on a row passes its
 * position to the listener that was supplied.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.interfaces.AdapterClickListner;
import com.telnero.naat_e_kalam.models.Book_Model;

import java.util.List;

public class Book_Adapter extends RecyclerView.Adapter<Book_Adapter.RowItemHolder> {
    Context context;
    List<Book_Model>models;
    AdapterClickListner adapterClickListner;
    /**
     * Cover drawables indexed by row position: row 0 shows the first entry, row 5 the sixth.
     */
    int[]bookimg={R.drawable.kalam111,R.drawable.kalam2,R.drawable.kalam3,R.drawable.kalam4,R.drawable.kalam5,R.drawable.kalam6};

    public Book_Adapter(Context context, List<Book_Model> models, AdapterClickListner adapterClickListner) {
        this.context = context;
        this.adapterClickListner = adapterClickListner;
        this.models = models;
    }

    @NonNull
    @Override
    public RowItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout params are not applied relative to
        // the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.book_custom_layout, null);

        return new RowItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RowItemHolder rowItemHolder, final int i) {
        // Glide loads the drawable resource for this position into the row's image view.
        Glide.with(context).load(bookimg[i]).into(rowItemHolder.book_img);

        rowItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time to the listener passed to the
                // constructor.
                adapterClickListner.onItemClick(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the models list, not the length of bookimg.
        return models.size();
    }

    public class RowItemHolder extends RecyclerView.ViewHolder {
         ImageView book_img;
        public RowItemHolder(@NonNull View itemView) {
            super(itemView);
            book_img = itemView.findViewById(R.id.book_img);

        }
    }
}
