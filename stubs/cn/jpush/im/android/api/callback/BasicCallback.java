/* Stand-in for JMessage's BasicCallback (see JMessageClient). */
package cn.jpush.im.android.api.callback;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
