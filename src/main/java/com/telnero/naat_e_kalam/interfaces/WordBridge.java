/*
 * Callback that hands a selected word string to its implementer.
 */
package com.telnero.naat_e_kalam.interfaces;

public interface WordBridge {
    void onWordSelected(String word);
}
