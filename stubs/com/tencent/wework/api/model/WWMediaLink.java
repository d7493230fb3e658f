/* Stand-in for the WeWork share SDK's WWMediaLink (see WWAPIFactory): a shared web link. */
package com.tencent.wework.api.model;

public class WWMediaLink extends WWBaseMessage {
    public String title;
    public String description;
    public String webpageUrl;
    public byte[] thumbData;
}
