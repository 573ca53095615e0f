/*
 * Shows a list of Book_Model items as checkbox rows in the Urdu font and the user's font color,
 * with each box mirroring the model's isCheck flag. A user tap writes the new state back into the
 * list, keeps item 0 exclusive of the others, redraws the list and reports the position and new
 * state to the SearchCheckInterface given at construction. The list is held by reference, so the
 * caller sees the same flags the adapter changes.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.constants.Constants;
import com.telnero.naat_e_kalam.interfaces.SearchCheckInterface;
import com.telnero.naat_e_kalam.models.Book_Model;
import com.telnero.naat_e_kalam.utils.TypeFace;
import com.telnero.naat_e_kalam.utils.Utilities;

import java.util.List;

public class Seach_CheckBox_Adapter extends RecyclerView.Adapter<Seach_CheckBox_Adapter.ViewHolder> {
    List<Book_Model> kalam_list;
    Context context;
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
            name = itemView.findViewById(R.id.name);
        }
    }

    SearchCheckInterface adapterClickListner;

    public Seach_CheckBox_Adapter(Context context, List<Book_Model> kalam_list, SearchCheckInterface adapterClickListner) {
        this.context = context;
        this.kalam_list = kalam_list;
        this.adapterClickListner = adapterClickListner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_checkbox_custom, viewGroup, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Both branches are set on every bind because a recycled holder keeps the checked state of
        // the row it showed before.
        if (kalam_list.get(position).isCheck()) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }

        holder.name.setText(kalam_list.get(position).getTitle());
        holder.name.setTypeface(TypeFace.get(context, Constants.URDU_FONT));
        // Color.parseColor throws IllegalArgumentException if getHexColor returns a string it
        // cannot parse.
        holder.name.setTextColor(Color.parseColor(Utilities.getHexColor(Utilities.getFontColor(context))));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only react to user taps, not to programmatic changes during binding
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        // Item 0 excludes the rest: checking it clears every flag, and checking
                        // any other row clears item 0. For example, with item 0 checked, tapping
                        // row 2 leaves item 0 false and row 2 true; tapping row 0 afterwards
                        // leaves only row 0 true.
                        if (position == 0) {
                            for (int i = 0; i < kalam_list.size(); i++) {
                                kalam_list.get(i).setCheck(false);
                            }
                        }
                        kalam_list.get(0).setCheck(false);
                        kalam_list.get(position).setCheck(true);

                        // The redraw is posted to the current thread's looper rather than run
                        // here, so the list is not rebound while the checkbox is still dispatching
                        // this change.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });

                        adapterClickListner.onCheckChanged(position, true);
                    } else {
                        kalam_list.get(position).setCheck(false);
                        adapterClickListner.onCheckChanged(position, false);
                    }
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return kalam_list.size();
    }







}
