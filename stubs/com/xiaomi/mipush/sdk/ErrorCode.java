/* Stand-in for Xiaomi push's ErrorCode (see MiPushClient). */
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
