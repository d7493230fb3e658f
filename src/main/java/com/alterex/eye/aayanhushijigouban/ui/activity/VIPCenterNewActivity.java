/*
 * Shows the member's VIP status and routes them to member services. onCreate binds the views, then
 * starts two independent POST requests. One fills a scrolling marquee of masked invitee names. The
 * other loads the VIP record, whose vip_type sets realVip and the remaining-use counters. Service
 * clicks pass through gotoMyService, which checks those counters, then showAuthDialog, which
 * records a type code and shows a confirmation dialog. The dialog's okClick reads that code to
 * choose the screen to open. onRestart reloads the VIP record so the counters are current again
 * after returning from another screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.OthersInviteAdapter;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.ShareStatusBean;
import com.alterex.eye.aayanhushijigouban.model.VipInfosBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.ImageUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP中心
 */
public class VIPCenterNewActivity extends BaseActivity implements View.OnClickListener, DialogManager.DialogListener {
    private TextView tv_open_real, tv_title, tv_nick_name, tv_time_stop, tv_txt_count, tv_call_count, tv_video_count, tv_appoint_count, tv_fastask_count;
    private ImageView iv_head;
    private String title = "眼健康VIP会员";
    private FrameLayout vip_question;
    /**
     * Starts false, so until getVipInformation answers, gotoMyService treats the user as a trial
     * member. Because the counters are still null at that point, every counted service shows the
     * used-up toast.
     */
    private boolean realVip = false;//true-正式会员   false-试用会员
    private LinearLayout iv_share;
    private ShareDialog d;
    private String vipType;
    private SimpleMarqueeView marquee_view;
    private OthersInviteAdapter adapter;
    /**
     * Holds marquee lines. It is filled only by initOthersList, which runs once from onCreate, so
     * entries do not pile up on restart. Its size is capped at 50 entries.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Remaining trial uses, set only when vip_type is "6". They stay null for other types or
     * before the response arrives, and gotoMyService reads null as no uses left.
     */
    private Integer txtCount, callCount, videoCount, appointCount, fastAskCount;
    private Dialog authDialog;
    /**
     * This is the dialog type code that okClick reads, not the service number passed to
     * showAuthDialog. For example, service 4 becomes type 2, and service 8 becomes type 6.
     */
    private int type;//1-线上问诊 2-名医预约 3-快速问诊 4-健康商城 5-家庭医生 6-视光训练

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcenter_new);
        initViews();
        initOthersList();
        initData();


    }

    /**
     * Requests one page of up to 50 invited users and turns their nicknames into marquee lines.
     * The error callback is empty, so on failure the marquee simply stays unset.
     */
    private void initOthersList() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        params.put("curPage", "1");
        params.put("pageSize", "50");
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getInvitedName.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Log.e("testrrr", s);
                        ShareStatusBean bean = new Gson().fromJson(s, ShareStatusBean.class);
                        List<ShareStatusBean.DataBean> data = bean.getData();
                        if (data != null && data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                // Stops adding entries once the list holds 50, even if the server
                                // returned more.
                                if (list.size() < 50) {
                                    // Masks names longer than two characters. For example, a
                                    // three-character nickname keeps only its first two characters
                                    // before the "**" and reward text. A name of one or two
                                    // characters is kept whole.
                                    if(data.get(i).getNickname().length()>2) {
                                        list.add(data.get(i).getNickname().substring(0, 2) + "**" + "获奖励10积分");
                                    }else{
                                        list.add(data.get(i).getNickname() + "**" + "获奖励10积分");
                                    }
                                }
                            }
                        }

                        // The marquee factory is set and flipping started only when at least one
                        // line exists. An empty result leaves the view untouched.
                        if (list != null && list.size() > 0) {
                            SimpleMF simpleMF = new SimpleMF(VIPCenterNewActivity.this);
                            simpleMF.setData(list);
                            marquee_view.setMarqueeFactory(simpleMF);
                            marquee_view.startFlipping();

                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches the VIP record whenever the activity comes back to the front. This refreshes
        // the counters after a consultation or payment screen is closed.
        initData();
    }

    /**
     * Loads the VIP record and updates the header and counters. An error value of -1 marks
     * success, and any other value leaves the screen as it was.
     */
    private void initData() {
        HttpParams params = new HttpParams();
        params.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getVipInformation.php")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        VipInfosBean bean = new Gson().fromJson(s, VipInfosBean.class);
                        if (bean.getError() == -1) {
                            VipInfosBean.DataBean data = bean.getData();
                            vipType = data.getVip_type();
                            // Type "5" is the full membership. Its services are not counted, so
                            // the upgrade button and all five counter labels are hidden.
                            if ("5".equals(bean.getData().getVip_type())) {
                                realVip = true;
                                tv_title.setText(title + "正式版");
                                tv_open_real.setVisibility(View.GONE);
                                tv_txt_count.setVisibility(View.GONE);
                                tv_call_count.setVisibility(View.GONE);
                                tv_video_count.setVisibility(View.GONE);
                                tv_fastask_count.setVisibility(View.GONE);
                                tv_appoint_count.setVisibility(View.GONE);
                            } else if ("6".equals(bean.getData().getVip_type())) {
                                realVip = false;
                                tv_title.setText(title + "试用版");
                                tv_open_real.setVisibility(View.VISIBLE);
                                //图文问诊次数
                                txtCount = data.getPic_number();
                                tv_txt_count.setVisibility(View.VISIBLE);
                                tv_txt_count.setText("剩" + String.valueOf(txtCount));
                                //电话问诊
                                callCount = data.getPho_number();
                                tv_call_count.setVisibility(View.VISIBLE);
                                tv_call_count.setText("剩" + String.valueOf(callCount));
                                //视频问诊
                                videoCount = data.getVid_number();
                                tv_video_count.setVisibility(View.VISIBLE);
                                tv_video_count.setText("剩" + String.valueOf(videoCount));
                                //快速问诊
                                fastAskCount = data.getInq_number();
                                tv_fastask_count.setVisibility(View.VISIBLE);
                                tv_fastask_count.setText("剩" + String.valueOf(fastAskCount));
                                //预约次数
                                appointCount = data.getReg_number();
                                tv_appoint_count.setVisibility(View.VISIBLE);
                                tv_appoint_count.setText("剩" + String.valueOf(appointCount));
                            }
                            // Avatar, nickname and expiry date are filled for every successful
                            // response, whatever the VIP type.
                            TCUtils.showPicWithUrl(VIPCenterNewActivity.this, iv_head, data.getMiniheadimgurl(), R.drawable.ic_head_empty);
                            tv_nick_name.setText(data.getNickname());
                            tv_time_stop.setText(data.getVip_term() + "到期");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // Starts as the bare title. initData later appends the full or trial suffix once the VIP
        // type is known.
        tv_title.setText(title);
        iv_share = (LinearLayout) findViewById(R.id.iv_share);
        LinearLayout question = (LinearLayout) findViewById(R.id.question);
        // The question layout is made visible and serves as the share trigger in onClick. The
        // iv_share layout is the area later drawn into the shared image.
        question.setVisibility(View.VISIBLE);
        //分享功能
        question.setOnClickListener(this);
        tv_open_real = (TextView) findViewById(R.id.tv_open_real);
        tv_open_real.setOnClickListener(this);
        vip_question = (FrameLayout) findViewById(R.id.vip_question);
        vip_question.setOnClickListener(this);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_time_stop = (TextView) findViewById(R.id.tv_time_stop);
        marquee_view = (SimpleMarqueeView) findViewById(R.id.simpleMarqueeView);
        // Tapping any marquee line opens the invite page in WebPageShell, whichever invitee was
        // tapped.
        marquee_view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View mView, Object mData, int mPosition) {
                Intent intent = new Intent(VIPCenterNewActivity.this, WebPageShell.class);
                intent.putExtra("url", "https://m.clinic-app.example/wxaward/eye/index.php?r=eye/invitePage");
                startActivity(intent);
            }
        });
        tv_txt_count = (TextView) findViewById(R.id.tv_txt_count);
        tv_call_count = (TextView) findViewById(R.id.tv_call_count);
        tv_video_count = (TextView) findViewById(R.id.tv_video_count);
        tv_appoint_count = (TextView) findViewById(R.id.tv_appoint_count);
        tv_fastask_count = findViewById(R.id.tv_fastask_count);

    }

    @Override
    public void onClick(View v) {
        // One Intent is made per click and filled only by the branches that need it. The invite
        // branch replaces it with a new one.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_cj://抽大奖
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.clinic-app.example/wxaward/eye/index.php?r=shop/integraldraw");
                intent.putExtra("title", "抽大奖");
                startActivity(intent);
                break;
            case R.id.iv_qkz://抢口罩

                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.clinic-app.example/wxaward/eye/index.php?r=shop/goodsdetail&id=36");
                intent.putExtra("title", "抢口罩");
                startActivity(intent);
                break;
            // Both upgrade buttons request the full membership, vip_type "5", with renew 1 and
            // price "199".
            case R.id.tv_open_real://开通正式VIP
            case R.id.tv_to_be_vip://开通正式vip按钮
                getWechatPayInfos("5", 1, "199");
                break;
            //图文问诊
            case R.id.ll_txt_ask:
                gotoMyService(1);
                break;
            //电话问诊
            case R.id.ll_call_ask:
                // Phone and video consultation only show a not-yet-available toast. They never
                // reach gotoMyService.
                ToastUtil.show("暂未开通");
                break;
            //视频问诊
            case R.id.ll_video_ask:
                ToastUtil.show("暂未开通");
                break;
            //名医预约
            case R.id.ll_appoint:
                gotoMyService(4);
                break;
            case R.id.ll_fast_ask://快速问诊
                gotoMyService(5);
                break;
            case R.id.ll_invite://邀请好友
                intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", "https://m.clinic-app.example/wxaward/eye/index.php?r=eye/invitePage");
                startActivity(intent);
                break;
            case R.id.ll_shoping://在线商城
                showAuthDialog(6);
                break;
            case R.id.ll_sight_train://视光训练
                showAuthDialog(8);
                break;
            case R.id.ll_home_doctor://家庭医生
                showAuthDialog(7);
                break;

            case R.id.vip_question://问号图标
                Intent questionIntent = new Intent(this, VipIntroduceActivity.class);
                startActivity(questionIntent);
                break;
            case R.id.question://分享
                // Checks the network before building the image, so no bitmap or dialog is made
                // while offline.
                if (!NetConnectTools.isNetworkAvailable(this)) {
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
                    return;
                }
                // Captures the share area at click time. The callback is replaced on every click,
                // so the bitmap shared is always the one from the latest click.
                final Bitmap bitmap = ImageUtil.createViewBitmap(iv_share);
                if (d == null) {
                    d = new ShareDialog(VIPCenterNewActivity.this);
                }
                d.setShareImpl(new ShareDialog.ShareImpl() {
                    @Override
                    public void onShareListener(int id) {
                        onShare(id, bitmap);
                    }
                });
                if (!d.isShowing()) {
                    d.show();
                }
                break;
        }
    }

    /**
     * Passes the chosen share target id together with the captured bitmap to the inherited
     * picture-share call.
     */
    private void onShare(Integer id, Bitmap bitmap) {
        share2WXOnlyPic("分享会员", "分享会员图片", bitmap, id);
    }

    //开通会员
    private void getWechatPayInfos(String vipType, int renew, String price) {

        // Stores the pay type 3 before the request is sent, so it is already saved when the
        // payment flow begins.
        SharedPreferenceUtil.putInt(this, "paytype", 3);
        // The summary text depends on vipType. For any value other than "5" or "6" it stays empty.
        String resume = "";
        if ("6".equals(vipType)) {//试用会员
            resume = "开通试用会员";
        } else if ("5".equals(vipType)) {//正式会员
            resume = "开通正式会员";
        }
        // Sends type 4, the membership details and renew as a decimal string, for example "1", to
        // get the prepayment data.
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getWxPrepaymentInformation.php")
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .params("type", "4")
                .params("vip_type", vipType)
                .params("title", "开通会员")
                .params("resume", resume)
                .params("renew", renew + "")
                .params("price", price)
                .params("version", "1")
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String s) {
                        WeChatPayInfoBean bean = new Gson().fromJson(s, WeChatPayInfoBean.class);
                        if (bean.getError() == -1) {
                            WeChatPayInfoBean.DataBean data = bean.getData();
                            // Saves out_trade_no under "out_trade_no" before payment starts, so
                            // the order number outlives this activity. The activity finishes right
                            // after handing the prepay fields to wechatNativePay.
                            SharedPreferenceUtil.putString(VIPCenterNewActivity.this, "out_trade_no", data.getOut_trade_no());
                            wechatNativePay(data.getAppid(), data.getPartnerid(), data.getPrepayid(), data.getPackageX(), data.getNoncestr(), data.getTimestamp(), data.getSign());
                            finish();
                        } else {
                            // A non -1 error shows the server's message. Network failures reach
                            // the empty onError and show nothing.
                            ToastUtil.show(bean.getMsg());
                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Full members go straight to the dialog. Trial members need a counter above zero. For
     * example, when fastAskCount is 0 or null, service 5 shows "快速问诊次数已用尽" and no dialog opens.
     */
    private void gotoMyService(int service) {
        if (realVip) {
            showAuthDialog(service);
        } else {
            switch (service) {
                case 1:
                    if (txtCount != null && txtCount > 0) {
                        showAuthDialog(1);
                    } else {
                        ToastUtil.show("该问诊方式次数用尽");
                    }
                    break;
                case 2:
                    if (callCount != null && callCount > 0) {
                        showAuthDialog(2);
                    } else {
                        ToastUtil.show("该问诊方式次数用尽");
                    }
                    break;
                case 3:
                    if (videoCount != null && videoCount > 0) {
                        showAuthDialog(3);
                    } else {
                        ToastUtil.show("该问诊方式次数用尽");
                    }
                    break;
                case 4:
                    if (appointCount != null && appointCount > 0) {
                        showAuthDialog(4);
                    } else {
                        ToastUtil.show("预约次数已用尽");
                    }
                    break;
                case 5://快速问诊
                    if (fastAskCount != null && fastAskCount > 0) {
                        showAuthDialog(5);
                    } else {
                        ToastUtil.show("快速问诊次数已用尽");
                    }
                    break;
            }
        }
    }

    /**
     * Maps a service number to a type code and a matching dialog. The dialog's buttons call back
     * into okClick or noClick through this activity's listener.
     */
    private void showAuthDialog(int service) {
        // Returns early when the activity is finishing, so a dialog is never attached to a closing
        // window.
        if (isFinishing()) {
            return;
        }
        switch (service) {
            case 1://线上图文门诊
            case 2://线上电话门诊
            case 3://线上视频门诊
                // The three online consultation services share type 1 and the same ask dialog, so
                // confirming any of them opens the same screen.
                type = 1;
                authDialog = DialogManager.vipAskDialog(this, this);
                break;
            case 4://名医预约
                type = 2;
                authDialog = DialogManager.vipAppointDialog(this, this);
                break;
            case 5://快速问诊
                type = 3;
                authDialog = DialogManager.vipFastAskDialog(this, this);
                break;
            case 6://健康商城
                type = 4;
                authDialog = DialogManager.vipShopingDialog(this, this);
                break;
            case 7//家庭医生
                    :
                type = 5;
                authDialog = DialogManager.vipHomeDocDialog(this, this);
                break;
            case 8://视光训练
                type = 6;
                authDialog = DialogManager.vipEyeTrainDialog(this, this);
                break;
            default:
                break;
        }
        // The dialog is shown only if it is not already showing, so a repeated tap does not show
        // it twice.
        if (!authDialog.isShowing()) {
            authDialog.show();
        }
    }


    @Override
    public void okClick() {
        switch (type) {
            case 1://图文问诊
                Intent intent = new Intent(VIPCenterNewActivity.this, PatientDocOnlineActivity.class);
                // Only the consultation screen gets the canGoBack flag.
                intent.putExtra("canGoBack", true);
                startActivity(intent);
                break;
            case 2://名医预约
                Intent appointIntence = new Intent(VIPCenterNewActivity.this, PatientAppointHospitalListActivity.class);
                startActivity(appointIntence);
                break;
            case 3://快速问诊
                Intent intent1 = new Intent(VIPCenterNewActivity.this, PatientFastAskActivity.class);
                startActivity(intent1);
                break;
            case 4://健康商城
                intent = new Intent();
                intent.setClass(VIPCenterNewActivity.this, WebPageShell.class);
                intent.putExtra("url", WebConstant.EYENURSESHOP);
                intent.putExtra("title", "眼科商城");
                // The shop page is opened with the "眼科商城" title and the showBack flag. The family
                // doctor page is opened through WebPageShell.launch with both optional arguments
                // set to null.
                intent.putExtra("showBack", true);
                startActivity(intent);
                break;
            case 5://家庭医生
                WebPageShell.launch(VIPCenterNewActivity.this, WebConstant.FAMILYDOCTOR, null, null);
                break;
            case 6://视光训练
                Intent intent2 = new Intent(VIPCenterNewActivity.this, EyeSlightTrainActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void noClick() {

    }
}
