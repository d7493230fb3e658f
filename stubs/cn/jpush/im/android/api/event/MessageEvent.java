/* Stand-in for JMessage's MessageEvent (see JMessageClient): the event a registered receiver would get for a
   message. Nothing arrives from the service, so none is ever made. */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public abstract class MessageEvent {
    public abstract Message getMessage();
}
