package com.telnero.naat_e_kalam.interfaces;

/**
 * Implementers must match the method spelling onFInish exactly to override it.
 */
public interface OnAudioComplete {

    void onFInish();
}
