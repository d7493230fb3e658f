package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectCanJiDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectJQBSZZDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectLinchuangyinxiangDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalOrNotDialogActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectPifuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectWaiShengZhiQiMaleDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYCSJXWDialog;
import java.util.List;

/**
 * Examination-entry screen. Each finding is kept twice: as a code string in a *_str field and as
 * display text in a TextView. Tag 1 from a dialog means the normal/none choice and tag 2 means one
 * or more specific items.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private SelectCanJiDialog selectCanJiDialog;
    private SelectJQBSZZDialog selectJQBSZZDialog;
    private SelectLinchuangyinxiangDialog selectLinchuangyinxiangDialog;
    private SelectNormalOrNotDialogActivity selectNormalOrNotDialogactivity;
    private SelectPifuDialog selectPifuDialog;
    private SelectWaiShengZhiQiMaleDialog selectWaiShengZhiQiMaleDialog;
    private SelectYCSJXWDialog selectYCSJXWDialog;
    private LinearLayout ll_pifu_ext;
    private LinearLayout ll_linchuangyinxiang_ext;
    private LinearLayout ll_qitacanji;
    private LinearLayout ll_qitazhengzhuang;

    private LinearLayout ll_xiongbuxxianqingkuangmiaoshu;

    private TextView tv_xiongbuxxianjiancha;
    private EditText et_qitacanji;
    private EditText et_qitazhengzhuang;

    private EditText et_xiongbuxxianqingkuangmiaoshu;

    private LinearLayout ll_waishengzhiqi_ext;
    private LinearLayout ll_yichangshijuexingwei_ext;
    private TextView tv_linchuangyinxiang_ext;
    private TextView tv_pifu_ext;
    private TextView tv_waishengzhiqi_ext;
    private TextView tv_yichangshijuexingwei_ext;
    /**
     * 临床印象
     */
    private String linchuangyinxiang_str = "";
    /**
     * 异常视觉行为
     */
    private String yichangshijuexingwei_str = "";
    /**
     * 眼球运动
     */
    private String yanqiuyundong_str = "";
    /**
     * 瞳孔
     */
    private String tongkong_str = "";
    /**
     * 晶体
     */
    private String jingti_str = "";
    /**
     * 角膜
     */
    private String jiaomo_str = "";
    /**
     * 结膜
     */
    private String jiemo_str = "";
    /**
     * 齿列
     */
    private String chilie_str = "";
    /*
    皮肤
     */
    private String pifu_str;
    /**
     * 外生殖器
     */
    private String waishengzhiqi_str;
    /**
     * 脊柱old
     */
    private String jizhuold_str;
    /**
     * 肝炎
     */
    private String ganyan_str;
    /**
     * 肾炎
     */
    private String shenyan_str;
    /**
     * 肝
     */
    private String gan_str;
    private String pi_str;
    /**
     * 肺结核
     */
    private String feijiehe_str;
    /**
     * 心脏病
     */
    private String xinzangbing_str;
    /**
     * 高血压
     */
    private String gaoxueya_str;
    /**
     * 贫血
     */
    private String pinxue_str;
    /**
     * 糖尿病
     */
    private String tangniaobing_str;
    /**
     * 过敏性疾病
     */
    private String guominxingjibing_str;
    /**
     * 身体残疾
     */
    private String shenticanji_str;
    /**
     * 新冠
     */
    private String xinguan_str;
    /**
     * 肺结核接触史
     */
    private String feijiehejiechushi_str;
    /**
     * 风湿病
     */
    private String fengshibing_str;
    /**
     * 哮喘
     */
    private String xiaochuan_str;
    /**
     * 残疾
     */
    private String canji_str;

    private String xinlvchoose_str;
    private String xinzangzayin_str;
    /**
     * 近期不适症状
     */
    private String jinqibushizhengzhuang_str;
    private String xiongbuxxianjiancha_str;//胸部X线检查


    /**
     * Opens the skin picker for the given row and writes the choice back into pifu_str, the row
     * text and the "other" description row.
     */
    private void showPifuDialog(final TextView textView) {
        // A new dialog is built on every open, so the listener always writes into the TextView
        // passed on this call.
        selectPifuDialog = new SelectPifuDialog(this);
        selectPifuDialog.setClickListener(new SelectPifuDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag){
                    case 1:
                        // The normal choice is stored as the tag itself, "1", not as an id list.
                        pifu_str = tag+"";
                        textView.setText("    正常");
                        ll_pifu_ext.setVisibility(View.GONE);
                        tv_pifu_ext.setText("");

                        break;
                    case 2:
                        pifu_str = idstr;
                        textView.setText(getTextByPifuStr());
                        // This is a substring test on the joined id string, so any id containing
                        // "11" also shows the description row.
                        if (pifu_str.contains("11")){
                            ll_pifu_ext.setVisibility(View.VISIBLE);
                            tv_pifu_ext.setText(str);
                        }else {
                            ll_pifu_ext.setVisibility(View.GONE);
                            tv_pifu_ext.setText("");
                        }
                        break;
                }
            }
        });
        // Passes the stored codes and the current description so the dialog can reopen with the
        // earlier choice. pifu_str is null until the first selection.
        selectPifuDialog.showDialog("皮肤",pifu_str,tv_pifu_ext.getText().toString());
    }

    private void showCanJiDialog(final TextView textView) {
        selectCanJiDialog = new SelectCanJiDialog(this);
        selectCanJiDialog.setClickListener(new SelectCanJiDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str, String idstr) {
                switch (tag) {
                    case 1:
                        // Unlike the other pickers, the none choice stores the dialog's idstr
                        // rather than the tag.
                        canji_str = idstr;
                        textView.setText("      无");
                        ll_qitacanji.setVisibility(View.GONE);
                        et_qitacanji.setText("");
                        break;
                    case 2:
                        canji_str = idstr;
                        textView.setText(getTextByCanJiStr());
                        // Id "7" reveals the free-text row for other disabilities. Any other
                        // selection hides it and clears the text, so no stale text remains.
                        if (canji_str.contains("7")) {
                            ll_qitacanji.setVisibility(View.VISIBLE);
                        } else {
                            ll_qitacanji.setVisibility(View.GONE);
                            et_qitacanji.setText("");
                        }
                        break;

                }
            }
        });
        // The other-disability text comes from the EditText, so what the user typed is handed back
        // to the dialog.
        selectCanJiDialog.showDialog("残疾", canji_str, et_qitacanji.getText().toString());

    }

    private void showJQBSZZDialog(final TextView textView) {
        selectJQBSZZDialog = new SelectJQBSZZDialog(this);
        selectJQBSZZDialog.setClickListener(new SelectJQBSZZDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        jinqibushizhengzhuang_str = idstr;
                        textView.setText("      无");
                        ll_qitazhengzhuang.setVisibility(View.GONE);
                        et_qitazhengzhuang.setText("");
                        break;
                    case 2:
                        jinqibushizhengzhuang_str = idstr;
                        textView.setText(getTextByQitabushizhengzhuangStr());
                        // Id "9" reveals the free-text row for other symptoms. Other selections
                        // clear that text.
                        if (jinqibushizhengzhuang_str.contains("9")) {
                            ll_qitazhengzhuang.setVisibility(View.VISIBLE);
                        } else {
                            ll_qitazhengzhuang.setVisibility(View.GONE);
                            et_qitazhengzhuang.setText("");
                        }
                        break;

                }
            }
        });
        // canji_str and jinqibushizhengzhuang_str start null, so the first open passes null as the
        // current selection.
        selectJQBSZZDialog.showDialog("近期不适症状", jinqibushizhengzhuang_str, et_qitazhengzhuang.getText().toString());

    }

    private void showYCSJXWDialog(final TextView textView) {//异常视觉行为弹窗
        selectYCSJXWDialog = new SelectYCSJXWDialog(this);
        selectYCSJXWDialog.setClickListener(new SelectYCSJXWDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str, String idstr) {
                switch (tag) {
                    case 1:
                        // The none choice is stored as "1", the tag.
                        yichangshijuexingwei_str = tag+"";
                        textView.setText("      无");
                        ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                        tv_yichangshijuexingwei_ext.setText("");
                        break;
                    case 2:
                        yichangshijuexingwei_str = idstr;
                        textView.setText(getTextByYichangshijuexingweiStr());
                        if (yichangshijuexingwei_str.contains("5")) {
                            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                            tv_yichangshijuexingwei_ext.setText("");
                        } else {
                            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                            tv_yichangshijuexingwei_ext.setText("");
                        }
                        break;

                }
            }
        });
        // The stored code string is passed both as the selection and as the extra-text argument.
        selectYCSJXWDialog.showDialog("异常视觉行为", yichangshijuexingwei_str, yichangshijuexingwei_str);

    }

    private void showLinchuangyinxiangDialog(final TextView textView) {//临床印象
        selectLinchuangyinxiangDialog = new SelectLinchuangyinxiangDialog(this);
        selectLinchuangyinxiangDialog.setClickListener(new SelectLinchuangyinxiangDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        linchuangyinxiang_str = tag+"";
                        textView.setText("未见异常");
                        ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                        tv_linchuangyinxiang_ext.setText("");
                        break;
                    case 2:
                        linchuangyinxiang_str = idstr;
                        textView.setText(getTextByLinchuangyinxiangStr());
                        // Id "9" is the "other" clinical impression. Only then is the dialog's
                        // free text shown in the description row.
                        if (linchuangyinxiang_str.contains("9")) {
                            ll_linchuangyinxiang_ext.setVisibility(View.VISIBLE);
                            tv_linchuangyinxiang_ext.setText(str);
                        } else {
                            ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                            tv_linchuangyinxiang_ext.setText("");
                        }
                        break;

                }
            }
        });
        selectLinchuangyinxiangDialog.showDialog("临床印象", linchuangyinxiang_str, tv_linchuangyinxiang_ext.getText().toString());

    }

    /**
     * Shared picker for yes/no and normal/abnormal items. tag_str must equal one of the labels
     * below exactly, or only the row text changes. dataBeans must hold at least two entries,
     * because index 0 is shown for tag 1 and index 1 for tag 2.
     */
    private void showNormalOrNotDialogActivity(final TextView textView, final String tag_str, String yuan_str, final List<NameIdBean> dataBeans, final TextView other1) {
        selectNormalOrNotDialogactivity = new SelectNormalOrNotDialogActivity(YuanCeItemTiJianV3Activity.this, dataBeans);
        selectNormalOrNotDialogactivity.setClickListener(new SelectNormalOrNotDialogActivity.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str) {
                switch (tag) {
                    case 1:
                        textView.setText(dataBeans.get(0).getName());
                        break;
                    case 2:
                        // When tag 2 is chosen, the linked "other" field is cleared if one was
                        // passed. A null other1 skips this.
                        textView.setText(dataBeans.get(1).getName());
                        if (other1!=null){
                            other1.setText("");
                        }
                        break;
                }
                // Each matching label stores "1" or "2" in its field. Labels are compared one
                // after another without else, but at most one can match.
                if ("曾患肝炎".equals(tag_str)) {
                    ganyan_str = tag + "";
                }
                if ("曾患肾炎".equals(tag_str)) {
                    shenyan_str = tag + "";
                }
                if ("曾患心脏病".equals(tag_str)) {
                    xinzangbing_str = tag + "";
                }
                if ("曾患高血压".equals(tag_str)) {
                    gaoxueya_str = tag + "";
                }
                if ("曾患贫血".equals(tag_str)) {
                    pinxue_str = tag + "";
                }
                if ("曾患糖尿病".equals(tag_str)) {
                    tangniaobing_str = tag + "";
                }
                if ("曾患过敏性疾病".equals(tag_str)) {
                    guominxingjibing_str = tag + "";
                }
                if ("曾患身体残疾".equals(tag_str)) {
                    shenticanji_str = tag + "";
                }
                if ("曾患新冠".equals(tag_str)) {
                    xinguan_str = tag + "";
                }
                if ("曾患肺结核".equals(tag_str)) {
                    feijiehe_str = tag + "";
                }
                if ("曾患风湿病".equals(tag_str)) {
                    fengshibing_str = tag + "";
                }
                if ("曾患哮喘".equals(tag_str)) {
                    xiaochuan_str = tag + "";
                }
                if ("脾".equals(tag_str)) {
                    pi_str = tag + "";
                }
                if ("肺结核密切接触史".equals(tag_str)) {
                    feijiehejiechushi_str = tag + "";
                }
                if ("心脏杂音".equals(tag_str)) {
                    xinzangzayin_str = tag + "";
                }
                if ("心律".equals(tag_str)) {
                    xinlvchoose_str = tag + "";
                }
                // The chest X-ray row also switches its own widgets. Tag 1 shows "异常" and opens
                // the description row, and tag 2 shows "未见异常" and clears the description. The
                // contains checks on a one-character string are equality checks in effect.
                if ("胸部X线检查".equals(tag_str)) {
                    xiongbuxxianjiancha_str = tag + "";
                    if (xiongbuxxianjiancha_str.contains("1")){
                        tv_xiongbuxxianjiancha.setText("异常");
                        ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.VISIBLE);
                    }else if (xiongbuxxianjiancha_str.contains("2")){
                        tv_xiongbuxxianjiancha.setText("未见异常");
                        ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
                        et_xiongbuxxianqingkuangmiaoshu.setText("");
                    }
                }
                if ("结膜".equals(tag_str)) {
                    jiemo_str = tag + "";
                }
                if ("角膜".equals(tag_str)) {
                    jiaomo_str = tag + "";
                }
                if ("晶体".equals(tag_str)) {
                    jingti_str = tag + "";
                }
                if ("瞳孔".equals(tag_str)) {
                    tongkong_str = tag + "";
                }
                if ("眼球运动".equals(tag_str)) {
                    yanqiuyundong_str = tag + "";
                }
                if ("齿列".equals(tag_str)) {
                    chilie_str = tag + "";
                }
                if ("脊柱".equals(tag_str)) {
                    jizhuold_str = tag + "";
                }
                if ("肝".equals(tag_str)) {
                    gan_str = tag + "";
                }
            }
        });
        // The current row text is passed so the dialog can mark the option that is already shown.
        selectNormalOrNotDialogactivity.showDialog(tag_str, yuan_str, textView.getText().toString());
    }

    private void showWaiShengZhiQiMaleDialog(final TextView textView) {
        selectWaiShengZhiQiMaleDialog = new SelectWaiShengZhiQiMaleDialog(this);
        selectWaiShengZhiQiMaleDialog.setClickListener(new SelectWaiShengZhiQiMaleDialog.OnSelectListener() {
            @Override
            public void onSelect(int tag, int type, String str,String idstr) {
                switch (tag) {
                    case 1:
                        waishengzhiqi_str = tag+"";
                        textView.setText("    正常");
                        ll_waishengzhiqi_ext.setVisibility(View.GONE);
                        tv_waishengzhiqi_ext.setText("");
                        break;
                    case 2:
                        waishengzhiqi_str = idstr;
                        textView.setText(getTextByWaishengzhiqiStr());
                        // Id "12" is "其他". Only then is the free text from the dialog kept in the
                        // extension row. Any id containing "12" also matches this test.
                        if (waishengzhiqi_str.contains("12")) {
                            ll_waishengzhiqi_ext.setVisibility(View.VISIBLE);
                            tv_waishengzhiqi_ext.setText(str);
                        } else {
                            ll_waishengzhiqi_ext.setVisibility(View.GONE);
                            tv_waishengzhiqi_ext.setText("");
                        }
                        break;

                }
            }
        });
        // waishengzhiqi_str is null before the first selection.
        selectWaiShengZhiQiMaleDialog.showDialog("外生殖器", waishengzhiqi_str, tv_waishengzhiqi_ext.getText().toString());

    }
    /**
     * Turns the stored id list into readable text. The ids are joined with the full-width comma
     * "，", not ",". For example, "5，8" gives "包茎、左侧隐睾". Ids outside 2..12 add nothing, so the
     * result can be empty. This must only be called after waishengzhiqi_str has been set, since
     * split on null throws.
     */
    private String getTextByWaishengzhiqiStr(){
        String[] ss = waishengzhiqi_str.split("，");
        String s = "";
        for (int i = 0; i < ss.length; i++) {
            String str=ss[i];
            // The ids are compared exactly here, unlike the substring contains checks in the
            // dialog callbacks.
            if (str.equals("2")){
                s+="左侧鞘膜积液、";
            }
            if (str.equals("3")){
                s+="右侧鞘膜积液、";
            }
            if (str.equals("4")){
                s+="双侧鞘膜积液、";
            }
            if (str.equals("5")){
                s+="包茎、";
            }
            if (str.equals("6")){
                s+="包皮过长、";
            }
            if (str.equals("7")){
                s+="隐匿性阴茎、";
            }
            if (str.equals("8")){
                s+="左侧隐睾、";
            }
            if (str.equals("9")){
                s+="右侧隐睾、";
            }
            if (str.equals("10")){
                s+="双侧隐睾、";
            }
            if (str.equals("11")){
                s+="尿道下裂、";
            }
            if (str.equals("12")){
                s+="其他、";
            }
        }
        // Drops the separator left after the last item.
        if (s.endsWith("、")){
            s = s.substring(0, s.length() - 1);
        }
        // A single two-character result gets four leading spaces, so it lines up with the "    正常"
        // text used for the normal choice. For example, "包茎" becomes "    包茎".
        if (s.length()==2){
            return "    "+s;
        }else {
            return s;
        }
    }


}
