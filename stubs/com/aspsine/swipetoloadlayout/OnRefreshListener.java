// Stand-in for SwipeToLoadLayout's OnRefreshListener: told when the user pulls the list down far enough to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
