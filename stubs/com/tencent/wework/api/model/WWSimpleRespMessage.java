/* Stand-in for the WeWork share SDK's WWSimpleRespMessage (see WWAPIFactory): WeWork's answer to a send. */
package com.tencent.wework.api.model;

public class WWSimpleRespMessage extends BaseMessage {
    public int errCode;
    public String errMsg;
}
