package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu8;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.socks.library.KLog;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam-entry screen. Each selectable item keeps its answer as a code string in a *_str field, and
 * the matching TextView or CheckBox group shows it. Pop-up pagers and their indicator dots are
 * shown and hidden from onClick.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {



    private RelativeLayout linear1, linear2;

    private LinearLayout linear_view_pager3;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private ImageView[] imageViews3;
    private CustomViewPager2 view_pager3;
    private List<Fragment> flist;

    private MyPagesAdapter2 myPageAdapter3;


    private int eyeCheckTag;

    private RelativeLayout rl_pager_nums;

    private RelativeLayout linear3;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;

    /**
     * At most one of ischeckl, ischeckr, iszhulclick and iszhurclick is true after any of the
     * k1/k2 clicks. It records which side and which pager opened the current overlay. Tapping
     * linear1 or linear2 clears all four.
     */
    private boolean ischeckl, ischeckr, iszhulclick;

    /**
     * Records which side opened the linear3 pager: 1 from et_ok_left, 2 from et_ok_right.
     */
    private int suXingTag = 1;

    InputMethodManager imm;

    private AsuperTiJianItemsBean superTijianItemsBean;

    private TextView tv_erbu, tv_bibu, tv_biantaoti, tv_yazhou, tv_sejue, tv_xiujue, tv_yanwei, tv_houbu;

    private String sexStr = "";
    private LinearLayout ll_jizhui_fwsy;

    /**
     * These start as "" so that equals() and switch on them never meet null before a choice is
     * made.
     */
    private String erbu_str = "", bibu_str = "", biantaoti_str = "", yazhou_str = "", sejue_str = "",
            xiujue_str = "", yanwei_str = "", houbu_str = "";

    private String glass_type_str = "";

    private LinearLayout ll_quganxuanzhuan_xd, ll_quganxuanzhuan_yd, ll_quganxuanzhuan_yxd;

    private EditText et_bingansuanan, et_bianjian, et_danhongsu, et_gangongneng, et_hcl, et_fbhbbc, et_niaochanggui, et_xuechanggui, et_xhdb;

    private TextView tv_jingbu, tv_xiongbu, tv_pifu, tv_sizhi, tv_waishengzhiqi, tv_fubu, tv_ppd_linchuangzhengzhuang;

    private TextView tv_toubu, tv_jizhui_ybjc, tv_jizhui_qqsy_xd, tv_jizhui_qqsy_yxd, tv_jizhui_qqsy_yd, tv_jizhui_fwsy, tv_jizhui_qh_ybjc, tv_jizhui_jzbs, tv_jizhui_csjg;

    private TextView tv_daijing, tv_fei, tv_gan, tv_linba, tv_pi, tv_xin, tv_xindiantu;

    private CheckBox cb_zheng_chang_basa, cb_yi_chang_basa, cb_qita_basa;


    private CheckBox cb_zheng_chang_bj, cb_yi_chang_bj, cb_qita_bj;


    private CheckBox cb_zheng_chang_dhs, cb_yi_chang_dhs, cb_qita_dhs;


    private CheckBox cb_zheng_chang_ncg, cb_yi_chang_ncg, cb_qita_ncg;


    private CheckBox cb_zheng_chang_xcg, cb_yi_chang_xcg, cb_qita_xcg;


    private CheckBox cb_zheng_chang_xhdb, cb_yi_chang_xhdb, cb_qita_xhdb;


    private CheckBox cb_zheng_chang_fbhbbc, cb_yi_chang_fbhbbc, cb_qita_fbhbbc;


    private CheckBox cb_zheng_chang_ggn, cb_yi_chang_ggn, cb_qita_ggn;


    private CheckBox cb_zheng_chang_hcl, cb_yi_chang_hcl, cb_qita_hcl;


    private EditText et_quganxuanzhuan_xd, et_quganxuanzhuan_yxd, et_quganxuanzhuan_yd;


    private CheckBox cb_jizhuyundong_yes, cb_jizhuyundong_no;

    private String xuechanggui_str, xuehongdanbai_str, niaochanggui_str, bianjian_str, huichongluan_str,
            fbhbbc_str, gangongneng_str, danhongsu_str, basa_str;

    private String toubu_str, jingbu_str, sizhi_str, pifu_str, xiongbu_str, waishengzhiqi_str;

    private String ybjc_str, qqsy_xd_str, qqsy_xd_atr_str, qqsy_yxd_str, ydsy_str;

    /**
     * Builds the eight-page pager inside linear3 and its indicator dots. imageViews3 must be
     * filled before any click that recolours it, or those clicks hit a null array.
     */
    private void initData3() {
        flist = new ArrayList<>();
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());

        myPageAdapter3 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        view_pager3.setAdapter(myPageAdapter3);
        int size = flist.size();
        imageViews3 = new ImageView[size];

        // one indicator dot per page
        for (int i = 0; i < size; i++) {
            // The dots come from linear_view_pager3's children by position. The layout therefore
            // needs at least as many children as pages (eight); a missing child gives null and
            // fails on the next line.
            imageViews3[i] = (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.d("TAG", "222222222-------" + arg0);
                // All dots go gray first and then the selected one turns blue, so exactly one dot
                // is highlighted. arg0 is always a page index below size, so it is within
                // imageViews3.
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });

        // Starting on page 0 matches dot 0, which the et_ok clicks highlight when they open this
        // pager.
        view_pager3.setCurrentItem(0);
    }

    /**
     * Every clickable view on the screen is dispatched here by id. A click on an id with no case
     * does nothing.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.tv_sticky_heart:
                setResultToLastPage();
                finish();
                break;
            case R.id.ll_shi_li_lian_jie:
                // A second tap within 1000 ms is dropped, so a double tap cannot run initBtState
                // twice.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                initBtState();
                break;
            case R.id.tv_weak_vision:
            case R.id.tv_ll_outer_hurt:
            case R.id.tv_squint:
            case R.id.tv_origin_abnormal:
            case R.id.tv_ill_other:
            case R.id.tv_no_ill:
                // The outer case collects the six eye-illness buttons. Each inner case clears
                // every choice and then marks a single one, so only one type is ever selected. The
                // codes are not in button order: tv_squint is "2" and tv_ll_outer_hurt is "3".
                switch (view.getId()) {
                    case R.id.tv_weak_vision:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("1");
                        break;
                    case R.id.tv_ll_outer_hurt:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("3");
                        break;
                    case R.id.tv_squint:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("2");
                        break;
                    case R.id.tv_origin_abnormal:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("4");
                        break;
                    case R.id.tv_ill_other:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("5");
                        break;
                    case R.id.tv_no_ill:
                        setAllDefaultEyeIllType();
                        setCurrentEyeIllType("6");
                        break;
                }
                break;
            case R.id.l_tv_k1:
                // The soft keyboard is hidden before the overlay appears, so it does not cover the
                // pager.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Jumps straight to page 8, so id_view_pager needs at least nine pages and
                // imageViews at least nine dots.
                id_view_pager.setCurrentItem(8);
                for (ImageView imageView : imageViews) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = true;
                ischeckr = false;
                iszhurclick = false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // Page 4 of id_view_pager2 is opened, so imageViews2 needs at least five dots.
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
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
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
                iszhulclick = false;
                break;
            case R.id.right_eye_no:
                // eyeCheckTag encodes side and answer: 1 right no, 2 right yes, 3 left no, 4 left
                // yes. Each of these buttons also shows rl_pager_nums.
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_yes:
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            // Tapping the overlay background closes it and clears all four side flags, so no side
            // stays marked as open.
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
            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.et_ok_left:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                // Both et_ok buttons share this body and differ only in suXingTag. The pager reset
                // here is id_view_pager2, while the dots that get recoloured are imageViews3.
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 1;
                break;
            case R.id.et_ok_right:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                id_view_pager2.setCurrentItem(0);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;
            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);
                break;
            case R.id.tv_jingbu:
                List<NameIdBean> jingbu_list = new ArrayList<>();
                jingbu_list.add(new NameIdBean("1", "正常"));
                jingbu_list.add(new NameIdBean("2", "斜颈"));
                jingbu_list.add(new NameIdBean("3", "甲状腺肿大"));
                jingbu_list.add(new NameIdBean("4", "其他"));
                // Item ids are the codes stored in jingbu_str. The current code is passed in so
                // the dialog can preselect it.
                showNormalMore4ItemsDialog(tv_jingbu, "颈部", jingbu_str, jingbu_list);
                break;
            case R.id.tv_pifu:
                List<NameIdBean> pifu_list = new ArrayList<>();
                pifu_list.add(new NameIdBean("1", "正常"));
                pifu_list.add(new NameIdBean("2", "湿疹"));
                pifu_list.add(new NameIdBean("3", "银屑病"));
                pifu_list.add(new NameIdBean("4", "白癜风"));
                pifu_list.add(new NameIdBean("5", "其他"));
                showNormalMore5ItemsDialog(tv_pifu, "皮肤", pifu_str, pifu_list);
                break;
            case R.id.tv_sizhi:
                List<NameIdBean> sizhi_list = new ArrayList<>();
                sizhi_list.add(new NameIdBean("1", "正常"));
                sizhi_list.add(new NameIdBean("2", "功能受限"));
                sizhi_list.add(new NameIdBean("3", "其他"));
                showNormalMore3ItemsDialog(tv_sizhi, "四肢", sizhi_str, sizhi_list);
                break;
            case R.id.tv_waishengzhiqi:
            case R.id.ll_waishengzhiqi_ext:
                // Both the label and its outer row open the same dialog. The anti-shake check
                // keeps a double tap from stacking two dialogs.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                // Male ("1") gets a dedicated dialog and female ("2") a normal/abnormal one. Any
                // other value, including the initial "", opens nothing.
                if (sexStr.equals("1")) {
                    showWaiShengZhiQiMaleDialog(tv_waishengzhiqi);
                } else if (sexStr.equals("2")) {
                    showNormalOrNotDialog(tv_waishengzhiqi, "外生殖器", waishengzhiqi_str);
                }
                break;
            case R.id.tv_fubu:
            case R.id.ll_fubu_ext:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showFuBuDialog(tv_fubu);
                break;
            case R.id.tv_linba:
            case R.id.ll_linba_ext:
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                showLinBaDialog(tv_linba);
                break;
            case R.id.tv_ppd_linchuangzhengzhuang:
                List<NameIdBean> ppd_list = new ArrayList<>();
                ppd_list.add(new NameIdBean("1", "无特殊症状"));
                ppd_list.add(new NameIdBean("2", "双圈"));
                ppd_list.add(new NameIdBean("3", "水疱"));
                ppd_list.add(new NameIdBean("4", "坏死"));
                ppd_list.add(new NameIdBean("5", "淋巴管炎"));
                // This list has no "other" item, so it uses the NoExtra dialog variant, which has
                // no free-text field.
                showNormalMore5NoExtraItemsDialog(tv_ppd_linchuangzhengzhuang, "PPD试验临床症状", ppdlczz_str, ppd_list);
                break;


            case R.id.tv_toubu:
                showNormalOrNotDialog(tv_toubu, "头部", toubu_str);
                break;
            case R.id.tv_erbu:
                showNormalOrNotDialog(tv_erbu, "外耳道与鼓膜", erbu_str);
                break;
            case R.id.tv_bibu:
                showNormalOrNotDialog(tv_bibu, "外鼻", bibu_str);
                break;
            case R.id.tv_biantaoti:
                showNormalOrNotDialog(tv_biantaoti, "扁桃体", biantaoti_str);
                break;
            case R.id.tv_yazhou:
                showNormalOrNotDialog(tv_yazhou, "牙周", yazhou_str);
                break;
            case R.id.tv_sejue:
                List<NameIdBean> sejue_list = new ArrayList<>();
                sejue_list.add(new NameIdBean("1", "正常"));
                sejue_list.add(new NameIdBean("2", "色弱"));
                sejue_list.add(new NameIdBean("3", "色盲"));
                sejue_list.add(new NameIdBean("4", "单色识别异常"));
                showNormalMore4ItemsDialog(tv_sejue, "色觉", sejue_str, sejue_list);
                break;
            case R.id.tv_xiujue:
                List<NameIdBean> xiujue_list = new ArrayList<>();
                xiujue_list.add(new NameIdBean("1", "正常"));
                xiujue_list.add(new NameIdBean("2", "迟钝"));
                xiujue_list.add(new NameIdBean("3", "丧失"));
                // Uses the 4-item NoExtra dialog even though the list has only three items.
                showNormalMore4NoExtraItemsDialog(tv_xiujue, "嗅觉", xiujue_str, xiujue_list);
                break;
            case R.id.tv_yanwei:
                List<NameIdBean> yanwei_list = new ArrayList<>();
                yanwei_list.add(new NameIdBean("1", "正常"));
                yanwei_list.add(new NameIdBean("2", "内斜"));
                yanwei_list.add(new NameIdBean("3", "外斜"));
                yanwei_list.add(new NameIdBean("4", "异常"));
                showNormalMore4NoExtraItemsDialog(tv_yanwei, "眼位", yanwei_str, yanwei_list);
                break;
            case R.id.tv_houbu:
                showNormalOrNotDialog(tv_houbu, "喉部", houbu_str);
                break;


            // The dialog item order differs from the stored glass_type_str codes.
            case R.id.tv_daijing:
                List<NameIdBean> daijing_list = new ArrayList<>();
                daijing_list.add(new NameIdBean("1", "不戴镜"));
                daijing_list.add(new NameIdBean("2", "框架眼镜"));
                daijing_list.add(new NameIdBean("3", "隐形眼镜"));
                daijing_list.add(new NameIdBean("4", "夜戴角膜塑形镜"));

                // glass_type_str uses other codes than the dialog items, so map it first
                String daijing_str_tmp = "";
                if (glass_type_str.equals("4")) {
                    daijing_str_tmp = "1";
                } else if (glass_type_str.equals("1")) {
                    daijing_str_tmp = "2";
                } else if (glass_type_str.equals("2")) {
                    daijing_str_tmp = "3";
                } else if (glass_type_str.equals("3")) {
                    daijing_str_tmp = "4";
                }
                showNormalMore4NoExtraItemsDialog(tv_daijing, "戴镜类型", daijing_str_tmp, daijing_list);
                break;

            // Each lab item has three mutually exclusive boxes with codes 1 normal, 2 abnormal, 3
            // other. Only "other" shows the item's EditText for a free-text value.
            case R.id.ll_qita_basa:
                // The box is flipped first, and the branch then reads the new state. Unchecking
                // "other" clears the code to "" rather than falling back to another box.
                cb_qita_basa.setChecked(!cb_qita_basa.isChecked());
                // Checking "other" unchecks the other two boxes, so at most one box per item is
                // ever checked.
                if (cb_qita_basa.isChecked()) {
                    cb_zheng_chang_basa.setChecked(false);
                    cb_yi_chang_basa.setChecked(false);
                    et_bingansuanan.setVisibility(View.VISIBLE);
                    this.basa_str = "3";
                } else {
                    this.basa_str = "";
                    et_bingansuanan.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_bj:
                cb_qita_bj.setChecked(!cb_qita_bj.isChecked());
                if (cb_qita_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_yi_chang_bj.setChecked(false);
                    et_bianjian.setVisibility(View.VISIBLE);
                    this.bianjian_str = "3";
                } else {
                    this.bianjian_str = "";
                    et_bianjian.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_dhs:
                cb_qita_dhs.setChecked(!cb_qita_dhs.isChecked());
                if (cb_qita_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_yi_chang_dhs.setChecked(false);
                    et_danhongsu.setVisibility(View.VISIBLE);
                    this.danhongsu_str = "3";
                } else {
                    this.danhongsu_str = "";
                    et_danhongsu.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_ncg:
                cb_qita_ncg.setChecked(!cb_qita_ncg.isChecked());
                if (cb_qita_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_yi_chang_ncg.setChecked(false);
                    et_niaochanggui.setVisibility(View.VISIBLE);
                    this.niaochanggui_str = "3";
                } else {
                    this.niaochanggui_str = "";
                    et_niaochanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_xcg:
                cb_qita_xcg.setChecked(!cb_qita_xcg.isChecked());
                if (cb_qita_xcg.isChecked()) {
                    et_xuechanggui.setVisibility(View.VISIBLE);
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_yi_chang_xcg.setChecked(false);
                    this.xuechanggui_str = "3";
                } else {
                    this.xuechanggui_str = "";
                    et_xuechanggui.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_xhdb:
                cb_qita_xhdb.setChecked(!cb_qita_xhdb.isChecked());
                if (cb_qita_xhdb.isChecked()) {
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_yi_chang_xhdb.setChecked(false);
                    et_xhdb.setVisibility(View.VISIBLE);
                    this.xuehongdanbai_str = "3";
                } else {
                    this.xuehongdanbai_str = "";
                    et_xhdb.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_fbhbbc:
                cb_qita_fbhbbc.setChecked(!cb_qita_fbhbbc.isChecked());
                if (cb_qita_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_yi_chang_fbhbbc.setChecked(false);
                    et_fbhbbc.setVisibility(View.VISIBLE);
                    this.fbhbbc_str = "3";
                } else {
                    this.fbhbbc_str = "";
                    et_fbhbbc.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_ggn:
                cb_qita_ggn.setChecked(!cb_qita_ggn.isChecked());
                if (cb_qita_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_yi_chang_ggn.setChecked(false);
                    et_gangongneng.setVisibility(View.VISIBLE);
                    this.gangongneng_str = "3";
                } else {
                    this.gangongneng_str = "";
                    et_gangongneng.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_qita_hcl:
                cb_qita_hcl.setChecked(!cb_qita_hcl.isChecked());
                if (cb_qita_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_yi_chang_hcl.setChecked(false);
                    et_hcl.setVisibility(View.VISIBLE);
                    this.huichongluan_str = "3";
                } else {
                    this.huichongluan_str = "";
                    et_hcl.setVisibility(View.GONE);
                }
                break;

            // The normal and abnormal handlers always hide the EditText, even when they uncheck.
            // Text already typed there is kept, not cleared.
            case R.id.ll_yi_chang_basa:
                cb_yi_chang_basa.setChecked(!cb_yi_chang_basa.isChecked());
                if (cb_yi_chang_basa.isChecked()) {
                    // Checking "abnormal" unchecks the other two boxes, so the code field and the
                    // boxes stay consistent.
                    cb_zheng_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    this.basa_str = "2";
                } else {
                    this.basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_basa:
                // Unchecking a checked "normal" box leaves the item with no code (""), not with
                // "abnormal".
                cb_zheng_chang_basa.setChecked(!cb_zheng_chang_basa.isChecked());
                if (cb_zheng_chang_basa.isChecked()) {
                    cb_yi_chang_basa.setChecked(false);
                    cb_qita_basa.setChecked(false);
                    this.basa_str = "1";
                } else {
                    this.basa_str = "";
                }
                et_bingansuanan.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_bj:
                cb_yi_chang_bj.setChecked(!cb_yi_chang_bj.isChecked());
                if (cb_yi_chang_bj.isChecked()) {
                    cb_zheng_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    this.bianjian_str = "2";
                } else {
                    this.bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_bj:
                cb_zheng_chang_bj.setChecked(!cb_zheng_chang_bj.isChecked());
                if (cb_zheng_chang_bj.isChecked()) {
                    cb_yi_chang_bj.setChecked(false);
                    cb_qita_bj.setChecked(false);
                    this.bianjian_str = "1";
                } else {
                    this.bianjian_str = "";
                }
                et_bianjian.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_dhs:
                cb_yi_chang_dhs.setChecked(!cb_yi_chang_dhs.isChecked());
                if (cb_yi_chang_dhs.isChecked()) {
                    cb_zheng_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    this.danhongsu_str = "2";
                } else {
                    this.danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_dhs:
                cb_zheng_chang_dhs.setChecked(!cb_zheng_chang_dhs.isChecked());
                if (cb_zheng_chang_dhs.isChecked()) {
                    cb_yi_chang_dhs.setChecked(false);
                    cb_qita_dhs.setChecked(false);
                    this.danhongsu_str = "1";
                } else {
                    this.danhongsu_str = "";
                }
                et_danhongsu.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_ncg:
                cb_yi_chang_ncg.setChecked(!cb_yi_chang_ncg.isChecked());
                if (cb_yi_chang_ncg.isChecked()) {
                    cb_zheng_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    this.niaochanggui_str = "2";
                } else {
                    this.niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_ncg:
                cb_zheng_chang_ncg.setChecked(!cb_zheng_chang_ncg.isChecked());
                if (cb_zheng_chang_ncg.isChecked()) {
                    cb_yi_chang_ncg.setChecked(false);
                    cb_qita_ncg.setChecked(false);
                    this.niaochanggui_str = "1";
                } else {
                    this.niaochanggui_str = "";
                }
                et_niaochanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xcg:
                cb_yi_chang_xcg.setChecked(!cb_yi_chang_xcg.isChecked());
                if (cb_yi_chang_xcg.isChecked()) {
                    cb_zheng_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    this.xuechanggui_str = "2";
                } else {
                    this.xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xcg:
                cb_zheng_chang_xcg.setChecked(!cb_zheng_chang_xcg.isChecked());
                if (cb_zheng_chang_xcg.isChecked()) {
                    cb_yi_chang_xcg.setChecked(false);
                    cb_qita_xcg.setChecked(false);
                    this.xuechanggui_str = "1";
                } else {
                    this.xuechanggui_str = "";
                }
                et_xuechanggui.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_xhdb:
                cb_yi_chang_xhdb.setChecked(!cb_yi_chang_xhdb.isChecked());
                if (cb_yi_chang_xhdb.isChecked()) {
                    cb_zheng_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    this.xuehongdanbai_str = "2";
                } else {
                    this.xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_xhdb:
                cb_zheng_chang_xhdb.setChecked(!cb_zheng_chang_xhdb.isChecked());
                if (cb_zheng_chang_xhdb.isChecked()) {
                    cb_yi_chang_xhdb.setChecked(false);
                    cb_qita_xhdb.setChecked(false);
                    this.xuehongdanbai_str = "1";
                } else {
                    this.xuehongdanbai_str = "";
                }
                et_xhdb.setVisibility(View.GONE);
                break;
            case R.id.ll_yi_chang_fbhbbc:
                cb_yi_chang_fbhbbc.setChecked(!cb_yi_chang_fbhbbc.isChecked());
                if (cb_yi_chang_fbhbbc.isChecked()) {
                    cb_zheng_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    this.fbhbbc_str = "2";
                } else {
                    this.fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_fbhbbc:
                cb_zheng_chang_fbhbbc.setChecked(!cb_zheng_chang_fbhbbc.isChecked());
                if (cb_zheng_chang_fbhbbc.isChecked()) {
                    cb_yi_chang_fbhbbc.setChecked(false);
                    cb_qita_fbhbbc.setChecked(false);
                    this.fbhbbc_str = "1";
                } else {
                    this.fbhbbc_str = "";
                }
                et_fbhbbc.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_ggn:
                cb_yi_chang_ggn.setChecked(!cb_yi_chang_ggn.isChecked());
                if (cb_yi_chang_ggn.isChecked()) {
                    cb_zheng_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    this.gangongneng_str = "2";
                } else {
                    this.gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_ggn:
                cb_zheng_chang_ggn.setChecked(!cb_zheng_chang_ggn.isChecked());
                if (cb_zheng_chang_ggn.isChecked()) {
                    cb_yi_chang_ggn.setChecked(false);
                    cb_qita_ggn.setChecked(false);
                    this.gangongneng_str = "1";
                } else {
                    this.gangongneng_str = "";
                }
                et_gangongneng.setVisibility(View.GONE);
                break;

            case R.id.ll_yi_chang_hcl:
                cb_yi_chang_hcl.setChecked(!cb_yi_chang_hcl.isChecked());
                if (cb_yi_chang_hcl.isChecked()) {
                    cb_zheng_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    this.huichongluan_str = "2";
                } else {
                    this.huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.ll_zheng_chang_hcl:
                cb_zheng_chang_hcl.setChecked(!cb_zheng_chang_hcl.isChecked());
                if (cb_zheng_chang_hcl.isChecked()) {
                    cb_yi_chang_hcl.setChecked(false);
                    cb_qita_hcl.setChecked(false);
                    this.huichongluan_str = "1";
                } else {
                    this.huichongluan_str = "";
                }
                et_hcl.setVisibility(View.GONE);
                break;
            case R.id.tv_xin:
                List<NameIdBean> xin_list = new ArrayList<>();
                xin_list.add(new NameIdBean("1", "正常"));
                xin_list.add(new NameIdBean("2", "早搏"));
                xin_list.add(new NameIdBean("3", "心律不齐"));
                xin_list.add(new NameIdBean("4", "心动过速"));
                xin_list.add(new NameIdBean("5", "心动过缓"));
                xin_list.add(new NameIdBean("6", "其他"));
                showNormalMore6ItemsDialog(tv_xin, "心", xin_str, xin_list);
                break;
            case R.id.tv_xiongbu:
                List<NameIdBean> xiongbu_list = new ArrayList<>();
                xiongbu_list.add(new NameIdBean("1", "正常"));
                xiongbu_list.add(new NameIdBean("2", "鸡胸"));
                xiongbu_list.add(new NameIdBean("3", "扁平胸"));
                xiongbu_list.add(new NameIdBean("4", "漏斗胸"));
                xiongbu_list.add(new NameIdBean("5", "其他"));
                showNormalMore5ItemsDialog(tv_xiongbu, "胸部", xiongbu_str, xiongbu_list);
                break;
            case R.id.tv_feijiehekeyi:
            case R.id.tv_jizhui_ybjc:
                showYiBanJianChaDialog(tv_jizhui_ybjc);
                break;
            // Sets all nine lab items to normal ("1") in one tap. It checks each "normal" box,
            // unchecks the rest, and also empties and hides every free-text field, so earlier
            // "other" text is discarded.
            case R.id.tv_jysy_all_normal:
                xuechanggui_str = "1";
                et_xuechanggui.setVisibility(View.GONE);
                et_xuechanggui.setText("");

                this.cb_zheng_chang_xcg.setChecked(true);
                this.cb_yi_chang_xcg.setChecked(false);
                this.cb_qita_xcg.setChecked(false);

                xuehongdanbai_str = "1";
                et_xhdb.setVisibility(View.GONE);
                et_xhdb.setText("");

                this.cb_zheng_chang_xhdb.setChecked(true);
                this.cb_yi_chang_xhdb.setChecked(false);
                this.cb_qita_xhdb.setChecked(false);

                niaochanggui_str = "1";
                et_niaochanggui.setVisibility(View.GONE);
                et_niaochanggui.setText("");

                this.cb_zheng_chang_ncg.setChecked(true);
                this.cb_yi_chang_ncg.setChecked(false);
                this.cb_qita_ncg.setChecked(false);

                bianjian_str = "1";
                et_bianjian.setVisibility(View.GONE);
                et_bianjian.setText("");

                this.cb_zheng_chang_bj.setChecked(true);
                this.cb_yi_chang_bj.setChecked(false);
                this.cb_qita_bj.setChecked(false);

                huichongluan_str = "1";
                et_hcl.setVisibility(View.GONE);
                et_hcl.setText("");

                this.cb_zheng_chang_hcl.setChecked(true);
                this.cb_yi_chang_hcl.setChecked(false);
                this.cb_qita_hcl.setChecked(false);


                fbhbbc_str = "1";
                et_fbhbbc.setVisibility(View.GONE);
                et_fbhbbc.setText("");

                this.cb_zheng_chang_fbhbbc.setChecked(true);
                this.cb_yi_chang_fbhbbc.setChecked(false);
                this.cb_qita_fbhbbc.setChecked(false);


                gangongneng_str = "1";
                et_gangongneng.setVisibility(View.GONE);
                et_gangongneng.setText("");

                this.cb_zheng_chang_ggn.setChecked(true);
                this.cb_yi_chang_ggn.setChecked(false);
                this.cb_qita_ggn.setChecked(false);


                danhongsu_str = "1";
                et_danhongsu.setVisibility(View.GONE);
                et_danhongsu.setText("");

                this.cb_zheng_chang_dhs.setChecked(true);
                this.cb_yi_chang_dhs.setChecked(false);
                this.cb_qita_dhs.setChecked(false);


                basa_str = "1";
                et_bingansuanan.setVisibility(View.GONE);
                et_bingansuanan.setText("");

                this.cb_zheng_chang_basa.setChecked(true);
                this.cb_yi_chang_basa.setChecked(false);
                this.cb_qita_basa.setChecked(false);

                break;

            // Fills every spine item with its normal answer, then renders them through the same
            // display logic that individual answers use. Note that ydsy "2" means no spinal motion
            // test here, and the three ATR values are cleared.
            case R.id.tv_jzcw_all_normal:
                ybjc_str = "1";

                qqsy_xd_str = "1";
                qqsy_xd_atr_str = "";
                qqsy_yxd_str = "1";
                qqsy_yxd_atr_str = "";
                qqsy_yd_str = "1";
                qqsy_yd_atr_str = "";

                ydsy_str = "2";
                qh_ybjc_str = "1";
                jzbs_str = "1";
                csjg_str = "1";

                // ybjc_str was just set to "1", so only the "正常" branch runs from this case. The
                // else branch is kept to mirror the general rendering.
                if ("1".equals(ybjc_str)) {
                    tv_jizhui_ybjc.setText("    正常");
                } else {
                    tv_jizhui_ybjc.setText(getTextByYiBanJianChaStr());
                }

                switch (qqsy_xd_str) {
                    case "1":
                        // The ATR reading is appended only when non-empty. Since the ATR fields
                        // were just cleared, the label shows just "无侧弯".
                        tv_jizhui_qqsy_xd.setText(TextUtils.isEmpty(qqsy_xd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_xd.setText("左低右高，ATR:" + qqsy_xd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_xd.setText("右低左高，ATR:" + qqsy_xd_atr_str);
                        break;
                }

                switch (qqsy_yxd_str) {
                    case "1":
                        tv_jizhui_qqsy_yxd.setText(TextUtils.isEmpty(qqsy_yxd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yxd.setText("左低右高，ATR:" + qqsy_yxd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yxd.setText("右低左高，ATR:" + qqsy_yxd_atr_str);
                        break;
                }

                switch (qqsy_yd_str) {
                    case "1":
                        tv_jizhui_qqsy_yd.setText(TextUtils.isEmpty(qqsy_yd_atr_str) ? "无侧弯" : "无侧弯，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "2":
                        tv_jizhui_qqsy_yd.setText("左低右高，ATR:" + qqsy_yd_atr_str);
                        break;
                    case "3":
                        tv_jizhui_qqsy_yd.setText("右低左高，ATR:" + qqsy_yd_atr_str);
                        break;
                }


                // ydsy_str is "2" at this point, so the rows for the trunk rotation values are
                // hidden. The "1" branch would refill them from superTijianItemsBean.
                switch (ydsy_str) {
                    case "1":
                        cb_jizhuyundong_yes.setChecked(true);
                        cb_jizhuyundong_no.setChecked(false);
                        ll_quganxuanzhuan_xd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yxd.setVisibility(View.VISIBLE);
                        ll_quganxuanzhuan_yd.setVisibility(View.VISIBLE);
                        et_quganxuanzhuan_xd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xd_atr2()) ? "" : superTijianItemsBean.getJz_yq_xd_atr2());
                        et_quganxuanzhuan_yxd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_xyd_atr2()) ? "" : superTijianItemsBean.getJz_yq_xyd_atr2());
                        et_quganxuanzhuan_yd.setText(TextUtils.isEmpty(superTijianItemsBean.getJz_yq_yd_atr2()) ? "" : superTijianItemsBean.getJz_yq_yd_atr2());
                        break;
                    case "2":
                        cb_jizhuyundong_yes.setChecked(false);
                        cb_jizhuyundong_no.setChecked(true);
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

                // When the forward/backward bending check is normal, the prone test row is hidden
                // and fwsy_str is cleared. This must run before the fwsy switch below, which reads
                // that field.
                switch (qh_ybjc_str) {
                    case "1":
                        tv_jizhui_qh_ybjc.setText("    正常");
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        this.fwsy_str = "";
                        break;
                    case "2":
                        tv_jizhui_qh_ybjc.setText("前凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);

                        this.fwsy_str = TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? "" : superTijianItemsBean.getJz_fwcs2();
                        break;
                    case "3":
                        tv_jizhui_qh_ybjc.setText("后凸体征");
                        ll_jizhui_fwsy.setVisibility(View.VISIBLE);

                        this.fwsy_str = TextUtils.isEmpty(superTijianItemsBean.getJz_fwcs2()) ? "" : superTijianItemsBean.getJz_fwcs2();
                        break;
                    default:
                        ll_jizhui_fwsy.setVisibility(View.GONE);
                        this.fwsy_str = "";
                        break;
                }

                // fwsy_str can hold only "", or a value from getJz_fwcs2() when a curvature sign
                // is present. An empty or unknown value blanks the label.
                switch (fwsy_str) {
                    case "1":
                        tv_jizhui_fwsy.setText("前后凸体征消失");
                        break;
                    case "2":
                        tv_jizhui_fwsy.setText("前凸体征");
                        break;
                    case "3":
                        tv_jizhui_fwsy.setText("后凸体征");
                        break;
                    default:
                        tv_jizhui_fwsy.setText("");
                        break;
                }

                if ("1".equals(jzbs_str)) {
                    // The leading spaces in these fixed texts align them inside their label and
                    // are part of the displayed value.
                    tv_jizhui_jzbs.setText("        无");
                } else {
                    tv_jizhui_jzbs.setText(getTextByJiZhuBingShiStr());
                }

                if ("1".equals(csjg_str)) {
                    tv_jizhui_csjg.setText("    正常");
                } else {
                    tv_jizhui_csjg.setText(getTextByChuShaiJieGuoStr());
                }


                break;

            // The three forward-bend sections share one option list. Each also passes its own
            // stored ATR string, so the dialog can show and edit the angle together with the side
            // choice.
            case R.id.tv_jizhui_qqsy_xd:


                List<NameIdBean> qqsy_xd_list = new ArrayList<>();

                qqsy_xd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_xd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_xd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_xd, "前屈试验-胸段", qqsy_xd_str, qqsy_xd_atr_str, qqsy_xd_list);
                break;
            case R.id.tv_jizhui_qqsy_yxd:

                List<NameIdBean> qqsy_yxd_list = new ArrayList<>();

                qqsy_yxd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_yxd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_yxd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yxd, "前屈试验-腰胸段", qqsy_yxd_str, qqsy_yxd_atr_str, qqsy_yxd_list);
                break;

            case R.id.tv_jizhui_qqsy_yd:

                List<NameIdBean> qqsy_yd_list = new ArrayList<>();

                qqsy_yd_list.add(new NameIdBean("1", "无侧弯"));
                qqsy_yd_list.add(new NameIdBean("2", "左低右高"));
                qqsy_yd_list.add(new NameIdBean("3", "右低左高"));

                showNormalMore3ItemsATRDialog(tv_jizhui_qqsy_yd, "前屈试验-腰段", qqsy_yd_str, qqsy_yd_atr_str, qqsy_yd_list);
                break;
            case R.id.tv_jizhui_qh_ybjc:

                // Only opens when checkIfCeWanFilledOver() returns true. Otherwise the tap has no
                // effect here.
                if (checkIfCeWanFilledOver()) {
                    List<NameIdBean> qh_ybjc_list2 = new ArrayList<>();
                    qh_ybjc_list2.add(new NameIdBean("1", "正常"));
                    qh_ybjc_list2.add(new NameIdBean("2", "前凸体征"));
                    qh_ybjc_list2.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_qh_ybjc, "脊柱前后弯曲一般检查", qh_ybjc_str, qh_ybjc_list2);
                }
                break;
            case R.id.tv_jizhui_fwsy:
                // The prone test uses the same gate as the bending check above, so it cannot be
                // answered before that gate passes.
                if (checkIfCeWanFilledOver()) {
                    List<NameIdBean> fwsy_list = new ArrayList<>();
                    fwsy_list.add(new NameIdBean("1", "前后凸体征消失"));
                    fwsy_list.add(new NameIdBean("2", "前凸体征"));
                    fwsy_list.add(new NameIdBean("3", "后凸体征"));
                    showNormalMore3ItemsNoExtraDialog(tv_jizhui_fwsy, "俯卧试验", fwsy_str, fwsy_list);
                }
                break;
            case R.id.tv_jizhui_jzbs:
                showJiZhuBingShiDialog(tv_jizhui_jzbs);
                break;
            case R.id.tv_xindiantu:
            // Both the label and its outer row open the ECG dialog. Unlike the other dialog rows,
            // there is no anti-shake check here.
            case R.id.ll_xindiantu_ext:
                showXinDianTuDialog(tv_xindiantu);
                break;

            case R.id.tv_pi:
                showNormalOrNotDialog(tv_pi, "脾", pi_str);
                break;
            case R.id.tv_gan:
                List<NameIdBean> gan_list = new ArrayList<>();
                gan_list.add(new NameIdBean("1", "正常"));
                gan_list.add(new NameIdBean("2", "肝可触及"));
                gan_list.add(new NameIdBean("3", "脾可触及"));
                gan_list.add(new NameIdBean("4", "肝脾均可触及"));
                // The liver item's list also covers spleen findings; its codes are stored in
                // gan_str.
                showNormalMore4NoExtraItemsDialog(tv_gan, "肝", gan_str, gan_list);
                break;
            case R.id.tv_fei:
                List<NameIdBean> fei_list = new ArrayList<>();

                fei_list.add(new NameIdBean("1", "正常"));
                fei_list.add(new NameIdBean("2", "呼吸音增粗"));
                fei_list.add(new NameIdBean("3", "支气管哮鸣音"));
                fei_list.add(new NameIdBean("4", "肺部啰音"));
                fei_list.add(new NameIdBean("5", "呼吸音减低"));
                fei_list.add(new NameIdBean("6", "其他"));

                showNormalMore6ItemsDialog(tv_fei, "肺", fei_str, fei_list);
                break;


        }
    }
}
