/*
 * Runs the message center screen: a conversation list from ConversationManagerKit, an
 * unread-notice count, an AI triage entry, a customer-service entry and one warning banner
 * (ll_no_net). The banner is driven by a chain of checks: network, then notifications, then
 * overlay permission, then camera and microphone. mHandler runs this chain every 10 seconds, and
 * onResume runs it once more. The first check that fails sets noticeType and the banner text, and
 * onClick reads noticeType to pick the remedy. Unread counts arrive as EventBus string events.
 * Storage and calling permissions are requested through AndPermission, with an explanatory dialog
 * first.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.jgb.jgbui.XiTongListActivity;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.manager.PermissionManager;
import com.alterex.eye.aayanhushijigouban.model.event.LoginEvent;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.FileUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationManagerKit;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.alterex.eye.aayanhushijigouban.view.trtc.ConversationLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.ConversationListLayout;
import com.socks.library.KLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageListTimActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_no_net, ll_robot;
    private ImageView mBack;
    private TextView tv_notice, tv_tong_zhi;
    private ImageView iv_connect_kefu;
    private TextView time;

    private ConversationLayout mConversationLayout;

    private int accountType = 0;
    /**
     * noticeType is not reset to 0 when the banner hides; it is read only in onClick, which can
     * only fire while the banner is visible.
     */
    private int noticeType = 0;// 通知显示类型: 1 => 断网 2 => 通知 3=> 悬浮窗 4 => 麦克风/相机 ; 0=> 无状态


    /**
     * The Handler is created when the activity is constructed on the main thread, so mRunnable and
     * its UI work run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * mRunnable reschedules itself after each run, so the checks repeat every 10000 ms until
     * onDestroy removes the callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            judgeNetRealTime();
            mHandler.postDelayed(mRunnable, 10000);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is true only between onResume and onPause, so code reading it sees
        // whether this screen is in the foreground.
        EApplication.isMessageCenterShowing = true;
        // This re-checks right away on return, for example after the user enabled a permission in
        // Settings, without waiting for the next 10-second tick.
        judgeNetRealTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EApplication.isMessageCenterShowing = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Built once and reused by showCameraAudioDialogcheckPermisions, so repeated banner taps show
     * the same dialog instead of stacking new ones.
     */
    private Dialog permisionDialog = null;

    /**
     * Confirming hands off to PermissionUtils to open the overlay permission setting; nothing
     * happens if the activity is finishing.
     */
    private void showFloatDialog() {
        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(
                    this, new DialogManager.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            PermissionUtils.toOpenFloatViewPermission(MessageListTimActivity.this);
                        }
                    }, "温馨提示", getResources().getString(R.string.float_window_shenqing),
                    "确认", "取消");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        if (msg.contains("totalUnreadCount")) {
            // Every occurrence of the marker is stripped and the rest parsed, e.g.
            // "totalUnreadCount12" gives 12; any other leftover text makes Integer.valueOf throw
            // NumberFormatException.
            Integer totalUnreadCount = Integer.valueOf(msg.replace("totalUnreadCount", ""));
            tv_tong_zhi.setText("有" + totalUnreadCount + "条通知");
        }
    }

    private void resetTotalUnreadCount(int unreadTotal) {
        tv_tong_zhi.setText("有" + unreadTotal + "条通知");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_tim);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initViews();
        // Must follow initViews because tv_tong_zhi is assigned there; it seeds the count before
        // any EventBus update arrives.
        resetTotalUnreadCount(ConversationManagerKit.getInstance().getUnreadTotal());
        //置顶系统会话
        ConversationManagerKit.getInstance().setConversationTop("EyeSystem", true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("settop", "success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("settop", errMsg);
            }
        });

        ConversationManagerKit.getInstance().setConversationTop("EyeSystem", true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("settop", "success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("settop", errMsg);
            }
        });


        ConversationManagerKit.getInstance().setConversationTop("EyeSystem", true, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("settop", "success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("settop", errMsg);
            }
        });
        // The first poll runs on the next pass of the main loop, so together with onResume the
        // checks run twice at startup.
        mHandler.post(mRunnable);
    }

    /**
     * Each call starts a new thread for NetConnectTools.isOnline, stores the result in the shared
     * static ConstantValue.IS_NET_ONLINE, then updates the banner through runOnUiThread. The
     * "sleep end" log therefore prints before the check finishes.
     */
    private void judgeNetRealTime() {
        KLog.i("myHandler", "sleep start");
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConstantValue.IS_NET_ONLINE = NetConnectTools.isOnline();
                KLog.i("myHandler", "net is online:" + ConstantValue.IS_NET_ONLINE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ConstantValue.IS_NET_ONLINE) {
                            ll_no_net.setVisibility(View.GONE);
                            // The banner is hidden first, and the next check in the chain may show
                            // it again with its own message.
                            checkIfOpenNotification();
                        } else {
                            noticeType = 1;
                            ll_no_net.setVisibility(View.VISIBLE);
                            tv_notice.setText("当前网络不可用，请检查你的网络设置");
                        }
                    }
                });
            }
        }).start();
        KLog.i("myHandler", "sleep end");
    }

    //判断消息通知是否开启
    private void checkIfOpenNotification() {
        // Each check hides the banner on success and calls the next one. The chain stops at the
        // first failure, so only one message shows, in the order network, notification, overlay,
        // camera/microphone.
        if (!NotificationsUtils.isNotificationEnable(this)) {
            noticeType = 2;
            ll_no_net.setVisibility(View.VISIBLE);
            tv_notice.setText("当前消息通知异常，点击查看并开启通知");
        } else {
            ll_no_net.setVisibility(View.GONE);
            checkIfOpenFloatWindow();
        }
    }

    //判断悬浮窗是否开启
    private void checkIfOpenFloatWindow() {
        // Below API 23 neither branch runs, so the chain ends here and checkCallingPermissions is
        // not reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                noticeType = 3;
                ll_no_net.setVisibility(View.VISIBLE);
                tv_notice.setText("当前未开启悬浮窗权限，可能导致消息接收异常");
            } else {
                ll_no_net.setVisibility(View.GONE);
                checkCallingPermissions();
            }
        }
    }

    //判断麦克风和相机是否开启
    private void checkCallingPermissions() {
        // The banner hides only when both CAMERA and RECORD_AUDIO are granted; missing either one
        // shows the message.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            noticeType = 4;
            ll_no_net.setVisibility(View.VISIBLE);
            tv_notice.setText("当前未开启麦克风/相机权限，可能无法接收音/视频邀请");
        } else {
            ll_no_net.setVisibility(View.GONE);
        }
    }


    /**
     * Wired to the xi_tong_xiao_xi view by MessageListTimActivity_ViewBinding, not by onClick.
     */
    @OnClick(R.id.xi_tong_xiao_xi)
    public void onXiTongXiaoXiClick() {
        Intent intent = new Intent(MessageListTimActivity.this, XiTongListActivity.class);
        startActivity(intent);
    }

    private void initViews() {
        // Runs after setContentView in onCreate; every lookup here depends on that layout being
        // set.
        ll_no_net = this.<LinearLayout>findViewById(R.id.ll_no_net);
        ll_no_net.setOnClickListener(this);
        tv_notice = this.<TextView>findViewById(R.id.tv_notice);

        iv_connect_kefu = this.<ImageView>findViewById(R.id.iv_connect_kefu);
        ll_robot = this.<LinearLayout>findViewById(R.id.ll_robot);
        time = this.<TextView>findViewById(R.id.time);
        // The date label is set once at creation and is not refreshed by the polling runnable.
        time.setText(getAiDoctorReplyTime());

        ll_robot.setOnClickListener(this);

        iv_connect_kefu.setOnClickListener(this);
        tv_tong_zhi = findViewById(R.id.tv_tong_zhi);

        mConversationLayout = findViewById(R.id.conversation_layout);
        // initDefault runs before the list is fetched for listeners, so getConversationList has a
        // list to return.
        mConversationLayout.initDefault();
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                // Position 0 is the list's header, not a conversation; conversations start at 1.
                if (position != 0) {
                    ChatTimActivity.launch(MessageListTimActivity.this, conversationInfo.getId());
                }


            }
        });
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo messageInfo) {

            }
        });


    }


    @Override
    public void onClick(View v) {
        // Only views registered with setOnClickListener(this) reach this switch: ll_no_net,
        // iv_connect_kefu and ll_robot in initViews.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ll_no_net:
                // noticeType picks the remedy for the banner's current message: 1 opens wireless
                // settings, 2 the notification dialog, 3 the overlay dialog, 4 the
                // camera/microphone dialog.
                if (noticeType == 1) {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                } else if (noticeType == 2) {
                    Dialog dialog = DialogManager.openNotifyDialog(this);
                    dialog.show();
                } else if (noticeType == 3) {
                    // noticeType 3 is set only on API 23 and above, and this guard matches that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showFloatDialog();
                    }
                } else if (noticeType == 4) {
                    //如果麦克风或者相机权限被关闭了
                    showCameraAudioDialogcheckPermisions(getResources().getString(R.string.str_no_calling_permisions));
                }

                break;

            case R.id.iv_connect_kefu:
                showAddKefuDialog();
                break;
            case R.id.tv_exit_system:
                DialogUtil dialogUtilKF = new DialogUtil(this);
                dialogUtilKF.DialogButtonOther("退出登录", "尊敬的用户，退出登录后将无法接收当前账号消息内容，" +
                                "同时可能造成数据丢失，请确认是否存在未处理的消息后再进行操作。",
                        2, "不想退出", "去意已决", null,
                        2, false);
                dialogUtilKF.setCallBack(new DialogUtil.DialogFlag() {
                    @Override
                    public void diaFlag(boolean flag) {
                    }
                });
                break;
            case R.id.ll_robot:
                // WebPageShell gets the page URL and title as the "url" and "title" extras.
                Intent intent = new Intent(this, WebPageShell.class);
                intent.putExtra("url", WebConstant.INTELLIGENTINQUIRY);
                intent.putExtra("title", "AI导诊台");
                startActivity(intent);
                break;
        }


    }


    /**
     * 显示名片弹出框
     */
    private void showAddKefuDialog() {

        if (!isFinishing()) {
            // The confirm button leads to saving the QR image to the gallery; the other button
            // places a phone call through appCallTel.
            Dialog dialog = DialogManager.generalISeeAddWechatKfDialog(this, new DialogManager.DialogListener() {
                @Override
                public void okClick() {
                    showSavePicDialog();
                }

                @Override
                public void noClick() {
                    appCallTel("01012345678");
                }
            });
            // Reassigning dialog never shows it twice; the guard only helps if the factory returns
            // an already-showing instance.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }

    }

    private void showSavePicDialog() {
        DialogManager.getSavePicDialog(this, new DialogManager.DialogListener() {
            @Override
            public void okClick() {
                // Without storage permission, an explanation is shown first and the request starts
                // only on confirm; with it, the save starts directly.
                if (!AndPermission.hasPermissions(MessageListTimActivity.this, Permission.Group.STORAGE)) {
                    Dialog dialog = DialogManager.generalYesOrNoDialogContentLeft(
                            MessageListTimActivity.this, new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    checkPermision(R.mipmap.kf_wechat_erweima);
                                }
                            }, getResources().getString(R.string.str_attention),
                            "为方便您正常使用该功能，建议您根据提示开启存储权限！",
                            getResources().getString(R.string.str_open_rightnow),
                            getResources().getString(R.string.str_open_later));
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    checkPermision(R.mipmap.kf_wechat_erweima);
                }

            }

            @Override
            public void noClick() {

            }
        }).show();
    }

    /**
     * The argument is a drawable resource id that Glide decodes and saves. On API 23 and above,
     * storage permission is requested at runtime first.
     */
    private void checkPermision(int kf_wechat_erweima) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Glide decodes asynchronously, so the gallery save happens only when
                            // onResourceReady delivers the Bitmap.
                            Glide.with(MessageListTimActivity.this).asBitmap().load(kf_wechat_erweima).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    FileUtil.saveImageToGallery(MessageListTimActivity.this, bitmap);
                                }
                            });

                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // When the user chose never to be asked again, the runtime prompt no
                            // longer appears, so the only path left is the settings dialog.
                            if (AndPermission.hasAlwaysDeniedPermission(MessageListTimActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(MessageListTimActivity.this, data);
                            } else {
                                ToastUtil.showLong("不开启权限无法保存图片");
                            }
                        }
                    })
                    .start();
        } else {
            // Below API 23, permissions are granted at install time, so the image is saved without
            // a runtime request.
            Glide.with(this).asBitmap().load(kf_wechat_erweima).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    FileUtil.saveImageToGallery(MessageListTimActivity.this, bitmap);
                }
            });
        }
    }

    /**
     * Requests the given permissions at runtime, then checks the overlay permission once they are
     * granted; below API 23 it goes straight to the overlay check.
     */
    private void checkPermissionAndVideoInquiry(String... permissions) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(MessageListTimActivity.this, data)) {
                                PermissionManager.getInstance().showSettingDialog(MessageListTimActivity.this, data);
                            } else {
                                ToastUtil.show("不开启权限将影响语音/视频问诊用户体验");
                            }
                        }
                    })
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            checkDrawOverlayPermission();
                        }
                    })
                    .start();
        }else{
            checkDrawOverlayPermission();
        }

    }

    /**
     * Does nothing below API 23 or when the overlay permission is already granted.
     */
    private void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOpenDrawOverlayPermissionDialog();
            }
        }

    }

    private void showOpenDrawOverlayPermissionDialog() {

        if (!isFinishing()) {
            Dialog dialog = DialogManager.generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(this,
                    new DialogManager.DialogListener() {
                        @Override
                        public void okClick() {
                            PermissionUtils.toOpenFloatViewPermission(MessageListTimActivity.this);
                        }

                        @Override
                        public void noClick() {

                        }
                    }, "温馨提示", "尊敬的医生您好，为提升您使用语音、视频问诊通话功能体验，" +
                            "建议您手动打开眼护士悬浮窗权限！", "去打开", "暂不开启");
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

    }



    /**
     * 退出登录
     * */
    private void appeixt() {
        // Steps run in order: the cookie is cleared, a LoginEvent.EYE_LOGOUT event is posted for
        // subscribers, then the long connection is closed.
        EApplication.removeCookie(this);

        //退出登录以后发送一个登出事件
        EventBus.getDefault().post(LoginEvent.EYE_LOGOUT);
        LongConnectionManager.getInstance().disConnectSocket();
    }

    private String getAiDoctorReplyTime() {
        Date myDate = new Date();
        // This toLocaleString result is overwritten below; only the SimpleDateFormat output is
        // returned, using the default locale and time zone.
        String nowDate = myDate.toLocaleString();// 获取系统时间
        // 设置时间格式
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日");
        // 得到系统时间
        nowDate = dateformat.format(myDate);
        return nowDate;
    }

    @Override
    public void onBackPressed() {
        // Instead of finishing, this sends the user to the home screen. The activity stays alive
        // and mRunnable keeps polling in the background until onDestroy.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    /**
     * 显示相机麦克风权限申请弹框
     */
    private void showCameraAudioDialogcheckPermisions(String content) {
        // Nothing is shown if both permissions are already granted or the activity is finishing.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            if (!isFinishing()) {
                // content is used only when the cached dialog is first created; later calls show
                // that dialog with its original text.
                if (permisionDialog == null) {
                    permisionDialog = DialogManager.generalYesOrNoDialogContentLeft(
                            this, new DialogManager.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    checkPermissionAndVideoInquiry(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                                }
                            }, getResources().getString(R.string.str_attention), content,
                            getResources().getString(R.string.str_open_rightnow),
                            getResources().getString(R.string.str_open_later));
                }
                if (!permisionDialog.isShowing()) {
                    permisionDialog.show();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling stops before EventBus unregisters. A check thread already started may still post
        // its UI update afterwards.
        mHandler.removeCallbacks(mRunnable);
        EventBus.getDefault().unregister(this);
    }
}
