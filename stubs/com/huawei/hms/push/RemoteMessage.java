/* Stand-in for HMS Push's RemoteMessage (com.huawei.hms:push is not served): the type of a message handed to
   HmsMessageService.onMessageReceived. No push service runs here, so none arrives. */
package com.huawei.hms.push;

public class RemoteMessage {
}
