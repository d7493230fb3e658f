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
 * Screen for entering physical-exam items. Blood pressure is taken in up to three readings (rows
 * 1, 2, 3) plus an average row. Each later row appears only when the earlier readings allow it.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tv_fayu;//发育状况
    private String fayu_str = "";
    private TextView tv_yingyang;//营养状况
    private String yingyang_str = "";
    private String jiwangbingshi_str;//既往病史
    private String jiwangbingshi_str_ext;//既往病史其他字段填写

    //血压
    private EditText et_shu_zhang_ya_1, et_shu_zhang_ya_2, et_shu_zhang_ya_3;
    private EditText et_shou_suo_ya_1, et_shou_suo_ya_2, et_shou_suo_ya_3;
    private TextView et_shou_suo_ya, et_shu_zhang_ya;
    private LinearLayout ll_xueya_2, ll_xueya_3, ll_xueya_avg;
    private TextView tv_shu_zhang_ya_unnormal, tv_shou_suo_ya_unnormal;
    private boolean isXueyaAll999 = false;//是否全为999(如果是的话再次输入时清除数据)

    /**
     * 当前血压的警告等级
     * -1为输入有误
     * -2为非正常值
     * 1为非正常
     * 2为非正常
     * 3为正常    *
     */
    private int xueYaAltertLevel;

    private StudentMessageBean studentInfo;//建档的全部数据
    //弹窗
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;
    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;
    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;
    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;

    /**
     * 校验血压方法1：测一次即输入舒张压1和收缩压1后进行
     */
    private void xueYaCheckData1() {
        String shu1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou1 = et_shou_suo_ya_1.getText().toString().trim();
        // When both first fields already contain 999, the entry is left alone and the flag keeps
        // its value.
        if (shu1.contains("999") && shou1.contains("999")) {
            return;
        }
        // The flag means the previous entry was the 999 marker. The next edit to the first reading
        // therefore wipes both first fields before anything else.
        if (isXueyaAll999) {
            isXueyaAll999 = false;
            //清除数据
            et_shou_suo_ya_1.setText("");
            et_shu_zhang_ya_1.setText("");
        } else {
            // 999 in either field is copied into the other, so both read 999. Rows 2, 3 and the
            // average stay hidden, since no further readings are taken.
            if (shu1.contains("999") || shou1.contains("999")) {
                if (!isXueyaAll999) {
                    isXueyaAll999 = true;
                    //隐藏第2，3，4个布局
                    ll_xueya_2.setVisibility(View.GONE);
                    ll_xueya_3.setVisibility(View.GONE);
                    ll_xueya_avg.setVisibility(View.GONE);
                    //补全数据
                    if (shu1.contains("999")) {
                        // The value is copied across, so a 999 typed as diastolic fills systolic,
                        // and the reverse.
                        et_shou_suo_ya_1.setText("999");
                    }
                    if (shou1.contains("999")) {
                        et_shu_zhang_ya_1.setText("999");
                    }
                }
            } else {
                //清除其他数据
                et_shou_suo_ya_2.setText("");
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_3.setText("");
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya.setText("");
                et_shu_zhang_ya.setText("");
                //判断第二条测量信息需要显示的布局
                if (TextUtils.isEmpty(shu1) || TextUtils.isEmpty(shou1)) {
                    ll_xueya_2.setVisibility(View.GONE);
                } else {
                    ll_xueya_2.setVisibility(View.VISIBLE);
                }
                //隐藏第3和第4个布局
                ll_xueya_3.setVisibility(View.GONE);
                ll_xueya_avg.setVisibility(View.GONE);
            }
        }
    }

    private void xueYaCheckData2() {
        String shu1 = et_shu_zhang_ya_1.getText().toString().trim();
        String shou1 = et_shou_suo_ya_1.getText().toString().trim();
        String shu2 = et_shu_zhang_ya_2.getText().toString().trim();
        String shou2 = et_shou_suo_ya_2.getText().toString().trim();
        //清除其他数据
        et_shou_suo_ya_3.setText("");
        et_shu_zhang_ya_3.setText("");
        et_shou_suo_ya.setText("");
        et_shu_zhang_ya.setText("");
        if (TextUtils.isEmpty(shu1) || TextUtils.isEmpty(shou1) || TextUtils.isEmpty(shu2) || TextUtils.isEmpty(shou2)) {
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            return;
        }
        // This assumes all four fields hold plain integers. Anything non-numeric makes
        // Integer.valueOf throw NumberFormatException.
        int sub_shu = Integer.valueOf(shu1) - Integer.valueOf(shu2);
        int sub_shou = Integer.valueOf(shou1) - Integer.valueOf(shou2);
        // A third reading is needed when either pair differs by more than 5 mmHg in either
        // direction. For example, diastolic 80 and 86 gives -6, so row 3 is shown. Differences of
        // exactly ±5 still count as agreeing.
        if (sub_shu > 5 || sub_shu < -5 || sub_shou > 5 || sub_shou < -5) {
            //显示第3个布局
            ll_xueya_3.setVisibility(View.VISIBLE);
            ll_xueya_avg.setVisibility(View.GONE);
        } else {
            //隐藏第3个，显示第4个布局
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.VISIBLE);
            setAvgXueYaData(2);
        }
    }

    /**
     * @param count 处理数据规则 如果前两条数据收缩压之差及舒张压之差均在5mmHg以内，则取两次测量的平均值；否则须再测一
     *              次，取三次测量的平均值为测量结果。
     */
    private void setAvgXueYaData(int count) {
        // Only a count of 2 or 3 fills the sums. Any other count leaves both sums at 0, so the
        // zero branch below is taken.
        Integer shu_avg = 0, shou_avg = 0;
        if (count == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
            Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            shu_avg = shu_1 + shu_2;
            Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_avg = shou_1 + shou_2;
        } else if (count == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
            Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            Integer shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shu_avg = shu_1 + shu_2 + shu_3;
            Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            Integer shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            shou_avg = shou_1 + shou_2 + shou_3;
        }

        // A zero sum writes 0 into only that average field. It then returns before the other field
        // is set and before the level check runs.
        if (shu_avg == 0) {
            et_shu_zhang_ya.setText("" + 0);
            return;
        }

        if (shou_avg == 0) {
            et_shou_suo_ya.setText("" + 0);
            return;
        }

        // Integer division truncates the average. For example, 121 + 124 = 245, and 245 / 2 = 122.
        shu_avg = shu_avg / count;
        shou_avg = shou_avg / count;
        Log.e("avg", "" + shu_avg + shou_avg);
        et_shou_suo_ya.setText("" + shou_avg);
        et_shu_zhang_ya.setText("" + shu_avg);
        checkXueYaHasMistakeLevel(shu_avg, shou_avg);
    }

    /**
     * 保底，检查输入的血压值是否有问题
     */
    private void checkXueYaHasMistakeLevel(int avg_shuzhang, int avg_shousuo) {
        // Both first and second readings are needed. If either is missing, the level and the
        // warning labels are left unchanged.
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText())
                || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }
        boolean has_mistake = false;

        Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());

        // The third reading is checked only when both of its fields are filled.
        if (TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())
                ) {
            // A reading is treated as an input mistake when systolic is not above diastolic, in
            // any reading or in the average.
            if (shou_1 <= shu_1 || shou_2 <= shu_2 || avg_shousuo <= avg_shuzhang) {
                has_mistake = true;
            } else {
                has_mistake = false;
            }
        } else {
            Integer shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            Integer shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            if (shou_1 <= shu_1 || shou_2 <= shu_2 || shou_3 <= shu_3 || avg_shousuo <= avg_shuzhang) {
                has_mistake = true;
            } else {
                has_mistake = false;
            }
        }

        if (has_mistake) {
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            // This is the difference between the averages. For example, 120 - 80 = 40, which falls
            // in the normal band and goes on to the age and sex range check. A difference of 10 or
            // less gives -2. A difference above 70 gives 1 and shows both labels.
            int l1 = avg_shousuo - avg_shuzhang;
            if (l1 <= 10) {
                // At this level the visibility of the warning labels is not changed.
                xueYaAltertLevel = -2;
            } else if (l1 > 70) {
                xueYaAltertLevel = 1;
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                //正常范围，检查收缩压和舒张压的正常范围
                Boolean shouSuoYaRange = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId())
                        , XueYaUtil.getSex(studentInfo.getCardId()), avg_shousuo);
                Boolean shuZhangYaRange = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId())
                        , XueYaUtil.getSex(studentInfo.getCardId()), avg_shuzhang);
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);

                // Level 3 requires both values to be in range. Otherwise the level is 2.
                if (shouSuoYaRange && shuZhangYaRange) {
                    xueYaAltertLevel = 3;
                } else {
                    xueYaAltertLevel = 2;
                    if (!shouSuoYaRange)
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    if (!shuZhangYaRange)
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    //设置不同情况的既往史字段
    private void setTextJiwangbingshi() {
        // The history is stored as nine values separated by a full-width comma. In each position,
        // "2" means the condition was present.
        String[] split = jiwangbingshi_str.split("，");
        if (split.length == 9) {
            // This is a quick check that at least one position holds "2" before the list is built.
            if (jiwangbingshi_str.contains("2")) {
                String str = "";
                if (split[0].equals("2"))
                    str += "曾患肝炎，";
                if (split[1].equals("2"))
                    str += "曾患肾炎，";
                if (split[2].equals("2"))
                    str += "曾患心脏病，";
                if (split[3].equals("2"))
                    str += "曾患高血压，";
                if (split[4].equals("2"))
                    str += "曾患贫血，";
                if (split[5].equals("2"))
                    str += "曾患糖尿病，";
                if (split[6].equals("2"))
                    str += "曾患过敏性疾病，";
                if (split[7].equals("2"))
                    str += "曾患身体残疾，";
                if (split[8].equals("2"))
                    str += "曾患新型冠状病毒感染，";
                str += jiwangbingshi_str_ext;
                if (str.endsWith("，"))
                    str.substring(0, str.length() - 1);
            }

        } else {
            // Any value that does not have exactly nine parts is reset to empty.
            jiwangbingshi_str = "";
        }
    }

    private void showYingYangText() {
        if (TextUtils.isEmpty(yingyang_str)) {
            tv_yingyang.setVisibility(View.GONE);
        } else {
            tv_yingyang.setVisibility(View.VISIBLE);
            // Codes "1" to "5" map to 0 to 4. Any other non-empty code stays at -1 and ends up as
            // the 非正常值 text in the default colour.
            int i = -1;//非正常值
            switch (yingyang_str) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
            }
            String result = "";
            switch (i) {
                case 0:
                    // Every nutrition result except 正常 is shown in red.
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
                default:
                    tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
            }
            if (!TextUtils.isEmpty(result))
                tv_yingyang.setText("营养状况：" + result);
            else
                tv_yingyang.setText("营养状况：非正常值");
        }
    }

    private void showFayuText() {
        if (TextUtils.isEmpty(fayu_str)) {
            tv_fayu.setVisibility(View.GONE);
        } else {
            tv_fayu.setVisibility(View.VISIBLE);
            // This uses the same mapping as the nutrition text. Unknown codes stay at -1 and show
            // 非正常值.
            int i = -1;
            switch (fayu_str) {
                case "1":
                    i = 0;
                    break;
                case "2":
                    i = 1;
                    break;
                case "3":
                    i = 2;
                    break;
                case "4":
                    i = 3;
                    break;
                case "5":
                    i = 4;
                    break;
            }
            String result = "";
            switch (i) {
                case 0:
                    // Only 矮小 and 偏矮 are shown in red. 偏高 and 超快 use the normal colour.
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
                default:
                    tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
            }
            if (!TextUtils.isEmpty(result))
                tv_fayu.setText("发育状况：" + result);
            else
                tv_fayu.setText("发育状况：非正常值");

        }
    }


    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, or the casts throw. pos is
     * 1-based. An unknown pos leaves the text as it is, but yinCangOrXianShi still runs.
     */
    private void showFromBottomQianHouWanQu(View v) {
        // A new dialog is created on each call and replaces the one held in the field.
        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(this);
        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无前后弯曲异常");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("平背");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("前凸异常");
                        break;
                    case 4:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("后凸异常");
                        break;
                }
                // This runs after every selection so the dependent views are refreshed.
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    /**
     * Same contract as the bend dialog: v is a LinearLayout with a TextView at index 1, and pos 1
     * to 3 selects the text.
     */
    private void showFromBottomXiongDuanCeWan(View v) {
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(this);
        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    /**
     * Same contract as above, with the same three labels as the chest dialog.
     */
    private void showFromBottomYaoDuanCeWan(View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(this);
        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    /**
     * Same contract as above, with the same three labels as the chest dialog.
     */
    private void showFromBottomYaoXiongDuanCeWan(View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(this);
        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int pos, int index) {
                switch (pos) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

}
