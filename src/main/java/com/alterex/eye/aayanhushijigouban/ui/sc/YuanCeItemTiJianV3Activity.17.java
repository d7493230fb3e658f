package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.socks.library.KLog;

/**
 * Screening item screen for the physical exam. generatePost500Bean builds the upload record from
 * the student record and from the exam items, but only for the rows currently shown on this
 * screen.
 */
public class YuanCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private LinearLayout ll_bianjian;
    private LinearLayout ll_biantaoti;
    private LinearLayout ll_bibu;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_canji;
    private LinearLayout ll_chilie;
    private LinearLayout ll_danhongsu;
    private LinearLayout ll_erbu;
    private LinearLayout ll_fei;
    private LinearLayout ll_feibuluoyin;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_fubu;
    private LinearLayout ll_fubuheibaibchao;
    private LinearLayout ll_gan;
    private LinearLayout ll_guling;
    private LinearLayout ll_houbu;
    private LinearLayout ll_huichongluan;
    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_jiaomo;
    private LinearLayout ll_jiaomoqulvbanjing;
    private LinearLayout ll_jibingshi;
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_jiemo;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_jingti;
    private LinearLayout ll_jinqibushizhengzhuang;
    private LinearLayout ll_jizhu_old;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_kouqiangke_all;
    private LinearLayout ll_linba;
    private LinearLayout ll_linchuangyinxiang;
    private LinearLayout ll_maibo;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_niaochanggui;
    private LinearLayout ll_pi;
    private LinearLayout ll_pifu;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_qitabingshi;
    private LinearLayout ll_qitahuayan;
    private LinearLayout ll_qitakouqiangkejilu;
    private LinearLayout ll_qitaneikejilu;
    private LinearLayout ll_qitawaikejilu;
    private LinearLayout ll_quchi;
    private LinearLayout ll_quguang;
    private LinearLayout ll_sejue;
    private LinearLayout ll_shengao;
    private LinearLayout ll_shengzhike_all;
    private LinearLayout ll_shili;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_tingli;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_tongkong;
    private LinearLayout ll_toubu;
    private LinearLayout ll_tunwei;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_xin;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_xinlvchoose;
    private LinearLayout ll_xinlvcount;
    private LinearLayout ll_xinzangzayin;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_xiongbuxxianjiancha;
    private LinearLayout ll_xiongwei;
    private LinearLayout ll_xiujue;
    private LinearLayout ll_xuechanggui;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_yanke_all;
    private LinearLayout ll_yanqiuyundong;
    private LinearLayout ll_yanwaiguan;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_yanzhouchangdu;
    private LinearLayout ll_yaowei;
    private LinearLayout ll_yazhou;
    private LinearLayout ll_yichangshijuexingwei;
    private LinearLayout ll_zubu;
    private CommonDialog mLoadDialogProgress;
    private StudentMessageBean studentInfo;
    private AsuperTiJianItemsBean superTijianItemsBean;
    private String userId;
    private String sexStr = "";
    private String school_id;

    private void showLoadingDialog() {
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(-2, -2);
    }

    private void setShaiChaZhuangTai() {

        // 设置筛查状态
        if ((studentInfo.getEyeLeft() + studentInfo.getEyeRight() + studentInfo.getEyeLeftYes()
                + studentInfo.getEyeRightYes()).equals("")) {
            // "2" marks vision as not checked because every value is empty. "0" is used as soon as
            // any one value is present.
            studentInfo.setIsCheck("2");
        } else {
            studentInfo.setIsCheck("0");
        }

        // Same rule for the six refraction values. Sphere, cylinder and axis for both eyes must
        // all be empty to give "2".
        if ((studentInfo.getQiuLeft() + studentInfo.getQiuRight() + studentInfo.getZhuLeft() + studentInfo.getZhuRight() + studentInfo.getZhouLeft()
                + studentInfo.getZhouRight()).equals("")) {
            studentInfo.setIsQuGuangCheck("2");
        } else {
            studentInfo.setIsQuGuangCheck("0");
        }
    }

    /**
     * Marks the student as screened whatever the values are: both check flags are forced to "0"
     * first, and only then is the record passed on. Keep this order so
     * Utils.updateNewCommonDiseaseState receives the flags already set.
     */
    private void setWeiYiShaiCha() {

        studentInfo.setIsCheck("0");
        studentInfo.setIsQuGuangCheck("0");

        Utils.updateNewCommonDiseaseState(studentInfo);

        // Set last, after the common-disease state has been updated from the record.
        studentInfo.setNewIsScreened("1");
    }

    /**
     * Builds the upload bean in two passes. First every field is copied from the student record.
     * Then each visible exam section overwrites or adds its fields from superTijianItemsBean. Rows
     * that are hidden keep whatever the first pass set, or stay unset.
     */
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean studentMessageBean) {
        Post500BeanWithRecordId post500BeanWithRecordId = new Post500BeanWithRecordId();
        post500BeanWithRecordId.setMir_r(studentMessageBean.getMir_r());
        post500BeanWithRecordId.setMir_l(studentMessageBean.getMir_l());
        post500BeanWithRecordId.setCrook_r(studentMessageBean.getCrook_r());
        post500BeanWithRecordId.setCrook_l(studentMessageBean.getCrook_l());

        post500BeanWithRecordId.setMir_r2(studentMessageBean.getMir_r2());
        post500BeanWithRecordId.setMir_l2(studentMessageBean.getMir_l2());
        post500BeanWithRecordId.setCrook_r2(studentMessageBean.getCrook_r2());
        post500BeanWithRecordId.setCrook_l2(studentMessageBean.getCrook_l2());

        post500BeanWithRecordId.setCrook_l_mydriasis(studentMessageBean.getCrook_l_mydriasis());
        post500BeanWithRecordId.setCrook_r_mydriasis(studentMessageBean.getCrook_r_mydriasis());

        // Always uploaded as an empty string, whatever the student record holds.
        post500BeanWithRecordId.setLearn("");
        post500BeanWithRecordId.setWay(studentMessageBean.getWay());
        post500BeanWithRecordId.setArchive_nation(studentMessageBean.getArchive_nation());
        post500BeanWithRecordId.setVisinix_vx120string(studentMessageBean.getVisinix_vx120string());
        post500BeanWithRecordId.setZhuanyuanjiancha(studentMessageBean.getZhuanyuanjiancha());

        //扩增字段
        post500BeanWithRecordId.setYanbie(studentMessageBean.getYanbie());
        post500BeanWithRecordId.setYanyajileixing(studentMessageBean.getYanyajileixing());
        post500BeanWithRecordId.setZhimang_l(studentMessageBean.getZhimang_l());
        post500BeanWithRecordId.setZhimang_r(studentMessageBean.getZhimang_r());
        post500BeanWithRecordId.setVillage(studentMessageBean.getVillage());
        post500BeanWithRecordId.setBuildingnumber(studentMessageBean.getBuildingnumber());
        post500BeanWithRecordId.setBaineizhang_r(studentMessageBean.getBaineizhang_r());
        post500BeanWithRecordId.setShoushu_r(studentMessageBean.getShoushu_r());

        post500BeanWithRecordId.setRengongjingti_r(studentMessageBean.getRengongjingti_r());
        post500BeanWithRecordId.setJiaomomang_r(studentMessageBean.getJiaomomang_r());
        post500BeanWithRecordId.setShiyequesun_r(studentMessageBean.getShiyequesun_r());
        post500BeanWithRecordId.setBaineizhang_l(studentMessageBean.getBaineizhang_l());
        post500BeanWithRecordId.setShoushu_l(studentMessageBean.getShoushu_l());
        post500BeanWithRecordId.setRengongjingti_l(studentMessageBean.getRengongjingti_l());
        post500BeanWithRecordId.setJiaomomang_l(studentMessageBean.getJiaomomang_l());
        post500BeanWithRecordId.setShiyequesun_l(studentMessageBean.getShiyequesun_l());
        post500BeanWithRecordId.setShiyequesun10_r(studentMessageBean.getShiyequesun10_r());
        post500BeanWithRecordId.setShiyequesun10_l(studentMessageBean.getShiyequesun10_l());

        post500BeanWithRecordId.setEducation(studentMessageBean.getEducation());
        post500BeanWithRecordId.setIsmarry(studentMessageBean.getIsmarry());
        post500BeanWithRecordId.setNation(studentMessageBean.getNation());
        post500BeanWithRecordId.setProfession(studentMessageBean.getProfession());
        post500BeanWithRecordId.setEarning(studentMessageBean.getEarning());

        post500BeanWithRecordId.setGaoxueya(studentMessageBean.getGaoxueya());
        post500BeanWithRecordId.setTangniaobing(studentMessageBean.getTangniaobing());
        post500BeanWithRecordId.setGaoxuezhi(studentMessageBean.getGaoxuezhi());
        post500BeanWithRecordId.setGuanxinbing(studentMessageBean.getGuanxinbing());
        post500BeanWithRecordId.setNaozuzhong(studentMessageBean.getNaozuzhong());
        post500BeanWithRecordId.setQingguangyan(studentMessageBean.getQingguangyan());
        post500BeanWithRecordId.setBaineizhang(studentMessageBean.getBaineizhang());
        post500BeanWithRecordId.setHuangbanbianxing(studentMessageBean.getHuangbanbianxing());
        post500BeanWithRecordId.setShiwangmobingbian(studentMessageBean.getShiwangmobingbian());
        post500BeanWithRecordId.setShengao(studentMessageBean.getShengao());
        post500BeanWithRecordId.setTizhong(studentMessageBean.getTizhong());
        post500BeanWithRecordId.setShiyequesun(studentMessageBean.getShiyequesun());

        post500BeanWithRecordId.setFamily_qingguangyan(studentMessageBean.getFamily_qingguangyan());
        post500BeanWithRecordId.setFamily_huangbanbianxing(studentMessageBean.getFamily_huangbanbianxing());
        post500BeanWithRecordId.setFamily_shiwangmobingbian(studentMessageBean.getFamily_shiwangmobingbian());

        post500BeanWithRecordId.setJiaozhengshoushu_r(studentMessageBean.getJiaozhengshoushu_r());
        post500BeanWithRecordId.setJiaozhengshoushu_l(studentMessageBean.getJiaozhengshoushu_l());
        post500BeanWithRecordId.setShoushuleixing_r(studentMessageBean.getShoushuleixing_r());
        post500BeanWithRecordId.setShoushuleixing_l(studentMessageBean.getShoushuleixing_l());

        post500BeanWithRecordId.setSheng_wu_master_500_file_txt(studentMessageBean.getSheng_wu_master_500_file_txt());
        post500BeanWithRecordId.setSheng_wu_9000_file_txt(studentMessageBean.getSheng_wu_9000_file_txt());

        post500BeanWithRecordId.setZuo_yan_k1(studentMessageBean.getZuo_yan_k1());
        post500BeanWithRecordId.setZuo_yan_k2(studentMessageBean.getZuo_yan_k2());
        post500BeanWithRecordId.setYou_yan_k1(studentMessageBean.getYou_yan_k1());
        post500BeanWithRecordId.setYou_yan_k2(studentMessageBean.getYou_yan_k2());

        // 地形图：每项为可选的等级前缀加以 "h" 开头的图片地址，以全角逗号分隔
        String zuoYanDiXingTuUrl = studentMessageBean.getZuoYanDiXingTuUrl();
        String youYanDiXingTuUrl = studentMessageBean.getYouYanDiXingTuUrl();

        // Entries are split on the full-width comma "，", not the ASCII comma. Both URL strings
        // must be non-null, or split throws a NullPointerException.
        String[] zuoStrings = zuoYanDiXingTuUrl.split("，");
        String[] youStrings = youYanDiXingTuUrl.split("，");

        // An empty entry, for example from a leading or doubled separator, is skipped, so no bean
        // is added with an empty URL.
        for (String zuo : zuoStrings) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                // indexOf finds the first "h". A level prefix must therefore contain no "h", or
                // the cut lands inside the prefix.
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                // Appends to the list the getter returns, so that list must already exist and
                // accept additions.
                post500BeanWithRecordId.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }
        }

        // Same parsing as the left eye. Only the eye tag "OD" differs, and it is set after the URL
        // here, which makes no difference.
        for (String you : youStrings) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }


        //眼底照片
        String zuoYanYanDiTuUrlWangLuo = studentMessageBean.getZuoYanYanDiTuUrlWangLuo();
        String youYanYanDiTuUrlWangLuo = studentMessageBean.getYouYanYanDiTuUrlWangLuo();

        String[] zuoStrings1 = zuoYanYanDiTuUrlWangLuo.split("，");
        String[] youStrings1 = youYanYanDiTuUrlWangLuo.split("，");

        // Fundus photos use the same prefix-and-URL parsing, but both eyes go into the one
        // funduslist: all left entries first, then all right. Only the OS/OD tag tells them apart.
        for (String zuo : zuoStrings1) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                post500BeanWithRecordId.getFunduslist().add(diXingTuBean);
            }
        }

        for (String you : youStrings1) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getFunduslist().add(diXingTuBean);
            }
        }

        //裂隙灯照片
        String zuoYanLieXiDengTuUrlWangLuo = studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo();
        String youYanLieXiDengTuUrlWangLuo = studentMessageBean.getYouYanLieXiDengTuUrlWangLuo();

        String[] zuoStrings2 = zuoYanLieXiDengTuUrlWangLuo.split("，");
        String[] youStrings2 = youYanLieXiDengTuUrlWangLuo.split("，");

        // Slit-lamp photos follow the same rule and share one list as well, left eye first.
        for (String zuo : zuoStrings2) {
            if (!zuo.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");//左眼
                int position = zuo.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? zuo.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(zuo.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(zuo);
                }
                post500BeanWithRecordId.getLieXiDengList().add(diXingTuBean);
            }
        }

        for (String you : youStrings2) {
            if (!you.equals("")) {
                DiXingTuBean diXingTuBean = new DiXingTuBean();

                int position = you.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + position);
                diXingTuBean.setDengJi(position > 0 ? you.substring(0, position) : "");
                if (position > 0) {
                    diXingTuBean.setTuPianUrl(you.substring(position));
                } else {
                    diXingTuBean.setTuPianUrl(you);
                }
                diXingTuBean.setYanJingLeiXing("OD");//右眼
                post500BeanWithRecordId.getLieXiDengList().add(diXingTuBean);
            }
        }

        // Must run after both topography loops. It copies the already parsed per-eye beans into
        // the combined list, left eye then right eye. Moving it earlier would leave the combined
        // list empty.
        post500BeanWithRecordId.getDixingtulist().addAll(post500BeanWithRecordId.getDiXingTuZuoYanBeans());
        post500BeanWithRecordId.getDixingtulist().addAll(post500BeanWithRecordId.getDiXingTuYouYanBeans());

        //散瞳后屈光检查值
        post500BeanWithRecordId.setQj_r_mydriasis(studentMessageBean.getQj_r_mydriasis()); // 球镜值	STR	右眼
        post500BeanWithRecordId.setQj_l_mydriasis(studentMessageBean.getQj_l_mydriasis());
        post500BeanWithRecordId.setZj_r_mydriasis(studentMessageBean.getZj_r_mydriasis()); // 柱镜值	STR	右眼
        post500BeanWithRecordId.setZj_l_mydriasis(studentMessageBean.getZj_l_mydriasis());
        post500BeanWithRecordId.setZw_r_mydriasis(studentMessageBean.getZw_r_mydriasis()); // 轴位	STR	右眼
        post500BeanWithRecordId.setZw_l_mydriasis(studentMessageBean.getZw_l_mydriasis());
        post500BeanWithRecordId.setQu_guang_san_tong_hou_bei_zhu(studentMessageBean.getQu_guang_san_tong_hou_bei_zhu());

        // The names differ on each side: yanya maps to yy, yanzhou to yzcd, and jiaomo to jmql.
        // Left and right are paired by the getter names.
        post500BeanWithRecordId.setYy_l(studentMessageBean.getYanyaLeft());
        post500BeanWithRecordId.setYy_r(studentMessageBean.getYanyaRight());
        post500BeanWithRecordId.setYzcd_l(studentMessageBean.getYanzhouLeft());
        post500BeanWithRecordId.setYzcd_r(studentMessageBean.getYanzhouRight());
        post500BeanWithRecordId.setJmql_r(studentMessageBean.getJiaomoRight());
        post500BeanWithRecordId.setJmql_l(studentMessageBean.getJiaomeLeft());
        post500BeanWithRecordId.setJmzj_l(studentMessageBean.getJmzj_l());
        post500BeanWithRecordId.setJmzj_r(studentMessageBean.getJmzj_r());
        post500BeanWithRecordId.setQfsd_l(studentMessageBean.getQfsd_l());
        post500BeanWithRecordId.setQfsd_r(studentMessageBean.getQfsd_r());
        post500BeanWithRecordId.setYouYanYanDiTuUrl(studentMessageBean.getYouYanYanDiTuUrl());
        post500BeanWithRecordId.setZuoYanYanDiTuUrl(studentMessageBean.getZuoYanYanDiTuUrl());
        post500BeanWithRecordId.setSno(studentMessageBean.getCardId());
        post500BeanWithRecordId.setName(studentMessageBean.getName());

        //扩增字段
        post500BeanWithRecordId.setArchive_id(studentMessageBean.getStudentId());

        // 15 或 18 位的学生编号不作为档案号上传
        if (studentMessageBean.getStudentId() != null && (studentMessageBean.getStudentId().length() == 15 || studentMessageBean.getStudentId().length() == 18)) {
            post500BeanWithRecordId.setArchive_id("");
        }

        post500BeanWithRecordId.setSchool(studentMessageBean.getSchoolName());
        // plan_id carries the userId field, not a value from the student record.
        post500BeanWithRecordId.setPlan_id(userId);
        post500BeanWithRecordId.setSchool_id(school_id);
        post500BeanWithRecordId.setGrade_code(studentMessageBean.getStudentYear());
        post500BeanWithRecordId.setClazz(studentMessageBean.getStudentClass());

        post500BeanWithRecordId.setSight_img(studentMessageBean.getQuGuangPicsUrl());
        post500BeanWithRecordId.setRemark(studentMessageBean.getDaijingNote());
        post500BeanWithRecordId.setRefraction_remark(studentMessageBean.getQuNote());

        // These vision values come from the student record. The eye section below replaces them
        // from superTijianItemsBean when the vision row is shown.
        post500BeanWithRecordId.setOk_right(studentMessageBean.getOkRight());
        post500BeanWithRecordId.setOk_left(studentMessageBean.getOkLeft());

        post500BeanWithRecordId.setLy_right2(studentMessageBean.getLy_right2());
        post500BeanWithRecordId.setLy_left2(studentMessageBean.getLy_left2());
        post500BeanWithRecordId.setDj_right2(studentMessageBean.getDj_right2());
        post500BeanWithRecordId.setDj_left2(studentMessageBean.getDj_left2());


        post500BeanWithRecordId.setQj_r2(studentMessageBean.getQj_r2());
        post500BeanWithRecordId.setZj_r2(studentMessageBean.getZj_r2());
        post500BeanWithRecordId.setZw_r2(studentMessageBean.getZw_r2());
        post500BeanWithRecordId.setQj_l2(studentMessageBean.getQj_l2());
        post500BeanWithRecordId.setZj_l2(studentMessageBean.getZj_l2());
        post500BeanWithRecordId.setZw_l2(studentMessageBean.getZw_l2());


        post500BeanWithRecordId.setSight_img2(studentMessageBean.getSight_img2());
        post500BeanWithRecordId.setRemark2(studentMessageBean.getRemark2());
        post500BeanWithRecordId.setRefraction_remark2(studentMessageBean.getRefraction_remark2());

        post500BeanWithRecordId.setOk_right2(studentMessageBean.getOk_right2());
        post500BeanWithRecordId.setOk_left2(studentMessageBean.getOk_left2());

        // glass_type is likewise replaced in the eye section when the vision row is shown.
        post500BeanWithRecordId.setGlass_type(studentMessageBean.getGlassType());
        post500BeanWithRecordId.setGlass_type2(studentMessageBean.getGlass_type2());
        post500BeanWithRecordId.setEye_ill(studentMessageBean.getEyeIll());
        post500BeanWithRecordId.setEye_ill_ext(studentMessageBean.getEyeIllExt());
        post500BeanWithRecordId.setEye_ill2(studentMessageBean.getEye_ill2());
        post500BeanWithRecordId.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());

        post500BeanWithRecordId.setHepatitis(studentMessageBean.getHepatitis());
        post500BeanWithRecordId.setNephritis(studentMessageBean.getNephritis());
        post500BeanWithRecordId.setHeartdisease(studentMessageBean.getHeartdisease());
        post500BeanWithRecordId.setHypertension(studentMessageBean.getHypertension());
        post500BeanWithRecordId.setAnemia(studentMessageBean.getAnemia());
        post500BeanWithRecordId.setDiabetes(studentMessageBean.getDiabetes());
        post500BeanWithRecordId.setAllergicasthma(studentMessageBean.getAllergicasthma());
        post500BeanWithRecordId.setDisabled(studentMessageBean.getDisabled());
        post500BeanWithRecordId.setHeightl(studentMessageBean.getHeightl());
        post500BeanWithRecordId.setWeightl(studentMessageBean.getWeightl());
        post500BeanWithRecordId.setThoracicl(studentMessageBean.getThoracicl());
        post500BeanWithRecordId.setThoracicwaistl(studentMessageBean.getThoracicwaistl());
        post500BeanWithRecordId.setWaistl(studentMessageBean.getWaistl());
        post500BeanWithRecordId.setSpinebendsl(studentMessageBean.getSpinebendsl());
        post500BeanWithRecordId.setSystolicpressurel(studentMessageBean.getSystolicpressurel());
        post500BeanWithRecordId.setDiastolicpressurel(studentMessageBean.getDiastolicpressurel());
        post500BeanWithRecordId.setEmission(studentMessageBean.getEmission());
        post500BeanWithRecordId.setAgeoffirstemission(studentMessageBean.getAgeoffirstemission());

        post500BeanWithRecordId.setDeciduous_d(studentMessageBean.getDeciduous_d());
        post500BeanWithRecordId.setDeciduous_m(studentMessageBean.getDeciduous_m());
        post500BeanWithRecordId.setDeciduous_f(studentMessageBean.getDeciduous_f());
        post500BeanWithRecordId.setD_d_count(studentMessageBean.getD_d_count());
        post500BeanWithRecordId.setD_m_count(studentMessageBean.getD_m_count());
        post500BeanWithRecordId.setD_f_count(studentMessageBean.getD_f_count());
        post500BeanWithRecordId.setPermanent_d(studentMessageBean.getPermanent_D());
        post500BeanWithRecordId.setPermanent_m(studentMessageBean.getPermanent_M());
        post500BeanWithRecordId.setPermanent_f(studentMessageBean.getPermanent_F());
        post500BeanWithRecordId.setP_d_count(studentMessageBean.getP_D_count());
        post500BeanWithRecordId.setP_m_count(studentMessageBean.getP_M_count());
        post500BeanWithRecordId.setP_f_count(studentMessageBean.getP_F_count());

        String superExternalJsonItems = studentMessageBean.getSuperExternalJsonItems();

        // Starts from an empty bean so the getters below can run when the JSON is null or "". If
        // the JSON is present, the parsed bean replaces the empty one.
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }
        post500BeanWithRecordId.setHeightl2(asuperExternalItemsBean.getShengao_re());
        post500BeanWithRecordId.setWeightl2(asuperExternalItemsBean.getTizhong_re());
        post500BeanWithRecordId.setYw(asuperExternalItemsBean.getYw());
        post500BeanWithRecordId.setYqyd(asuperExternalItemsBean.getYqyd());
        post500BeanWithRecordId.setLtsj(asuperExternalItemsBean.getLtsj());
        post500BeanWithRecordId.setSrsm(asuperExternalItemsBean.getSrsm());

        // Every section below copies only when both the section container and the row itself are
        // VISIBLE. A row that is hidden inside a visible section is skipped too.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {

            if (ll_shengao.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeight2(superTijianItemsBean.getShengao());
                post500BeanWithRecordId.setFayuzhuangkuang(superTijianItemsBean.getFayu());
            }
            if (ll_guling.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setBone_age2(superTijianItemsBean.getGuling());
            }
            if (ll_tizhong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setWeight2(superTijianItemsBean.getTizhong());
                post500BeanWithRecordId.setYingyangzhuangkuang(superTijianItemsBean.getYingyang());
            }
            if (ll_yaowei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYaowei2(superTijianItemsBean.getYaowei());
            }
            if (ll_tunwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTunwei2(superTijianItemsBean.getTunwei());
            }
            if (ll_xiongwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setChest_circumference(superTijianItemsBean.getXiongWei());
            }
            // Each disease is sent together with its check date. Both fields are copied only as a
            // pair, under the same row.
            if (ll_jibingshi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHepatitis2(superTijianItemsBean.getHepatitis2()); //肝炎
                post500BeanWithRecordId.setHepatitis2_checkdate(superTijianItemsBean.getHepatitis2_checkdate()); //肝炎
                post500BeanWithRecordId.setNephritis2(superTijianItemsBean.getNephritis2()); //肾炎
                post500BeanWithRecordId.setNephritis2_checkdate(superTijianItemsBean.getNephritis2_checkdate()); //肾炎
                post500BeanWithRecordId.setHeartdisease2(superTijianItemsBean.getHeartdisease2()); //心脏病
                post500BeanWithRecordId.setHeartdisease2_checkdate(superTijianItemsBean.getHeartdisease2_checkdate()); //心脏病
                post500BeanWithRecordId.setHypertension2(superTijianItemsBean.getHypertension2()); //高血压
                post500BeanWithRecordId.setHypertension2_checkdate(superTijianItemsBean.getHypertension2_checkdate()); //高血压
                post500BeanWithRecordId.setAnemia2(superTijianItemsBean.getAnemia2()); //贫血
                post500BeanWithRecordId.setAnemia2_checkdate(superTijianItemsBean.getAnemia2_checkdate()); //贫血
                post500BeanWithRecordId.setDiabetes2(superTijianItemsBean.getDiabetes2()); //糖尿病
                post500BeanWithRecordId.setDiabetes2_checkdate(superTijianItemsBean.getDiabetes2_checkdate()); //糖尿病
                post500BeanWithRecordId.setAllergicasthma2(superTijianItemsBean.getAllergicasthma2()); //过敏性哮喘
                post500BeanWithRecordId.setAllergicasthma2_checkdate(superTijianItemsBean.getAllergicasthma2_checkdate()); //过敏性哮喘
                post500BeanWithRecordId.setDisabled2(superTijianItemsBean.getDisabled2()); //残疾

                post500BeanWithRecordId.setDisabled2_checkdate(superTijianItemsBean.getDisabled2_checkdate()); //残疾
                post500BeanWithRecordId.setCovid192(superTijianItemsBean.getCovid192()); //新冠肺炎
                post500BeanWithRecordId.setCovid192_checkdate(superTijianItemsBean.getCovid192_checkdate()); //新冠肺炎
                post500BeanWithRecordId.setPhthisic2(superTijianItemsBean.getPhthisic2()); //肺结核

                post500BeanWithRecordId.setPhthisic2_checkdate(superTijianItemsBean.getPhthisic2_checkdate()); //肺结核
                post500BeanWithRecordId.setPhthisic2_clo(superTijianItemsBean.getPhthisic2_clo()); //肺结核

                post500BeanWithRecordId.setRheumatism2(superTijianItemsBean.getRheumatism2()); //风湿病
                post500BeanWithRecordId.setRheumatism2_checkdate(superTijianItemsBean.getRheumatism2_checkdate()); //风湿病
                post500BeanWithRecordId.setAsthma2(superTijianItemsBean.getAsthma2()); //哮喘
                post500BeanWithRecordId.setAsthma2_checkdate(superTijianItemsBean.getAsthma2_checkdate()); //哮喘


            }
            if (ll_qitabingshi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQitabingshi(superTijianItemsBean.getQitabingshi());
            }
            if (ll_canji.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCanji(superTijianItemsBean.getCanji());
                post500BeanWithRecordId.setCanji_ext(superTijianItemsBean.getCanji_ext());
            }
        }
        if (ll_neike_all.getVisibility() == View.VISIBLE) {
            if (ll_xin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart2(superTijianItemsBean.getXin());
                post500BeanWithRecordId.setXin_ext(superTijianItemsBean.getXin_ext());
            }

            // Heart rate, murmur and rhythm have their own rows, so each one is gated on its own
            // row, apart from the heart row above.
            if (ll_xinlvcount.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_rate(superTijianItemsBean.getHeart_rate());
            }
            if (ll_xinzangzayin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_souffle(superTijianItemsBean.getHeart_souffle());
            }
            if (ll_xinlvchoose.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart(superTijianItemsBean.getHeart());
            }

            if (ll_fei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLung2(superTijianItemsBean.getFei());
                post500BeanWithRecordId.setFei_ext(superTijianItemsBean.getFei_ext());
            }
            if (ll_feibuluoyin.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setIs_gongyin(superTijianItemsBean.getIs_gongyin());
            }
            if (ll_gan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLiver2(superTijianItemsBean.getGan());
            }
            if (ll_pi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setSpleen2(superTijianItemsBean.getPi());
                post500BeanWithRecordId.setPi_ext(superTijianItemsBean.getPi_ext());
            }
            // Sends the main reading plus three numbered readings, each as a diastolic and
            // systolic pair.
            if (ll_xueya_all.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDiastolic_pressure2(superTijianItemsBean.getShuzhangya());
                post500BeanWithRecordId.setSystolic_pressure2(superTijianItemsBean.getShousuoya());
                post500BeanWithRecordId.setDiastolic_pressure2_one(superTijianItemsBean.getShuzhangya1());
                post500BeanWithRecordId.setSystolic_pressure2_one(superTijianItemsBean.getShousuoya1());
                post500BeanWithRecordId.setDiastolic_pressure2_two(superTijianItemsBean.getShuzhangya2());
                post500BeanWithRecordId.setSystolic_pressure2_two(superTijianItemsBean.getShousuoya2());
                post500BeanWithRecordId.setDiastolic_pressure2_three(superTijianItemsBean.getShuzhangya3());
                post500BeanWithRecordId.setSystolic_pressure2_three(superTijianItemsBean.getShousuoya3());
            }
            if (ll_maibo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHeart_rate2(superTijianItemsBean.getMaibo());
            }
            if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setVital_capacity2(superTijianItemsBean.getFeihuoliang());
            }
            if (ll_xindiantu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXindiantu2(superTijianItemsBean.getXindiantu());
                post500BeanWithRecordId.setXindiantu_ext(superTijianItemsBean.getXindiantu_ext());
            }
            if (ll_jinqibushizhengzhuang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFever2(superTijianItemsBean.getJinqifarekesoushi());
                post500BeanWithRecordId.setDiscomfort2(superTijianItemsBean.getQitabushizhengzhuang());
            }
            if (ll_qitaneikejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtnkjl(superTijianItemsBean.getQtnkjl());
            }

            if (ll_xiongbuxxianjiancha.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXray(superTijianItemsBean.getXray());
                post500BeanWithRecordId.setXray_ext(superTijianItemsBean.getXray_ext());
            }
        }
        if (ll_waike_all.getVisibility() == View.VISIBLE) {
            if (ll_toubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHead2(superTijianItemsBean.getToubu());
                post500BeanWithRecordId.setTou_ext(superTijianItemsBean.getToubu_ext());
            }
            if (ll_jingbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setNeck2(superTijianItemsBean.getJingbu());
                post500BeanWithRecordId.setJing_ext(superTijianItemsBean.getJingbu_ext());
            }
            if (ll_xiongbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setChest2(superTijianItemsBean.getXiongbu());
                post500BeanWithRecordId.setXiong_ext(superTijianItemsBean.getXiongbu_ext());
            }
            if (ll_fubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFubu2(superTijianItemsBean.getFubu());
                post500BeanWithRecordId.setFubu_ext(superTijianItemsBean.getFubu_ext());
            }
            // The old spine row and the newer detailed spine row are gated separately, so both
            // sets of fields can be sent when both are shown.
            if (ll_jizhu_old.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setVertebra2(superTijianItemsBean.getJizhui());
            }
            if (ll_jizhui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setJz_ybjc2(superTijianItemsBean.getJz_ybjc2());
                post500BeanWithRecordId.setJz_xd2(superTijianItemsBean.getJz_xd2());
                post500BeanWithRecordId.setJz_xyd2(superTijianItemsBean.getJz_xyd2());
                post500BeanWithRecordId.setJz_yd2(superTijianItemsBean.getJz_yd2());
                post500BeanWithRecordId.setJz_xd_atr2(superTijianItemsBean.getJz_xd_atr2());
                post500BeanWithRecordId.setJz_xyd_atr2(superTijianItemsBean.getJz_xyd_atr2());
                post500BeanWithRecordId.setJz_yd_atr2(superTijianItemsBean.getJz_yd_atr2());
                post500BeanWithRecordId.setJz_ydsy2(superTijianItemsBean.getJz_ydsy2());
                post500BeanWithRecordId.setJz_yq_xd_atr2(superTijianItemsBean.getJz_yq_xd_atr2());
                post500BeanWithRecordId.setJz_yq_xyd_atr2(superTijianItemsBean.getJz_yq_xyd_atr2());
                post500BeanWithRecordId.setJz_yq_yd_atr2(superTijianItemsBean.getJz_yq_yd_atr2());
                post500BeanWithRecordId.setJz_qh_ybjc2(superTijianItemsBean.getJz_qh_ybjc2());
                post500BeanWithRecordId.setJz_fwcs2(superTijianItemsBean.getJz_fwcs2());
                post500BeanWithRecordId.setJz_jzbs2(superTijianItemsBean.getJz_jzbs2());
                post500BeanWithRecordId.setJz_csjg2(superTijianItemsBean.getJz_csjg2());
            }

            if (ll_zubu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFoot(superTijianItemsBean.getZubu());
            }
            if (ll_sizhi.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setFour_limbs2(superTijianItemsBean.getSizhi());
                post500BeanWithRecordId.setSizhi_ext(superTijianItemsBean.getSizhi_ext());
            }
            if (ll_pifu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setSkin2(superTijianItemsBean.getPifu());
                post500BeanWithRecordId.setPifu_ext(superTijianItemsBean.getPifu_ext());
            }
            if (ll_linba.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setLymph_gland2(superTijianItemsBean.getLinba());
                post500BeanWithRecordId.setLinba_ext(superTijianItemsBean.getLinba_ext());
            }
            if (ll_qitawaikejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtwkjl(superTijianItemsBean.getQtwkjl());
            }
        }
        // The outer condition needs both the section and the row to be visible. sexStr "1" fills
        // the _m fields and blanks the other set; "2" does the reverse. Any other value, including
        // the default "", sets neither set of fields.
        if (ll_shengzhike_all.getVisibility() == View.VISIBLE && ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
            if (sexStr.equals("1")) {
                post500BeanWithRecordId.setWaishengzhiqi_m2(superTijianItemsBean.getWaishengzhiqi_m());
                post500BeanWithRecordId.setWaishengzhiqi_m_ext(superTijianItemsBean.getWaishengzhiqi_m_ext());
                post500BeanWithRecordId.setWaishengzhiqi2("");
                post500BeanWithRecordId.setWaishengzhiqi_ext("");
            } else if (sexStr.equals("2")) {
                post500BeanWithRecordId.setWaishengzhiqi2(superTijianItemsBean.getWaishengzhiqi());
                post500BeanWithRecordId.setWaishengzhiqi_ext(superTijianItemsBean.getWaishengzhiqi_ext());
                post500BeanWithRecordId.setWaishengzhiqi_m2("");
                post500BeanWithRecordId.setWaishengzhiqi_m_ext("");
            }
        }
        if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
            if (ll_tingli.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTingli2(superTijianItemsBean.getTingli());
            }
            if (ll_erbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setEar2(superTijianItemsBean.getErbu());
                post500BeanWithRecordId.setErbu_ext(superTijianItemsBean.getErbu_ext());
            }
            if (ll_bibu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setNose2(superTijianItemsBean.getBibu());
                post500BeanWithRecordId.setBibu_ext(superTijianItemsBean.getBibu_ext());
            }
            if (ll_xiujue.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXiujue2(superTijianItemsBean.getXiujue());
            }
            if (ll_houbu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setHoubu2(superTijianItemsBean.getHoubu2());
                post500BeanWithRecordId.setHoubu_ext(superTijianItemsBean.getHoubu_ext());
            }
            if (ll_biantaoti.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setTonsil2(superTijianItemsBean.getBiantaoti());
                post500BeanWithRecordId.setBiantaoti_ext(superTijianItemsBean.getBiantaoti_ext());
            }
        }
        // Values from the vision and refraction rows overwrite what the first pass copied from the
        // student record. Hiding a row keeps the student-record value instead.
        if (ll_yanke_all.getVisibility() == View.VISIBLE) {
            if (ll_shili.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setGlass_type(superTijianItemsBean.getGlassType());
                post500BeanWithRecordId.setOk_right(superTijianItemsBean.getOkRight());
                post500BeanWithRecordId.setOk_left(superTijianItemsBean.getOkLeft());

                post500BeanWithRecordId.setLy_right(superTijianItemsBean.getLyyou());
                post500BeanWithRecordId.setLy_left(superTijianItemsBean.getLyzuo());
                post500BeanWithRecordId.setDj_right(superTijianItemsBean.getDjyou());
                post500BeanWithRecordId.setDj_left(superTijianItemsBean.getDjzuo());
            }
            if (ll_quguang.getVisibility() == View.VISIBLE) {
                /**
                 * String  Sphere;      // 球镜值	STR
                 * String  Cylinder;  //柱镜值	STR
                 * String  Axil;     //轴位	STR
                 */

                post500BeanWithRecordId.setQj_r(superTijianItemsBean.getSyou());
                post500BeanWithRecordId.setZj_r(superTijianItemsBean.getCyou()); // 柱镜值	STR	右眼
                post500BeanWithRecordId.setZw_r(superTijianItemsBean.getAyou()); // 轴位	STR	右眼
                post500BeanWithRecordId.setQj_l(superTijianItemsBean.getSzuo());
                post500BeanWithRecordId.setZj_l(superTijianItemsBean.getCzuo()); // 柱镜值	STR	左眼
                post500BeanWithRecordId.setZw_l(superTijianItemsBean.getAzuo()); // 轴位	STR	左眼

            }
            if (ll_yanwaiguan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYwg2(superTijianItemsBean.getYwg2());
                post500BeanWithRecordId.setYwg_ext(superTijianItemsBean.getYwg_ext()); //眼外观异常备注
            }
            if (ll_yanwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setYanwei2(superTijianItemsBean.getYanwei());
            }
            if (ll_sejue.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setColoursense2(superTijianItemsBean.getSejue());
                post500BeanWithRecordId.setSejue_ext(superTijianItemsBean.getSejue_ext());
            }
            if (ll_jiemo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setConjunctiva(superTijianItemsBean.getConjunctiva());
            }
            if (ll_jiaomo.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCorneal(superTijianItemsBean.getCorneal());
            }
            if (ll_jingti.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCrystal(superTijianItemsBean.getCrystal());
            }
            if (ll_tongkong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPupil(superTijianItemsBean.getPupil());
            }
            if (ll_yanqiuyundong.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setEyeball(superTijianItemsBean.getEyeball());
            }
            if (ll_yichangshijuexingwei.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setAbnormal_visual_behavior(superTijianItemsBean.getAbnormal_visual_behavior());
            }
            if (ll_jiaomoqulvbanjing.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setRadius_curvature_cornea(superTijianItemsBean.getRadius_curvature_cornea());
            }
            if (ll_yanzhouchangdu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setAxial_length(superTijianItemsBean.getAxial_length());
            }
            if (ll_linchuangyinxiang.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setClinical_impression(superTijianItemsBean.getClinical_impression());
                post500BeanWithRecordId.setClinical_impression_ext(superTijianItemsBean.getClinical_impression_ext());
            }


            // Eye illness fields are copied again from the student record, not from the exam
            // items, whenever the eye section is visible. This gives the same values as the first
            // pass.
            post500BeanWithRecordId.setEye_ill(studentMessageBean.getEyeIll());
            post500BeanWithRecordId.setEye_ill_ext(studentMessageBean.getEyeIllExt());
            post500BeanWithRecordId.setEye_ill2(studentMessageBean.getEye_ill2());
            post500BeanWithRecordId.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());

        }
        if (ll_kouqiangke_all.getVisibility() == View.VISIBLE) {
            if (ll_chilie.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDentition(superTijianItemsBean.getDentition());
            }
            if (ll_yazhou.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPeriodontology2(superTijianItemsBean.getYazhou());
                post500BeanWithRecordId.setYazhou_ext(superTijianItemsBean.getYazhou_ext());
            }
            // decayed_tooth is "1" only when quchi is "0" or "1", and only then are the permanent
            // and deciduous tooth counts copied. Any other quchi value, or a hidden caries row,
            // gives "0" and no counts.
            if (ll_quchi.getVisibility() == View.VISIBLE) {
                if ("0".equals(superTijianItemsBean.getQuchi()) || "1".equals(superTijianItemsBean.getQuchi())) {
                    post500BeanWithRecordId.setDecayed_tooth("1");
                    post500BeanWithRecordId.setPermanent_d2(superTijianItemsBean.getHengYaQu());
                    post500BeanWithRecordId.setPermanent_m2(superTijianItemsBean.getHengYaShi());
                    post500BeanWithRecordId.setPermanent_f2(superTijianItemsBean.getHengYaBu());
                    post500BeanWithRecordId.setDeciduous_d2(superTijianItemsBean.getRuYaQu());
                    post500BeanWithRecordId.setDeciduous_m2(superTijianItemsBean.getRuYaShi());
                    post500BeanWithRecordId.setDeciduous_f2(superTijianItemsBean.getRuYaBu());
                } else {
                    post500BeanWithRecordId.setDecayed_tooth("0");

                }
                // Copied whenever the caries row is visible, whatever the quchi value.
                post500BeanWithRecordId.setSfyry2(superTijianItemsBean.getSfyry2());
            } else {
                post500BeanWithRecordId.setDecayed_tooth("0");
            }
            if (ll_qitakouqiangkejilu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQtkqjl(superTijianItemsBean.getQtkqjl());
            }
        }
        // Each lab row sends a choice field, a result field and a picture field together.
        if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {

            if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_xcg2(superTijianItemsBean.getCh_xcg2());
                post500BeanWithRecordId.setRoutine_blood_test2(superTijianItemsBean.getXuechanggui());
                post500BeanWithRecordId.setPic_xcg2(superTijianItemsBean.getPic_xcg2());
            }
            if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setXhdb2(superTijianItemsBean.getXhdb2());
                post500BeanWithRecordId.setXuehongdanbai2(superTijianItemsBean.getXuehongdanbai2());
                post500BeanWithRecordId.setPic_xhdb2(superTijianItemsBean.getPic_xhdb2());
            }
            if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_ncg2(superTijianItemsBean.getCh_ncg2());
                post500BeanWithRecordId.setNiaochanggui2(superTijianItemsBean.getNiaochanggui());
                post500BeanWithRecordId.setPic_ncg2(superTijianItemsBean.getPic_ncg2());
            }
            if (ll_danhongsu.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setDhs2(superTijianItemsBean.getDhs2());
                post500BeanWithRecordId.setDanhongsu2(superTijianItemsBean.getDanhongsu());
                post500BeanWithRecordId.setPic_dhs2(superTijianItemsBean.getPic_dhs2());
            }
            if (ll_bianjian.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_bj2(superTijianItemsBean.getCh_bj2());
                post500BeanWithRecordId.setFeces_examination2(superTijianItemsBean.getBianjian());
                post500BeanWithRecordId.setPic_bj2(superTijianItemsBean.getPic_bj2());
            }
            if (ll_huichongluan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_hcl2(superTijianItemsBean.getCh_hcl2());
                post500BeanWithRecordId.setHuichongluan2(superTijianItemsBean.getHuichongluan2());
                post500BeanWithRecordId.setPic_hcl2(superTijianItemsBean.getPic_hcl2());
            }
            if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setCh_bchao2(superTijianItemsBean.getCh_bchao2());
                post500BeanWithRecordId.setBchao2(superTijianItemsBean.getBchao2());
                post500BeanWithRecordId.setPic_bchao2(superTijianItemsBean.getPic_bchao2());
            }
            if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setBasajzym2(superTijianItemsBean.getBasajzym2());
                // Field names cross over here: bingansuan2 takes getBasajzym, while basajzym2
                // takes getBasajzym2.
                post500BeanWithRecordId.setBingansuan2(superTijianItemsBean.getBasajzym());
                post500BeanWithRecordId.setPic_bas2(superTijianItemsBean.getPic_bas2());
            }
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setPpd_hj2(superTijianItemsBean.getPpd_hj2());
                post500BeanWithRecordId.setPpd_zj2(superTijianItemsBean.getPpd_zj2());
                post500BeanWithRecordId.setPpd_lczz2(superTijianItemsBean.getPpd_lczz2());
            }
            if (ll_qitahuayan.getVisibility() == View.VISIBLE) {
                post500BeanWithRecordId.setQita2(superTijianItemsBean.getQita2());
                post500BeanWithRecordId.setPic_qt2(superTijianItemsBean.getPic_qt2());
            }
        }
        return post500BeanWithRecordId;
    }

}
