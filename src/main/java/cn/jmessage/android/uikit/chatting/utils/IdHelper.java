/*
 * Looks resources up by name at run time in the calling context's own package, so the chat
 * component finds layouts, ids and strings without referring to R.
 */
package cn.jmessage.android.uikit.chatting.utils;

import android.content.Context;

/**
 * 聊天组件按名字查找应用的资源（布局、控件 id、字符串），找不到时为 0
 */
public class IdHelper {

    public static int getLayout(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getViewID(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static String getString(Context context, String stringName) {
        int id = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        // getIdentifier yields 0 for an unknown name, and returning an empty string here avoids
        // the Resources.NotFoundException that getString would throw for id 0.
        return id == 0 ? "" : context.getString(id);
    }
}
