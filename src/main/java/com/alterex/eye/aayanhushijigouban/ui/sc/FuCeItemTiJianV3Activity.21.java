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
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for editing an existing exam record. Coded answers stored in superTijianItemsBean are
 * turned back into display text, and the blood pressure, PPD and indicator views are kept in step
 * with user input.
 */
public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    //数据成员变量：体检信息变量
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private List<Fragment> flist;
    private MyPagesAdapter2 myPageAdapter2;
    private NoGlassNumsPagesAdapter adapter;
    private int stuAge = 0;

    private TextView tv_xin, tv_fei, tv_gan, tv_pi, et_shu_zhang_ya, et_shou_suo_ya;
    private TextView tv_xindiantu, tv_xindiantu_ext;
    private EditText et_ppd_yjhj, et_ppd_yjzj;
    private TextView tv_ppd_result;
    private EditText et_feihuoliang, et_maibo;
    //xxx_str : 表示当前选中的某一项，需要转换成实际的说明文字
    private String xin_str, fei_str, gan_str, pi_str, xindiantu_str, ppdlczz_str, feijiehe_str;
    //血压：
    private EditText et_shu_zhang_ya_1, et_shou_suo_ya_1,
            et_shu_zhang_ya_2, et_shou_suo_ya_2,
            et_shu_zhang_ya_3, et_shou_suo_ya_3;
    private LinearLayout ll_xueya_avg, ll_xueya_2, ll_xueya_3;
    private LinearLayout ll_xindiantu_ext;

    private CommonDialog mLoadDialog;

    /**
     * 功能描述: 初始化数值页面及其指示器
     */
    private void initPagerNumbers() {
        // flist is replaced here, and it is replaced again in initData2. Each adapter keeps the
        // list it was built with.
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);
        int count = flist.size();
        iv_indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Requires linear_indicators to have at least as many child ImageViews as there are
            // pages.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);     // 得到UI上的小圆点
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // 设置当前小圆点的颜色
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        // 页面切换监听器
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new dot is colored before the old one is grayed, and then the index is saved
                // for the next switch.
                iv_indicators[position].setBackgroundResource(R.drawable.viewpager_indicator_blue);       // 选中当前的圆点
                iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_gray);
                currentIndicator = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The page listener is already attached at this point. Selecting page 1 here fires
        // onPageSelected, which moves the blue dot from index 0 to index 1.
        vp_eye_nums.setCurrentItem(1);//选中第二页
    }

    /**
     * 功能描述: 体检信息赋值，以便二次修改体检信息
     *          就是体检界面相关的控件数据校验修改等
     */
    private void neikeValueSet() {
        // An empty stored code falls back to "1" (正常). Codes outside the known set also display
        // 正常, but the raw code is kept in xin_str.
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "1";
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
        } else if ("6".equals(xin_str)) { //其他
            tv_xin.setText(superTijianItemsBean.getXin_ext());
        } else {
            tv_xin.setText("正常");
        }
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
        } else if ("6".equals(fei_str)) { //其他
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        } else {
            tv_fei.setText("正常");
        }
        // Codes 3 and 4 describe the spleen as well, although this field is stored as gan.
        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "1";
        if ("1".equals(gan_str)) {
            tv_gan.setText("正常");
        } else if ("2".equals(gan_str)) {
            tv_gan.setText("肝可触及");
        } else if ("3".equals(gan_str)) {
            tv_gan.setText("脾可触及");
        } else if ("4".equals(gan_str)) {
            tv_gan.setText("肝脾均可触及");
        } else {
            tv_gan.setText("正常");
        }
        pi_str = !TextUtils.isEmpty(superTijianItemsBean.getPi()) ? superTijianItemsBean.getPi() : "1";
        if ("1".equals(pi_str)) {
            tv_pi.setText("正常");
        } else if ("2".equals(pi_str)) {
            tv_pi.setText("异常");
        } else if ("3".equals(pi_str)) { //其他
            tv_pi.setText(superTijianItemsBean.getPi_ext());
        } else {
            tv_pi.setText("正常");
        }
        //血压填充：血压的控件内容根据3种情况布置：
        et_shu_zhang_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1());
        et_shou_suo_ya_1.setText(TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1());
        String shu2 = superTijianItemsBean.getShuzhangya2();
        String shou2 = superTijianItemsBean.getShousuoya2();
        // Readings 2 and 3 each need both the diastolic and the systolic value. If either is
        // missing, the row is hidden and both fields are cleared.
        if (!TextUtils.isEmpty(shu2) && !TextUtils.isEmpty(shou2)) {
            ll_xueya_2.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_2.setText(shu2);
            et_shou_suo_ya_2.setText(shou2);
        } else {
            ll_xueya_2.setVisibility(View.GONE);
            et_shu_zhang_ya_2.setText("");
            et_shou_suo_ya_2.setText("");
        }
        String shu3 = superTijianItemsBean.getShuzhangya3();
        String shou3 = superTijianItemsBean.getShousuoya3();
        if (!TextUtils.isEmpty(shu3) && !TextUtils.isEmpty(shou3)) {
            ll_xueya_3.setVisibility(View.VISIBLE);
            et_shu_zhang_ya_3.setText(shu3);
            et_shou_suo_ya_3.setText(shou3);
        } else {
            ll_xueya_3.setVisibility(View.GONE);
            et_shu_zhang_ya_3.setText("");
            et_shou_suo_ya_3.setText("");
        }
        //血压平均值
        String avgShuZhang = superTijianItemsBean.getShuzhangya();
        String avgShouSuo = superTijianItemsBean.getShousuoya();
        if (!TextUtils.isEmpty(avgShuZhang) && !TextUtils.isEmpty(avgShouSuo)) {
            ll_xueya_avg.setVisibility(View.VISIBLE);
            et_shu_zhang_ya.setText(avgShuZhang);
            et_shou_suo_ya.setText(avgShouSuo);
            // Both averages must be integer text here, because they are parsed before the level
            // check. The row is shown only when both values exist.
            checkXueYaHasMistakeLevel(Integer.valueOf(avgShuZhang), Integer.valueOf(avgShouSuo));
        } else {
            ll_xueya_avg.setVisibility(View.GONE);
            et_shu_zhang_ya.setText("");
            et_shou_suo_ya.setText("");
        }
        //监听血压框1的数据变化：
        et_shu_zhang_ya_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();
            }
        });
        et_shou_suo_ya_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                xueYaCheckData1();
            }
        });
        //监听血压框2的数据变化，含"999"时清空并提示
        et_shu_zhang_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text containing "999" is wiped and a toast is shown. The early return skips
                // the check, and clearing the field fires this watcher again with empty text,
                // which then runs the check.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                    return;
                }
                xueYaCheckData2();
            }
        });
        et_shou_suo_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                    return;
                }
                xueYaCheckData2();
            }
        });
        //监听血压框3的数据变化：
        et_shu_zhang_ya_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                    return;
                }
                xueYaCheckData3();
            }
        });
        et_shou_suo_ya_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().contains("999")) {
                    et_shou_suo_ya_3.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                    return;
                }
                xueYaCheckData3();
            }
        });
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_maibo.setText(superTijianItemsBean.getMaibo());

        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "1";
        //1 为正常，其余选项拼接显示，含10（其他）时显示补充说明
        if ("1".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Only when code 10 (其他) is present does the extra free-text row show. Otherwise the
            // row is hidden and cleared, so stale text is not shown.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }
    }

    /**
     * 功能描述: 根据身份证号计算学生年龄，并关闭加载框
     */
    private void initDatas() {
        // The age is derived from the ID card number. The loading dialog must already exist when
        // this runs.
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());
        mLoadDialog.dismiss();
    }

    /**
     * 功能描述: PPD试验结果文案
     */
    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            BigDecimal b1 = BigDecimal.valueOf(Long.valueOf(et_ppd_yjhj.getText().toString()));
            BigDecimal b2 = BigDecimal.valueOf(Integer.valueOf(et_ppd_yjzj.getText().toString()));
            //BigDecimal.ROUND_HALF_UP 四舍五入
            BigDecimal b3 = new BigDecimal(2);
            // Average of the two PPD diameters, rounded half up to two decimals. For example, 12
            // and 9 give 21 / 2 = 10.50, which falls in the 10 to 15 band and shows 中度阳性. Both
            // fields must hold whole-number text, or the parse fails.
            double result = b1.add(b2).divide(b3, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The bands are half-open: [0,5) is 阴性, [5,10), [10,15) and 15 or more. A result of
            // exactly 5, 10 or 15 moves up to the higher band.
            if (result < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (result >= 5 && result < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (result >= 10 && result < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (result >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * 功能描述: . 1.正常、2.窦性心律不齐、3.窦性心动过速、4.窦性心动过缓、
     * 5.完全性右束支传导阻滞、6.不完全性右束支传导阻滞、
     * 7.ST改变、8.T波改变、9.ST-T改变、10.其他
     */
    private String getTextByXiantuStr() {
        String str = "";
        if (xindiantu_str.contains("2")) {
            str = str + "窦性心律不齐、";
        }
        if (xindiantu_str.contains("3")) {
            str = str + "窦性心动过速、";
        }
        if (xindiantu_str.contains("4")) {
            str = str + "窦性心动过缓、";
        }
        if (xindiantu_str.contains("5")) {
            str = str + "完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("6")) {
            str = str + "不完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("7")) {
            str = str + "ST改变、";
        }
        if (xindiantu_str.contains("8")) {
            str = str + "T波改变、";
        }
        if (xindiantu_str.contains("9")) {
            str = str + "ST—T改变、";
        }
        // Code "10" is also checked by the "1" equality test in neikeValueSet. Only an exact "1"
        // counts as normal, so "10" alone still lists 其他 here.
        if (xindiantu_str.contains("10")) {
            str = str + "其他、";
        }
        // Every label is appended with a trailing 、, so the last one is dropped. For example, code
        // "2,7" gives "窦性心律不齐、ST改变".
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        // A single two-character label such as "其他" gets the same four-space indent as "    正常",
        // so short results line up.
        if (str.length() == 2) {
            return "    " + str;
        }
        return str;
    }

    /**
     * 功能描述: 肺结核
     */
    private String getTextByFeiJieHeStr() {
        String str = "";
        if (feijiehe_str.contains("2")) {
            str = str + "咳嗽咳痰>=2周、";
        }
        if (feijiehe_str.contains("3")) {
            str = str + "咯血、";
        }
        if (feijiehe_str.contains("4")) {
            str = str + "发热、";
        }
        if (feijiehe_str.contains("5")) {
            str = str + "胸痛、";
        }
        if (feijiehe_str.contains("6")) {
            str = str + "乏力盗汗、";
        }
        if (feijiehe_str.contains("7")) {
            str = str + "其他、";
        }
        if (str.endsWith("、")) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.length() == 2) {
            return "    " + str;
        }
        return str;
    }

    /**
     * 功能描述: 初始化第二组页面及其指示器
     */
    private void initData2() {
        flist = new ArrayList<>();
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
        // This is set before the listener is added, so no callback fires. The blue dot starts at
        // currentIndicator2 (0 by default), not at page 4.
        id_view_pager2.setCurrentItem(4);
        int count = flist.size();
        imageViews2 = new ImageView[count];
        for (int i = 0; i < count; i++) {
            // Requires linear_view_pager to have at least eight child ImageViews, one per
            // fragment.
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "111111111-----" + i);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("TAG", "222222222-------" + position);
                // All dots are reset to gray first, so exactly one dot is blue, regardless of the
                // previous page.
                for (ImageView view : imageViews2) {
                    view.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("AAA", "---------------" + i);
            }
        });
    }

    private CustomViewPager2 vp_eye_nums;

    private LinearLayout linear_view_pager;
    private CustomViewPager2 id_view_pager2; //viewpager 滑动控件
    /**
     * Index of the highlighted dot in the second pager. It is used only for the initial highlight.
     */
    private int currentIndicator2; // 保存指示器下标变量
    private ImageView[] imageViews2; // 指示器的数组
    //指示器
    private LinearLayout linear_indicators;
    private ImageView[] iv_indicators; // 指示器的数组
    /**
     * Index of the highlighted dot in the first pager. It is updated on every page change.
     */
    private int currentIndicator;   // 保存指示器下标变量
}
