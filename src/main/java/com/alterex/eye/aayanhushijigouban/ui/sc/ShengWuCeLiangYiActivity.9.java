package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.Essilor9000arkResultBean;
import com.alterex.eye.aayanhushijigouban.bean.SyseyeResultJson;
import com.alterex.eye.aayanhushijigouban.bean.WanLinStarEyesResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生物测量仪
 */
public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener,EApplication.onListener, SelectItemDialog.OnSelectListener {

    private List<String> list = new ArrayList<>();

    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_you_yan_qian_fang_shen_du;
    private EditText et_you_yan_jiao_mo_houdu;
    private EditText et_you_yan_jingti_houdu;
    private EditText et_you_yan_qulvk1;
    private EditText et_you_yan_qulvk2;
    private EditText et_you_yan_qulvavg;
    private EditText et_you_yan_jiao_mo_zhi_jing;


    private EditText et_zuo_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_qian_fang_shen_du;
    private EditText et_zuo_yan_jiao_mo_houdu;
    private EditText et_zuo_yan_jingti_houdu;
    private EditText et_zuo_yan_qulvk1;
    private EditText et_zuo_yan_qulvk2;
    private EditText et_zuo_yan_qulvavg;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private ShowDialogUtil mShowDialogUtil;



    /**
     * 接收仪器数据，按仪器类型前缀解析并填入左右眼输入框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String bean) {
        // Checks are substring matches tried in order: syseyeIOL first, then essilorsw9000ark,
        // then stareyes900. A payload containing more than one tag goes to the first match. Any
        // other string posted on the bus falls through and changes nothing.
        if (bean.contains("syseyeIOL")) {
            // replace strips every occurrence of the tag, not only the prefix, so the rest must be
            // plain JSON for Gson.
            bean = bean.replace("syseyeIOL", "");
            // The raw JSON is shown in a dialog before parsing. Unlike the other devices, this
            // branch plays no sound and shows no toast when parsing fails.
            mShowDialogUtil.showErrorMsg(this, bean, "收到数据");
            SyseyeResultJson resultJson = GsonTools.changeGsonToBean(bean, SyseyeResultJson.class);
            if (resultJson != null) {
                // Each study entry is matched by its eye label. OD fills the right-eye (you_yan)
                // fields and OS fills the left-eye (zuo_yan) fields. A later entry for the same
                // eye overwrites an earlier one.
                List<SyseyeResultJson.ParamsDTO.StudyInfoDTO> studyInfo = resultJson.getParams().getStudyInfo();
                for (int i = 0; i < studyInfo.size(); i++) {
                    SyseyeResultJson.ParamsDTO.StudyInfoDTO studyInfoDTO = studyInfo.get(i);
                    if(studyInfoDTO.getEye().contains("OD")){
                        if(studyInfoDTO.getAlInfo()!=null&&studyInfoDTO.getAlInfo().size()>0){
                            // Only the first axial-length record is used; any further records are
                            // ignored.
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.AlInfoDTO alInfoDTO= studyInfoDTO.getAlInfo().get(0);
                            String al = TextUtils.isEmpty(alInfoDTO.getAl()) ? "" : alInfoDTO.getAl();
                            String acd = TextUtils.isEmpty(alInfoDTO.getAcd()) ? "" :  alInfoDTO.getAcd();
                            // For CCT and lens thickness, a literal "0" is treated as no
                            // measurement and clears the field. AL and ACD are copied as received,
                            // including "0".
                            String cct = TextUtils.isEmpty(alInfoDTO.getCct()) || "0".equals(alInfoDTO.getCct()) ? "" : alInfoDTO.getCct();
                            String lt = TextUtils.isEmpty(alInfoDTO.getLt()) || "0".equals(alInfoDTO.getLt()) ? "" : alInfoDTO.getLt();
                            et_you_yan_yan_zhou_chang_du.setText(al);
                            et_you_yan_qian_fang_shen_du.setText(acd);
                            et_you_yan_jiao_mo_houdu.setText(cct);
                            et_you_yan_jingti_houdu.setText(lt);
                        }
                        // This block sets K1, K2 and the mean together. If either K is missing,
                        // the mean field is cleared rather than left at its old value.
                        if (studyInfoDTO.getCcInfo() != null) {
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.CcInfoDTO ccInfoDTO = studyInfoDTO.getCcInfo();
                            String k1cd = TextUtils.isEmpty(ccInfoDTO.getK1().getCd()) ? "" : ccInfoDTO.getK1().getCd();
                            String k2Cd = TextUtils.isEmpty(ccInfoDTO.getK2().getCd()) ? "" : ccInfoDTO.getK2().getCd();
                            String avg = "";
                            if (!TextUtils.isEmpty(k1cd) && !TextUtils.isEmpty(k2Cd)) {
                                // The mean K is the average of K1 and K2, rounded half-up to two
                                // places. For example, 43.25 and 44.00 give 43.625, which becomes
                                // 43.63. The result is appended as a double, so trailing zeros
                                // drop: 43.50 shows as "43.5".
                                Double d = (Double.valueOf(k1cd) + Double.valueOf(k2Cd)) / 2;
                                BigDecimal decimal = new BigDecimal(d);
                                avg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            et_you_yan_qulvk1.setText(k1cd);
                            et_you_yan_qulvk2.setText(k2Cd);
                            et_you_yan_qulvavg.setText(avg);
                        }
                        // White-to-white is only written when the device sends it; otherwise the
                        // field keeps its previous content.
                        if(studyInfoDTO.getWtwInfo()!=null){
                            String wtw=TextUtils.isEmpty(studyInfoDTO.getWtwInfo().getWtw())?"":studyInfoDTO.getWtwInfo().getWtw();
                            et_you_yan_jiao_mo_zhi_jing.setText(wtw);
                        }
                    }
                    // This is a separate if, not else-if, so an eye label containing both OD and
                    // OS fills both eyes.
                    if(studyInfoDTO.getEye().contains("OS")){
                        if(studyInfoDTO.getAlInfo()!=null&&studyInfoDTO.getAlInfo().size()>0){
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.AlInfoDTO alInfoDTO=studyInfoDTO.getAlInfo().get(0);
                            String al = TextUtils.isEmpty(alInfoDTO.getAl()) ? "" : alInfoDTO.getAl();
                            String acd = TextUtils.isEmpty(alInfoDTO.getAcd()) ? "" :  alInfoDTO.getAcd();
                            String cct = TextUtils.isEmpty(alInfoDTO.getCct()) || "0".equals(alInfoDTO.getCct()) ? "" : alInfoDTO.getCct();
                            String lt = TextUtils.isEmpty(alInfoDTO.getLt()) || "0".equals(alInfoDTO.getLt()) ? "" : alInfoDTO.getLt();
                            et_zuo_yan_yan_zhou_chang_du.setText(al);
                            et_zuo_yan_qian_fang_shen_du.setText(acd);
                            et_zuo_yan_jiao_mo_houdu.setText(cct);
                            et_zuo_yan_jingti_houdu.setText(lt);
                        }
                        if (studyInfoDTO.getCcInfo() != null) {
                            SyseyeResultJson.ParamsDTO.StudyInfoDTO.CcInfoDTO ccInfoDTO = studyInfoDTO.getCcInfo();
                            String k1cd = TextUtils.isEmpty(ccInfoDTO.getK1().getCd()) ? "" : ccInfoDTO.getK1().getCd();
                            String k2Cd = TextUtils.isEmpty(ccInfoDTO.getK2().getCd()) ? "" : ccInfoDTO.getK2().getCd();
                            String avg = "";
                            if (!TextUtils.isEmpty(k1cd) && !TextUtils.isEmpty(k2Cd)) {
                                // Same K1/K2 mean as for the right eye, with half-up rounding to
                                // two places.
                                Double d = (Double.valueOf(k1cd) + Double.valueOf(k2Cd)) / 2;
                                BigDecimal decimal = new BigDecimal(d);
                                avg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }

                            et_zuo_yan_qulvk1.setText(k1cd);
                            et_zuo_yan_qulvk2.setText(k2Cd);
                            et_zuo_yan_qulvavg.setText(avg);

                        }
                        if(studyInfoDTO.getWtwInfo()!=null){
                            String wtw=TextUtils.isEmpty(studyInfoDTO.getWtwInfo().getWtw())?"":studyInfoDTO.getWtwInfo().getWtw();
                            et_zuo_yan_jiao_mo_zhi_jing.setText(wtw);
                        }
                    }

                }
            }
        } else if (bean.contains("essilorsw9000ark")) {//依视路9000
            bean = bean.replace("essilorsw9000ark", "");
            // This device sends both eyes in one flat object, with R* getters for the right eye
            // and L* getters for the left.
            Essilor9000arkResultBean essilor9000arkResultBean = GsonTools.changeGsonToBean(bean, Essilor9000arkResultBean.class);
            if (essilor9000arkResultBean!=null) {
                String rLAL=TextUtils.isEmpty(essilor9000arkResultBean.getRAL())?"":essilor9000arkResultBean.getRAL();//右眼*轴长
                String rRK1Cd = TextUtils.isEmpty(essilor9000arkResultBean.getRK1()) ? "" : essilor9000arkResultBean.getRK1();//右眼*K1
                String rRK2Cd = TextUtils.isEmpty(essilor9000arkResultBean.getRK2()) ? "" : essilor9000arkResultBean.getRK2();//右眼*K2
                String rAvg = ""; //角膜屈光力
                if (!TextUtils.isEmpty(rRK1Cd) && !TextUtils.isEmpty(rRK2Cd)) {
                    // Half-up to two places, as in the syseye branch. For example, 42.10 and 42.35
                    // average 42.225, which becomes 42.23 unless its binary value falls just below
                    // 42.225.
                    Double d = (Double.valueOf(rRK1Cd) + Double.valueOf(rRK2Cd)) / 2;
                    BigDecimal decimal = new BigDecimal(d);
                    rAvg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                }
                String rWTW = TextUtils.isEmpty(essilor9000arkResultBean.getRWTW()) ? "" : essilor9000arkResultBean.getRWTW();// 右眼*角膜横径
                // The AD value goes into the anterior chamber depth field. This device supplies no
                // CCT or lens thickness, so those fields keep whatever was there before.
                String rPachymetry =TextUtils.isEmpty(essilor9000arkResultBean.getRAD())?"": essilor9000arkResultBean.getRAD();//右眼*前房深度

                String lLAL=TextUtils.isEmpty(essilor9000arkResultBean.getLAL())?"":essilor9000arkResultBean.getLAL();//左眼*轴长
                String lRK1Cd = TextUtils.isEmpty(essilor9000arkResultBean.getLK1()) ? "" : essilor9000arkResultBean.getLK1();//左眼*K1
                String lRK2Cd = TextUtils.isEmpty(essilor9000arkResultBean.getLK2()) ? "" : essilor9000arkResultBean.getLK2();//左眼*K2
                String lAvg = ""; //角膜屈光力
                if (!TextUtils.isEmpty(lRK1Cd) && !TextUtils.isEmpty(lRK2Cd)) {
                    Double d = (Double.valueOf(lRK1Cd) + Double.valueOf(lRK2Cd)) / 2;
                    BigDecimal decimal = new BigDecimal(d);
                    lAvg += decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                }
                String lWTW = TextUtils.isEmpty(essilor9000arkResultBean.getLWTW()) ? "" : essilor9000arkResultBean.getLWTW() ;// 左眼*横径
                String lPachymetry =TextUtils.isEmpty(essilor9000arkResultBean.getLAD())?"": essilor9000arkResultBean.getLAD();//左眼*前房深度

                et_you_yan_yan_zhou_chang_du.setText(rLAL);
                et_you_yan_qulvk1.setText(rRK1Cd);
                et_you_yan_qulvk2.setText(rRK2Cd);
                et_you_yan_qulvavg.setText(rAvg);
                et_you_yan_jiao_mo_zhi_jing.setText(rWTW);
                et_you_yan_qian_fang_shen_du.setText(rPachymetry);


                et_zuo_yan_yan_zhou_chang_du.setText(lLAL);
                et_zuo_yan_qulvk1.setText(lRK1Cd);
                et_zuo_yan_qulvk2.setText(lRK2Cd);
                et_zuo_yan_qulvavg.setText(lAvg);
                et_zuo_yan_jiao_mo_zhi_jing.setText(lWTW);
                et_zuo_yan_qian_fang_shen_du.setText(lPachymetry);
                // The confirmation sound plays only after a successful parse. A null bean gives
                // the toast instead.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        }
        else if(bean.contains("stareyes900")){
            bean= bean.replace("stareyes900","");
            // The payload is a JSON array. Element 0 fills the right eye and element 1, if
            // present, fills the left eye.
            List<WanLinStarEyesResultBean> wanLinStarEyesResultBeans=GsonTools.changeGsonToList(bean,WanLinStarEyesResultBean.class);
            if(wanLinStarEyesResultBeans!=null&&wanLinStarEyesResultBeans.size()>0){
                if(wanLinStarEyesResultBeans.get(0)!=null){
                    WanLinStarEyesResultBean wanLinStarEyesResultBean1=wanLinStarEyesResultBeans.get(0);
                    // A literal "0" means not measured and clears the field. A null getter passes
                    // through as null, and TextUtils.isEmpty later turns it into "".
                    String al = !"0".equals(wanLinStarEyesResultBean1.getAl()) ? wanLinStarEyesResultBean1.getAl() : "";//轴长
                    String horDio = !"0".equals(wanLinStarEyesResultBean1.getHorDio()) ? wanLinStarEyesResultBean1.getHorDio() : "";
                    String verDio = !"0".equals(wanLinStarEyesResultBean1.getVerDio()) ? wanLinStarEyesResultBean1.getVerDio() : "";
                    String avg = ""; //角膜屈光力
                    if (!TextUtils.isEmpty(horDio) && !TextUtils.isEmpty(verDio)) {
                        Double d = (Double.valueOf(horDio) + Double.valueOf(verDio)) / 2;
                        BigDecimal decimal = new BigDecimal(d);
                        // Unlike the other devices, this mean rounds up (away from zero) to two
                        // places. For example, 43.621 and 43.630 average 43.6255, which becomes
                        // 43.63, and 43.601 gives 43.61.
                        avg += decimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    }
                    //角膜直径
                    String wtw = !"0".equals(wanLinStarEyesResultBean1.getWtw()) ? wanLinStarEyesResultBean1.getWtw() : "";
                    String acd=!"0".equals(wanLinStarEyesResultBean1.getAcd())?wanLinStarEyesResultBean1.getAcd():"";
                    String cct=!"0".equals(wanLinStarEyesResultBean1.getCct())?wanLinStarEyesResultBean1.getCct():"";
                    String lt=!"0".equals(wanLinStarEyesResultBean1.getLt())?wanLinStarEyesResultBean1.getLt():"";



                    // Values are parsed as Float and the float's exact binary value is what gets
                    // rounded, not the text. AL and LT use half-up; K1, K2, WTW and ACD use
                    // round-up; CCT is shown as received, unrounded.
                    et_you_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(al)?"":""+new BigDecimal(Float.valueOf(al)).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue());//眼轴长度
                    et_you_yan_qulvk1.setText(TextUtils.isEmpty(horDio)?"":""+new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_qulvk2.setText(TextUtils.isEmpty(verDio)?"":""+new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_qulvavg.setText(avg);
                    et_you_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":""+new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue());//角膜水平
                    et_you_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":""+new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_you_yan_jiao_mo_houdu.setText(cct);
                    et_you_yan_jingti_houdu.setText(TextUtils.isEmpty(lt)?"":""+new BigDecimal(Float.valueOf(lt)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // The left eye is filled only when a second non-null element exists. With a single
                // element, the left-eye fields keep their previous values.
                if(wanLinStarEyesResultBeans.size()>1&&wanLinStarEyesResultBeans.get(1)!=null){
                    WanLinStarEyesResultBean wanLinStarEyesResultBean1=wanLinStarEyesResultBeans.get(1);
                    String al = !"0".equals(wanLinStarEyesResultBean1.getAl()) ? wanLinStarEyesResultBean1.getAl() : "";//轴长
                    String horDio = !"0".equals(wanLinStarEyesResultBean1.getHorDio()) ? wanLinStarEyesResultBean1.getHorDio() : "";
                    String verDio = !"0".equals(wanLinStarEyesResultBean1.getVerDio()) ? wanLinStarEyesResultBean1.getVerDio() : "";
                    String avg = ""; //角膜屈光力
                    if (!TextUtils.isEmpty(horDio) && !TextUtils.isEmpty(verDio)) {
                        Double d = (Double.valueOf(horDio) + Double.valueOf(verDio)) / 2;
                        BigDecimal decimal = new BigDecimal(d);
                        avg += decimal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    }
                    //角膜直径
                    String wtw = !"0".equals(wanLinStarEyesResultBean1.getWtw()) ? wanLinStarEyesResultBean1.getWtw() : "";
                    String acd=!"0".equals(wanLinStarEyesResultBean1.getAcd())?wanLinStarEyesResultBean1.getAcd():"";
                    String cct=!"0".equals(wanLinStarEyesResultBean1.getCct())?wanLinStarEyesResultBean1.getCct():"";
                    String lt=!"0".equals(wanLinStarEyesResultBean1.getLt())?wanLinStarEyesResultBean1.getLt():"";

                    et_zuo_yan_yan_zhou_chang_du.setText(TextUtils.isEmpty(al)?"":""+new BigDecimal(Float.valueOf(al)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());//眼轴长度
                    et_zuo_yan_qulvk1.setText(TextUtils.isEmpty(horDio)?"":""+new BigDecimal(Float.valueOf(horDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_qulvk2.setText(TextUtils.isEmpty(verDio)?"":""+new BigDecimal(Float.valueOf(verDio)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_qulvavg.setText(avg);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(TextUtils.isEmpty(wtw)?"":""+new BigDecimal(Float.valueOf(wtw)).setScale(2, BigDecimal.ROUND_UP).doubleValue());//角膜水平
                    et_zuo_yan_qian_fang_shen_du.setText(TextUtils.isEmpty(acd)?"":""+new BigDecimal(Float.valueOf(acd)).setScale(2, BigDecimal.ROUND_UP).doubleValue());
                    et_zuo_yan_jiao_mo_houdu.setText(cct);
                    et_zuo_yan_jingti_houdu.setText(TextUtils.isEmpty(lt)?"":""+new BigDecimal(Float.valueOf(lt)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                }
                // The sound plays whenever the list is non-empty, even if both elements were null
                // and nothing was written.
                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            }else{
                // A null or empty list shows the same message as the Essilor branch.
                Toast.makeText(this,"无可解析数据",Toast.LENGTH_LONG).show();
            }
        }
    }

}
