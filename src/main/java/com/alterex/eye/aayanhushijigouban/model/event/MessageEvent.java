/*
 * Defines a single enum constant signalling that a new message arrived.
 */
package com.alterex.eye.aayanhushijigouban.model.event;

public enum MessageEvent {
    GET_NEW_MESSAGE;//有新消息就会接收到广播
}
