/*
 * Runs the video-inquiry home screen. On each resume it queries the server for free-inquiry count
 * and price, then sets the badge text and the button image. Tapping the button starts a chain of
 * requests: fetch a doctor uid, count that uid's open video orders, then either open patient
 * selection or pass camera, microphone and overlay permission checks before loading the first open
 * order to start a call. The fields doctorUid, hasInquiry, orderNum and freeVideoPrice carry each
 * step's result to the next, so the steps must run in this order. A static badge view and an
 * EventBus subscription let other screens update this one.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.CountOrdersBean;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GetConfigUidBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.model.VideoInquiryFreeCountBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.UserModel;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen holding the inquiry chain's state between asynchronous callbacks; the loading dialog
 * shown on tap is closed by whichever step ends the chain.
 */
public class HomeVideoInquiryActivity extends BaseActivity {

    /**
     * Static so the static setRedPoint can reach it without an instance; it stays null until the
     * first initViews runs, which setRedPoint checks before touching it.
     */
    private static TextView redPoint;
    private ImageView top;
    private LinearLayout ll_bottom;
    private String askStatus = "0";
    /**
     * Measured edges of the top image and the bottom panel, filled in by the delayed layout pass
     * in initViews.
     */
    private int upLineY = 0;
    private int downLineY = 0;

    private TextView tv_video_inquiry, tv_free_times;

    /**
     * Set by findFreeVideoInquiryDoctorUid and read later by checkAskStatus, gotoChoosePatients
     * and the order notice dialog.
     */
    private String doctorUid = null;
    /**
     * Set by checkAskStatus; orderNum is only overwritten when orders exist, so an empty count
     * leaves the previous value in place.
     */
    private boolean hasInquiry = false;
    private String orderNum = null;
    /**
     * Price with any ".00" removed, set in checkFreeVideoCountPrice and passed on as the "price"
     * extra for patient selection.
     */
    private String freeVideoPrice = null;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_video_inquiry);
        // Registration here pairs with the unregister in onDestroy, so getEventBusData receives
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        initViews();
        loadingDialog = new LoadingDialog(this);
        // Cancelable means the user can close the spinner while requests keep running; their
        // callbacks still fire and may open later screens.
        loadingDialog.setCancelable(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        RelativeLayout rl_msglist = (RelativeLayout) findViewById(R.id.rl_msglist);
        redPoint = findViewById(R.id.tv_message_new);
        rl_msglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeVideoInquiryActivity.this, MessageListTimActivity.class);
                startActivity(intent);
            }
        });

        top = (ImageView) findViewById(R.id.top);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_video_inquiry = findViewById(R.id.tv_video_inquiry);
        tv_free_times = findViewById(R.id.tv_free_times);

        tv_video_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner goes up before the first request; the chain's end points or error
                // callbacks dismiss it.
                loadingDialog.show();
                findFreeVideoInquiryDoctorUid();
            }
        });


        // The 100 ms delay lets the first layout pass finish, so getBottom and getTop return
        // measured positions instead of zero; the panel is set visible only after any resizing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                upLineY = top.getBottom();
                downLineY = ll_bottom.getTop();
                int line = downLineY - upLineY;
                // Only a positive gap changes the panel; for example, top bottom 400, panel top
                // 700 and height 500 give a gap of 300 and a new height of 800. Touching or
                // overlapping views keep their height.
                if (line > 0) {
                    int height = ll_bottom.getHeight();
                    ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
                    layoutParams.height = height + line;
                    ll_bottom.setLayoutParams(layoutParams);
                }
                ll_bottom.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    private void gotoChoosePatients() {
        // Blocks an inquiry to the logged-in user's own IM id; doctorUid must already be set by
        // the uid request.
        if (doctorUid.equals(EApplication.getInstance().getImid())) {
            ToastUtil.show("不能向自己问诊哦~");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("docuid", doctorUid);
        // Type 8 is one of the two order types (8 or 9) that checkOrderDetailToCall accepts as
        // callable.
        intent.putExtra("type", 8);
        intent.putExtra("isFastAsk", true);//是否为极速问诊
        intent.putExtra("price", freeVideoPrice);
        intent.putExtra("isHospitalInquiry", true);//为视频问诊

        intent.setClass(this, PatientAskChoosePatientActivity.class);//选择患者
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both refreshes run on every resume, so returning from orders, payment or messages shows
        // current counts and prices.
        HomeNewActivity.getTotalUnreadCountAndUpdateViews();
        checkFreeVideoCountPrice();
    }


    /**
     * 获取视频问诊的免费次数和价格
     */
    private void checkFreeVideoCountPrice() {
        HttpManager.get(AppNetConfig.getVideoInquiryInfo)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        VideoInquiryFreeCountBean videoInquiryFreeCountBean = new Gson().fromJson(s, VideoInquiryFreeCountBean.class);
                        // An error value of -1 marks success in this API and the other handlers in
                        // this screen; any other value shows the raw response as a toast.
                        if (videoInquiryFreeCountBean.getError() == -1) {
                            VideoInquiryFreeCountBean.DataBean data = videoInquiryFreeCountBean.getData();
                            //是否vip
                            if (data.getVip()) {
                                tv_free_times.setVisibility(View.GONE);
                            } else {
                                //免费次数
                                Integer freeTimes = data.getFreeTimes();
                                if (freeTimes != null && freeTimes > 0) {
                                    tv_free_times.setVisibility(View.VISIBLE);
                                    // One and two get fixed wording; larger counts put the number
                                    // into the text, so 5 gives "享受5次免费问诊". A null or zero count
                                    // hides the badge.
                                    if (freeTimes == 1) {
                                        tv_free_times.setText("仅剩一次免费问诊");
                                    } else if (freeTimes == 2) {
                                        tv_free_times.setText("享受两次免费问诊");
                                    } else {
                                        tv_free_times.setText("享受" + freeTimes + "次免费问诊");
                                    }
                                } else {
                                    tv_free_times.setVisibility(View.GONE);
                                }
                            }
                            //图片设置
                            String oldPrice = "0";
                            String originalPrice = data.getOriginalPrice();
                            if (originalPrice != null) {
                                oldPrice = data.getOriginalPrice().replace(".00", "");
                            }
                            String price = "0";
                            String originPrice = data.getPrice();
                            if (originPrice != null) {
                                price = data.getPrice().replace(".00", "");
                            }
                            if (oldPrice.equals(price)) {
                                //原价
                                tv_video_inquiry.setBackgroundResource(R.mipmap.btn_video_inquiry_free_no);
                            } else {
                                //免费
                                tv_video_inquiry.setBackgroundResource(R.mipmap.btn_video_inquiry_free);
                            }

                            // Stored even when no discount applies, so patient selection always
                            // receives the latest fetched price.
                            freeVideoPrice = price;

                        } else {
                            ToastUtil.show(s);
                        }
                    }
                });
    }


    /**
     * 获取免费专家uid
     */
    private void findFreeVideoInquiryDoctorUid() {
        HttpParams params = new HttpParams();
        // Type "9" asks the server for the uid used by free video inquiries.
        params.put("type", "9");//获取免费视频
        GetRequest request = HttpManager.get(AppNetConfig.GETDOCTORFASTINQUIRYUID).params(params);

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                GetConfigUidBean getConfigUidBean = new Gson().fromJson(s, GetConfigUidBean.class);


                if (getConfigUidBean.getError().intValue() == -1) {
                    // Must be set before checkAskStatus, which sends it as the hospitalId.
                    doctorUid = getConfigUidBean.getData().getUid();
                    checkAskStatus();
                } else {
                    ToastUtil.show(getConfigUidBean.getMsg());
                    // Failure ends the chain here, so the spinner is closed alongside the server
                    // message.
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 请求问诊中的数量
     */
    private void checkAskStatus() {
        HttpParams params = new HttpParams();
        // The doctor uid from the previous step is sent as hospitalId to count that party's video
        // orders.
        params.put("hospitalId", doctorUid);
        GetRequest request = HttpManager.get(AppNetConfig.countHospitalVideoOrders).params(params);

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                CountOrdersBean countOrdersBean = new Gson().fromJson(s, CountOrdersBean.class);

                if (countOrdersBean.getError().intValue() == -1) {
                    // The response data is a list of order numbers; any entries mean an open
                    // inquiry, and the first is used. For example, ["A","B"] sets hasInquiry true
                    // and orderNum "A".
                    Integer status = countOrdersBean.getData().size();
                    if (status == null || status <= 0) {
                        hasInquiry = false;
                    } else {
                        hasInquiry = true;
                        orderNum = countOrdersBean.getData().get(0);
                    }
                    // Runs only after hasInquiry and orderNum are updated, since the branch it
                    // takes depends on both.
                    startVideoFreeInquiry();
                } else {
                    ToastUtil.show(countOrdersBean.getMsg());
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 有问诊中的订单时检查通话权限，否则去选择患者
     */
    private void startVideoFreeInquiry() {
        // With an open order the chain moves on to permission checks and the order lookup;
        // otherwise the spinner closes and patient selection opens for a new inquiry.
        if (hasInquiry) {
            checkCallingPermissions(getResources().getString(R.string.str_no_calling_permisions));
        } else {
            loadingDialog.dismiss();
            gotoChoosePatients();
        }
    }

    /**
     * 打开相机和录音  权限
     * @param value
     */
    private void checkCallingPermissions(String value) {
        // Camera and microphone are both required; if either is missing, an explanation dialog
        // appears first, and its confirm button starts the runtime request.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            // When the activity is finishing no dialog is shown and the chain stops here.
            if (!isFinishing()) {
                String message = value;
                String title = "温馨提示";

                Dialog generalDialog = DialogManager.generalYesOrNoDialogContentLeft(this,
                        new DialogManager.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissionAndVideoInquiry(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                            }
                        },
                        title,
                        message,
                        "马上开启",
                        "暂不开启");
                if (!generalDialog.isShowing()) {
                    generalDialog.show();
                }
                // Closing the permission prompt in any way also closes the spinner, because the
                // runtime request that may follow has its own system UI.
                generalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        loadingDialog.dismiss();
                    }
                });
            }
        } else {
            // Both permissions already held, so the flow skips straight to the overlay check.
            checkDrawOverlayPermission();
        }
    }

    private void checkDrawOverlayPermission() {
        // Settings.canDrawOverlays exists only from API 23; on older versions the flow goes
        // straight to the order lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog();
            } else {
                checkOrderDetailToCall(orderNum);
            }
        } else {
            checkOrderDetailToCall(orderNum);
        }

    }


    /**
     * 开启悬浮窗  权限
     */
    private void showOpenDrawOverlayPermissionDialog() {
        if (!isFinishing()) {
            String message, title, ok, no;
            message = "尊敬的用户您好，为提升您使用语音、视频问诊通话功能体验，建议您手动打开眼护士悬浮窗权限！";
            title = "温馨提示";
            ok = "去打开";
            no = "暂不开启";

            // The user can't dismiss this dialog by touching outside it, so the flow waits for one
            // of the two buttons.
            Dialog generalDialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this,
                    new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            // Choosing to open settings ends the chain: the spinner closes and the
                            // user must tap the button again after returning.
                            loadingDialog.dismiss();
                            PermissionUtils.toOpenFloatViewPermission(HomeVideoInquiryActivity.this);
                        }

                        @Override
                        public void noClick() {
                            //继续进行
                            checkOrderDetailToCall(orderNum);
                        }
                    },
                    title,
                    message,
                    ok,
                    no);
            if (!generalDialog.isShowing()) {
                generalDialog.show();
            }
        }
    }


    /**
     * Runtime request for the permissions passed in; granting continues to the overlay check.
     */
    private void checkPermissionAndVideoInquiry(String... permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permission)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Permissions denied with "don't ask again" can only be changed in
                            // system settings, so that dialog is offered; a plain denial just
                            // shows a toast and the chain stops.
                            if (AndPermission.hasAlwaysDeniedPermission(HomeVideoInquiryActivity.this, permissions)) {
                                PermissionManager.getInstance().showSettingDialog(HomeVideoInquiryActivity.this, permissions);
                            } else {
                                ToastUtil.show("抱歉，不开启权限无法视频问诊");
                            }

                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            checkDrawOverlayPermission();
                        }
                    })
                    .start();
        } else {
            // Below API 23 permissions are granted at install time, so no runtime request is
            // needed.
            checkDrawOverlayPermission();
        }
    }


    /**
     * 提示有待支付或问诊中的订单
     */
    private void showAuthDialog() {
        // Shown when an open order exists but isn't in a callable state; confirming opens the
        // order page for orderNum and doctorUid.
        if (!isFinishing()) {
            String message = "您目前有待支付或问诊中的订单,请处理当前订单后再进行问诊";
            String title = "温馨提示";

            Dialog generalDialog = DialogManager.generalYesOrNoDialogNotice(this,
                    new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intentActivity = new Intent(HomeVideoInquiryActivity.this, PatientOrderActivity.class);
                            intentActivity.putExtra("orderNum", orderNum);
                            intentActivity.putExtra("docuid", doctorUid);
                            intentActivity.putExtra("unEvalued", true);//显示未评价
                            startActivity(intentActivity);
                        }
                    },
                    title,
                    message,
                    "查看订单",
                    "暂不进入");
            if (!generalDialog.isShowing()) {
                generalDialog.show();
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; callers in this screen pass the field.
     */
    private void checkOrderDetailToCall(String orderNum) {

        HttpParams params = new HttpParams();
        params.put("orderId", orderNum);

        GetRequest request = HttpManager.get(AppNetConfig.getOrderInformation).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                PatientOrderBean orderBean = new Gson().fromJson(s, PatientOrderBean.class);
                if (orderBean.getError() == -1) {
                    PatientOrderBean.DataBean data = orderBean.getData();
                    //进行通话功能，
                    if (data.getStatus() == 0 && hasInquiry
                            && (data.getType().intValue() == 8 || data.getType().intValue() == 9)) {

                        List<UserModel> userModels = new ArrayList<UserModel>();
                        String username_doc = data.getUsername_doc();

                        UserModel member = new UserModel();
                        member.userId = username_doc;
                        member.phone = data.getPhone() + "";
                        String headPortrait = data.getConsultationsHosHeadImg();
                        // Relative avatar paths get a fixed asset host prepended; values already
                        // starting with "http" are used as they are.
                        if (headPortrait != null && !headPortrait.startsWith("http")) {
                            headPortrait = "https://m.assets.example" + headPortrait;
                        }
                        member.userAvatar = headPortrait;

                        member.userName = data.getConsultationsHospital();
                        userModels.add(member);

                        String consultationsId = data.getConsultationsId();
                        // Without a consultation id there is no call to join, so the user gets a
                        // long toast instead of a call screen.
                        if (consultationsId == null || "".equals(consultationsId)) {
                            ToastUtil.showLong("您有未完成历史订单，请稍后再试，如有疑问请联系客服处理");
                        } else {
                            TRTCVideoCallForWebActivity.startCallSomeone(HomeVideoInquiryActivity.this, userModels, orderNum, consultationsId);
                        }
                    } else {
                        // Within this chain the method runs only when hasInquiry is true, so an
                        // uncallable order leads to the pending-order notice.
                        if (hasInquiry) {
                            //提示正在问诊中的订单
                            showAuthDialog();
                        } else {
                            gotoChoosePatients();
                        }
                    }
                } else {
                    ToastUtil.show(orderBean.getMsg());
                }
                // Placed after every branch of the success path, so the spinner closes whether a
                // call, dialog, toast or new screen results.
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Callable from other screens to update the unread badge: 1 to 99 shows the number, 100 or
     * more shows "…" (150 becomes "…"), and zero or less clears and hides it. INVISIBLE keeps its
     * layout space.
     */
    public static void setRedPoint(int unreadMsgCount) {
        if(redPoint == null){
            return;
        }
        if (unreadMsgCount > 0) {
            if (unreadMsgCount < 100) {
                redPoint.setText("" + unreadMsgCount);
            } else {
                redPoint.setText("…");
            }
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setText("");
            redPoint.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Back sends the user to the launcher instead of finishing; super is not called, so the
     * activity stays in its task.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
// 设置为启动一个新的任务栈
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
// 添加类别属性
        home.addCategory(Intent.CATEGORY_HOME);
// 启动一个程序，某一个activity
        startActivity(home);
    }


    /**
     * Only events whose content text is exactly "updateInquityTimes" refresh the free count and
     * price; null events or text are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.POSTING)
    public void getEventBusData(EventBusJMessageBean eventBusJMessageBean) {
        if (eventBusJMessageBean != null) {
            String msg = eventBusJMessageBean.getContentText();
            if (msg != null) {
                if ("updateInquityTimes".equals(msg)) {
                    //刷新免费次数和价格
                    checkFreeVideoCountPrice();
                }
            }
        }
    }
}
