/* Stand-in for BluetoothKit's SearchResponse (not served): the events of a BluetoothClient.search. A device
   is reported each time it is seen; onSearchCanceled replaces onSearchStopped when a new search stops this
   one early. */
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
