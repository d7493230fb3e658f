/* Stand-in for the tjd wearable SDK's L4M (vendor SDK, no registry serves it). The band is reached with the
   vendor's Bluetooth protocol, which this stand-in does not have, so no band is ever connected:
   GetConnectedMAC() gives null and there is nothing to sync. */
package com.tjdL4.tjdmain;

import android.content.Context;

public class L4M {

    public static void InitData(Context context) {
    }

    /** 已连接手环的 MAC；没有连接手环时为 null */
    public static String GetConnectedMAC() {
        return null;
    }

    /** 让手环同步全部数据；没有连接手环时不做任何事 */
    public static void SysnALLData() {
    }
}
