package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectChuShaiJieGuoDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiWangBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiZhuBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsATRDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectWaiShengZhiQiMaleDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYiBanJianChaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.List;

/**
 * Screening entry screen. Each selection dialog reports a numeric type, and the activity keeps the
 * chosen codes as strings in the *_str fields. Those strings are read by the label builders and
 * cross-field checks below, so their format matters.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private String jiwangbingshi_str;
    private String jiwangbingshi_str_ext;
    private String waishengzhiqi_str;
    private String ybjc_str;
    private String qqsy_xd_str;
    private String qqsy_xd_atr_str;
    private String qqsy_yxd_str;
    private String qqsy_yxd_atr_str;
    private String qqsy_yd_str;
    private String qqsy_yd_atr_str;
    private String qh_ybjc_str;
    private String fwsy_str;
    private String jzbs_str;
    private String csjg_str;
    private String ppdlczz_str;



    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    private LinearLayout ll_waishengzhiqi_ext;
    private TextView tv_waishengzhiqi_ext;

    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;


    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;


    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;

    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;
    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;

    private LinearLayout ll_jizhui_fwsy;

    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;


    /**
     * The tv passed in receives the label. The extra-text row and its text view are activity
     * fields that must already be bound.
     */
    private void showWaiShengZhiQiMaleDialog(TextView tv){
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    // Type 1 stores the literal "1" and shows a fixed label. Type 2 stores the
                    // dialog's code list. Other types change nothing.
                    case 1:
                        waishengzhiqi_str=type+"";
                        tv.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str=data;
                        tv.setText(getTextByWaishengzhiqiStr());

                        // Only code 12 has free text. Its row is shown with the text the dialog
                        // returned, and any other choice hides the row and clears the text so
                        // stale text is not passed back in at line 99.
                        if (waishengzhiqi_str.contains("12")){
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(str);
                        }else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }

                        break;

                }

            }
        });
        selectWaiShengZhiQiMaleDialog.showDialog(
                "外生殖器",waishengzhiqi_str,tv_waishengzhiqi_ext.getText().toString());
    }


    /**
     * Builds the display label from waishengzhiqi_str, which holds codes joined by the full-width
     * comma "，". Splitting and using equals keeps "12" from also matching "2". Labels follow the
     * fixed code order, not the order they were chosen. For example, "6，12" gives "包皮过长、其他", and
     * the trailing "、" is then removed.
     */
    private String getTextByWaishengzhiqiStr(){
        String str="";
        String[] array = waishengzhiqi_str.split("，");
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            if (s.equals("2")){
                str = str +"左侧鞘膜积液、";
            }
            if (s.equals("3")){
                str = str +"右侧鞘膜积液、";
            }
            if (s.equals("4")){
                str = str +"双侧鞘膜积液、";
            }

            if (s.equals("5")){
                str = str +"包茎、";
            }
            if (s.equals("6")){
                str = str +"包皮过长、";
            }

            if (s.equals("7")){
                str = str +"隐匿性阴茎、";
            }
            if (s.equals("8")){
                str = str +"左侧隐睾、";
            }
            if (s.equals("9")){
                str = str +"右侧隐睾、";
            }
            if (s.equals("10")){
                str = str +"双侧隐睾、";
            }

            if (s.equals("11")){
                str = str +"尿道下裂、";
            }

            if (s.equals("12")){
                str = str +"其他、";
            }

        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        // A single two-character label gets four leading spaces to line up with "    正常". For
        // example, "5" gives "    包茎". Longer or combined labels are left as they are.
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }

    /**
     * Any change here re-runs checkIfNeedJiZhuYunDong, because this result feeds that check
     * together with the forward-bend results.
     */
    private void showYiBanJianChaDialog(TextView tv){
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        ybjc_str=type+"";
                        tv.setText("    正常");
                        break;
                    case 2:
                        ybjc_str=data;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;

                }
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog(
                "脊柱侧弯一般检查",ybjc_str,"");
    }
    private String getTextByYiBanJianChaStr(){
        String str="";
        // Unlike the split in getTextByWaishengzhiqiStr, this checks the whole string with
        // contains. That works because every code here is a single digit. The same holds for the
        // jzbs_str and csjg_str builders below.
        if (ybjc_str.contains("2")){
            str = str +"双肩不等高、";
        }
        if (ybjc_str.contains("3")){
            str = str +"双侧肩胛骨下角不等高、";
        }
        if (ybjc_str.contains("4")){
            str = str +"两侧腰凹不对称、";
        }

        if (ybjc_str.contains("5")){
            str = str +"双侧髂嵴不等高、";
        }
        if (ybjc_str.contains("6")){
            str = str +"棘突连线倾斜或偏离正中线、";
        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }


    private void showJiZhuBingShiDialog(TextView tv){
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        jzbs_str=type+"";
                        tv.setText("        无");
                        break;
                    case 2:
                        jzbs_str=data;
                        tv.setText(getTextByJiZhuBingShiStr());

                        break;

                }

            }
        });
        selectJiZhuBingShiDialog.showDialog(
                "脊柱病史",jzbs_str,"");
    }

    private String getTextByJiZhuBingShiStr(){
        String str="";
        if (jzbs_str.contains("2")){
            str = str +"脊柱弯曲异常家族史、";
        }
        if (jzbs_str.contains("3")){
            str = str +"脊柱外伤病史、";
        }
        if (jzbs_str.contains("4")){
            str = str +"脊柱手术病史、";
        }
        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }



    /**
     * Type 1 shows "正常" without the leading spaces used by the other dialogs.
     */
    private void showChuShaiJieGuoDialog(TextView tv){
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                switch (type){
                    case 1:
                        csjg_str=type+"";
                        tv.setText("正常");
                        break;
                    case 2:
                        csjg_str=data;
                        tv.setText(getTextByChuShaiJieGuoStr());

                        break;

                }

            }
        });
        selectChuShaiJieGuoDialog.showDialog(
                "初筛结果",csjg_str,"");
    }


    private String getTextByChuShaiJieGuoStr(){
        String str="";
        if (csjg_str.contains("2")){
            str = str +"姿态不良、";
        }
        if (csjg_str.contains("3")){
            str = str +"脊柱侧弯I级、";
        }
        if (csjg_str.contains("4")){
            str = str +"脊柱侧弯II级、";
        }
        if (csjg_str.contains("5")){
            str = str +"脊柱侧弯III级、";
        }
        if (csjg_str.contains("6")){
            str = str +"脊柱前凸异常、";
        }
        if (csjg_str.contains("7")){
            str = str +"脊柱后凸异常、";
        }

        if (str.endsWith("、")){
            str = str.substring(0, str.length()-1);
        }
        if (str.length()==2){
            str="    "+str;
        }
        return str;
    }

    /**
     * The data list must hold at least three items, because types 1 to 3 index it directly. The
     * same rule applies to the 5- and 6-item variants below with their item counts.
     */
    private void showNormalMore3ItemsNoExtraDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this,data);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                }

                // The switch above has already run, so a type of 0 sets no text. It returns before
                // any code is stored and before the screening result is recomputed.
                if (type==0){
                    return;
                }


                // Front-back check code 1 hides the prone-test row. Codes 2 and 3 show it.
                if ("脊柱前后弯曲一般检查".equals(title)){
                    qh_ybjc_str=type+"";
                    switch (type){
                        case 1:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                            break;
                        default:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                    }
                }

                // The prone-test result must agree with the front-back check. Check code 3 rules
                // out prone code 2, and check code 2 rules out prone code 3. On a conflict the
                // field is emptied, fwsy_str keeps its earlier value, and the screening result is
                // not recomputed.
                if ("俯卧试验".equals(title)){
                    if (qh_ybjc_str.equals("3")&&type==2){
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }

                    if (qh_ybjc_str.equals("2")&&type==3){
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }

                    // Every check above expects qh_ybjc_str to be set already, so the front-back
                    // check has to be answered before the prone test.
                    fwsy_str=type+"";
                }

                // Reached for every non-zero type that passes the checks above, whatever the
                // title.
                checkWhatChuShaiJieGuoChoose();
            }
        });
        selectNormalMore3ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }


    /**
     * Each ATR dialog also returns an ATR value. The label gets "，ATR:" plus that value only when
     * it is non-empty. For example, item 2 with atr "5" shows "<name of item 2>，ATR:5".
     */
    private void showNormalMore3ItemsATRDialog(TextView tv, String title, String type_str, String atr_str, List<NameIdBean> data){
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this,data);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(0).getName():data.get(0).getName()+"，ATR:"+atr);
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(1).getName():data.get(1).getName()+"，ATR:"+atr);
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(atr)?data.get(2).getName():data.get(2).getName()+"，ATR:"+atr);
                        break;
                }

                if (type==0){
                    return;
                }


                // Titles must match exactly. The three forward-bend segments each keep their own
                // code and ATR, and a title that matches none of them stores nothing.
                if ("前屈试验-胸段".equals(title)){
                    qqsy_xd_str=type+"";
                    qqsy_xd_atr_str=atr;
                }


                if ("前屈试验-腰胸段".equals(title)){
                    qqsy_yxd_str=type+"";
                    qqsy_yxd_atr_str=atr;
                }

                if ("前屈试验-腰段".equals(title)){
                    qqsy_yd_str=type+"";
                    qqsy_yd_atr_str=atr;
                }

                // Runs after any non-zero selection, even when no segment title matched.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(
                title,type_str,atr_str);
    }


    private void showNormalMore6NoExtraItemsDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this,data);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                    case 4:
                        tv.setText(data.get(3).getName());
                        break;
                    case 5:
                        tv.setText(data.get(4).getName());
                        break;
                    case 6:
                        tv.setText(data.get(5).getName());
                        break;
                }

                if (type==0){
                    return;
                }

                // This writes the same ybjc_str as showYiBanJianChaDialog, but as one code instead
                // of a "，" list. Whichever dialog ran last decides what getTextByYiBanJianChaStr
                // reads.
                if ("脊柱侧弯一般检查".equals(title)){
                    ybjc_str=type+"";
                }

            }
        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }

    private void showNormalMore5NoExtraItemsDialog(TextView tv, String title, String type_str, List<NameIdBean> data){
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this,data);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String atr) {
                // This dialog has no type 0 guard, so every returned type is stored when the title
                // matches.
                switch (type){
                    case 1:
                        tv.setText(data.get(0).getName());
                        break;
                    case 2:
                        tv.setText(data.get(1).getName());
                        break;
                    case 3:
                        tv.setText(data.get(2).getName());
                        break;
                    case 4:
                        tv.setText(data.get(3).getName());
                        break;
                    case 5:
                        tv.setText(data.get(4).getName());
                        break;
                }

                if ("PPD试验临床症状".equals(title)){
                    ppdlczz_str=type+"";
                    // ppdlczz_str is built from an int, so it is never empty. The result text
                    // therefore depends only on both edit fields having text. If either is empty,
                    // nothing is recomputed here.
                    if (!TextUtils.isEmpty(et_ppd_yjhj.getText())&&!TextUtils.isEmpty(et_ppd_yjzj.getText())&&!TextUtils.isEmpty(ppdlczz_str)){
                        showPpdResultText();
                    }
                }


            }
        });
        selectNormalMore5ItemsNoExtraDialog.showDialog(
                title,type_str,tv.getText().toString());
    }

    private void showJiWangBingShiDialog(){
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int type_sub, String str, String data) {
                // Only type 1 stores the codes and the extra text. Any other type leaves the
                // earlier medical history as it was.
                if (type==1){
                    jiwangbingshi_str=data;
                    jiwangbingshi_str_ext=str;
                    setTextJiwangbingshi();
                }
            }
        });
        // The stored codes and extra text are passed back in each time. A new dialog is created on
        // every call and replaces the field's previous instance.
        selectJiWangBingShiDialog.showDialog(
                "既往病史",jiwangbingshi_str,jiwangbingshi_str_ext);
    }
}
