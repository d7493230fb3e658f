package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperTiJianItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500BeanWithRecordId;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.socks.library.KLog;

/**
 * Activity for the V2 physical-exam item screen. The rows visible on screen decide which exam
 * items go into the upload record.
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * The _all containers gate whole sections. Each other row gates one item and is read only when
     * its section's container is visible.
     */
    private LinearLayout ll_jichujiancha_all;
    private LinearLayout ll_shengao;
    private LinearLayout ll_tizhong;
    private LinearLayout ll_guling;
    private LinearLayout ll_xueya_all;
    private LinearLayout ll_maibo;
    private LinearLayout ll_jibingshi;
    private LinearLayout ll_jinqifarekesoushi;
    private LinearLayout ll_qitabushizhengzhuang;
    private LinearLayout ll_wuguanke_all;
    private LinearLayout ll_bibu;
    private LinearLayout ll_tingli;
    private LinearLayout ll_erbu;
    private LinearLayout ll_xiujue;
    private LinearLayout ll_houbu;
    private LinearLayout ll_biantaoti;
    private LinearLayout ll_quchi;
    private LinearLayout ll_yazhou;
    private LinearLayout ll_yanwei;
    private LinearLayout ll_sejue;
    private LinearLayout ll_jiemoyan;
    private LinearLayout ll_shayan;
    private LinearLayout ll_shili;
    private LinearLayout ll_quguang;
    private LinearLayout ll_neike_all;
    private LinearLayout ll_xin;
    private LinearLayout ll_fei;
    private LinearLayout ll_xindiantu;
    private LinearLayout ll_feijiehekeyi;
    private LinearLayout ll_ppdshiyan;
    private LinearLayout ll_waike_all;
    private LinearLayout ll_toubu;
    private LinearLayout ll_xiongbu;
    private LinearLayout ll_jizhui;
    private LinearLayout ll_jingbu;
    private LinearLayout ll_sizhi;
    private LinearLayout ll_pifu;
    private LinearLayout ll_fubu;
    private LinearLayout ll_gan;
    private LinearLayout ll_pi;
    private LinearLayout ll_waishengzhiqi;
    private LinearLayout ll_linba;
    private LinearLayout ll_yaowei;
    private LinearLayout ll_feihuoliang;
    private LinearLayout ll_tunwei;
    /**
     * school_id is sent as school_id and userId as plan_id in the upload record.
     */
    private String school_id;
    private String userId;
    /**
     * Holds the entered exam values; they are read only for rows that are visible.
     */
    private AsuperTiJianItemsBean superTijianItemsBean;

    private LinearLayout ll_jianyanshiyan_all;
    private LinearLayout ll_xuechanggui;
    private LinearLayout ll_xuehongdanbai;
    private LinearLayout ll_niaochanggui;
    private LinearLayout ll_gubingzhuananmei;
    private LinearLayout ll_bingansuanan;
    private LinearLayout ll_jiehefenzhi;
    private LinearLayout ll_qitajiancha;
    /**
     * "1" and "2" select which genital fields are sent. The default empty string selects neither
     * pair.
     */
    private String sexStr = "";
    private LinearLayout ll_bianjian;
    private LinearLayout ll_huichongluan;
    private LinearLayout ll_fubuheibaibchao;
    private LinearLayout ll_gangongneng;
    private LinearLayout ll_danhongsu;


    // 根据学生测量记录和当前显示的体检项生成上传数据
    private Post500BeanWithRecordId generatePost500Bean(StudentMessageBean studentMessageBean) {
        // Fields copied straight from the student record keep their values as they are, null
        // included; nothing is converted on the way.
        Post500BeanWithRecordId post500Bean = new Post500BeanWithRecordId();
        post500Bean.setMir_r(studentMessageBean.getMir_r());//	String	Y	右屈光度
        post500Bean.setMir_l(studentMessageBean.getMir_l());//	String	Y	左屈光度
        post500Bean.setCrook_r(studentMessageBean.getCrook_r());//	String	Y	右柱镜
        post500Bean.setCrook_l(studentMessageBean.getCrook_l());//	String	Y	左柱镜
        post500Bean.setMir_r2(studentMessageBean.getMir_r2());//	String	Y	右屈光度
        post500Bean.setMir_l2(studentMessageBean.getMir_l2());//	String	Y	左屈光度
        post500Bean.setCrook_r2(studentMessageBean.getCrook_r2());//	String	Y	右柱镜
        post500Bean.setCrook_l2(studentMessageBean.getCrook_l2());//	String	Y	左柱镜
        post500Bean.setCrook_l_mydriasis(studentMessageBean.getCrook_l_mydriasis());//	String	Y	左柱镜
        post500Bean.setCrook_r_mydriasis(studentMessageBean.getCrook_r_mydriasis());//	String	Y	右柱镜
        post500Bean.setLearn(studentMessageBean.getLearn());//	String	Y	近用学习模式
        post500Bean.setWay(studentMessageBean.getWay());//	String	Y	验光方式
        post500Bean.setArchive_nation(studentMessageBean.getArchive_nation());//	String	Y	民族
        post500Bean.setVisinix_vx120string(studentMessageBean.getVisinix_vx120string());
        post500Bean.setZhuanyuanjiancha(studentMessageBean.getZhuanyuanjiancha());
        post500Bean.setYanbie(studentMessageBean.getYanbie());//	String	Y	眼别
        post500Bean.setYanyajileixing(studentMessageBean.getYanyajileixing());//	String	Y	眼压计类型
        post500Bean.setZhimang_l(studentMessageBean.getZhimang_l());
        post500Bean.setZhimang_r(studentMessageBean.getZhimang_r());
        post500Bean.setVillage(studentMessageBean.getVillage());//	String	Y	乡村
        post500Bean.setBuildingnumber(studentMessageBean.getBuildingnumber());//	String	Y	门牌号
        post500Bean.setBaineizhang_r(studentMessageBean.getBaineizhang_r());//	String	Y	右被检查者白内障
        post500Bean.setShoushu_r(studentMessageBean.getShoushu_r());//	String	Y	右是否有眼部手术史
        post500Bean.setRengongjingti_r(studentMessageBean.getRengongjingti_r());//	String	Y	右是否有人工晶体
        post500Bean.setJiaomomang_r(studentMessageBean.getJiaomomang_r());//	String	Y	右是否有角膜盲
        post500Bean.setShiyequesun_r(studentMessageBean.getShiyequesun_r());//	String	Y	右是否有视野缺损
        post500Bean.setBaineizhang_l(studentMessageBean.getBaineizhang_l());//	String	Y	左被检查者白内障
        post500Bean.setShoushu_l(studentMessageBean.getShoushu_l());//	String	Y	左是否有眼部手术史
        post500Bean.setRengongjingti_l(studentMessageBean.getRengongjingti_l());//	String	Y	左是否有人工晶体
        post500Bean.setJiaomomang_l(studentMessageBean.getJiaomomang_l());//	String	Y	左是否有角膜盲
        post500Bean.setShiyequesun_l(studentMessageBean.getShiyequesun_l());//	String	Y	左是否有视野缺损
        post500Bean.setShiyequesun10_r(studentMessageBean.getShiyequesun10_r());
        post500Bean.setShiyequesun10_l(studentMessageBean.getShiyequesun10_l());
        post500Bean.setEducation(studentMessageBean.getEducation());//	String	Y	被检者文化程度
        post500Bean.setIsmarry(studentMessageBean.getIsmarry());//	String	Y	是否已婚
        post500Bean.setNation(studentMessageBean.getNation());//	String	Y	被检者民族
        post500Bean.setProfession(studentMessageBean.getProfession());//	String	Y	被检查者主要职业
        post500Bean.setEarning(studentMessageBean.getEarning());//	String	Y	被检查者经济收入
        post500Bean.setGaoxueya(studentMessageBean.getGaoxueya());//	String	Y	被检查者高血压病史
        post500Bean.setTangniaobing(studentMessageBean.getTangniaobing());//	String	Y	被检查者糖尿病
        post500Bean.setGaoxuezhi(studentMessageBean.getGaoxuezhi());//	String	Y	被检查者高血脂症
        post500Bean.setGuanxinbing(studentMessageBean.getGuanxinbing());//	String	Y	被检查者冠心病
        post500Bean.setNaozuzhong(studentMessageBean.getNaozuzhong());//	String	Y	被检查者脑卒中
        post500Bean.setQingguangyan(studentMessageBean.getQingguangyan());//	String	Y	被检查者青光眼
        post500Bean.setBaineizhang(studentMessageBean.getBaineizhang());//	String	Y	被检查者白内障
        post500Bean.setHuangbanbianxing(studentMessageBean.getHuangbanbianxing());//	String	Y	被检查者黄斑变性
        post500Bean.setShiwangmobingbian(studentMessageBean.getShiwangmobingbian());//	String	Y	被检查者视网膜病变
        post500Bean.setShengao(studentMessageBean.getShengao());//	String	Y	被检查者身高
        post500Bean.setTizhong(studentMessageBean.getTizhong());//	String	Y	被检查者体重
        post500Bean.setShiyequesun(studentMessageBean.getShiyequesun());//	String	Y	被检查者视野缺损
        post500Bean.setFamily_qingguangyan(studentMessageBean.getFamily_qingguangyan());//	String	Y	直系亲属青光眼
        post500Bean.setFamily_huangbanbianxing(studentMessageBean.getFamily_huangbanbianxing());//	String	Y	直系亲属黄斑变性
        post500Bean.setFamily_shiwangmobingbian(studentMessageBean.getFamily_shiwangmobingbian());//	String	Y	直系亲属视网膜病变
        post500Bean.setJiaozhengshoushu_r(studentMessageBean.getJiaozhengshoushu_r());//	String	Y	右之前是否做过矫正手术
        post500Bean.setJiaozhengshoushu_l(studentMessageBean.getJiaozhengshoushu_l());//	String	Y	左之前是否做过矫正手术
        post500Bean.setShoushuleixing_r(studentMessageBean.getShoushuleixing_r());//	String	Y	右手术类型
        post500Bean.setShoushuleixing_l(studentMessageBean.getShoushuleixing_l());//	String	Y	左手术类型
        post500Bean.setSheng_wu_master_500_file_txt(studentMessageBean.getSheng_wu_master_500_file_txt());

        post500Bean.setSheng_wu_9000_file_txt(studentMessageBean.getSheng_wu_9000_file_txt());

        post500Bean.setZuo_yan_k1(studentMessageBean.getZuo_yan_k1());
        post500Bean.setZuo_yan_k2(studentMessageBean.getZuo_yan_k2());

        post500Bean.setYou_yan_k1(studentMessageBean.getYou_yan_k1());
        post500Bean.setYou_yan_k2(studentMessageBean.getYou_yan_k2());


        //角膜地形图
        //各图片以全角逗号分隔，"h"之前的部分为等级，之后为图片地址
        String[] diXingTus_ZuoYan = studentMessageBean.getZuoYanDiXingTuUrl().split("，");
        String[] diXingTus_YouYan = studentMessageBean.getYouYanDiXingTuUrl().split("，");
        for (String curTuPianUrl : diXingTus_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            // Left-eye entries are marked OS and right-eye entries OD, in every image group.
            diXingTuBean.setYanJingLeiXing("OS");

            String realUrl="";
            // Only the first 'h' splits the entry. The text before it is the grade and the rest,
            // 'h' included, is the image address. For "2habc" the index is 1, so the grade is "2"
            // and the address is "habc". An index of 0 or -1 gives an empty grade and keeps the
            // whole entry as the address. An 'h' inside the grade text would cut the grade short
            // at that point.
            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }

            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }


            // Left-eye topography goes to its own list here and is merged into dixingtulist after
            // both loops.
            post500Bean.getDiXingTuZuoYanBeans().add(diXingTuBean);
        }
        // This loop mirrors the left-eye loop above; only the OD mark and the target list differ.
        for (String curTuPianUrl : diXingTus_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            diXingTuBean.setYanJingLeiXing("OD");
            post500Bean.getDiXingTuYouYanBeans().add(diXingTuBean);
        }

        //眼底
        String[] funduses_ZuoYan = studentMessageBean.getZuoYanYanDiTuUrlWangLuo().split("，");
        String[] funduses_YouYan = studentMessageBean.getYouYanYanDiTuUrlWangLuo().split("，");

        for (String curTuPianUrl : funduses_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            diXingTuBean.setYanJingLeiXing("OS");
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            // Fundus images of both eyes share one list and are told apart only by the OS or OD
            // mark.
            post500Bean.getFunduslist().add(diXingTuBean);
        }

        for (String curTuPianUrl : funduses_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }

            diXingTuBean.setYanJingLeiXing("OD");
            // Right-eye fundus images follow the left-eye ones in the same list.
            post500Bean.getFunduslist().add(diXingTuBean);
        }

        //裂隙灯
        String[] lixidengs_ZuoYan = studentMessageBean.getZuoYanLieXiDengTuUrlWangLuo().split("，");
        String[] lixidengs_YouYan = studentMessageBean.getYouYanLieXiDengTuUrlWangLuo().split("，");

        for (String curTuPianUrl : lixidengs_ZuoYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            diXingTuBean.setYanJingLeiXing("OS");
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","左眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            // Slit-lamp images of both eyes likewise share one list, left eye first.
            post500Bean.getLieXiDengList().add(diXingTuBean);
        }

        for (String curTuPianUrl : lixidengs_YouYan) {
            if (curTuPianUrl.equals("")) {
                continue;
            }
            DiXingTuBean diXingTuBean = new DiXingTuBean();
            String realUrl="";

            int xiabiao_index = curTuPianUrl.indexOf("h");
            KLog.i("diXingTu","右眼h的下标是:"+xiabiao_index);
            String dengJi = "";
            if (xiabiao_index>0){
                dengJi = curTuPianUrl.substring(0,xiabiao_index);
            }else {
                dengJi = "";
            }
            diXingTuBean.setDengJi(dengJi);
            if (xiabiao_index>0){
                realUrl =curTuPianUrl.substring(xiabiao_index);
                diXingTuBean.setTuPianUrl(realUrl);
            }else {
                diXingTuBean.setTuPianUrl(curTuPianUrl);
            }
            diXingTuBean.setYanJingLeiXing("OD");
            post500Bean.getLieXiDengList().add(diXingTuBean);
        }
        // This merge must run after both corneal topography loops, or the combined list comes out
        // partial. It adds the same DiXingTuBean objects, left eye first, so each object then sits
        // in two lists at once.
        post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuZuoYanBeans());
        post500Bean.getDixingtulist().addAll(post500Bean.getDiXingTuYouYanBeans());
        post500Bean.setQj_r_mydriasis(studentMessageBean.getQj_r_mydriasis());
        post500Bean.setQj_l_mydriasis(studentMessageBean.getQj_l_mydriasis());
        post500Bean.setZj_r_mydriasis(studentMessageBean.getZj_r_mydriasis());
        post500Bean.setZj_l_mydriasis(studentMessageBean.getZj_l_mydriasis());
        post500Bean.setZw_r_mydriasis(studentMessageBean.getZw_r_mydriasis());
        post500Bean.setZw_l_mydriasis(studentMessageBean.getZw_l_mydriasis());
        post500Bean.setQu_guang_san_tong_hou_bei_zhu(studentMessageBean.getQu_guang_san_tong_hou_bei_zhu());
        post500Bean.setYy_l(studentMessageBean.getYanyaLeft());
        post500Bean.setYy_r(studentMessageBean.getYanyaRight());
        post500Bean.setYzcd_l(studentMessageBean.getYanzhouLeft());
        post500Bean.setYzcd_r(studentMessageBean.getYanzhouRight());
        post500Bean.setJmql_r(studentMessageBean.getJiaomoRight());
        post500Bean.setJmql_l(studentMessageBean.getJiaomeLeft());
        post500Bean.setJmzj_l(studentMessageBean.getJmzj_l());
        post500Bean.setJmzj_r(studentMessageBean.getJmzj_r());
        post500Bean.setQfsd_l(studentMessageBean.getQfsd_l());
        post500Bean.setQfsd_r(studentMessageBean.getQfsd_r());
        post500Bean.setYouYanYanDiTuUrl(studentMessageBean.getYouYanYanDiTuUrl());
        post500Bean.setZuoYanYanDiTuUrl(studentMessageBean.getZuoYanYanDiTuUrl());

        // sno is filled from the card id, while archive_id below starts from the student id.
        post500Bean.setSno(studentMessageBean.getCardId());//	String	Y	被检查者id
        post500Bean.setName(studentMessageBean.getName());//	String	Y	被检查者姓名
        post500Bean.setArchive_id(studentMessageBean.getStudentId());
        //长度为15或18位时清空
        if (studentMessageBean.getStudentId() != null) {
            if (studentMessageBean.getStudentId().length() == 15 || studentMessageBean.getStudentId().length() == 18) {
                post500Bean.setArchive_id("");
            }
        }
        post500Bean.setSchool(studentMessageBean.getSchoolName());//	String	Y	被检查者学校
        post500Bean.setPlan_id(userId);//	String	Y	计划id
        post500Bean.setSchool_id(school_id);//    String   Y   被检查者学校id
        post500Bean.setGrade_code(studentMessageBean.getStudentYear());//   String  Y   被检查者年级代码
        post500Bean.setClazz(studentMessageBean.getStudentClass());//  String  Y   被检查者年级班级
        post500Bean.setSight_img(studentMessageBean.getQuGuangPicsUrl());
        post500Bean.setRemark(studentMessageBean.getDaijingNote());
        post500Bean.setRefraction_remark(studentMessageBean.getQuNote());
        // ok_right and ok_left set here are replaced later when the vision row is visible.
        post500Bean.setOk_right(studentMessageBean.getOkRight());
        post500Bean.setOk_left(studentMessageBean.getOkLeft());
        post500Bean.setLy_right2(studentMessageBean.getLy_right2());
        post500Bean.setLy_left2(studentMessageBean.getLy_left2());
        post500Bean.setDj_right2(studentMessageBean.getDj_right2());
        post500Bean.setDj_left2(studentMessageBean.getDj_left2());
        post500Bean.setQj_r2(studentMessageBean.getQj_r2());
        post500Bean.setZj_r2(studentMessageBean.getZj_r2());
        post500Bean.setZw_r2(studentMessageBean.getZw_r2());
        post500Bean.setQj_l2(studentMessageBean.getQj_l2());
        post500Bean.setZj_l2(studentMessageBean.getZj_l2());
        post500Bean.setZw_l2(studentMessageBean.getZw_l2());
        post500Bean.setSight_img2(studentMessageBean.getSight_img2());
        post500Bean.setRemark2(studentMessageBean.getRemark2());
        post500Bean.setRefraction_remark2(studentMessageBean.getRefraction_remark2());
        post500Bean.setOk_right2(studentMessageBean.getOk_right2());
        post500Bean.setOk_left2(studentMessageBean.getOk_left2());
        // glass_type set here is replaced later when the vision row is visible.
        post500Bean.setGlass_type(studentMessageBean.getGlassType());
        post500Bean.setGlass_type2(studentMessageBean.getGlass_type2());
        post500Bean.setEye_ill(studentMessageBean.getEyeIll());
        post500Bean.setEye_ill_ext(studentMessageBean.getEyeIllExt());//眼病描述
        post500Bean.setEye_ill2(studentMessageBean.getEye_ill2());
        post500Bean.setEye_ill_ext2(studentMessageBean.getEye_ill_ext2());//眼病描述
        post500Bean.setHepatitis(studentMessageBean.getHepatitis());//有无肝炎
        post500Bean.setNephritis(studentMessageBean.getNephritis());//有无肾炎
        post500Bean.setHeartdisease(studentMessageBean.getHeartdisease());//有无心脏病
        post500Bean.setHypertension(studentMessageBean.getHypertension());//有无高血压
        post500Bean.setAnemia(studentMessageBean.getAnemia());//有无贫血
        post500Bean.setDiabetes(studentMessageBean.getDiabetes());//有无糖尿病
        post500Bean.setAllergicasthma(studentMessageBean.getAllergicasthma());//有无过敏性哮喘
        post500Bean.setDisabled(studentMessageBean.getDisabled());//有无残障
        post500Bean.setHeightl(studentMessageBean.getHeightl());//身高
        post500Bean.setWeightl(studentMessageBean.getWeightl());//体重
        post500Bean.setThoracicl(studentMessageBean.getThoracicl());//胸围
        post500Bean.setThoracicwaistl(studentMessageBean.getThoracicwaistl());
        post500Bean.setWaistl(studentMessageBean.getWaistl());//腰围
        post500Bean.setSpinebendsl(studentMessageBean.getSpinebendsl());//脊柱弯曲
        post500Bean.setSystolicpressurel(studentMessageBean.getSystolicpressurel());//收缩压
        post500Bean.setDiastolicpressurel(studentMessageBean.getDiastolicpressurel());//舒张压
        post500Bean.setEmission(studentMessageBean.getEmission());
        post500Bean.setAgeoffirstemission(studentMessageBean.getAgeoffirstemission());

        post500Bean.setDeciduous_d(studentMessageBean.getDeciduous_d());//乳牙龋
        post500Bean.setDeciduous_m(studentMessageBean.getDeciduous_m());//乳牙失
        post500Bean.setDeciduous_f(studentMessageBean.getDeciduous_f());//乳牙补
        post500Bean.setD_d_count(studentMessageBean.getD_d_count());
        post500Bean.setD_m_count(studentMessageBean.getD_m_count());
        post500Bean.setD_f_count(studentMessageBean.getD_f_count());
        post500Bean.setPermanent_d(studentMessageBean.getPermanent_D());//	恒牙 龋
        post500Bean.setPermanent_m(studentMessageBean.getPermanent_M());//	恒牙 失
        post500Bean.setPermanent_f(studentMessageBean.getPermanent_F());//	恒牙 补
        post500Bean.setP_d_count(studentMessageBean.getP_D_count());
        post500Bean.setP_m_count(studentMessageBean.getP_M_count());
        post500Bean.setP_f_count(studentMessageBean.getP_F_count());

        // With no external JSON, the default bean supplies the six values below; otherwise they
        // come from the parsed JSON. These values are set whatever rows are visible.
        String superExternalJsonItems = studentMessageBean.getSuperExternalJsonItems();
        AsuperExternalItemsBean asuperExternalItemsBean = new AsuperExternalItemsBean();
        if (null != superExternalJsonItems && !"".equals(superExternalJsonItems)) {
            asuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }

        post500Bean.setHeightl2(asuperExternalItemsBean.getShengao_re());//身高2
        post500Bean.setWeightl2(asuperExternalItemsBean.getTizhong_re());//体重2
        post500Bean.setYw(asuperExternalItemsBean.getYw());
        post500Bean.setYqyd(asuperExternalItemsBean.getYqyd());
        post500Bean.setLtsj(asuperExternalItemsBean.getLtsj());
        post500Bean.setSrsm(asuperExternalItemsBean.getSrsm());




        // Every exam item below is written only when both its section container and its own row
        // are VISIBLE. INVISIBLE and GONE both skip it, and a skipped field keeps whatever a new
        // Post500BeanWithRecordId holds. superTijianItemsBean must be non-null once any such row
        // is visible.
        if (ll_jichujiancha_all.getVisibility() == View.VISIBLE) {
            if (ll_shengao.getVisibility() == View.VISIBLE) {
                post500Bean.setHeight2(superTijianItemsBean.getShengao());
                post500Bean.setFayuzhuangkuang(superTijianItemsBean.getFayu());
            }
            if (ll_tizhong.getVisibility() == View.VISIBLE) {
                post500Bean.setWeight2(superTijianItemsBean.getTizhong());
                post500Bean.setYingyangzhuangkuang(superTijianItemsBean.getYingyang());
            }
            if (ll_guling.getVisibility() == View.VISIBLE) {
                String guling = superTijianItemsBean.getGuling();
                // A bone age of "999" is sent as an empty string. Every other value, null
                // included, goes through unchanged.
                if ("999".equals(guling)) {//骨龄为999时传空
                    guling = "";
                }

                post500Bean.setBone_age2(guling);
            }
            if (ll_yaowei.getVisibility() == View.VISIBLE) {
                post500Bean.setYaowei2(superTijianItemsBean.getYaowei());
            }
            if (ll_tunwei.getVisibility() == View.VISIBLE) {
                post500Bean.setTunwei2(superTijianItemsBean.getTunwei());
            }
            if (ll_feihuoliang.getVisibility() == View.VISIBLE) {
                post500Bean.setVital_capacity2(superTijianItemsBean.getFeihuoliang());
            }
            // Blood pressure sends the summary pair plus three separate readings, all from the
            // same row.
            if (ll_xueya_all.getVisibility() == View.VISIBLE) {
                post500Bean.setDiastolic_pressure2(superTijianItemsBean.getShuzhangya());
                post500Bean.setSystolic_pressure2(superTijianItemsBean.getShousuoya());
                post500Bean.setDiastolic_pressure2_one(superTijianItemsBean.getShuzhangya1());
                post500Bean.setSystolic_pressure2_one(superTijianItemsBean.getShousuoya1());//	String	Y	收缩压力
                post500Bean.setDiastolic_pressure2_two(superTijianItemsBean.getShuzhangya2());//	String	Y	舒张压力
                post500Bean.setSystolic_pressure2_two(superTijianItemsBean.getShousuoya2());//	String	Y	收缩压力
                post500Bean.setDiastolic_pressure2_three(superTijianItemsBean.getShuzhangya3());
                post500Bean.setSystolic_pressure2_three(superTijianItemsBean.getShousuoya3());//	String	Y	收缩压力
            }
            if (ll_maibo.getVisibility() == View.VISIBLE) {
                post500Bean.setHeart_rate2(superTijianItemsBean.getMaibo());
            }
            if (ll_jibingshi.getVisibility() == View.VISIBLE) {
                post500Bean.setJiwangbingshi2(superTijianItemsBean.getJiwangbingshi2());
                post500Bean.setAnamnesis2(superTijianItemsBean.getJibingshi());//	String	Y	既往病史
            }

            if (ll_jinqifarekesoushi.getVisibility() == View.VISIBLE) {
                post500Bean.setFever2(superTijianItemsBean.getJinqifarekesoushi());//	发烧
            }

            if (ll_qitabushizhengzhuang.getVisibility() == View.VISIBLE) {
                post500Bean.setDiscomfort2(superTijianItemsBean.getQitabushizhengzhuang());//	不适症状
            }
        }
        // Inside this section decayed_tooth is always set, to "1" or "0". When the whole section
        // is hidden it is not set at all.
        if (ll_wuguanke_all.getVisibility() == View.VISIBLE) {
            if (ll_erbu.getVisibility() == View.VISIBLE) {
                post500Bean.setEar2(superTijianItemsBean.getErbu());
                post500Bean.setErbu_ext(superTijianItemsBean.getErbu_ext());
            }
            if (ll_tingli.getVisibility() == View.VISIBLE) {
                post500Bean.setTingli2(superTijianItemsBean.getTingli());
            }
            if (ll_bibu.getVisibility() == View.VISIBLE) {
                post500Bean.setNose2(superTijianItemsBean.getBibu());
                post500Bean.setBibu_ext(superTijianItemsBean.getBibu_ext());
            }
            if (ll_xiujue.getVisibility() == View.VISIBLE) {
                post500Bean.setXiujue2(superTijianItemsBean.getXiujue());
            }
            if (ll_houbu.getVisibility() == View.VISIBLE) {
                post500Bean.setHoubu2(superTijianItemsBean.getHoubu2());
                post500Bean.setHoubu_ext(superTijianItemsBean.getHoubu_ext());
            }
            if (ll_biantaoti.getVisibility() == View.VISIBLE) {
                post500Bean.setTonsil2(superTijianItemsBean.getBiantaoti());
                post500Bean.setBiantaoti_ext(superTijianItemsBean.getBiantaoti_ext());
            }
            // decayed_tooth is "1" only when the row is visible and the value is "0" or "1". In
            // that case the permanent and deciduous tooth counts are sent too. Any other value,
            // null included, or a hidden row gives "0" with no counts.
            if (ll_quchi.getVisibility() == View.VISIBLE) {
                if ("0".equals(superTijianItemsBean.getQuchi()) || "1".equals(superTijianItemsBean.getQuchi())) {
                    //龋齿字段
                    post500Bean.setDecayed_tooth("1");

                    //恒牙字段
                    post500Bean.setPermanent_d2(superTijianItemsBean.getHengYaQu());
                    post500Bean.setPermanent_m2(superTijianItemsBean.getHengYaShi());
                    post500Bean.setPermanent_f2(superTijianItemsBean.getHengYaBu());

                    //乳牙字段
                    post500Bean.setDeciduous_d2(superTijianItemsBean.getRuYaQu());
                    post500Bean.setDeciduous_m2(superTijianItemsBean.getRuYaShi());
                    post500Bean.setDeciduous_f2(superTijianItemsBean.getRuYaBu());
                } else {
                    //龋齿字段
                    post500Bean.setDecayed_tooth("0");
                }
            } else {
                post500Bean.setDecayed_tooth("0");
            }
            if (ll_yazhou.getVisibility() == View.VISIBLE) {
                post500Bean.setPeriodontology2(superTijianItemsBean.getYazhou());
                post500Bean.setYazhou_ext(superTijianItemsBean.getYazhou_ext());
            }
            if (ll_yanwei.getVisibility() == View.VISIBLE) {
                post500Bean.setYanwei2(superTijianItemsBean.getYanwei());
            }
            if (ll_sejue.getVisibility() == View.VISIBLE) {
                post500Bean.setColoursense2(superTijianItemsBean.getSejue());
                post500Bean.setSejue_ext(superTijianItemsBean.getSejue_ext());
            }

            if (ll_jiemoyan.getVisibility() == View.VISIBLE) {
                post500Bean.setConjunctivitis2(superTijianItemsBean.getJiemoyan());
                post500Bean.setJiemoyan_ext(superTijianItemsBean.getJiemoyan_ext());
            }

            if (ll_shayan.getVisibility() == View.VISIBLE) {
                post500Bean.setTrachoma2(superTijianItemsBean.getShayan());
                post500Bean.setShayan_ext(superTijianItemsBean.getShayan_ext());
            }
            // These writes replace the glass_type, ok_right and ok_left values copied from the
            // student record further up. When the vision row is visible, the exam-item values win.
            // Moving this block above those copies would reverse that.
            if (ll_shili.getVisibility() == View.VISIBLE) {
                post500Bean.setGlass_type(superTijianItemsBean.getGlassType());//	视力情况
                post500Bean.setOk_right(superTijianItemsBean.getOkRight());//	右眼矫正视力
                post500Bean.setOk_left(superTijianItemsBean.getOkLeft());//	左眼矫正视力
                post500Bean.setLy_right(superTijianItemsBean.getLyyou());//	右眼裸眼视力
                post500Bean.setLy_left(superTijianItemsBean.getLyzuo());//	左眼裸眼视力
                post500Bean.setDj_right(superTijianItemsBean.getDjyou());//	右眼戴镜视力
                post500Bean.setDj_left(superTijianItemsBean.getDjzuo());//	左眼戴镜视力
            }
            if (ll_quguang.getVisibility() == View.VISIBLE) {
                post500Bean.setQj_r(superTijianItemsBean.getSyou());//	球镜右
                post500Bean.setZj_r(superTijianItemsBean.getCyou());//	柱镜右
                post500Bean.setZw_r(superTijianItemsBean.getAyou());//	轴位右
                post500Bean.setQj_l(superTijianItemsBean.getSzuo());//	球镜左
                post500Bean.setZj_l(superTijianItemsBean.getCzuo());//	柱镜左
                post500Bean.setZw_l(superTijianItemsBean.getAzuo());//	轴位左
            }
        }
        if (ll_neike_all.getVisibility() == View.VISIBLE) {
            if (ll_xin.getVisibility() == View.VISIBLE) {
                post500Bean.setHeart2(superTijianItemsBean.getXin());
                post500Bean.setXin_ext(superTijianItemsBean.getXin_ext());
            }
            if (ll_fei.getVisibility() == View.VISIBLE) {
                post500Bean.setLung2(superTijianItemsBean.getFei());
                post500Bean.setFei_ext(superTijianItemsBean.getFei_ext());
            }
            // The same PPD row also gates the lab-test fields further down. Those are sent only
            // when the lab section is visible.
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500Bean.setPpd_hj2(superTijianItemsBean.getPpd_hj2());//皮试反应
                post500Bean.setPpd_zj2(superTijianItemsBean.getPpd_zj2());//皮试硬结
                post500Bean.setPpd_lczz2(superTijianItemsBean.getPpd_lczz2());//临床诊断
            }

            if (ll_xindiantu.getVisibility() == View.VISIBLE) {
                post500Bean.setXindiantu2(superTijianItemsBean.getXindiantu());//	String	Y	心电
                post500Bean.setXindiantu_ext(superTijianItemsBean.getXindiantu_ext());//	String	Y	心电描述
            }
            if (ll_feijiehekeyi.getVisibility() == View.VISIBLE) {
                post500Bean.setFeijiehe2(superTijianItemsBean.getFeijiehe2());//	String	Y	肺结核可疑
                post500Bean.setFeijiehe_ext(superTijianItemsBean.getFeijiehe_ext());//	String	Y	肺结核可疑描述
            }
        }
        if (ll_waike_all.getVisibility() == View.VISIBLE) {
            if (ll_toubu.getVisibility() == View.VISIBLE) {
                post500Bean.setHead2(superTijianItemsBean.getToubu());
                post500Bean.setTou_ext(superTijianItemsBean.getToubu_ext());
            }
            if (ll_xiongbu.getVisibility() == View.VISIBLE) {
                post500Bean.setChest2(superTijianItemsBean.getXiongbu());
                post500Bean.setXiong_ext(superTijianItemsBean.getXiongbu_ext());
            }
            if (ll_jingbu.getVisibility() == View.VISIBLE) {
                post500Bean.setNeck2(superTijianItemsBean.getJingbu());
                post500Bean.setJing_ext(superTijianItemsBean.getJingbu_ext());
            }
            if (ll_jizhui.getVisibility() == View.VISIBLE) {
                post500Bean.setJz_ybjc2(superTijianItemsBean.getJz_ybjc2());
                post500Bean.setJz_xd2(superTijianItemsBean.getJz_xd2());
                post500Bean.setJz_xyd2(superTijianItemsBean.getJz_xyd2());
                post500Bean.setJz_yd2(superTijianItemsBean.getJz_yd2());
                post500Bean.setJz_xd_atr2(superTijianItemsBean.getJz_xd_atr2());
                post500Bean.setJz_xyd_atr2(superTijianItemsBean.getJz_xyd_atr2());
                post500Bean.setJz_yd_atr2(superTijianItemsBean.getJz_yd_atr2());
                post500Bean.setJz_ydsy2(superTijianItemsBean.getJz_ydsy2());
                post500Bean.setJz_yq_xd_atr2(superTijianItemsBean.getJz_yq_xd_atr2());
                post500Bean.setJz_yq_xyd_atr2(superTijianItemsBean.getJz_yq_xyd_atr2());
                post500Bean.setJz_yq_yd_atr2(superTijianItemsBean.getJz_yq_yd_atr2());
                post500Bean.setJz_qh_ybjc2(superTijianItemsBean.getJz_qh_ybjc2());
                post500Bean.setJz_fwcs2(superTijianItemsBean.getJz_fwcs2());
                post500Bean.setJz_jzbs2(superTijianItemsBean.getJz_jzbs2());
                post500Bean.setJz_csjg2(superTijianItemsBean.getJz_csjg2());
            }
            if (ll_sizhi.getVisibility() == View.VISIBLE) {
                post500Bean.setFour_limbs2(superTijianItemsBean.getSizhi());
                post500Bean.setSizhi_ext(superTijianItemsBean.getSizhi_ext());
            }
            if (ll_pifu.getVisibility() == View.VISIBLE) {
                post500Bean.setSkin2(superTijianItemsBean.getPifu());
                post500Bean.setPifu_ext(superTijianItemsBean.getPifu_ext());
            }
            if (ll_fubu.getVisibility() == View.VISIBLE) {
                post500Bean.setFubu2(superTijianItemsBean.getFubu());
                post500Bean.setFubu_ext(superTijianItemsBean.getFubu_ext());
            }
            if (ll_gan.getVisibility() == View.VISIBLE) {
                post500Bean.setLiver2(superTijianItemsBean.getGan());
            }
            if (ll_pi.getVisibility() == View.VISIBLE) {
                post500Bean.setSpleen2(superTijianItemsBean.getPi());
                post500Bean.setPi_ext(superTijianItemsBean.getPi_ext());
            }
            if (ll_linba.getVisibility() == View.VISIBLE) {
                post500Bean.setLymph_gland2(superTijianItemsBean.getLinba());
                post500Bean.setLinba_ext(superTijianItemsBean.getLinba_ext());
            }


            // Sex "1" fills the male genital fields and blanks the other pair, and "2" does the
            // reverse. Any other value, including the initial empty string, sets neither pair.
            if (ll_waishengzhiqi.getVisibility() == View.VISIBLE) {
                //只传当前性别的字段，另一性别的字段传空字符串
                if (sexStr.equals("1")) {
                    post500Bean.setWaishengzhiqi_m2(superTijianItemsBean.getWaishengzhiqi_m());
                    post500Bean.setWaishengzhiqi_m_ext(superTijianItemsBean.getWaishengzhiqi_m_ext());

                    post500Bean.setWaishengzhiqi2("");
                    post500Bean.setWaishengzhiqi_ext("");
                } else if (sexStr.equals("2")) {
                    post500Bean.setWaishengzhiqi2(superTijianItemsBean.getWaishengzhiqi());
                    post500Bean.setWaishengzhiqi_ext(superTijianItemsBean.getWaishengzhiqi_ext());


                    post500Bean.setWaishengzhiqi_m2("");//男生外生殖器
                    post500Bean.setWaishengzhiqi_m_ext("");//男生外生殖器描述
                }
            }
        }

        // Each lab row sends its ch_ value, its result and its pic_ value together, so the three
        // stay consistent per test.
        if (ll_jianyanshiyan_all.getVisibility() == View.VISIBLE) {
            if (ll_xuechanggui.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_xcg2(superTijianItemsBean.getCh_xcg2());
                post500Bean.setRoutine_blood_test2(superTijianItemsBean.getXuechanggui());//	String	Y	血常规
                post500Bean.setPic_xcg2(superTijianItemsBean.getPic_xcg2());
            }
            if (ll_xuehongdanbai.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_xhdb2(superTijianItemsBean.getCh_xhdb2());
                post500Bean.setXuehongdanbai2(superTijianItemsBean.getXuehongdanbai2());//	String	Y	血红蛋白
                post500Bean.setPic_xhdb2(superTijianItemsBean.getPic_xhdb2());
            }
            if (ll_niaochanggui.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ncg2(superTijianItemsBean.getCh_ncg2());
                post500Bean.setNiaochanggui2(superTijianItemsBean.getNiaochanggui());//	String	Y	尿常规
                post500Bean.setPic_ncg2(superTijianItemsBean.getPic_ncg2());
            }
            if (ll_bianjian.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bj2(superTijianItemsBean.getCh_bj2());
                post500Bean.setFeces_examination2(superTijianItemsBean.getBianjian());//	String	Y	大便
                post500Bean.setPic_bj2(superTijianItemsBean.getPic_bj2());
            }

            if (ll_huichongluan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_hcl2(superTijianItemsBean.getCh_hcl2());
                post500Bean.setHuichongluan2(superTijianItemsBean.getHuichongluan2());//	String	Y	蛔虫卵
                post500Bean.setPic_hcl2(superTijianItemsBean.getPic_hcl2());
            }

            if (ll_fubuheibaibchao.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bchao2(superTijianItemsBean.getCh_bchao2());
                post500Bean.setBchao2(superTijianItemsBean.getBchao2());//	String	Y	腹部B超
                post500Bean.setPic_bchao2(superTijianItemsBean.getPic_bchao2());
            }

            if (ll_gangongneng.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ggn2(superTijianItemsBean.getCh_ggn2());
                post500Bean.setBilirubin2(superTijianItemsBean.getGangongneng());//	String	Y	肝功能
                post500Bean.setPic_ggn2(superTijianItemsBean.getPic_ggn2());
            }

            if (ll_danhongsu.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_dhs2(superTijianItemsBean.getCh_dhs2());
                post500Bean.setDanhongsu2(superTijianItemsBean.getDanhongsu());//	String	Y	胆红素
                post500Bean.setPic_dhs2(superTijianItemsBean.getPic_dhs2());
            }


            // The PPD row is read a second time here. This block sends its lab-test fields and
            // runs only when the lab section is visible, separately from the internal-medicine
            // block above.
            if (ll_ppdshiyan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_ppd2(superTijianItemsBean.getCh_ppd2());
                post500Bean.setCombined_bacteriocin_test2(superTijianItemsBean.getPpdshiyan());//	String	Y	PPD试验
                post500Bean.setPic_ppd2(superTijianItemsBean.getPic_ppd2());
            }

            if (ll_gubingzhuananmei.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_gbzam2(superTijianItemsBean.getCh_gbzam2());
                post500Bean.setGubingzhuananmei2(superTijianItemsBean.getGubingzhuananmei2());//	String	Y	谷丙转氨酶
                post500Bean.setPic_gbzam2(superTijianItemsBean.getPic_gbzam2());
            }

            if (ll_bingansuanan.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_bas2(superTijianItemsBean.getCh_bas2());
                post500Bean.setBingansuan2(superTijianItemsBean.getBasajzym());
                post500Bean.setPic_bas2(superTijianItemsBean.getPic_bas2());
            }


            if (ll_jiehefenzhi.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_jhfzgj2(superTijianItemsBean.getCh_jhfzgj2());
                post500Bean.setJiehe2(superTijianItemsBean.getJhfzgjgr());
                post500Bean.setPic_jhfzgj2(superTijianItemsBean.getPic_jhfzgj2());
            }
            if (ll_qitajiancha.getVisibility() == View.VISIBLE) {
                post500Bean.setCh_qt2(superTijianItemsBean.getCh_qt2());
                post500Bean.setQita2(superTijianItemsBean.getQita2());
                post500Bean.setPic_qt2(superTijianItemsBean.getPic_qt2());
            }
        }

        return post500Bean;
    }

}
