/*
 * Shows a confirmation dialog whose main action runs on a worker thread: it selects locally stored
 * student records, copies each into a StudentCheckBean row, and rewrites the source record with
 * newIsScreened set to "1". Progress goes out as ChongZhiBean events on the default EventBus: 0 on
 * the tap, then one event per record, or a single 100 when nothing matches. The stored region
 * string picks one of two branches, each with its own record selection and copy field set. In the
 * non-matching branch, the LASTPLANTYPE preference can widen the selection to every record. Title,
 * button labels and error text must be set before the first show(), because onCreate copies them
 * into the views only once. The yes and no buttons only forward to caller-supplied listeners,
 * while the quit frame and the confirm view dismiss the dialog.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentCheckBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.ChongZhiBean;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认将全部数据重置为未上传状态的dialog
 */

public class ConfirmUploadDialog extends Dialog {
    /**
     * Text for tv_how_to_get_account_content, read once in initData during onCreate. It starts as
     * an empty string, so the view gets a value even when setErrorMessage is never called.
     */
    private String errorMsg = "";
    private TextView titleTV;
    /**
     * Filled only by setTitle(String), which replaces null or empty input with a default heading.
     * It stays null if setTitle is never called, and initData then leaves the layout's own title
     * text in place.
     */
    private String titleStr;
    private String messageStr;
    /**
     * Button labels. Null means the layout's text is kept. The setters ignore a null argument, so
     * once a label is set it cannot be reset to the layout default through them.
     */
    private String yesStr, noStr;
    /**
     * May be null, and then a tap on the yes button does nothing. It is read when the click
     * happens, not when the view is bound, so it can be replaced even after the dialog is shown.
     */
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    /**
     * Bound in initView after setContentView. tv_confirm_upload is the view that starts the record
     * copy, and it is looked up under the tv_call id, not an id matching its name.
     */
    private TextView yes, no, tv_how_to_get_account_content, tv_confirm_upload;
    /**
     * Close area. Tapping it only dismisses the dialog and starts no database work.
     */
    private FrameLayout fl_quit;

    /**
     * Only forwards the theme to Dialog. Views are created later in onCreate, which runs on the
     * first show(), so setters called between construction and that show are what initData
     * applies.
     */
    public ConfirmUploadDialog(Context context, int themeResId) {
        super(context, themeResId);


    }

    /**
     * 设置yes按钮的显示内容和监听
     *
     * @param str
     * @param onYesOnclickListener
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // A null label is skipped so the earlier or layout text survives. The listener below is
        // stored even when null, which turns the yes tap into a no-op.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置no按钮的显示内容和监听
     *
     * @param str
     * @param onNoOnclickListener
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // Same rule as the yes setter: a null label keeps the previous text, and a null listener
        // makes a tap on no do nothing.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window changes below run after super.onCreate and before setContentView, so they are in
        // place when the layout is attached.
        super.onCreate(savedInstanceState);
        // On API 19 and above, the translucent-status flag is OR-ed into the existing flags rather
        // than assigned, so flags already present on the window attributes are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        //  隐藏虚拟导航栏
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // HIDE_NAVIGATION hides the navigation bar, and IMMERSIVE keeps it hidden while the user
        // interacts until an edge swipe brings it back. Both go into systemUiVisibility of the
        // window attributes.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Pushes the attributes object back to the window, which applies the systemUiVisibility
        // values set just above.
        window.setAttributes(params);

        // Must come before initView, because findViewById searches this layout. Without it every
        // lookup returns null, and initData fails on the first view it touches.
        setContentView(R.layout.layout_confirm_upload);
        // Only outside taps are blocked from closing the dialog. Cancellation by the back key is
        // not changed here.
        setCanceledOnTouchOutside(false);
        // Order matters: initData and initEvent dereference the views that initView binds, so
        // moving either call ahead of initView leads to a NullPointerException.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // If the layout lacks any of these ids, findViewById returns null, and the failure shows
        // up later in initData or initEvent rather than here.
        tv_confirm_upload = findViewById(R.id.tv_call);
        yes = (TextView) findViewById(R.id.dialog_btn);
        no = (TextView) findViewById(R.id.dialog_post);
        titleTV = (TextView) findViewById(R.id.eye_title);
        fl_quit = findViewById(R.id.fl_quit);
        tv_how_to_get_account_content = findViewById(R.id.tv_how_to_get_account_content);
    }

    private void initData() {
        // titleStr is null only when setTitle was never called, and then the layout's title text
        // stays.
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }

        // Labels are applied only when non-null, matching the setters, which never store null.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        // Always written, so any placeholder text in the layout is replaced by errorMsg, which is
        // an empty string unless setErrorMessage supplied something else.
        tv_how_to_get_account_content.setText(errorMsg);
    }

    /**
     * 设置错误信息
     *
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        // Takes effect only if called before the first show(). Afterwards the value is stored but
        // not displayed, because initData runs once, from onCreate.
        this.errorMsg = errorMessage;
    }


    /**
     * Wires four click handlers. Only the confirm view touches the database. Yes and no delegate
     * to the caller's listeners and leave the dialog open, while the quit frame and the confirm
     * view dismiss it.
     */
    private void initEvent() {

        tv_confirm_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown on the main thread at the moment of the tap, before any database work
                // starts.
                ToastUtil.show("正在将所有数据全部置为未上传状态，请稍等");
                ChongZhiBean chongZhiBean = new ChongZhiBean();
                // Progress 0 is posted on the main thread before the worker starts, so a
                // subscriber can reset its progress display. Every later event comes from the
                // worker thread.
                chongZhiBean.setProgress(0);
                EventBus.getDefault().post(chongZhiBean);
                // Falls back to "nation" when nothing is stored under "region", and the result is
                // cast to String.
                String region = (String) SPUtil.get("region", "nation");
                // This is a substring test, not equality: any stored region containing this token
                // takes the first branch, with its longer query and its own copy field set. Every
                // other region, including the "nation" default, takes the second branch.
                if (region.contains("SHI_WU_SHENG_YAN_KANG")) {

                    // The copy runs off the main thread so a large record list does not block the
                    // UI. The thread body reads no field of the dialog.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Half-second pause before the query. dismiss() is called right after
                            // start() without waiting, so the dialog is typically already closing
                            // during this pause.
                            SystemClock.sleep(500);
                            // Selects records where any of eleven check flags equals "0", or
                            // NewCommonState is not "2", all joined by OR. In SQL a NULL column
                            // satisfies neither eq("0") nor notEq("2"). For example, a row with
                            // IsCheck "1", every other flag "1" and NewCommonState "1" is still
                            // selected by the last condition alone. A row whose flags are all "1"
                            // or NULL and whose NewCommonState is "2" or NULL is left out.
                            List<StudentMessageBean> list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().
                                    whereOr(
                                            StudentMessageBeanDao.Properties.IsCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsQuGuangCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsYanYaJiCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsShengWuCeLiangYiCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsDuoGuangPuCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsYanDiXiangJiCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsSw9000Screened.eq("0"),
                                            StudentMessageBeanDao.Properties.IsLieXiDengCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsLieXiDeng15ShengCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsShiYeJianChaCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.IsWenJuanXinXiCheck.eq("0"),
                                            StudentMessageBeanDao.Properties.NewCommonState.notEq("2")
                                    ).list();
                            // 逐条复制为检查记录并重置筛查标志
                            if (list.size() > 0) {
                                // Each iteration writes its two rows with separate calls and no
                                // enclosing transaction. If the thread stops partway, the records
                                // handled before that point stay converted and the rest stay
                                // untouched.
                                for (int i = 0; i < list.size(); i++) {
                                    // Set on the source first. Because of this, the later
                                    // bean.setNewIsScreened(getNewIsScreened()) copy also yields
                                    // "1", and the source row written at the end of the iteration
                                    // stores the flag.
                                    list.get(i).setNewIsScreened("1");
                                    // A new check bean per record. Only the fields set below are
                                    // filled, and the rest keep StudentCheckBean's defaults. This
                                    // branch's field set differs from the other branch's: Visinix,
                                    // Zhimang, village, building number and the three extra check
                                    // flags are copied only here, while Mir, Crook and the Super
                                    // items are copied only in the other branch. A new column must
                                    // be added to each branch that should carry it.
                                    StudentCheckBean bean = new StudentCheckBean();

                                    // Every value below is passed straight from getter to setter,
                                    // with no conversion or null check, so a null on the source
                                    // stays null on the check bean.
                                    bean.setVisinix_vx120string(list.get(i).getVisinix_vx120string());
                                    bean.setZhuanyuanjiancha(list.get(i).getZhuanyuanjiancha());
                                    bean.setYanbie(list.get(i).getYanbie());
                                    bean.setYanyajileixing(list.get(i).getYanyajileixing());

                                    bean.setZhimang_l(list.get(i).getZhimang_l());
                                    bean.setZhimang_r(list.get(i).getZhimang_r());

                                    // The village and building-number values are copied only in
                                    // this branch.
                                    bean.setVillage(list.get(i).getVillage());//乡镇
                                    bean.setBuildingnumber(list.get(i).getBuildingnumber());//楼号


                                    // These three flags are also conditions of this branch's
                                    // query. They are copied unchanged, so the source still
                                    // matches the query on a later run if any of them is "0".
                                    bean.setIsLieXiDeng15ShengCheck(list.get(i).getIsLieXiDeng15ShengCheck());
                                    bean.setIsShiYeJianChaCheck(list.get(i).getIsShiYeJianChaCheck());
                                    bean.setIsWenJuanXinXiCheck(list.get(i).getIsWenJuanXinXiCheck());


                                    // Per-eye condition values are copied in right and left pairs,
                                    // with suffixes _r and _l, and each side comes from its
                                    // matching getter.
                                    bean.setBaineizhang_r(list.get(i).getBaineizhang_r());
                                    bean.setShoushu_r(list.get(i).getShoushu_r());
                                    bean.setRengongjingti_r(list.get(i).getRengongjingti_r());
                                    bean.setJiaomomang_r(list.get(i).getJiaomomang_r());
                                    bean.setShiyequesun_r(list.get(i).getShiyequesun_r());
                                    bean.setBaineizhang_l(list.get(i).getBaineizhang_l());
                                    bean.setShoushu_l(list.get(i).getShoushu_l());
                                    bean.setRengongjingti_l(list.get(i).getRengongjingti_l());
                                    bean.setJiaomomang_l(list.get(i).getJiaomomang_l());
                                    bean.setShiyequesun_l(list.get(i).getShiyequesun_l());
                                    bean.setShiyequesun10_r(list.get(i).getShiyequesun10_r());
                                    bean.setShiyequesun10_l(list.get(i).getShiyequesun10_l());
                                    bean.setEducation(list.get(i).getEducation());//文化程度
                                    bean.setIsmarry(list.get(i).getIsmarry());//婚姻状况
                                    bean.setNation(list.get(i).getNation());//政治面貌
                                    bean.setProfession(list.get(i).getProfession());//职业
                                    bean.setEarning(list.get(i).getEarning());//年收入

                                    // History and body-measurement values follow, copied as
                                    // stored. None of them affects which records are selected.
                                    bean.setGaoxueya(list.get(i).getGaoxueya());
                                    bean.setTangniaobing(list.get(i).getTangniaobing());
                                    bean.setGaoxuezhi(list.get(i).getGaoxuezhi());
                                    bean.setGuanxinbing(list.get(i).getGuanxinbing());
                                    bean.setNaozuzhong(list.get(i).getNaozuzhong());
                                    bean.setQingguangyan(list.get(i).getQingguangyan());
                                    bean.setBaineizhang(list.get(i).getBaineizhang());
                                    bean.setHuangbanbianxing(list.get(i).getHuangbanbianxing());
                                    bean.setShiwangmobingbian(list.get(i).getShiwangmobingbian());
                                    bean.setShengao(list.get(i).getShengao());
                                    bean.setTizhong(list.get(i).getTizhong());
                                    bean.setShiyequesun(list.get(i).getShiyequesun());
                                    bean.setFamily_qingguangyan(list.get(i).getFamily_qingguangyan());
                                    bean.setFamily_huangbanbianxing(list.get(i).getFamily_huangbanbianxing());
                                    bean.setFamily_shiwangmobingbian(list.get(i).getFamily_shiwangmobingbian());
                                    bean.setJiaozhengshoushu_r(list.get(i).getJiaozhengshoushu_r());
                                    bean.setJiaozhengshoushu_l(list.get(i).getJiaozhengshoushu_l());
                                    bean.setShoushuleixing_r(list.get(i).getShoushuleixing_r());
                                    bean.setShoushuleixing_l(list.get(i).getShoushuleixing_l());
                                    // The source was given "1" at the top of the loop, so the
                                    // later copy from getNewIsScreened agrees with this value.
                                    bean.setNewIsScreened("1");
                                    bean.setThoracic(list.get(i).getThoracic());
                                    bean.setThoracicwaist(list.get(i).getThoracicwaist());
                                    bean.setWaist(list.get(i).getWaist());
                                    bean.setSpinebends(list.get(i).getSpinebends());

                                    // Tooth counts for the permanent and deciduous sets. The same
                                    // six setters run again further down with the same source
                                    // values, so the outcome is identical.
                                    bean.setPermanent_D(list.get(i).getPermanent_D());
                                    bean.setPermanent_M(list.get(i).getPermanent_M());
                                    bean.setPermanent_F(list.get(i).getPermanent_F());
                                    bean.setDeciduous_d(list.get(i).getDeciduous_d());
                                    bean.setDeciduous_m(list.get(i).getDeciduous_m());
                                    bean.setDeciduous_f(list.get(i).getDeciduous_f());
                                    bean.setHepatitis(list.get(i).getHepatitis());
                                    bean.setNephritis(list.get(i).getNephritis());
                                    bean.setHeartdisease(list.get(i).getHeartdisease());
                                    bean.setHypertension(list.get(i).getHypertension());
                                    bean.setAnemia(list.get(i).getAnemia());
                                    bean.setDiabetes(list.get(i).getDiabetes());
                                    bean.setAllergicasthma(list.get(i).getAllergicasthma());
                                    bean.setDisabled(list.get(i).getDisabled());
                                    bean.setHeightl(list.get(i).getHeightl());
                                    bean.setWeightl(list.get(i).getWeightl());
                                    bean.setThoracicl(list.get(i).getThoracicl());
                                    bean.setThoracicwaistl(list.get(i).getThoracicwaistl());
                                    bean.setWaistl(list.get(i).getWaistl());
                                    bean.setSpinebendsl(list.get(i).getSpinebendsl());
                                    bean.setSystolicpressurel(list.get(i).getSystolicpressurel());
                                    bean.setDiastolicpressurel(list.get(i).getDiastolicpressurel());
                                    bean.setEmission(list.get(i).getEmission());
                                    bean.setAgeoffirstemission(list.get(i).getAgeoffirstemission());
                                    bean.setPermanent_F(list.get(i).getPermanent_F());
                                    bean.setPermanent_M(list.get(i).getPermanent_M());
                                    bean.setPermanent_D(list.get(i).getPermanent_D());
                                    bean.setDeciduous_f(list.get(i).getDeciduous_f());
                                    bean.setDeciduous_m(list.get(i).getDeciduous_m());
                                    bean.setDeciduous_d(list.get(i).getDeciduous_d());
                                    // Device text payloads are copied as whole strings, and their
                                    // content is not parsed here.
                                    bean.setSheng_wu_master_500_file_txt(list.get(i).getSheng_wu_master_500_file_txt());
                                    bean.setSheng_wu_9000_file_txt(list.get(i).getSheng_wu_9000_file_txt());
                                    bean.setIsLieXiDengCheck(list.get(i).getIsLieXiDengCheck());
                                    // Network image addresses for the left and right eye are
                                    // copied alongside the flags that accompany them.
                                    bean.setZuoYanLieXiDengTuUrlWangLuo(list.get(i).getZuoYanLieXiDengTuUrlWangLuo());
                                    bean.setYouYanLieXiDengTuUrlWangLuo(list.get(i).getYouYanLieXiDengTuUrlWangLuo());
                                    bean.setIsSw9000Screened(list.get(i).getIsSw9000Screened());
                                    bean.setYou_yan_k1(list.get(i).getYou_yan_k1());
                                    bean.setYou_yan_k2(list.get(i).getYou_yan_k2());
                                    bean.setZuo_yan_k1(list.get(i).getZuo_yan_k1());
                                    bean.setZuo_yan_k2(list.get(i).getZuo_yan_k2());
                                    bean.setIsSw9000Screened(list.get(i).getIsSw9000Screened());
                                    bean.setZuoYanYanDiTuUrlWangLuo(list.get(i).getZuoYanYanDiTuUrlWangLuo());
                                    bean.setYouYanYanDiTuUrlWangLuo(list.get(i).getYouYanYanDiTuUrlWangLuo());

                                    // Post-dilation refraction values for each eye, copied
                                    // together with the remark that follows.
                                    bean.setQj_r_mydriasis(list.get(i).getQj_r_mydriasis());
                                    bean.setQj_l_mydriasis(list.get(i).getQj_l_mydriasis());
                                    bean.setZj_r_mydriasis(list.get(i).getZj_r_mydriasis());

                                    bean.setZj_l_mydriasis(list.get(i).getZj_l_mydriasis());
                                    bean.setZw_r_mydriasis(list.get(i).getZw_r_mydriasis());
                                    bean.setZw_l_mydriasis(list.get(i).getZw_l_mydriasis());
                                    bean.setQu_guang_san_tong_hou_bei_zhu(list.get(i).getQu_guang_san_tong_hou_bei_zhu()); // 屈光散瞳后备注
                                    bean.setName(list.get(i).getName());//姓名
                                    bean.setStudentClass(list.get(i).getStudentClass());
                                    bean.setSex(list.get(i).getSex());
                                    // The upload state is carried over unchanged. The loop alters
                                    // no field on either bean except newIsScreened.
                                    bean.setUploadState(list.get(i).getUploadState());
                                    bean.setStudentId(list.get(i).getStudentId());
                                    bean.setCardId(list.get(i).getCardId());
                                    bean.setStudentYear(list.get(i).getStudentYear());
                                    // Both the local picture value and its URL counterpart are
                                    // copied, so the check row refers to the same images as the
                                    // source.
                                    bean.setQuGuangPics(list.get(i).getQuGuangPics());
                                    bean.setQuGuangPicsUrl(list.get(i).getQuGuangPicsUrl());

                                    bean.setEyeIll(list.get(i).getEyeIll());
                                    bean.setEyeIllExt(list.get(i).getEyeIllExt());
                                    // Copies "1", the value written to the source at the start of
                                    // this iteration.
                                    bean.setNewIsScreened(list.get(i).getNewIsScreened());
                                    bean.setChosen(list.get(i).getChosen());

                                    // Values for the second examination round, with suffix 2, are
                                    // copied in one block, separate from the first-round values
                                    // below.
                                    bean.setDj_left2(list.get(i).getDj_left2());
                                    bean.setDj_right2(list.get(i).getDj_right2());
                                    bean.setLy_left2(list.get(i).getLy_left2());
                                    // 左眼裸眼视力
                                    bean.setLy_right2(list.get(i).getLy_right2());
                                    // 右眼裸眼视力
                                    bean.setOk_left2(list.get(i).getOk_left2());
                                    // 左眼ok镜数据
                                    bean.setOk_right2(list.get(i).getOk_right2());
                                    // 右眼ok镜数据
                                    bean.setRemark2(list.get(i).getRemark2());
                                    // 第二次加验备注

                                    bean.setGlass_type2(list.get(i).getGlass_type2());
                                    // 配镜类型
                                    bean.setEye_ill2(list.get(i).getEye_ill2());
                                    // 眼病或复加验原因
                                    bean.setEye_ill_ext2(list.get(i).getEye_ill_ext2());
                                    // 眼病或复加验原因补充
                                    bean.setQj_l2(list.get(i).getQj_l2());
                                    // Second-round refraction values per eye, each copied from its
                                    // own getter.
                                    bean.setQj_r2(list.get(i).getQj_r2());
                                    bean.setZj_l2(list.get(i).getZj_l2());
                                    bean.setZj_r2(list.get(i).getZj_r2());
                                    bean.setZw_l2(list.get(i).getZw_l2());
                                    bean.setZw_r2(list.get(i).getZw_r2());
                                    bean.setSight_img2(list.get(i).getSight_img2());
                                    //					验光图片本地
                                    bean.setRefraction_remark2(list.get(i).getRefraction_remark2());
//					验光备注
                                    bean.setRecheckState(list.get(i).getRecheckState());
                                    // isUploaded is copied as it is, so the check row reports the
                                    // same upload status as the source row.
                                    bean.setIsUploaded(list.get(i).getIsUploaded());

                                    bean.setThoracic(list.get(i).getThoracic());
                                    bean.setThoracicwaist(list.get(i).getThoracicwaist());
                                    bean.setWaist(list.get(i).getWaist());
                                    bean.setSpinebends(list.get(i).getSpinebends());
                                    // Section-completion flags for the body-function,
                                    // internal-medicine, facial, surgical, ophthalmology and lab
                                    // sections are copied, and none is cleared.
                                    bean.setIsBodyFunctionChecked(list.get(i).getIsBodyFunctionChecked());
                                    bean.setIsInternalMedicineChecked(list.get(i).getIsInternalMedicineChecked());
                                    bean.setIsFacialFeaturesChecked(list.get(i).getIsFacialFeaturesChecked());
                                    bean.setIsSugicalChecked(list.get(i).getIsSugicalChecked());
                                    bean.setIsOphthalmologyChecked(list.get(i).getIsOphthalmologyChecked());
                                    bean.setIsLabExaminationChecked(list.get(i).getIsLabExaminationChecked());
                                    bean.setJieMo(list.get(i).getJieMo());
                                    bean.setJiaoMo(list.get(i).getJiaoMo());
                                    bean.setJingTi(list.get(i).getJingTi());
                                    bean.setTongKong(list.get(i).getTongKong());
                                    bean.setYanQiuYunDong(list.get(i).getYanQiuYunDong());//眼球运动
                                    bean.setYiChangShiJueXingWei(list.get(i).getYiChangShiJueXingWei());//异常视觉行为
                                    bean.setQuGuangjiezhiCanshu(list.get(i).getQuGuangjiezhiCanshu());
                                    bean.setLinChuangYinXiang(list.get(i).getLinChuangYinXiang());//临床印象
                                    bean.setRoutine_checkup_value(list.get(i).getRoutine_checkup_value());

                                    // The flags that drive the query are copied, not reset. A
                                    // record selected because its IsCheck is "0" still has "0"
                                    // after this run, so the next tap selects it again.
                                    bean.setIsCheck(list.get(i).getIsCheck());// 是否体检过
                                    bean.setIsQuGuangCheck(list.get(i).getIsQuGuangCheck());//是否屈光体检过
                                    bean.setIsNormalCheck(list.get(i).getIsNormalCheck()); // 是否普通体检过

                                    // First-round acuity and the sphere, cylinder and axis values
                                    // per eye, copied as stored.
                                    bean.setEyeLeft(list.get(i).getEyeLeft());////左眼裸视力保存数值
                                    bean.setEyeRight(list.get(i).getEyeRight());//右眼裸视力保存数值
                                    bean.setQiuRight(list.get(i).getQiuRight());
                                    bean.setQiuLeft(list.get(i).getQiuLeft());
                                    bean.setZhuRight(list.get(i).getZhuRight());
                                    bean.setZhuLeft(list.get(i).getZhuLeft());
                                    bean.setZhouRight(list.get(i).getZhouRight());
                                    bean.setZhouLeft(list.get(i).getZhouLeft());

                                    bean.setEyeLeftYes(list.get(i).getEyeLeftYes());// 左眼有无裸视力
                                    bean.setEyeRightYes(list.get(i).getEyeRightYes());//右眼有无裸视力

                                    // Biometry values per eye, covering cornea, lens depth, axial
                                    // length and pressure, are copied with no range check.
                                    bean.setJiaomeLeft(list.get(i).getJiaomeLeft());//左眼角膜
                                    bean.setJiaomoRight(list.get(i).getJiaomoRight());//右眼角膜
                                    bean.setHouduLeft(list.get(i).getHouduLeft());//左眼晶体后度
                                    bean.setHouduRight(list.get(i).getHouduRight());//右眼晶体后度
                                    bean.setYanzhouLeft(list.get(i).getYanzhouLeft());//左眼眼轴
                                    bean.setYanzhouRight(list.get(i).getYanzhouRight());//右眼眼轴
                                    bean.setYanyaLeft(list.get(i).getYanyaLeft());
                                    bean.setYanyaRight(list.get(i).getYanyaRight());

                                    // Four anterior-segment findings, each copied as a single
                                    // value for both eyes.
                                    bean.setXiLie(list.get(i).getXiLie());
                                    bean.setYanDi(list.get(i).getYanDi());
                                    bean.setShaYan(list.get(i).getShaYan());
                                    bean.setJieMoYan(list.get(i).getJieMoYan());

                                    // 学校信息
                                    bean.setSchoolName(list.get(i).getSchoolName());// 学校名称
                                    // Contact and QR values are copied without validation.
                                    bean.setMoblie(list.get(i).getMoblie());// 学生联系电话
                                    bean.setQrCode(list.get(i).getQrCode());// 二维码号码

                                    bean.setYanweiLeft(list.get(i).getYanweiLeft());//左眼验光视远眼位
                                    bean.setYanweiRight(list.get(i).getYanweiRight());//右眼验光视远眼位
                                    bean.setSejueLeft(list.get(i).getSejueLeft());//左眼验光视远色觉
                                    bean.setSejueRight(list.get(i).getSejueRight());//右眼验光视远色觉
                                    bean.setDanyanLeft(list.get(i).getDanyanLeft());//左眼验光视远单眼视功能
                                    bean.setDanyanRight(list.get(i).getDanyanRight());//右眼验光视远单眼视功能

                                    // 一般检查
                                    bean.setWeight(list.get(i).getWeight());//体重
                                    // Values in the general-exam block keep the same shape: one
                                    // getter into its matching setter, no defaulting.
                                    bean.setBust(list.get(i).getBust());
                                    bean.setVc(list.get(i).getVc());// 肺活量
                                    bean.setShousuo(list.get(i).getShousuo());// 收缩压
                                    bean.setShuzhang(list.get(i).getShuzhang());// 舒张压
                                    bean.setHeart_souffle(list.get(i).getHeart_souffle());// 心杂音
                                    bean.setBloodType(list.get(i).getBloodType());// 血型
                                    bean.setHeartRate(list.get(i).getHeartRate());// 心率
                                    bean.setLung(list.get(i).getLung());// 肺
                                    bean.setBreathsound(list.get(i).getBreathsound());// 呼吸音
                                    bean.setIs_gongyin(list.get(i).getIs_gongyin());// 公音
                                    bean.setLiver(list.get(i).getLiver());// 肝脏
                                    bean.setSpleen(list.get(i).getSpleen());// 脾
                                    bean.setBloodSugar(list.get(i).getBloodSugar());// 血糖
                                    bean.setEarLeft(list.get(i).getEarLeft());// 左耳
                                    bean.setEarRight(list.get(i).getEarRight());// 右耳
                                    bean.setNoseLeft(list.get(i).getNoseLeft());// 左鼻
                                    bean.setNoseRight(list.get(i).getNoseRight());// 右鼻
                                    bean.setTonsil(list.get(i).getTonsil());// 扁桃体
                                    bean.setDecayedTooth(list.get(i).getDecayedTooth());// 龋齿
                                    bean.setPeriodontal(list.get(i).getPeriodontal());// 齿龈
                                    bean.setHead(list.get(i).getHead());//头颅
                                    bean.setNeck(list.get(i).getNeck());// 颈部
                                    bean.setChest(list.get(i).getChest());// 胸部
                                    bean.setSpine(list.get(i).getSpine());// 脊柱
                                    bean.setLimbs(list.get(i).getLimbs());// 四肢
                                    bean.setSkin(list.get(i).getSkin());// 皮肤
                                    bean.setLinba(list.get(i).getLinba());// 淋巴
                                    bean.setTuberculin(list.get(i).getTuberculin());// 结核菌素
                                    bean.setLiverFunction(list.get(i).getLiverFunction());// 肝功能
                                    bean.setMedicalHistory(list.get(i).getMedicalHistory());// 既往病史
                                    bean.setGeneticHistory(list.get(i).getGeneticHistory());// 遗传病史

                                    // 视力检查
                                    bean.setOkLeft(list.get(i).getOkLeft());//左眼ok镜视力
                                    // OK-lens acuity, glasses type and notes for the first round,
                                    // copied as stored.
                                    bean.setOkRight(list.get(i).getOkRight());//右眼ok镜视力
                                    bean.setGlassType(list.get(i).getGlassType());//戴镜类型
                                    bean.setDaijingNote(list.get(i).getDaijingNote());//戴镜情况备注
                                    bean.setQuNote(list.get(i).getQuNote());//屈光备注

                                    bean.setHeart(list.get(i).getHeart());// 心脏
                                    bean.setCaries(list.get(i).getCaries());//坏牙

                                    // Per-eye values plus topography and fundus image paths, which
                                    // are copied with the network variants set above.
                                    bean.setJmzj_r(list.get(i).getJmzj_r());
                                    bean.setJmzj_l(list.get(i).getJmzj_l());
                                    bean.setZuoYanDiXingTuUrl(list.get(i).getZuoYanDiXingTuUrl());
                                    bean.setYouYanDiXingTuUrl(list.get(i).getYouYanDiXingTuUrl());
                                    bean.setZuoYanYanDiTuUrl(list.get(i).getZuoYanYanDiTuUrl());
                                    bean.setYouYanYanDiTuUrl(list.get(i).getYouYanYanDiTuUrl());

                                    // Last two per-eye values. After these, the bean is complete
                                    // for this branch and is written.
                                    bean.setQfsd_r(list.get(i).getQfsd_r());
                                    bean.setQfsd_l(list.get(i).getQfsd_l());
                                    // Written before the source. Whether this adds a row or
                                    // replaces one depends on StudentCheckBean's key among the
                                    // copied values.
                                    EApplication.getmDaoSession().insertOrReplace(bean);

                                    // The source came from a query, so it carries its key, and
                                    // this call rewrites that same row with newIsScreened now "1".
                                    EApplication.getmDaoSession().insertOrReplace(list.get(i));//替换原本数据库中的数据
                                    // Logs the zero-based index, so the first record is logged as
                                    // 0.
                                    KLog.i("copy", "第" + i);
                                    ChongZhiBean chongZhiBean = new ChongZhiBean();
                                    // Using 1f makes the division floating point; with integers it
                                    // would give 0 until the last record. With 3 records: i=0
                                    // gives 33.3, truncated to 33; i=1 gives 66.7, truncated to
                                    // 66; i=2 gives 100. The last record always gives exactly 100,
                                    // because size divided by size is 1.0f.
                                    chongZhiBean.setProgress((int) (((i + 1f) / list.size()) * 100));
                                    // One event per record, posted from the worker thread. A
                                    // subscriber that updates views needs a main-thread EventBus
                                    // thread mode.
                                    EventBus.getDefault().post(chongZhiBean);
                                }
                            } else {
                                // With no matching records, a single 100 is posted so a subscriber
                                // waiting for completion still receives it.
                                ChongZhiBean chongZhiBean = new ChongZhiBean();
                                chongZhiBean.setProgress(100);
                                EventBus.getDefault().post(chongZhiBean);
                            }
                            // Runs after either outcome in this branch and is called from the
                            // worker thread. The other branch ends without this toast and signals
                            // completion only through the 100 event.
                            ToastUtil.show("数据全部设置为未上传状态完毕");
                        }
                    };
                    // The thread is started and not kept, so nothing can join or interrupt it
                    // later.
                    thread.start();


                } else {
                    // Branch for every region without the token. It follows the same steps with a
                    // different selection and field set.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // Same half-second pause as the other branch before reading the
                            // database.
                            SystemClock.sleep(500);
                            List<StudentMessageBean> list;
                            // The empty default means any value other than an explicitly stored
                            // "2" uses the filtered query.
                            String lastPlanType = SPUtil.getString("LASTPLANTYPE", "");
                            // Plan type "2" converts every stored record regardless of flags.
                            // Writing "2".equals first also avoids an exception if the stored
                            // value is null.
                            if ("2".equals(lastPlanType)) {
                                // Loads the whole table into memory at once, so the list size, and
                                // the number of progress events, equals the total record count.
                                list = EApplication.getmDaoSession().loadAll(StudentMessageBean.class);
                            } else {
                                // Same OR query as the other branch but with nine conditions. The
                                // LieXiDeng15Sheng, ShiYeJianCha and WenJuanXinXi flags are not
                                // checked, so records that match only through those flags are not
                                // selected here.
                                list = EApplication.getmDaoSession().getStudentMessageBeanDao().queryBuilder().
                                        whereOr(
                                                StudentMessageBeanDao.Properties.IsCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsQuGuangCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsYanYaJiCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsShengWuCeLiangYiCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsDuoGuangPuCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsYanDiXiangJiCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.IsSw9000Screened.eq("0"),
                                                StudentMessageBeanDao.Properties.IsLieXiDengCheck.eq("0"),
                                                StudentMessageBeanDao.Properties.NewCommonState.notEq("2")
                                        ).list();
                            }

                            // 逐条复制为检查记录并重置筛查标志
                            if (list.size() > 0) {
                                // Same per-record order as the other branch: mark the source, fill
                                // a new bean, write the bean, write the source, post progress.
                                for (int i = 0; i < list.size(); i++) {
                                    // Set before the copy below, so the later getNewIsScreened
                                    // copy on the bean also reads "1".
                                    list.get(i).setNewIsScreened("1");//设置人员筛查完成标志字段为1(表示已经筛查完成)
                                    StudentCheckBean bean = new StudentCheckBean();

                                    // Refraction and astigmatism values per eye, which are copied
                                    // only in this branch.
                                    bean.setMir_r(list.get(i).getMir_r());
                                    //近视右
                                    bean.setMir_l(list.get(i).getMir_l());
                                    //近视左
                                    bean.setCrook_r(list.get(i).getCrook_r());
                                    //散光右
                                    bean.setCrook_l(list.get(i).getCrook_l());
                                    //散光左

                                    bean.setMir_r2(list.get(i).getMir_r2());
                                    // Second-round counterparts of the values above, also copied
                                    // only here.
                                    bean.setMir_l2(list.get(i).getMir_l2());
                                    bean.setCrook_r2(list.get(i).getCrook_r2());
                                    bean.setCrook_l2(list.get(i).getCrook_l2());

                                    // Post-dilation astigmatism values per eye, copied as stored.
                                    bean.setCrook_l_mydriasis(list.get(i).getCrook_l_mydriasis());//左眼散瞳后数值
                                    bean.setCrook_r_mydriasis(list.get(i).getCrook_r_mydriasis());//右眼散瞳后数值
                                    // Agrees with the source value copied later in this iteration,
                                    // since both are "1".
                                    bean.setNewIsScreened("1");
                                    bean.setThoracic(list.get(i).getThoracic());
                                    bean.setThoracicwaist(list.get(i).getThoracicwaist());
                                    bean.setWaist(list.get(i).getWaist());
                                    bean.setSpinebends(list.get(i).getSpinebends());

                                    // Tooth-count setters. The same six are set again a few lines
                                    // below with identical source values.
                                    bean.setPermanent_D(list.get(i).getPermanent_D());
                                    bean.setPermanent_M(list.get(i).getPermanent_M());
                                    bean.setPermanent_F(list.get(i).getPermanent_F());
                                    bean.setDeciduous_d(list.get(i).getDeciduous_d());
                                    bean.setDeciduous_m(list.get(i).getDeciduous_m());
                                    bean.setDeciduous_f(list.get(i).getDeciduous_f());
                                    bean.setHepatitis(list.get(i).getHepatitis());
                                    bean.setNephritis(list.get(i).getNephritis());
                                    bean.setHeartdisease(list.get(i).getHeartdisease());
                                    bean.setHypertension(list.get(i).getHypertension());
                                    bean.setAnemia(list.get(i).getAnemia());
                                    bean.setDiabetes(list.get(i).getDiabetes());
                                    bean.setAllergicasthma(list.get(i).getAllergicasthma());
                                    bean.setDisabled(list.get(i).getDisabled());
                                    bean.setHeightl(list.get(i).getHeightl());
                                    bean.setWeightl(list.get(i).getWeightl());
                                    bean.setThoracicl(list.get(i).getThoracicl());
                                    bean.setThoracicwaistl(list.get(i).getThoracicwaistl());
                                    bean.setWaistl(list.get(i).getWaistl());
                                    bean.setSpinebendsl(list.get(i).getSpinebendsl());
                                    bean.setSystolicpressurel(list.get(i).getSystolicpressurel());
                                    bean.setDiastolicpressurel(list.get(i).getDiastolicpressurel());
                                    bean.setEmission(list.get(i).getEmission());
                                    bean.setAgeoffirstemission(list.get(i).getAgeoffirstemission());
                                    bean.setPermanent_F(list.get(i).getPermanent_F());
                                    bean.setPermanent_M(list.get(i).getPermanent_M());
                                    bean.setPermanent_D(list.get(i).getPermanent_D());
                                    bean.setDeciduous_f(list.get(i).getDeciduous_f());
                                    bean.setDeciduous_m(list.get(i).getDeciduous_m());
                                    bean.setDeciduous_d(list.get(i).getDeciduous_d());
                                    bean.setSheng_wu_master_500_file_txt(list.get(i).getSheng_wu_master_500_file_txt());
                                    bean.setSheng_wu_9000_file_txt(list.get(i).getSheng_wu_9000_file_txt());
                                    bean.setIsLieXiDengCheck(list.get(i).getIsLieXiDengCheck());
                                    // Network image addresses and SW9000 values, matching the
                                    // other branch's copy.
                                    bean.setZuoYanLieXiDengTuUrlWangLuo(list.get(i).getZuoYanLieXiDengTuUrlWangLuo());
                                    bean.setYouYanLieXiDengTuUrlWangLuo(list.get(i).getYouYanLieXiDengTuUrlWangLuo());
                                    bean.setIsSw9000Screened(list.get(i).getIsSw9000Screened());
                                    bean.setYou_yan_k1(list.get(i).getYou_yan_k1());
                                    bean.setYou_yan_k2(list.get(i).getYou_yan_k2());
                                    bean.setZuo_yan_k1(list.get(i).getZuo_yan_k1());
                                    bean.setZuo_yan_k2(list.get(i).getZuo_yan_k2());
                                    bean.setIsSw9000Screened(list.get(i).getIsSw9000Screened());
                                    bean.setZuoYanYanDiTuUrlWangLuo(list.get(i).getZuoYanYanDiTuUrlWangLuo());
                                    bean.setYouYanYanDiTuUrlWangLuo(list.get(i).getYouYanYanDiTuUrlWangLuo());

                                    // Post-dilation refraction values and the remark that goes
                                    // with them.
                                    bean.setQj_r_mydriasis(list.get(i).getQj_r_mydriasis());
                                    bean.setQj_l_mydriasis(list.get(i).getQj_l_mydriasis());
                                    bean.setZj_r_mydriasis(list.get(i).getZj_r_mydriasis());

                                    bean.setZj_l_mydriasis(list.get(i).getZj_l_mydriasis());
                                    bean.setZw_r_mydriasis(list.get(i).getZw_r_mydriasis());
                                    bean.setZw_l_mydriasis(list.get(i).getZw_l_mydriasis());
                                    bean.setQu_guang_san_tong_hou_bei_zhu(list.get(i).getQu_guang_san_tong_hou_bei_zhu()); // 屈光散瞳后备注

                                    bean.setName(list.get(i).getName());//姓名
                                    bean.setStudentClass(list.get(i).getStudentClass());
                                    bean.setSex(list.get(i).getSex());
                                    // The upload state passes through unchanged here as well. Only
                                    // newIsScreened differs from the stored source.
                                    bean.setUploadState(list.get(i).getUploadState());
                                    bean.setStudentId(list.get(i).getStudentId());
                                    bean.setCardId(list.get(i).getCardId());
                                    bean.setStudentYear(list.get(i).getStudentYear());
                                    bean.setQuGuangPics(list.get(i).getQuGuangPics());
                                    bean.setQuGuangPicsUrl(list.get(i).getQuGuangPicsUrl());

                                    bean.setEyeIll(list.get(i).getEyeIll());
                                    bean.setEyeIllExt(list.get(i).getEyeIllExt());
                                    bean.setNewIsScreened(list.get(i).getNewIsScreened());
                                    bean.setChosen(list.get(i).getChosen());

                                    // Second-round examination values, copied in the same grouping
                                    // as the other branch.
                                    bean.setDj_left2(list.get(i).getDj_left2());
                                    bean.setDj_right2(list.get(i).getDj_right2());
                                    bean.setLy_left2(list.get(i).getLy_left2());
                                    // 左眼裸眼视力
                                    bean.setLy_right2(list.get(i).getLy_right2());
                                    // 右眼裸眼视力
                                    bean.setOk_left2(list.get(i).getOk_left2());
                                    // 左眼ok镜数据
                                    bean.setOk_right2(list.get(i).getOk_right2());
                                    // 右眼ok镜数据
                                    bean.setRemark2(list.get(i).getRemark2());
                                    // 第二次加验备注

                                    bean.setGlass_type2(list.get(i).getGlass_type2());
                                    // 配镜类型
                                    bean.setEye_ill2(list.get(i).getEye_ill2());
                                    // 眼病或复加验原因
                                    bean.setEye_ill_ext2(list.get(i).getEye_ill_ext2());
                                    // 眼病或复加验原因补充
                                    bean.setQj_l2(list.get(i).getQj_l2());
                                    bean.setQj_r2(list.get(i).getQj_r2());
                                    bean.setZj_l2(list.get(i).getZj_l2());
                                    bean.setZj_r2(list.get(i).getZj_r2());
                                    bean.setZw_l2(list.get(i).getZw_l2());
                                    bean.setZw_r2(list.get(i).getZw_r2());
                                    bean.setSight_img2(list.get(i).getSight_img2());
                                    //					验光图片本地
                                    bean.setRefraction_remark2(list.get(i).getRefraction_remark2());
//					验光备注
                                    bean.setRecheckState(list.get(i).getRecheckState());
                                    // isUploaded is copied unchanged, so the check row and the
                                    // source agree on upload status.
                                    bean.setIsUploaded(list.get(i).getIsUploaded());

                                    bean.setThoracic(list.get(i).getThoracic());
                                    bean.setThoracicwaist(list.get(i).getThoracicwaist());
                                    bean.setWaist(list.get(i).getWaist());
                                    bean.setSpinebends(list.get(i).getSpinebends());
                                    // Section-completion flags are copied as they are, and none is
                                    // reset.
                                    bean.setIsBodyFunctionChecked(list.get(i).getIsBodyFunctionChecked());
                                    bean.setIsInternalMedicineChecked(list.get(i).getIsInternalMedicineChecked());
                                    bean.setIsFacialFeaturesChecked(list.get(i).getIsFacialFeaturesChecked());
                                    bean.setIsSugicalChecked(list.get(i).getIsSugicalChecked());
                                    bean.setIsOphthalmologyChecked(list.get(i).getIsOphthalmologyChecked());
                                    bean.setIsLabExaminationChecked(list.get(i).getIsLabExaminationChecked());
                                    bean.setJieMo(list.get(i).getJieMo());
                                    bean.setJiaoMo(list.get(i).getJiaoMo());
                                    bean.setJingTi(list.get(i).getJingTi());
                                    bean.setTongKong(list.get(i).getTongKong());
                                    bean.setYanQiuYunDong(list.get(i).getYanQiuYunDong());//眼球运动
                                    bean.setYiChangShiJueXingWei(list.get(i).getYiChangShiJueXingWei());//异常视觉行为
                                    bean.setQuGuangjiezhiCanshu(list.get(i).getQuGuangjiezhiCanshu());
                                    bean.setLinChuangYinXiang(list.get(i).getLinChuangYinXiang());//临床印象
                                    bean.setRoutine_checkup_value(list.get(i).getRoutine_checkup_value());

                                    // Query flags are copied, not changed, so a record with
                                    // IsCheck "0" stays selectable on the next run, as in the
                                    // other branch.
                                    bean.setIsCheck(list.get(i).getIsCheck());// 是否体检过
                                    bean.setIsQuGuangCheck(list.get(i).getIsQuGuangCheck());//是否屈光体检过
                                    bean.setIsNormalCheck(list.get(i).getIsNormalCheck()); // 是否普通体检过

                                    bean.setEyeLeft(list.get(i).getEyeLeft());////左眼裸视力保存数值
                                    bean.setEyeRight(list.get(i).getEyeRight());//右眼裸视力保存数值
                                    bean.setQiuRight(list.get(i).getQiuRight());
                                    bean.setQiuLeft(list.get(i).getQiuLeft());
                                    bean.setZhuRight(list.get(i).getZhuRight());
                                    bean.setZhuLeft(list.get(i).getZhuLeft());
                                    bean.setZhouRight(list.get(i).getZhouRight());
                                    bean.setZhouLeft(list.get(i).getZhouLeft());

                                    bean.setEyeLeftYes(list.get(i).getEyeLeftYes());// 左眼有无裸视力
                                    bean.setEyeRightYes(list.get(i).getEyeRightYes());//右眼有无裸视力

                                    // Per-eye biometry values, copied with no range check.
                                    bean.setJiaomeLeft(list.get(i).getJiaomeLeft());//左眼角膜
                                    bean.setJiaomoRight(list.get(i).getJiaomoRight());//右眼角膜
                                    bean.setHouduLeft(list.get(i).getHouduLeft());//左眼晶体后度
                                    bean.setHouduRight(list.get(i).getHouduRight());//右眼晶体后度
                                    bean.setYanzhouLeft(list.get(i).getYanzhouLeft());//左眼眼轴
                                    bean.setYanzhouRight(list.get(i).getYanzhouRight());//右眼眼轴
                                    bean.setYanyaLeft(list.get(i).getYanyaLeft());
                                    bean.setYanyaRight(list.get(i).getYanyaRight());

                                    bean.setXiLie(list.get(i).getXiLie());
                                    bean.setYanDi(list.get(i).getYanDi());
                                    bean.setShaYan(list.get(i).getShaYan());
                                    bean.setJieMoYan(list.get(i).getJieMoYan());

                                    // 学校信息
                                    bean.setSchoolName(list.get(i).getSchoolName());// 学校名称
                                    // Contact, QR and distance-vision values, copied without
                                    // validation.
                                    bean.setMoblie(list.get(i).getMoblie());// 学生联系电话
                                    bean.setQrCode(list.get(i).getQrCode());// 二维码号码
                                    bean.setYanweiLeft(list.get(i).getYanweiLeft());//左眼验光视远眼位
                                    bean.setYanweiRight(list.get(i).getYanweiRight());//右眼验光视远眼位
                                    bean.setSejueLeft(list.get(i).getSejueLeft());//左眼验光视远色觉
                                    bean.setSejueRight(list.get(i).getSejueRight());//右眼验光视远色觉
                                    bean.setDanyanLeft(list.get(i).getDanyanLeft());//左眼验光视远单眼视功能
                                    bean.setDanyanRight(list.get(i).getDanyanRight());//右眼验光视远单眼视功能

                                    // 一般检查
                                    bean.setWeight(list.get(i).getWeight());//体重
                                    // General-exam values copied one for one, with the same
                                    // approach as the other branch.
                                    bean.setBust(list.get(i).getBust());
                                    bean.setVc(list.get(i).getVc());// 肺活量
                                    bean.setShousuo(list.get(i).getShousuo());// 收缩压
                                    bean.setShuzhang(list.get(i).getShuzhang());// 舒张压
                                    bean.setHeart_souffle(list.get(i).getHeart_souffle());// 心杂音
                                    bean.setBloodType(list.get(i).getBloodType());// 血型
                                    bean.setHeartRate(list.get(i).getHeartRate());// 心率
                                    bean.setLung(list.get(i).getLung());// 肺
                                    bean.setBreathsound(list.get(i).getBreathsound());// 呼吸音
                                    bean.setIs_gongyin(list.get(i).getIs_gongyin());// 公音
                                    bean.setLiver(list.get(i).getLiver());// 肝脏
                                    bean.setSpleen(list.get(i).getSpleen());// 脾
                                    bean.setBloodSugar(list.get(i).getBloodSugar());// 血糖
                                    bean.setEarLeft(list.get(i).getEarLeft());// 左耳
                                    bean.setEarRight(list.get(i).getEarRight());// 右耳
                                    bean.setNoseLeft(list.get(i).getNoseLeft());// 左鼻
                                    bean.setNoseRight(list.get(i).getNoseRight());// 右鼻
                                    bean.setTonsil(list.get(i).getTonsil());// 扁桃体
                                    bean.setDecayedTooth(list.get(i).getDecayedTooth());// 龋齿
                                    bean.setPeriodontal(list.get(i).getPeriodontal());// 齿龈
                                    bean.setHead(list.get(i).getHead());//头颅
                                    bean.setNeck(list.get(i).getNeck());// 颈部
                                    bean.setChest(list.get(i).getChest());// 胸部
                                    bean.setSpine(list.get(i).getSpine());// 脊柱
                                    bean.setLimbs(list.get(i).getLimbs());// 四肢
                                    bean.setSkin(list.get(i).getSkin());// 皮肤
                                    bean.setLinba(list.get(i).getLinba());// 淋巴
                                    bean.setTuberculin(list.get(i).getTuberculin());// 结核菌素
                                    bean.setLiverFunction(list.get(i).getLiverFunction());// 肝功能
                                    bean.setMedicalHistory(list.get(i).getMedicalHistory());// 既往病史
                                    bean.setGeneticHistory(list.get(i).getGeneticHistory());// 遗传病史

                                    // 视力检查
                                    bean.setOkLeft(list.get(i).getOkLeft());//左眼ok镜视力
                                    // First-round lens and note values per eye.
                                    bean.setOkRight(list.get(i).getOkRight());//右眼ok镜视力
                                    bean.setGlassType(list.get(i).getGlassType());//戴镜类型
                                    bean.setDaijingNote(list.get(i).getDaijingNote());//戴镜情况备注
                                    bean.setQuNote(list.get(i).getQuNote());//屈光备注

                                    bean.setHeart(list.get(i).getHeart());// 心脏
                                    bean.setCaries(list.get(i).getCaries());//坏牙

                                    // Per-eye values and topography and fundus image paths.
                                    bean.setJmzj_r(list.get(i).getJmzj_r());
                                    bean.setJmzj_l(list.get(i).getJmzj_l());
                                    bean.setZuoYanDiXingTuUrl(list.get(i).getZuoYanDiXingTuUrl());
                                    bean.setYouYanDiXingTuUrl(list.get(i).getYouYanDiXingTuUrl());
                                    bean.setZuoYanYanDiTuUrl(list.get(i).getZuoYanYanDiTuUrl());
                                    bean.setYouYanYanDiTuUrl(list.get(i).getYouYanYanDiTuUrl());

                                    bean.setQfsd_r(list.get(i).getQfsd_r());
                                    bean.setQfsd_l(list.get(i).getQfsd_l());
                                    // The two Super item values are copied only in this branch.
                                    // Records converted by the other branch leave these fields at
                                    // the bean's defaults.
                                    bean.setSuperExternalJsonItems(list.get(i).getSuperExternalJsonItems());
                                    bean.setSuperTiJianItems(list.get(i).getSuperTiJianItems());
                                    // The check row is written first, then the source. If the
                                    // second write fails, the check row remains without the flag
                                    // saved on the source.
                                    EApplication.getmDaoSession().insertOrReplace(bean);
                                    // Rewrites the queried or loaded row by its key, storing
                                    // newIsScreened as "1".
                                    EApplication.getmDaoSession().insertOrReplace(list.get(i));//替换原本数据库中的数据
                                    KLog.i("copy", "第" + i);
                                    ChongZhiBean chongZhiBean = new ChongZhiBean();
                                    // Same truncating percentage as the other branch. With 4
                                    // records the events are 25, 50, 75 and 100.
                                    chongZhiBean.setProgress((int) (((i + 1f) / list.size()) * 100));
                                    EventBus.getDefault().post(chongZhiBean);
                                }
                            } else {
                                // An empty selection still ends with a 100 event. This is the only
                                // completion signal this branch gives.
                                ChongZhiBean chongZhiBean = new ChongZhiBean();
                                chongZhiBean.setProgress(100);
                                EventBus.getDefault().post(chongZhiBean);
                            }
                        }
                    };
                    // Started and not kept, so the copy cannot be cancelled from here.
                    thread.start();

                }

                // Runs right after start(), so the dialog closes at once while the copy continues.
                // The worker reads no dialog state, so dismissing it does not stop the work.
                dismiss();
            }
        });

        // Closes the dialog without posting any event or touching the database.
        fl_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Nothing here dismisses the dialog. The caller's onYesOnclick must do that if the dialog
        // should close.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
        // As with yes, the dialog stays open unless the caller's onNoClick dismisses it.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * For String arguments, this overload is chosen over Dialog.setTitle(CharSequence), so it
     * stores titleStr for initData and does not set the window title. Null or empty input becomes
     * the default heading. Call it before the first show().
     */
    public void setTitle(String title) {
        if (title == null || title.equals("")) {
            titleStr = "重要信息";
        } else {
            titleStr = title;
        }
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * Callback for the yes button. It is invoked from the click handler on the main thread and
     * receives no arguments.
     */
    public interface onYesOnclickListener {
        public void onYesOnclick();
    }

    /**
     * Callback for the no button, called the same way as the yes callback.
     */
    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
