// Stand-in for SwipeToLoadLayout's OnLoadMoreListener: told when the list should load its next page.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
