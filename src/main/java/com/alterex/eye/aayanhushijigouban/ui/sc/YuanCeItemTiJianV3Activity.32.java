package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private CheckBox cb_fou_ruya;
    private CheckBox cb_shi_ruya;
    /**
     * Permanent-tooth cell toggle. Outside university and kindergarten modes, nothing is written
     * until one of the primary-tooth yes/no boxes is checked.
     */
    private void showFromBottomHengYa(final View v, TextView view1) {
        if (!(isUniversity || isBabyGarden) && !cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked()) {
            ToastUtil.show("请补全是否有乳牙项");
        }else {

            // view1 is the primary-tooth cell at the same position; if it already holds a value,
            // no permanent mark is written here.
            if (!TextUtils.isEmpty(view1.getText())){
                showDialogIfHasSamePositionToothDatas();
            }else {

                // Under age 10 a permanent-tooth entry needs confirmation; from 10 on it is
                // written at once.
                if (stuAge < 10) {

                    DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this,   new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Uppercase D/M/F marks a permanent tooth. Any other
                                    // quChiShowing value leaves from empty, so the tap only clears
                                    // the cell.
                                    String from = "";
                                    if ("D".equals(quChiShowing)){
                                        from = "D";
                                    }else if ("M".equals(quChiShowing)){
                                        from = "M";
                                    }else if ("F".equals(quChiShowing)){
                                        from = "F";
                                    }

                                    ((TextView) v).setText(TextUtils.isEmpty(((TextView) v).getText())?from:"");
                                }
                            },
                            "是否确定记录恒牙数据？","", "确定", "取消").show();
                } else {
                    String from = "";
                    if ("D".equals(quChiShowing)){
                        from = "D";
                    }else if ("M".equals(quChiShowing)){
                        from = "M";
                    }else if ("F".equals(quChiShowing)){
                        from = "F";
                    }

                    TextView hengYa = (TextView) v;
                    // Tapping a filled cell clears it; tapping an empty one writes the current
                    // mark.
                    hengYa.setText(TextUtils.isEmpty(hengYa.getText())?from:"");
                }

            }
        }

    }

    /**
     * Primary-tooth cell toggle. Checking "no primary teeth" blocks any entry here, except in
     * university and kindergarten modes, which skip both checks.
     */
    private void showFromBottomRuYa(final View v, TextView view1) {
        if (!(isUniversity || isBabyGarden)) {
            if (cb_fou_ruya.isChecked()) {
                ToastUtil.showLong("无乳牙不可填写乳牙位");
                return;
            }

            if (!cb_shi_ruya.isChecked() && !cb_fou_ruya.isChecked()) {
                ToastUtil.show("请补全是否有乳牙项");
                return;
            }
        }

        if (!TextUtils.isEmpty(view1.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else {
            // Over age 13 a primary-tooth entry needs confirmation; at 13 or below it is written
            // at once.
            if (stuAge > 13) {

                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(YuanCeItemTiJianV3Activity.this,    new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Lowercase d/m/f keeps primary-tooth marks apart from the
                                // uppercase permanent ones in the same chart.
                                String from = "";
                                if ("D".equals(quChiShowing)){
                                    from = "d";
                                }else if ("M".equals(quChiShowing)){
                                    from = "m";
                                }else if ("F".equals(quChiShowing)){
                                    from = "f";
                                }

                                ((TextView) v).setText(TextUtils.isEmpty(((TextView) v).getText())?from:"");
                            }
                        },
                        "是否确定记录乳牙数据？","","确定", "取消").show();
            } else {
                String from = "";
                if ("D".equals(quChiShowing)){
                    from = "d";
                }else if ("M".equals(quChiShowing)){
                    from = "m";
                }else if ("F".equals(quChiShowing)){
                    from = "f";
                }

                TextView ruYa = (TextView) v;
                ruYa.setText(TextUtils.isEmpty(ruYa.getText())?from:"");
            }
        }
    }

    /**
     * Current mark type; starts as "D", so taps write D or d until it changes.
     */
    private String quChiShowing = "D";

    // 是否为大学，是否为幼儿园
    private boolean isUniversity = false;
    private boolean isBabyGarden = false;
    /**
     * Stays 0 until set, and 0 counts as under 10, so permanent-tooth entries ask for
     * confirmation.
     */
    private int stuAge = 0;

}
