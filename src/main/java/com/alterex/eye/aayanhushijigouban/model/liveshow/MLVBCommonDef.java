package com.alterex.eye.aayanhushijigouban.model.liveshow;

/**
 * 直播房间的公共定义
 */
public class MLVBCommonDef {

    /**
     * 房间自定义字段的操作
     */
    public enum CustomFieldOp {
        /** 数值加上给定值 */
        INC
    }
}
