package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectQianHouWanQuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDialog;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;

/**
 * Screen for re-checking one student's exam items: blood pressure readings, nutrition and growth
 * status, past illnesses, and spine curvature picks made through bottom dialogs.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_shu_zhang_ya_1;
    private EditText et_shou_suo_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shou_suo_ya_2;
    private EditText et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_3;
    private LinearLayout ll_xueya_2;
    private LinearLayout ll_xueya_3;
    private TextView tv_shu_zhang_ya_unnormal;
    private TextView tv_shou_suo_ya_unnormal;
    private TextView et_shu_zhang_ya;
    private TextView et_shou_suo_ya;
    private LinearLayout ll_xueya_avg;
    private TextView tv_yingyang;
    private TextView tv_fayu;


    private String fayu_str = "";
    private String yingyang_str = "";
    private String jiwangbingshi_str, jiwangbingshi_str_ext;
    /**
     * Set once a 999 value is seen in the first reading. The next edit that does not leave both
     * first-row fields holding 999 clears that row instead of being taken as a reading.
     */
    private boolean isXueyaAll999;

    /**
     * Its card id feeds XueYaUtil for age and sex in the blood pressure range check, so it must be
     * set before a third branch of checkXueYaHasMistakeLevel can run.
     */
    private StudentMessageBean studentInfo;


    /**
     * Averages 2 or 3 readings into the average views, then grades them. If any needed field is
     * empty it returns and leaves the average views untouched. Any other xueyaNumber leaves both
     * sums at 0, which writes "0".
     */
    private void setAvgXueYaData(int xueyaNumber) {

        //判断是否有实际输入值
        Integer houzhang_sum = 0;
        Integer xiangzhang_sum = 0;
        if (xueyaNumber == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
        } else if (xueyaNumber == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) ||
                    TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
        }
        //2次血压求和
        if (xueyaNumber == 2) {
            Integer houzhang1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer houzhang2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            houzhang_sum = houzhang1 + houzhang2;
            Integer xiangzhang1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer xiangzhang2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            xiangzhang_sum = xiangzhang1 + xiangzhang2;
        } else if (xueyaNumber == 3) {//3次血压求和
            Integer houzhang1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer houzhang2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            Integer houzhang3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            houzhang_sum = houzhang1 + houzhang2 + houzhang3;
            Integer xiangzhang1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer xiangzhang2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            Integer xiangzhang3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            xiangzhang_sum = xiangzhang1 + xiangzhang2 + xiangzhang3;
        }
        // A zero sum writes "0" and returns before grading, so xueYaAltertLevel keeps its last
        // value. When the shu_zhang sum is zero, the shou_suo average view is not written at all.
        if (houzhang_sum == 0) {
            et_shu_zhang_ya.setText("0");
            return;
        }
        if (xiangzhang_sum == 0) {
            et_shou_suo_ya.setText("0");
            return;
        }
        // Integer division truncates. For example, shu_zhang 80 and 83 give 163 / 2 = 81, and
        // shou_suo 120, 131 and 125 give 376 / 3 = 125.
        int houzhang_avg = houzhang_sum / xueyaNumber;
        int xiangzhang_avg = xiangzhang_sum / xueyaNumber;
        Log.e("avg", houzhang_avg + "" + xiangzhang_avg);
        et_shou_suo_ya.setText(xiangzhang_avg + "");
        et_shu_zhang_ya.setText(houzhang_avg + "");
        checkXueYaHasMistakeLevel(houzhang_avg, xiangzhang_avg);

    }

    //检查血压是不是有错误数据
    private void checkXueYaHasMistakeLevel(int avgHouzhang, int avgXiangzhang) {
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) ||
                TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }

        //如果是前两次，收缩压小于舒张压，错误。
        Integer shu_zhang_ya_1, shou_suo_ya_1, shu_zhang_ya_2, shou_suo_ya_2, shu_zhang_ya_3, shou_suo_ya_3;
        shu_zhang_ya_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        shu_zhang_ya_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        shou_suo_ya_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        shou_suo_ya_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
        boolean hasMistake = false;
        // The third reading joins the check only when both of its fields are filled. Otherwise
        // only readings 1 and 2 are compared.
        if (TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
            //这里判断前两次输入。
            if (shou_suo_ya_1 <= shu_zhang_ya_1
                    || shou_suo_ya_2 <= shu_zhang_ya_2
                    || avgXiangzhang <= avgHouzhang) {
                hasMistake = true;
            }
        } else {
            //这里为3次输入。
            shu_zhang_ya_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shou_suo_ya_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            if (shou_suo_ya_1 <= shu_zhang_ya_1
                    || shou_suo_ya_2 <= shu_zhang_ya_2 || shou_suo_ya_3 <= shu_zhang_ya_3
                    || avgXiangzhang <= avgHouzhang) {
                hasMistake = true;
            }
        }

        if (hasMistake) {
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            // Worked example: averages 125 / 80 give 45, which falls in the 11..70 band and goes
            // to the age and sex range check. Averages 125 / 118 give 7, which gives -2.
            int xueYaDifValue = avgXiangzhang - avgHouzhang;
            if (xueYaDifValue <= 10) {
                //副厘待查
                xueYaAltertLevel = -2;
            } else if (xueYaDifValue > 70) {
                //压差>70 判断异常
                xueYaAltertLevel = 1;
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                Boolean IsShouSuoRight = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId()),
                        XueYaUtil.getSex(studentInfo.getCardId()), avgXiangzhang);
                Boolean IsShuZhangRight = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId()),
                        XueYaUtil.getSex(studentInfo.getCardId()), avgHouzhang);
                //都超过，高血压。都没超过，正常 否则，其中某一项 超过则 异常
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);
                if (IsShouSuoRight && IsShuZhangRight) {
                    xueYaAltertLevel = 3;//高血压
                } else {
                    xueYaAltertLevel = 2;
                    if (!IsShouSuoRight) {
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    }
                    if (!IsShuZhangRight) {
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                    }
                }

            }


        }

    }

    /**
     * Reacts to edits of the first reading. The matching uses contains, so any value with "999"
     * inside it, such as "1999", counts as the 999 marker.
     */
    private void xueYaCheckData1() {

        String shu_zhang_str = et_shu_zhang_ya_1.getText().toString().trim();
        String shou_suo_str = et_shou_suo_ya_1.getText().toString().trim();

        // Both fields holding 999 is the settled marker state. This also covers the edit caused by
        // the mirroring below, so that edit changes nothing.
        if (shu_zhang_str.contains("999") && shou_suo_str.contains("999")) {
           //舒张压和收缩压都含999时，不做任何处理。
            return;
        } else {
            if (isXueyaAll999) {//恢复一次输入时，将上次输入的一次输入删掉。
                isXueyaAll999 = false;
                et_shou_suo_ya_1.setText("");
                et_shu_zhang_ya_1.setText("");
                return;
            }
            // A 999 in either field is copied into the other field, and the second reading, third
            // reading and average rows are hidden, so a marked reading is never averaged.
            if (shu_zhang_str.contains("999") || shou_suo_str.contains("999")) {
                if (!isXueyaAll999) {
                    //开始读数对舒张压或收缩压出现999值时
                    isXueyaAll999 = true;
                    ll_xueya_2.setVisibility(View.GONE);
                    ll_xueya_3.setVisibility(View.GONE);
                    ll_xueya_avg.setVisibility(View.GONE);
                    if (shu_zhang_str.contains("999")) {
                        et_shou_suo_ya_1.setText("999");
                    }
                    if (shou_suo_str.contains("999")) {
                        et_shu_zhang_ya_1.setText("999");
                    }
                }
            } else {
                // Any real change to reading 1 clears readings 2 and 3 and both averages, so old
                // values cannot mix into a new average. Row 2 only appears once both first-row
                // fields are filled.
                et_shou_suo_ya_2.setText("");
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_3.setText("");
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya.setText("");
                et_shu_zhang_ya.setText("");

                if (!TextUtils.isEmpty(shu_zhang_str) && !TextUtils.isEmpty(shou_suo_str)) {
                    ll_xueya_2.setVisibility(View.VISIBLE);
                } else {
                    ll_xueya_2.setVisibility(View.GONE);
                }
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Reacts to edits of the second reading. The third reading and the averages are always cleared
     * first, so a later average is built only from what is entered after this change.
     */
    private void xueYaCheckData2() {
        String shu_zhang_str1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou_suo_str1 = et_shou_suo_ya_1.getText().toString().trim();
        String shu_zhang_str2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shou_suo_str2 = et_shou_suo_ya_2.getText().toString().trim();

        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");


        if (TextUtils.isEmpty(shu_zhang_str1) || TextUtils.isEmpty(shou_suo_str1)
                || TextUtils.isEmpty(shu_zhang_str2) || TextUtils.isEmpty(shou_suo_str2)) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            return;
        }

        //两次血压相差<=5，只输入两次并显示平均值。
        int difShuzhang = Integer.valueOf(shu_zhang_str1) - Integer.valueOf(shu_zhang_str2);
        int difShouSuo = Integer.valueOf(shou_suo_str1) - Integer.valueOf(shou_suo_str2);
        if (difShuzhang <= 5 && difShuzhang >= -5 && difShouSuo <= 5 && difShouSuo >= -5) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(2);
        } else {
            ll_xueya_3.setVisibility(View.VISIBLE);
            ll_xueya_avg.setVisibility(View.GONE);
        }


    }

    private int xueYaAltertLevel;

    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;

    /**
     * jiwangbingshi_str must be exactly 9 items split on the full-width comma "，", one item per
     * illness in the order below, with "2" marking a past illness. Any other count resets it to
     * "".
     */
    private void setTextJiwangbingshi() {

        String[] jiwangbingshistrs = jiwangbingshi_str.split("，");
        if (jiwangbingshistrs.length == 9) {
            String bingshi_str = "";
            // If no "2" appears anywhere in the string, no item can be marked, so all nine checks
            // are skipped.
            if (jiwangbingshi_str.contains("2")) {
                if (jiwangbingshistrs[0].equals("2")) {
                    bingshi_str += "曾患肝炎，";
                }
                if (jiwangbingshistrs[1].equals("2")) {
                    bingshi_str += "曾患肾炎，";
                }
                if (jiwangbingshistrs[2].equals("2")) {
                    bingshi_str += "曾患心脏病，";
                }
                if (jiwangbingshistrs[3].equals("2")) {
                    bingshi_str += "曾患高血压，";
                }
                if (jiwangbingshistrs[4].equals("2")) {
                    bingshi_str += "曾患贫血，";
                }
                if (jiwangbingshistrs[5].equals("2")) {
                    bingshi_str += "曾患糖尿病，";
                }
                if (jiwangbingshistrs[6].equals("2")) {
                    bingshi_str += "曾患过敏性疾病，";
                }
                if (jiwangbingshistrs[7].equals("2")) {
                    bingshi_str += "曾患身体残疾，";
                }
                if (jiwangbingshistrs[8].equals("2")) {
                    bingshi_str += "曾患新型冠状病毒感染，";
                }
                // The extra text is added after the marked illnesses, so it always comes last.
                bingshi_str += jiwangbingshi_str_ext;
                if (bingshi_str.endsWith("，")) {
                    bingshi_str.substring(0, bingshi_str.length() - 1);
                }
            }
        } else {
            jiwangbingshi_str = "";
        }
    }

    /**
     * yingyang_str codes "1" to "5" map to the five nutrition levels. Only "3" (normal) uses the
     * neutral color. Any other non-empty code shows "非正常值" in the neutral color, and an empty
     * string hides the view.
     */
    private void showYingYangText() {
        {
            if (TextUtils.isEmpty(yingyang_str)) {
                tv_yingyang.setVisibility(View.GONE);
            } else {
                tv_yingyang.setVisibility(View.VISIBLE);
                String result = "";
                int type;
                // The code is first mapped to 0..4, with -1 for anything unknown, and the second
                // switch picks the color and text from that index.
                switch (yingyang_str) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    case "5":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                        result = "中重度消瘦";
                        break;
                    case 1:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                        result = "轻度消瘦";
                        break;
                    case 2:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                        result = "正常";
                        break;
                    case 3:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                        result = "超重";
                        break;
                    case 4:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                        result = "肥胖";
                        break;
                    case -1:
                        tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(result)) {
                    tv_yingyang.setText("营养状况：" + result);
                } else {
                    tv_yingyang.setText("营养状况：" + "非正常值");
                }
            }
        }

    }

    /**
     * Same code mapping as the nutrition text, for fayu_str. Here "3", "4" and "5" all use the
     * neutral color, and only "1" and "2" are shown in red.
     */
    private void showFayuText() {
        {
            if (TextUtils.isEmpty(fayu_str)) {
                tv_fayu.setVisibility(View.GONE);
            } else {
                tv_fayu.setVisibility(View.VISIBLE);
                String result = "";
                int type;
                switch (fayu_str) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                    case "5":
                        type = 4;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        tv_fayu.setTextColor(getResources().getColor(R.color.red));
                        result = "矮小";
                        break;
                    case 1:
                        tv_fayu.setTextColor(getResources().getColor(R.color.red));
                        result = "偏矮";
                        break;
                    case 2:
                        tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                        result = "正常";
                        break;
                    case 3:
                        tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                        result = "偏高";
                        break;
                    case 4:
                        tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                        result = "超快";
                        break;
                    case -1:
                        tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                    default:
                        break;

                }
                if (!TextUtils.isEmpty(result)) {
                    tv_fayu.setText("发育状况：" + result);
                } else {
                    tv_fayu.setText("发育状况：" + "非正常值");
                }
            }
        }

    }

    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, otherwise the cast throws
     * when an item is picked. An item outside 1..4 leaves the text as it was but still calls
     * yinCangOrXianShi.
     */
    private void showFromBottomQianHouWanQu(View v) {
        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(FuCeItemTiJianV3Activity.this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无前后弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        //平背
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        //前凸
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        //后凸
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("后凸异常");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Same layout rule for v as the front-back curve picker. Items 1..3 set the side-curve text,
     * and any other item changes nothing but still refreshes through yinCangOrXianShi.
     */
    private void showFromBottomXiongDuanCeWan(View v) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Same rules as the chest-segment picker. It writes the same three texts into the
     * waist-segment row passed as v.
     */
    private void showFromBottomYaoDuanCeWan(View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Same rules as the chest-segment picker, applied to the combined waist-chest row passed as v.
     */
    private void showFromBottomYaoXiongDuanCeWan(View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(FuCeItemTiJianV3Activity.this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int item, int isSzhi) {
                switch (item) {
                    case 1:
                        //无侧弯
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        //左低右高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        //右低左高
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

}
