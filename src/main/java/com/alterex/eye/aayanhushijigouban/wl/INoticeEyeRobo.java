/*
 * Callback taking an EyeRoboBean and an Exception; the server threads' register stores one.
 */
package com.alterex.eye.aayanhushijigouban.wl;

import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;

public interface INoticeEyeRobo {
    void notice(EyeRoboBean wlBean, Exception e);
}
