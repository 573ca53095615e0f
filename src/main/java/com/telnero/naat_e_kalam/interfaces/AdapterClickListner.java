package com.telnero.naat_e_kalam.interfaces;

/**
 * Callback taking an item position; getPosition returns nothing despite its name.
 */
public interface AdapterClickListner {

    void getPosition(int position);

}
