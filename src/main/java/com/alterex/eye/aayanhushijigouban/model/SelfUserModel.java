package com.alterex.eye.aayanhushijigouban.model;

/**
 * 签到页的本人信息
 */
public class SelfUserModel {
}
