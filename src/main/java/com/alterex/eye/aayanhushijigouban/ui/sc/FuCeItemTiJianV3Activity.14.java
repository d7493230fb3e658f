package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectNormalMore3ItemsDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.socks.library.KLog;
import java.util.List;

public class FuCeItemTiJianV3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Holds the type number picked in the "四肢" dialog as a string; it stays null until that dialog
     * is answered.
     */
    private String sizhi_str;

    private LinearLayout ll_jichujiancha_all,ll_yanke_all,ll_shengao,ll_tizhong,ll_shili,ll_quguang;

    /**
     * Source of the on-screen re-test values used when the matching sections are visible.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;
   private String school_id;
    private String userId;
    /**
     * 生成对应上传接口格式的bean
     */
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean data) {
        Post500BeanWithRecordId realData = new Post500BeanWithRecordId();
        realData.setMir_r(data.getMir_r());
        realData.setMir_l(data.getMir_l());
        realData.setCrook_r(data.getCrook_r());
        realData.setCrook_l(data.getCrook_l());
        realData.setMir_r2(data.getMir_r2());
        realData.setMir_l2(data.getMir_l2());
        realData.setCrook_r2(data.getCrook_r2());
        realData.setCrook_l2(data.getCrook_l2());
        realData.setCrook_l_mydriasis(data.getCrook_l_mydriasis());
        realData.setCrook_r_mydriasis(data.getCrook_r_mydriasis());
        // The learn field is always sent empty, whatever the record holds.
        realData.setLearn("");
        realData.setWay(data.getWay());// 验光方式
        realData.setArchive_nation(data.getArchive_nation());// 民族
        realData.setVisinix_vx120string(data.getVisinix_vx120string());// vx120 返回信息
        realData.setZhuanyuanjiancha(data.getZhuanyuanjiancha());//转诊检查
        realData.setYanbie(data.getYanbie());//眼别
        realData.setYanyajileixing(data.getYanyajileixing());// 眼压测量类型
        realData.setZhimang_l(data.getZhimang_l());// 左眼，盲
        realData.setZhimang_r(data.getZhimang_r());// 右眼，盲

        realData.setVillage(data.getVillage());//乡镇-村
        realData.setBuildingnumber(data.getBuildingnumber());// 楼栋号
        //  左右眼 白内障 手术 人工晶体 角膜盲 视野缺损
        realData.setBaineizhang_r(data.getBaineizhang_r());
        realData.setShoushu_r(data.getShoushu_r());
        realData.setRengongjingti_r(data.getRengongjingti_r());
        realData.setJiaomomang_r(data.getJiaomomang_r());
        realData.setShiyequesun_r(data.getShiyequesun_r());
        realData.setBaineizhang_l(data.getBaineizhang_l());
        realData.setShoushu_l(data.getShoushu_l());
        realData.setRengongjingti_l(data.getRengongjingti_l());
        realData.setJiaomomang_l(data.getJiaomomang_l());
        realData.setShiyequesun_l(data.getShiyequesun_l());

        realData.setShiyequesun10_r(data.getShiyequesun10_r());
        realData.setShiyequesun10_l(data.getShiyequesun10_l());

        // 文化程度 婚否 民族 职业 收入
        realData.setEducation(data.getEducation());
        realData.setIsmarry(data.getIsmarry());
        realData.setNation(data.getNation());
        realData.setProfession(data.getProfession());
        realData.setEarning(data.getEarning());
        // 全身病史
        realData.setGaoxueya(data.getGaoxueya());
        realData.setTangniaobing(data.getTangniaobing());
        realData.setGaoxuezhi(data.getGaoxuezhi());
        realData.setGuanxinbing(data.getGuanxinbing());
        realData.setNaozuzhong(data.getNaozuzhong());
        // 眼病史
        realData.setQingguangyan(data.getQingguangyan());
        realData.setBaineizhang(data.getBaineizhang());
        realData.setHuangbanbianxing(data.getHuangbanbianxing());
        realData.setShiwangmobingbian(data.getShiwangmobingbian());
        // 其他数据   身高 体重 视野缺损
        realData.setShengao(data.getShengao());
        realData.setTizhong(data.getTizhong());
        realData.setShiyequesun(data.getShiyequesun());
        // 家族眼病史
        realData.setFamily_qingguangyan(data.getFamily_qingguangyan());
        realData.setFamily_huangbanbianxing(data.getFamily_huangbanbianxing());
        realData.setFamily_shiwangmobingbian(data.getFamily_shiwangmobingbian());
        // 矫正手术
        realData.setJiaozhengshoushu_r(data.getJiaozhengshoushu_r());
        realData.setJiaozhengshoushu_l(data.getJiaozhengshoushu_l());
        realData.setShoushuleixing_r(data.getShoushuleixing_r());
        realData.setShoushuleixing_l(data.getShoushuleixing_l());

        // 生物仪信息
        realData.setSheng_wu_master_500_file_txt(data.getSheng_wu_master_500_file_txt());
        realData.setSheng_wu_9000_file_txt(data.getSheng_wu_9000_file_txt());
        realData.setZuo_yan_k1(data.getZuo_yan_k1());
        realData.setZuo_yan_k2(data.getZuo_yan_k2());
        realData.setYou_yan_k1(data.getYou_yan_k1());
        realData.setYou_yan_k2(data.getYou_yan_k2());

        // 地形图上传需要换成这种格式上传
        String zuoyun = data.getZuoYanDiXingTuUrl();
        String youyun = data.getYouYanDiXingTuUrl();
        // Each image string is split on the full-width comma "，", not the ASCII one, so ASCII
        // commas stay inside a segment. An empty input gives one empty segment, which the check
        // below skips.
        String[] zuoyanimgs_temp=zuoyun.split("，");
        String[] youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }

        }
        // Right-eye topography entries get the same grade and URL split as the left eye, tagged
        // "OD" instead of "OS".
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }



        //眼底图
        zuoyun = data.getZuoYanYanDiTuUrlWangLuo();
        youyun = data.getYouYanYanDiTuUrlWangLuo();
        zuoyanimgs_temp=zuoyun.split("，");
        youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                    diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getFunduslist().add(diXingTuBean);
            }

        }
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getFunduslist().add(diXingTuBean);
            }
        }
        // 裂隙灯照片

        zuoyun = data.getZuoYanLieXiDengTuUrlWangLuo();
        youyun = data.getYouYanLieXiDengTuUrlWangLuo();
        zuoyanimgs_temp=zuoyun.split("，");
        youyanimgs_temp=youyun.split("，");
        for(String s:zuoyanimgs_temp)
        {
            if(!s.equals(""))
            {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int x=s.indexOf("h");
                KLog.i("diXingTu","左眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0)
                    diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头
                realData.getLieXiDengList().add(diXingTuBean);
            }

        }
        for(String s:youyanimgs_temp)
        {
            if(!s.equals("")) {
                DiXingTuBean diXingTuBean=new DiXingTuBean();
                int x=s.indexOf("h");
                KLog.i("diXingTu","右眼h的下标是:"+x);
                diXingTuBean.setDengJi(x>0?s.substring(0,x):"");
                if(x>0) diXingTuBean.setTuPianUrl(s.substring(x));//这个一般以http开头
                else
                    diXingTuBean.setTuPianUrl(s);//这个一般以http开头

                diXingTuBean.setYanJingLeiXing("OD");
                realData.getLieXiDengList().add(diXingTuBean);
            }
        }
        // This must run after both topography loops. The combined list holds every left-eye entry
        // followed by every right-eye entry. Moving it earlier would copy empty or partial lists.
        realData.getDixingtulist().addAll(realData.getDiXingTuZuoYanBeans());
        realData.getDixingtulist().addAll(realData.getDiXingTuYouYanBeans());

        //散瞳部分
        realData.setQj_r_mydriasis(data.getQj_r_mydriasis());
        realData.setQj_l_mydriasis(data.getQj_l_mydriasis());
        realData.setZj_r_mydriasis(data.getZj_r_mydriasis());
        realData.setZj_l_mydriasis(data.getZj_l_mydriasis());
        realData.setZw_r_mydriasis(data.getZw_r_mydriasis());
        realData.setZw_l_mydriasis(data.getZw_l_mydriasis());
        realData.setQu_guang_san_tong_hou_bei_zhu(data.getQu_guang_san_tong_hou_bei_zhu());

        // 眼压；眼轴；角膜曲率；角膜直径；前房深度
        realData.setYy_l(data.getYanyaLeft());
        realData.setYy_r(data.getYanyaRight());
        realData.setYzcd_l(data.getYanzhouLeft());
        realData.setYzcd_r(data.getYanzhouRight());
        realData.setJmql_r(data.getJiaomoRight());
        realData.setJmql_l(data.getJiaomeLeft());
        realData.setJmzj_l(data.getJmzj_l());
        realData.setJmzj_r(data.getJmzj_r());
        realData.setQfsd_l(data.getQfsd_l());
        realData.setQfsd_r(data.getQfsd_r());

        // 眼底图
        realData.setYouYanYanDiTuUrl(data.getYouYanYanDiTuUrl());
        realData.setZuoYanYanDiTuUrl(data.getZuoYanYanDiTuUrl());


        realData.setSno(data.getCardId());
        realData.setName(data.getName());
        realData.setArchive_id(data.getStudentId());
        // A student id of 15 or 18 characters is not sent as archive_id; it is blanked. Any other
        // length, or null, is passed through unchanged.
        if(data.getStudentId()!=null&&(data.getStudentId().length()==15||data.getStudentId().length()==18)) realData.setArchive_id("");
        realData.setSchool(data.getSchoolName());
        realData.setPlan_id(userId);
        realData.setSchool_id(school_id);
        realData.setGrade_code(data.getStudentYear());
        realData.setClazz(data.getStudentClass());
        realData.setSight_img(data.getQuGuangPicsUrl());
        realData.setRemark(data.getDaijingNote());
        realData.setRefraction_remark(data.getQuNote());

        realData.setOk_right(data.getOkRight());
        realData.setOk_left(data.getOkLeft());
        realData.setLy_right2(data.getLy_right2());
        realData.setLy_left2(data.getLy_left2());
        realData.setDj_right2(data.getDj_right2());
        realData.setDj_left2(data.getDj_left2());
        realData.setQj_r2(data.getQj_r2());
        realData.setZj_r2(data.getZj_r2());
        realData.setZw_r2(data.getZw_r2());
        realData.setQj_l2(data.getQj_l2());
        realData.setZj_l2(data.getZj_l2());
        realData.setZw_l2(data.getZw_l2());
        realData.setRemark2(data.getRemark2());
        realData.setRefraction_remark2(data.getRefraction_remark2());
        realData.setOk_right2(data.getOk_right2());
        realData.setOk_left2(data.getOk_left2());
        realData.setGlass_type(data.getGlassType());
        realData.setGlass_type2(data.getGlass_type2());
        realData.setEye_ill(data.getEyeIll());
        realData.setEye_ill_ext(data.getEyeIllExt());
        realData.setEye_ill2(data.getEye_ill2());
        realData.setEye_ill_ext2(data.getEye_ill_ext2());
        realData.setHepatitis(data.getHepatitis());
        realData.setNephritis(data.getNephritis());
        realData.setHeartdisease(data.getHeartdisease());
        realData.setHypertension(data.getHypertension());
        realData.setAnemia(data.getAnemia());
        realData.setDiabetes(data.getDiabetes());
        realData.setAllergicasthma(data.getAllergicasthma());
        realData.setDisabled(data.getDisabled());
        realData.setHeightl(data.getHeightl());
        realData.setWeightl(data.getWeightl());
        realData.setThoracicl(data.getThoracicl());
        realData.setThoracicwaistl(data.getThoracicwaistl());
        realData.setWaistl(data.getWaistl());
        realData.setSpinebendsl(data.getSpinebendsl());
        realData.setSystolicpressurel(data.getSystolicpressurel());
        realData.setDiastolicpressurel(data.getDiastolicpressurel());
        realData.setEmission(data.getEmission());
        realData.setAgeoffirstemission(data.getAgeoffirstemission());

        // 乳牙
        realData.setDeciduous_d(data.getDeciduous_d());
        realData.setDeciduous_m(data.getDeciduous_m());
        realData.setDeciduous_f(data.getDeciduous_f());
        realData.setD_d_count(data.getD_d_count());
        realData.setD_m_count(data.getD_m_count());
        realData.setD_f_count(data.getD_f_count());
        // 恒牙
        realData.setPermanent_d(data.getPermanent_D());
        realData.setPermanent_m(data.getPermanent_M());
        realData.setPermanent_f(data.getPermanent_F());
        realData.setP_d_count(data.getP_D_count());
        realData.setP_m_count(data.getP_M_count());
        realData.setP_f_count(data.getP_F_count());

        //外部检查项目
        String superExternalJsonItems = data.getSuperExternalJsonItems();
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }


        // The external-item fields are always written, whether or not the JSON was present.
        realData.setHeightl2(asuperExternalItemsBean.getShengao_re());
        realData.setWeightl2(asuperExternalItemsBean.getTizhong_re());
        realData.setYw(asuperExternalItemsBean.getYw());
        realData.setYqyd(asuperExternalItemsBean.getYqyd());
        realData.setLtsj(asuperExternalItemsBean.getLtsj());
        realData.setSrsm(asuperExternalItemsBean.getSrsm());



        //复测项目可见时使用复测数据
        if (ll_jichujiancha_all.getVisibility()==View.VISIBLE){

            // Height and weight re-test values are taken only when both the basic-check group and
            // that item's own row are visible.
            if (ll_shengao.getVisibility()==View.VISIBLE){
                realData.setHeight2_fc(superTijianItemsBean.getShengao2());
            }
            if (ll_tizhong.getVisibility()==View.VISIBLE){
                realData.setWeight2_fc(superTijianItemsBean.getTizhong2());
            }
        }
        if (ll_yanke_all.getVisibility()==View.VISIBLE){
            //眼科检验
            if (ll_shili.getVisibility()==View.VISIBLE){
                realData.setGlass_type2(superTijianItemsBean.getGlassType2());
                realData.setOk_right2(superTijianItemsBean.getOkRight2());
                realData.setOk_left2(superTijianItemsBean.getOkLeft2());
                realData.setLy_right2(superTijianItemsBean.getLyyou2());
                realData.setLy_left2(superTijianItemsBean.getLyzuo2());
                realData.setDj_right2(superTijianItemsBean.getDjyou2());
                realData.setDj_left2(superTijianItemsBean.getDjzuo2());
            }
            // The refraction re-test overwrites the sphere, cylinder and axis "2" fields for both
            // eyes. The second sight image is also set only in this case.
            if (ll_quguang.getVisibility()==View.VISIBLE){
                realData.setQj_r2(superTijianItemsBean.getSyou2());
                realData.setZj_r2(superTijianItemsBean.getCyou2());
                realData.setZw_r2(superTijianItemsBean.getAyou2());
                realData.setQj_l2(superTijianItemsBean.getSzuo2());
                realData.setZj_l2(superTijianItemsBean.getCzuo2());
                realData.setZw_l2(superTijianItemsBean.getAzuo2());
                realData.setSight_img2(data.getSight_img2());
            }
        }

        return realData;
    }


    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;
    /**
     * v must be a LinearLayout whose child at index 1 is a TextView; the chosen grade is written
     * there.
     */
    private void showFromBottomYaoDuanCeWanDuShu(View v)
    {
        mSelectYaoDuanCeWanDuShuDialog =new SelectYaoDuanCeWanDuShuDialog(this);
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(int grilId, int millsToDismissId) {
                // Grades 1 to 3 write the same character repeated one, two or three times. Any
                // other id leaves the text unchanged, but visibility is still recomputed below.
                switch (grilId)
                {
                    case 1:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView)((LinearLayout)v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                //根据选择隐藏或显示相关项
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }



    private SelectNormalMore3ItemsDialog selectNormalMore3ItemsDialog;
    /**
     * Shows a choice dialog whose result is written into v. The current text of v is passed in as
     * the preset value.
     */
    private void showNormalMore3ItemsDialog(TextView v, String title, String subtile, List<NameIdBean> nameidBean_list)
    {
        selectNormalMore3ItemsDialog =new SelectNormalMore3ItemsDialog(this,nameidBean_list);
        selectNormalMore3ItemsDialog.setClickListener(new SelectNormalMore3ItemsDialog.OnSelectListener() {
            @Override
            public void onSelect(int type, int millsToDismissId, String value) {
                // Types 1 and 2 take the names at index 0 and 1, so nameidBean_list needs at least
                // two entries. Type 3 uses the free value returned by the dialog.
                switch (type)
                {
                    case 1:
                        v.setText(nameidBean_list.get(0).getName());
                        break;
                    case 2:
                        v.setText(nameidBean_list.get(1).getName());
                        break;
                    case 3:
                        v.setText(value);
                        break;
                }
                // Only the dialog titled "四肢" records its choice, and it stores the type number as
                // text, for example "3", not the displayed name.
                if ("四肢".equals(title)) {
                    sizhi_str = type + "";
                }
            }
        });
        selectNormalMore3ItemsDialog.showDialog(title,subtile,v.getText().toString());
    }


}
