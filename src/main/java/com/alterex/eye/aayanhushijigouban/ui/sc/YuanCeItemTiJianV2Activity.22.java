package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * 原测：item-体检
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    /**
     * Records which eye's panel was opened: ischeckl and ischeckr come from the k1 buttons
     * (linear1), and the zhu flags from the k2 buttons (linear2). Each open leaves at most one of
     * them true, and dismissing either panel clears all of them.
     */
    private boolean ischeckl;
    private boolean ischeckr;
    private boolean iszhulclick;
    private int eyeCheckTag; //1 右眼否  2 右眼是  3 左眼否  4 左眼是
    private int suXingTag=1;    //1 左眼  2 右眼

    InputMethodManager imm;
    /**
     * Page dots: imageViews belong to id_view_pager, while imageViews2 and imageViews3 mark pages
     * of id_view_pager2. The selected page's dot is blue and all others are gray.
     */
    private ImageView[] imageViews,imageViews2,imageViews3;
    private RelativeLayout linear1,linear2,linear3;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private RelativeLayout rl_pager_nums;

    private AsuperTiJianItemsBean superTijianItemsBean;

    // 体检
    private TextView tv_sizhi,tv_jizhui_csjg,tv_jingbu,tv_yazhou,tv_feijiehekeyi,
            tv_jiemoyan,tv_linba,tv_shayan,tv_fubu,tv_fei,tv_yanwei,tv_gan,
            tv_xin,tv_pi,tv_xiongbu,tv_pifu,tv_xindiantu,tv_ppd_linchuangzhengzhuang,tv_waishengzhiqi,
            tv_houbu,tv_daijing,tv_xiujue,tv_biantaoti,
            tv_bibu,tv_toubu,tv_erbu,tv_sejue,
            tv_jizhui_qh_ybjc,
            tv_jizhui_qqsy_xd,tv_jizhui_qqsy_yxd,tv_jizhui_qqsy_yd,tv_jizhui_fwsy;

    private CheckBox cb_zheng_chang_xcg,cb_yi_chang_xcg,cb_qita_xcg;
    private CheckBox cb_zheng_chang_xhdb,cb_yi_chang_xhdb,cb_qita_xhdb;
    private CheckBox cb_zheng_chang_ncg,cb_yi_chang_ncg,cb_qita_ncg;
    private CheckBox cb_zheng_chang_bj,cb_yi_chang_bj,cb_qita_bj;
    private CheckBox cb_zheng_chang_fbhbbc,cb_yi_chang_fbhbbc,cb_qita_fbhbbc;
    private CheckBox cb_zheng_chang_gbzam,cb_yi_chang_gbzam,cb_qita_gbzam;
    private CheckBox cb_zheng_chang_basa,cb_yi_chang_basa,cb_qita_basa;

    private CheckBox cb_zheng_chang_dhs,cb_yi_chang_dhs,cb_qita_dhs;

    private CheckBox cb_zheng_chang_ggn,cb_yi_chang_ggn,cb_qita_ggn;

    private CheckBox cb_zheng_chang_jhfz,cb_yi_chang_jhfz,cb_qita_jhfz;

    private CheckBox cb_zheng_chang_hcl,cb_yi_chang_hcl,cb_qita_hcl;

    private CheckBox cb_zheng_chang_qtjc,cb_yi_chang_qtjc,cb_qita_qtjc;

    private CheckBox cb_jizhuyundong_no,cb_jizhuyundong_yes;

    private EditText et_bianjian;

    private EditText et_niaochanggui;
    private EditText et_fbhbbc;
    private EditText et_bingansuanan;
    private EditText et_gbzam;
    private EditText et_gangongneng;
    private EditText et_jiehefenzhi;
    private EditText et_hcl;
    private EditText et_qtjc;
    private EditText et_xhdb;
    private EditText et_xuechanggui;
    private EditText et_danhongsu;

    private LinearLayout ll_jizhui_fwsy,ll_quganxuanzhuan_xd,ll_quganxuanzhuan_yxd,ll_quganxuanzhuan_yd;
    private EditText et_quganxuanzhuan_xd,et_quganxuanzhuan_yxd,et_quganxuanzhuan_yd;


    /**
     * "1" selects the male dialog and "2" the plain one, as the branches below show. It stays ""
     * until set.
     */
    private String sexStr = "";
    //体检
    private String erbu_str = "",
            bibu_str = "",
            biantaoti_str = "",
            yazhou_str = "",// 牙周组织
            sejue_str = "",
            jiemoyan_str = "";

    private TextView tv_jizhui_ybjc ;
    private TextView tv_jizhui_jzbs ;

    /**
     * One handler for every clickable view on the form. The first switch handles panels, eye flags
     * and the two "all normal" shortcuts; the second handles panel dismissal, lab groups and exam
     * dialogs.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // setResultToLastPage() runs before finish() because a result set after finish() is
            // not returned to the caller.
            case R.id.imgReturn:
                setResultToLastPage();
                finish();
                break;

            // These ids are handled here but do nothing.
            case R.id.tv_vision:
            case R.id.tv_refraction:
            case R.id.tv_common:
                break;
            case R.id.ll_shi_li_lian_jie:
                // Taps within 1000 ms of the previous one are dropped. Returning here also skips
                // the second switch below.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick","double clicked");
                    return;
                }
                initBtState();
                break;
            // Both confirm buttons open panel linear3 on the first page of id_view_pager2 and
            // highlight the first imageViews3 dot. The only difference is suXingTag: 2 for the
            // right eye, 1 for the left.
            case R.id.et_ok_right: //右眼
                // The keyboard is closed through the window's decor view token, so it closes
                // whichever field holds focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;
            case R.id.et_ok_left://左眼

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;

            // Opens panel linear1 and hides linear2, at page 8 with the matching dot blue. This
            // needs imageViews to hold at least nine dots. Only ischeckl is left true among the
            // four panel flags.
            case R.id.l_tv_k1:

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);

                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);

                ischeckl = true;
                ischeckr = false;
                iszhurclick =false;
                iszhulclick =false;
                break;

            // Opens panel linear2 and hides linear1, at page 4 of id_view_pager2 with dot 4 of
            // imageViews2 highlighted. This needs at least five dots. Only iszhulclick is left
            // true.
            case R.id.l_tv_k2:


                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);

                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);

                iszhulclick = true;
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;


                break;

            // Same panel and page as l_tv_k1, but only ischeckr is left true. The keyboard is
            // closed last here rather than first.
            case R.id.r_tv_k1:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);

                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);

                ischeckr = true;
                iszhurclick = false;
                ischeckl =false;
                iszhulclick =false;

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Same panel and page as l_tv_k2, but only iszhurclick is left true.
            case R.id.r_tv_k2:

                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;

                id_view_pager2.setCurrentItem(4);
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick =false;
                break;
            // Each eye condition first resets all types, then marks one code: tv_weak_vision "1",
            // tv_squint "2", tv_ll_outer_hurt "3", tv_origin_abnormal "4", tv_ill_other "5",
            // tv_no_ill "6".
            case R.id.tv_ill_other:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_origin_abnormal:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;

            case R.id.tv_squint:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;

            case R.id.tv_no_ill:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            case R.id.tv_weak_vision:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            case R.id.tv_ll_outer_hurt:
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_jiwangbingshi: //既往病史
                showJiWangBingShiDialog();
                break;

            // Each answer stores eyeCheckTag using the coding on that field, 1 to 4, and shows
            // rl_pager_nums. Tapping rl_pager_nums hides it again.
            case R.id.right_eye_yes:
                eyeCheckTag = 2; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                eyeCheckTag = 4;  rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_no:
                eyeCheckTag = 1; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                eyeCheckTag = 3; rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            // 健康体检
            case R.id.tv_jysy_all_normal:
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");
                cb_zheng_chang_xcg.setChecked(true);
                cb_yi_chang_xcg.setChecked(false);
                cb_qita_xcg.setChecked(false);

                xuehongdanbai_str = "1";
                et_xhdb.setVisibility(View.GONE);
                et_xhdb.setText("");
                cb_zheng_chang_xhdb.setChecked(true);
                cb_yi_chang_xhdb.setChecked(false);
                cb_qita_xhdb.setChecked(false);

                niaochanggui_str = "1";
                et_niaochanggui.setVisibility(View.GONE);
                et_niaochanggui.setText("");
                cb_zheng_chang_ncg.setChecked(true);
                cb_yi_chang_ncg.setChecked(false);
                cb_qita_ncg.setChecked(false);

                bianjian_str = "1";
                et_bianjian.setVisibility(View.GONE);
                et_bianjian.setText("");
                cb_zheng_chang_bj.setChecked(true);
                cb_yi_chang_bj.setChecked(false);
                cb_qita_bj.setChecked(false);

                huichongluan_str = "1";
                et_hcl.setVisibility(View.GONE);
                et_hcl.setText("");
                cb_zheng_chang_hcl.setChecked(true);
                cb_yi_chang_hcl.setChecked(false);
                cb_qita_hcl.setChecked(false);

                fbhbbc_str = "1";
                et_fbhbbc.setVisibility(View.GONE);
                et_fbhbbc.setText("");
                cb_zheng_chang_fbhbbc.setChecked(true);
                cb_yi_chang_fbhbbc.setChecked(false);
                cb_qita_fbhbbc.setChecked(false);

                gangongneng_str = "1";
                et_gangongneng.setVisibility(View.GONE);
                et_gangongneng.setText("");
                cb_zheng_chang_ggn.setChecked(true);
                cb_yi_chang_ggn.setChecked(false);
                cb_qita_ggn.setChecked(false);

                danhongsu_str = "1";
                et_danhongsu.setVisibility(View.GONE);
                et_danhongsu.setText("");
                cb_zheng_chang_dhs.setChecked(true);
                cb_yi_chang_dhs.setChecked(false);
                cb_qita_dhs.setChecked(false);

                gbzam_str = "1";
                et_gbzam.setVisibility(View.GONE);
                et_gbzam.setText("");
                cb_zheng_chang_gbzam.setChecked(true);
                cb_yi_chang_gbzam.setChecked(false);
                cb_qita_gbzam.setChecked(false);

                basa_str = "1";
                et_bingansuanan.setVisibility(View.GONE);
                et_bingansuanan.setText("");
                cb_zheng_chang_basa.setChecked(true);
                cb_yi_chang_basa.setChecked(false);
                cb_qita_basa.setChecked(false);

                jhfz_str = "1";
                et_jiehefenzhi.setVisibility(View.GONE);
                et_jiehefenzhi.setText("");
                cb_zheng_chang_jhfz.setChecked(true);
                cb_yi_chang_jhfz.setChecked(false);
                cb_qita_jhfz.setChecked(false);

                qtjc_str = "1";
                et_qtjc.setVisibility(View.GONE);
                et_qtjc.setText("");
                cb_zheng_chang_qtjc.setChecked(true);
                cb_yi_chang_qtjc.setChecked(false);
                cb_qita_qtjc.setChecked(false);
                break;
            // Sets every spine item to its normal code, then redraws the labels through the same
            // switches used elsewhere. The codes are fixed here, so only the normal branches are
            // reached. ydsy_str "2" ticks "no" and hides the three trunk rotation rows. The ATR
            // strings are cleared, so each forward-bend test shows "无侧弯" with no ATR.
            case R.id.tv_jzcw_all_normal:
                ybjc_str= "1";
                qqsy_xd_str= "1";
                qqsy_xd_atr_str="";
                qqsy_yxd_str= "1";
                qqsy_yxd_atr_str="";
                qqsy_yd_str= "1";
                qqsy_yd_atr_str="";
                ydsy_str= "2";
                qh_ybjc_str= "1";
                jzbs_str= "1"; //正常 1 其他有值
                csjg_str= "1";

                if("1".equals(ybjc_str)){
                    tv_jizhui_ybjc.setText("    正常");
                }else{
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
                }
                // Code "1" shows the ATR only when one was entered, while "2" and "3" always
                // append "ATR:" even when it is empty. Any other code leaves the label as it was.
                switch(qqsy_xd_str){
                    case "1": tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_xd_atr_str);break;
                    case "2": tv_jizhui_qqsy_xd.setText("左低右高，ATR:"+qqsy_xd_atr_str);break;
                    case "3": tv_jizhui_qqsy_xd.setText("右低左高，ATR:"+qqsy_xd_atr_str);break;
                }
                switch(qqsy_yxd_str){
                    case "1": tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_yxd_atr_str);break;
                    case "2": tv_jizhui_qqsy_yxd.setText("左低右高，ATR:"+qqsy_yxd_atr_str);break;
                    case "3": tv_jizhui_qqsy_yxd.setText("右低左高，ATR:"+qqsy_yxd_atr_str);break;
                }
                switch(qqsy_yd_str){
                    case "1": tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str)?"无侧弯":"无侧弯，ATR:"+qqsy_yd_atr_str);break;
                    case "2": tv_jizhui_qqsy_yd.setText("左低右高，ATR:"+qqsy_yd_atr_str);break;
                    case "3": tv_jizhui_qqsy_yd.setText("右低左高，ATR:"+qqsy_yd_atr_str);break;
                }
                // Trunk rotation code "1" means yes: it shows the three rows and refills them from
                // the saved bean. "2" means no. Any other value hides the rows and leaves both
                // checkboxes untouched.
                switch(ydsy_str){
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE); //表示有值
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                        // This branch reads superTijianItemsBean, so it needs the bean loaded. A
                        // saved value that is empty becomes "".
                        et_quganxuanzhuan_xd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2())? superTijianItemsBean.getJz_yq_xd_atr2():"");
                        et_quganxuanzhuan_yxd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2())? superTijianItemsBean.getJz_yq_xyd_atr2():"");
                        et_quganxuanzhuan_yd.setText(!TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2())? superTijianItemsBean.getJz_yq_yd_atr2():"");
                        break;
                    case "2":
                        cb_jizhuyundong_yes.setChecked(false);cb_jizhuyundong_no.setChecked(true);
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                    default:
                        ll_quganxuanzhuan_xd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.GONE);
                        ll_quganxuanzhuan_yd.setVisibility(View.GONE);
                        break;
                }
                // This switch must run before the switch on fwsy_str, because it resets or reloads
                // fwsy_str. With qh_ybjc_str set to "1" just above, fwsy_str ends as "" and the
                // prone-test row is hidden and blanked.
                switch(qh_ybjc_str){
                    // "1" hides the prone test and clears its code. "2" and "3" show the test and
                    // restore its saved code from the bean, or "" when none was saved.
                    case "1": tv_jizhui_qh_ybjc.setText("    正常"); ll_jizhui_fwsy.setVisibility(View.GONE); fwsy_str="";
                        break;
                    case "2": tv_jizhui_qh_ybjc.setText("前凸体征"); ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())? superTijianItemsBean.getJz_fwcs2():"";
                        break;
                    case "3": tv_jizhui_qh_ybjc.setText("后凸体征"); ll_jizhui_fwsy.setVisibility(View.VISIBLE);
                        fwsy_str = !TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2())? superTijianItemsBean.getJz_fwcs2():"";
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE); fwsy_str="";
                        break;
                }
                // Any code outside "1" to "3", including "", blanks the label.
                switch(fwsy_str){
                    case "1": tv_jizhui_fwsy.setText("前后凸体征消失"); break;
                    case "2": tv_jizhui_fwsy.setText("前凸体征"); break;
                    case "3": tv_jizhui_fwsy.setText("后凸体征"); break;
                    default:
                        tv_jizhui_fwsy.setText("");break;
                }

                // jzbs_str "1" shows none. Every other value is rendered through
                // getTextByJiZhuBingShiStr().
                if("1".equals(jzbs_str)){
                    tv_jizhui_jzbs.setText("        无");
                }else{
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                }
                if("1".equals(csjg_str)){
                    tv_jizhui_csjg.setText("    正常");
                }else{
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
                }

                break;
        }

        // Both switches run for every click, so an id matched in the first switch is also tested
        // here. A case above that returns early, such as the anti-shake guard, skips this second
        // switch entirely.
        switch (v.getId()) {
            // Tapping a panel closes it and clears all four panel flags, so neither eye stays
            // marked as open.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick = false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // linear3 has no open flags. suXingTag keeps the value set by the confirm button.
            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // These rows do nothing on tap.
            case R.id.ll_jizhuyundong_no:
            case R.id.ll_jizhuyundong_yes:
                break;
            // Each lab item is a group of three mutually exclusive boxes with codes "1" normal,
            // "2" abnormal and "3" other. The code is "" when the tapped box ends unticked, so
            // nothing is selected. Tapping a row toggles its box, and ticking one box unticks the
            // other two. Only "other" shows the free-text field. The normal and abnormal rows hide
            // the field but keep its text.
            case R.id.ll_zheng_chang_xhdb: // 血红蛋白
                cb_zheng_chang_xhdb.setChecked(!cb_zheng_chang_xhdb.isChecked());
                if(cb_zheng_chang_xhdb.isChecked()){
                    cb_yi_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    xuehongdanbai_str = "1";
                }else{
                    xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_xhdb: // 血红蛋白
                cb_yi_chang_xhdb.setChecked(!cb_yi_chang_xhdb.isChecked());
                if(cb_yi_chang_xhdb.isChecked()){
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    xuehongdanbai_str = "2";
                }else{
                    xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            // Unticking "other" hides the field but keeps what was typed in it.
            case R.id.ll_qita_xhdb: // 血红蛋白

                cb_qita_xhdb.setChecked(!cb_qita_xhdb.isChecked());
                if(cb_qita_xhdb.isChecked()){
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_yi_chang_xhdb.setChecked(false);
                    et_xhdb.setVisibility(View.VISIBLE);
                    xuehongdanbai_str = "3";
                }else{
                    xuehongdanbai_str = "";
                    et_xhdb.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_xcg: //血常规
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if(cb_zheng_chang_xcg.isChecked()){
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "1";
                }else{
                    xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_xcg: // 血常规
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if(cb_yi_chang_xcg.isChecked()){
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    xuechanggui_str = "2";
                }else{
                    xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_xcg: // 血常规
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if(cb_qita_xcg.isChecked()){
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    xuechanggui_str = "3";
                }else{
                    xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ncg: // 尿常规
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if(cb_zheng_chang_ncg.isChecked()){
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "1";
                }else{
                    niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg: // 尿常规
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if(cb_yi_chang_ncg.isChecked()){
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    niaochanggui_str = "2";
                }else{
                    niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ncg: // 尿常规

                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if(cb_qita_ncg.isChecked()){
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    et_niaochanggui.setVisibility(View.VISIBLE);
                    niaochanggui_str = "3";
                }else{
                    niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_bj: // 便检
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if(cb_zheng_chang_bj.isChecked()){
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "1";
                }else{
                    bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_bj: // 便检
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if(cb_yi_chang_bj.isChecked()){
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    bianjian_str = "2";
                }else{
                    bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_bj: // 便检

                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                if(cb_qita_bj.isChecked()){
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    et_bianjian.setVisibility(View.VISIBLE);
                    bianjian_str = "3";
                }else{
                    bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_jhfz: // 结核
                cb_zheng_chang_jhfz.setChecked(!cb_zheng_chang_jhfz.isChecked());
                if(cb_zheng_chang_jhfz.isChecked()){
                    cb_yi_chang_jhfz.setChecked(false);
                    cb_qita_jhfz.setChecked(false);
                    jhfz_str = "1";
                }else{
                    jhfz_str = "";
                }
                et_jiehefenzhi.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_jhfz: // 结核
                cb_yi_chang_jhfz.setChecked(!cb_yi_chang_jhfz.isChecked());
                if(cb_yi_chang_jhfz.isChecked()){
                    cb_zheng_chang_jhfz.setChecked(false);
                    cb_qita_jhfz.setChecked(false);
                    jhfz_str = "2";
                }else{
                    jhfz_str = "";
                }
                et_jiehefenzhi.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_jhfz: // 结核
                cb_qita_jhfz.setChecked(!cb_qita_jhfz.isChecked());
                if(cb_qita_jhfz.isChecked()){
                    cb_zheng_chang_jhfz.setChecked(false);
                    cb_yi_chang_jhfz.setChecked(false);
                    et_jiehefenzhi.setVisibility(View.VISIBLE);
                    jhfz_str = "3";
                }else{
                    jhfz_str = "";
                    et_jiehefenzhi.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_hcl: // 蛔虫卵
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if(cb_zheng_chang_hcl.isChecked()){
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "1";
                }else{
                    huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_hcl: // 蛔虫卵
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if(cb_yi_chang_hcl.isChecked()){
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    huichongluan_str = "2";
                }else{
                    huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_hcl: // 蛔虫卵

                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if(cb_qita_hcl.isChecked()){
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    et_hcl.setVisibility(View.VISIBLE);
                    huichongluan_str = "3";
                }else{
                    huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_qtjc: // 其他检查
                cb_zheng_chang_qtjc.setChecked(!cb_zheng_chang_qtjc.isChecked());
                if(cb_zheng_chang_qtjc.isChecked()){
                    cb_yi_chang_qtjc.setChecked(false);
                    cb_qita_qtjc.setChecked(false);
                    qtjc_str = "1";
                }else{
                    qtjc_str = "";
                }
                et_qtjc.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_qtjc: // 其他检查
                cb_yi_chang_qtjc.setChecked(!cb_yi_chang_qtjc.isChecked());
                if(cb_yi_chang_qtjc.isChecked()){
                    cb_zheng_chang_qtjc.setChecked(false);
                    cb_qita_qtjc.setChecked(false);
                    qtjc_str = "2";
                }else{
                    qtjc_str = "";
                }
                et_qtjc.setVisibility(View.GONE);
                break;

            case R.id.ll_qita_qtjc: // 其他检查
                cb_qita_qtjc.setChecked(!cb_qita_qtjc.isChecked());
                if(cb_qita_qtjc.isChecked()){
                    cb_zheng_chang_qtjc.setChecked(false);
                    cb_yi_chang_qtjc.setChecked(false);
                    et_qtjc.setVisibility(View.VISIBLE);
                    qtjc_str = "3";
                }else{
                    qtjc_str = "";
                    et_qtjc.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_dhs: //胆红素
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if(cb_zheng_chang_dhs.isChecked()){
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "1";
                }else{
                    danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_dhs: // 胆红素
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if(cb_yi_chang_dhs.isChecked()){
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    danhongsu_str = "2";
                }else{
                    danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_dhs: // 胆红素

                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                if(cb_qita_dhs.isChecked()){
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_yi_chang_dhs.setChecked(false);
                    et_danhongsu.setVisibility(View.VISIBLE);
                    danhongsu_str = "3";
                }else{
                    danhongsu_str = "";
                    et_danhongsu.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_ggn: // 肝功检查
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if(cb_zheng_chang_ggn.isChecked()){
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "1";
                }else{
                    gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ggn: // 肝功检查
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if(cb_yi_chang_ggn.isChecked()){
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    gangongneng_str = "2";
                }else{
                    gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_ggn: // 肝功检查

                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if(cb_qita_ggn.isChecked()){
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    et_gangongneng.setVisibility(View.VISIBLE);
                    gangongneng_str = "3";
                }else{
                    gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_gbzam: //肝功检查 --丙氨酸氨基转移酶
                cb_zheng_chang_gbzam.setChecked(!cb_zheng_chang_gbzam.isChecked());
                if(cb_zheng_chang_gbzam.isChecked()){
                    cb_yi_chang_gbzam.setChecked(false);
                    cb_qita_gbzam.setChecked(false);
                    gbzam_str = "1";
                }else{
                    gbzam_str = "";
                }
                et_gbzam.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_gbzam: //肝功检查--丙氨酸氨基转移酶
                cb_yi_chang_gbzam.setChecked(!cb_yi_chang_gbzam.isChecked());
                if(cb_yi_chang_gbzam.isChecked()){
                    cb_zheng_chang_gbzam.setChecked(false);
                    cb_qita_gbzam.setChecked(false);
                    gbzam_str = "2";
                }else{
                    gbzam_str = "";
                }
                et_gbzam.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_gbzam: //肝功检查--丙氨酸氨基转移酶

                cb_qita_gbzam.setChecked(!cb_qita_gbzam.isChecked());
                if(cb_qita_gbzam.isChecked()){
                    cb_zheng_chang_gbzam.setChecked(false);
                    cb_yi_chang_gbzam.setChecked(false);
                    et_gbzam.setVisibility(View.VISIBLE);
                    gbzam_str = "3";
                }else{
                    gbzam_str = "";
                    et_gbzam.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_zheng_chang_basa:
                cb_zheng_chang_basa.setChecked(!cb_zheng_chang_basa.isChecked());
                if(cb_zheng_chang_basa.isChecked()){
                    cb_yi_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    basa_str = "1";
                }else{
                    basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_basa:
                cb_yi_chang_basa.setChecked(!cb_yi_chang_basa.isChecked());
                if(cb_yi_chang_basa.isChecked()){
                    cb_zheng_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    basa_str = "2";
                }else{
                    basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_basa:

                cb_qita_basa.setChecked(!cb_qita_basa.isChecked());
                if(cb_qita_basa.isChecked()){
                    cb_zheng_chang_basa.setChecked(false);
                    cb_yi_chang_basa.setChecked(false);
                    et_bingansuanan.setVisibility(View.VISIBLE);
                    basa_str = "3";
                }else{
                    basa_str = "";
                    et_bingansuanan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if(cb_zheng_chang_fbhbbc.isChecked()){
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "1";
                }else{
                    fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if(cb_yi_chang_fbhbbc.isChecked()){
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    fbhbbc_str = "2";
                }else{
                    fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_qita_fbhbbc:

                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if(cb_qita_fbhbbc.isChecked()){
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    et_fbhbbc.setVisibility(View.VISIBLE);
                    fbhbbc_str = "3";
                }else{
                    fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;

            // The option list is rebuilt on every tap, and id "1" is the normal choice. The
            // field's current code is passed to the dialog with the list.
            case R.id.tv_jingbu:// 颈部
                List<NameIdBean> jingbulist = new ArrayList<>();
                jingbulist.add(new NameIdBean("1","正常"));
                jingbulist.add(new NameIdBean("2","斜颈"));
                jingbulist.add(new NameIdBean("3","甲状腺肿大"));
                jingbulist.add(new NameIdBean("4","其他"));
                showNormalMore4ItemsDialog(tv_jingbu,"颈部",jingbu_str,jingbulist);
                break;

            // The row and its label open the same dialog. linba, fubu and waishengzhiqi also drop
            // double taps; feijiehe and xindiantu do not.
            case R.id.ll_feijiehekeyi_ext:   //肺结核可疑 展示扩展
            case R.id.tv_feijiehekeyi:
                showFeiJieHeDialog(tv_feijiehekeyi);
                break;
            case R.id.ll_linba_ext:   //淋巴
            case R.id.tv_linba:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;

            case R.id.ll_fubu_ext: //腹部 展示扩展
            case R.id.tv_fubu:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;

            case R.id.ll_xindiantu_ext://心电图 展示扩展
            case R.id.tv_xindiantu:
                showXinDianTuDialog(tv_xindiantu);
                break;

            case R.id.ll_waishengzhiqi_ext://外生殖器 展示扩展
            case R.id.tv_waishengzhiqi:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // sexStr "1" opens the male dialog and "2" opens the plain normal/abnormal dialog.
                // Any other value, including the initial "", opens nothing.
                if(sexStr.equals("1")) { //展示男性
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                }else if(sexStr.equals("2")){ //展示女性
                    showNormalOrNotDialog(tv_waishengzhiqi,"外生殖器",waishengzhiqi_str);
                }
                break;

            case R.id.tv_shayan:// 沙眼
                showNormalOrNotDialog(tv_shayan,"沙眼",shayan_str);
                break;

            case R.id.tv_fei:// 肺部

                List<NameIdBean> feilist = new ArrayList<>();
                feilist.add(new NameIdBean("1","正常"));
                feilist.add(new NameIdBean("2","呼吸音增粗"));
                feilist.add(new NameIdBean("3","支气管哮鸣音"));
                feilist.add(new NameIdBean("4","肺部啰音"));
                feilist.add(new NameIdBean("5","呼吸音减低"));
                feilist.add(new NameIdBean("6","其他"));
                showNormalMore6ItemsDialog(tv_fei,"肺",fei_str,feilist);
                break;

            case R.id.tv_yanwei:// 眼位
                List<NameIdBean> yanweilist = new ArrayList<>();
                yanweilist.add(new NameIdBean("1","正常"));
                yanweilist.add(new NameIdBean("2","内斜"));
                yanweilist.add(new NameIdBean("3","外斜"));
                yanweilist.add(new NameIdBean("4","异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei,"眼位",yanwei_str,yanweilist);
                break;
            case R.id.tv_gan:// 肝
                List<NameIdBean> ganlist = new ArrayList<>();
                ganlist.add(new NameIdBean("1","正常"));
                ganlist.add(new NameIdBean("2","肝可触及"));
                ganlist.add(new NameIdBean("3","脾可触及"));
                ganlist.add(new NameIdBean("4","肝脾均可触及"));
                showNormalMore4NoExtraItemsDialog(tv_gan,"肝",gan_str,ganlist);
                break;
            case R.id.tv_pi:// 脾
                showNormalOrNotDialog(tv_pi,"脾",pi_str);
                break;
            case R.id.tv_xin:// 心

                List<NameIdBean> xinlist = new ArrayList<>();
                xinlist.add(new NameIdBean("1","正常"));
                xinlist.add(new NameIdBean("2","早搏"));
                xinlist.add(new NameIdBean("3","心律不齐"));
                xinlist.add(new NameIdBean("4","心动过速"));
                xinlist.add(new NameIdBean("5","心动过缓"));
                xinlist.add(new NameIdBean("6","其他"));
                showNormalMore6ItemsDialog(tv_xin,"心",xin_str,xinlist);
                break;
            case R.id.tv_xiongbu: // 胸部
                List<NameIdBean> xiongbulist = new ArrayList<>();
                xiongbulist.add(new NameIdBean("1","正常"));
                xiongbulist.add(new NameIdBean("2","鸡胸"));
                xiongbulist.add(new NameIdBean("3","扁平胸"));
                xiongbulist.add(new NameIdBean("4","漏斗胸"));
                xiongbulist.add(new NameIdBean("5","其他"));
                showNormalMore5ItemsDialog(tv_xiongbu,"胸部",xiongbu_str,xiongbulist);
                break;
            case R.id.tv_pifu://皮肤
                List<NameIdBean> pifulist = new ArrayList<>();
                pifulist.add(new NameIdBean("1","正常"));
                pifulist.add(new NameIdBean("2","湿疹"));
                pifulist.add(new NameIdBean("3","银屑病"));
                pifulist.add(new NameIdBean("4","白癜风"));
                pifulist.add(new NameIdBean("5","其他"));
                showNormalMore5ItemsDialog(tv_pifu,"皮肤",pifu_str,pifulist);
                break;
            case R.id.tv_sizhi://四肢关节
                List<NameIdBean> sizhilist = new ArrayList<>();
                sizhilist.add(new NameIdBean("1","正常"));
                sizhilist.add(new NameIdBean("2","功能受限"));
                sizhilist.add(new NameIdBean("3","其他"));
                showNormalMore3ItemsDialog(tv_sizhi,"四肢关节",sizhi_str,sizhilist);
                break;

            case R.id.tv_houbu: //喉部
                showNormalOrNotDialog(tv_houbu,"喉部",houbu_str);
                break;
            case R.id.tv_toubu: //头部
                showNormalOrNotDialog(tv_toubu,"头部",toubu_str);
                break;
            case R.id.tv_erbu: //耳部
                showNormalOrNotDialog(tv_erbu,"耳部",erbu_str);
                break;
            case R.id.tv_bibu: //鼻部
                showNormalOrNotDialog(tv_bibu,"鼻部",bibu_str);
                break;
            case R.id.tv_biantaoti: //扁桃体
                showNormalOrNotDialog(tv_biantaoti,"扁桃体",biantaoti_str);
                break;

            case R.id.tv_daijing://戴镜
                List<NameIdBean> daijinglist = new ArrayList<>();
                daijinglist.add(new NameIdBean("1","不戴镜"));
                daijinglist.add(new NameIdBean("2","框架眼镜"));
                daijinglist.add(new NameIdBean("3","隐形眼镜"));
                daijinglist.add(new NameIdBean("4","夜戴角膜塑形镜"));
                String glassTypeValue = "";
                // The stored glass type code and the dialog item ids differ, so the code is
                // remapped before the dialog opens: stored 4 becomes 1 (不戴镜), 1 becomes 2, 2
                // becomes 3 and 3 becomes 4. Any other stored value, including "", leaves
                // glassTypeValue empty, so no item matches it.
                if(glass_type_str.equals("4")){ // 数据转化
                    glassTypeValue = "1";
                }else if(glass_type_str.equals("1")){
                    glassTypeValue = "2";
                }else if(glass_type_str.equals("2")){
                    glassTypeValue = "3";
                }else if(glass_type_str.equals("3")){
                    glassTypeValue = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing,"戴镜类型",glassTypeValue,daijinglist);
                break;
            // Handled but does nothing.
            case R.id.tv_quchi: //龋齿
                break;



            case R.id.tv_jizhui_ybjc: // 一般检查
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // The three forward-bend tests share the codes "1" 无侧弯, "2" 左低右高 and "3" 右低左高, the
            // same labels the all-normal shortcut draws. Each test passes its current code and ATR
            // string to the dialog.
            case R.id.tv_jizhui_qqsy_xd: // 前屈试验-胸段
                List<NameIdBean> jiezhuqianqulist = new ArrayList<>();
                jiezhuqianqulist.add(new NameIdBean("1","无侧弯"));
                jiezhuqianqulist.add(new NameIdBean("2","左低右高"));
                jiezhuqianqulist.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd,"前屈试验-胸段",qqsy_xd_str,qqsy_xd_atr_str,jiezhuqianqulist);
                break;
            case R.id.tv_jizhui_qqsy_yxd: // 前屈试验- 腰胸段

                List<NameIdBean> jiexiaoqianqulist = new ArrayList<>();
                jiexiaoqianqulist.add(new NameIdBean("1","无侧弯"));
                jiexiaoqianqulist.add(new NameIdBean("2","左低右高"));
                jiexiaoqianqulist.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd,"前屈试验-腰胸段",qqsy_yxd_str,qqsy_yxd_atr_str,jiexiaoqianqulist);
                break;
            case R.id.tv_jizhui_qqsy_yd: // 前屈试验- 腰段

                List<NameIdBean> jiexiaoqianqulist2 = new ArrayList<>();
                jiexiaoqianqulist2.add(new NameIdBean("1","无侧弯"));
                jiexiaoqianqulist2.add(new NameIdBean("2","左低右高"));
                jiexiaoqianqulist2.add(new NameIdBean("3","右低左高"));
                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd,"前屈试验-腰段",qqsy_yd_str,qqsy_yd_atr_str,jiexiaoqianqulist2);
                break;
            // Opens only when checkIfCeWanFilledOver() returns true; otherwise the tap does
            // nothing. The prone test below has the same gate.
            case R.id.tv_jizhui_qh_ybjc:
                //脊柱前后弯曲-一般检查
                if(checkIfCeWanFilledOver()){
                    List<NameIdBean> ap_qianhoulist = new ArrayList<>();
                    ap_qianhoulist.add(new NameIdBean("1","正常"));
                    ap_qianhoulist.add(new NameIdBean("2", "前凸体征"));
                    ap_qianhoulist.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc,"脊柱前后弯曲一般检查",qh_ybjc_str,ap_qianhoulist);
                }
                break;
            case R.id.tv_jizhui_fwsy: //俯卧试验
                if(checkIfCeWanFilledOver()){//完成后再弹出
                    List<NameIdBean> ap_qianhouHou = new ArrayList<>();
                    ap_qianhouHou.add(new NameIdBean("1", "前后凸体征消失"));
                    ap_qianhouHou.add(new NameIdBean("2","前凸体征"));
                    ap_qianhouHou.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy,"俯卧试验",fwsy_str,ap_qianhouHou);
                }
                break;
            case R.id.tv_jizhui_jzbs: //脊柱病史
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_ppd_linchuangzhengzhuang: //PPD试验临床症状
                List<NameIdBean> ppdlist = new ArrayList<>();
                ppdlist.add(new NameIdBean("1","无特殊症状"));
                ppdlist.add(new NameIdBean("2","双圈"));
                ppdlist.add(new NameIdBean("3","水疱"));
                ppdlist.add(new NameIdBean("4","坏死"));
                ppdlist.add(new NameIdBean("5","淋巴管炎"));
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang,"PPD试验临床症状",ppdlczz_str,ppdlist);
                break;
            case R.id.tv_xiujue://嗅觉
                List<NameIdBean> xiujuelist = new ArrayList<>();
                xiujuelist.add(new NameIdBean("1","正常"));
                xiujuelist.add(new NameIdBean("2", "迟钝"));
                xiujuelist.add(new NameIdBean("3", "丧失"));
                showNormalMore4NoExtraItemsDialog(tv_xiujue,"嗅觉",xiujue_str,xiujuelist);
                break;
            case R.id.tv_sejue://色觉
                //色觉（1正常，2色弱，3色盲，4单色识别异常）
                List<NameIdBean> sejuelist = new ArrayList<>();
                sejuelist.add(new NameIdBean("1","正常"));
                sejuelist.add(new NameIdBean("2","色弱"));
                sejuelist.add(new NameIdBean("3","色盲"));
                sejuelist.add(new NameIdBean("4","单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue,"色觉",sejue_str,sejuelist);
                break;

            case R.id.tv_yazhou:
                showNormalOrNotDialog(tv_yazhou,"牙周组织",yazhou_str);
                break;
            case R.id.tv_jiemoyan:
                showNormalOrNotDialog(tv_jiemoyan,"结膜炎",jiemoyan_str);
                break;
        }
    }

}
