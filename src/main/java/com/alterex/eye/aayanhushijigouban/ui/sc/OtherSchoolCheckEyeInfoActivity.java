/*
 * Loads one student's screening record from the server and shows it. onCreate sets the layout,
 * finds the views, shows a loading dialog and starts a POST request keyed by the STUDENT_ID intent
 * extra. A successful reply is parsed with Gson and passed to initDatas. initDatas copies each
 * server field into a StudentMessageBean, derives a state for each check section, fills the header
 * text views and puts the bean into a one-fragment ViewPager. Header clicks switch pages, and page
 * changes restyle the headers and scroll the container back to the top, while onDestroy cancels
 * requests tagged with this activity.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.SeachedInfoPagerAdapter;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.OtherSchoolStudentInfo;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSearchedVision;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.Utils;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.alterex.eye.aayanhushijigouban.view.WrapViewPager;
import com.socks.library.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button and the three header views. It is also the
 * pager's page-change listener, so header styling follows the visible page.
 */
public class OtherSchoolCheckEyeInfoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_card_num;
    private TextView tv_school_name;
    private TextView tv_grade_class;
    private TextView tv_vision;
    private TextView tv_refraction;
    private TextView tv_common;

    /**
     * Hosts the fragment built in initDatas; resetHeight is called with page 0 at setup and with
     * the selected index on each page change.
     */
    private WrapViewPager vp_stu_test_infos;

    /**
     * Built fresh by initDatas(OtherSchoolStudentInfo) from the server reply and intent extras. It
     * stays null until the first successful response, so the no-argument initDatas must not run
     * before then.
     */
    private StudentMessageBean studentInfo;
    private List<Fragment> fragList;
    private SeachedInfoPagerAdapter searchedPagerAdapter;
    /**
     * Header views in page order: vision at 0, refraction at 1, common at 2. These are the same
     * indexes onClick passes to the pager.
     */
    private List<TextView> tvHeaderList;
    /**
     * Index of the header currently styled as selected; starts at 0 to match the pager's first
     * page.
     */
    private int currentPosition = 0;

    private CommonDialog mLoadDialog;
    private CommonDialog mLoadDialogSuccess;

    /**
     * Scrolled back to the top on each page change, so a new page is seen from its start.
     */
    private NestedScrollView container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and up, the translucent status flag is ORed into the window attributes.
        // ImmersionBar then switches the status bar to dark font.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;

        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_check_eye_info);

        initViews();

        // Shown before the request starts and dismissed only in the success branch of onResponse.
        // Touching outside also closes it, which is the only way out when the request fails or the
        // reply is not a success.
        mLoadDialog = new CommonDialog(this, R.layout.dialog_get_school_list_data, null, R.style.CustomDialogTransparent);
        mLoadDialog.show();
        mLoadDialog.setCanceledOnTouchOutside(true);
        mLoadDialog.setParams(-2,-2);

        getDataFromServer();
    }

    /**
     * Posts the token and the STUDENT_ID extra to getScreeningById.php under gxBaseUrl, and the
     * result arrives on the callback rather than as a return value. The request is tagged with
     * this activity so onDestroy can cancel it, and it times out after 5 s connecting or 10 s
     * reading.
     */
    private void getDataFromServer(){
        SharedPreferences mShare = getSharedPreferences("data",MODE_PRIVATE);
        String area_id=mShare.getString("area_id","");

        OkHttpUtils.post().url(AppNetConfig.gxBaseUrl + "getScreeningById.php")
                .addParams("token", GetTokenUtil.getToken())
                .addParams("id", getIntent().getStringExtra("STUDENT_ID"))
                .tag(OtherSchoolCheckEyeInfoActivity.this)
                .build()
                .connTimeOut(5 * 1000)
                .readTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        KLog.i("upload", "error");
                        ToastUtil.show("获取数据失败");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        KLog.i("upload",response);
                        try {
                            JSONObject jsonObject =  new JSONObject(response);
                            // The body must be JSON whose error field is the string "-1" for the
                            // data to be used. Any other value falls through with no message and
                            // the dialog still showing, while a missing error field throws
                            // JSONException, which is caught below.
                            if(jsonObject.getString("error").equals("-1")){
                                KLog.i("upload","ok");
                                // Gson maps the whole response into OtherSchoolStudentInfo; the
                                // screening fields are read later through its getData().
                                OtherSchoolStudentInfo info =  new Gson().fromJson(response,OtherSchoolStudentInfo.class);
                                // Dismissing before initDatas means the dialog is gone even if
                                // filling the views throws.
                                mLoadDialog.dismiss();
                                initDatas(info);
                            }
                        } catch (Exception  e) {
                            e.printStackTrace();
                            KLog.i("upload","exception");
                            ToastUtil.show("获取数据失败");
                        }
                    }
                });
    }

    /**
     * Binds the view fields and sets a fixed title. It wires clicks for the back button and the
     * three headers, and must run after setContentView and before any reply reaches initDatas.
     */
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("查看信息");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_school_name = (TextView) findViewById(R.id.tv_school_name);
        tv_grade_class = (TextView) findViewById(R.id.tv_grade_class);

        tv_vision = (TextView) findViewById(R.id.tv_vision);
        tv_refraction = (TextView) findViewById(R.id.tv_refraction);
        tv_common = (TextView) findViewById(R.id.tv_common);
        tv_vision.setOnClickListener(this);
        tv_refraction.setOnClickListener(this);
        tv_common.setOnClickListener(this);

        container = (NestedScrollView) findViewById(R.id.container);
        vp_stu_test_infos = (WrapViewPager) findViewById(R.id.vp_stu_test_infos);
    }

    /**
     * Turns the server reply into a StudentMessageBean, computes the section states, then fills
     * the header views and builds the pager. Every server string passes through a null-to-empty
     * conversion, so the later isEmpty and concatenation checks see "" instead of null.
     */
    private void initDatas(OtherSchoolStudentInfo data) {

        studentInfo = new StudentMessageBean();

        // The picture URL is kept only when it is non-null and non-empty; otherwise it is stored
        // as empty.
        if(data!= null&&data.getData()!=null&&data.getData().getSight_img() != null&&!data.getData().getSight_img().equals("")){
            studentInfo.setQuGuangPicsUrl(""+data.getData().getSight_img());
        }else{
            studentInfo.setQuGuangPicsUrl("");
        }

        // From here on, data.getData() is dereferenced with no check, so the rest of the method
        // needs a non-null data section.
        studentInfo.setCardId(data.getData().getSno()==null?"":data.getData().getSno());
        // Name, school, grade and class come from intent extras, not from the server reply; a
        // missing extra becomes empty.
        studentInfo.setName(getIntent().getStringExtra("STUDENT_NAME")==null?"":getIntent().getStringExtra("STUDENT_NAME"));
        studentInfo.setSchoolName(getIntent().getStringExtra("SCHOOL_NAME")==null?"":getIntent().getStringExtra("SCHOOL_NAME"));
        studentInfo.setStudentYear(getIntent().getStringExtra("GRADE")==null?"":getIntent().getStringExtra("GRADE"));
        studentInfo.setStudentClass(getIntent().getStringExtra("CLASS_NAME")==null?"":getIntent().getStringExtra("CLASS_NAME"));

        studentInfo.setEyeRight(data.getData().getLy_right()==null?"":data.getData().getLy_right());
        studentInfo.setEyeRightYes(data.getData().getDj_right()==null?"":data.getData().getDj_right());
        studentInfo.setEyeLeft(data.getData().getLy_left()==null?"":data.getData().getLy_left());
        studentInfo.setEyeLeftYes(data.getData().getDj_left()==null?"":data.getData().getDj_left());

        studentInfo.setLy_right2(data.getData().getLy_right2()==null?"":data.getData().getLy_right2());
        studentInfo.setLy_left2(data.getData().getLy_left2()==null?"":data.getData().getLy_left2());
        studentInfo.setDj_right2(data.getData().getDj_right2()==null?"":data.getData().getDj_right2());
        studentInfo.setDj_left2(data.getData().getDj_left2()==null?"":data.getData().getDj_left2());

        studentInfo.setQiuRight(data.getData().getQj_r()==null?"":data.getData().getQj_r());
        studentInfo.setQiuLeft(data.getData().getQj_l()==null?"":data.getData().getQj_l());
        studentInfo.setZhuRight(data.getData().getZj_r()==null?"":data.getData().getZj_r());
        studentInfo.setZhuLeft(data.getData().getZj_l()==null?"":data.getData().getZj_l());
        studentInfo.setZhouRight(data.getData().getZw_r()==null?"":data.getData().getZw_r());
        studentInfo.setZhouLeft(data.getData().getZw_l()==null?"":data.getData().getZw_l());

        studentInfo.setQj_r2(data.getData().getQj_r2()==null?"":data.getData().getQj_r2());
        studentInfo.setQj_l2(data.getData().getQj_l2()==null?"":data.getData().getQj_l2());
        studentInfo.setZj_r2(data.getData().getZj_r2()==null?"":data.getData().getZj_r2());
        studentInfo.setZj_l2(data.getData().getZj_l2()==null?"":data.getData().getZj_l2());
        studentInfo.setZw_r2(data.getData().getZw_r2()==null?"":data.getData().getZw_r2());
        studentInfo.setZw_l2(data.getData().getZw_l2()==null?"":data.getData().getZw_l2());

        studentInfo.setJiaomeLeft(data.getData().getJmql_l()==null?"":data.getData().getJmql_l());
        studentInfo.setJiaomoRight(data.getData().getJmql_r()==null?"":data.getData().getJmql_r());
        studentInfo.setHouduLeft(data.getData().getJmhd_l()==null?"":data.getData().getJmhd_l());
        studentInfo.setHouduRight(data.getData().getJmhd_r()==null?"":data.getData().getJmhd_r());
        studentInfo.setYanzhouLeft(data.getData().getYzcd_l()==null?"":data.getData().getYzcd_l());
        studentInfo.setYanzhouRight(data.getData().getYzcd_r()==null?"":data.getData().getYzcd_r());
        studentInfo.setYanyaLeft(data.getData().getYy_l()==null?"":data.getData().getYy_l());
        studentInfo.setYanyaRight(data.getData().getYy_r()==null?"":data.getData().getYy_r());
        studentInfo.setXiLie(data.getData().getLxdjc()==null?"":data.getData().getLxdjc());
        studentInfo.setYanDi(data.getData().getYdjc()==null?"":data.getData().getYdjc());
        studentInfo.setShaYan(data.getData().getIs_trachoma()==null?"":data.getData().getIs_trachoma());
        studentInfo.setJieMoYan(data.getData().getIs_conjunctivitis()==null?"":data.getData().getIs_conjunctivitis());
        studentInfo.setSejueLeft(data.getData().getSjjc_l()==null?"":data.getData().getSjjc_l());
        studentInfo.setSejueRight(data.getData().getSjjc_r()==null?"":data.getData().getSjjc_r());
        studentInfo.setDanyanLeft(data.getData().getDssb_l()==null?"":data.getData().getDssb_l());
        studentInfo.setDanyanRight(data.getData().getDssb_r()==null?"":data.getData().getDssb_r());
        studentInfo.setYanweiLeft(data.getData().getYw_l()==null?"":data.getData().getYw_l());
        studentInfo.setYanweiRight(data.getData().getYw_r()==null?"":data.getData().getYw_r());

        studentInfo.setDaijingNote(data.getData().getRemark()==null?"":data.getData().getRemark());
        studentInfo.setRemark2(data.getData().getRemark2()==null?"":data.getData().getRemark2());
        studentInfo.setQuNote(data.getData().getRefraction_remark()==null?"":data.getData().getRefraction_remark());
        studentInfo.setRefraction_remark2(data.getData().getRefraction_remark2()==null?"":data.getData().getRefraction_remark2());

        studentInfo.setGlassType(data.getData().getGlass_type()==null?"":data.getData().getGlass_type());
        studentInfo.setGlass_type2(data.getData().getGlass_type2()==null?"":data.getData().getGlass_type2());

        studentInfo.setOkRight(data.getData().getOk_right()==null?"":data.getData().getOk_right());
        studentInfo.setOk_right2(data.getData().getOk_right2()==null?"":data.getData().getOk_right2());
        studentInfo.setOkLeft(data.getData().getOk_left()==null?"":data.getData().getOk_left());
        studentInfo.setOk_left2(data.getData().getOk_left2()==null?"":data.getData().getOk_left2());

        // Several server fields land under different bean names: chest_circumference goes to
        // setBust, vital_capacity to setVc, and the two pressures to setShousuo and setShuzhang.
        // The status checks below read them back through those bean names.
        studentInfo.setWeight(data.getData().getWeight()==null?"":data.getData().getWeight());
        studentInfo.setBust(data.getData().getChest_circumference()==null?"":data.getData().getChest_circumference());
        studentInfo.setVc(data.getData().getVital_capacity()==null?"":data.getData().getVital_capacity());
        studentInfo.setShousuo(data.getData().getSystolic_pressure()==null?"":data.getData().getSystolic_pressure());
        studentInfo.setShuzhang(data.getData().getDiastolic_pressure()==null?"":data.getData().getDiastolic_pressure());

        studentInfo.setHeart(data.getData().getHeart()==null?"":data.getData().getHeart());
        studentInfo.setBloodType(data.getData().getBlood_type()==null?"":data.getData().getBlood_type());
        studentInfo.setHeartRate(data.getData().getHeart_rate()==null?"":data.getData().getHeart_rate());
        studentInfo.setLung(data.getData().getLung()==null?"":data.getData().getLung());
        studentInfo.setLiver(data.getData().getLiver()==null?"":data.getData().getLiver());
        studentInfo.setSpleen(data.getData().getSpleen()==null?"":data.getData().getSpleen());
        studentInfo.setBloodSugar(data.getData().getBlood_sugar()==null?"":data.getData().getBlood_sugar());

        studentInfo.setEarLeft(data.getData().getEar_l()==null?"":data.getData().getEar_l());
        studentInfo.setEarRight(data.getData().getEar_r()==null?"":data.getData().getEar_r());
        studentInfo.setNoseLeft(data.getData().getNose_l()==null?"":data.getData().getNose_l());
        studentInfo.setNoseRight(data.getData().getNose_r()==null?"":data.getData().getNose_r());
        studentInfo.setTonsil(data.getData().getTonsil()==null?"":data.getData().getTonsil());
        studentInfo.setDecayedTooth(data.getData().getDental_caries()==null?"":data.getData().getDental_caries());
        studentInfo.setPeriodontal(data.getData().getDental_periphery()==null?"":data.getData().getDental_periphery());

        studentInfo.setHead(data.getData().getHead()==null?"":data.getData().getHead());
        studentInfo.setNeck(data.getData().getNeck()==null?"":data.getData().getNeck());
        studentInfo.setChest(data.getData().getChest()==null?"":data.getData().getChest());
        studentInfo.setSpine(data.getData().getVertebra()==null?"":data.getData().getVertebra());
        studentInfo.setLimbs(data.getData().getFour_limbs()==null?"":data.getData().getFour_limbs());
        studentInfo.setSkin(data.getData().getSkin()==null?"":data.getData().getSkin());
        studentInfo.setLinba(data.getData().getLymph_gland()==null?"":data.getData().getLymph_gland());

        studentInfo.setTuberculin(data.getData().getCombined_bacteriocin_test()==null?"":data.getData().getCombined_bacteriocin_test());
        studentInfo.setLiverFunction(data.getData().getBilirubin()==null?"":data.getData().getBilirubin());
        studentInfo.setMedicalHistory(data.getData().getPast_medical_history()==null?"":data.getData().getPast_medical_history());
        studentInfo.setGeneticHistory(data.getData().getPast_genetic_history()==null?"":data.getData().getPast_genetic_history());

        studentInfo.setQrCode(data.getData().getQrcode()==null?"":data.getData().getQrcode());

        studentInfo.setJieMo(data.getData().getConjunctiva()==null?"":data.getData().getConjunctiva());
        studentInfo.setJiaoMo(data.getData().getCorneal()==null?"":data.getData().getCorneal());
        studentInfo.setJingTi(data.getData().getCrystal()==null?"":data.getData().getCrystal());
        studentInfo.setTongKong(data.getData().getPupil()==null?"":data.getData().getPupil());
        studentInfo.setYanQiuYunDong(data.getData().getEye_movement()==null?"":data.getData().getEye_movement());
        studentInfo.setYiChangShiJueXingWei(data.getData().getAbnormal_visual_behavior()==null?"":data.getData().getAbnormal_visual_behavior());
        studentInfo.setLinChuangYinXiang(data.getData().getClinical_impression()==null?"":data.getData().getClinical_impression());
        studentInfo.setQuGuangjiezhiCanshu(data.getData().getRefraction()==null?"":data.getData().getRefraction());

        studentInfo.setHeart_souffle(data.getData().getHeart_souffle()==null?"":data.getData().getHeart_souffle());
        studentInfo.setBreathsound(data.getData().getBreathsound()==null?"":data.getData().getBreathsound());
        studentInfo.setIs_gongyin(data.getData().getIs_gongyin()==null?"":data.getData().getIs_gongyin());
        studentInfo.setThoracic(data.getData().getThoracic()==null?"":data.getData().getThoracic());

        studentInfo.setThoracicwaist(data.getData().getThoracicwaist()==null?"":data.getData().getThoracicwaist());
        studentInfo.setWaist(data.getData().getWaist()==null?"":data.getData().getWaist());
        studentInfo.setSpinebends(data.getData().getSpinebends()==null?"":data.getData().getSpinebends());

        studentInfo.setEyeIll(data.getData().getEye_ill()==null?"":data.getData().getEye_ill());
        studentInfo.setEyeIllExt(data.getData().getEye_ill_ext()==null?"":data.getData().getEye_ill_ext());


        // Runs on the filled bean before any state is derived, so every check below sees the
        // values as this call leaves them.
        Utils.deleteCommonDiseasesZero(studentInfo);

        // The body-function state uses a three-way rule that the surgical and lab sections reuse.
        // It is "2" when every field is empty, found by concatenating them and testing the result;
        // "0" when every field is non-empty; "1" otherwise. For example, weight "40" with the
        // other five empty concatenates to "40", which is not empty, and not all are filled, so
        // the state is "1". Height is read through getHeightl, which this method never sets.
        if((studentInfo.getHeightl()+studentInfo.getWeight()+studentInfo.getBust()+studentInfo.getVc()+studentInfo.getShousuo()+studentInfo.getShuzhang()).isEmpty()){
            studentInfo.setIsBodyFunctionChecked("2");
        }else if(!studentInfo.getHeightl().isEmpty()&&!studentInfo.getWeight().isEmpty()&&!studentInfo.getBust().isEmpty()&&!studentInfo.getVc().isEmpty()&&!studentInfo.getShousuo().isEmpty()&&!studentInfo.getShuzhang().isEmpty()){
            studentInfo.setIsBodyFunctionChecked("0");

        }else{
            studentInfo.setIsBodyFunctionChecked("1");

        }
        // The internal-medicine and facial-features states are set by these Utils calls rather
        // than inline; the overall check further down reads them back.
        Utils.updateInternalClinicState(studentInfo);
        Utils.updateFacialFeaturesState(studentInfo);
        // The surgical state uses the same three-way rule over eleven fields, from head through
        // spinebends.
        if((studentInfo.getHead()+studentInfo.getNeck()+studentInfo.getChest()+studentInfo.getSpine()+studentInfo.getLimbs()+studentInfo.getSkin()+studentInfo.getLinba()+studentInfo.getThoracic()+studentInfo.getThoracicwaist()+studentInfo.getWaist()+studentInfo.getSpinebends()).isEmpty()){
            studentInfo.setIsSugicalChecked("2");
        }else if(!studentInfo.getHead().isEmpty()&&!studentInfo.getNeck().isEmpty()&&!studentInfo.getChest().isEmpty()&&!studentInfo.getSpine().isEmpty()&&!studentInfo.getLimbs().isEmpty()&&!studentInfo.getSkin().isEmpty()&&!studentInfo.getLinba().isEmpty()&&!studentInfo.getThoracic().isEmpty()&&!studentInfo.getThoracicwaist().isEmpty()&&!studentInfo.getWaist().isEmpty()&&!studentInfo.getSpinebends().isEmpty() ){
            studentInfo.setIsSugicalChecked("0");
        }else{
            studentInfo.setIsSugicalChecked("1");
        }
        // The ophthalmology state is also set in Utils, after the surgical one, and before the
        // overall check that reads it.
        Utils.updateOphthalmologyState(studentInfo);

        // The lab state applies the rule to four fields: tuberculin, liver function, medical
        // history and genetic history.
        if((studentInfo.getTuberculin()+studentInfo.getLiverFunction()+studentInfo.getMedicalHistory()+studentInfo.getGeneticHistory()).isEmpty()){
            studentInfo.setIsLabExaminationChecked("2");
        }else if (!studentInfo.getTuberculin().isEmpty()&&!studentInfo.getLiverFunction().isEmpty()&&!studentInfo.getMedicalHistory().isEmpty()&&!studentInfo.getGeneticHistory().isEmpty()){
            studentInfo.setIsLabExaminationChecked("0");
        }else{
            studentInfo.setIsLabExaminationChecked("1");
        }
        // The overall state combines the six section states. It is "0" only when all six are "0",
        // "2" only when all six are "2", and "1" for any mix. For example, five sections at "0"
        // and lab at "2" gives "1".
        if(studentInfo.getIsBodyFunctionChecked().equals("0")&&studentInfo.getIsSugicalChecked().equals("0")&&studentInfo.getIsFacialFeaturesChecked().equals("0")&&studentInfo.getIsOphthalmologyChecked().equals("0")&&studentInfo.getIsInternalMedicineChecked().equals("0")&&studentInfo.getIsLabExaminationChecked().equals("0")){
            studentInfo.setIsNormalCheck("0");
        }else if(studentInfo.getIsBodyFunctionChecked().equals("2")&&studentInfo.getIsSugicalChecked().equals("2")&&studentInfo.getIsFacialFeaturesChecked().equals("2")&&studentInfo.getIsOphthalmologyChecked().equals("2")&&studentInfo.getIsInternalMedicineChecked().equals("2")&&studentInfo.getIsLabExaminationChecked().equals("2")){
            studentInfo.setIsNormalCheck("2");
        }else{
            studentInfo.setIsNormalCheck("1");
        }


        // The vision state has only two values. It is "2" when all four vision fields are empty
        // and "0" as soon as any one has text, with no partial state.
        if( (studentInfo.getEyeLeft()+studentInfo.getEyeRight()+studentInfo.getEyeLeftYes()+studentInfo.getEyeRightYes()).equals("")){
            studentInfo.setIsCheck("2");
        }else{
            studentInfo.setIsCheck("0");
        }

        // The refraction state follows the same two-value rule over the six Qiu, Zhu and Zhou
        // fields.
        if( (studentInfo.getQiuLeft()+studentInfo.getQiuRight()+studentInfo.getZhuLeft()+studentInfo.getZhuRight()+studentInfo.getZhouLeft()+studentInfo.getZhouRight()).equals("")){
            studentInfo.setIsQuGuangCheck("2");
        }else{
            studentInfo.setIsQuGuangCheck("0");
        }
        Log.e("看看","看看是个啥"+studentInfo.getQrCode());



        tv_name.setText(studentInfo.getName());
        tv_card_num.setText(studentInfo.getCardId());
        tv_school_name.setText(studentInfo.getSchoolName());
        // The grade text is the year as converted by YearTurnNameNew, followed by the class name
        // and the suffix 班.
        tv_grade_class.setText(YearTurnNameNew.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班");

        // The pager gets a single fragment, which receives both the pager and the finished bean.
        fragList = new ArrayList<>();
        fragList.add(new FragmentSearchedVision(vp_stu_test_infos, studentInfo));

        searchedPagerAdapter = new SeachedInfoPagerAdapter(getSupportFragmentManager(), fragList);
        vp_stu_test_infos.setAdapter(searchedPagerAdapter);
        vp_stu_test_infos.addOnPageChangeListener(this);
        // Height is reset for page 0, the page shown first.
        vp_stu_test_infos.resetHeight(0);

        // The header list is built last. resetHeaderBackground does nothing until both this list
        // and fragList exist.
        tvHeaderList = new ArrayList<>();
        tvHeaderList.add(tv_vision);
        tvHeaderList.add(tv_refraction);
        tvHeaderList.add(tv_common);

    }

    /**
     * Repeats the display half of initDatas(OtherSchoolStudentInfo) using the already-built
     * studentInfo, without parsing or deriving states; studentInfo must be non-null.
     */
    private void initDatas() {
        tv_name.setText(studentInfo.getName());
        tv_card_num.setText(studentInfo.getCardId());
        tv_school_name.setText(studentInfo.getSchoolName());
        tv_grade_class.setText(YearTurnNameNew.yearTurnName(studentInfo.getStudentYear()) + studentInfo.getStudentClass() + "班");

        fragList = new ArrayList<>();
        fragList.add(new FragmentSearchedVision(vp_stu_test_infos, studentInfo));

        searchedPagerAdapter = new SeachedInfoPagerAdapter(getSupportFragmentManager(), fragList);
        vp_stu_test_infos.setAdapter(searchedPagerAdapter);
        vp_stu_test_infos.addOnPageChangeListener(this);
        vp_stu_test_infos.resetHeight(0);

        tvHeaderList = new ArrayList<>();
        tvHeaderList.add(tv_vision);
        tvHeaderList.add(tv_refraction);
        tvHeaderList.add(tv_common);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.tv_vision) {
            vp_stu_test_infos.setCurrentItem(0);

        } else if (i == R.id.tv_refraction) {
            vp_stu_test_infos.setCurrentItem(1);

        } else if (i == R.id.tv_common) {
            vp_stu_test_infos.setCurrentItem(2);

        }
    }


    /**
     * Scroll progress and scroll state are not used; only page selection drives the headers.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {

        resetHeaderBackground(i);

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Restyles the headers for the newly selected page. The guard needs both lists non-empty and
     * of equal length, so each header index has a matching page; otherwise nothing changes,
     * including pager height and scroll position.
     */
    private void resetHeaderBackground(int position) {
        if (tvHeaderList != null && fragList != null && tvHeaderList.size() > 0 && fragList.size() > 0 && tvHeaderList.size() == fragList.size()) {
            vp_stu_test_infos.resetHeight(position);
            container.scrollTo(0, 0);

            // The previous header is reset before the new one is marked. When position equals
            // currentPosition, the selected style is the one that remains.
            tvHeaderList.get(currentPosition).setBackgroundResource(R.drawable.shape_luo_item);
            tvHeaderList.get(currentPosition).setTextColor(getResources().getColor(R.color.black));
            tvHeaderList.get(position).setBackgroundResource(R.drawable.shape_luo_name_all);
            tvHeaderList.get(position).setTextColor(getResources().getColor(R.color.white));


            // Saving the index lets the next call find which header to reset.
            currentPosition = position;
        }
    }

    /**
     * Sticky subscriber with an empty body; EventBus only delivers to it while this object is
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onDataEvent(StudentMessageBean data) {
    }

    @Override
    protected void onDestroy() {
        // removeAllStickyEvents clears every sticky event held by the default bus, of any type,
        // not only those meant for this screen.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(OtherSchoolCheckEyeInfoActivity.this);
        // Cancelling by the tag set in getDataFromServer stops a pending screening request tied to
        // this activity before it is destroyed.
        OkHttpUtils.getInstance().cancelTag(OtherSchoolCheckEyeInfoActivity.this);
        super.onDestroy();
    }
}
