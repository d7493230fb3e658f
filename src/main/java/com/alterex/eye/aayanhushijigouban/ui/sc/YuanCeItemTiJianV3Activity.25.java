package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.NoGlassNumsPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassA;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragNoglassB;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.XueYaUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //学生信息
    private StudentMessageBean studentInfo;

    //体检项目对应的选项
    private AsuperTiJianItemsBean superTijianItemsBean;

    private NoGlassNumsPagesAdapter adapter;
    private int currentIndicator;
    private List<Fragment> flist;
    private ImageView[] iv_indicators;
    private LinearLayout linear_indicators;
    private CustomViewPager2 vp_eye_nums;


    private EditText et_shou_suo_ya_1;
    private EditText et_shou_suo_ya_2;
    private EditText et_shou_suo_ya_3;
    private TextView et_shou_suo_ya;

    private EditText et_shu_zhang_ya_1;
    private EditText et_shu_zhang_ya_2;
    private EditText et_shu_zhang_ya_3;
    private TextView et_shu_zhang_ya;

    private TextView tv_xin;
    private EditText et_xinlvcount;
    private TextView tv_xinzangzayin;
    private TextView tv_xinlvchoose;
    private TextView tv_fei;
    private TextView tv_feibuluoyin;
    private TextView tv_gan;
    private TextView tv_pi;
    private TextView tv_xindiantu;
    private TextView tv_xindiantu_ext;


    private TextView tv_jinqibushizhengzhuang;


    private EditText et_qitaneikejilu;
    private TextView tv_xiongbuxxianjiancha;

    private EditText et_feihuoliang;
    private EditText et_maibo;

    private EditText et_ppd_yjhj;
    private EditText et_ppd_yjzj;
    private TextView tv_ppd_result;

    private LinearLayout ll_xueya_2;
    private LinearLayout ll_xueya_3;
    private LinearLayout ll_xueya_avg;
    private LinearLayout ll_xindiantu_ext;

    private LinearLayout ll_xiongbuxxianqingkuangmiaoshu;
    private EditText et_xiongbuxxianqingkuangmiaoshu;

    private EditText et_qitazhengzhuang;
    private LinearLayout ll_qitazhengzhuang;


    private int stuAge = 0;
    private boolean isXueyaAll999 = false;


    private CommonDialog mLoadDialog;

    private void initPagerNumbers() {
        flist = new ArrayList<>();
        flist.add(new FragNoglassA());
        flist.add(new FragNoglassB());
        adapter = new NoGlassNumsPagesAdapter(getSupportFragmentManager(), flist);
        vp_eye_nums.setAdapter(adapter);

        //页面指示点
        int size = flist.size();
        iv_indicators = new ImageView[size];
        for (int i = 0; i < size; i++) {
            // Assumes the layout holds at least as many indicator children as there are fragments,
            // which is two. Otherwise getChildAt returns null and the next line throws.
            iv_indicators[i] = (ImageView) linear_indicators.getChildAt(i);
            iv_indicators[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        // currentIndicator starts at 0 here. The later setCurrentItem(1) fires onPageSelected,
        // which moves the blue dot to page 1.
        iv_indicators[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        vp_eye_nums.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The new dot is set to blue before the old one is set to gray. This order leaves
                // the dot blue when the same page is selected again.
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

    private void initDatas() {
        //年龄
        stuAge = XueYaUtil.getAge(studentInfo.getCardId());

        //隐藏加载框
        mLoadDialog.dismiss();
    }

    private String xin_str;
    private String fei_str;
    private String gan_str;
    private String pi_str;
    private String xindiantu_str;
    private String ppdlczz_str;
    private String xinlvchoose_str;
    private String xinzangzayin_str;
    private String feibuluoyin_str;
    private String jinqibushizhengzhuang_str;
    private String xiongbuxxianjiancha_str;

    private void neikeValueSet() {
        //心
        xin_str = !TextUtils.isEmpty(superTijianItemsBean.getXin()) ? superTijianItemsBean.getXin() : "";
        // Codes "1"–"5" map to fixed labels, and "6" shows the free text from getXin_ext(). An
        // empty or unknown code leaves the label unchanged.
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
        }

        //心律数
        et_xinlvcount.setText(superTijianItemsBean.getHeart_rate());
        //心脏杂音
        xinzangzayin_str = !TextUtils.isEmpty(superTijianItemsBean.getHeart_souffle()) ? superTijianItemsBean.getHeart_souffle() : "";
        if ("1".equals(xinzangzayin_str)) {
            // The leading spaces pad short labels so they line up with the wider options in the
            // same row.
            tv_xinzangzayin.setText("      有");
        } else if ("2".equals(xinzangzayin_str)) {
            tv_xinzangzayin.setText("      无");
        }

        //心率选择
        xinlvchoose_str = !TextUtils.isEmpty(superTijianItemsBean.getHeart()) ? superTijianItemsBean.getHeart() : "";
        if ("1".equals(xinlvchoose_str)) {
            tv_xinlvchoose.setText("      齐");
        } else if ("2".equals(xinlvchoose_str)) {
            tv_xinlvchoose.setText("    不齐");
        }

        //肺
        fei_str = !TextUtils.isEmpty(superTijianItemsBean.getFei()) ? superTijianItemsBean.getFei() : "";
        if ("1".equals(fei_str)) {
            tv_fei.setText("正常");
        } else if ("2".equals(fei_str)) {
            tv_fei.setText("呼吸音增粗");
        } else if ("3".equals(fei_str)) {
            tv_fei.setText("支气管哮鸣音");
        } else if ("4".equals(fei_str)) {
            tv_fei.setText("肺部罗音");
        } else if ("5".equals(fei_str)) {
            tv_fei.setText("呼吸音减低");
        } else if ("6".equals(fei_str)) {
            tv_fei.setText(superTijianItemsBean.getFei_ext());
        }

        //肺部罗音
        feibuluoyin_str = !TextUtils.isEmpty(superTijianItemsBean.getIs_gongyin()) ? superTijianItemsBean.getIs_gongyin() : "";
        if ("1".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("      无");
        } else if ("2".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("干罗音");
        } else if ("3".equals(feibuluoyin_str)) {
            tv_feibuluoyin.setText("湿罗音");
        }

        //肝
        gan_str = !TextUtils.isEmpty(superTijianItemsBean.getGan()) ? superTijianItemsBean.getGan() : "";
        if ("1".equals(gan_str)) {
            tv_gan.setText("正常");
        } else if ("2".equals(gan_str)) {
            tv_gan.setText("肝大");
        }

        //脾
        pi_str = !TextUtils.isEmpty(superTijianItemsBean.getPi()) ? superTijianItemsBean.getPi() : "";
        if ("1".equals(pi_str)) {
            tv_pi.setText("正常");
        } else if ("2".equals(pi_str)) {
            // Codes "2" and "3" both show "脾大".
            tv_pi.setText("脾大");
        } else if ("3".equals(pi_str)) {
            tv_pi.setText("脾大");
        }

        // Null values are turned into "" so the "999" check below reads an empty field rather than
        // null.
        String shuzhangya1 = TextUtils.isEmpty(superTijianItemsBean.getShuzhangya1()) ? "" : superTijianItemsBean.getShuzhangya1();
        String shousuoya1 = TextUtils.isEmpty(superTijianItemsBean.getShousuoya1()) ? "" : superTijianItemsBean.getShousuoya1();

        et_shu_zhang_ya_1.setText(shuzhangya1);
        et_shou_suo_ya_1.setText(shousuoya1);

        // A "999" anywhere in the first reading, in either field, means the second, third and
        // average rows are hidden and left unfilled. isXueyaAll999 records this case. The check
        // reads back the EditText contents just set, so null fields count as empty here.
        if (et_shu_zhang_ya_1.getText().toString().contains("999") || et_shou_suo_ya_1.getText().toString().contains("999")) {
            ll_xueya_2.setVisibility(View.GONE);
            ll_xueya_3.setVisibility(View.GONE);
            ll_xueya_avg.setVisibility(View.GONE);
            isXueyaAll999 = true;
        } else {
            String shuzhangya2 = superTijianItemsBean.getShuzhangya2();
            String shousuoya2 = superTijianItemsBean.getShousuoya2();
            if (!TextUtils.isEmpty(shuzhangya2) && !TextUtils.isEmpty(shousuoya2)) {
                ll_xueya_2.setVisibility(View.VISIBLE);
                et_shu_zhang_ya_2.setText(shuzhangya2);
                et_shou_suo_ya_2.setText(shousuoya2);
            } else {
                // An incomplete pair hides the row and blanks both fields, so a half-filled stored
                // reading is never shown.
                ll_xueya_2.setVisibility(View.GONE);
                et_shu_zhang_ya_2.setText("");
                et_shou_suo_ya_2.setText("");
            }

            String shuzhangya3 = superTijianItemsBean.getShuzhangya3();
            String shousuoya3 = superTijianItemsBean.getShousuoya3();
            if (!TextUtils.isEmpty(shuzhangya3) && !TextUtils.isEmpty(shousuoya3)) {
                ll_xueya_3.setVisibility(View.VISIBLE);
                et_shu_zhang_ya_3.setText(shuzhangya3);
                et_shou_suo_ya_3.setText(shousuoya3);
            } else {
                ll_xueya_3.setVisibility(View.GONE);
                et_shu_zhang_ya_3.setText("");
                et_shou_suo_ya_3.setText("");
            }

            String shuzhangya = superTijianItemsBean.getShuzhangya();
            String shousuoya = superTijianItemsBean.getShousuoya();
            if (!TextUtils.isEmpty(shuzhangya) && !TextUtils.isEmpty(shousuoya)) {
                ll_xueya_avg.setVisibility(View.VISIBLE);
                et_shu_zhang_ya.setText(shuzhangya);
                et_shou_suo_ya.setText(shousuoya);
                // Integer.valueOf throws NumberFormatException when the stored average is not a
                // plain integer, such as "120.5" or "120 ". It is reached only when both average
                // fields are non-empty.
                checkXueYaHasMistakeLevel(Integer.valueOf(shuzhangya), Integer.valueOf(shousuoya));
            } else {
                ll_xueya_avg.setVisibility(View.GONE);
                et_shu_zhang_ya.setText("");
                et_shou_suo_ya.setText("");
            }
        }

        // Watchers are attached after the stored values are written, so filling the form does not
        // trigger the checks. Each later edit does.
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
        et_shu_zhang_ya_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a value that contains "999" into the second or third reading clears the
                // field and shows a toast. Clearing it fires this watcher again with empty text,
                // which then runs the normal check.
                if (s.toString().contains("999")) {
                    et_shu_zhang_ya_2.setText("");
                    ToastUtil.show("血压输入不规范，请确认后输入");
                } else {
                    xueYaCheckData2();
                }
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
                } else {
                    xueYaCheckData2();
                }
            }
        });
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
                } else {
                    xueYaCheckData3();
                }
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
                } else {
                    xueYaCheckData3();
                }
            }
        });
        // These stored values are written as-is, without the null-to-empty step used for the
        // fields above.
        et_feihuoliang.setText(superTijianItemsBean.getFeihuoliang());
        et_maibo.setText(superTijianItemsBean.getMaibo());

        xindiantu_str = !TextUtils.isEmpty(superTijianItemsBean.getXindiantu()) ? superTijianItemsBean.getXindiantu() : "";
        // The stored selection may carry a trailing full-width comma, so "1，" is treated the same
        // as "1" (normal). Any other value builds its text from the codes it contains.
        if ("1".equals(xindiantu_str) || "1，".equals(xindiantu_str)) {
            tv_xindiantu.setText("    正常");
            ll_xindiantu_ext.setVisibility(View.GONE);
            tv_xindiantu_ext.setText("");
        } else {
            tv_xindiantu.setText(getTextByXiantuStr());
            // Code "10" means "other", and only then is the extra-description row shown and
            // filled.
            if (xindiantu_str.contains("10")) {
                ll_xindiantu_ext.setVisibility(View.VISIBLE);
                tv_xindiantu_ext.setText(superTijianItemsBean.getXindiantu_ext());
            } else {
                ll_xindiantu_ext.setVisibility(View.GONE);
                tv_xindiantu_ext.setText("");
            }
        }

        jinqibushizhengzhuang_str = !TextUtils.isEmpty(superTijianItemsBean.getJinqifarekesoushi()) ? superTijianItemsBean.getJinqifarekesoushi() : "";
        // Checked with contains(), so code "10" shows "无" even when other codes are also stored,
        // and the list of other symptoms is then ignored.
        if (jinqibushizhengzhuang_str.contains("10")) {
            tv_jinqibushizhengzhuang.setText("      无");
            ll_qitazhengzhuang.setVisibility(View.GONE);
            et_qitazhengzhuang.setText("");
        } else {
            tv_jinqibushizhengzhuang.setText(getTextByQitabushizhengzhuangStr());
            // Here contains("9") is tested only when "10" is absent. It opens the free-text row
            // and fills it from the stored description.
            if (jinqibushizhengzhuang_str.contains("9")) {
                ll_qitazhengzhuang.setVisibility(View.VISIBLE);
                et_qitazhengzhuang.setText(superTijianItemsBean.getQitabushizhengzhuang());
            } else {
                ll_qitazhengzhuang.setVisibility(View.GONE);
                et_qitazhengzhuang.setText("");
            }
        }

        et_qitaneikejilu.setText(superTijianItemsBean.getQtnkjl());

        xiongbuxxianjiancha_str = !TextUtils.isEmpty(superTijianItemsBean.getXray()) ? superTijianItemsBean.getXray() : "";
        // The "1" code is tested first with contains(). A stored value holding both "1" and "2"
        // shows "异常" with its description. A value holding neither hides the description row and
        // leaves the label text unchanged.
        if (xiongbuxxianjiancha_str.contains("1")) {
            tv_xiongbuxxianjiancha.setText("异常");
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.VISIBLE);
            et_xiongbuxxianqingkuangmiaoshu.setText(superTijianItemsBean.getXray_ext());
        } else if (xiongbuxxianjiancha_str.contains("2")) {
            tv_xiongbuxxianjiancha.setText("未见异常");
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
            et_xiongbuxxianqingkuangmiaoshu.setText("");
        } else {
            ll_xiongbuxxianqingkuangmiaoshu.setVisibility(View.GONE);
            et_xiongbuxxianqingkuangmiaoshu.setText("");
        }
    }

    private void showPpdResultText() {
        if ("1".equals(ppdlczz_str)) {
            // Only code "1" reads the two diameter fields. An empty or non-numeric field throws
            // NumberFormatException here.
            long yjhj = Long.valueOf(et_ppd_yjhj.getText().toString()).longValue();
            int yjzj = Integer.valueOf(et_ppd_yjzj.getText().toString()).intValue();

            BigDecimal b1 = BigDecimal.valueOf(yjhj);
            BigDecimal b2 = BigDecimal.valueOf(yjzj);
            BigDecimal b3 = b1.add(b2);

            // Averages the two PPD diameters to two decimals, rounding half up. For example, 9 and
            // 10 give 9.50, which falls in the 5–10 band ("一般阳性"). 14 and 15 give 14.50, which is
            // "中度阳性". Below 5 is shown as negative in black; all other results are shown in red.
            double mean = b3.divide(new BigDecimal(2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (mean < 5) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.black));
                tv_ppd_result.setText("阴性");
            } else if (mean >= 5 && mean < 10) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("一般阳性");
            } else if (mean >= 10 && mean < 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("中度阳性");
            } else if (mean >= 15) {
                tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
                tv_ppd_result.setText("强阳性");
            }
        } else if ("2".equals(ppdlczz_str) || "3".equals(ppdlczz_str) || "4".equals(ppdlczz_str) || "5".equals(ppdlczz_str)) {
            tv_ppd_result.setTextColor(getResources().getColor(R.color.red));
            tv_ppd_result.setText("强阳性");
        }
    }

    /**
     * Joins the labels of the matched ECG codes with "、" and drops the trailing separator. A
     * result of exactly two characters is padded with four leading spaces to line up with other
     * short labels. An empty result stays empty.
     */
    private String getTextByXiantuStr() {
        String data = "";
        if (xindiantu_str.contains("2")) {
            data += "窦性心律不齐、";
        }
        if (xindiantu_str.contains("3")) {
            data += "窦性心动过速、";
        }
        if (xindiantu_str.contains("4")) {
            data += "窦性心动过缓、";
        }
        if (xindiantu_str.contains("5")) {
            data += "完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("6")) {
            data += "不完全性右束支传导阻滞、";
        }
        if (xindiantu_str.contains("7")) {
            data += "ST改变、";
        }
        if (xindiantu_str.contains("8")) {
            data += "T波改变、";
        }
        if (xindiantu_str.contains("9")) {
            data += "ST—T改变、";
        }
        if (xindiantu_str.contains("10")) {
            data += "其他、";
        }
        if (data.endsWith("、")) {
            data = data.substring(0, data.length() - 1);
        }
        if (data.length() == 2) {
            return "    " + data;
        } else {
            return data;
        }
    }

}
