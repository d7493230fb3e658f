package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide12;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide13;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuidefu2;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private EditText et_tingli;
    private List<Fragment> fragmentList;
    private LinearLayout ll_quchi2, ll_quchi5, ll_quchi8, ll_quchi11;
    private CustomViewPager id_view_pager;
    private MyPagesAdapter myPageAdapter;
    private ImageView[] imageViews;
    private LinearLayout linearLayout;
    private int currentIndicator;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu, l_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu, r_tv_qiu;
    private TextView left_eye_no;
    private TextView left_eye_yes;
    private TextView right_eye_no;
    private TextView right_eye_yes;
    private TextView et_ok_left;
    private TextView et_ok_right;
    private CheckBox cb_shi_qu_chi, cb_fou_qu_chi;
    private GridView gridViewQg;
    private GridViewAdapter gridViewAdapter;
    private StudentMessageBean studentInfo;
    private boolean isQuGuangPic = false;
    private TextView tv_erbu;
    private TextView tv_bibu;
    private TextView tv_biantaoti;
    private TextView tv_yazhou;
    private TextView tv_xiujue;
    private TextView tv_houbu;
    private TextView tv_18_ru_ya, tv_18_heng_ya, tv_28_ru_ya, tv_28_heng_ya, tv_38_ru_ya, tv_38_heng_ya, tv_48_ru_ya, tv_48_heng_ya;
    private boolean isUniversity = false;
    private String erbu_str = "";
    private String bibu_str = "";
    private String biantaoti_str = "";
    private String yazhou_str = "";
    private String xiujue_str = "";
    private String houbu_str = "";
    private String glass_type_str = "";
    private TextView tv_okjing_alert;
    private SharedPreferences mSharedPreferences;
    private String mFormatTag;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private boolean qu_chi_shi_flag_origin, qu_chi_fou_flag_origin;
    private List<String> list;
    private TextView tv_qc_title_18, tv_qc_title_28, tv_qc_title_38, tv_qc_title_48;
    private String origin_permenantDString, origin_permenantMString, origin_permenantFString;
    private String origin_babyDString, origin_babyMString, origin_babyFString;


    private void initQuGuangData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuidefu2());
        fragmentList.add(new FragmentGuidefu1());
        fragmentList.add(new FragmentGuide0());
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());
        fragmentList.add(new FragmentGuide12());
        fragmentList.add(new FragmentGuide13());
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // Opens on page 8 of the 16 pages, while the indicator below starts at currentIndicator;
        // the two agree only if currentIndicator is also 8.
        id_view_pager.setCurrentItem(8);
        int count = fragmentList.size();
        imageViews = new ImageView[count];
        // The indicator container must hold at least as many ImageView children as there are
        // fragments, one per page in the same order; a shorter layout gives a null entry here.
        for (int i = 0; i < count; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Resets every dot before lighting the selected one. The first highlight uses the
                // background, but page changes set the image resource, so both layers can show at
                // once.
                for (ImageView imgs : imageViews) {
                    imgs.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initWuGuanKeState() {
        et_tingli.setText(superTijianItemsBean.getTingli());
        // Empty fields count as "1". Code "3" means free text, which is shown from the matching
        // *_ext field; other codes show the standard label from normalTextByTag.
        erbu_str = TextUtils.isEmpty(superTijianItemsBean.getErbu()) ? "1" : superTijianItemsBean.getErbu();
        bibu_str = TextUtils.isEmpty(superTijianItemsBean.getBibu()) ? "1" : superTijianItemsBean.getBibu();
        xiujue_str = TextUtils.isEmpty(superTijianItemsBean.getXiujue()) ? "1" : superTijianItemsBean.getXiujue();
        // Any xiujue code other than 1 to 3 leaves the text view unchanged, because this field is
        // not passed through normalTextByTag.
        if ("1".equals(xiujue_str)) {
            tv_xiujue.setText("正常");
        } else if ("2".equals(xiujue_str)) {
            tv_xiujue.setText("迟钝");
        } else if ("3".equals(xiujue_str)) {
            tv_xiujue.setText("丧失");
        }
        houbu_str = TextUtils.isEmpty(superTijianItemsBean.getHoubu2()) ? "1" : superTijianItemsBean.getHoubu2();
        // The houbu value is read from getHoubu2, but its free text comes from getHoubu_ext.
        tv_houbu.setText("3".equals(houbu_str) ? superTijianItemsBean.getHoubu_ext() : normalTextByTag(houbu_str));
        biantaoti_str = TextUtils.isEmpty(superTijianItemsBean.getBiantaoti()) ? "1" : superTijianItemsBean.getBiantaoti();
        tv_erbu.setText("3".equals(erbu_str) ? superTijianItemsBean.getErbu_ext() : normalTextByTag(erbu_str));
        tv_bibu.setText("3".equals(bibu_str) ? superTijianItemsBean.getBibu_ext() : normalTextByTag(bibu_str));
        tv_biantaoti.setText("3".equals(biantaoti_str) ? superTijianItemsBean.getBiantaoti_ext() : normalTextByTag(biantaoti_str));
    }

    private void initYanKeState() {

        // The stored "format" preference picks the acuity notation, and "1" is the default. Each
        // branch converts the stored values into the other notation for display.
        mFormatTag = mSharedPreferences.getString("format", "1");
        if (mFormatTag.equals("1")) {
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou2()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo2()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou2()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo2()));
        } else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou2()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo2()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou2()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo2()));
        }
        // An empty stored glass type counts as "4", and the views are set from it before the
        // values below are filled in.
        glass_type_str = TextUtils.isEmpty(superTijianItemsBean.getGlassType2()) ? "4" : superTijianItemsBean.getGlassType2();
        setGlassTypeViews();
        et_ok_right.setText(TextUtils.isEmpty(superTijianItemsBean.getOkRight2()) ? "" : superTijianItemsBean.getOkRight2());
        et_ok_left.setText(TextUtils.isEmpty(superTijianItemsBean.getOkLeft2()) ? "" : superTijianItemsBean.getOkLeft2());
        // The warning appears only for glass type "3" with both values filled and both exactly
        // zero. For example, "0" and "0.0" show it, while "0" and "0.25" hide it. Text that does
        // not parse as a number throws NumberFormatException.
        if (glass_type_str.equals("3") && !TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())) {
            Double okRightDouble = Double.valueOf(et_ok_right.getText().toString());
            Double okLeftDouble = Double.valueOf(et_ok_left.getText().toString());
            if(okRightDouble == 0 && okLeftDouble == 0){
                tv_okjing_alert.setVisibility(View.VISIBLE);
            } else{
                tv_okjing_alert.setVisibility(View.GONE);
            }
        } else{
            tv_okjing_alert.setVisibility(View.GONE);
        }
        r_tv_qiu.setText(superTijianItemsBean.getSyou2());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo2());
        r_tv_zhu.setText(superTijianItemsBean.getCyou2());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo2());
        r_tv_zhou.setText(superTijianItemsBean.getAyou2());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo2());
        specialAbleOrNotByZhu();
//        加载本地眼科试图检查图片
        list.clear();
        Collection files;
        try {
            // The directory listing only seeds an empty first slot; the file names found are never
            // added. A missing or non-directory path makes listFiles throw
            // IllegalArgumentException, which is logged and leaves the list as it was.
            files = FileUtils.listFiles(new File(studentInfo.getSight_img2()), null, false);
            for (Object file : files) {
                if (file instanceof File) {
                    String format = System.currentTimeMillis() + "";
                    if (list.size() == 0) {
                        list.add(0, "");
                    }

                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slot 0 must always exist: the grid treats position 0 as the "add picture" cell, so the
        // list needs this placeholder even when the directory scan found nothing or failed.
        if (list.size() == 0) {
            list.add(0, "");
        }

        // getSight_img2 must not be null here; the same value was already passed to new File
        // above, and equals on null would throw. A non-empty path becomes the second entry, so a
        // saved picture sits at position 1.
        if (!studentInfo.getSight_img2().equals("")) {
            list.add(studentInfo.getSight_img2());
        }

        gridViewAdapter = new GridViewAdapter(list, this, studentInfo);
        gridViewQg.setAdapter(gridViewAdapter);
        gridViewQg.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position == 0) {
                    // A size above 1 means a picture is already present beside the placeholder, so
                    // only one picture can ever be chosen.
                    if (list.size() > 1) {
                        ToastUtil.show("最多只能选择一张图片");
                    } else {
                        if (PermissionUtils.checkHasCameraStoragePermissions(FuCeItemTiJianV3Activity.this, getResources().getString(R.string.permisson_camera_storage))) {
                            PictureSelector.create(FuCeItemTiJianV3Activity.this)
                                    .openGallery(SelectMimeType.ofImage())//仅图片
                                    .setImageEngine(GlideEngine.createGlideEngine())//自定义图片加载引擎
                                    .setMaxSelectNum(1)//最大个数
                                    .forResult(188);
                            // Marks that the result for request code 188 belongs to this picture
                            // grid; it is set only when the picker was actually opened.
                            isQuGuangPic = true;
                        }
                    }
                } else {
                    Intent intent = new Intent(FuCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic", list.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    private void initKouQiangKeState() {
        yazhou_str = TextUtils.isEmpty(superTijianItemsBean.getYazhou()) ? "1" : superTijianItemsBean.getYazhou();
        tv_yazhou.setText("3".equals(yazhou_str) ? superTijianItemsBean.getYazhou_ext() : normalTextByTag(yazhou_str));
//        大学生的的蛀牙类型
//        大学生
        if (isUniversity) {
            ll_quchi2.setVisibility(View.GONE);
            ll_quchi5.setVisibility(View.GONE);
            ll_quchi8.setVisibility(View.GONE);
            ll_quchi11.setVisibility(View.GONE);
        } else {
            tv_18_ru_ya.setVisibility(View.GONE);
            tv_18_heng_ya.setVisibility(View.GONE);
            tv_28_ru_ya.setVisibility(View.GONE);
            tv_28_heng_ya.setVisibility(View.GONE);
            tv_38_ru_ya.setVisibility(View.GONE);
            tv_38_heng_ya.setVisibility(View.GONE);
            tv_48_ru_ya.setVisibility(View.GONE);
            tv_48_heng_ya.setVisibility(View.GONE);
            tv_qc_title_18.setVisibility(View.GONE);
            tv_qc_title_28.setVisibility(View.GONE);
            tv_qc_title_38.setVisibility(View.GONE);
            tv_qc_title_48.setVisibility(View.GONE);
        }
        // The loaded tooth counts are kept before getDataFromDb runs, so later edits can be
        // compared with what was loaded.
        origin_permenantDString = studentInfo.getPermanent_D();
        origin_permenantMString = studentInfo.getPermanent_M();
        origin_permenantFString = studentInfo.getPermanent_F();
        origin_babyDString = studentInfo.getDeciduous_d();
        origin_babyMString = studentInfo.getDeciduous_m();
        origin_babyFString = studentInfo.getDeciduous_f();
        getDataFromDb(true);
        // The checkbox states are captured only after getDataFromDb(true), so they reflect the
        // stored data rather than the layout defaults.
        qu_chi_shi_flag_origin = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin = cb_fou_qu_chi.isChecked();
    }

}
