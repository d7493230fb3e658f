/*
 * Callback that takes a SUOWEIBean together with an Exception argument.
 */
package com.alterex.eye.aayanhushijigouban.wl;

public interface INoticeSuoWei {
    void notice(SUOWEIBean wlBean, Exception e);
}
