/*
 * Collects the custom permission names declared under this application's package as constants, so
 * code can check or request them without repeating string literals. Each name starts with the
 * package name; MESSAGE alone uses a push.permission segment where the others use permission.
 */
package com.alterex.eye.aayanhushijigouban;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.alterex.eye.aayanhushijigouban.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.alterex.eye.aayanhushijigouban.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.alterex.eye.aayanhushijigouban.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.alterex.eye.aayanhushijigouban.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.alterex.eye.aayanhushijigouban.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.alterex.eye.aayanhushijigouban.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.alterex.eye.aayanhushijigouban.permission.PUSH_WRITE_PROVIDER";
    }
}
