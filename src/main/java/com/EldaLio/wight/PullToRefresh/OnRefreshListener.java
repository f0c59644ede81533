/*
 * Callbacks from RefreshListView; each fires once until the matching hide method is called.
 */
package com.EldaLio.wight.PullToRefresh;

public interface OnRefreshListener {
    /** The list was pulled down past its header. */
    void onDownPullRefresh();

    /** The list was scrolled to its last row. */
    void onLoadingMore();
}
