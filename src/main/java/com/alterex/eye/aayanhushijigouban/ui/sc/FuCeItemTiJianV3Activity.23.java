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

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;
    private LinearLayout ll_jizhui_fwsy;
    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;
    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;
    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;
    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;
    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;
    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    private TextView tv_waishengzhiqi_ext;
    private LinearLayout ll_waishengzhiqi_ext;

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
    private String fwsy_str;  //俯卧试验
    private String jzbs_str;
    private String csjg_str;
    private String ppdlczz_str;


    /**
     * Builds a fresh dialog on every call and passes in the stored selection and the extra "other"
     * text, so the dialog reopens with the previous answer.
     */
    private void showWaiShengZhiQiMaleDialog(TextView tv) {
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                // Type 1 means normal and is stored as "1". Type 2 stores the dialog's
                // comma-joined code list from content_2.
                switch (type) {
                    case 1:
                        waishengzhiqi_str = type + "";
                        tv.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str = content_2;
                        tv.setText(getTextByWaishengzhiqiStr());
                        //如果选择了其他，就显示出来
                        if (waishengzhiqi_str.contains("12")) {
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(content_1);
                        } else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }

                        break;
                }
            }
        });
        selectWaiShengZhiQiMaleDialog.showDialog("外生殖器",
                waishengzhiqi_str, tv_waishengzhiqi_ext.getText().toString());
    }

    /**
     * 外生殖器-男 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByWaishengzhiqiStr() {
        // Must only be called once waishengzhiqi_str is non-null. It is set just before this call
        // in the type-2 branch.
        String tempStr0 = waishengzhiqi_str;
        String result = "";
        // Splits on the full-width comma "，" and compares whole tokens, so code "1" and code "12"
        // stay distinct here. Codes that are not listed, including "1", add nothing.
        String[] arrStr = tempStr0.split("，");
        for (int i = 0; i < arrStr.length; i++) {
            String index = arrStr[i];
            if (index.equals("2"))
                result = result + "左侧鞘膜积液、";
            if (index.equals("3"))
                result = result + "右侧鞘膜积液、";
            if (index.equals("4"))
                result = result + "双侧鞘膜积液、";
            if (index.equals("5"))
                result = result + "包茎、";
            if (index.equals("6"))
                result = result + "包皮过长、";
            if (index.equals("7"))
                result = result + "隐匿性阴茎、";
            if (index.equals("8"))
                result = result + "左侧隐睾、";
            if (index.equals("9"))
                result = result + "右侧隐睾、";
            if (index.equals("10"))
                result = result + "双侧隐睾、";
            if (index.equals("11"))
                result = result + "尿道下裂、";
            if (index.equals("12"))
                result = result + "其他、";
        }

        // Drops the trailing "、" left by the last appended label.
        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        // A lone two-character label gets four leading spaces, for example "包茎" becomes "    包茎".
        // This lines it up with the "    正常" text set for type 1. Longer or multiple labels are
        // not padded.
        if (result.length() == 2)
            result = "    " + result;
        // Returns "" when no listed code is present.
        return result;
    }

    private void showYiBanJianChaDialog(TextView tv) {
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        // The same convention applies here: type 1 stores "1" and shows normal,
                        // and type 2 stores content_2 and shows the built labels.
                        ybjc_str = type + "";
                        tv.setText("    正常");
                        break;
                    case 2:
                        ybjc_str = content_2;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;
                }
                // Runs after either choice, so the follow-up check sees the updated ybjc_str.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog("脊柱侧弯一般检查",
                ybjc_str, "");
    }

    /**
     * 一般检查 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByYiBanJianChaStr() {
        // Each label is chosen with contains, so a code counts if its digit appears anywhere in
        // ybjc_str. Labels come out in this fixed order, not in the order they were selected.
        String result = "";
        if (ybjc_str.contains("2"))
            result = result + "双肩不等高、";
        if (ybjc_str.contains("3"))
            result = result + "双侧肩胛骨下角不等高、";
        if (ybjc_str.contains("4"))
            result = result + "两侧腰凹不对称、";
        if (ybjc_str.contains("5"))
            result = result + "双侧髂嵴不等高、";
        if (ybjc_str.contains("6"))
            result = result + "棘突连线倾斜或偏离正中线、";

        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        // The padding rule matches the other builders: only a result exactly two characters long
        // is indented.
        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    private void showJiZhuBingShiDialog(TextView tv) {
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        jzbs_str = type + "";
                        // "No history" is padded with eight spaces, unlike the four used for
                        // normal in the other fields.
                        tv.setText("        无");
                        break;
                    case 2:
                        jzbs_str = content_2;
                        tv.setText(getTextByJiZhuBingShiStr());
                        break;
                }
            }
        });
        selectJiZhuBingShiDialog.showDialog("脊柱病史",
                jzbs_str, "");
    }

    /**
     * 脊柱病史 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByJiZhuBingShiStr() {
        // Labels are picked by substring match on jzbs_str, in fixed order.
        String result = "";
        if (jzbs_str.contains("2"))
            result = result + "脊柱弯曲异常家族史、";
        if (jzbs_str.contains("3"))
            result = result + "脊柱外伤病史、";
        if (jzbs_str.contains("4"))
            result = result + "脊柱手术病史、";

        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);

        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    private void showChuShaiJieGuoDialog(TextView tv) {
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                switch (type) {
                    case 1:
                        csjg_str = type + "";
                        // Unlike the other fields, normal here is shown without leading spaces.
                        tv.setText("正常");
                        break;

                    case 2:
                        csjg_str = content_2;
                        tv.setText(getTextByChuShaiJieGuoStr());
                        break;
                }
            }
        });
        selectChuShaiJieGuoDialog.showDialog("初筛结果",
                csjg_str, "");
    }

    /**
     * 初筛结果 拼装字符串
     *
     * @return 拼装字符串
     */
    private String getTextByChuShaiJieGuoStr() {
        // The six labels are tested by substring on csjg_str. Several can be shown together,
        // joined by "、".
        String result = "";
        if (csjg_str.contains("2"))
            result = result + "姿态不良、";
        if (csjg_str.contains("3"))
            result = result + "脊柱侧弯I级、";
        if (csjg_str.contains("4"))
            result = result + "脊柱侧弯II级、";
        if (csjg_str.contains("5"))
            result = result + "脊柱侧弯III级、";
        if (csjg_str.contains("6"))
            result = result + "脊柱前凸异常、";
        if (csjg_str.contains("7"))
            result = result + "脊柱后凸异常、";
        if (result.endsWith("、"))
            result = result.substring(0, result.length() - 1);
        if (result.length() == 2)
            result = "    " + result;
        return result;
    }

    /**
     * The dialog is seeded with typeStr and the current display text. nameIds needs at least three
     * entries, because type N reads index N-1.
     */
    private void showNormalMore3ItemsNoExtraDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this, nameIds);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {

            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                }

                // Type 0 leaves the text untouched and skips all state updates and follow-up
                // checks.
                if (type == 0) {
                    return;
                }
                // Stores the front-back general exam result as "1", "2" or "3". Only types 2 and 3
                // reveal the prone-test row; type 1 and anything else hide it.
                if ("脊柱前后弯曲一般检查".equals(title)) {
                    qh_ybjc_str = type + "";
                    switch (type) {
                        case 1:
                        default:
                            ll_jizhui_fwsy.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                // qh_ybjc_str must already be set from the front-back general exam before a
                // prone-test choice arrives, because equals is called on it. The label was already
                // written above, so a rejected choice clears it and returns before fwsy_str and
                // checkWhatChuShaiJieGuoChoose are touched. This leaves fwsy_str at its earlier
                // value.
                if ("俯卧试验".equals(title)) {
                    // Exam result 3 forbids prone option 2, and exam result 2 forbids prone option
                    // 3.
                    if (qh_ybjc_str.equals("3") && type == 2) {
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }
                    if (qh_ybjc_str.equals("2") && type == 3) {
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }
                    fwsy_str = type + "";
                }

                // Reached for any accepted non-zero choice, whatever the title.
                checkWhatChuShaiJieGuoChoose();
            }
        });
        selectNormalMore3ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    /**
     * retext_1 seeds the dialog's ATR input. For example, type 2 with content "5" shows the second
     * name followed by "，ATR:5". Empty content shows the name alone.
     */
    private void showNormalMore3ItemsATRDialog(TextView tv, String title, String typeStr, String retext_1, List<NameIdBean> nameIds) {
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this, nameIds);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(0).getName() : nameIds.get(0).getName() + "，ATR:" + content);
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(1).getName() : nameIds.get(1).getName() + "，ATR:" + content);
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(content) ? nameIds.get(2).getName() : nameIds.get(2).getName() + "，ATR:" + content);
                        break;
                }

                if (type == 0) {
                    return;
                }
                // The dialog title selects which of the three forward-bend segments is stored.
                // Each segment keeps its type code and its raw ATR text as separate values.
                if ("前屈试验-胸段".equals(title)) {
                    qqsy_xd_str = type + "";
                    qqsy_xd_atr_str = content;
                }
                if ("前屈试验-腰胸段".equals(title)) {
                    qqsy_yxd_str = type + "";
                    qqsy_yxd_atr_str = content;
                }
                if ("前屈试验-腰段".equals(title)) {
                    qqsy_yd_str = type + "";
                    qqsy_yd_atr_str = content;
                }
                // Runs after every non-zero selection, so the follow-up check always sees all
                // three segments as they currently stand.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(title,
                typeStr, retext_1);
    }

    /**
     * Type N reads nameIds index N-1, so six entries are needed for type 6.
     */
    private void showNormalMore6NoExtraItemsDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this, nameIds);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                    case 4:
                        tv.setText(nameIds.get(3).getName());
                        break;
                    case 5:
                        tv.setText(nameIds.get(4).getName());
                        break;
                    case 6:
                        tv.setText(nameIds.get(5).getName());
                        break;
                }

                if (type == 0) {
                    return;
                }
                // For this title, ybjc_str becomes a single code such as "4". This is a different
                // value from the code list set by showYiBanJianChaDialog, and both are read later
                // by substring tests.
                if ("脊柱侧弯一般检查".equals(title)) {
                    ybjc_str = type + "";
                }
            }
        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    private void showNormalMore5NoExtraItemsDialog(TextView tv, String title, String typeStr, List<NameIdBean> nameIds) {
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this, nameIds);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content) {
                // Types outside 1 to 5 leave the text as it is. There is no type-0 early return
                // here.
                switch (type) {
                    case 1:
                        tv.setText(nameIds.get(0).getName());
                        break;
                    case 2:
                        tv.setText(nameIds.get(1).getName());
                        break;
                    case 3:
                        tv.setText(nameIds.get(2).getName());
                        break;
                    case 4:
                        tv.setText(nameIds.get(3).getName());
                        break;
                    case 5:
                        tv.setText(nameIds.get(4).getName());
                        break;
                }

                // ppdlczz_str is always non-empty after this assignment, so in practice the result
                // only depends on both input fields being filled.
                if ("PPD试验临床症状".equals(title)) {
                    ppdlczz_str = type + "";

                    // The PPD result text is shown only once both measurement fields are
                    // non-empty. Until then, the selection is stored silently.
                    if (TextUtils.isEmpty(et_ppd_yjhj.getText()) || TextUtils.isEmpty(et_ppd_yjzj.getText()) || TextUtils.isEmpty(ppdlczz_str))
                        return;
                    showPpdResultText();
                }
            }
        });
        selectNormalMore5ItemsNoExtraDialog.showDialog(title,
                typeStr, tv.getText().toString());
    }

    private void showJiWangBingShiDialog() {
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int nameId, String content_1, String content_2) {
                // Only type 1 is handled. content_2 holds the chosen codes and content_1 holds the
                // extra text, and both are passed back into the next showDialog call.
                switch (type) {
                    case 1:
                        jiwangbingshi_str = content_2;
                        jiwangbingshi_str_ext = content_1;
                        setTextJiwangbingshi();
                        break;
                }
            }
        });
        selectJiWangBingShiDialog.showDialog("既往病史",
                jiwangbingshi_str, jiwangbingshi_str_ext);
    }

}
