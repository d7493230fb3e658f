/*
 * Callback that takes a WLBean together with an Exception argument.
 */
package com.alterex.eye.aayanhushijigouban.wl;

public interface INotice {
    void notice(WLBean wlBean, Exception e);
}
