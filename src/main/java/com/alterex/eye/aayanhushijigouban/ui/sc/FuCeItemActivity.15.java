package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.AsuperExternalItemsBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
import com.alterex.eye.aayanhushijigouban.model.Post500Bean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectYaoXiongDuanCeWanDuShuDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.view.SlideButton;
import com.socks.library.KLog;

public class FuCeItemActivity extends BaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private StudentMessageBean studentInfo;
    private String userId;
    private String school_id = "";
    private CommonDialog mLoadDialogProgress;
    private EditText et_shou_ci_nian_lin;
    private SlideButton sb_shi_fou_yue_jing;
    private RelativeLayout rl_shou_ci_age;

    private void showLoadingDialog() {
        // A new dialog is created on every call. The previous reference is overwritten without
        // being dismissed, so callers should dismiss it before showing another.
        mLoadDialogProgress = new CommonDialog(this, R.layout.dialog_cwj, null, R.style.CustomDialogTransparent);
        mLoadDialogProgress.show();
        // This is set after show(), so it applies to the dialog that is already showing. Touches
        // outside it do not close it.
        mLoadDialogProgress.setCanceledOnTouchOutside(false);
        mLoadDialogProgress.setParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void setWeiYiShaiCha() {
        // The value "1" is written as a string, because the flag field is a string.
        studentInfo.setNewIsScreened("1");
    }

    /**
     * Copies the student's screening record into the upload bean field by field. It also parses
     * the comma-joined image strings into per-image beans. The zuoYan/youYan URL fields, including
     * the fundus and slit-lamp ones, must be non-null or split() throws.
     */
    private Post500Bean generatePost500Bean(StudentMessageBean studentInfoBean) {
        Post500Bean postParameterBean500 = new Post500Bean();

        //得到散光相关的值--start
        postParameterBean500.setMir_r(studentInfoBean.getMir_r());//右眼球镜1
        postParameterBean500.setMir_l(studentInfoBean.getMir_l());//左眼球镜1
        postParameterBean500.setCrook_r(studentInfoBean.getCrook_r());//右眼柱镜1

        postParameterBean500.setCrook_l(studentInfoBean.getCrook_l());//左眼柱镜1
        postParameterBean500.setMir_r2(studentInfoBean.getMir_r2());//右眼球镜2
        postParameterBean500.setMir_l2(studentInfoBean.getMir_l2());//左眼球镜2
        postParameterBean500.setCrook_r2(studentInfoBean.getCrook_r2());//右眼柱镜2
        postParameterBean500.setCrook_l2(studentInfoBean.getCrook_l2());//左眼柱镜2
        postParameterBean500.setCrook_l_mydriasis(studentInfoBean.getCrook_l_mydriasis());//左眼柱镜 散瞳
        postParameterBean500.setCrook_r_mydriasis(studentInfoBean.getCrook_r_mydriasis());//右眼柱镜 散瞳
        postParameterBean500.setLearn(studentInfoBean.getLearn());
        postParameterBean500.setWay(studentInfoBean.getWay());
        postParameterBean500.setArchive_nation(studentInfoBean.getArchive_nation());
        postParameterBean500.setVisinix_vx120string(studentInfoBean.getVisinix_vx120string());
        postParameterBean500.setZhuanyuanjiancha(studentInfoBean.getZhuanyuanjiancha());
        postParameterBean500.setYanbie(studentInfoBean.getYanbie());
        postParameterBean500.setYanyajileixing(studentInfoBean.getYanyajileixing());
        postParameterBean500.setZhimang_l(studentInfoBean.getZhimang_l());
        postParameterBean500.setZhimang_r(studentInfoBean.getZhimang_r());
        postParameterBean500.setVillage(studentInfoBean.getVillage());
        postParameterBean500.setBuildingnumber(studentInfoBean.getBuildingnumber());

        postParameterBean500.setBaineizhang_r(studentInfoBean.getBaineizhang_r());//白内障 右眼
        postParameterBean500.setShoushu_r(studentInfoBean.getShoushu_r());//手术 右眼
        postParameterBean500.setRengongjingti_r(studentInfoBean.getRengongjingti_r());//人工晶体 右眼
        postParameterBean500.setJiaomomang_r(studentInfoBean.getJiaomomang_r());//角膜盲 右眼
        postParameterBean500.setShiyequesun_r(studentInfoBean.getShiyequesun_r());//视野缺损 右眼
        postParameterBean500.setBaineizhang_l(studentInfoBean.getBaineizhang_l());//白内障 左眼
        postParameterBean500.setShoushu_l(studentInfoBean.getShoushu_l());//手术 左眼
        postParameterBean500.setRengongjingti_l(studentInfoBean.getRengongjingti_l());//人工晶体 左眼
        postParameterBean500.setJiaomomang_l(studentInfoBean.getJiaomomang_l());//角膜盲 左眼
        postParameterBean500.setShiyequesun_l(studentInfoBean.getShiyequesun_l());//视野缺损 左眼

        postParameterBean500.setShiyequesun10_r(studentInfoBean.getShiyequesun10_r());//视野缺损10 右眼
        postParameterBean500.setShiyequesun10_l(studentInfoBean.getShiyequesun10_l());//视野缺损10 左眼

        postParameterBean500.setEducation(studentInfoBean.getEducation());
        postParameterBean500.setIsmarry(studentInfoBean.getIsmarry());
        postParameterBean500.setNation(studentInfoBean.getNation());
        postParameterBean500.setProfession(studentInfoBean.getProfession());
        postParameterBean500.setEarning(studentInfoBean.getEarning());
        postParameterBean500.setGaoxueya(studentInfoBean.getGaoxueya());
        postParameterBean500.setTangniaobing(studentInfoBean.getTangniaobing());
        postParameterBean500.setGaoxuezhi(studentInfoBean.getGaoxuezhi());
        postParameterBean500.setGuanxinbing(studentInfoBean.getGuanxinbing());
        postParameterBean500.setNaozuzhong(studentInfoBean.getNaozuzhong());

        postParameterBean500.setQingguangyan(studentInfoBean.getQingguangyan());
        postParameterBean500.setBaineizhang(studentInfoBean.getBaineizhang());
        postParameterBean500.setHuangbanbianxing(studentInfoBean.getHuangbanbianxing());
        postParameterBean500.setShiwangmobingbian(studentInfoBean.getShiwangmobingbian());
        postParameterBean500.setShengao(studentInfoBean.getShengao());
        postParameterBean500.setTizhong(studentInfoBean.getTizhong());
        postParameterBean500.setShiyequesun(studentInfoBean.getShiyequesun());
        postParameterBean500.setFamily_qingguangyan(studentInfoBean.getFamily_qingguangyan());
        postParameterBean500.setFamily_huangbanbianxing(studentInfoBean.getFamily_huangbanbianxing());
        postParameterBean500.setFamily_shiwangmobingbian(studentInfoBean.getFamily_shiwangmobingbian());

        postParameterBean500.setJiaozhengshoushu_r(studentInfoBean.getJiaozhengshoushu_r());//矫正视力手术 右眼
        postParameterBean500.setJiaozhengshoushu_l(studentInfoBean.getJiaozhengshoushu_l());//矫正视力手术 左眼

        postParameterBean500.setShoushuleixing_r(studentInfoBean.getShoushuleixing_r());//手术类型 右眼
        postParameterBean500.setShoushuleixing_l(studentInfoBean.getShoushuleixing_l());//手术类型 左眼

        postParameterBean500.setSheng_wu_master_500_file_txt(studentInfoBean.getSheng_wu_master_500_file_txt());//生物测量 master 500
        postParameterBean500.setSheng_wu_9000_file_txt(studentInfoBean.getSheng_wu_9000_file_txt());//生物测量 9000

        //获得角膜地形图--start
        postParameterBean500.setZuo_yan_k1(studentInfoBean.getZuo_yan_k1());//左眼K1
        postParameterBean500.setZuo_yan_k2(studentInfoBean.getZuo_yan_k2());//左眼k2
        postParameterBean500.setYou_yan_k1(studentInfoBean.getYou_yan_k1());//右眼k1
        postParameterBean500.setYou_yan_k2(studentInfoBean.getYou_yan_k2());//右眼K2
        String zuoYanDiXingTuUrl = studentInfoBean.getZuoYanDiXingTuUrl();//左眼角膜图像路径
        String youYanDiXingTuUrl = studentInfoBean.getYouYanDiXingTuUrl();//右眼角膜图像路径
        // The separator is the full-width comma (U+FF0C), not ASCII ','; a list joined with ','
        // stays one element. A null URL field throws here, so callers must store at least an empty
        // string. An empty field splits into one empty element, which the loop below skips.
        String[] zuoyan_url_array = zuoYanDiXingTuUrl.split("，");//拆分成数组
        String[] youyan_url_array = youYanDiXingTuUrl.split("，");//拆分成数组
        for (String str : zuoyan_url_array) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                // Index 0 means the entry starts with 'h' (no prefix) and -1 means no 'h' at all.
                // Both leave the grade empty and keep the whole entry as the URL, so the bean
                // never gets a null grade.
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getDiXingTuZuoYanBeans().add(diXingTuBean);
            }
        }
        for (String str : youyan_url_array) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                // The eye label is set after the URL here but before it in the left-eye loop. Both
                // orders give the same bean, because the fields are independent.
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getDiXingTuYouYanBeans().add(diXingTuBean);
            }
        }
        //获得角膜地形图--end

        //获得眼底图
        String zuoYanYanDiTuUrlWangLuo = studentInfoBean.getZuoYanYanDiTuUrlWangLuo();//左眼
        String youYanYanDiTuUrlWangLuo = studentInfoBean.getYouYanYanDiTuUrlWangLuo();//右眼
        // Fundus images use the same full-width-comma list and grade+URL format as the topography
        // images. Both eyes go into one list, left-eye entries first, and only the OS/OD label
        // tells them apart.
        String[] zuoYanYanDiTuUrlWangLuoArray = zuoYanYanDiTuUrlWangLuo.split("，");//左眼
        String[] youYanYanDiTuUrlWangLuoArray = youYanYanDiTuUrlWangLuo.split("，");//右眼

        for (String str : zuoYanYanDiTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getFunduslist().add(diXingTuBean);
            }
        }
        for (String str : youYanYanDiTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getFunduslist().add(diXingTuBean);
            }
        }

        //获得裂隙灯图片
        String zuoYanLieXiDengTuUrlWangLuo = studentInfoBean.getZuoYanLieXiDengTuUrlWangLuo();//左眼
        String youYanLieXiDengTuUrlWangLuo = studentInfoBean.getYouYanLieXiDengTuUrlWangLuo();//右眼
        // Slit-lamp images follow the same format and ordering as the fundus images. Left entries
        // come first, then right, in one shared list.
        String[] zuoYanLieXiDengTuUrlWangLuoArray = zuoYanLieXiDengTuUrlWangLuo.split("，");//左眼
        String[] youYanLieXiDengTuUrlWangLuoArray = youYanLieXiDengTuUrlWangLuo.split("，");//右眼

        for (String str : zuoYanLieXiDengTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                diXingTuBean.setYanJingLeiXing("OS");
                int index = str.indexOf("h");
                KLog.i("diXingTu", "左眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                postParameterBean500.getLieXiDengList().add(diXingTuBean);
            }
        }
        for (String str : youYanLieXiDengTuUrlWangLuoArray) {
            if (!str.equals("")) {//不为空才显示，否则，不展示
                DiXingTuBean diXingTuBean = new DiXingTuBean();
                int index = str.indexOf("h");
                KLog.i("diXingTu", "右眼h的下标是:" + index);
                diXingTuBean.setDengJi(index > 0 ? str.substring(0, index) : "");
                if (index > 0) {
                    diXingTuBean.setTuPianUrl(str.substring(index));
                } else {
                    diXingTuBean.setTuPianUrl(str);
                }
                diXingTuBean.setYanJingLeiXing("OD");
                postParameterBean500.getLieXiDengList().add(diXingTuBean);
            }
        }

        // This must run after both topography loops fill the per-eye lists, or the combined list
        // would miss entries. The order is left eye, then right eye. The per-eye lists keep their
        // entries, so each bean appears in two lists.
        postParameterBean500.getDixingtulist().addAll(postParameterBean500.getDiXingTuZuoYanBeans());
        postParameterBean500.getDixingtulist().addAll(postParameterBean500.getDiXingTuYouYanBeans());
        postParameterBean500.setQj_r_mydriasis(studentInfoBean.getQj_r_mydriasis());//右眼散瞳后球镜
        postParameterBean500.setQj_l_mydriasis(studentInfoBean.getQj_l_mydriasis());//左眼散瞳后球镜
        postParameterBean500.setZj_r_mydriasis(studentInfoBean.getZj_r_mydriasis());//右眼散瞳后柱镜
        postParameterBean500.setZj_l_mydriasis(studentInfoBean.getZj_l_mydriasis());//左眼散瞳后柱镜
        postParameterBean500.setZw_r_mydriasis(studentInfoBean.getZw_r_mydriasis());//右眼散瞳后柱位
        postParameterBean500.setZw_l_mydriasis(studentInfoBean.getZw_l_mydriasis());//左眼散瞳后柱位
        postParameterBean500.setQu_guang_san_tong_hou_bei_zhu(studentInfoBean.getQu_guang_san_tong_hou_bei_zhu());//散瞳后备注

        postParameterBean500.setYy_l(studentInfoBean.getYanyaLeft());//左眼压
        postParameterBean500.setYy_r(studentInfoBean.getYanyaRight());//右眼压
        postParameterBean500.setYzcd_l(studentInfoBean.getYanzhouLeft());//左眼轴长度
        postParameterBean500.setYzcd_r(studentInfoBean.getYanzhouRight());//右眼轴长度
        postParameterBean500.setJmql_r(studentInfoBean.getJiaomoRight());//右眼角膜曲率
        postParameterBean500.setJmql_l(studentInfoBean.getJiaomeLeft());//左眼角膜曲率

        postParameterBean500.setJmzj_l(studentInfoBean.getJmzj_l());//角膜直径 -左
        postParameterBean500.setJmzj_r(studentInfoBean.getJmzj_r());//角膜直径 -右

        postParameterBean500.setQfsd_l(studentInfoBean.getQfsd_l());//前房深度 - 左
        postParameterBean500.setQfsd_r(studentInfoBean.getQfsd_r());//前房深度 - 右

        postParameterBean500.setYouYanYanDiTuUrl(studentInfoBean.getYouYanYanDiTuUrl());//右眼眼底图地址
        postParameterBean500.setZuoYanYanDiTuUrl(studentInfoBean.getZuoYanYanDiTuUrl());//左眼眼底图地址

        postParameterBean500.setSno(studentInfoBean.getCardId()); //上传卡号(SNO)
        postParameterBean500.setName(studentInfoBean.getName());//上传姓名(NAME)
        postParameterBean500.setArchive_id(studentInfoBean.getStudentId()); //上传学号(ARCHIVE_ID)
        // 15 或 18 位的学号不作为档案号上传
        if (studentInfoBean.getStudentId() != null && (studentInfoBean.getStudentId().length() == 15
                || studentInfoBean.getStudentId().length() == 18)) {
            postParameterBean500.setArchive_id("");
        }
        postParameterBean500.setSchool(studentInfoBean.getSchoolName());//上传学校名称(SCHOOL)
        postParameterBean500.setPlan_id(userId); //上传计划id
        postParameterBean500.setSchool_id(school_id); //上传学校id
        postParameterBean500.setGrade_code(studentInfoBean.getStudentYear()); //上传年级
        postParameterBean500.setClazz(studentInfoBean.getStudentClass()); //上传班级
        postParameterBean500.setLy_right(studentInfoBean.getEyeRight());//右裸眼
        postParameterBean500.setLy_left(studentInfoBean.getEyeLeft());//左裸眼
        postParameterBean500.setDj_right(studentInfoBean.getEyeRightYes());// 右戴镜视力
        postParameterBean500.setDj_left(studentInfoBean.getEyeLeftYes());// 左戴镜视力
        postParameterBean500.setQj_r(studentInfoBean.getQiuRight());//右眼球镜
        postParameterBean500.setZj_r(studentInfoBean.getZhuRight());//右眼柱镜
        postParameterBean500.setZw_r(studentInfoBean.getZhouRight());//右眼柱位
        postParameterBean500.setQj_l(studentInfoBean.getQiuLeft());//左眼球镜
        postParameterBean500.setZj_l(studentInfoBean.getZhuLeft());//左眼柱镜
        postParameterBean500.setZw_l(studentInfoBean.getZhouLeft());//左眼柱位
        postParameterBean500.setRemark(studentInfoBean.getDaijingNote());//戴镜备注
        postParameterBean500.setRefraction_remark(studentInfoBean.getQuNote());//屈光备注
        postParameterBean500.setOk_right(studentInfoBean.getOkRight());//右OK镜
        postParameterBean500.setOk_left(studentInfoBean.getOkLeft());
        postParameterBean500.setLy_right2(studentInfoBean.getLy_right2());
        postParameterBean500.setLy_left2(studentInfoBean.getLy_left2());
        postParameterBean500.setDj_right2(studentInfoBean.getDj_right2());
        postParameterBean500.setDj_left2(studentInfoBean.getDj_left2());
        postParameterBean500.setQj_r2(studentInfoBean.getQj_r2());
        postParameterBean500.setZj_r2(studentInfoBean.getZj_r2());
        postParameterBean500.setZw_r2(studentInfoBean.getZw_r2());
        postParameterBean500.setQj_l2(studentInfoBean.getQj_l2());
        postParameterBean500.setZj_l2(studentInfoBean.getZj_l2());
        postParameterBean500.setZw_l2(studentInfoBean.getZw_l2());
        postParameterBean500.setRemark2(studentInfoBean.getRemark2());
        postParameterBean500.setRefraction_remark2(studentInfoBean.getRefraction_remark2());
        postParameterBean500.setOk_right2(studentInfoBean.getOk_right2());
        postParameterBean500.setOk_left2(studentInfoBean.getOk_left2());
        postParameterBean500.setGlass_type(studentInfoBean.getGlassType());
        postParameterBean500.setGlass_type2(studentInfoBean.getGlass_type2());
        postParameterBean500.setEye_ill(studentInfoBean.getEyeIll());
        postParameterBean500.setEye_ill_ext(studentInfoBean.getEyeIllExt());
        postParameterBean500.setEye_ill2(studentInfoBean.getEye_ill2());
        postParameterBean500.setEye_ill_ext2(studentInfoBean.getEye_ill_ext2());
        //添加初诊outfarm的字段--start
        postParameterBean500.setHepatitis(studentInfoBean.getHepatitis());
        postParameterBean500.setNephritis(studentInfoBean.getNephritis());
        postParameterBean500.setHeartdisease(studentInfoBean.getHeartdisease());
        postParameterBean500.setHypertension(studentInfoBean.getHypertension());
        postParameterBean500.setAnemia(studentInfoBean.getAnemia());
        postParameterBean500.setDiabetes(studentInfoBean.getDiabetes());
        postParameterBean500.setAllergicasthma(studentInfoBean.getAllergicasthma());
        postParameterBean500.setDisabled(studentInfoBean.getDisabled());
        postParameterBean500.setHeightl(studentInfoBean.getHeightl());
        postParameterBean500.setWeightl(studentInfoBean.getWeightl());
        postParameterBean500.setThoracicl(studentInfoBean.getThoracicl());
        postParameterBean500.setThoracicwaistl(studentInfoBean.getThoracicwaistl());
        postParameterBean500.setWaistl(studentInfoBean.getWaistl());
        postParameterBean500.setSpinebendsl(studentInfoBean.getSpinebendsl());
        postParameterBean500.setSystolicpressurel(studentInfoBean.getSystolicpressurel());
        postParameterBean500.setDiastolicpressurel(studentInfoBean.getDiastolicpressurel());
        postParameterBean500.setEmission(studentInfoBean.getEmission());
        postParameterBean500.setAgeoffirstemission(studentInfoBean.getAgeoffirstemission());
        postParameterBean500.setDeciduous_d(studentInfoBean.getDeciduous_d());
        postParameterBean500.setDeciduous_m(studentInfoBean.getDeciduous_m());
        postParameterBean500.setDeciduous_f(studentInfoBean.getDeciduous_f());
        postParameterBean500.setD_d_count(studentInfoBean.getD_d_count());
        postParameterBean500.setD_m_count(studentInfoBean.getD_m_count());
        postParameterBean500.setD_f_count(studentInfoBean.getD_f_count());
        postParameterBean500.setPermanent_d(studentInfoBean.getPermanent_D());
        postParameterBean500.setPermanent_m(studentInfoBean.getPermanent_M());
        postParameterBean500.setPermanent_f(studentInfoBean.getPermanent_F());
        postParameterBean500.setP_d_count(studentInfoBean.getP_D_count());
        postParameterBean500.setP_m_count(studentInfoBean.getP_M_count());
        postParameterBean500.setP_f_count(studentInfoBean.getP_F_count());
        postParameterBean500.setDecayed_tooth(studentInfoBean.getDecayedTooth());
        //添加初诊outfarm的字段--end
        //添加复测的字段--start
        String superExternalJsonItems = studentInfoBean.getSuperExternalJsonItems();//添加身高体重
        AsuperExternalItemsBean aSuperExternalItemsBean = new AsuperExternalItemsBean();
        // With null or empty JSON the default bean is kept, so the two getters below never run on
        // a null object. If the Gson conversion returns null for a non-empty string, the getters
        // below would throw.
        if (superExternalJsonItems != null && !"".equals(superExternalJsonItems)) {
            aSuperExternalItemsBean = GsonTools.changeGsonToBean(superExternalJsonItems, AsuperExternalItemsBean.class);
        }
        // The height and weight from the re-measurement are read from the JSON blob, not from the
        // bean's own height/weight fields. Those fields feed setHeightl/setWeightl above.
        postParameterBean500.setHeightl2(aSuperExternalItemsBean.getShengao_re());
        postParameterBean500.setWeightl2(aSuperExternalItemsBean.getTizhong_re());
        postParameterBean500.setSight_img2(studentInfoBean.getSight_img2());
        //添加复测的字段--end
        return postParameterBean500;
    }

    private SelectYaoDuanCeWanDuShuDialog mSelectYaoDuanCeWanDuShuDialog;

    /**
     * Uses the clicked view v as a LinearLayout whose child at index 1 is a TextView. A different
     * layout fails with a ClassCastException when the user selects.
     */
    private void showFromBottomYaoDuanCeWanDuShu(final View v) {
        mSelectYaoDuanCeWanDuShuDialog = new SelectYaoDuanCeWanDuShuDialog(this);//腰段侧弯 弯度数
        mSelectYaoDuanCeWanDuShuDialog.setClickListener(new SelectYaoDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(final int position, int pos2) {
                // Position 0 leaves the current text unchanged, so a choice made earlier cannot be
                // cleared from this dialog. Positions 1-3 write one, two or three U+0399
                // characters (Greek capital iota, not Latin 'I'). Code that compares this text
                // must use the same character.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                // Runs for every selection, including position 0, so visibility is always
                // re-evaluated after the dialog closes.
                yinCangOrXianShi();
            }
        });
        mSelectYaoDuanCeWanDuShuDialog.showDialog();
    }

    private SelectYaoXiongDuanCeWanDuShuDialog mSelectYaoXiongDuanCeWanDuShuDialog;

    /**
     * This follows the same layout contract and position mapping as the lumbar dialog above. v
     * must be a LinearLayout with a TextView at index 1.
     */
    private void showFromBottomYaoXiongDuanCeWanDuShu(final View v) {
        mSelectYaoXiongDuanCeWanDuShuDialog =
                new SelectYaoXiongDuanCeWanDuShuDialog(this);//腰胸段侧弯 弯度数
        mSelectYaoXiongDuanCeWanDuShuDialog.setClickListener(new SelectYaoXiongDuanCeWanDuShuDialog.OnSelectListener() {
            @Override
            public void onSelect(final int position, int pos2) {
                // Position 0 again keeps the existing text, and 1-3 write U+0399 repeated 1-3
                // times.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399");
                        break;
                    case 2:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399");
                        break;
                    case 3:
                        ((TextView) ((LinearLayout) v).getChildAt(1)).setText("\u0399\u0399\u0399");
                        break;
                }
                yinCangOrXianShi();
            }
        });
        mSelectYaoXiongDuanCeWanDuShuDialog.showDialog();
    }

    private void quChiSetValue() {//龋齿
        getDataFromDb();//取出数据库的数据展示在界面上
    }


    private void xinZhengSetValue() {//性征
        // Only the exact string "1" counts as yes, and any other value hides the age row. A null
        // emission value throws a NullPointerException here.
        if (studentInfo.getEmission().equals("1")) {
            rl_shou_ci_age.setVisibility(View.VISIBLE);
            sb_shi_fou_yue_jing.setChecked(true);
            // The age text is filled only in the "1" branch. When hidden, the edit text keeps
            // whatever it held before.
            et_shou_ci_nian_lin.setText(studentInfo.getAgeoffirstemission());
        } else {
            rl_shou_ci_age.setVisibility(View.GONE);
            sb_shi_fou_yue_jing.setChecked(false);
        }
    }

}
