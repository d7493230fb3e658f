/* Stand-in for the WeWork share SDK's WWBaseMessage (see WWAPIFactory): the sending app of a shared message. */
package com.tencent.wework.api.model;

public abstract class WWBaseMessage extends BaseMessage {
    public String appPkg;
    public String appName;
    public String appId;
    public String agentId;
}
