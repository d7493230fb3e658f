/* Stand-in for LitePal's LitePalApplication (org.litepal.guolindev:core is not served): a plain Application
   that hands its context to the LitePal store. */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
