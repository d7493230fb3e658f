/*
 * Callback through which the server thread hands over the whole text received from one client
 * connection.
 */
package com.alterex.eye.aayanhushijigouban.jgb.thread;

/**
 * 接口, 用来通知result
 */

public interface INotice {

    void notice(String result);

}
