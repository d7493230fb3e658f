/*
 * Turns live readings from the device's light sensor into a rotating gauge stick plus spoken,
 * vibrating and coloured alerts. The sensor listener clamps each lux reading to 0–1800, scales it
 * by persent into an angle and appends it to positionInViewValues. After the first few readings
 * the listener starts a runnable that repeats every 1500 ms. Each tick animates the stick through
 * four recent angles, then sortDatas stores the final angle in lastAngle, trims the history and
 * calls showAlertDialog, which maps that angle to a level using the intervals of the current mode.
 * A level is announced again only when it changes, and onDestroy stops both the loop and the
 * sensor listener.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.utils.AudioUtils;
import com.alterex.eye.aayanhushijigouban.utils.FucUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des : 光线测试功能页
 */

public class TestFucActivity extends BaseActivity implements View.OnClickListener, DialogManager.ConfirmListener {

    private int mode = 0;//由 intent 传入的测试模式，3 使用 modeDark 区间，其余使用 modeLight 区间

    private float[] modeLight = new float[]{0.0f, 100.0f, 200.0f, 500.0f, 1000.0f, 1800.0f};//光线-lx区间值
    private float[] modeDark = new float[]{0.0f, 100.0f, 300.0f, 1800.0f};//暗模式-lx区间值
    /**
     * Interval bounds in lux, picked in onCreate from the mode; showAlertDialog multiplies each
     * bound by persent so it can be compared with stick angles rather than with raw lux.
     */
    private float[] modeNow;

    /**
     * Range each sensor reading is clamped to before scaling; maxAvalableLx also sets the scale in
     * getViewPositionInitPersent, so 1800 lx maps to the full 180 degrees.
     */
    private float minAvalableLx = 0.0f;
    private float maxAvalableLx = 1800.0f;

    private RelativeLayout header;
    private View v_bg_color;
    private ImageView iv_stick;
    private TextView tv_start;
    private TextView tv_alert;
    private TextView tv_rules;
    private TextView tv_operation;
    private TextView tv_protect_method;
    private ImageView iv_kedu;

    /**
     * Degrees of stick rotation per lux, set to 180 / 1800 = 0.1, so a reading of 500 lx becomes a
     * 50 degree angle.
     */
    private float persent = 0.0f;

    private SensorManager sensorManager;

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper and the
     * runnable posted to it may touch views.
     */
    private Handler handler = new Handler();

    /**
     * History of scaled angles, oldest first: the listener appends, sortDatas pads and trims, and
     * the runnable reads the entries near the end.
     */
    private List<Float> positionInViewValues = new ArrayList<>();

    /**
     * Incremented once per tick in sortDatas.
     */
    private Long showTimes = 0L;

    /**
     * Makes the listener post the runnable only once; after that the runnable keeps itself going
     * by reposting.
     */
    private boolean funcStarted = false;

    //定时播放画动画
    Runnable runnable = new Runnable() {
        // Uses the entries at size-5 to size-2, leaving out the newest one; with 9 entries that is
        // indices 4, 5, 6 and 7. The size check keeps index size-5 valid. The repost below runs
        // whether or not the check passed, so the loop continues until onDestroy removes it.
        @Override
        public void run() {
            if (positionInViewValues != null && positionInViewValues.size() > 5) {

                int size = positionInViewValues.size();
                int index1 = size - 5;
                int index2 = size - 4;
                int index3 = size - 3;
                int index4 = size - 2;

                // lastAngle is read here, before sortDatas overwrites it, so each animation starts
                // where the previous one ended.
                ObjectrotationAnim(lastAngle, positionInViewValues.get(index1), positionInViewValues.get(index2), positionInViewValues.get(index3), positionInViewValues.get(index4));
            }
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * Angle the stick ended at on the last tick; it is also the value that showAlertDialog
     * classifies.
     */
    private float lastAngle = 0.0f;


    //播报的具体情况
    private int level = 0;//1:*<=100lx; 2:*<=200lx; 3:*<=500lx; 4:*<=1000lx; 5:*>1000lx

    //提醒语气词
    private String speakTxtTail = "，" + "请调整光照强度";//级别1、2、5播报时追加

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.light_low1).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_test_fuc);
        initView();

        // Read after initView because the switch below writes into the text views that initView
        // looks up. Modes 0 to 2 and any unknown value use the light intervals; only mode 3 uses
        // the dark ones.
        this.mode = getIntent().getIntExtra("mode", 0);

        switch (this.mode) {
            case 0:
                modeNow = modeLight;
                tv_rules.setText(getResources().getString(R.string.s_light_rules_light));
                tv_operation.setText(getResources().getString(R.string.s_operation0));
                tv_protect_method.setText(getResources().getString(R.string.s_protect_method0));
                break;
            case 1:
                modeNow = modeLight;
                tv_rules.setText(getResources().getString(R.string.s_light_rules_light));
                tv_operation.setText(getResources().getString(R.string.s_operation1));
                tv_protect_method.setText(getResources().getString(R.string.s_protect_method1));
                break;
            case 2:
                modeNow = modeLight;
                tv_rules.setText(getResources().getString(R.string.s_light_rules_light));
                tv_operation.setText(getResources().getString(R.string.s_operation2));
                tv_protect_method.setText(getResources().getString(R.string.s_protect_method2));
                break;
            case 3:
                modeNow = modeDark;
                tv_rules.setText(getResources().getString(R.string.s_light_rules_dark));
                tv_operation.setText(getResources().getString(R.string.s_operation3));
                tv_protect_method.setText(getResources().getString(R.string.s_protect_method3));
                break;
            default:
                modeNow = modeLight;
                tv_rules.setText(getResources().getString(R.string.s_light_rules_light));
                tv_operation.setText(getResources().getString(R.string.s_operation0));
                tv_protect_method.setText(getResources().getString(R.string.s_protect_method0));
                break;
        }

        //获取view的角度下标位置以及开始时的初始-光照强度数值
        getViewPositionInitPersent();
        // Seed entry, so the list size goes above 5 and the runnable starts after five sensor
        // readings.
        positionInViewValues.add(0.0f);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Registered last, after persent and the seed are in place, so every reading is converted
        // with the final scale.
        sensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.s_light_test));
        header = findViewById(R.id.header);
        v_bg_color = findViewById(R.id.v_bg_color);
        iv_stick = findViewById(R.id.iv_stick);
        tv_start = findViewById(R.id.tv_start);
        tv_alert = findViewById(R.id.tv_alert);
        tv_rules = findViewById(R.id.tv_rules);
        tv_operation = findViewById(R.id.tv_operation);
        tv_protect_method = findViewById(R.id.tv_protect_method);
        iv_kedu = findViewById(R.id.iv_kedu);
    }


    private void getViewPositionInitPersent() {
        float viewHeight = 180;

        persent = viewHeight / this.maxAvalableLx;
    }


    /**
     * Classifies and announces value4 through sortDatas first, then rotates the stick from
     * lastValue through the four values.
     */
    private void ObjectrotationAnim(float lastValue, float value1, float value2, float value3, float value4) {

        //播报
        sortDatas(value4);

        //转动
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(iv_stick, "rotation", lastValue, value1, value2, value3, value4);
        // 1200 ms is shorter than the 1500 ms tick, so each animation ends before the next one
        // starts.
        firstAnimator.setDuration(1200);
        firstAnimator.start();
    }


    /**
     * Takes an angle. Until it is stored below, this.lastAngle is the previous value.
     */
    private void sortDatas(float angle) {
        // When the stick ends where it already was, five copies make the next window (size-5 to
        // size-2) hold only this angle, so the stick stays still instead of replaying older
        // samples.
        if (this.lastAngle == angle) {
            for (int i = 0; i < 5; i++) {
                positionInViewValues.add(angle);
            }
        }

        this.lastAngle = angle;

        showTimes++;
        // Caps the history: once there are more than 50 entries, the oldest are removed until 40
        // remain; for example, 53 entries lose 13.
        if (positionInViewValues.size() > 50) {
            int start = positionInViewValues.size() - 40;
            for (int i = 0; i < start; i++) {
                positionInViewValues.remove(0);
            }
        }

        showAlertDialog();
    }


    private void showAlertDialog() {

        // Skips classification and all alerts once the activity is closing.
        if (isFinishing()) {
            return;
        }

        //按当前角度值所在的区间(区间边界 * persent)确定播报级别，级别未变时不重复播报

        switch (this.mode) {
            case 0:
            case 1:
            case 2:
                // With persent 0.1 the light bounds become 0, 10, 20, 50, 100 and 180 degrees; an
                // angle of 35 (350 lx) falls in the third interval and gives level 3. The early
                // return when the level is already set keeps speech and vibration from repeating
                // on every tick.
                if (modeNow[0] * persent <= lastAngle && lastAngle <= modeNow[1] * persent) {
                    if (level == 1) {
                        return;
                    }
                    level = 1;
                } else if (modeNow[1] * persent < lastAngle && lastAngle <= modeNow[2] * persent) {
                    if (level == 2) {
                        return;
                    }
                    level = 2;
                } else if (modeNow[2] * persent < lastAngle && lastAngle <= modeNow[3] * persent) {
                    if (level == 3) {
                        return;
                    }
                    level = 3;
                } else if (modeNow[3] * persent < lastAngle && lastAngle <= modeNow[4] * persent) {
                    if (level == 4) {
                        return;
                    }
                    level = 4;
                } else if (modeNow[4] * persent < lastAngle && lastAngle <= modeNow[5] * persent) {
                    if (level == 5) {
                        return;
                    }
                    level = 5;
                }
                break;
            case 3:
                // Dark mode uses the same level numbers in a different order: 0–10 degrees (up to
                // 100 lx) gives level 4, 10–30 gives level 3 and 30–180 gives level 5, so the
                // matching colours and texts are reused.
                if (modeNow[0] * persent <= lastAngle && lastAngle <= modeNow[1] * persent) {
                    if (level == 4) {
                        return;
                    }
                    level = 4;
                } else if (modeNow[1] * persent < lastAngle && lastAngle <= modeNow[2] * persent) {
                    if (level == 3) {
                        return;
                    }
                    level = 3;
                } else if (modeNow[2] * persent < lastAngle && lastAngle <= modeNow[3] * persent) {
                    if (level == 5) {
                        return;
                    }
                    level = 5;
                }
                break;
            default:
                // For any other mode the level never leaves 0, so the resetViews call below does
                // nothing.
                break;
        }

        resetViews();
    }


    /**
     * Levels 1, 2 and 5 use the low or high colours, append speakTxtTail and vibrate twice; levels
     * 3 and 4 use the normal colours and only speak. Level 0 matches no case, so speakTxt stays
     * null and the alert text is left as it is.
     */
    private void resetViews() {
        String speakTxt = null;
        switch (level) {
            case 1:
                speakTxt = getResources().getString(R.string.s_light1);
                ImmersionBar.with(this).statusBarColor(R.color.light_low1).init();
                header.setBackgroundColor(getResources().getColor(R.color.light_low1));
                v_bg_color.setBackgroundResource(R.drawable.bg_color_low);
                speakText(speakTxt + speakTxtTail);
                VibrateTwoTimes();
                break;
            case 2:
                speakTxt = getResources().getString(R.string.s_light2);
                ImmersionBar.with(this).statusBarColor(R.color.light_low1).init();
                header.setBackgroundColor(getResources().getColor(R.color.light_low1));
                v_bg_color.setBackgroundResource(R.drawable.bg_color_low);
                speakText(speakTxt + speakTxtTail);
                VibrateTwoTimes();
                break;
            case 3:
                speakTxt = getResources().getString(R.string.s_light3);
                ImmersionBar.with(this).statusBarColor(R.color.light_normal1).init();
                header.setBackgroundColor(getResources().getColor(R.color.light_normal1));
                v_bg_color.setBackgroundResource(R.drawable.bg_color_normal);
                speakText(speakTxt);
                break;
            case 4:
                speakTxt = getResources().getString(R.string.s_light4);
                ImmersionBar.with(this).statusBarColor(R.color.light_normal1).init();
                header.setBackgroundColor(getResources().getColor(R.color.light_normal1));
                v_bg_color.setBackgroundResource(R.drawable.bg_color_normal);
                speakText(speakTxt);
                break;
            case 5:
                speakTxt = getResources().getString(R.string.s_light5);
                ImmersionBar.with(this).statusBarColor(R.color.light_high1).init();
                header.setBackgroundColor(getResources().getColor(R.color.light_high1));
                v_bg_color.setBackgroundResource(R.drawable.bg_color_high);
                speakText(speakTxt + speakTxtTail);
                VibrateTwoTimes();
                break;
        }

        if (speakTxt != null) {
            tv_alert.setText(speakTxt);
        }
    }


    //震动两次
    private void VibrateTwoTimes() {
        FucUtil.VibrateTwoTimesNow(this, false);
    }

    private void speakText(String txt) {
        AudioUtils.getInstance().speakText(txt);
    }


    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            //赋值给StateValue这个变量
            Float StateValue = sensorEvent.values[0];
            // Shows the raw reading before clamping, so the text can go above 1800 while the stick
            // stops at 180 degrees.
            tv_start.setText("" + StateValue.intValue());//光照值

            if (StateValue > maxAvalableLx) {
                StateValue = maxAvalableLx;
            }

            if (StateValue < 0) {
                StateValue = minAvalableLx;
            }

            // For example, 650 lx becomes an angle of 65 degrees.
            Float position = StateValue * persent;
            positionInViewValues.add(position);

            if (!funcStarted && positionInViewValues.size() > 5) {
                funcStarted = true;
                handler.post(runnable);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            // Only logs the new accuracy value; it has no effect on the gauge.
            Log.e("test", "" + i);
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onConfirm() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable reposts itself, so it has to be removed here or it would keep running after
        // the activity is gone.
        handler.removeCallbacks(runnable);
        if (sensorManager != null){
            sensorManager.unregisterListener(listener);
        }
    }
}
