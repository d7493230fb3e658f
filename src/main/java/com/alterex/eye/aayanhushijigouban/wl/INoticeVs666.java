/*
 * Callback that takes a Vs666Bean together with an Exception argument.
 */
package com.alterex.eye.aayanhushijigouban.wl;

public interface INoticeVs666 {
    void notice(Vs666Bean wlBean, Exception e);
}
