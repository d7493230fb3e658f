/*
 * Runs a swipe-driven tumbling-E eye test, the right eye first and then the left, each over up to
 * ten levels. onTouchEvent records where a swipe starts and ends, and judgeDirection turns that
 * into a direction. testSight compares it with the E's current direction; two seconds later
 * computeScore records the level, resizes and rotates the E, or switches eye. The static isEffect
 * flag gates input so that each E scores at most one answer. At the end the scores are saved to
 * the application user and posted, or, when isWebView is false, shown in the result panel. While
 * the test runs the screen-off timeout is raised to one hour and later restored, both only when
 * the write-settings check passes.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.view.SightView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public class SightResultActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SightResultActivity";

    //视力方向
    private final static int RIGHT = 0;
    private final static int DOWN = 1;
    private final static int LEFT = 2;
    private final static int UP = 3;
    //未移动或移动距离过小
    private final static int NO_MOVE = -1;
    //未检测语音
    private final static int NO_VOICE = -2;

    /**
     * Direction currently drawn by svE, from 0 to 3 in the order RIGHT, DOWN, LEFT, UP; testSight
     * counts an answer as correct only when it equals this value.
     */
    private int scaleDirection = 0;// E字方向
    /**
     * Input gate, true only while an answer may be scored. testSight clears it at once, so a
     * second swipe during the two-second delay is ignored. startTest sets it after three seconds,
     * and computeScore sets it again once the next E is shown. Being static, its value is shared
     * by every instance of this activity.
     */
    private static boolean isEffect = false;
    /**
     * Divisor for the E's size: scale() passes 30.000002f / scale to svE.setDegree, so 200 gives
     * about 0.15 and 10 gives about 3.0. getSightScore lowers it as levels pass, and the switch to
     * the left eye resets it to 200.
     */
    private float scale = 200;
    private TextView tvSightCount, tvSightResult;
    private TextView tvSightResult2;
    private ImageView ivSightTip;
    private TextView tvLeftSight, tvRightSight;
    private Button btnFinish;
    private ImageView ivBack;
    private ImageView ivCancel;
    private Animation animation;

    /**
     * Lets testFinish do its work once; onCreate sets it true and testFinish clears it before
     * saving anything.
     */
    private boolean canEnter = true;
    private SightView svE;
    /**
     * Next level to test for each eye, from 1 to 10. The value 11 marks that eye as finished,
     * reached either after the tenth correct answer or straight after any wrong one.
     */
    private int leftCount = 1;
    private int rightCount = 1;
    /**
     * Score of the last level passed for each eye; it stays at 0.1 when the very first answer is
     * wrong.
     */
    private float leftScore = 0.1f;
    private float rightScore = 0.1f;

    /**
     * Touch-down point, compared with the lift point by judgeDirection.
     */
    private int mLastX, mLastY;//定义坐标
    private MediaPlayer player;
    private LinearLayout llSightTest, llSightResult;

    public static final String SIGHT_LEVEL_1 = EApplication.getStringRes(R.string.sight_leavel_1);
    public static final String SIGHT_LEVEL_11 = EApplication.getStringRes(R.string.sight_leavel_11);
    public static final String SIGHT_LEVEL_2 = EApplication.getStringRes(R.string.sight_leavel_2);
    public static final String SIGHT_LEVEL_22 = EApplication.getStringRes(R.string.sight_leavel_22);
    public static final String SIGHT_LEVEL_3 = EApplication.getStringRes(R.string.sight_leavel_3);
    public static final String SIGHT_LEVEL_33 = EApplication.getStringRes(R.string.sight_leavel_33);
    public static final String SIGHT_LEVEL_4 = EApplication.getStringRes(R.string.sight_leavel_4);
    public static final String SIGHT_LEVEL_44 = EApplication.getStringRes(R.string.sight_leavel_44);

    //视力测试 一些关键字

    private static final String VOICE_UP = EApplication.getStringRes(R.string.top);
    private static final String VOICE_DOWN = EApplication.getStringRes(R.string.down);
    private static final String VOICE_LEFT = EApplication.getStringRes(R.string.left);
    private static final String VOICE_RIGHT = EApplication.getStringRes(R.string.right);
    private static final String VOICE_NOT_SURE = EApplication.getStringRes(R.string.nothing);

    private static final String[] voiceUp = new String[]{"上", "伤", "尚", "善", "桑", "丧", "删", "扇"};
    private static final String[] voiceDown = new String[]{"下", "上", "虾", "吓", "向下", "夏斌", "想"};
    private static final String[] voiceLeft = new String[]{"左", "主编", "桌", "做", "卓", "作", "昨", "座", "佐"};
    private static final String[] voiceRight = new String[]{"右", "又", "肉", "呦", "有", "玉", "约", "月"};

    private SharedPreferences mSharedPreferences;

    /**
     * Screen-off timeout read in onCreate before it is replaced, and written back in onDestroy;
     * the 60-second value is used when the setting is absent.
     */
    private int originalScreenTimeout = 60 * 1000;

    /**
     * Recognised text pieces kept in insertion order; voiceDirection joins the values in that
     * order before matching keywords, and startListen empties the map.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * When true, finishing the left eye calls testFinish and closes the activity; when false, the
     * result panel is shown instead. onStop sets it false, and because it is static it stays false
     * for later instances in the same process.
     */
    public static boolean isWebView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight_result);
        initView();
        initData();
        // Only with permission to write system settings: save the current screen-off timeout and
        // set it to one hour so the screen stays on during the test. Failures are only logged.
        if (PermissionUtils.checkWriteSetting(this)) {

            try {
                //需要设置的系统参数的名称
                //需要设置的系统参数的值
                originalScreenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalScreenTimeout);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60 * 60 * 1000);
            } catch (Exception e) {
                Log.d(TAG, "error:权限问题" + e.getMessage());
            }

        }
        canEnter = true;
        startTest();
    }

    private void initView() {
        llSightTest = findViewById(R.id.ll_sight_test);
        llSightResult = findViewById(R.id.ll_sight_result);

        llSightTest.setVisibility(View.VISIBLE);
        llSightResult.setVisibility(View.GONE);

        svE = findViewById(R.id.view_sight_e);
        svE.setDistance(1.2f);//设置测试视力的距离
        // Start from the direction the view already has, so an answer given before the first
        // rotate is judged against what is drawn.
        scaleDirection = svE.getDirection();
        tvSightCount = findViewById(R.id.tv_sight_count);
        btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        ivCancel = findViewById(R.id.cancel_iv);
        ivBack.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvLeftSight = findViewById(R.id.tv_left_sight);
        tvRightSight = findViewById(R.id.tv_right_sight);
        tvSightResult = findViewById(R.id.tv_sight_result);
        tvSightResult2 = findViewById(R.id.tv_sight_result2);
        ivSightTip = findViewById(R.id.iv_sight_tip);
        // Alpha animation played on the tip icon after each answer; fill-after keeps its final
        // state on screen.
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        animation.setFillAfter(true);
    }

    private void initData() {
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        setParam();
    }


    /**
     * 旋转视力测试界面的E
     */
    private void rotate() {
        Random random = new Random();
        // nextInt(4) gives 0 to 3, so adding 1 and taking %4 still gives 0 to 3 (3 becomes 0). The
        // new direction may equal the old one.
        scaleDirection = (random.nextInt(4) + 1) % 4;
        svE.setDirection(scaleDirection);
    }

    private void scale() {
        Log.d("SightResultActivity--", "scale = " + scale);
        // Guards against dividing by zero. Example: after level 5 passes, scale is 60 and the
        // degree becomes 30.000002 / 60, about 0.5.
        if (scale > 0) {
            svE.setDegree(30.000002f / scale);
        }
    }

    /**
     * 测试结束
     */
    private synchronized void testFinish() {
        // Together with synchronized, this guard keeps the save and upload from running twice, for
        // example from both the finish button and the last answer.
        if (!canEnter) return;
        canEnter = false;
        // Keeps the stored sex, age and birthday and replaces only the two scores in the local
        // user.
        User user = EApplication.getInstance().getUser_2();
        int sex = user.getSex();
        int age = user.getAge();
        String birth = user.getBirthday();
        EApplication.getInstance().updateUserInfo(sex, age, birth, leftScore, rightScore);
        EApplication.getInstance().reLogin();

        // Leaves the screen first; any exception is swallowed so the upload below still runs.
        try {
            onBackPressed();
        } catch (Exception e) {
        }


        HttpParams params = new HttpParams();
        // The user is read again after updateUserInfo and reLogin, so the uid and token come from
        // the current user object.
        user = EApplication.getInstance().getUser_2();
        params.put("uid", user.getUid());
        params.put("token", user.getToken());
        params.put("sex", String.valueOf(sex));
        params.put("leftscore", String.valueOf(leftScore));
        params.put("rightscore", String.valueOf(rightScore));

        // The response is not checked, because both callbacks are empty.
        HttpManager.post(AppNetConfig.updateUseInfo)
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String res) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                testFinish();
                break;
            case R.id.iv_back: {
                onBackPressed();
            }
            break;
            case R.id.cancel_iv: {
                onBackPressed();
            }
            break;
            default:
                break;
        }
    }

    int ret = 0;

    public void setParam() {

    }


    /**
     * 识别点击方向
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once the results are on screen, swipes are no longer answers and default handling
        // applies.
        if (llSightResult.getVisibility() == View.VISIBLE) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastX = x;
                mLastY = y;
            }
            break;
            // Every lift is scored. A tap without movement comes back from judgeDirection as
            // NO_MOVE, which never matches scaleDirection and so counts as wrong.
            case MotionEvent.ACTION_UP: {
                int direction = judgeDirection(x, y);
                testSight(direction);
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     * 根据用户点击或说辨走向判断用户是否识别正确
     */
    private void testSight(int direction) {
        LogUtil.e("语音听写", "direction = " + direction + ",scale = " + scaleDirection);
        // Answers are dropped while the gate is closed. Clearing the flag here blocks further
        // swipes until computeScore, or the eye switch, opens it again.
        if (!isEffect) return;
        isEffect = false;

        // Both branches play the same sound and show the same tip image; only the flag that
        // computeScore receives two seconds later differs.
        if (direction == scaleDirection) {
            // Releases the previous player before creating a new one, so only one MediaPlayer is
            // held at a time.
            recycle();
            player = MediaPlayer.create(this, R.raw.silent);
            voiceStart();
            ivSightTip.setImageResource(R.mipmap.add_patient);
            ivSightTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    computeScore(true);
                }
            }, 2000);
        } else {
            recycle();
            player = MediaPlayer.create(this, R.raw.silent);
            voiceStart();
            ivSightTip.setImageResource(R.mipmap.add_patient);
            ivSightTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    computeScore(false);
                }
            }, 2000);
        }
        ivSightTip.startAnimation(animation);
    }

    /**
     * 计算分数
     */
    private void computeScore(boolean isRight) {

        // Counts from 1 to 10 mean the right eye is still under test; the left eye runs only once
        // rightCount passes 10.
        if (rightCount <= 10) {
            if (isRight) {
                // Example: a correct answer at level 3 stores 0.3, sets scale to 100 and moves the
                // counter to 4/10.
                rightScore = getSightScore(rightCount);
                rightCount++;
                tvSightCount.setText(rightCount + "/" + 10);
            } else {
                // One wrong answer ends this eye, and its score stays at the last level passed.
                rightCount = 11;
            }

            if (rightCount > 10) {//右眼测试完了,下面开始测左眼

                // The size is reset and input stays closed for one second while the eye change is
                // announced. The return below skips the final isEffect = true, so no answer is
                // taken before the delayed runnable reopens input.
                tvSightCount.setText("1/10");
                scale = 200;
                isEffect = false;
                recycle();
                player = MediaPlayer.create(this, R.raw.silent);

                tvSightResult.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(SightResultActivity.this, R.string.right_close_left_open, Toast.LENGTH_LONG).show();
                        voiceStart();
                        scale();
                        rotate();
                        isEffect = true;
                    }
                }, 1000);
                return;
            } else {
                scale();
                rotate();
            }
        } else {
            if (isRight) {
                // The left eye follows the same rules as the right: a correct answer stores the
                // level's score, and a wrong one ends the eye.
                leftScore = getSightScore(leftCount);
                leftCount++;
                tvSightCount.setText(leftCount + "/" + 10);
            } else {
                leftCount = 11;
            }

            // Left eye done. Either save and close, or, when isWebView is false, colour each score
            // green at 1.0 or more and red below it, then swap the test panel for the result
            // panel.
            if (leftCount > 10) {
                if (isWebView) {
                    testFinish();
                } else {
                    tvLeftSight.setText(String.valueOf(leftScore));
                    tvRightSight.setText(String.valueOf(rightScore));
                    if (leftScore >= 1.0f)
                        tvLeftSight.setTextColor(Color.GREEN);
                    else
                        tvLeftSight.setTextColor(Color.RED);
                    if (rightScore >= 1.0f)
                        tvRightSight.setTextColor(Color.GREEN);
                    else
                        tvRightSight.setTextColor(Color.RED);

                    Log.d("testSight",
                            "computeScore" + leftCount + ",r=" + rightCount);
                    setSightMsg();
                    llSightResult.setVisibility(View.VISIBLE);
                    llSightTest.setVisibility(View.GONE);
                }
                // isEffect is set true again below, but once the result panel is visible
                // onTouchEvent no longer scores swipes.
                recycle();
                if (isWebView) finish();

            } else {
                scale();
                rotate();
            }
        }
        isEffect = true;
    }

    /**
     * 根据等级算出换算分
     */
    private float getSightScore(int currLeval) {
        // Maps the level just passed to its score and, as a side effect, sets scale for the next
        // E. Scores rise by 0.1 up to level 6, then go 0.8, 1.0, 1.5 and 2.0, and levels 9 and 10
        // share scale 10. Any other level returns 0.1 and leaves scale unchanged.
        float sight;
        switch (currLeval) {
            case 1:
                sight = 0.1f;
                scale = 160f;
                break;
            case 2:
                sight = 0.2f;
                scale = 120f;
                break;
            case 3:
                sight = 0.3f;
                scale = 100f;
                break;
            case 4:
                sight = 0.4f;
                scale = 80f;
                break;
            case 5:
                sight = 0.5f;
                scale = 60f;
                break;
            case 6:
                sight = 0.6f;
                scale = 40f;
                break;
            case 7:
                sight = 0.8f;
                scale = 30f;
                break;
            case 8:
                sight = 1.0f;
                scale = 20f;
                break;
            case 9:
                sight = 1.5f;
                scale = 10f;
                break;
            case 10:
                sight = 2.0f;
                scale = 10f;
                break;
            default:
                sight = 0.1f;
                break;
        }
        return sight;
    }

    private void setSightMsg() {
        Log.d("testSight", "l=" + leftCount + "r=" + rightCount);
        Log.d("testSight", "left=" + leftScore + "," + "right=" + rightScore);
        // The checks run from top to bottom, and together they cover every case, so exactly one
        // message pair is set. The order is: both eyes 2.0, else both at least 1.0, else either
        // eye in [0.3, 1.0), else either eye below 0.3. Example: left 1.0 and right 0.2 fails the
        // third check and lands in the last; left 0.5 and right 0.2 stops at the third.
        if (leftScore == 2.0f && rightScore == 2.0f) {
            tvSightResult.setText(SIGHT_LEVEL_4);
            tvSightResult2.setText(SIGHT_LEVEL_44);
        } else if (leftScore >= 1.0f && rightScore >= 1.0f) {
            tvSightResult.setText(SIGHT_LEVEL_3);
            tvSightResult2.setText(SIGHT_LEVEL_33);
        } else if (leftScore >= 0.3f && leftScore < 1.0f || rightScore >= 0.3f && rightScore < 1.0f) {
            tvSightResult.setText(SIGHT_LEVEL_2);
            tvSightResult2.setText(SIGHT_LEVEL_22);
        } else if (leftScore < 0.3f || rightScore < 0.3f) {
            tvSightResult.setText(SIGHT_LEVEL_1);
            tvSightResult2.setText(SIGHT_LEVEL_11);
        }
    }

    /**
     * 根据滑动走向判断
     */
    private int judgeDirection(int x, int y) {
        // The axis with the larger movement wins, and equal non-zero movement counts as vertical.
        // Example: down at (100,100) and up at (160,130) give dx 60 and dy 30, so the result is
        // RIGHT. Only zero movement returns NO_MOVE, so even a one-pixel slide counts as a
        // direction.
        int dx = x - mLastX;
        int dy = y - mLastY;
        int absX = Math.abs(dx);
        int absY = Math.abs(dy);

        if (absX == 0 && absY == 0)
            return NO_MOVE;

        if (absX > absY) {
            return dx > 0 ? RIGHT : LEFT;
        } else {
            return dy > 0 ? DOWN : UP;
        }
    }

    /**
     * 根据语音判断方向
     */
    private int voiceDirection() {
        // Joins the pieces in order, then tries the keyword lists in a fixed order (up, down,
        // left, right), so the first list with a match wins. The not-sure word returns NO_MOVE;
        // empty text, no match or an exception returns NO_VOICE.
        StringBuffer buffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            buffer.append(mIatResults.get(key));
        }

        String result = buffer.toString();
        LogUtil.e("语音听写结果", result);
        try {
            if (!TextUtils.isEmpty(result)) {
                if (result.contains(VOICE_NOT_SURE)) {
                    return NO_MOVE;
                } else {
                    for (int i = 0; i < voiceUp.length; i++) {
                        if (result.contains(voiceUp[i]))
                            return UP;
                    }

                    for (int i = 0; i < voiceDown.length; i++) {
                        if (result.contains(voiceDown[i]))
                            return DOWN;
                    }

                    for (int i = 0; i < voiceLeft.length; i++) {
                        if (result.contains(voiceLeft[i]))
                            return LEFT;
                    }

                    for (int i = 0; i < voiceRight.length; i++) {
                        if (result.contains(voiceRight[i]))
                            return RIGHT;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("视力测试界面", "" + e.toString());
            return NO_VOICE;
        }
        return NO_VOICE;
    }


    /**
     * 清空语音听写结果
     */
    private void startListen() {
        mIatResults.clear();
    }

    private void showTip(final CharSequence info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void recycle() {
        // Stops, releases and nulls the player, so later calls see no player; does nothing when no
        // player is held.
        if (player != null) {
            if (player.isPlaying())
                player.stop();
            player.release();
            player = null;
        }
    }

    private void voiceStart() {
        // MediaPlayer.create returns null when it fails, and the null check then skips playback.
        if (player != null && !player.isPlaying())
            player.start();
    }

    private void startTest() {
        Toast.makeText(this, R.string.right_open_left_close, Toast.LENGTH_LONG).show();
        player = MediaPlayer.create(this, R.raw.silent);
        voiceStart();
        // Input stays closed for three seconds after the opening prompt, after which the first
        // answer is accepted.
        isEffect = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isEffect = true;
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recognition results are cleared one second after each resume.
        llSightResult.postDelayed(new Runnable() {
            @Override
            public void run() {
                startListen();
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // From here on the result panel is shown instead of finishing, for this instance and for
        // later ones.
        isWebView = false;
        super.onStop();
        Log.d(TAG, "onStop");
        recycle();
    }

    @Override
    protected void onDestroy() {
        // Writes back the timeout saved in onCreate; if it was not saved there, the 60-second
        // value is written.
        if (PermissionUtils.checkWriteSetting(this)) {

            try {
                //需要设置的系统参数的名称
                //需要设置的系统参数的值
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, originalScreenTimeout);
            } catch (Exception e) {
                Log.d(TAG, "error:权限问题" + e.getMessage());
            }

        }
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
