package com.telnero.naat_e_kalam.interfaces;

/**
 * Told when the track ends, or when playing it fails.
 */
public interface OnAudioComplete {

    void onFinish();
}
