package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GlideEngine;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.socks.library.KLog;
import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener{

    private TextView tv_yanwaiguan , tv_yanwaiguan_ext;
    private LinearLayout ll_yanwaiguan_ext ,ll_yichangshijuexingwei_ext , ll_linchuangyinxiang_ext;
    private TextView tv_sejue ;
    private TextView tv_yanwei , tv_jiemo , tv_jiaomo , tv_jingti , tv_tongkong , tv_yanqiuyundong,tv_yichangshijuexingwei;
    private TextView  right_eye_no , left_eye_no , right_eye_yes , left_eye_yes;
    private TextView  et_ok_right, et_ok_left ;
    private TextView tv_linchuangyinxiang;
    private TextView tv_linchuangyinxiang_ext;//表述其它临床印象的
    private TextView tv_yichangshijuexingwei_ext;
    private EditText et_qitakouqiangkejilu;
    private TextView tv_chilie ;
    private TextView tv_yazhou;

    private TextView r_tv_qiu ;
    private TextView l_tv_qiu ;
    private TextView r_tv_zhu ;
    private TextView l_tv_zhu ;
    private EditText r_tv_zhou ;
    private EditText l_tv_zhou ;
    private EditText et_jiaomoqulvbanjing,et_yanzhouchangdu;
    private CheckBox cb_fou_qu_chi, cb_shi_qu_chi;
    private CheckBox cb_shi_ruya, cb_fou_ruya;
    private LinearLayout ll_quchi2 , ll_quchi5 , ll_quchi8 , ll_quchi11 ;
    private LinearLayout ll_shi_fou_has_ruya;
    private TextView tv_18_ru_ya,tv_18_heng_ya,tv_28_ru_ya,tv_28_heng_ya,tv_38_ru_ya,tv_38_heng_ya,tv_48_ru_ya,tv_48_heng_ya,tv_qc_title_18 ,tv_qc_title_28 ,tv_qc_title_38 ,tv_qc_title_48 ;

    //普通的变量
    private StudentMessageBean studentInfo;
    private SharedPreferences mSharedPreferences;
    private String mFormatTag;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private boolean isQuGuangPic = false;
    private List<String> list; //区光仪拍出的图片路径

    private boolean isUniversity = false;  //是否是大学及以上的
    private boolean isBabyGarden = false;  //是否幼儿园

    private GridViewAdapter gridViewAdapter;
    private String yanwaiguan_str = "";
    private String yazhou_str = "";
    private String sejue_str = "";
    private String sejue_str_ext = "";
    private String yanwei_str = "";
    private String glass_type_str = "";
    private String linchuangyinxiang_str = "";
    private String yichangshijuexingwei_str = "";
    private String yanqiuyundong_str = "";
    private String tongkong_str = "";
    private String jingti_str = "";
    private String jiaomo_str = "";
    private String jiemo_str = "";
    private String chilie_str = "";
    private GridView gridViewQg;
    private TextView tv_okjing_alert; //OK镜视力0.0警告
    private String origin_permenantDString  ;
    private String origin_permenantMString  ;
    private String origin_permenantFString  ;
    private String origin_babyDString  ;
    private String origin_babyMString  ;
    private String origin_babyFString  ;

    private boolean qu_chi_shi_flag_origin  ;
    private boolean qu_chi_fou_flag_origin  ;

    /**
     * Fills the eye-exam views from superTijianItemsBean and studentInfo. mSharedPreferences, list
     * and studentInfo must be set before this runs.
     */
    private void initYanKeState() {

        yanwaiguan_str = TextUtils.isEmpty(superTijianItemsBean.getYwg2())?"":superTijianItemsBean.getYwg2();
        // Ywg2 can hold several codes. If it contains "1" (normal), that wins over every other
        // code and the extra text is cleared. Otherwise "4" alone decides whether the extra
        // description is shown.
        if (yanwaiguan_str.contains("1")){
            tv_yanwaiguan.setText("    正常");
            ll_yanwaiguan_ext.setVisibility(View.GONE);
            tv_yanwaiguan_ext.setText("");
        }else {
            tv_yanwaiguan.setText(getTextByYanWaiGuanStr());
            if (yanwaiguan_str.contains("4")){
                ll_yanwaiguan_ext.setVisibility(View.VISIBLE);
                tv_yanwaiguan_ext.setText(superTijianItemsBean.getYwg_ext());
            }else {
                ll_yanwaiguan_ext.setVisibility(View.GONE);
                tv_yanwaiguan_ext.setText("");
            }
        }
        //视力显示格式
        mFormatTag = mSharedPreferences.getString("format", "1");
        // "1" is also the default when no format has been saved, so a fresh install shows
        // converted decimal values. Any other value shows five-point values.
        if (mFormatTag.equals("1")){
            right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(superTijianItemsBean.getDjzuo()));
        }else {
            right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyyou()));
            left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getLyzuo()));
            right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjyou()));
            left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(superTijianItemsBean.getDjzuo()));
        }
        //戴镜类型
        glass_type_str = TextUtils.isEmpty(superTijianItemsBean.getGlassType())?"4":superTijianItemsBean.getGlassType();
        setGlassTypeViews();
        //OK镜视力
        et_ok_right.setText(TextUtils.isEmpty(superTijianItemsBean.getOkRight())?"":superTijianItemsBean.getOkRight());
        et_ok_left.setText(TextUtils.isEmpty(superTijianItemsBean.getOkLeft())?"":superTijianItemsBean.getOkLeft());



        // The zero-vision warning shows only when glass type is "3", both OK fields are filled and
        // both parse to 0. Non-numeric text makes Double.valueOf throw NumberFormatException, and
        // nothing here catches it.
        if (glass_type_str.equals("3")){
            if (!TextUtils.isEmpty(et_ok_right.getText()) && !TextUtils.isEmpty(et_ok_left.getText())){
                Double right = Double.valueOf(et_ok_right.getText().toString());
                Double left = Double.valueOf(et_ok_left.getText().toString());
                if (right == 0 && left == 0){
                    tv_okjing_alert.setVisibility(View.VISIBLE);
                }else {
                    tv_okjing_alert.setVisibility(View.GONE);
                }
            }else {
                tv_okjing_alert.setVisibility(View.GONE);
            }
        }else {
            tv_okjing_alert.setVisibility(View.GONE);
        }


        //球镜、柱镜、轴位
        r_tv_qiu.setText(superTijianItemsBean.getSyou());
        l_tv_qiu.setText(superTijianItemsBean.getSzuo());
        r_tv_zhu.setText(superTijianItemsBean.getCyou());
        l_tv_zhu.setText(superTijianItemsBean.getCzuo());
        r_tv_zhou.setText(superTijianItemsBean.getAyou());
        l_tv_zhou.setText(superTijianItemsBean.getAzuo());
        //判断柱镜
        specialAbleOrNotByZhu();
        //区光仪结果图片
        list.clear();
        try {
            // Slot 0 of the list is the "add picture" tile. Each file found in the directory adds
            // only one empty placeholder, and only while the list is empty, so a full directory
            // still gives a single entry. FileUtils.listFiles throws IllegalArgumentException when
            // the path is not a directory, and that case is logged and skipped.
            for (Object o : FileUtils.listFiles(new File(studentInfo.getQuGuangPics()), null, false)) {
                if (o instanceof File) {

                    String timestamp = ("" + System.currentTimeMillis());

                    if (list.size()==0){
                        list.add(0,"");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            KLog.i("quGuangPics", "IllegalArgumentException");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Makes sure slot 0 holds the placeholder even when the directory had no files or the
        // listing failed, because the click handler treats position 0 as the add tile.
        if (list.size()==0){
            list.add(0,"");
        }
        // The stored picture URL goes after the placeholder, so it sits at position 1 and above
        // and is opened in the preview screen, not the picker.
        if (!studentInfo.getQuGuangPicsUrl().equals("")){
            list.add(studentInfo.getQuGuangPicsUrl());
        }

        gridViewAdapter = new GridViewAdapter(list, YuanCeItemTiJianV3Activity.this, studentInfo);
        gridViewQg.setAdapter(gridViewAdapter);


        gridViewQg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 opens the picker. A list size above 1 means a picture is already
                // there, so at most one picture is allowed.
                if (position==0){
                    if (list.size()>1){
                        ToastUtil.show("最多只能选择一张图片");
                    }else {
                        if (PermissionUtils.checkHasCameraStoragePermissions(YuanCeItemTiJianV3Activity.this,getResources().getString(R.string.permisson_camera_storage))){

                            PictureSelector.create(YuanCeItemTiJianV3Activity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(1)
                                    .forResult(188);
                            // This flag is set only after the picker opens. Request code 188 is
                            // then read as the 区光仪 picture and not as some other selection.
                            isQuGuangPic = true;
                        }
                    }
                }else {
                    Intent intent = new Intent(YuanCeItemTiJianV3Activity.this, PhotoViewPreviewActivity.class);
                    intent.putExtra("pic",(String) list.get(position));
                    startActivity(intent);
                }
            }
        });



        //色觉
        sejue_str = TextUtils.isEmpty(superTijianItemsBean.getSejue())?"":superTijianItemsBean.getSejue();
        sejue_str_ext =  TextUtils.isEmpty(superTijianItemsBean.getSejue_ext())?"":superTijianItemsBean.getSejue_ext();
        // Codes outside 1 to 4 leave the view text untouched. The same applies to the single-code
        // fields below.
        if ("1".equals(sejue_str)){ tv_sejue.setText("正常");
        }else if("2".equals(sejue_str)){    tv_sejue.setText("色弱");
        }else if("3".equals(sejue_str)){    tv_sejue.setText("色盲");
        }else if("4".equals(sejue_str)){ tv_sejue.setText("单色识别异常：" +sejue_str_ext);
        }

        //眼位相关
        yanwei_str =  TextUtils.isEmpty(superTijianItemsBean.getYanwei())?"":superTijianItemsBean.getYanwei();;
        if ("1".equals(yanwei_str)){  tv_yanwei.setText("正常");
        }else if("2".equals(yanwei_str)){  tv_yanwei.setText("内斜");
        }else if("3".equals(yanwei_str)){  tv_yanwei.setText("外斜");
        }else if("4".equals(yanwei_str)){  tv_yanwei.setText("异常");
        }


        //结膜
        jiemo_str =  TextUtils.isEmpty(superTijianItemsBean.getConjunctiva())?"":superTijianItemsBean.getConjunctiva();
        if ("1".equals(jiemo_str)){  tv_jiemo.setText("    正常");
        }else if("2".equals(jiemo_str)){   tv_jiemo.setText("    异常");
        }
        //角膜
        jiaomo_str =  TextUtils.isEmpty(superTijianItemsBean.getCorneal())?"":superTijianItemsBean.getCorneal();
        if ("1".equals(jiaomo_str)){ tv_jiaomo.setText("    正常");
        }else if("2".equals(jiaomo_str)){  tv_jiaomo.setText("    异常");
        }
        //晶体
        jingti_str =  TextUtils.isEmpty(superTijianItemsBean.getCrystal())?"":superTijianItemsBean.getCrystal();
        if ("1".equals(jingti_str)){ tv_jingti.setText("    正常");
        }else if("2".equals(jingti_str)){ tv_jingti.setText("    异常");
        }
        //瞳孔
        tongkong_str =  TextUtils.isEmpty(superTijianItemsBean.getPupil())?"":superTijianItemsBean.getPupil();
        if ("1".equals(tongkong_str)){  tv_tongkong.setText("    正常");
        }else if("2".equals(tongkong_str)){   tv_tongkong.setText("    异常");
        }
        //眼球运动
        yanqiuyundong_str =  TextUtils.isEmpty(superTijianItemsBean.getEyeball())?"":superTijianItemsBean.getEyeball();
        if ("1".equals(yanqiuyundong_str)){ tv_yanqiuyundong.setText("    正常");
        }else if("2".equals(yanqiuyundong_str)){  tv_yanqiuyundong.setText("    异常");
        }

        //异常视觉行为
        yichangshijuexingwei_str =  TextUtils.isEmpty(superTijianItemsBean.getAbnormal_visual_behavior())?"":superTijianItemsBean.getAbnormal_visual_behavior();
        // "1" with or without a trailing full-width comma "，" counts as "none". Any other value,
        // including empty, goes to getTextByYichangshijuexingweiStr.
        if ("1".equals(yichangshijuexingwei_str) || "1，".equals(yichangshijuexingwei_str)){
            tv_yichangshijuexingwei.setText("      无");
            ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
            tv_yichangshijuexingwei_ext.setText("");
        }else {
            tv_yichangshijuexingwei.setText(getTextByYichangshijuexingweiStr());
            if (yichangshijuexingwei_str.contains("5")){
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");
            }else {
                ll_yichangshijuexingwei_ext.setVisibility(View.GONE);
                tv_yichangshijuexingwei_ext.setText("");
            }
        }

        //角膜曲率，眼轴长
        et_jiaomoqulvbanjing.setText(superTijianItemsBean.getRadius_curvature_cornea());
        et_yanzhouchangdu.setText(superTijianItemsBean.getAxial_length());
        //临床印象
        linchuangyinxiang_str =  TextUtils.isEmpty(superTijianItemsBean.getClinical_impression())?"":superTijianItemsBean.getClinical_impression();
        // The same "1" / "1，" rule as for abnormal visual behaviour. Here "9" in the string also
        // shows the free-text impression.
        if ("1".equals(linchuangyinxiang_str) || "1，".equals(linchuangyinxiang_str)){
            tv_linchuangyinxiang.setText("未见异常");
            ll_linchuangyinxiang_ext.setVisibility(View.GONE);
            tv_linchuangyinxiang_ext.setText("");
        }
        else {
            tv_linchuangyinxiang.setText(getTextByLinchuangyinxiangStr());
            if (linchuangyinxiang_str.contains("9")){//含9时显示其它临床印象的描述
                ll_linchuangyinxiang_ext.setVisibility(View.VISIBLE);
                tv_linchuangyinxiang_ext.setText(superTijianItemsBean.getClinical_impression_ext());
            }else {
                ll_linchuangyinxiang_ext.setVisibility(View.GONE);
                tv_linchuangyinxiang_ext.setText("");
            }
        }
        //特殊疾病
        setCurrentEyeIllType(studentInfo.getEyeIll(),studentInfo.getEyeIllExt());


    }

    /**
     * Fills the oral-exam views. It uses isUniversity and isBabyGarden, so those must be set
     * first.
     */
    private void initKouQiangKeState() {
        chilie_str = TextUtils.isEmpty(superTijianItemsBean.getDentition())?"":superTijianItemsBean.getDentition();;
        if ("1".equals(chilie_str)){
            tv_chilie.setText( "    整齐");
        }else if("2".equals(chilie_str)){
            tv_chilie.setText( "    不齐");
        }

        yazhou_str = TextUtils.isEmpty(superTijianItemsBean.getYazhou())?"":superTijianItemsBean.getYazhou();
        // For yazhou, code "3" shows the stored free text. Every other code is mapped by
        // normalTextByTag.
        if ("3".equals(yazhou_str)){
            tv_yazhou.setText(superTijianItemsBean.getYazhou_ext());
        }else {
            tv_yazhou.setText(normalTextByTag(yazhou_str));
        }


        et_qitakouqiangkejilu.setText(superTijianItemsBean.getQtkqjl());


        // University and above hides the four quchi rows.
        if (isUniversity){
            ll_quchi2.setVisibility(View.GONE);
            ll_quchi5.setVisibility(View.GONE);
            ll_quchi8.setVisibility(View.GONE);
            ll_quchi11.setVisibility(View.GONE);
        }

        // Below university, the 18/28/38/48 tooth views and their titles are hidden. University
        // keeps them as laid out.
        if(isUniversity){  //大学及以上含有的
        }else {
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

        // The original tooth strings are captured before getDataFromDb(true) fills the views, so
        // later edits can be compared against the values as loaded.
        origin_permenantDString  = studentInfo.getPermanent_D();
        origin_permenantMString  = studentInfo.getPermanent_M();
        origin_permenantFString  = studentInfo.getPermanent_F();
        origin_babyDString  = studentInfo.getDeciduous_d();
        origin_babyMString  = studentInfo.getDeciduous_m();
        origin_babyFString  = studentInfo.getDeciduous_f();

        getDataFromDb(true);

        // The checkbox states are read after getDataFromDb(true), so they reflect the loaded data
        // and not the layout defaults.
        qu_chi_shi_flag_origin  = cb_shi_qu_chi.isChecked();
        qu_chi_fou_flag_origin  = cb_fou_qu_chi.isChecked();

        // The baby-tooth question appears only for students who are neither university nor
        // kindergarten. For the other groups the section keeps its layout visibility.
        if(!isUniversity && !isBabyGarden){
            ll_shi_fou_has_ruya.setVisibility(View.VISIBLE);

            // Sfyry2 "2" ticks "no" and "1" ticks "yes". An empty or other value leaves both
            // checkboxes as getDataFromDb left them.
            if (superTijianItemsBean != null    &&    !TextUtils.isEmpty(superTijianItemsBean.getSfyry2())){
                if ("2".equals(superTijianItemsBean.getSfyry2())){
                    cb_fou_ruya.setChecked(true);
                    cb_shi_ruya.setChecked(false);
                }
                if ("1".equals(superTijianItemsBean.getSfyry2())){
                    cb_fou_ruya.setChecked(false);
                    cb_shi_ruya.setChecked(true);
                }
            }

            // When "no baby teeth" is ticked, the baby-tooth originals become empty and the quchi
            // values are cleared. Because this happens after the snapshot above, the quchi flags
            // still hold the loaded state.
            if (cb_fou_ruya.isChecked()){
                origin_babyDString  = "";
                origin_babyMString  = "";
                origin_babyFString  = "";
                clearAllQuchiValue();
            }


        }
    }
}
