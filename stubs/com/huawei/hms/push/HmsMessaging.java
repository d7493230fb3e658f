/* Stand-in for HMS Push's HmsMessaging (com.huawei.hms:push is not served): turning push on is granted at
   once; no push service runs here, so nothing is delivered afterwards. */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        return Tasks.fromResult(null);
    }
}
