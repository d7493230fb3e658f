/* Stand-in for the WeWork share SDK's IWWAPIEventHandler (see WWAPIFactory). */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
