/* Stand-in for Tencent IM's V2TIMMergerElem (see V2TIMManager): the type of a merged-forward message's elem.
   The in-memory service makes no merged messages, so V2TIMMessage.getMergerElem() is always null. */
package com.tencent.imsdk.v2;

public class V2TIMMergerElem {
}
