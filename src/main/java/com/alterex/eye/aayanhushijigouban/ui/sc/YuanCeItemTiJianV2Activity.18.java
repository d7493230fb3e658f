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
 * Physical-exam entry screen. Blood pressure is read two or three times and averaged, history and
 * growth codes are turned into text, and spine posture is picked from bottom dialogs.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_shu_zhang_ya_1, et_shu_zhang_ya_2, et_shu_zhang_ya_3;

    private TextView et_shu_zhang_ya;

    private EditText et_shou_suo_ya_1, et_shou_suo_ya_2, et_shou_suo_ya_3;

    private StudentMessageBean studentInfo;

    private TextView tv_fayu, tv_yingyang;

    private TextView et_shou_suo_ya;

    private String fayu_str = "", jiwangbingshi_str_ext;

    private TextView tv_shu_zhang_ya_unnormal;

    private TextView tv_shou_suo_ya_unnormal;

    /**
     * Holds -1 when a reading has systolic not above diastolic, -2 when the pulse difference is 10
     * or less, 1 when it is over 70, 2 when an average is out of range for age and sex, and 3 when
     * both are in range.
     */
    private int xueYaAltertLevel;


    /**
     * type is the number of readings to average, 2 or 3. Any other value leaves every sum at 0, so
     * only the diastolic average is set to "0" and the division below never runs.
     */
    private void setAvgXueYaData(int type) {
        Integer shu_1 = 0, shu_2 = 0, shu_3 = 0, shou_1 = 0, shou_2 = 0, shou_3 = 0;
        // Needed fields that are empty end the method and leave the shown averages as they were.
        // Text that is not a whole number makes Integer.valueOf throw.
        if (type == 2) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
                return;
            }
            shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            // shu_1 is reused as the diastolic sum, and shou_3 below as the systolic sum.
            shu_1 = shu_1 + shu_2;

            shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_3 = shou_1 + shou_2;
        } else if (type == 3) {
            if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shu_zhang_ya_3.getText())
                    || TextUtils.isEmpty(et_shou_suo_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
                return;
            }
            shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
            shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
            shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shu_1 = shu_1 + shu_2 + shu_3;

            shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
            shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
            shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            shou_3 = shou_1 + shou_2 + shou_3;
        }


        // A zero sum writes "0", skips the range check and leaves the other average as it was.
        if (shu_1 == 0) {
            et_shu_zhang_ya.setText("0");
            return;
        }
        if (shou_3 == 0) {
            et_shou_suo_ya.setText("0");
            return;
        }

        // Integer division truncates. For example, 70 + 75 + 76 = 221, and 221 / 3 = 73.
        int avg_shu = shu_1 / type;
        int avg_shou = shou_3 / type;

        Log.e("avg", "" + avg_shu + avg_shou);
        et_shou_suo_ya.setText("" + avg_shou);
        et_shu_zhang_ya.setText("" + avg_shu);

        checkXueYaHasMistakeLevel(avg_shu, avg_shou);


    }

    /**
     * Only the first two reading pairs are required. The third pair counts only when both of its
     * fields are filled, whatever type the averages came from.
     */
    private void checkXueYaHasMistakeLevel(int avg_shu, int avg_shou) {
        if (TextUtils.isEmpty(et_shu_zhang_ya_1.getText()) || TextUtils.isEmpty(et_shou_suo_ya_1.getText())
                || TextUtils.isEmpty(et_shu_zhang_ya_2.getText()) || TextUtils.isEmpty(et_shou_suo_ya_2.getText())) {
            return;
        }
        Integer shu_1 = Integer.valueOf(et_shu_zhang_ya_1.getText().toString().trim());
        Integer shu_2 = Integer.valueOf(et_shu_zhang_ya_2.getText().toString().trim());
        Integer shou_1 = Integer.valueOf(et_shou_suo_ya_1.getText().toString().trim());
        Integer shou_2 = Integer.valueOf(et_shou_suo_ya_2.getText().toString().trim());
        Integer shu_3 = null;
        Integer shou_3 = null;
        boolean hasMistake = false;
        if (!TextUtils.isEmpty(et_shu_zhang_ya_3.getText()) && !TextUtils.isEmpty(et_shou_suo_ya_3.getText())) {
            shu_3 = Integer.valueOf(et_shu_zhang_ya_3.getText().toString().trim());
            shou_3 = Integer.valueOf(et_shou_suo_ya_3.getText().toString().trim());
            // Any single reading with systolic at or below diastolic flags the whole set, along
            // with the averages.
            hasMistake = !(shou_1 > shu_1 && shou_2 > shu_2 && shou_3 > shu_3 && avg_shou > avg_shu);
        } else {
            hasMistake = !(shou_1 > shu_1 && shou_2 > shu_2 && avg_shou > avg_shu);
        }

//        1 表示告警异常；  2 提示注意；  3 表示判定正常,无提示；
        if (hasMistake) {
            // The negative levels are outside the 1/2/3 scale in the comment above.
            xueYaAltertLevel = -1;
            tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
            tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
        } else {
            int s_sub = avg_shou - avg_shu;
            // This branch leaves both markers as they were, so markers from an earlier check stay
            // shown.
            if (s_sub <= 10) {
                xueYaAltertLevel = -2;//收舒脉压差不大于10
            } else if (s_sub > 70) {
                xueYaAltertLevel = 1;//收舒脉差大于70，有告警
                tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
            } else {
                // For example, 120/80 gives a difference of 40, so the age and sex limits decide.
                // Age and sex are both read from the student's card id.
                Boolean isShouSuoYaIsRight = XueYaUtil.IsShouSuoYaRight(XueYaUtil.getAge(studentInfo.getCardId()), XueYaUtil.getSex(studentInfo.getCardId()), avg_shou);
                Boolean isShuZhangYaIsRight = XueYaUtil.IsShuZhangYaRight(XueYaUtil.getAge(studentInfo.getCardId()), XueYaUtil.getSex(studentInfo.getCardId()), avg_shu);
                // Both markers are cleared first so that only the failing side is shown again
                // below.
                tv_shu_zhang_ya_unnormal.setVisibility(View.GONE);
                tv_shou_suo_ya_unnormal.setVisibility(View.GONE);
                if (isShouSuoYaIsRight && isShuZhangYaIsRight) {
                    xueYaAltertLevel = 3;
                } else {
                    xueYaAltertLevel = 2;
                    if (!isShouSuoYaIsRight)
                        tv_shou_suo_ya_unnormal.setVisibility(View.VISIBLE);
                    if (!isShuZhangYaIsRight)
                        tv_shu_zhang_ya_unnormal.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * The history string must split into exactly 9 entries on the full-width comma, one per
     * disease in the order below. An entry of "2" means the student had that disease.
     */
    private void setTextJiwangbingshi() {
        String[] split = jiwangbingshi_str.split("，");
        if (split.length == 9) {
            // For example, "1，2，1，1，1，1，1，1，1" builds "曾患肾炎，" followed by the extra text.
            if (jiwangbingshi_str.contains("2")) {
                String text = "";
                if (split[0].equals("2")) {
                    text += "曾患肝炎，";
                }
                if (split[1].equals("2")) {
                    text += "曾患肾炎，";
                }
                if (split[2].equals("2")) {
                    text += "曾患心脏病，";
                }
                if (split[3].equals("2")) {
                    text += "曾患高血压，";
                }
                if (split[4].equals("2")) {
                    text += "曾患贫血，";
                }
                if (split[5].equals("2")) {
                    text += "曾患糖尿病，";
                }
                if (split[6].equals("2")) {
                    text += "曾患过敏性哮喘，";
                }
                if (split[7].equals("2")) {
                    text += "曾患身体残疾，";
                }
                if (split[8].equals("2")) {
                    text += "曾患其他疾病，";
                }
                text += jiwangbingshi_str_ext;
                // Only one trailing full-width comma is removed. It comes from the last disease
                // when the extra text is empty.
                if (text.endsWith("，"))
                    text = text.substring(0, text.length() - 1);
                tv_jiwangbingshi.setText(text);
            } else if (TextUtils.isEmpty(jiwangbingshi_str_ext)) {
                tv_jiwangbingshi.setText("        无");
            } else {

                tv_jiwangbingshi.setText("无，" + jiwangbingshi_str_ext);
            }
        } else {
            // A wrong entry count clears the stored string and leaves the shown text unchanged.
            jiwangbingshi_str = "";
        }

    }

    private TextView tv_jiwangbingshi;

    private String jiwangbingshi_str;


    private String yingyang_str = "";

    /**
     * An empty code hides the view. Codes "1" to "5" map to states 0 to 4. Any other code shows
     * "非正常值" in the normal colour.
     */
    private void showYingYangText() {
        if (TextUtils.isEmpty(yingyang_str)) {
            tv_yingyang.setVisibility(View.GONE);
            return;
        }
        tv_yingyang.setVisibility(View.VISIBLE);
        int yingyang_str_state;
        switch (yingyang_str) {
            case "1":
                yingyang_str_state = 0;
                break;
            case "2":
                yingyang_str_state = 1;
                break;
            case "3":
                yingyang_str_state = 2;
                break;
            case "4":
                yingyang_str_state = 3;
                break;
            case "5":
                yingyang_str_state = 4;
                break;
            default:
                yingyang_str_state = -1;
                break;
        }
        String fayu;
        switch (yingyang_str_state) {
            // Every state except 2 is shown in red.
            case 0:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "中重度消瘦";
                break;
            case 1:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "轻度消瘦";
                break;
            case 2:
                tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "正常";
                break;
            case 3:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "超重";
                break;
            case 4:
                tv_yingyang.setTextColor(getResources().getColor(R.color.red));
                fayu = "肥胖";
                break;
            default:
                tv_yingyang.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "";
        }
        if (!TextUtils.isEmpty(fayu)) {
            tv_yingyang.setText("营养状况：" + fayu);
        } else {
            tv_yingyang.setText("营养状况：非正常值");
        }
    }

    /**
     * Same mapping as the nutrition text. Only states 0 and 1 are red, and the taller states keep
     * the normal colour.
     */
    private void showFayuText() {
        if (TextUtils.isEmpty(fayu_str)) {
            tv_fayu.setVisibility(View.GONE);
            return;
        }
        tv_fayu.setVisibility(View.VISIBLE);
        int fayu_str_state;
        switch (fayu_str) {
            case "1":
                fayu_str_state = 0;
                break;
            case "2":
                fayu_str_state = 1;
                break;
            case "3":
                fayu_str_state = 2;
                break;
            case "4":
                fayu_str_state = 3;
                break;
            case "5":
                fayu_str_state = 4;
                break;
            default:
                fayu_str_state = -1;
                break;
        }
        String fayu;
        switch (fayu_str_state) {
            case 0:
                tv_fayu.setTextColor(getResources().getColor(R.color.red));
                fayu = "矮小";
                break;
            case 1:
                tv_fayu.setTextColor(getResources().getColor(R.color.red));
                fayu = "偏矮";
                break;
            case 2:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "正常";
                break;
            case 3:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "偏高";
                break;
            case 4:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "超快";
                break;
            default:
                tv_fayu.setTextColor(getResources().getColor(R.color.no_get_text_color));
                fayu = "";
        }
        if (!TextUtils.isEmpty(fayu)) {
            tv_fayu.setText("发育状况：" + fayu);
        } else {
            tv_fayu.setText("发育状况：非正常值");
        }
    }

    private SelectXiongDuanCeWanDialog mSelectXiongDuanCeWanDialog;

    /**
     * v must be a LinearLayout whose child at index 1 is a TextView, or the cast throws. The
     * chosen label is written into that child.
     */
    private void showFromBottomXiongDuanCeWan(final View v) {

        // A new dialog is built on every tap and replaces the one stored before.
        mSelectXiongDuanCeWanDialog = new SelectXiongDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectXiongDuanCeWanDialog.setClickListener(new SelectXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
                        break;
                }
                // This runs after every selection, including ids that change no text.
                yinCangOrXianShi();
            }
        });
        mSelectXiongDuanCeWanDialog.showDialog();
    }

    private SelectYaoXiongDuanCeWanDialog mSelectYaoXiongDuanCeWanDialog;
    private SelectQianHouWanQuDialog mSelectQianHouWanQuDialog;

    /**
     * Same contract as the side-bend pickers, with four choices instead of three.
     */
    private void showFromBottomQianHouWanQu(final View v) {


        mSelectQianHouWanQuDialog = new SelectQianHouWanQuDialog(YuanCeItemTiJianV2Activity.this);

        mSelectQianHouWanQuDialog.setClickListener(new SelectQianHouWanQuDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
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
                    default:
                        break;

                }
                yinCangOrXianShi();
            }
        });
        mSelectQianHouWanQuDialog.showDialog();
    }

    private SelectYaoDuanCeWanDialog mSelectYaoDuanCeWanDialog;

    private void showFromBottomYaoDuanCeWan(final View v) {
        mSelectYaoDuanCeWanDialog = new SelectYaoDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectYaoDuanCeWanDialog.setClickListener(new SelectYaoDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                // The waist picker uses the same three labels as the chest picker, so text read
                // back from the child view does not tell them apart.
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDialog.showDialog();
    }

    private void showFromBottomYaoXiongDuanCeWan(final View v) {
        mSelectYaoXiongDuanCeWanDialog = new SelectYaoXiongDuanCeWanDialog(YuanCeItemTiJianV2Activity.this);

        mSelectYaoXiongDuanCeWanDialog.setClickListener(new SelectYaoXiongDuanCeWanDialog.OnSelectListener() {
            @Override
            public void onSelect(int id, int val) {
                switch (id) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("无侧弯");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("左低右高");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("右低左高");
                        break;
                    default:
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDialog.showDialog();
    }

}
