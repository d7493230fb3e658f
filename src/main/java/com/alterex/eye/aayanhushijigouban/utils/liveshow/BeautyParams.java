/*
 * Mutable default values for beauty settings. The level fields are floats, and BeautyPanel reads
 * three of them as its starting positions.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

/**
 * 美颜参数，默认是光滑磨皮、美颜 4、美白 1
 */
public class BeautyParams {
    /** TXBeautyManager 的美颜风格：0 光滑，1 自然，2 天天P图 */
    public int mBeautyStyle = 0;
    public float mBeautyLevel = 4;
    public float mWhiteLevel = 1;
    public float mRuddyLevel = 0;
    public float mFaceSlimLevel = 0;
    public float mBigEyeLevel = 0;
}
