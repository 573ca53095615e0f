/*
 * Single no-argument callback asking the implementer to load more data.
 */
package com.telnero.naat_e_kalam.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
