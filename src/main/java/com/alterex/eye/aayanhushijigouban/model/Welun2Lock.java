package com.alterex.eye.aayanhushijigouban.model;

/**
 * Description: 同步对象，可直接锁住此类
 */

public class Welun2Lock {
}
