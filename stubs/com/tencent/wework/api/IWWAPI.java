/* Stand-in for the WeWork (WeCom) share SDK's IWWAPI (com.tencent.wework.api is not served); made by
   WWAPIFactory. */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    boolean isWWAppInstalled();

    boolean sendMessage(BaseMessage message);

    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}
