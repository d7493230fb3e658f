package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String quChiShowing = "D";
    private int stuAge = 0;



    // Toggles a primary-tooth mark on the clicked cell; older students must confirm first.
    private void showFromBottomRuYa(View v,TextView tv){
        // When the same-position cell already holds a mark, nothing is written to v and only the
        // dialog is shown, so a position never gets both a primary and a permanent mark from here.
        if(!TextUtils.isEmpty(tv.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else{
            // Ages 10 to 13 skip confirmation for both dentitions. With stuAge still at its
            // default 0, primary marks go through directly.
            if(stuAge > 13){
                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String data = "";
                        // Primary marks are the lowercase of the selected letter, and permanent
                        // marks the uppercase. Any other quChiShowing value writes "".
                        if("D".equals(quChiShowing)){
                            data = "d";
                        }else if("M".equals(quChiShowing)){
                            data = "m";
                        }else if("F".equals(quChiShowing)){
                            data = "f";
                        }
                        ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
                    }
                },"是否确定记录乳牙数据？","","确定","取消").show();
            }else{
                String data = "";
                if("D".equals(quChiShowing)){
                    data = "d";
                }else if("M".equals(quChiShowing)){
                    data = "m";
                }else if("F".equals(quChiShowing)){
                    data = "f";
                }
                ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
            }

        }
    }

    // Toggles a permanent-tooth mark on the clicked cell; younger students must confirm first.
    private void showFromBottomHengYa(View v, TextView tv){
        if(!TextUtils.isEmpty(tv.getText())){
            showDialogIfHasSamePositionToothDatas();
        }else{
            // With stuAge still at its default 0, every permanent mark needs confirmation.
            if(stuAge < 10){
                DialogManager.generalYesOrNoNoPicOnlyTitleDialog(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String data = "";
                        if("D".equals(quChiShowing)){
                            data = "D";
                        }else if("M".equals(quChiShowing)){
                            data = "M";
                        }else if("F".equals(quChiShowing)){
                            data = "F";
                        }
                        ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
                    }
                },"是否确定记录恒牙数据？","","确定","取消").show();
            }else{
                String data = "";
                if("D".equals(quChiShowing)){
                    data = "D";
                }else if("M".equals(quChiShowing)){
                    data = "M";
                }else if("F".equals(quChiShowing)){
                    data = "F";
                }
                ((TextView)v).setText(!TextUtils.isEmpty(((TextView)v).getText())?"":data);
            }

        }

    }
}
