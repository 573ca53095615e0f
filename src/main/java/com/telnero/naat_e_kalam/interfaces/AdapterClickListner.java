package com.telnero.naat_e_kalam.interfaces;

/**
 * Callback taking the position of a tapped item.
 */
public interface AdapterClickListner {

    void onItemClick(int position);

}
