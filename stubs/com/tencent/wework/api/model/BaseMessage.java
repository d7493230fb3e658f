/* Stand-in for the WeWork share SDK's BaseMessage (see WWAPIFactory): a message to or from WeWork. */
package com.tencent.wework.api.model;

public abstract class BaseMessage {
}
