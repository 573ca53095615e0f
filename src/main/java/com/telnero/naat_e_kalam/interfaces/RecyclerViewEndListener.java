/*
 * Single no-argument callback that implementers use for an end-of-list signal.
 */
package com.telnero.naat_e_kalam.interfaces;

public interface RecyclerViewEndListener {
    void onEndReached();
}
