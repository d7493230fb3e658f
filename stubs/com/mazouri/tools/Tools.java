/* Stand-in for com.mazouri.tools.Tools (not served): the app only calls init(Context), and no tool of the set
   is used, so there is nothing to set up. */
package com.mazouri.tools;

import android.content.Context;

public final class Tools {
    public static void init(Context context) {
    }
}
