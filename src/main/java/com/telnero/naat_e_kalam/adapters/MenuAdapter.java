/*
 * Fills drawer rows from Menu items. It inflates item_menu only when the ListView has no recycled
 * row to reuse, then sets the icon and title for the position.
 */
package com.telnero.naat_e_kalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnero.naat_e_kalam.R;
import com.telnero.naat_e_kalam.models.Menu;

import java.util.List;

/**
 * Rows of the side drawer's ListView: an icon and a title. Item clicks are handled by the list's
 * owner.
 */
public class MenuAdapter extends ArrayAdapter<Menu> {

    public MenuAdapter(Context context, List<Menu> items) {
        // The resource id 0 is not needed, because getView inflates its own layout instead of
        // relying on ArrayAdapter's default view.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_menu, parent, false);
        }
        Menu menu = getItem(position);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(menu.getIcon());
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(menu.getTitle());
        return convertView;
    }
}
