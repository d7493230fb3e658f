/* Stand-in for JMessage's ContentType (cn.jiguang.sdk:jmessage is not served; see JMessageClient). */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video, custom, eventNotification
}
