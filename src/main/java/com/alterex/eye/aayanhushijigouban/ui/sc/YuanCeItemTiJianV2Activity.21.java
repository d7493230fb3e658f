package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu8;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen showing one student's exam items: a pager of uncorrected-vision pages, the
 * internal-medicine results filled from superTijianItemsBean, and two more pagers with dot
 * indicators.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener{

    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private CommonDialog mLoadDialog;
    private int stuAge = 0;

     /*不戴眼镜视力检测*/
    private CustomViewPager2 vp_eye_nums;
    private List<Fragment> flist;  //viewPager显示的fragment
    private NoGlassNumsPagesAdapter adapter;
    private LinearLayout linear_indicators;
    private ImageView[] iv_indicators;
    private int currentIndicator;


    /*内科检查*/
    private TextView tv_xin;
    private TextView tv_fei;
    private TextView tv_ppd_linchuangzhengzhuang, tv_ppd_result;
    private EditText et_ppd_yjhj, et_ppd_yjzj;
    private TextView tv_xindiantu, tv_feijiehekeyi;
    private LinearLayout ll_feijiehekeyi_ext, ll_xindiantu_ext;
    private TextView tv_xindiantu_ext, tv_feijiehekeyi_ext;
    private String xin_str, fei_str, xindiantu_str, ppdlczz_str, feijiehe_str;

    /**
     * linear_indicators must have at least as many ImageView children as there are pages, here
     * two. Otherwise the cast or the setBackgroundResource call fails.
     */
    private void initPagerNumbers(){
        flist = new ArrayList<Fragment>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);

        //初始化指示点
        int count = flist.size();
        iv_indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator is highlighted first. The listener below then moves the blue dot when
        // page 1 is selected.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        // The listener is registered before setCurrentItem(1), so that jump reaches onPageSelected
        // and the indicator follows it.
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new dot turns blue before the old one turns gray, and only then does
                // currentIndicator advance. The gray call needs the previous index.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_eye_nums.setCurrentItem(1);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // studentInfo and mLoadDialog must already be set. The age is taken from the card id
        // before the loading dialog is closed.
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());
        mLoadDialog.dismiss();
    }

    /*内科检查*/
    private void neikeValueSet() {
        /*心脏*/
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "1";
        // An empty code counts as "1", and unknown codes also show 正常. Only "6" shows the free
        // text from getXin_ext.
        if ("1".equals(xin_str)) {
            tv_xin.setText("正常");
        } else if ("2".equals(xin_str)) {
            tv_xin.setText("早搏");
        } else if ("3".equals(xin_str)) {
            tv_xin.setText("心律不齐");
        } else if ("4".equals(xin_str)) {
            tv_xin.setText("心动过速");
        } else if ("5".equals(xin_str)) {
            tv_xin.setText("心动过缓");
        } else if ("6".equals(xin_str)) {
            tv_xin.setText(superTijianItemsBean.getXin_ext());
        } else {
            tv_xin.setText("正常");
        }

        /*肺部*/
        fei_str = !TextUtils.isEmpty(superTijianItemsBean.getFei()) ? superTijianItemsBean.getFei() : "1";
        if ("1".equals(fei_str)) {
            tv_fei.setText("正常");
        } else if ("2".equals(fei_str)) {
            tv_fei.setText("呼吸音增粗");
        } else if ("3".equals(fei_str)) {
            tv_fei.setText("支气管哮鸣音");
        } else if ("4".equals(fei_str)) {
            tv_fei.setText("肺部啰音");
        } else if ("5".equals(fei_str)) {
            tv_fei.setText("呼吸音减低");
        } else if ("6".equals(fei_str)) {
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        } else {
            tv_fei.setText("正常");
        }

        /*PPD试验*/
        ppdlczz_str = !TextUtils.isEmpty(superTijianItemsBean.getPpd_lczz2()) ? superTijianItemsBean.getPpd_lczz2() : "";
        // The code defaults to "" rather than "1", so with no saved code neither the symptom nor
        // the result text is touched.
        if ("1".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("无特殊症状");
        } else if ("2".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("双圈");
        } else if ("3".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("水疱");
        } else if ("4".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("坏死");
        } else if ("5".equals(ppdlczz_str)) {
            tv_ppd_linchuangzhengzhuang.setText("淋巴管炎");
        }

        et_ppd_yjhj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_hj2()) ? superTijianItemsBean.getPpd_hj2() : "");
        et_ppd_yjzj.setText(!TextUtils.isEmpty(superTijianItemsBean.getPpd_zj2()) ? superTijianItemsBean.getPpd_zj2() : "");
        // The watchers below are attached after the two setText calls, so filling the fields here
        // does not reach them. This explicit check is what shows a result for saved data.
        if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
            showPpdResultText();
        }
        et_ppd_yjhj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ppdlczz_str is read when the callback runs, so the result follows the current
                // code. The result is recomputed only when both diameters and a code are present.
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_ppd_yjzj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_ppd_yjhj.getText()) && !TextUtils.isEmpty(et_ppd_yjzj.getText()) && !TextUtils.isEmpty(ppdlczz_str)) {
                    showPpdResultText();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This value can carry several codes. Only the exact value "1" means normal; anything else
        // goes through getTextByXiantuStr.
        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "1";

        if ("1".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Code "10" is the 其他 option, the only one that reveals the extra-text row. The row is
            // hidden and cleared otherwise, so stale text never stays visible.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }

        // The default here is "", which is not "1". An empty value therefore shows an empty label
        // with the extra row hidden, not 无可疑症状.
        feijiehe_str = !TextUtils.isEmpty(superTijianItemsBean.getFeijiehe2()) ? superTijianItemsBean.getFeijiehe2() : "";

        if ("1".equals(feijiehe_str)) {
            tv_feijiehekeyi.setText("无可疑症状");
            ll_feijiehekeyi_ext.setVisibility(View.GONE);
            tv_feijiehekeyi_ext.setText("");
        } else {
            tv_feijiehekeyi.setText(getTextByFeiJieHeStr());
            // Code "7" is the 其他 option and the only one that shows the extra-text row.
            if (feijiehe_str.contains("7")) {
                ll_feijiehekeyi_ext.setVisibility(View.VISIBLE);
                tv_feijiehekeyi_ext.setText(superTijianItemsBean.getFeijiehe_ext());
            } else {
                ll_feijiehekeyi_ext.setVisibility(View.GONE);
                tv_feijiehekeyi_ext.setText("");
            }
        }
    }

    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            // Average of the two PPD diameters, rounded half-up to two places; for example 6 and 9
            // give 15 / 2 = 7.50. Both fields must hold whole numbers, because Long.valueOf and
            // Integer.valueOf throw on text such as "5.5" or on blank text.
            double d = BigDecimal.valueOf(Long.valueOf(et_ppd_yjhj.getText().toString())).add(BigDecimal.valueOf(Integer.valueOf(et_ppd_yjzj.getText().toString()))).divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Grading bands on the average: below 5 is negative, 5 to under 10 is general
            // positive, 10 to under 15 is moderate, 15 and up is strong. So 7.50 shows 一般阳性 in
            // red.
            if (d < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (d >= 5 && d < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (d >= 10 && d < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (d >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * Each code is found by substring search, so the codes may appear in any order. Labels are
     * joined with 、; for example, codes 2 and 3 give 窦性心律不齐、窦性心动过速.
     */
    private String getTextByXiantuStr() {
        String s = "";
        if (xindiantu_str.contains("2")) {
            s += "窦性心律不齐、";
        }

        if (xindiantu_str.contains("3")) {
            s += "窦性心动过速、";
        }

        if (xindiantu_str.contains("4")) {
            s += "窦性心动过缓、";
        }

        if (xindiantu_str.contains("5")) {
            s += "完全性右束支传导阻滞、";
        }

        if (xindiantu_str.contains("6")) {
            s += "不完全性右束支传导阻滞、";
        }

        if (xindiantu_str.contains("7")) {
            s += "ST改变、";
        }

        if (xindiantu_str.contains("8")) {
            s += "T波改变、";
        }

        if (xindiantu_str.contains("9")) {
            s += "ST—T改变、";
        }

        if (xindiantu_str.contains("10")) {
            s += "其他、";
        }

        // Drops the separator left after the last label. An empty result stays "".
        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        // A two-character result such as 其他 gets the same four-space indent as "    正常".
        if (s.length() == 2) {
            s = "    " + s;
        }
        return s;
    }

    /**
     * Builds the label for the tuberculosis screening codes 2 to 7, in the same way as
     * getTextByXiantuStr.
     */
    private String getTextByFeiJieHeStr() {
        String s = "";
        if (feijiehe_str.contains("2")) {
            s += "咳嗽咳痰>=2周、";
        }

        if (feijiehe_str.contains("3")) {
            s += "咯血、";
        }

        if (feijiehe_str.contains("4")) {
            s += "发热、";
        }

        if (feijiehe_str.contains("5")) {
            s += "胸痛、";
        }

        if (feijiehe_str.contains("6")) {
            s += "乏力盗汗、";
        }

        if (feijiehe_str.contains("7")) {
            s += "其他、";
        }

        if (s.endsWith("、")) {
            s = s.substring(0, s.length() - 1);
        }
        // Two-character results such as 咯血, 发热, 胸痛 or 其他 get the four-space indent used for single
        // short labels.
        if (s.length() == 2) {
            s = "    " + s;
        }
        return s;
    }

    //第二个viewpager
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter2 myPageAdapter2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    private int currentIndicator2;


    /**
     * This replaces the list held in flist with eight new fragments. linear_view_pager needs at
     * least eight ImageView children.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());

        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // This runs before the listener below is added, so the jump to page 4 does not reach
        // onPageSelected.
        id_view_pager2.setCurrentItem(4);

        //初始化指示点
        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i = 0; i < count; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // Every dot is reset to gray, and then the selected one is set to blue, so no
                // previous index is tracked.
                for (ImageView imageView : imageViews2) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA", "---------------" + state);
            }
        });
    }


    //第三个viewpager
    private CustomViewPager2 view_pager3;
    private MyPagesAdapter2 myPageAdapter3;
    private LinearLayout linear_view_pager3;
    private ImageView[] imageViews3;


    /**
     * This again replaces flist, now with eight fragments for the third pager. linear_view_pager3
     * needs at least eight ImageView children.
     */
    private void initData3() {
        flist = new ArrayList<Fragment>();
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

        //初始化指示点
        int count = flist.size();
        imageViews3 = new ImageView[count];
        // All dots start gray. Only a later page selection turns one blue.
        for (int i = 0; i < count; i++) {
            imageViews3[i] = (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG", "111111111-----" + position);
            }

            @Override
            public void onPageSelected(int position) {

                Log.d("TAG", "222222222-------" + position);
                for (ImageView imageView : imageViews3) {
                    imageView.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[position].setImageResource(R.drawable.viewpager_indicator_blue);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Log.d("AAA", "---------------" + state);
            }
        });
        view_pager3.setCurrentItem(0);
    }

}
