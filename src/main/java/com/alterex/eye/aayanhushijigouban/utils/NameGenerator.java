/*
 * Makes placeholder names and ids for live-stream users without a nickname. A name is 用户 plus a
 * number from 1000 to 9999, and an id is user_ plus the first eight hex digits of a random UUID.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 直播中未设置昵称的用户的随机昵称和随机用户 id
 */
public class NameGenerator {

    private static final Random RANDOM = new Random();

    /**
     * 如“用户4821”
     */
    public static String getRandomName() {
        return "用户" + (1000 + RANDOM.nextInt(9000));
    }

    /**
     * 随机用户 id，如 “user_1f3a9c0b”
     */
    public static String getRandomUserID() {
        return "user_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
