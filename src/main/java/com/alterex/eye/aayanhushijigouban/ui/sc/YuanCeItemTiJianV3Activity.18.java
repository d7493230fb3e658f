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
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;

import java.util.List;

/**
 * Examination-form screen. Each "_str" field records the 1-based option index picked in a dialog,
 * as a decimal string. Which field gets updated is chosen by comparing the dialog title text, so a
 * title string that changes must change in every branch that tests it.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private String erbu_str       = "", bibu_str        = "", biantaoti_str    = "",
            yazhou_str    = "", sejue_str       = "", sejue_str_ext    = "",
            xiujue_str    = "", yanwei_str      = "", houbu_str        = "",
            glass_type_str        = "";

    private String       fubu_str   ;
    private LinearLayout         ll_fubu_ext;
    private TextView             tv_fubu_ext;
    private SelectFuBuDialog selectFuBuDialog;

    private TextView             tv_linba_ext;
    private LinearLayout         ll_linba_ext;

    private SelectLinBaDialog selectLinBaDialog;

    private String toubu_str;
    private String jingbu_str, sizhi_str, pifu_str, linba_str, xiongbu_str, waishengzhiqi_str ;
    private String jzbs_str,zubu_str,xin_str,fei_str,gan_str;

    private TextView             tv_waishengzhiqi_ext;
    private LinearLayout         ll_waishengzhiqi_ext;

    private SelectNormalOrNotDialog         selectNormalOrNotDialog;
    private SelectNormalMore3ItemsDialog    selectNormalMore3ItemsDialog;
    private SelectNormalMore4ItemsDialog    selectNormalMore4ItemsDialog;
    private SelectNormalMore5ItemsDialog    selectNormalMore5ItemsDialog;
    private SelectNormalMore6ItemsDialog    selectNormalMore6ItemsDialog;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;

    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;

    /**
     * The view must be a LinearLayout whose second child is a TextView. The grade is written there
     * as one to three Greek capital Iota characters. yinCangOrXianShi runs after every selection,
     * including an index outside 1–3.
     */
    private void showFromBottomYaoDuanCeWanDuShu(View view) {
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType) {
                switch (index) {
                    case 1:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) view).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }

    /**
     * Options 1 and 2 show the list names. Option 3 shows the typed text, so the list needs at
     * least two entries. Only the limbs title stores an index here.
     */
    private void showNormalMore3ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore3ItemsDialog = new SelectNormalMore3ItemsDialog(this, nameIdBeanList);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(extraString);
                        break;
                }
                // The limbs index is also set by the four-option dialog, so whichever dialog was
                // used last wins.
                if ("四肢".equals(titleStr)) {
                    sizhi_str = index + "";
                }
            }
        });
        selectNormalMore3ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    /**
     * Every index 1–4 reads from the list, so the list needs four entries. No option allows typed
     * text.
     */
    private void showNormalMore4NoExtraItemsDialog(final TextView textView,
                                                   String titleStr, String selectStr,
                                                   final List<NameIdBean> nameIdBeanList) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, nameIdBeanList);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                }

                if ("肝".equals(titleStr)) {
                    gan_str = index + "";
                }
                if ("嗅觉".equals(titleStr)) {
                    xiujue_str = index + "";
                }
                if ("眼位".equals(titleStr)) {
                    yanwei_str = index + "";
                }
                if ("脊柱病史".equals(titleStr)) {
                    jzbs_str = index + "";
                }
                if ("足部".equals(titleStr)) {
                    zubu_str = index + "";
                }
                // The dialog order and the stored glass type code differ. Positions 1, 2, 3, 4 map
                // to codes "4", "1", "2", "3". Any other index leaves the previous value
                // unchanged. setGlassTypeViews runs only for this title, after the code is
                // updated.
                if ("戴镜类型".equals(titleStr)) {
                    if (index == 1) {
                        glass_type_str = "4";
                    } else if (index == 2) {
                        glass_type_str = "1";
                    } else if (index == 3) {
                        glass_type_str = "2";
                    } else if (index == 4) {
                        glass_type_str = "3";
                    }
                    setGlassTypeViews();
                }
            }
        });
        selectNormalMore4ItemsNoExtraDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    private void showNormalMore4ItemsDialog(final TextView textView,
                                                   String titleStr, String selectStr,
                                                   final List<NameIdBean> nameIdBeanList) {
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, nameIdBeanList);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    // For colour vision the fourth option keeps its own label plus the typed text,
                    // for example "<name>：<text>". The raw text is kept in sejue_str_ext so it can
                    // be put back into the dialog when it opens again. For other titles the typed
                    // text alone replaces the label.
                    case 4:
                        if ("色觉".equals(titleStr)) {
                            sejue_str_ext = extraString;
                            textView.setText(nameIdBeanList.get(3).getName() + "：" + sejue_str_ext);
                        } else {
                            textView.setText(extraString);
                        }
                        break;
                }

                if ("色觉".equals(titleStr)) {
                    sejue_str = index + "";
                }
                if ("颈部".equals(titleStr)) {
                    jingbu_str = index + "";
                }

                if ("眼外观".equals(titleStr)) {
                    yanwaiguan_str = index + "";
                }
                if ("四肢".equals(titleStr)) {
                    sizhi_str = index + "";
                }
            }
        });
        // Colour vision passes back only the stored extra text, not the combined label on screen,
        // so the dialog's input field does not receive the "name：" prefix.
        if("色觉".equals(titleStr)){
            selectNormalMore4ItemsDialog.showDialog(titleStr, selectStr, sejue_str_ext);
        }else{
            selectNormalMore4ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
        }
    }


    /**
     * Indices 1–4 read list names and 5 uses the typed text, so the list needs at least four
     * entries.
     */
    private void showNormalMore5ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, nameIdBeanList);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                    case 5:
                        textView.setText(extraString);
                        break;
                }
                if ("皮肤".equals(titleStr)) {
                    pifu_str = index + "";
                }
                // The chest index can come from either the five- or the six-option dialog.
                if ("胸部".equals(titleStr)) {
                    xiongbu_str = index + "";
                }
            }
        });
        selectNormalMore5ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    /**
     * Indices 1–5 read list names and 6 uses the typed text, so the list needs at least five
     * entries.
     */
    private void showNormalMore6ItemsDialog(final TextView textView,
                                            String titleStr, String selectStr,
                                            final List<NameIdBean> nameIdBeanList) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, nameIdBeanList);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String extraString) {
                switch (index) {
                    case 1:
                        textView.setText(nameIdBeanList.get(0).getName());
                        break;
                    case 2:
                        textView.setText(nameIdBeanList.get(1).getName());
                        break;
                    case 3:
                        textView.setText(nameIdBeanList.get(2).getName());
                        break;
                    case 4:
                        textView.setText(nameIdBeanList.get(3).getName());
                        break;
                    case 5:
                        textView.setText(nameIdBeanList.get(4).getName());
                        break;
                    case 6:
                        textView.setText(extraString);
                        break;
                }
                if ("心".equals(titleStr)) {
                    xin_str = index + "";
                }
                if ("肺".equals(titleStr)) {
                    fei_str = index + "";
                }
                if ("胸部".equals(titleStr)) {
                    xiongbu_str = index + "";
                }
            }
        });
        selectNormalMore6ItemsDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }


    /**
     * Options are normal, abnormal or typed text. The title decides which field records the index.
     */
    private void showNormalOrNotDialog(final TextView textView,
                                       String titleStr,
                                       String selectStr) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int index, int extraType, String s) {
                switch (index) {
                    case 1:
                        textView.setText("正常");
                        break;
                    case 2:
                        textView.setText("异常");
                        break;
                    case 3:
                        textView.setText(s);
                        break;
                }

                if ("外耳道与鼓膜".equals(titleStr)) {
                    erbu_str = index + "";
                }

                if ("外鼻".equals(titleStr)) {
                    bibu_str = index + "";
                }

                if ("扁桃体".equals(titleStr)) {
                    biantaoti_str = index + "";
                }
                if ("牙周".equals(titleStr)) {
                    yazhou_str = index + "";
                }


                if ("头部".equals(titleStr)) {
                    toubu_str = index + "";
                }

                //淋巴结
                if ("淋巴结".equals(titleStr)) {
                    linba_str = index + "";
                }

                // Genital option texts carry a four-space indent, overwriting the plain text set
                // in the switch above. The extra row is shown only for option 3, which also
                // carries the typed text.
                if ("外生殖器".equals(titleStr)) {
                    waishengzhiqi_str = index + "";
                    if (index == 1) {
                        textView.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (index == 2) {
                        textView.setText("    异常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                    } else if (index == 3) {
                        textView.setText("    其他");
                        tv_waishengzhiqi_ext.setText(s);
                        ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                    }
                }

                if ("喉部".equals(titleStr)) {
                    houbu_str = index + "";
                }

            }
        });
        selectNormalOrNotDialog.showDialog(titleStr, selectStr, textView.getText().toString());
    }

    private void showFuBuDialog(final TextView textView) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {

            @Override
            public void onSelect(int index, int extraType, String str, String str_total) {
                // Option 1 stores "1" directly. Option 2 stores the multi-select code string
                // str_total instead of an index. The free-text row is shown only while code "6" is
                // present, and it is cleared otherwise so a stale entry does not remain.
                switch (index) {
                    case 1:
                        fubu_str = index + "";
                        textView.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        fubu_str = str_total;
                        textView.setText(getTextByFubuStr());
                        if (fubu_str.contains("6")) {
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(str);
                        } else {
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                }
            }

        });
        // Passes the current code string so the dialog can restore its checked items. fubu_str is
        // null until the first selection.
        selectFuBuDialog.showDialog("腹部", fubu_str, tv_fubu_ext.getText().toString());
    }

    /**
     * Builds the display label from fubu_str, which holds the multi-select code string from the
     * dialog. Each digit 2–6 that is present appends one label in a fixed order, whatever order
     * the digits had. Digits are matched with contains, so only single-digit codes are
     * unambiguous. Calling this while fubu_str is still null throws, which is why it runs only
     * after case 2 has assigned it.
     */
    private String getTextByFubuStr() {
        String str = "";

        if (fubu_str.contains("2")) {
            str = str + "左侧腹股沟斜疝、";
        }
        if (fubu_str.contains("3")) {
            str = str + "右侧腹股沟斜疝、";
        }
        if (fubu_str.contains("4")) {
            str = str + "双侧腹股沟斜疝、";
        }
        if (fubu_str.contains("5")) {
            str = str + "脐疝、";
        }
        if (fubu_str.contains("6")) {
            str = str + "其他、";
        }
        // Drops the trailing "、" separator. For codes "25" the text is "左侧腹股沟斜疝、脐疝" rather than
        // ending in a separator. An empty selection stays "".
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        // A two-character label such as "脐疝" or "其他" gets the same four-space indent as the fixed
        // "    正常" texts, so short values line up. Longer combined labels are left unindented.
        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }


    private void showLinBaDialog(final TextView textView) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {

            @Override
            public void onSelect(int index, int extraType, String str, String str_total) {
                // Mirrors showFuBuDialog: "1" means none felt, otherwise the code string. Code "4"
                // toggles the free-text row.
                switch (index) {
                    case 1:
                        linba_str = index + "";
                        textView.setText("    未触及");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = str_total;
                        textView.setText(getTextByLinBaStr());
                        if (linba_str.contains("4")) {
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(str);
                        } else {
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }
                        break;
                }
            }

        });
        // Reopens with the previous code string and extra text so earlier choices are restored.
        selectLinBaDialog.showDialog("淋巴结", linba_str, tv_linba_ext.getText().toString());
    }

    /**
     * Same scheme as getTextByFubuStr, for lymph nodes, with codes 2–4. Here "4" means "其他", which
     * is also what shows the free-text row in showLinBaDialog. linba_str must be non-null here,
     * and it is assigned just before the call.
     */
    private String getTextByLinBaStr() {
        String str = "";

        if (linba_str.contains("2")) {
            str = str + "锁骨上、";
        }
        if (linba_str.contains("3")) {
            str = str + "腋窝、";
        }
        if (linba_str.contains("4")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

    private String yanwaiguan_str = "";

    /**
     * Same digit-to-label scheme for eye appearance, with codes 2–4. yanwaiguan_str starts as "",
     * so before any selection this returns "" rather than failing.
     */
    private String getTextByYanWaiGuanStr() {
        String str = "";

        if (yanwaiguan_str.contains("2")) {
            str = str + "结膜炎、";
        }
        if (yanwaiguan_str.contains("3")) {
            str = str + "沙眼、";
        }
        if (yanwaiguan_str.contains("4")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }

        if (str.length() == 2) {
            str = "    " + str;
        }
        return str;
    }

}
