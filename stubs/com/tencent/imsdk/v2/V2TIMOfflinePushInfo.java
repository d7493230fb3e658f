/* Stand-in for Tencent IM's V2TIMOfflinePushInfo (see V2TIMManager): the type that sendMessage takes. The
   in-memory service pushes nothing offline, so it carries nothing. */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
