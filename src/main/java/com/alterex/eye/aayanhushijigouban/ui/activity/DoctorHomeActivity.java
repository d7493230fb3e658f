/*
 * Shows a doctor's own home screen: profile, consultation service switches, income figures, and
 * entry points to other screens. onCreate only binds views; each onResume sends the profile and
 * income requests. When the profile arrives it stores doctorId and docUid and then starts the
 * consultation-status request, which needs that id. The status response sets the txtIsOpen,
 * callIsOpen and videoIsOpen flags; onClick later reads them through goToSettingOrList to pick the
 * next screen. Income data is kept in data and shown or masked according to isMoneyVisible, which
 * is stored in shared preferences.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.DocIncomesBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorBasicInfoBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorBusinessListBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCUserMgr;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.liveshow.TCHTTPMgr;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述：医生主页
 */

public class DoctorHomeActivity extends BaseActivityBlueHeader implements View.OnClickListener, com.alterex.eye.aayanhushijigouban.manager.DialogManager.ConfirmListener {

    private ImageView ivBack;
    private RelativeLayout relativeLayout;
    private ImageView ivIcon;
    private ImageView imgRenzheng;
    private TextView tvDoctorName;
    private TextView tvDoctorPosition;
    private FrameLayout imgDoctorErweima;
    private PopupWindow popupWindow;
    private String erWeima;
    private LinearLayout ll_liveshow;
    private TextView tv_info_public;
    private TextView tv_patient_count;
    private TextView tv_inquiry_count;
    private TextView tv_funs_count;
    private TextView tv_rmb;
    private TextView tv_total_income;
    private LinearLayout ll_income;
    private LinearLayout llWenzhang;
    private LinearLayout ll_achievement;
    private String headImg;
    private ImageView iv_txt_ask;
    private TextView tv_txt_count;
    private ImageView iv_call_ask;
    private TextView tv_call_count;
    private ImageView iv_video_ask;
    private TextView tv_video_count;
    private TextView tv_appoint_count;
    private ImageView iv_appoint;
    /**
     * Set only by checkAskStatus from the server's state for each service; goToSettingOrList reads
     * them to choose the patient list (open) or the open-service screen (closed). They stay false
     * until a status response arrives.
     */
    private boolean txtIsOpen = false;
    private boolean callIsOpen = false;
    private boolean videoIsOpen = false;
    private boolean appointIsOpen = false;
    /**
     * Both ids are copied from the profile response and passed as extras and URL parts to child
     * screens; they stay null until initData's request succeeds.
     */
    private String doctorId;
    private String docUid;
    /**
     * Latest income payload from checkIncomes; setMoneyVisibleOrInvisible reads its fields.
     */
    private DocIncomesBean.DataBean data;
    private ImageView iv_see_money;
    private TextView tv_total_money;
    /**
     * Persisted under the key "isMoneyVisible" when toggled, and reloaded from preferences each
     * time an income response arrives.
     */
    private boolean isMoneyVisible = true;
    private TextView tv_can_tocash;
    private TextView tv_tocashed;
    private String shouru;
    private LinearLayout ll_service_active;
    /**
     * Built once on first need and reused after that, so its message text is the one passed on the
     * first call.
     */
    private Dialog permisionDialog = null;
    /**
     * Replaced by a new dialog on every showAuthDialog call.
     */
    private Dialog authDialog;
    private String docName;
    private String docPosition;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because its findViewById calls search the layout
        // set here.
        setContentView(R.layout.activity_doctor_info_detail);
        initView();
    }

    /**
     * 视频权限
     */
    private void checkPermisions(String permisionString, Integer type) {
        // Both camera and microphone must be granted; if either is missing the notice dialog is
        // shown instead of navigating. Example: tapping voice passes type 2, and with both
        // permissions granted this goes straight to goToSettingOrList(2). The delayed check in
        // checkAskStatus passes null, so in that case it only prompts and never navigates.
        boolean hasPermisions = AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        if (!hasPermisions) {
            // Skips showing a window for an activity that is already finishing, for example when
            // the delayed check fires after the user has left.
            if (isFinishing()) return;
            // The dialog's confirm button starts the runtime request below. Because the dialog is
            // cached, a later call with a different permisionString still shows the first text.
            if (permisionDialog == null) {
                permisionDialog = DialogManager.generalYesOrNoDialogNotice(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissionAndVideoInquiry(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                    }
                }, getResources().getString(R.string.str_attention), permisionString, getResources().getString(R.string.str_open_rightnow), getResources().getString(R.string.str_open_later));
            }
            // The delayed status check and a click can both reach this point, so the dialog is
            // shown only if it is not already on screen.
            if (!permisionDialog.isShowing()) {
                permisionDialog.show();
            }
        } else {
            if (type != null) {
                goToSettingOrList(type);
            }
        }
    }

    /**
     * 检查和开启拍照视频权限
     */
    private void checkPermissionAndVideoInquiry(String... permions) {
        // Runtime permission requests exist only from API 23 on; on older versions this method
        // requests nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permions)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // If the user chose to be asked no more, only the settings screen can
                            // grant the permission, so the settings dialog is shown; after a plain
                            // denial a long toast explains that calls need the permission.
                            if (AndPermission.hasAlwaysDeniedPermission(DoctorHomeActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(DoctorHomeActivity.this, permissions);
                            } else {
                                ToastUtil.showLong(getResources().getString(R.string.str_cant_call_without_permision));
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        // Granting does not continue to the service screen; the user has to tap
                        // the entry again, and this time checkPermisions passes.
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    })
                    .start();
        }
    }


    /**
     * Looks up the views and registers this activity as click listener on the back button, avatar,
     * notice text, QR frame, live-show row, income, works and achievement rows.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_doctor_home);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivIcon.setOnClickListener(this);
        imgRenzheng = (ImageView) findViewById(R.id.img_renzheng);
        tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        tvDoctorPosition = (TextView) findViewById(R.id.tv_doctor_position);
        imgDoctorErweima = (FrameLayout) findViewById(R.id.img_doctor_erweima);
        /**直播*/
        ll_liveshow = (LinearLayout) findViewById(R.id.ll_liveshow);
        tv_info_public = (TextView) findViewById(R.id.tv_info_public);
        tv_patient_count = (TextView) findViewById(R.id.tv_patient_count);
        tv_inquiry_count = (TextView) findViewById(R.id.tv_inquiry_count);
        tv_funs_count = (TextView) findViewById(R.id.tv_funs_count);
        iv_see_money = (ImageView) findViewById(R.id.iv_see_money);
        tv_rmb = (TextView) findViewById(R.id.tv_rmb);
        tv_total_money = (TextView) findViewById(R.id.tv_total_money);
        tv_info_public.setOnClickListener(this);

        ll_income = (LinearLayout) findViewById(R.id.ll_income);//累计收入
        llWenzhang = (LinearLayout) findViewById(R.id.ll_wenzhang);//着作
        ll_achievement = (LinearLayout) findViewById(R.id.ll_achievement);

        tv_total_income = (TextView) findViewById(R.id.tv_total_income);//累计收入
        iv_txt_ask = (ImageView) findViewById(R.id.iv_txt_ask);
        tv_txt_count = (TextView) findViewById(R.id.tv_txt_count);
        iv_call_ask = (ImageView) findViewById(R.id.iv_call_ask);
        tv_call_count = (TextView) findViewById(R.id.tv_call_count);
        iv_video_ask = (ImageView) findViewById(R.id.iv_video_ask);
        tv_video_count = (TextView) findViewById(R.id.tv_video_count);

        tv_appoint_count = (TextView) findViewById(R.id.tv_appoint_count);//预约数量
        tv_tocashed = (TextView) findViewById(R.id.tv_tocashed);//已提现
        tv_can_tocash = (TextView) findViewById(R.id.tv_can_tocash);//可提现
        ll_service_active = (LinearLayout) findViewById(R.id.ll_service_active);

        ll_liveshow.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        iv_appoint = (ImageView) findViewById(R.id.iv_appoint);

        imgDoctorErweima.setOnClickListener(this);
        ll_income.setOnClickListener(this);
        llWenzhang.setOnClickListener(this);
        ll_achievement.setOnClickListener(this);


    }


    /**
     * Requests the doctor profile and fills the header and counters from it. Only a response whose
     * error field is "-1" is applied; any other response and any failure leave the screen and the
     * stored ids as they were.
     */
    private void initData() {
        HttpManager.get(AppNetConfig.doctorHome)//
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        DoctorBasicInfoBean doctorInfoDetailBean = new Gson().fromJson(response, DoctorBasicInfoBean.class);
                        if ("-1".equals(doctorInfoDetailBean.getError())) {
                            docUid = doctorInfoDetailBean.getData().getUid();
                            docName = doctorInfoDetailBean.getData().getName();
                            docPosition = doctorInfoDetailBean.getData().getTitle();
                            tvDoctorName.setText(doctorInfoDetailBean.getData().getName());
                            // The position line joins title and professional with " | ".
                            tvDoctorPosition.setText(doctorInfoDetailBean.getData().getTitle() + " | " + doctorInfoDetailBean.getData().getProfessional());
                            headImg = doctorInfoDetailBean.getData().getHeadimg();
                            if (headImg != null) {
                                // A relative image path is prefixed with the domain, e.g.
                                // "img/a.jpg" becomes domainName + "/img/a.jpg"; a path already
                                // starting with "http" is left as is, and a null path stays null.
                                if (!headImg.startsWith("http")) {
                                    headImg = AppNetConfig.domainName + "/" + headImg;
                                }
                            }
                            // Glide is given the application context, so the load is not bound to
                            // this activity's lifecycle.
                            Glide.with(EApplication.getContext()).load(headImg).into(ivIcon);
                            tv_patient_count.setText(doctorInfoDetailBean.getData().getTotal_patient());
                            tv_inquiry_count.setText(doctorInfoDetailBean.getData().getInquiry_vol());
                            tv_funs_count.setText(doctorInfoDetailBean.getData().getTotal_follower());
                            updateJPushIMUserInfo();
                            // doctorId has to be assigned before checkAskStatus, which sends it as
                            // the doctorId request parameter; swapping these two lines would send
                            // the previous value, or null on the first load.
                            doctorId = doctorInfoDetailBean.getData().getId();
                            checkAskStatus();
                        }
                    }

                    // Failures are ignored, so the previous values stay on screen.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Routes each tapped view to its target screen; most targets receive doctorId or docUid,
        // which are null if the profile request has not yet succeeded.
        switch (v.getId()) {
            case R.id.tv_info_public://发公告
                startActivity(new Intent(this, DoctorPubInfosActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            // The avatar and the edit-info id share one branch and open the modify screen with
            // both ids.
            case R.id.iv_icon://修改信息
            case R.id.ll_edit_info:
                Intent icIntent = new Intent(this, DoctorModifyInfoActivity.class);
                icIntent.putExtra("id",doctorId);
                icIntent.putExtra("uid",docUid);
                startActivity(icIntent);
                break;
            case R.id.img_doctor_erweima://查看二维码
                Intent intentCard = new Intent();
                intentCard.setClass(this, WebPageShell.class);
                // Card URL is DOCTORCARD + doctorId + "/card?v=1".
                intentCard.putExtra("url", WebConstant.DOCTORCARD + doctorId + "/card?v=1");
                intentCard.putExtra("title", getResources().getString(R.string.str_intro_card));
                startActivity(intentCard);
                break;
            case R.id.ll_liveshow://直播
                Intent intentLive = new Intent();
                intentLive.setClass(this, WebPageShell.class);
                intentLive.putExtra("url", WebConstant.doctorLiveshowHome);
                intentLive.putExtra("doctor_live", getResources().getString(R.string.str_my_living));
                startActivity(intentLive);
                break;
            case R.id.ll_income://累计收入
                Intent intentBalance = new Intent();
                intentBalance.setClass(this, WebPageShellWithBandWX.class);
                // The id is appended with "&", so the balance constant is expected to already
                // contain a query string; the withdraw button further down builds the same intent.
                intentBalance.putExtra("url", WebConstant.balance + "&id=" + docUid);
                intentBalance.putExtra("title", getResources().getString(R.string.withdraw_text));
                startActivity(intentBalance);
                break;
            case R.id.ll_wenzhang://着作
                startActivity(new Intent(this, DoctorWenzhangActivity.class));
                break;
            case R.id.ll_achievement:
                Intent intentAc = new Intent();
                intentAc.setClass(this, WebPageShell.class);
                // Same "&id=" pattern as the balance URL, with no title extra.
                intentAc.putExtra("url", WebConstant.achievement + "&id=" + docUid);
                startActivity(intentAc);

                break;
            case R.id.tv_expert_certification://专家认证
                // Decided by a server call; see checkAuthenticationStatus.
                checkAuthenticationStatus();
                break;
            case R.id.ll_points_hospital://坐诊医院
                Intent intent = new Intent(this, DoctorPointsHospitalActivity.class);
                intent.putExtra("uid", docUid);
                startActivity(intent);
                break;
            case R.id.ll_txt_reply://图文咨询
                // Text consultation and appointments go straight to goToSettingOrList; voice and
                // video first pass the camera and microphone check.
                goToSettingOrList(1);
                break;
            case R.id.ll_call_reply://语音咨询
                checkPermisions(getResources().getString(R.string.str_no_calling_permisions), 2);
                break;
            case R.id.ll_video_reply://视频咨询
                checkPermisions(getResources().getString(R.string.str_no_calling_permisions), 3);
                break;
            case R.id.ll_appoint_reply://预约回复
                goToSettingOrList(4);
                break;
            case R.id.tv_tocash:
                Intent intentWx = new Intent();
                intentWx.setClass(this, WebPageShellWithBandWX.class);
                intentWx.putExtra("url", WebConstant.balance + "&id=" + docUid);
                intentWx.putExtra("title", getResources().getString(R.string.withdraw_text));
                startActivity(intentWx);
                break;
            case R.id.ll_ok_glass://OK镜服务
                WebPageShell.launch(this, WebConstant.OKGLASSSERVICE, null, null);
                break;

            case R.id.doc_start_live://开直播
                // Which live screen opens depends on the server's notice status; see checkNotice.
                checkNotice();
                break;
            case R.id.fl_see_money:
                //账户收入
                if (isMoneyVisible) {
                    isMoneyVisible = false;
                } else {
                    isMoneyVisible = true;
                }
                setMoneyVisibleOrInvisible();
                SharedPreferenceUtil.putBoolean(this, "isMoneyVisible", isMoneyVisible);
                break;
        }
    }

    /**
     * Shows the real figures or masks each one with "****" depending on isMoneyVisible; it reads
     * data, so it relies on checkIncomes having stored a response first.
     */
    private void setMoneyVisibleOrInvisible() {
        if (isMoneyVisible) {
            tv_rmb.setVisibility(View.VISIBLE);
            iv_see_money.setImageResource(R.mipmap.ic_money_visible);
            // A null field falls back to zero, e.g. a null totalIncome shows "总收入:0.00" while a
            // value of "12.50" shows "总收入:12.50".
            tv_total_money.setText(data.getTotalMoney() != null ? data.getTotalMoney() : "0.00");
            tv_total_income.setText(data.getTotalIncome() != null ? "总收入:" + data.getTotalIncome() : "总收入:0.00");
            tv_tocashed.setText(data.getExpendMoney() != null ? "已提现:" + data.getExpendMoney() : "已提现:0.00");
            tv_can_tocash.setText(data.getAvailableMoney() != null ? "可提现:" + data.getAvailableMoney() : "可提现:0.00");
        } else {
            // The currency symbol is hidden only in the masked state, so "****" is not shown with
            // a currency sign.
            tv_rmb.setVisibility(View.GONE);
            iv_see_money.setImageResource(R.mipmap.ic_money_invisible);
            tv_total_money.setText("****");
            tv_total_income.setText("总收入:****");
            tv_tocashed.setText("已提现:****");
            tv_can_tocash.setText("可提现:****");
        }
    }

    /**
     * 判断状态，是否弹框
     */
    private void checkAuthenticationStatus() {
        // Fetches the expert certification status and maps it to an action: "-1" opens the certify
        // form with doctorId, "0" opens the under-review page, "1" and "-2" show a notice dialog,
        // "2" opens the failure page with isExpert true, and any other value toasts the server
        // message.
        HttpManager.get(AppNetConfig.getExportStatus).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                GeneralBean bean = new Gson().fromJson(response, GeneralBean.class);
                // equals is called on the data value, so a response without data cannot take any
                // of these branches.
                if (bean.getData().equals("-1")) {//未认证，去认证
                    Intent intent1 = new Intent(DoctorHomeActivity.this, DocExpertCertifyActivity.class);
                    intent1.putExtra("id",doctorId);
                    startActivity(intent1);
                } else if (bean.getData().equals("0")) {//审核中，进入审核状态页面
                    Intent intent1 = new Intent(DoctorHomeActivity.this, DoctorCertificateActivity.class);
                    startActivity(intent1);
                } else if (bean.getData().equals("1")) {//审核成功，不能再重新认证
                    showAuthDialog(getResources().getString(R.string.str_attention), getResources().getString(R.string.expert_cantreauth_content));
                } else if (bean.getData().equals("-2")) {//认证过了，不能再升级认证
                    showAuthDialog(getResources().getString(R.string.str_attention), getResources().getString(R.string.expert_cantlvauth_content));
                } else if (bean.getData().equals("2")) {//认证失败，去认证失败页面
                    Intent intent1 = new Intent(DoctorHomeActivity.this, DoctorCertificateFailActivity.class);
                    intent1.putExtra("isExpert", true);
                    startActivity(intent1);
                } else {
                    ToastUtil.show(bean.getMsg());
                }

            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * 显示不能重新认证的弹框
     **/
    private void showAuthDialog(String title, String content) {
        // Does nothing once the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if (isFinishing()) return;
        // This activity is passed as the confirm listener, so confirming ends in the empty
        // onConfirm at the bottom of the class.
        authDialog = DialogManager.expertCannotAuthentify(this, this, title, content);
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }


    /**
     * @param type 1 图文咨询  2 语音  3 视频  4 预约
     */
    private void goToSettingOrList(int type) {
        // Every intent carries type, id and uid. Types 1 to 3 open the patient list when that
        // service's flag is true and the open-service screen otherwise; type 4 always opens the
        // appointment list. Example: with callIsOpen false, type 2 opens DoctorOpenAskActivity
        // with type 2.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("id", doctorId);
        intent.putExtra("uid", docUid);
        if (type == 1) {//图文
            if (txtIsOpen) {
                intent.setClass(this, DoctorPatientAskListActivity.class);
            } else {
                intent.setClass(this, DoctorOpenAskActivity.class);
            }
        } else if (type == 2) {//语音
            if (callIsOpen) {
                intent.setClass(this, DoctorPatientAskListActivity.class);
            } else {
                intent.setClass(this, DoctorOpenAskActivity.class);
            }
        } else if (type == 3) {//视频
            if (videoIsOpen) {
                intent.setClass(this, DoctorPatientAskListActivity.class);
            } else {
                intent.setClass(this, DoctorOpenAskActivity.class);
            }
        } else if (type == 4) {//预约
            intent.setClass(this, DoctorAppointListActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Asks the live-show service for the notice status using the logged-in user's token. A code of
     * 200 opens the notice screen; any other code opens the prepare-live screen.
     */
    private void checkNotice() {
        TCUserMgr.getInstance().liveNoticeStatus(EApplication.getInstance().getUser_2().getToken(), new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(final JSONObject data) {
                final int code = data.optInt("code");
                // The activity is started through runOnUiThread so it runs on the main thread
                // whatever thread the callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code != 200) {
                            startActivity(new Intent(DoctorHomeActivity.this, LiveShowPrepareActivity.class));
                        } else {
                            startActivity(new Intent(DoctorHomeActivity.this, LiveShowNoticeActivity.class));

                        }
                    }
                });

            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure is only logged; the user sees no change.
                Log.e("test", "失败" + msg);
            }
        });

    }

    /**
     * Builds a popup showing the QR image from erWeima in the centre of the root layout and dims
     * the rest of the window to alpha 0.2 while it is open.
     */
    private void initPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_erweima, null, false);
        ImageView erweimaView = view.findViewById(R.id.img_erweima);

        popupWindow = new PopupWindow(this);
        //设置popupwindow里的布局
        popupWindow.setContentView(view);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupwindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xff333333));
        //设置popupwindow"点击之外区域"可以关掉弹窗
        popupWindow.setOutsideTouchable(true);
        // The image is loaded only when erWeima is not empty; otherwise the popup shows the empty
        // image view.
        if (EmptyUtils.isNotEmpty(erWeima)) {
            GlideUtils.getInstance().glideLoad(EApplication.getContext(),erWeima,erweimaView);
        }
        //设置popupwindow在屏幕中央
        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        backgroundAlpha(0.2f);
        // Restores full opacity on dismiss; without this the window would stay dimmed after the
        // popup closes, including after an outside touch closes it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; values run from 0.0 (fully transparent)
        // to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        // Data is reloaded on every resume, so changes made in child screens, such as opening a
        // service or withdrawing money, show up on return. The requests run on their own and their
        // responses may arrive in any order.
        super.onResume();
        initData();
        checkAppointStatus();
        checkIncomes();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    private void checkAppointStatus() {
        // Sets a fixed icon every time, without asking the server.
        iv_appoint.setImageResource(R.mipmap.doc_ordered);
    }

    /**
     * Loads income figures; here error is compared as a number, -1, and any other value shows the
     * server message as a toast. Failures are ignored and keep the last figures.
     */
    private void checkIncomes() {
        HttpManager.get(AppNetConfig.getMoneys).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                DocIncomesBean docIncomesBean = new Gson().fromJson(response, DocIncomesBean.class);
                if (docIncomesBean.getError() == -1) {
                    data = docIncomesBean.getData();
                    // The stored choice is reread on each response, so the figures appear masked
                    // or shown as they were when the user last toggled them, defaulting to shown.
                    isMoneyVisible = SharedPreferenceUtil.getBoolean(DoctorHomeActivity.this, "isMoneyVisible", true);
                    shouru = data.getTotalIncome();
                    setMoneyVisibleOrInvisible();
                } else {
                    ToastUtil.show(docIncomesBean.getMsg());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Loads the open or closed state of the text, voice and video services for doctorId. On a
     * response with error -1, all three flags and icons are first reset to off, so a service
     * missing from the list counts as closed.
     */
    private void checkAskStatus() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("doctorId", doctorId);
        HttpManager.get(AppNetConfig.getDoctorBusinessList)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        DoctorBusinessListBean businessListBean = new Gson().fromJson(response, DoctorBusinessListBean.class);
                        // A response without an error value is skipped, which leaves the flags as
                        // they were.
                        if (businessListBean.getError() != null) {
                            if (businessListBean.getError() == -1) {
                                List<DoctorBusinessListBean.DataBean> list = businessListBean.getData();
                                txtIsOpen = false;
                                callIsOpen = false;
                                videoIsOpen = false;
                                iv_txt_ask.setImageResource(R.mipmap.txt_pic_off);
                                iv_call_ask.setImageResource(R.mipmap.call_off);
                                iv_video_ask.setImageResource(R.mipmap.video_off);
                                for (int i = 0; i < list.size(); i++) {
                                    DoctorBusinessListBean.DataBean dataBean = list.get(i);
                                    //业务类型：1 图文咨询  2 语音咨询 3 视频咨询
                                    Integer type = dataBean.getType();
                                    // State "1" marks a service open and "0" closed, and closed
                                    // also hides its count; any other state leaves the off value
                                    // from the reset.
                                    if (type == 1) {//图文
                                        if ("0".equals(dataBean.getState())) {
                                            txtIsOpen = false;
                                            iv_txt_ask.setImageResource(R.mipmap.txt_pic_off);
                                            tv_txt_count.setVisibility(View.GONE);
                                        } else if ("1".equals(dataBean.getState())) {
                                            txtIsOpen = true;
                                            iv_txt_ask.setImageResource(R.mipmap.txt_pic_on);
                                        }
                                    }
                                    if (type == 2) {//语音
                                        if ("0".equals(dataBean.getState())) {
                                            callIsOpen = false;
                                            iv_call_ask.setImageResource(R.mipmap.call_off);
                                            tv_call_count.setVisibility(View.GONE);
                                        } else if ("1".equals(dataBean.getState())) {
                                            callIsOpen = true;
                                            iv_call_ask.setImageResource(R.mipmap.call_on);
                                        }
                                    }
                                    if (type == 3) {//视频
                                        if ("0".equals(dataBean.getState())) {
                                            videoIsOpen = false;
                                            iv_video_ask.setImageResource(R.mipmap.video_off);
                                            tv_video_count.setVisibility(View.GONE);
                                        } else if ("1".equals(dataBean.getState())) {
                                            videoIsOpen = true;
                                            iv_video_ask.setImageResource(R.mipmap.video_on);
                                        }
                                    }
                                }
                                // One second after a successful status response, if voice or video
                                // is open, checks camera and microphone with a null type, so the
                                // user is only prompted and no screen is opened.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callIsOpen || videoIsOpen) {
                                            checkPermisions(getResources().getString(R.string.str_no_calling_permisions), null);
                                        }
                                    }
                                }, 1000);

                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
        // These lines run when the request is sent, before any response arrives; the appointment
        // count ends up hidden.
        tv_appoint_count.setText("0");
        tv_appoint_count.setVisibility(View.VISIBLE);
        tv_appoint_count.setVisibility(View.GONE);
    }

    /**
     * Called from initData after the profile has been applied; it has no body.
     */
    private void updateJPushIMUserInfo() {
    }

    /**
     * 自定义确认操作
     */
    @Override
    public void onConfirm() {

    }

}
