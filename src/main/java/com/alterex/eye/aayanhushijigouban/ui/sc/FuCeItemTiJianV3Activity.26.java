package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private int stuAge = 0;

    private String quChiShowing = "D";

    /**
     * 乳牙设置
     */
    private void showFromBottomRuYa(View view1, TextView textView) {
        // A tooth position that already holds a value in the other set is not edited here; the
        // conflict dialog is shown instead and view1 stays unchanged.
        if (!TextUtils.isEmpty(textView.getText())) {
            showDialogIfHasSamePositionToothDatas();
        } else {
            // Up to age 13 a primary-tooth entry is written directly; from 14 on the user must
            // confirm first, since primary teeth are less expected at that age.
            if (stuAge <= 13) {
                String suulw = "";
                // quChiShowing selects the code written: "D", "M" or "F" map to lower case here
                // for a primary tooth; any other value leaves suulw empty, so the cell is cleared
                // or left blank.
                if ("D".equals(quChiShowing)) {
                    suulw = "d";
                } else if ("M".equals(quChiShowing)) {
                    suulw = "m";
                } else if ("F".equals(quChiShowing)) {
                    suulw = "f";
                }
                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
            } else {
                Dialog dia = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(FuCeItemTiJianV3Activity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The code is read again when the user confirms, so it reflects
                                // quChiShowing at that moment, not when the dialog opened.
                                String suulw = "";
                                if ("D".equals(quChiShowing)) {
                                    suulw = "d";
                                } else if ("M".equals(quChiShowing)) {
                                    suulw = "m";
                                } else if ("F".equals(quChiShowing)) {
                                    suulw = "f";
                                }
                                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
                            }
                        }, "是否确定记录乳牙数据？", "", "确定", "取消");
                dia.show();
            }
        }
    }

    /**
     * 恒牙设置
     */
    private void showFromBottomHengYa(View view1, TextView textView) {
        if (!TextUtils.isEmpty(textView.getText())) {
            showDialogIfHasSamePositionToothDatas();
        } else {
            // From age 10 a permanent-tooth entry is written directly; below 10 it needs
            // confirmation. Ages 10 to 13 accept either set without a prompt.
            if (stuAge >= 10) {
                String suulw = "";
                // Permanent teeth use the upper-case codes, so the same cell values tell the two
                // sets apart.
                if ("D".equals(quChiShowing)) {
                    suulw = "D";
                } else if ("M".equals(quChiShowing)) {
                    suulw = "M";
                } else if ("F".equals(quChiShowing)) {
                    suulw = "F";
                }
                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
            } else {
                Dialog dia = DialogManager.generalYesOrNoNoPicOnlyTitleDialog(FuCeItemTiJianV3Activity.this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                String suulw = "";
                                if ("D".equals(quChiShowing)) {
                                    suulw = "D";
                                } else if ("M".equals(quChiShowing)) {
                                    suulw = "M";
                                } else if ("F".equals(quChiShowing)) {
                                    suulw = "F";
                                }
                                ((TextView) view1).setText(TextUtils.isEmpty(((TextView) view1).getText()) ? suulw : "");
                            }
                        }, "是否确定记录恒牙数据？", "", "确定", "取消");
                dia.show();
            }
        }
    }
}
