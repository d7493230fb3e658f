package com.alterex.eye.aayanhushijigouban.wl;

/**
 * 惠目 VS666 的一次测量结果，经 INoticeVs666.notice 交给界面（同 SUOWEIBean / INoticeSuoWei）
 */
public class Vs666Bean {
}
