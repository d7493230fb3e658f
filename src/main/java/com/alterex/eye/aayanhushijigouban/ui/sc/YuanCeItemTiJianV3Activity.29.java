package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectChuShaiJieGuoDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiWangBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJiZhuBingShiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsATRDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYiBanJianChaDialog;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.List;

/**
 * Screening form activity: each show*Dialog method builds a fresh dialog, replaces the field that
 * held the previous one, and passes the saved selection back in so the dialog can show it
 * preselected.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private LinearLayout ll_jizhui_fwsy;
    private EditText et_ppd_yjhj,et_ppd_yjzj;
    private ErrorTooBigDialog mErrorTooBigDialog;//误差过大提示框
    private SelectYiBanJianChaDialog selectYiBanJianChaDialog;//对话框(一般检查)
    private SelectJiZhuBingShiDialog selectJiZhuBingShiDialog;//对话框
    private SelectChuShaiJieGuoDialog selectChuShaiJieGuoDialog;//对话框
    private SelectNormalMore3ItemsATRDialog selectNormalMore3ItemsAtrDialog;//对话框 普通正常或侧弯选项3个（带ATR）
    private SelectNormalMore3ItemsNoExtraDialog selectNormalMore3ItemsNoExtraDialog;//对话框  普通正常或侧弯选项3个 （不带其他文本框）
    private SelectNormalMore6ItemsNoExtraDialog selectNormalMore6ItemsNoExtraDialog;//对话框 6个选项
    private SelectNormalMore5ItemsNoExtraDialog selectNormalMore5ItemsNoExtraDialog;//对话框 5个选项 （不带其他文本框）
    private SelectJiWangBingShiDialog selectJiWangBingShiDialog;//对话框
    private NeedRecheckDialog mNeedRecheckDialog;//错误需修正提示框
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();//dialog工具类

    /**
     * Selection state is kept as strings: a type number such as "1", or the dialog's listId of
     * option codes for multi-select items. These strings stay null until the matching dialog
     * reports a choice.
     */
    private String jiwangbingshi_str, jiwangbingshi_str_ext, ybjc_str, qqsy_xd_str, qqsy_xd_atr_str, qqsy_yxd_str, qqsy_yxd_atr_str, qqsy_yd_str, qqsy_yd_atr_str;//既往病史、一般检查、前屈试验 (ext为其他)
    private String qh_ybjc_str, fwsy_str, jzbs_str, csjg_str, ppdlczz_str, feibuluoyin_str;//前后一般检查、俯卧试验、脊柱病史_str、初筛结果_str、PPD临床症状、肺罗音

    private void showYiBanJianChaDialog(final TextView tv) {
        selectYiBanJianChaDialog = new SelectYiBanJianChaDialog(this);
        selectYiBanJianChaDialog.setClickListener(new SelectYiBanJianChaDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                // Type 1 is the single "normal" option and is stored as "1". Type 2 stores the
                // listId, so the text must be rebuilt from ybjc_str after it has been assigned.
                switch (type) {
                    case 1://点击正常
                        ybjc_str = type + "";
                        tv.setText("    正常");
                        break;
                    case 2://点击其他异常
                        ybjc_str = listId;
                        tv.setText(getTextByYiBanJianChaStr());
                        break;
                    default:
                        break;
                }
                // This runs after every selection, including types the switch ignores, so later
                // rows are always re-evaluated.
                checkIfNeedJiZhuYunDong();
            }
        });
        selectYiBanJianChaDialog.showDialog("脊柱侧弯一般检查", ybjc_str, "");

    }

    //拼接一般检查的文本
    private String getTextByYiBanJianChaStr() {
        String str = "";
        if (ybjc_str.contains("2")) {
            str = str + "双肩不等高、";
        }
        if (ybjc_str.contains("3")) {
            str = str + "双侧肩胛骨下角不等高、";
        }
        if (ybjc_str.contains("4")) {
            str = str + "两侧腰凹不对称、";
        }
        if (ybjc_str.contains("5")) {
            str = str + "双侧髂嵴不等高、";
        }
        if (ybjc_str.contains("6")) {
            str = str + "棘突连线倾斜或偏离正中线、";
        }
        // This drops the separator left after the last phrase. If no code matched, the result
        // stays empty.
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        // A two-character result gets four leading spaces, matching the indented fixed labels such
        // as "    正常".
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    private void showJiZhuBingShiDialog(final TextView tv) {
        selectJiZhuBingShiDialog = new SelectJiZhuBingShiDialog(this);
        selectJiZhuBingShiDialog.setClickListener(new SelectJiZhuBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1://点击无
                        jzbs_str = type + "";
                        tv.setText("        无");
                        break;
                    case 2://点击其他
                        jzbs_str = listId;
                        tv.setText(getTextByJiZhuBingShiStr());
                        break;
                    default:
                        break;
                }
            }
        });
        selectJiZhuBingShiDialog.showDialog("脊柱病史", jzbs_str, "");
    }

    //拼接脊柱病史的文本
    private String getTextByJiZhuBingShiStr() {
        String str = "";
        if (jzbs_str.contains("2")) {
            str = str + "脊柱弯曲异常家族史、";
        }
        if (jzbs_str.contains("3")) {
            str = str + "脊柱外伤病史、";
        }
        if (jzbs_str.contains("4")) {
            str = str + "脊柱手术病史、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }


    private void showChuShaiJieGuoDialog(final TextView tv) {
        selectChuShaiJieGuoDialog = new SelectChuShaiJieGuoDialog(this);
        selectChuShaiJieGuoDialog.setClickListener(new SelectChuShaiJieGuoDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1://点击正常
                        csjg_str = type + "";
                        tv.setText("正常");
                        break;
                    case 2://点击其他
                        csjg_str = listId;
                        tv.setText(getTextByChuShaiJieGuoStr());
                        break;
                    default:
                        break;
                }
            }
        });
        selectChuShaiJieGuoDialog.showDialog("初筛结果", csjg_str, "");
    }

    //拼接初筛结果的文本
    private String getTextByChuShaiJieGuoStr() {
        String str = "";
        if (csjg_str.contains("2")) {
            str = str + "姿态不良、";
        }
        if (csjg_str.contains("3")) {
            str = str + "脊柱侧弯I级、";
        }
        if (csjg_str.contains("4")) {
            str = str + "脊柱侧弯II级、";
        }
        if (csjg_str.contains("5")) {
            str = str + "脊柱侧弯III级、";
        }
        if (csjg_str.contains("6")) {
            str = str + "脊柱前凸异常、";
        }
        if (csjg_str.contains("7")) {
            str = str + "脊柱后凸异常、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    //普通正常或侧弯三项（没有其他文本框）
    private void showNormalMore3ItemsNoExtraDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore3ItemsNoExtraDialog = new SelectNormalMore3ItemsNoExtraDialog(this, list);
        selectNormalMore3ItemsNoExtraDialog.setClickListener(new SelectNormalMore3ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                // Type n shows list entry n-1, so the list must hold at least three entries or
                // this throws.
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    default:
                        break;
                }
                // Type 0 means nothing was chosen. The text is left unchanged and no state is
                // stored.
                if(type==0) return;
                // Titles are matched as exact strings. Renaming a title at the call site silently
                // stops its state from being saved.
                if ("肺部罗音".equals(title)) {
                    feibuluoyin_str = type + "";
                    return;
                }
                // The prone-test row is shown only when the front/back check is 2 or 3. This
                // ensures qh_ybjc_str has been set before the prone test can be chosen.
                if ("脊柱前后弯曲一般检查".equals(title)) {
                    qh_ybjc_str = type + "";
                    switch (type) {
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
                // The prone result must agree with the front/back check. When check 3 meets choice
                // 2, or check 2 meets choice 3, the text is cleared and fwsy_str keeps its earlier
                // value. This branch depends on qh_ybjc_str being non-null.
                if ("俯卧试验".equals(title)) {
                    if (qh_ybjc_str.equals("3")&&type==2){
                        ToastUtil.showLong("前后一般检查非前凸体征，俯卧试验不可选择前凸体征");
                        tv.setText("");
                        return;
                    }else if (qh_ybjc_str.equals("2")&&type==3){
                        ToastUtil.showLong("前后一般检查非后凸体征，俯卧试验不可选择后凸体征");
                        tv.setText("");
                        return;
                    }else {
                        fwsy_str = type + "";
                    }
                }
                // This is reached after a front/back check or a valid prone choice. The lung-rale
                // path returns early and never gets here.
                checkWhatChuShaiJieGuoChoose();
            }

        });
        // The current row text is passed in so the dialog can mark the option already shown.
        selectNormalMore3ItemsNoExtraDialog.showDialog( title,noteStr, tv.getText().toString());
    }

    //前屈 普通正常或侧弯一项 （带ATR）
    private void showNormalMore3ItemsATRDialog(final TextView tv, final String title, String noteStr, final String atr, final List<NameIdBean> list) {
        selectNormalMore3ItemsAtrDialog = new SelectNormalMore3ItemsATRDialog(this, list);
        selectNormalMore3ItemsAtrDialog.setClickListener(new SelectNormalMore3ItemsATRDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String atrText) {
                // ATR is appended only when it is non-empty. For example, option "正常" with ATR "5"
                // shows "正常，ATR:5".
                switch (type) {
                    case 1:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(0).getName() : (list.get(0).getName() + "，ATR:" + atrText));
                        break;
                    case 2:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(1).getName() : (list.get(1).getName() + "，ATR:" + atrText));
                        break;
                    case 3:
                        tv.setText(TextUtils.isEmpty(atrText) ? list.get(2).getName() : (list.get(2).getName() + "，ATR:" + atrText));
                        break;
                    default:
                        break;
                }
                // The segment's type and ATR are stored together, even when the ATR text is empty.
                if(type==0) return;
                if ("前屈试验-胸段".equals(title)) {
                    qqsy_xd_str = type + "";
                    qqsy_xd_atr_str = atrText;
                }
                if ("前屈试验-腰胸段".equals(title)) {
                    qqsy_yxd_str = type + "";
                    qqsy_yxd_atr_str = atrText;
                }
                if ("前屈试验-腰段".equals(title)) {
                    qqsy_yd_str = type + "";
                    qqsy_yd_atr_str = atrText;
                }
                checkIfNeedJiZhuYunDong();
            }
        });
        selectNormalMore3ItemsAtrDialog.showDialog(title, noteStr,atr);
    }

    //脊柱侧弯一般检查 6个选项
    private void showNormalMore6NoExtraItemsDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore6ItemsNoExtraDialog = new SelectNormalMore6ItemsNoExtraDialog(this, list);
        selectNormalMore6ItemsNoExtraDialog.setClickListener(new SelectNormalMore6ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    case 4:
                        tv.setText(list.get(3).getName());
                        break;
                    case 5:
                        tv.setText(list.get(4).getName());
                        break;
                    case 6:
                        tv.setText(list.get(5).getName());
                        break;
                    case 0:
                    default:
                        break;
                }
                // Only the general scoliosis check title stores state here. Any other title just
                // updates the text.
                if(type==0) return;
                if ("脊柱侧弯一般检查".equals(title)) {
                    ybjc_str = type + "";
                }
            }

        });
        selectNormalMore6ItemsNoExtraDialog.showDialog(title,noteStr, tv.getText().toString());
    }

    //PPD试验 5个选项
    private void showNormalMore5NoExtraItemsDialog(final TextView tv, final String title, String noteStr, final List<NameIdBean> list) {
        selectNormalMore5ItemsNoExtraDialog = new SelectNormalMore5ItemsNoExtraDialog(this, list);
        selectNormalMore5ItemsNoExtraDialog.setClickListener(new SelectNormalMore5ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name) {
                switch (type) {
                    case 1:
                        tv.setText(list.get(0).getName());
                        break;
                    case 2:
                        tv.setText(list.get(1).getName());
                        break;
                    case 3:
                        tv.setText(list.get(2).getName());
                        break;
                    case 4:
                        tv.setText(list.get(3).getName());
                        break;
                    case 5:
                        tv.setText(list.get(4).getName());
                        break;
                    case 0:
                    default:
                        break;
                }
                // The type is stored even when it is 0, because there is no early return in this
                // dialog.
                if ("PPD试验临床症状".equals(title)) {
                    ppdlczz_str = type + "";
                    //两个输入框和临床症状都有值时显示结果
                    if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText())
                            &&!TextUtils.isEmpty(ppdlczz_str)) {
                        showPpdResultText();
                    }
                }

            }

        });
        selectNormalMore5ItemsNoExtraDialog.showDialog( title,noteStr, tv.getText().toString());
    }


    private void showJiWangBingShiDialog() {
        selectJiWangBingShiDialog = new SelectJiWangBingShiDialog(this);
        selectJiWangBingShiDialog.setClickListener(new SelectJiWangBingShiDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int id, String name, String listId) {
                switch (type) {
                    case 1:
                        jiwangbingshi_str = listId;
                        jiwangbingshi_str_ext = name;
                        setTextJiwangbingshi();//设置既往病史的显示文本
                        break;
                    case 0:
                    default:
                        break;
                }
            }
        });
        selectJiWangBingShiDialog.showDialog("既往病史", jiwangbingshi_str, jiwangbingshi_str_ext);
    }

    /**
     * Once the activity is finishing, no dialog is cancelled here.
     */
    public void cancelDialog(Activity mActivity) {
        if (!mActivity.isFinishing()) {
            //释放
            if (mNeedRecheckDialog != null && mNeedRecheckDialog.isShowing())
                mNeedRecheckDialog.cancel();

            if (mErrorTooBigDialog != null && mErrorTooBigDialog.isShowing())
                mErrorTooBigDialog.cancel();

            // The utility is given this activity, not mActivity.
            mShowDialogUtil.cancelDialog(this);
        }

    }

}
