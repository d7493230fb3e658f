/* Stand-in for the WeWork share SDK's WWMediaMiniProgram (see WWAPIFactory): a shared WeChat mini program. */
package com.tencent.wework.api.model;

public class WWMediaMiniProgram extends WWBaseMessage {
    public String schema;
    public String username;
    public String path;
    public String title;
    public String description;
    public byte[] hdImageData;
    public int miniProgramType;
}
