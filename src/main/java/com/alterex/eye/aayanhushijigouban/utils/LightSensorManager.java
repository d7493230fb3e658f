/*
 * Registers one shared listener on the default light sensor and reduces readings to dark or
 * bright, calling the listener only when that state changes; the first reading after start always
 * fires. stop resets the state so the next start reports afresh.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 环境光监听：光照低于 DARK_LUX 为暗光，进入或离开暗光时回调一次
 */
public class LightSensorManager implements SensorEventListener {

    /**
     * 暗光阈值（lux）
     */
    private static final float DARK_LUX = 10f;
    private static LightSensorManager instance;
    private LightChangeListener mListener;
    /**
     * A Boolean so that null can mean no reading yet, which forces the first callback.
     */
    private Boolean isDark;
    private SensorManager mSensorManager;

    public interface LightChangeListener {
        void changeBrightness(boolean isDark);
    }

    private LightSensorManager() {
    }

    public static synchronized LightSensorManager getInstance() {
        if (instance == null) {
            instance = new LightSensorManager();
        }
        return instance;
    }

    public void start(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return;
        }
        // Without a light sensor nothing is registered and the listener is never called.
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            mSensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 停止监听，下次 start 时重新判断明暗
     */
    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        isDark = null;
    }

    public void setLightChangeListener(LightChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is illuminance in lux; 9.5 counts as dark and exactly 10 as bright.
        boolean dark = event.values[0] < DARK_LUX;
        // The null check must come first, because comparing a null Boolean with a boolean unboxes
        // it and throws.
        if (isDark == null || isDark != dark) {
            isDark = dark;
            if (mListener != null) {
                mListener.changeBrightness(dark);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
