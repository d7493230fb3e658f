package com.alterex.eye.aayanhushijigouban.model.event;

/**
 * 网页壳页面订阅的标记消息；目前没有任何标记。
 */
public enum FlagEvent {
}
