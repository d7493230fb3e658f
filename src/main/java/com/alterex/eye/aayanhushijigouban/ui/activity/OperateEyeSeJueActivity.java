/*
 * Runs an 18-plate colour-vision test and turns the answers into one result code, then closes.
 * onCreate wires the three option views and the next button, then draws plate 0. Tapping an option
 * stores a choice from 1 to 3 through choose. The next button scores the current plate into
 * testResultSj, advances plate, and either redraws through showPlate or, after the last plate,
 * calls anaResults. The five plate arrays are parallel: index i of each describes plate i, so all
 * must keep 18 entries in the same order.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

/**
 * 色觉检查：依次显示 18 张色觉图，受检者从三个答案中选一个；全部答完后按红、绿、蓝黄三组判定，
 * 结果编码写入 ConstantValue.sejueResult（1 正常，2 全色盲，3/4/5 红/绿/蓝黄色盲，6 全色弱，
 * 7/8/9 红/绿/蓝黄色弱），返回色觉检查页后显示
 */
public class OperateEyeSeJueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Correct option for each plate, counted from 1 to match mChoose: 1 is the aSj text, 2 the bSj
     * text, 3 the cSj text. For example, plate 0 expects 2, so only choosing "三角形" scores.
     */
    private final int[] rightSj = {2, 1, 1,
            2, 1, 1,
            1, 2, 1,
            3, 1, 2,
            3, 1, 1,
            1, 1, 2};
    private final int[] imgResourceSj = {R.mipmap.sejue1, R.mipmap.sejue2, R.mipmap.sejue3,
            R.mipmap.sejue4, R.mipmap.sejue5, R.mipmap.sejue6,
            R.mipmap.sejue7, R.mipmap.sejue8, R.mipmap.sejue9,
            R.mipmap.sejue10, R.mipmap.sejue11, R.mipmap.sejue12,
            R.mipmap.sejue13, R.mipmap.sejue14, R.mipmap.sejue15,
            R.mipmap.sejue16, R.mipmap.sejue17, R.mipmap.sejue18};
    private final String[] aSj = {"正方形", "正方形", "五角星",
            "正方形", "正方形", "五角星",
            "6", "T", "燕子",
            "5", "3", "5",
            "正方形", "8", "3",
            "金鱼", "马", "梨"};
    private final String[] bSj = {"三角形", "五边形", "五边形",
            "三角形", "三角形", "五边形",
            "3", "F", "鸽子",
            "3", "5", "0",
            "三角形", "3", "0",
            "鸭子", "牛", "苹果"};
    private final String[] cSj = {"椭圆形", "圆形", "凌形",
            "圆形", "圆形", "凌形",
            "0", "H", "小鸟",
            "8", "8", "2",
            "椭圆形", "5", "8",
            "兔子", "驴", "桃子"};
    /**
     * One flag per plate, true when it was answered correctly; filled in plate order and read by
     * rightCount only once all 18 are in.
     */
    private final boolean[] testResultSj = new boolean[18];
    /**
     * Index of the plate on screen; when it reaches imgResourceSj.length the test ends.
     */
    private int plate = 0;
    /**
     * 0 means nothing is picked yet, and the next button refuses to continue.
     */
    private int mChoose = 0;
    private TextView tv_a, tv_b, tv_c, tv_test_alert;
    private ImageView iv_tuxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_eye_se_jue);
        tv_test_alert = findViewById(R.id.tv_test_alert);
        iv_tuxiang = findViewById(R.id.iv_tuxiang);
        tv_a = findViewById(R.id.tv_a);
        tv_b = findViewById(R.id.tv_b);
        tv_c = findViewById(R.id.tv_c);
        tv_a.setOnClickListener(this);
        tv_b.setOnClickListener(this);
        tv_c.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        showPlate();
    }

    /**
     * Resets the choice before drawing, so an answer from the previous plate can't carry over to
     * this one.
     */
    private void showPlate() {
        mChoose = 0;
        tv_test_alert.setText("第" + (plate + 1) + "/18张，请选择图中看到的内容");
        iv_tuxiang.setImageResource(imgResourceSj[plate]);
        tv_a.setText(aSj[plate]);
        tv_b.setText(bSj[plate]);
        tv_c.setText(cSj[plate]);
        choose(0);
    }

    private void choose(int choose) {
        mChoose = choose;
        TextView[] options = {tv_a, tv_b, tv_c};
        for (int i = 0; i < options.length; i++) {
            // Option i is highlighted only when i + 1 equals choose, so choose(0) leaves all three
            // grey.
            options[i].setBackgroundResource(i + 1 == choose ? R.drawable.btn_green_green_round : R.drawable.btn_gray_gray_round);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_a:
                choose(1);
                break;
            case R.id.tv_b:
                choose(2);
                break;
            case R.id.tv_c:
                choose(3);
                break;
            case R.id.tv_next:
                // With no pick the plate is neither scored nor advanced.
                if (mChoose == 0) {
                    ToastUtil.show("请选择看到的内容");
                    return;
                }
                // Scores before incrementing plate, so the result is stored at the plate that was
                // just shown.
                testResultSj[plate] = mChoose == rightSj[plate];
                plate++;
                // After plate 17 is scored, plate becomes 18 and the results are analysed instead
                // of indexing past the arrays.
                if (plate < imgResourceSj.length) {
                    showPlate();
                } else {
                    anaResults();
                }
                break;
        }
    }

    /**
     * 红色组为第 0-2、9-11 张，绿色组 3-5、12-14，蓝黄组 6-8、15-17。前一半答对少于 2 张为色盲(1)，
     * 否则后一半答对少于 2 张为色弱(2)
     */
    private void anaResults() {
        // The checks run in a fixed order: all three blind, then all three weak, then blindness
        // before weakness, and red before green before blue-yellow. Examples: red 1 and green 2
        // gives "3"; red 2 and blueYellow 1 gives "5"; all 0 gives "1".
        int red = level(0, 9);
        int green = level(3, 12);
        int blueYellow = level(6, 15);
        if (red == 1 && green == 1 && blueYellow == 1) {
            ConstantValue.sejueResult = "2";
        } else if (red == 2 && green == 2 && blueYellow == 2) {
            ConstantValue.sejueResult = "6";
        } else if (red == 1) {
            ConstantValue.sejueResult = "3";
        } else if (green == 1) {
            ConstantValue.sejueResult = "4";
        } else if (blueYellow == 1) {
            ConstantValue.sejueResult = "5";
        } else if (red == 2) {
            ConstantValue.sejueResult = "7";
        } else if (green == 2) {
            ConstantValue.sejueResult = "8";
        } else if (blueYellow == 2) {
            ConstantValue.sejueResult = "9";
        } else {
            ConstantValue.sejueResult = "1";
        }
        // The code is left in the shared static field for the calling page to read after this
        // screen closes.
        finish();
    }

    /**
     * Returns 1 when fewer than 2 of the three plates at first are right. Otherwise it returns 2
     * when fewer than 2 at second are right, else 0. Example: plates 0–2 with 2 right and plates
     * 9–11 with 1 right makes level(0, 9) return 2.
     */
    private int level(int first, int second) {
        if (rightCount(first) < 2) {
            return 1;
        }
        return rightCount(second) < 2 ? 2 : 0;
    }

    /**
     * Counts the correct answers among plates start, start+1 and start+2, so the result is always
     * between 0 and 3.
     */
    private int rightCount(int start) {
        int count = 0;
        for (int b = start; b < start + 3; b++) {
            if (testResultSj[b]) {
                count++;
            }
        }
        return count;
    }
}
