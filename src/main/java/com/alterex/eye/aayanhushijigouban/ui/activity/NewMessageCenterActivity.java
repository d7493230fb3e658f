/*
 * Chat screen built on ChatActivity that, half a second after creation and again on every restart,
 * sorts the peer into one of three cases: a system account, a peer whose username contains HOS_,
 * or an ordinary doctor or patient. For the last two it queries the backend for an active online
 * talk or an inquiry order, then shows or hides the voice/video, bottom, top and share controls.
 * Dialogs are shown once each, tracked by SharedPreferences flags or by the restartTimes counter.
 * String events from EventBus carry notification keywords that onEventMainThread matches, usually
 * finishing this screen and opening another. The network checks rely on oppositeJpushId and
 * myJpushId, which checkIfSystemOrNotForOprate sets first.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jmessage.android.uikit.chatting.MsgListAdapter;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorHomeModel;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.GoodsDetailBean;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.OnlineTalkBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.SystemMsgListAdapter;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DialogMatchHorizental;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.socks.library.KLog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专门做放协议消息和在线问诊逻辑的收发，和会话聊天界面
 * 1.如放协议类型暂时包括系统消息和接收医生推送通知
 */
public class NewMessageCenterActivity extends ChatActivity {

    /**
     * Peer username taken from the "userName" extra. It is used to classify the peer, to filter
     * incoming messages in doReceive, and to find the conversation whose unread count is reset on
     * destroy.
     */
    private String mUserName;
    private String mNickname;

    /**
     * Read from the "bShowMessage" extra. When true, onCreate puts one local reply message into
     * the list after one second.
     */
    private boolean mBShowMessage;
    /**
     * Holds whichever doctor dialog was built last, because showDocDialog and showDocFastDialog
     * both assign it.
     */
    private DialogMatchHorizental alertDocDialog;
    /**
     * Used only as a View to post the delayed reply-message runnable.
     */
    private View mapBtn;
    private Dialog alertUserDialog;
    private Dialog alertDialog;
    /**
     * Records which dialog was built last: 1 for the user wait dialog, 2 for the doctor dialog, 3
     * for the overlay-permission dialog, 4 for the fast doctor dialog.
     */
    private int userTag = 1;
    /**
     * Copy of mUserName, set only once the peer is known not to be a system account. It is sent as
     * jgusername and as consultationAurora.
     */
    protected String oppositeJpushId;
    /**
     * This device's own JMessage username, sent as jgusername2 and userAurora and compared with
     * the doctor ids in responses.
     */
    private String myJpushId;
    /**
     * On the patient side, holds the doctor's JMessage username from the ask-status response.
     */
    private String jg_doctor = "";
    private Message pokeUserMessage;
    /**
     * Order id from the ask-status response. It becomes part of the per-order preference key
     * orderId + "alertedUser".
     */
    private String orderId = null;
    /**
     * Taken from the "goodsId" extra. A non-empty value with a HOS_ peer loads the goods bar.
     */
    private String goodsId = null;
    /**
     * Starts at zero for a new instance and is incremented by onRestart and by showDocFastDialog.
     * Zero gates the fast doctor dialog; a positive value triggers a message-list refresh in
     * checkAskStatus.
     */
    private int restartTimes = 0;
    /**
     * Socket obtained from the LongConnectionManager singleton in initLongConnection. A non-null
     * value makes onDestroy call stopLongConnection.
     */
    private Socket mSocket;
    private Emitter.Listener connectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };
    /**
     * Logs args[0], so the emitter must pass at least one argument, then calls stopLongConnection.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("test", args[0].toString());
            stopLongConnection();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass sets up the layout first, so findViewById and setChatTitle below have
        // views to work on.
        super.onCreate(savedInstanceState);
        mapBtn = findViewById(R.id.ib_map);

        mBShowMessage = getIntent().getBooleanExtra("bShowMessage", false);
        mUserName = getIntent().getStringExtra("userName");
        mNickname = getIntent().getStringExtra("nickname");
        goodsId = getIntent().getStringExtra("goodsId");

        // Falls back to the generic message string resource when the nickname extra is null or
        // empty.
        setChatTitle(TextUtils.isEmpty(mNickname) ? EApplication.getStringRes(R.string.msg) : mNickname);
        if (mBShowMessage) {
            // The runnable is posted on a view with a 1000 ms delay, so it runs on the UI thread
            // after layout, where touching the adapter is allowed.
            mapBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Builds a text message addressed to the fixed account id. Reflection below
                    // turns it into an apparent incoming message from that same account. The
                    // message is only added to the local list; nothing here sends it.
                    Message message = JMessageClient.createSingleTextMessage("220108", EApplication.getStringRes(R.string.huifu_msg));
                    try {
                        // getDeclaredField throws NoSuchFieldException for a missing field. That
                        // exception is caught below, and the message is then not added to the
                        // list.
                        Field declaredField1 = Message.class.getDeclaredField("direct");
                        if (declaredField1 != null) {
                            declaredField1.setAccessible(true);
                            // Setting the private direction to receive makes the adapter draw the
                            // bubble on the incoming side.
                            declaredField1.set(message, MessageDirect.receive);
                        }
                        Field declaredField2 = UserInfo.class.getDeclaredField("userName");
                        if (declaredField2 != null) {
                            declaredField2.setAccessible(true);
                            // Rewrites the sender's userName on the UserInfo returned by
                            // getFromUser, so the bubble is attributed to the fixed account.
                            declaredField2.set(message.getFromUser(), "220108");
                        }
                        mChatAdapter.addMsgToList(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
        // Runs classification 500 ms after creation on the main thread's Handler. onRestart runs
        // it again directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkIfSystemOrNotForOprate();
            }
        }, 500);
    }

    //判断聊天对象是否是系统或者是站内用户和医生
    private void checkIfSystemOrNotForOprate() {
        // Calls getUserName on the result of JMessageClient.getMyInfo(), so a null result throws
        // here.
        String jpushId = JMessageClient.getMyInfo().getUserName();

        // The else branch is taken when the peer is the EyeSystem account or the fixed id, or when
        // this user is the fixed id. Example: peer "HOS_12" and self "u1" go to the hospital path;
        // peer "doc5" goes to the doctor/patient path.
        if (!"EyeSystem".equals(mUserName) && !"220108".equals(mUserName) && !"220108".equals(jpushId)) {
            oppositeJpushId = mUserName;
            myJpushId = jpushId;
            // This is a substring test, so HOS_ anywhere in the username counts, not only at the
            // start.
            if (oppositeJpushId.contains("HOS_")) {
                checkOnlineTalkStatusOrCreateOnlineTalk();
                //判断是否是要咨询商品， 如果是， 则显示商品发送栏；
                if (goodsId != null && !"".equals(goodsId)) {
                    getGoodsInfoAndShowTopSendViews();
                }
            } else {
                // The two requests run at the same time, and their responses can arrive in either
                // order. Each one changes different controls.
                checkOnlineTalkStatus();
                checkHomeDoctorIfOpened();
            }

        } else {
            // Clears the stored talkId so the preference never keeps an earlier chat's talk id
            // while a system chat is open.
            SharedPreferenceUtil.putString(this, "talkId", "");
            setVoiceVideoGone();
        }
    }

    /**
     * Loads the goods record by goodsId and shows the send-goods bar only when the response
     * carries the success code -1.
     */
    private void getGoodsInfoAndShowTopSendViews() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", goodsId);
        HttpManager.get(AppNetConfig.getGoodsInfo).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                // Gson throws JsonSyntaxException on a malformed body, which would surface inside
                // this callback.
                GoodsDetailBean goodsDetailBean = new Gson().fromJson(s, GoodsDetailBean.class);
                if (goodsDetailBean.getError() == -1) {
                    showSendGoodsViewsByGoodsDetail(goodsDetailBean);
                }
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The counter is raised before reclassifying, so the checkAskStatus run started here sees
        // restartTimes > 0 and refreshes the list instead of showing the first-visit fast dialog.
        restartTimes++;
        checkIfSystemOrNotForOprate();
    }

    /**
     * Applies only on API 23 and above, where overlay permission is granted at runtime. The prompt
     * appears when overlay drawing is not allowed and the boolean stored under the given key is
     * still false. The callers here pass "mustshow".
     */
    private void checkDrawOverlayPermission(String drawTimeOnce) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean finalHadAlerted = SharedPreferenceUtil.getBoolean(this, drawTimeOnce, false);
            if (!Settings.canDrawOverlays(this) && !finalHadAlerted) {
                showOpenDrawOverlayPermissionDialog();
            }
        }
    }

    private void showOpenDrawOverlayPermissionDialog() {
        // Skipping the dialog while the activity is finishing avoids showing a window for a dead
        // activity, which Android rejects.
        if (!isFinishing()) {
            userTag = 3;
            alertDialog = DialogManager.generalYesOrNoDialog(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.toOpenFloatViewPermission(NewMessageCenterActivity.this);
                }
            }, "温馨提示",
                    "建议打开悬浮窗权限方便接收医生通话邀请",
                    "去打开",
                    "取消");
            if (!alertDialog.isShowing()) {
                // Marks the prompt as shown under "float_permisson_alerted" before showing it,
                // whether or not the user goes on to open the settings.
                SharedPreferenceUtil.putBoolean(this, "float_permisson_alerted", true);
                alertDialog.show();
            }
        }
    }

    /**
     * Asks the server for the family-doctor state with the user's token. The share entry is shown
     * only when the response has code -1 and data exactly "1"; any other result changes nothing.
     */
    private void checkHomeDoctorIfOpened() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getFamilyDoctorState.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s, GeneralBean.class);
                        if (generalBean.getError() == -1 && "1".equals(generalBean.getData()))
                            setShareVisible();
                    }
                });
    }

    /**
     * Fetches the inquiry order between the peer (jgusername) and this user (jgusername2). It
     * decides the role by comparing myJpushId with the order's doctor id, then configures the
     * dialogs and controls for that role. checkOnlineTalkStatus reaches it only when no online
     * talk is active.
     */
    protected void checkAskStatus() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("jgusername", oppositeJpushId);
        httpParams.put("jgusername2", myJpushId);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getNewDocortAndPatientById.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a network error both call controls and the bottom bar are hidden, so
                        // the chat is left without inquiry actions.
                        setVoiceVideoGone();
                        setBottomGoneShowInquiryAgainOrNot(false, false);

                    }

                    @Override
                    public void onSuccess(String s) {
                        ChatAskStatusBean chatAskStatusBean = new Gson().fromJson(s, ChatAskStatusBean.class);
                        if (chatAskStatusBean.getError() == -1) {
                            ChatAskStatusBean.DataBean data = chatAskStatusBean.getData();
                            orderId = data.getOrder_id();
                            // type is a reference field (showDocDialog null-checks it). The
                            // comparisons below unbox it, so they need a value in the response.
                            type = data.getType();

                            // Equal ids mean this user is the receiving doctor.
                            if (myJpushId.equals(data.getJg_doctor())) {
                                //此时我就是接诊医生
                                isDoc = true;
                                setTopVisible(data);
                                setVoiceVideoVisible();
                                //图文类问诊（图文、极速、图文极速）不显示再次咨询
                                if (type == 1 || type == 4 || type == 7) {
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                }
                                // Any state other than "-1" or "0" offers the care-patient hint.
                                if (!"-1".equals(data.getState()) && !"0".equals(data.getState())) {
                                    //关注患者
                                    setHintCarePatient();
                                }
                                // State "0" is the not-yet-connected case. Types above 3 get the
                                // fast dialog only on a first visit (restartTimes 0). Types up to
                                // 3 get the regular dialog until its confirm writes "alertedDoc" +
                                // type, for example "alertedDoc2" for type 2.
                                if ("0".equals(data.getState())) {
                                    if (type > 3) {
                                        if (restartTimes == 0) {
                                            showDocFastDialog();
                                        }
                                    } else {
                                        if (!SharedPreferenceUtil.getBoolean(NewMessageCenterActivity.this, "alertedDoc" + type, false)) {
                                            showDocDialog();
                                        }
                                    }
                                    // Only call-based types need the overlay prompt, since it
                                    // concerns receiving call invitations.
                                    if (type != 1 && type != 4 && type != 7) {
                                        checkDrawOverlayPermission("mustshow");
                                    }
                                }
                                // After a restart, call-based chats reload the message list,
                                // because messages may have arrived while the screen was stopped.
                                if (restartTimes > 0 && type != 1 && type != 4 && type != 7) {
                                    refreshMsgList();
                                }
                            } else {
                                // Patient side: total, docUid and jg_doctor are kept from the
                                // response, and the voice/video entry stays hidden.
                                total = data.getTotal();
                                isDoc = false;
                                setTopVisible(data);
                                setVoiceVideoGone();
                                //这里判断类型
                                if (type == 1 || type == 4 || type == 7) {
                                    // For text-style types, the inquiry-again button is enabled
                                    // only once the order has left state "0".
                                    if (!"0".equals(data.getState())) {
                                        //不是未接通的情况才可以点
                                        setBottomGoneShowInquiryAgainOrNot(true, false);
                                    } else {
                                        setBottomGoneShowInquiryAgainOrNot(false, false);
                                    }
                                }

                                docUid = data.getDoctor_uid();
                                jg_doctor = data.getJg_doctor();
                                if ("0".equals(data.getState())) {
                                    // The flag is per order. For order "A1" the key is
                                    // "A1alertedUser", so each new order shows its wait dialog
                                    // once, until confirmed.
                                    if (!SharedPreferenceUtil.getBoolean(NewMessageCenterActivity.this, orderId + "alertedUser", false)) {
                                        showUserDialog(data.getType());
                                    }
                                    if (type != 1 && type != 4 && type != 7) {
                                        checkDrawOverlayPermission("mustshow");
                                    }
                                }
                            }
                        } else {
                            // Any non-success code hides both the call controls and the bottom
                            // bar, including its inquiry-again button.
                            setVoiceVideoGone();
                            setBottomGoneInquiryAgainGone();
                        }
                    }
                });
    }


    /**
     * Checks for an online talk between this user and the peer. An active talk (state 1 with a
     * type) takes over the screen and returns early. Every other success response, including a non
     * -1 code, hides the online-talk controls and falls through to checkAskStatus. The stored
     * talkId is cleared before the request, so it holds an id only while a talk is active.
     */
    private void checkOnlineTalkStatus() {
        //当前用户身份，用户userAurora为客户端极光id，consultationAurora为医生端极光id
        SharedPreferenceUtil.putString(this, "talkId", "");
        HttpParams httpParams = new HttpParams();
        httpParams.put("userAurora", myJpushId);
        httpParams.put("consultationAurora", oppositeJpushId);
        HttpManager.get(AppNetConfig.getUserConsultationAurora)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        OnlineTalkBean onlineTalkBean = new Gson().fromJson(s, OnlineTalkBean.class);
                        if (onlineTalkBean.getError() == -1) {
                            OnlineTalkBean.DataBean data = onlineTalkBean.getData();
                            if (data != null) {
                                // getState is null-checked before == 1, because the comparison
                                // unboxes it.
                                if (data.getType() != null && data.getState() != null && data.getState() == 1) {
                                    //咨询已开始
                                    talkId = data.getId();
                                    setIsTalking(true);
                                    setBottomGoneShowInquiryAgainOrNot(false, false);
                                    setVoiceVideoGone();
                                    SharedPreferenceUtil.putString(NewMessageCenterActivity.this, "talkId", talkId);
                                    String talkType = "customer";
                                    // Only the doctor side gets the online-talk controls.
                                    if (myJpushId.equals(data.getDoctorAurora())) {
                                        talkType = "doctor";
                                        setOnlineTalkVisible(true);
                                    }
                                    // Records this user's role under the key self + peer. Example:
                                    // self "d1", peer "p9" and a matching DoctorAurora store
                                    // "doctor" under "d1p9"; otherwise "customer".
                                    SharedPreferenceUtil.putString(NewMessageCenterActivity.this, myJpushId + oppositeJpushId, talkType);

                                    return;
                                }
                            }
                        }
                        // Reached for no data, a non-active state, or a failed code, so the
                        // inquiry-order path decides the controls instead.
                        setOnlineTalkVisible(false);
                        checkAskStatus();
                    }
                });
    }

    /**
     * Hospital variant of the online-talk check. An active talk also announces itself on the long
     * connection and stores the hospital id, keyed by the hospital's aurora id. Every other
     * success response hides the call, online-talk and bottom controls. It never falls back to
     * checkAskStatus.
     */
    private void checkOnlineTalkStatusOrCreateOnlineTalk() {
        //当前用户身份，用户userAurora为客户端极光id，consultationAurora为医院端极光id
        SharedPreferenceUtil.putString(this, "talkId", "");

        HttpParams httpParams = new HttpParams();
        httpParams.put("userAurora", myJpushId);
        httpParams.put("consultationAurora", oppositeJpushId);
        HttpManager.get(AppNetConfig.getUserConsultationAurora)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        OnlineTalkBean onlineTalkBean = new Gson().fromJson(s, OnlineTalkBean.class);
                        if (onlineTalkBean.getError() == -1) {
                            OnlineTalkBean.DataBean data = onlineTalkBean.getData();
                            // Missing data is treated the same as a talk that has not started.
                            if (data != null && data.getType() != null && data.getState() != null && data.getState() == 1) {
                                //咨询已开始
                                talkId = data.getId();
                                setIsTalking(true);
                                setBottomGoneShowInquiryAgainOrNot(false, false);

                                setVoiceVideoGone();
                                // Must follow the talkId assignment above, because
                                // initLongConnection emits talkId.
                                initLongConnection();

                                SharedPreferenceUtil.putString(NewMessageCenterActivity.this, "talkId", talkId);
                                // The key is the hospital's aurora id and the value its hospital
                                // id, so the same hospital chat always overwrites one entry.
                                SharedPreferenceUtil.putString(NewMessageCenterActivity.this, data.getHospitalAurora(), data.getHospitalId());
                            } else {
                                setVoiceVideoGone();
                                setOnlineTalkVisible(false);
                                setBottomGoneShowInquiryAgainOrNot(false, false);
                            }
                        } else {
                            setVoiceVideoGone();
                            setOnlineTalkVisible(false);
                            setBottomGoneShowInquiryAgainOrNot(false, false);
                        }
                    }
                });

    }


    /**
     * Reuses the app-wide socket from LongConnectionManager and emits "sendConsultationId" with
     * the current talkId. If the manager has no socket, nothing is sent and mSocket stays null.
     */
    private void initLongConnection() {
        mSocket = LongConnectionManager.getInstance().getMySocket();
        if (mSocket != null) {
            mSocket.emit("sendConsultationId", talkId);
        }
    }


    /**
     * Maps the order type to a wait explanation: 2 is audio, 3 is video, 5 and 6 are fast. Types 1
     * and 4, any other value and null show nothing.
     */
    private void showUserDialog(Integer type) {

        if (type != null) {
            switch (type) {
                case 1:
                    break;
                case 2:
                    alertUserDialog(getResources().getString(R.string.alert_audio_inquiry), 1);
                    break;
                case 3:
                    alertUserDialog(getResources().getString(R.string.alert_video_inquiry), 1);
                    break;
                case 4:
                    break;
                case 5:
                case 6:
                    alertUserDialog(getResources().getString(R.string.alert_fast_inquiry), 1);
                    break;
            }
        }
    }

    /**
     * Shows the patient wait dialog. Only its confirm callback writes orderId + "alertedUser", so
     * checkAskStatus stops showing it for that order once confirmed.
     */
    private void alertUserDialog(String str, int i) {
        if (!isFinishing()) {

            userTag = 1;
            alertUserDialog = DialogManager.generalISeeDialogNoPic(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    SharedPreferenceUtil.putBoolean(NewMessageCenterActivity.this, orderId + "alertedUser", true);
                }
            }, "等待问诊开始说明", str, "我知道了");
            if (!alertUserDialog.isShowing()) {
                alertUserDialog.show();
            }

        }
    }


    //type:1-图文，2-语音，3-视频，4-极速，5-语音快速，6-视频快速，7-图文极速,8-视频问诊（免费）
    private void showDocDialog() {
        if (!isFinishing()) {
            userTag = 2;
            String str = "";
            if (type != null) {
                switch (type) {

                    case 1:
                        return;
                    case 2:
                        str = "1 \u8bf7\u5728\u95ee\u8bca\u65f6\u6bb5\u5185\u7ed9\u60a3\u8005\u8fdb\u884c\u62e8\u6253\u8bed\u97f3\u7535\u8bdd\uff0c\u70b9\u51fb\u53f3\u4e0b\u65b9\"+\"\u62e8\u6253\u7535\u8bdd\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                    case 3:
                        str = "1 \u8bf7\u5728\u95ee\u8bca\u65f6\u6bb5\u5185\u7ed9\u60a3\u8005\u8fdb\u884c\u62e8\u6253\u89c6\u9891\u7535\u8bdd\uff0c\u70b9\u51fb\u53f3\u4e0b\u65b9\"+\"\u62e8\u6253\u7535\u8bdd\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                    case 7:
                        return;
                    case 4:
                        break;
                    case 8:
                        str = "1 \u8bf7\u5728\u95ee\u8bca\u65f6\u6bb5\u5185\u7ed9\u60a3\u8005\u8fdb\u884c\u62e8\u6253\u89c6\u9891\u7535\u8bdd\uff0c\u70b9\u51fb\u53f3\u4e0b\u65b9\"+\"\u62e8\u6253\u7535\u8bdd\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                }

            }
            alertDocDialog = DialogManager.chatOperateAlertDialog(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Writes a per-type flag, so for example confirming once for type 3 suppresses
                    // the dialog in every later type-3 chat on this device.
                    SharedPreferenceUtil.putBoolean(NewMessageCenterActivity.this, "alertedDoc" + type, true);
                }
            }, "提示", str, "我知道了");
            if (!alertDocDialog.isShowing()) {
                alertDocDialog.show();
            }
        }
    }


    //type:1-图文，2-语音，3-视频，4-极速，5-语音快速，6-视频快速，7-图文极速
    private void showDocFastDialog() {
        if (!isFinishing()) {
            userTag = 4;
            String str = "";
            if (type != null) {
                switch (type) {
                    case 7:
                    case 4:
                        return;
                    case 5:
                        str = "1 \u672c\u8ba2\u5355\u662f\u5feb\u901f\u95ee\u8bca\u8ba2\u5355\uff0c\u8bf7\u60a8\u5c3d\u5feb\u62e8\u6253\u201c\u8bed\u97f3\u7535\u8bdd\u201d\u4e0e\u7528\u6237\u8fdb\u884c\u6c9f\u901a\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                    case 6:
                        str = "1 \u672c\u8ba2\u5355\u662f\u5feb\u901f\u95ee\u8bca\u8ba2\u5355\uff0c\u8bf7\u60a8\u5c3d\u5feb\u62e8\u6253\u201c\u89c6\u9891\u7535\u8bdd\u201d\u4e0e\u7528\u6237\u8fdb\u884c\u6c9f\u901a\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                    case 8:
                        str = "1 \u672c\u8ba2\u5355\u662f\u89c6\u9891\u95ee\u8bca(\u514d\u8d39)\u8ba2\u5355\uff0c\u8bf7\u60a8\u5c3d\u5feb\u62e8\u6253\u201c\u89c6\u9891\u7535\u8bdd\u201d\u4e0e\u7528\u6237\u8fdb\u884c\u6c9f\u901a\uff1b\n2 \u5f53\u95ee\u8bca\u65f6\u95f4\u8fd8\u5269\u4e0b1\u5206\u949f\u65f6\uff0c\u7cfb\u7edf\u4f1a\u4ee5\u9707\u52a8\u7684\u65b9\u5f0f\u63d0\u9192\u60a8\u3002";
                        break;
                }

            }
            alertDocDialog = DialogManager.chatOperateAlertDialog(this, new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, "提示", str, "我知道了");
            if (!alertDocDialog.isShowing()) {
                alertDocDialog.show();
            }
        }
        // Raising the counter here makes later checkAskStatus responses in this instance skip the
        // fast dialog and take the refresh path.
        restartTimes++;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Every keyword test below is a separate if, not an else-if, so a string matching several
     * keywords runs each matching branch in order. Most branches call finish() before
     * startActivity; finish only schedules teardown, so the new screen still starts. The ":"
     * splits with length > 1 require a payload after the first colon.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        //拨打电话
        if (event.equals("4000631066")) {
            // An exact match on the same digits used in callTel's tel: URI starts the phone call.
            callTel();
        } else if (event.contains("请尽快接诊") || event.contains("请及时处理")) {
            finish();
            Intent intent2 = new Intent(this, DoctorPatientAskListActivity.class);
            intent2.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
            if (event.contains("图文问诊")) intent2.putExtra("type", 1);
            else if (event.contains("电话问诊")) {
                intent2.putExtra("type", 2);
            } else if (event.contains("视频问诊")) {
                intent2.putExtra("type", 3);
            }
            startActivity(intent2);
        }

        if (event.contains("挂号")) {
            finish();
            Intent intent2 = new Intent(this, WebPageShell.class);
            intent2.putExtra("url", "https://m.health-portal.example/malltest/h5/reservation/orders?v=1");
            startActivity(intent2);
        }

        // Splits on "=". Exactly two parts give a hospital code, for example "...=H12" opens
        // PatientAppointHospitalActivity with id "H12". No "=" or more than one opens
        // DoctorPointsHospitalActivity with unAdd true.
        if (event.contains("邀您多点执业")) {
            String[] split = event.split("=");
            String hospCode = "";
            if (split.length == 2) {
                hospCode = split[1];
            }
            Intent intent = new Intent();
            if (!"".equals(hospCode)) {
                intent.setClass(this, PatientAppointHospitalActivity.class);
                intent.putExtra("id", hospCode);
            } else {
                intent.setClass(this, DoctorPointsHospitalActivity.class);
                intent.putExtra("unAdd", true);
            }
            finish();
            startActivity(intent);
        }

        if (event.contains("请等待医生接单")) {
            finish();
            startActivity(new Intent(this, PatientAskOrderActivity.class));
        }

        if (event.contains("医生已接诊")) {
            finish();
            Intent intent = new Intent(this, PatientAskOrderActivity.class);
            // tostatus 0 and 1 pick which tab of the patient order screen to show, for accepted
            // and advice-given notices.
            intent.putExtra("tostatus", 0);
            startActivity(intent);
        }

        if (event.contains("给出医嘱")) {
            finish();
            Intent intent = new Intent(this, PatientAskOrderActivity.class);
            intent.putExtra("tostatus", 1);
            startActivity(intent);

        }

        if (event.contains("live_start_notification")) {
            // The notice id is the text after the first colon. For "live_start_notification:88" it
            // is "88"; any further colon-separated parts are ignored.
            String[] split = event.split(":");
            if (split.length > 1) {
                String noticeId = split[1];
                gotoDocLivingRoom(noticeId);
            }

        }

        //开播通过，可以开播了
        if (event.contains("live_apply_passed")) {
            String[] split = event.split(":");
            if (split.length > 1) {
                String noticeId = split[1];
                // Type 2 selects the broadcaster path in gotoTCActivity.
                gotoTCActivity(noticeId, 2);
            }
        }

        //开播未通过
        if (event.contains("live_apply_not_passed")) {
            String[] split = event.split(":");
            if (split.length > 1) {
                String noticeId = split[1];
                gotoWebApplyCheckReason(noticeId);
            }
        }

        // split always returns at least one element, so this runs whenever the keyword is present.
        // It does not finish the screen; it only shows a toast.
        if (event.contains("appoint_notice")) {
            String[] split = event.split(":");
            if (split.length > 0) {
                String content = split[0];
                // Takes the text after the five-character marker and drops the last two
                // characters. Example: length 20 with the marker at 6 gives substring(11, 18).
                // Without the marker, indexOf is -1 and the start becomes 4; a start past the end
                // throws StringIndexOutOfBoundsException.
                String content1 = content.substring(content.indexOf("请尽快前往") + 5, content.length() - 2);
                ToastUtil.showLong("请咨询并前往" + content1);
            }
        }

        // Opens the patient-file page for the id after the colon without finishing this chat.
        if (event.contains("illhistory_notice")) {
            String[] split = event.split(":");
            if (split.length > 1) {
                String id = split[1];
                Intent intent = new Intent();
                intent.setClass(this, WebPageShell.class);
                intent.putExtra("url", "https://m.health-portal.example/malltest/h5/mine/1/patientFiles?v=1&id=" + id);
                intent.putExtra("title", "患者档案");
                startActivity(intent);
            }
        }

        if (event.contains("consultTransfer")) {
            String[] split = event.split(":");
            if (split.length > 1) {
                // This local talkId shadows the inherited field. The payload is passed to launch
                // as the new chat peer's username.
                String talkId = split[1];
                finish();
                launch(this, false, talkId, null);
            }

        }

        // Patient payment success goes to the patient's inquiry order list.
        if (event.contains("inquiryPaySuccessPatient")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                jumpToInquiryOrderList();
            }
        }

        if (event.contains("inquiryPaySuccessDoctor")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                Intent intent2 = new Intent(this, DoctorPatientAskListActivity.class);
                intent2.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
                if (content.contains("图文问诊")) intent2.putExtra("type", 1);
                else if (content.contains("电话问诊")) {
                    intent2.putExtra("type", 2);
                } else if (content.contains("视频问诊")) {
                    intent2.putExtra("type", 3);
                }
                startActivity(intent2);
            }
        }

        if (event.contains("inquiryConfirmSendUser")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                startActivity(new Intent(this, PatientAskOrderActivity.class));
            }
        }

        // This branch and the product-order ones after it share one shape: with a payload present,
        // finish and open the goods order list page.
        if (event.contains("PhysicalGoodsPaySuccessUser")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("PhysicalGoodsOrderClosed")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("PhysicalGoodsForShipment")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("ServiceGoodsPaySuccessUser")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("ServiceGoodsOrderClosed")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("TheHospitalFillsInTheDateOfVisit")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("ServiceGoodsIsComplete")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("AtSevenClockTheDayBeforeVisit")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("GetReferralCardGoods")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("ReferralCardBindingPatient")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("ReferralCardServiceComplete")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("TheHospitalApprovedTheReturnRequest")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }
        if (event.contains("TheHospitalRefusedTheReturnRequest")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }

        }
        if (event.contains("TheHospitalReceivesTheGoodsAndRefundsThem")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("TheHospitalAgreedToTheRequestForReplacement")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("TheHospitalRefusedTheRequestForReplacement")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }
        }

        if (event.contains("ThePatientRegistrationWasSuccessful")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                // Opens the registration detail page for the id after the first colon.
                jumpWebPageDetail("https://m.health-portal.example/malltest/book/detail?id=" + split[1]);
            }
        }

        if (event.contains("TheHospitalReceivesTheGoodsByExchange")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                gotoProductOrderList();
            }

        }
        // Registration confirmation opens the reservation-orders web page, the same page as the
        // "挂号" branch.
        if (event.contains("USER_REG_CONFIRM")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                jumpToAppointListWeb();
            }

        }

        // Opens the topic detail for the id in the payload, leaving this chat open.
        if (event.contains("topicReplyNew")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpTopicDetailWeb(split[1]);
            }
        }

        if (event.contains("publicInquirySuccessToDoctor")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                // Restarts the chat through launch, with the payload as the peer username.
                launch(this, false, split[1], null);
            }
        }


        // Length > 0 always holds, so any event containing this keyword opens the doctor list with
        // type 1.
        if (event.contains("publicInquiryIsOverToDoctor")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 0) {
                finish();
                jumpToDoctorInquiryList(1);
            }
        }

        // Five patient-side inquiry notices all lead to the patient inquiry order list. Like the
        // branch above, the length check always passes.
        if (event.contains("publicInquirySuccessToUser") || event.contains("videoInquirySuccessToUser")
                || event.contains("publicInquiryConfirmReceptionToUser") || event.contains("videoInquiryConfirmReceptionToUser")
                || event.contains("publicInquiryIsOverToUser")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 0) {
                finish();
                jumpToInquiryOrderList();
            }
        }

        if (event.contains("videoInquirySuccessToDoctor")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                finish();
                // Video inquiry notices for the doctor open the list with type 3.
                jumpToDoctorInquiryList(3);
            }
        }

        // The payload itself is not used, only its presence.
        if (event.contains("vipOpenSuccess")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpToVipHomeIndex();
            }
        }

        if (event.contains("userCreateOKGlassesOrder")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpWebPageDetail("https://m.health-portal.example/malltest/vip/okglassorderdetail?id=" + split[1]);
            }
        }

        if (event.contains("tryDocCreateOKGlassesOrder")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpWebPageDetail("https://m.health-portal.example/malltest/doctor/service/okLens/orderDetail?id=" + split[1]);
            }
        }

        // The payload is tested for "A" before "B", so a payload containing both opens the first
        // page. A payload with neither does nothing.
        if (event.contains("insureCertificateToUser")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                if (split[1].contains("A")) {
                    jumpWebPageDetail("https://m.health-portal.example/malltest/vip/insurance?v=1");
                } else if (split[1].contains("B")) {
                    jumpWebPageDetail("https://m.health-portal.example/malltest/vip/familydoctorinsurance?v=1");
                }
            }
        }

        if (event.contains("familyDoctorOpenSuccess")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpWebPageDetail("https://m.health-portal.example/malltest/vip/familydoctor?v=1");
            }
        }


        if (event.contains("unusedMembershipRights")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpWebPageDetail("https://m.health-portal.example/malltest/vip/hospital?from=vip");
            }
        }


        if (event.contains("remindAppointmentForVisualInspection")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                jumpWebPageDetail("https://m.health-portal.example/malltest/vip/hospital?from=vip");
            }
        }


        // Same A/B routing as the certificate notice above.
        if (event.contains("remindUsersToSettleClaims")) {
            String content = event;
            String[] split = content.split(":");
            if (split.length > 1) {
                if (split[1].contains("A")) {
                    jumpWebPageDetail("https://m.health-portal.example/malltest/vip/insurance?v=1");
                } else if (split[1].contains("B")) {
                    jumpWebPageDetail("https://m.health-portal.example/malltest/vip/familydoctorinsurance?v=1");
                }
            }
        }

    }


    /**
     * Opens a web page through WebPageShell.launch with only the URL and the last two arguments
     * null.
     */
    private void jumpWebPageDetail(String url) {
        WebPageShell.launch(this, url, null, null);
    }

    /**
     * Appends the stored "askLong" and "askLati" values. When they are missing, the defaults give
     * "longitude=&latitude=".
     */
    private void jumpToVipHomeIndex() {
        WebPageShell.launch(this, "https://m.health-portal.example/malltest/vip/index?v=1&longitude=" + SharedPreferenceUtil.getString(this, "askLong", "") + "&latitude=" +
                SharedPreferenceUtil.getString(this, "askLati", ""), null, null);
    }

    /**
     * type is passed straight through as the list tab, for example 1 or 3 from the inquiry
     * branches above.
     */
    private void jumpToDoctorInquiryList(int type) {
        Intent intent = new Intent(this, DoctorPatientAskListActivity.class);
        intent.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void jumpTopicDetailWeb(String id) {
        WebPageShell.launch(this, "https://m.health-portal.example/malltest/topic/askdetail?v=1&id=" + id, null, null);
    }

    private void jumpToInquiryOrderList() {
        startActivity(new Intent(this, PatientAskOrderActivity.class));
    }

    private void jumpToAppointListWeb() {
        Intent intent2 = new Intent(this, WebPageShell.class);
        intent2.putExtra("url", "https://m.health-portal.example/malltest/h5/reservation/orders?v=1");
        startActivity(intent2);
    }

    /**
     * Unlike the other WebPageShell.launch calls here, the last argument is true.
     */
    private void gotoProductOrderList() {
        WebPageShell.launch(this, "https://m.health-portal.example/malltest/goods/orderList?v=1", null, true);
    }


    /**
     * Looks up a live notice and routes by status: 1 shows a not-started toast, 2 shows an ended
     * toast, and 0 prepares TCAudienceActivity with the play URL. After the status check, state 3
     * also ends the flow with a toast. A null data block counts as ended.
     */
    private void gotoDocLivingRoom(String id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("noticeId", id);
        HttpManager.get(AppNetConfig.getLiveDetail)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LiveInfoDetailBean liveInfoDetailBean = new Gson().fromJson(s, LiveInfoDetailBean.class);
                        if (liveInfoDetailBean.getError() == -1) {
                            LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
                            if (data != null) {
                                int status = data.getStatus();
                                if (status == 1) {
                                    ToastUtil.show("直播还未开始");
                                } else {
                                    Intent intent = new Intent();
                                    if (status == 0) {
                                        intent.setClass(NewMessageCenterActivity.this, TCAudienceActivity.class);
                                        intent.putExtra("play_url", data.getLivePlayUrl());
                                    } else if (status == 2) {
                                        ToastUtil.show("直播已结束");
                                        return;
                                    }
                                    // Read only after the status routing, so status 2 returns
                                    // before state is checked.
                                    if (data.getState() == 3) {
                                        ToastUtil.show("直播已结束");
                                        return;
                                    }
                                    intent.putExtra("summary", data.getResume());
                                    intent.putExtra("id", id);
                                    intent.putExtra("noticeId", data.getNoticeId());
                                    intent.putExtra("pusher_id", data.getUserid());
                                    intent.putExtra("pusher_name", data.getName());
                                    intent.putExtra("pusher_avatar", data.getHeadImg());
                                    intent.putExtra("heart_count", data.getLikeCount());
                                    intent.putExtra("member_count", data.getViewerCount());
                                    // The chat group id is derived from the broadcaster id; for
                                    // userid "77" it is "room_77".
                                    intent.putExtra("group_id", "room_" + data.getUserid());
                                    intent.putExtra("play_type", "");
                                    intent.putExtra("file_id", "");
                                    intent.putExtra("cover_pic", data.getHeadImg());
                                    intent.putExtra("timestamp", data.getCreateTime());
                                    intent.putExtra("room_title", data.getTitle());
                                    intent.putExtra("doctorTitle", data.getDoctorTitle());
                                    intent.putExtra("hospital", data.getHospital());
                                    startActivity(intent);

                                }
                            } else {
                                ToastUtil.show("直播已结束");
                            }
                        }
                    }
                });

    }

    private void gotoWebApplyCheckReason(String applyId) {
        Intent intent = new Intent();
        intent.setClass(NewMessageCenterActivity.this, WebPageShell.class);
        intent.putExtra("url", "https://m.health-portal.example/malltest/live/doctor/apply?v=1&id=" + applyId);
        intent.putExtra("title", "直播申请");
        startActivity(intent);
    }

    /**
     * Fetches the live record by id. Type 1 is the audience path: status 0 opens the player, 2
     * opens the replay web page, 1 shows a toast. Type 2 is the broadcaster path: state 0 opens
     * the camera screen; anything else, or null data, shows an ended toast.
     */
    private void gotoTCActivity(String noticeId, int type) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", noticeId);
        HttpManager.get(AppNetConfig.getLive)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LiveInfoDetailBean liveInfoDetailBean = new Gson().fromJson(s, LiveInfoDetailBean.class);
                        if (liveInfoDetailBean.getError() == -1) {
                            LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
                            // type is the method parameter captured by the callback, not the
                            // inherited field.
                            if (type == 1) {

                                if (data != null) {
                                    int status = data.getStatus();
                                    if (status == 1) {
                                        ToastUtil.show("直播还未开始");
                                    } else {
                                        Intent intent = new Intent();
                                        if (status == 0) {
                                            intent.setClass(NewMessageCenterActivity.this, TCAudienceActivity.class);
                                            intent.putExtra("play_url", data.getLivePlayUrl());
                                            intent.putExtra("summary", data.getResume());
                                            intent.putExtra("id", noticeId);
                                            intent.putExtra("noticeId", data.getNoticeId());
                                            intent.putExtra("pusher_id", data.getUserid());
                                            intent.putExtra("pusher_name", data.getName());
                                            intent.putExtra("pusher_avatar", data.getHeadImg());
                                            intent.putExtra("heart_count", data.getLikeCount());
                                            intent.putExtra("member_count", data.getViewerCount());
                                            intent.putExtra("group_id", "room_" + data.getUserid());
                                            intent.putExtra("play_type", "");
                                            intent.putExtra("file_id", "");
                                            intent.putExtra("cover_pic", data.getHeadImg());
                                            intent.putExtra("timestamp", data.getCreateTime());
                                            intent.putExtra("room_title", data.getTitle());
                                            intent.putExtra("doctorTitle", data.getDoctorTitle());
                                            intent.putExtra("hospital", data.getHospital());
                                        } else if (status == 2) {
                                            intent.setClass(NewMessageCenterActivity.this, WebPageShell.class);
                                            intent.putExtra("url", "https://m.health-portal.example/malltest/live/user/detail?live_id=" + noticeId);
                                        }
                                        startActivity(intent);
                                    }
                                } else {
                                    ToastUtil.show("直播已结束");
                                }
                            } else if (type == 2) {
                                if (data == null) {
                                    ToastUtil.show("直播已结束");
                                    return;
                                }
                                int state = data.getState();
                                if (state == 0) {
                                    Intent intent1 = new Intent(NewMessageCenterActivity.this, LiveShowCameraingActivity.class);
                                    intent1.putExtra("room_title", data.getTitle());
                                    intent1.putExtra("summary", data.getResume());
                                    intent1.putExtra("user_id", data.getUserid());
                                    // Falls back to the user id when the name is null, so the
                                    // nickname extra is never null while the id is set.
                                    intent1.putExtra("user_nick", data.getName() != null ? data.getName() : data.getUserid());
                                    intent1.putExtra("user_headpic", data.getHeadImg());
                                    intent1.putExtra("cover_pic", data.getHeadImg());
                                    intent1.putExtra("user_location", "不显示地理位置");
                                    intent1.putExtra("id", data.getNoticeId());
                                    intent1.putExtra("viewercount", data.getViewerCount());
                                    // Defaults the version extra to 1 when the server omits it.
                                    intent1.putExtra("version", data.getVersion() != null ? data.getVersion() : 1);
                                    intent1.putExtra("doctorTitle", data.getDoctorTitle());
                                    intent1.putExtra("hospital", data.getHospital());
                                    startActivity(intent1);
                                } else {
                                    ToastUtil.show("直播已结束");
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Loads the doctor's own home record and opens the patient list, with type 1, 2 or 3 chosen by
     * a keyword in machingStr. Success is checked here by comparing the error value with the
     * string "-1", not the int -1.
     */
    private void checkDocInfoToOrderList(String machingStr) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "doctorHome.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        KLog.e("test", e.toString());

                    }

                    @Override
                    public void onSuccess(String s) {
                        DoctorHomeModel userModel = new Gson().fromJson(s, DoctorHomeModel.class);
                        if ("-1".equals(userModel.getError())) {
                            String uid = userModel.getData().getUid();
                            String id = userModel.getData().getId();

                            //1 图文，2 电话，3 视频
                            Intent intent = new Intent();
                            if (machingStr.contains("图文")) {
                                intent.putExtra("type", 1);
                            } else if (machingStr.contains("电话")) {
                                intent.putExtra("type", 2);

                            } else if (machingStr.contains("视频")) {
                                intent.putExtra("type", 3);
                            }
                            intent.putExtra("id", id);
                            intent.putExtra("uid", uid);
                            intent.setClass(NewMessageCenterActivity.this, DoctorPatientAskListActivity.class);
                            startActivity(intent);
                            // finish runs after startActivity, so the list opens before this chat
                            // closes.
                            finish();
                        }
                    }
                });
    }

    /**
     * Starts a call through ACTION_CALL, which needs CALL_PHONE. Without that permission it only
     * requests it with request code 1 and places no call itself.
     */
    protected void callTel() {
        //拨打电话
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // runOnUiThread runs at once when already on the main thread, otherwise it posts the
            // call there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000631066"));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Hook that supplies the system-message adapter in place of the superclass's default list
     * adapter.
     */
    @Override
    protected MsgListAdapter getMessageListAdapter(Context context, String sSelfId, String sOtherId, MsgListAdapter.ContentLongClickListener longClickListener) {
        return new SystemMsgListAdapter(context, sSelfId, sOtherId, longClickListener);
    }

    /**
     * Accepts only messages whose sender exactly matches this chat's peer username; the match is
     * case-sensitive.
     */
    @Override
    protected boolean doReceive(String username) {
        return username.equals(mUserName);
    }

    /**
     * Appends every Message event to the list if the adapter exists. The sender is not filtered
     * here.
     */
    @Subscribe
    public void onEventMainThread(Message event) {
        if (mChatAdapter != null) {
            mChatAdapter.addMsgToList(event);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus events from reaching an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (mSocket != null) {
            stopLongConnection();
        }
        super.onDestroy();
        // After teardown, zeroes the unread count of the conversation with the peer. When JMessage
        // has no such conversation this is skipped.
        Conversation conversation = JMessageClient.getSingleConversation(mUserName);
        if (conversation != null) {
            conversation.resetUnreadCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The global flag is true only between onResume and onPause, so other code can tell
        // whether this screen is in front.
        EApplication.isMessageCenterShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EApplication.isMessageCenterShowing = false;
    }

    /**
     * Static entry point. It asks the same ask-status endpoint as checkAskStatus, stores whether
     * this user is the doctor in the "isDoc" preference, and then starts this activity with the
     * name, nickname and tip extras. A non-success code still starts the screen but leaves "isDoc"
     * unchanged. A network error opens ChatTimActivity instead.
     */
    public static void launch(final Context context, final boolean bShowTip, final String userName, final String nickName) {
        // Read before the request, so the callback compares against the username that was current
        // when launch was called.
        String jpushUserName = JMessageClient.getMyInfo().getUserName();
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("jgusername", userName);
        httpParams.put("jgusername2", jpushUserName);
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "getNewDocortAndPatientById.php")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ChatTimActivity.launch(context, userName, nickName);
                    }

                    @Override
                    public void onSuccess(String s) {
                        ChatAskStatusBean chatAskStatusBean = new Gson().fromJson(s, ChatAskStatusBean.class);
                        if (chatAskStatusBean.getError() == -1) {
                            ChatAskStatusBean.DataBean data = chatAskStatusBean.getData();
                            if (jpushUserName.equals(data.getJg_doctor())) {
                                //此时我就是接诊医生
                                SharedPreferenceUtil.putBoolean(context, "isDoc", true);
                            } else {
                                SharedPreferenceUtil.putBoolean(context, "isDoc", false);
                            }
                        }
                        Intent intent = new Intent(context, NewMessageCenterActivity.class);
                        intent.putExtra("userName", userName);
                        intent.putExtra("nickname", nickName);
                        intent.putExtra("bShowMessage", bShowTip);
                        context.startActivity(intent);

                    }
                });


    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, MainActivity is started before the back press finishes
        // this screen, so the user lands on the main screen.
        if (getIntent().getBooleanExtra("isFromNotification", false)) {
            Intent intent = new Intent(EApplication.getContext(), MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private void stopLongConnection() {
    }
}
