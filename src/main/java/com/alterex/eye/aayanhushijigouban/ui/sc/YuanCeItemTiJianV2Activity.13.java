package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFuBuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinBaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXinDianTuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;

import java.util.List;

public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener , ViewPager.OnPageChangeListener {

    private LinearLayout ll_fubu_ext, ll_linba_ext, ll_xindiantu_ext, ll_waishengzhiqi_ext;//腹部  淋巴结  心电图  外生殖器
    private TextView tv_fubu_ext, tv_linba_ext, tv_xindiantu_ext, tv_waishengzhiqi_ext;//腹部  淋巴结  心电图  外生殖器

    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    private SelectNormalOrNotDialog selectNormalOrNotDialog;
    private SelectNormalMore6ItemsDialog selectNormalMore6ItemsDialog;
    private SelectNormalMore5ItemsDialog selectNormalMore5ItemsDialog;
    private SelectNormalMore4ItemsDialog selectNormalMore4ItemsDialog;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;
    private SelectNormalMore3ItemsDialog selectNormalMore3ItemsDialog;

    private SelectFuBuDialog selectFuBuDialog;
    private SelectLinBaDialog selectLinBaDialog;
    private SelectXinDianTuDialog selectXinDianTuDialog;

    /**
     * These codes start as "", while the fields on the next line stay null until their dialog
     * reports a choice. Code that reads the second group has to allow for null.
     */
    private String erbu_str = "", bibu_str = "", biantaoti_str = "", yazhou_str = "", sejue_str = "", sejue_str_ext = "", jiemoyan_str = "", shayan_str = "", xiujue_str = "", yanwei_str = "", houbu_str = "", glass_type_str = "";
    private String fubu_str, toubu_str, jingbu_str, sizhi_str, pifu_str, linba_str, xiongbu_str, waishengzhiqi_str, xin_str, fei_str, gan_str, pi_str, xindiantu_str;

    private void showFromBottomYaoDuanCeWanDuShu(View v) {
        // Every call builds a new dialog and replaces the field, so each field only refers to the
        // last dialog shown.
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType) {
                switch (position) {
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                    default:
                        break;
                }
                yinCangOrXianShi();
            }
        });

        mSelectYaoDuanCeWanDuShuDialog.showDialog();

    }

    /**
     * Positions 1 and 2 show list entries 0 and 1, and position 3 shows the typed text. So
     * beansList needs at least two items. The title works as a key: only the exact title "四肢关节"
     * records its position.
     */
    private void showNormalMore3ItemsDialog(final TextView tv_info, final String title, String hintStr, final List<NameIdBean> beansList) {
        selectNormalMore3ItemsDialog = new SelectNormalMore3ItemsDialog(this, beansList);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {

                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                // This runs after the switch, so the position is stored even when it matched no
                // case.
                if ("四肢关节".equals(title))
                    sizhi_str = position + "";
            }
        });

        // Passing the current text lets the dialog start from the value that is already shown.
        selectNormalMore3ItemsDialog.showDialog(title, hintStr, tv_info.getText().toString());
    }

    //四个选项不带补充的Dialog
    private void showNormalMore4NoExtraItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, beansList);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    default:
                        break;
                }
                if ("肝".equals(title))
                    gan_str = position + "";
                if ("嗅觉".equals(title))
                    xiujue_str = position + "";//嗅觉的index
                if ("眼位".equals(title))
                    yanwei_str = position + "";
                // The stored code does not follow the list order: position 1 stores "4", 2 stores
                // "1", 3 stores "2" and 4 stores "3". For example, picking the first entry saves
                // "4". Any other position keeps the previous code, but setGlassTypeViews still
                // runs.
                if ("戴镜类型".equals(title)) {
                    if (position == 1)
                        glass_type_str = "4";
                    else if (position == 2)
                        glass_type_str = "1";
                    else if (position == 3)
                        glass_type_str = "2";
                    else if (position == 4)
                        glass_type_str = "3";
                    setGlassTypeViews();
                }
            }
        });
        selectNormalMore4ItemsNoExtraDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    //四个选项带补充的Dialog
    private void showNormalMore4ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        // Positions 1 to 3 show list entries 0 to 2, and position 4 shows the typed text, except
        // for colour vision.
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, beansList);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        // For colour vision, option 4 shows the list label and keeps the typed
                        // note apart in sejue_str_ext. That way the note survives, and the dialog
                        // is prefilled with the note rather than the label when it opens again.
                        if ("色觉".equals(title)) {
                            tv_info.setText(beansList.get(3).getName());
                            sejue_str_ext = beanStr;//色觉的补充备注先记录
                        } else tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("色觉".equals(title))
                    sejue_str = position + "";
                if ("颈部".equals(title))
                    jingbu_str = position + "";
            }
        });
        // Colour vision prefills from the saved note, because its TextView may only hold the
        // option 4 label.
        if ("色觉".equals(title))
            selectNormalMore4ItemsDialog.showDialog(title, hint, sejue_str_ext);
        else
            selectNormalMore4ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Positions 1 to 4 show list entries 0 to 3, and position 5 shows the typed text, so beansList
     * needs at least four items.
     */
    private void showNormalMore5ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, beansList);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    case 5:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("皮肤".equals(title))
                    pifu_str = position + "";
                if ("胸部".equals(title))
                    xiongbu_str = position + "";
            }
        });
        selectNormalMore5ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Positions 1 to 5 show list entries 0 to 4, and position 6 shows the typed text, so beansList
     * needs at least five items.
     */
    private void showNormalMore6ItemsDialog(final TextView tv_info, final String title, String hint, final List<NameIdBean> beansList) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, beansList);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText(beansList.get(0).getName());
                        break;
                    case 2:
                        tv_info.setText(beansList.get(1).getName());
                        break;
                    case 3:
                        tv_info.setText(beansList.get(2).getName());
                        break;
                    case 4:
                        tv_info.setText(beansList.get(3).getName());
                        break;
                    case 5:
                        tv_info.setText(beansList.get(4).getName());
                        break;
                    case 6:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("心".equals(title))
                    xin_str = position + "";
                if ("肺".equals(title))
                    fei_str = position + "";
            }
        });
        selectNormalMore6ItemsDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    /**
     * Position 1 is "正常", 2 is "异常" and 3 is the typed text. The title decides which field stores
     * the position, and a title with no match stores nothing.
     */
    private void showNormalOrNotDialog(final TextView tv_info, final String title, String hint) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr) {
                switch (position) {
                    case 1:
                        tv_info.setText("正常");
                        break;
                    case 2:
                        tv_info.setText("异常");
                        break;
                    case 3:
                        tv_info.setText(beanStr);
                        break;
                    default:
                        break;
                }
                if ("耳部".equals(title))
                    erbu_str = position + "";
                if ("鼻部".equals(title))
                    bibu_str = position + "";
                if ("扁桃体".equals(title))
                    biantaoti_str = position + "";
                if ("牙周组织".equals(title))
                    yazhou_str = position + "";
                if ("结膜炎".equals(title))
                    jiemoyan_str = position + "";
                if ("沙眼".equals(title))
                    shayan_str = position + "";

                if ("脾".equals(title))
                    pi_str = position + "";
                if ("头部".equals(title))
                    toubu_str = position + "";

                if ("淋巴结".equals(title))
                    linba_str = position + "";
                // This overrides the text set in the switch. Case 3 showed the typed note, but
                // here the row shows the fixed label "其他" and the note moves to the extra row. The
                // four leading spaces match the indent of the other fixed labels.
                if ("外生殖器".equals(title)) {
                    waishengzhiqi_str = position + "";
                    if (position == 1) {
                        tv_info.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (position == 2) {
                        tv_info.setText("    异常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (position == 3) {
                        tv_info.setText("    其他");
                        tv_waishengzhiqi_ext.setText(beanStr);//外生殖器补充
                        ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    }
                }
                if ("喉部".equals(title))
                    houbu_str = position + "";//喉部
            }
        });
        selectNormalOrNotDialog.showDialog(title, hint, tv_info.getText().toString());
    }

    //显示腹部的弹框
    private void showFuBuDialog(final TextView tvFuBu) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        // fubu_str holds "1" for normal. Otherwise it holds the dialog's combined
                        // code string, which is only read with contains(). Code 6 marks "其他",
                        // which is the only case that shows the typed note in the extra row.
                        fubu_str = position + "";
                        tvFuBu.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        fubu_str = combStr;
                        tvFuBu.setText(getTextByFubuStr());
                        if (fubu_str.contains("6")) {//选择了其他
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(beanStr);
                        } else {
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Before the first choice, fubu_str is still null and is passed to the dialog as is. The
        // extra row's note is passed so a reopened dialog shows it.
        selectFuBuDialog.showDialog("腹部", fubu_str, tv_fubu_ext.getText().toString());
    }

    //腹部是展示文字时
    private String getTextByFubuStr() {
        // Builds a "、"-joined label from the codes found in fubu_str, always in the fixed order 2
        // to 6, whatever order the codes have in the string. For example, a string containing 5
        // and 2 gives "左侧腹股沟斜疝、脐疝".
        String textStr = "";
        if (fubu_str.contains("2"))
            textStr += "左侧腹股沟斜疝" + "、";
        if (fubu_str.contains("3"))
            textStr += "右侧腹股沟斜疝" + "、";
        if (fubu_str.contains("4"))
            textStr += "双侧腹股沟斜疝" + "、";
        if (fubu_str.contains("5"))
            textStr += "脐疝" + "、";
        if (fubu_str.contains("6"))
            textStr += "其他" + "、";
        if (textStr.endsWith("、"))
            textStr = textStr.substring(0, textStr.length() - 1);
        // A single two-character label, such as "脐疝" or "其他", gets the same four-space indent as "
        // 正常", so short texts line up.
        if (textStr.length() == 2)
            textStr = "    " + textStr;
        return textStr;
    }

    //显示淋巴结的弹框
    private void showLinBaDialog(final TextView tvLinBa) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        linba_str = position + "";
                        tvLinBa.setText("    正常");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = combStr;
                        tvLinBa.setText(getTextByLinBaStr());
                        // For lymph nodes, code 5 is "其他". Only then does the typed note stay
                        // visible; otherwise the note is cleared so that a later reopen starts
                        // empty.
                        if (linba_str.contains("5")) {//选择了其他
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(beanStr);
                        } else {
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        selectLinBaDialog.showDialog("淋巴结", linba_str, tv_linba_ext.getText().toString());
    }

    //淋巴结是展示文字时
    private String getTextByLinBaStr() {
        // Same scheme as the abdomen text, with codes 2 to 5. Only "其他" is two characters long, so
        // only a lone "其他" gets the indent.
        String textStr = "";
        if (linba_str.contains("2"))
            textStr += "颈部淋巴结肿大" + "、";
        if (linba_str.contains("3"))
            textStr += "腋窝淋巴结肿大" + "、";
        if (linba_str.contains("4"))
            textStr += "腹股沟淋巴结肿大" + "、";
        if (linba_str.contains("5"))
            textStr += "其他" + "、";
        if (textStr.endsWith("、"))
            textStr = textStr.substring(0, textStr.length() - 1);
        if (textStr.length() == 2)
            textStr = "    " + textStr;
        return textStr;
    }

    //显示心电图的弹框
    private void showXinDianTuDialog(final TextView tvXinDianTu) {
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, int beanType, String beanStr, String combStr) {
                switch (position) {
                    case 1:
                        // Normal is stored as "1", just as for the abdomen and lymph nodes, so "1"
                        // never means a combined code.
                        xindiantu_str = position + "";
                        tvXinDianTu.setText("    正常");
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                        break;
                    case 2:
                        xindiantu_str = combStr;
                        tvXinDianTu.setText(getTextByXiantuStr());
                        // For the ECG, the substring "10" marks "其他" and decides whether the typed
                        // note is shown.
                        if (xindiantu_str.contains("10")) {//选择了其他
                            ll_xindiantu_ext.setVisibility(View.VISIBLE);
                            tv_xindiantu_ext.setText(beanStr);
                        } else {
                            ll_xindiantu_ext.setVisibility(View.GONE);
                            tv_xindiantu_ext.setText("");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        selectXinDianTuDialog.showDialog("心电图", xindiantu_str, tv_xindiantu_ext.getText().toString());
    }
}
