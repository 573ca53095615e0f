/*
 * Callback reporting the new checked state of the item at a position.
 */
package com.telnero.naat_e_kalam.interfaces;

public interface SearchCheckInterface {
    void onCheckChanged(int position, boolean isCheck);
}
