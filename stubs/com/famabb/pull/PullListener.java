/* Stand-in for PullRecyclerView's PullListener (com.famabb:pull is not served): called when the user pulls
   the list down to refresh, and when the list is scrolled to its end to load more. */
package com.famabb.pull;

public interface PullListener {
    void onRefresh();

    void onLoadMore();
}
