/* Stand-in for SwipeToLoadLayout's OnRefreshListener (com.aspsine:SwipeToLoadLayout is not served):
   called when the user pulls the layout down to refresh. */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
