package com.telnero.naat_e_kalam.interfaces;

/**
 * Delivers a position and a checked flag together in one call.
 */
public interface SearchCheckInterface {
    void getPosition(int position, boolean isCheck);
}
