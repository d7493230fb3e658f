package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectFuBuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinBaDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore4ItemsNoExtraDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore5ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore6ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectXinDianTuDialog;
import java.util.List;

/**
 * Holds the choices for each exam item as string codes keyed by dialog title, and mirrors them
 * into the TextViews.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

    private SelectNormalMore4ItemsDialog selectNormalMore4ItemsDialog;
    private SelectNormalMore4ItemsNoExtraDialog selectNormalMore4ItemsNoExtraDialog;
    private SelectNormalMore5ItemsDialog selectNormalMore5ItemsDialog;
    private SelectNormalMore6ItemsDialog selectNormalMore6ItemsDialog;
    private SelectNormalOrNotDialog selectNormalOrNotDialog;
    private LinearLayout ll_waishengzhiqi_ext;
    private TextView tv_waishengzhiqi_ext;
    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String yazhou_str = "";
    private String sejue_str = "";
    private String sejue_str_ext = "";
    private String xiujue_str = "";
    private String yanwei_str = "";
    private String houbu_str = "";
    private String toubu_str;
    private String jingbu_str;
    private String pifu_str;
    private String xiongbu_str;
    private String waishengzhiqi_str;
    private String gan_str;
    private String pi_str;
    private String xin_str;
    private String fei_str;
    private String glass_type_str = "";


    /**
     * Reuses one field for the dialog, so each call replaces the previous instance. which counts
     * from 1 and picks nameIdBeans.get(which - 1), so the list needs at least four entries.
     */
    private void showNormalMore4NoExtraItemsDialog(TextView v,String title,String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore4ItemsNoExtraDialog = new SelectNormalMore4ItemsNoExtraDialog(this, nameIdBeans);
        selectNormalMore4ItemsNoExtraDialog.setClickListener(new SelectNormalMore4ItemsNoExtraDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    default:
                        break;
                }
                if ("肝".equals(title)) {
                    gan_str = which + "";
                }
                if ("嗅觉".equals(title)) {
                    xiujue_str = which + "";
                }
                if ("眼位".equals(title)) {
                    yanwei_str = which + "";
                }
                // The glasses-type code does not equal which. Choices 1 to 4 map to codes "4",
                // "1", "2" and "3", so a reordered list changes the stored codes.
                // setGlassTypeViews runs only after the code is set.
                if ("戴镜类型".equals(title)) {
                    if (which == 1) {
                        glass_type_str = "4";
                    } else if (which == 2) {
                        glass_type_str = "1";
                    } else if (which == 3) {
                        glass_type_str = "2";
                    } else if (which == 4) {
                        glass_type_str = "3";
                    }
                    setGlassTypeViews();
                }

            }
        });
        // The current text of v is passed in so the dialog can preselect the last choice.
        selectNormalMore4ItemsNoExtraDialog.showDialog(title, from, v.getText().toString());
    }

    private void showNormalMore4ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore4ItemsDialog = new SelectNormalMore4ItemsDialog(this, nameIdBeans);
        selectNormalMore4ItemsDialog.setClickListener(new SelectNormalMore4ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    // For "色觉", choice 4 shows the fixed name and keeps the typed text separately
                    // in sejue_str_ext. For other titles, the typed text itself becomes the label.
                    case 4:
                        if ("色觉".equals(title)) {
                            v.setText(nameIdBeans.get(3).getName());
                            sejue_str_ext = text;
                        } else {
                            v.setText( text);
                        }
                        break;
                    default:
                        break;
                }
                if ("色觉".equals(title)) {
                    sejue_str = which + "";
                }
                if ("颈部".equals(title)) {
                    jingbu_str = which + "";
                }
            }
        });
        // "色觉" reopens with the stored extra text rather than the label, because its label never
        // holds the typed text.
        if("色觉".equals(title)){
            selectNormalMore4ItemsDialog.showDialog(title, from,  sejue_str_ext);
        }else{
            selectNormalMore4ItemsDialog.showDialog(title, from,  v.getText().toString());
        }
    }

    /**
     * Choices 1 to 4 come from the list, and choice 5 shows free text, so at least four entries
     * are needed.
     */
    private void showNormalMore5ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore5ItemsDialog = new SelectNormalMore5ItemsDialog(this, nameIdBeans);
        selectNormalMore5ItemsDialog.setClickListener(new SelectNormalMore5ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    case 5:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("皮肤".equals(title)) {
                    pifu_str = which + "";
                }
                if ("胸部".equals(title)) {
                    xiongbu_str = which + "";
                }
            }
        });
        selectNormalMore5ItemsDialog.showDialog(title, from,v.getText().toString());
    }

    /**
     * Choices 1 to 5 come from the list, and choice 6 shows free text, so at least five entries
     * are needed.
     */
    private void showNormalMore6ItemsDialog(TextView v, String title, String from,List<NameIdBean> nameIdBeans) {
        selectNormalMore6ItemsDialog = new SelectNormalMore6ItemsDialog(this, nameIdBeans);
        selectNormalMore6ItemsDialog.setClickListener(new SelectNormalMore6ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText(nameIdBeans.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameIdBeans.get(1).getName());
                        break;
                    case 3:
                        v.setText(nameIdBeans.get(2).getName());
                        break;
                    case 4:
                        v.setText(nameIdBeans.get(3).getName());
                        break;
                    case 5:
                        v.setText(nameIdBeans.get(4).getName());
                        break;
                    case 6:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("心".equals(title)) {
                    xin_str = which + "";
                }
                if ("肺".equals(title)) {
                    fei_str = which + "";
                }
            }
        });
        selectNormalMore6ItemsDialog.showDialog(title, from,v.getText().toString());
    }

    /**
     * which is 1 for normal, 2 for abnormal and 3 for free text. Each title check stores which as
     * its string code, and the title string decides which field is written.
     */
    private void showNormalOrNotDialog(TextView v, String title, String from) {
        selectNormalOrNotDialog = new SelectNormalOrNotDialog(this);
        selectNormalOrNotDialog.setClickListener(new SelectNormalOrNotDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text) {
                switch (which) {
                    case 1:
                        v.setText("正常");
                        break;
                    case 2:
                        v.setText("异常");
                        break;
                    case 3:
                        v.setText(text);
                        break;
                    default:
                        break;
                }
                if ("外耳道与鼓膜".equals(title))
                {
                    erbu_str = which + "";
                }

                if ("外鼻".equals(title))
                {
                    bibu_str = which + "";
                }

                if ("扁桃体".equals(title))
                {
                    biantaoti_str = which + "";
                }

                if ("牙周".equals(title))
                {
                    yazhou_str = which + "";
                }

                if ("脾".equals(title))
                {
                    pi_str = which + "";
                }
                if ("头部".equals(title))
                {
                    toubu_str = which + "";
                }
                if ("淋巴结".equals(title))
                {
                    linba_str = which + "";
                }
                // The label here is rewritten with a four-space indent and the fixed word "其他" for
                // choice 3, replacing the text set above. The free text goes to the extra row
                // instead.
                if ("外生殖器".equals(title))
                {
                    waishengzhiqi_str = which + "";
                    switch (which) {
                        case 1:
                            v.setText("    正常");
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            break;
                        case 2:
                            v.setText("    异常");
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            break;
                        case 3:
                            v.setText("    其他");
                            tv_waishengzhiqi_ext.setText(text);
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
                if ("喉部".equals(title))
                {
                    houbu_str = which + "";
                }
            }
        });
        selectNormalOrNotDialog.showDialog(title, from,v.getText().toString());
    }

    // “腹部”dialog的文案，记录打钩的结果
    private SelectFuBuDialog selectFuBuDialog;
    private String fubu_str;
    private LinearLayout ll_fubu_ext;
    private TextView tv_fubu_ext;
    private void showFuBuDialog(TextView v) {
        selectFuBuDialog = new SelectFuBuDialog(this);
        selectFuBuDialog.setClickListener(new SelectFuBuDialog.OnSelectListener() {
            // The callback's which is 1 for normal and 2 for a ticked set of findings, whose codes
            // arrive together in ids. Only that pair is handled.
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        // Normal is stored as the code "1" alone, so later contains() checks for
                        // finding codes 2 to 6 all fail and the extra row stays hidden.
                        fubu_str = which + "";
                        v.setText("    正常");
                        ll_fubu_ext.setVisibility(View.GONE);
                        tv_fubu_ext.setText("");
                        break;
                    case 2:
                        // ids replaces the stored value outright, so unticking a finding also
                        // drops it. getTextByFubuStr reads this field, so the assignment has to
                        // come before that call.
                        fubu_str = ids;
                        v.setText(getTextByFubuStr());
                        // The "other" finding is code 6. Only then is its free text shown in the
                        // extra row. In every other case the row is hidden and cleared, so text
                        // from an earlier choice is not kept.
                        if(fubu_str.contains("6")){
                            ll_fubu_ext.setVisibility(View.VISIBLE);
                            tv_fubu_ext.setText(text);
                        }else{
                            ll_fubu_ext.setVisibility(View.GONE);
                            tv_fubu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The dialog is reopened with the stored codes and the current free text, so earlier ticks
        // and input can be restored. fubu_str is null until the first selection.
        selectFuBuDialog.showDialog("腹部",fubu_str, tv_fubu_ext.getText().toString());
    }

    /**
     * Builds the visible label from the stored codes. The order is fixed by these checks, not by
     * the order in which items were ticked. Matching is by substring, so a code is found anywhere
     * in the string whatever separator ids uses.
     */
    private String getTextByFubuStr() {
        StringBuilder stringBuilder=new StringBuilder("");
        if(fubu_str.contains("2")){
            stringBuilder.append("左侧腹股沟斜疝、");
        }
        if(fubu_str.contains("3")){
            stringBuilder.append("右侧腹股沟斜疝、");
        }
        if(fubu_str.contains("4")){
            stringBuilder.append("双侧腹股沟斜疝、");
        }
        if(fubu_str.contains("5")){
            stringBuilder.append("脐疝、");
        }
        if(fubu_str.contains("6")){
            stringBuilder.append("其他、");
        }

        // Each label ends with "、", so only the last one needs trimming. For codes "2,5" this
        // gives "左侧腹股沟斜疝、脐疝".
        String str=stringBuilder.toString();
        if(str.endsWith("、")){
            str=str.substring(0,str.length()-1);
        }
        // A result two characters long, such as "脐疝" or "其他", gets four leading spaces, the same
        // indent used for "    正常". Longer results are not padded.
        if(str.length()==2){
            str="    "+str;
        }

        return str;
    }

    // “淋巴结”dialog的文案，记录打钩的结果
    private SelectLinBaDialog selectLinBaDialog;
    private String linba_str;
    private LinearLayout ll_linba_ext;
    private TextView tv_linba_ext;
    private void showLinBaDialog(TextView v) {
        selectLinBaDialog = new SelectLinBaDialog(this);
        selectLinBaDialog.setClickListener(new SelectLinBaDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        linba_str = which + "";
                        v.setText("    正常");
                        ll_linba_ext.setVisibility(View.GONE);
                        tv_linba_ext.setText("");
                        break;
                    case 2:
                        linba_str = ids;
                        v.setText(getTextByLinBaStr());
                        // The "other" lymph-node finding is code 5. Its free text is shown only
                        // when that code is present, and cleared otherwise.
                        if(linba_str.contains("5")){
                            ll_linba_ext.setVisibility(View.VISIBLE);
                            tv_linba_ext.setText(text);
                        }else{
                            ll_linba_ext.setVisibility(View.GONE);
                            tv_linba_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // linba_str stays null until a selection is made. showNormalOrNotDialog can also set it to
        // "1", "2" or "3" when a dialog is titled "淋巴结".
        selectLinBaDialog.showDialog("淋巴结",linba_str, tv_linba_ext.getText().toString());
    }

    /**
     * Same scheme as getTextByFubuStr, using codes 2 to 5. A single "其他" is padded to line up with
     * "    正常".
     */
    private String getTextByLinBaStr() {
        StringBuilder stringBuilder=new StringBuilder("");
        if(linba_str.contains("2")){
            stringBuilder.append("颈部淋巴结肿大、");
        }
        if(linba_str.contains("3")){
            stringBuilder.append("腋窝淋巴结肿大、");
        }
        if(linba_str.contains("4")){
            stringBuilder.append("腹股沟淋巴结肿大、");
        }
        if(linba_str.contains("5")){
            stringBuilder.append("其他、");
        }

        String str=stringBuilder.toString();
        if(str.endsWith("、")){
            str=str.substring(0,str.length()-1);
        }
        if(str.length()==2){
            str="    "+str;
        }

        return str;
    }

    /**
     * 心电图dialog
     */
    private SelectXinDianTuDialog selectXinDianTuDialog;
    private String xindiantu_str;
    private LinearLayout ll_xindiantu_ext;
    private TextView tv_xindiantu_ext;
    private void showXinDianTuDialog(TextView v) {
        selectXinDianTuDialog = new SelectXinDianTuDialog(this);
        selectXinDianTuDialog.setClickListener(new SelectXinDianTuDialog.OnSelectListener() {
            @Override
            public void onSelect(int which, int pos, String text,String ids) {
                switch (which) {
                    case 1:
                        xindiantu_str = which + "";
                        v.setText("    正常");
                        ll_xindiantu_ext.setVisibility(View.GONE);
                        tv_xindiantu_ext.setText("");
                        break;
                    case 2:
                        xindiantu_str = ids;
                        v.setText(getTextByXiantuStr());
                        // contains("10") matches the "other" code as a substring of ids. Any
                        // single-digit code check added here would also match inside "10".
                        if(xindiantu_str.contains("10")){
                            ll_xindiantu_ext.setVisibility(View.VISIBLE);
                            tv_xindiantu_ext.setText(text);
                        }else{
                            ll_xindiantu_ext.setVisibility(View.GONE);
                            tv_xindiantu_ext.setText("");
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        // The dialog receives the stored codes and the extra text, which are null and empty before
        // the first selection.
        selectXinDianTuDialog.showDialog("心电图",xindiantu_str, tv_xindiantu_ext.getText().toString());
    }
}
