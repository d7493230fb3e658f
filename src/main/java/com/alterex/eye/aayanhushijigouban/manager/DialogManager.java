/*
 * Builds the app's modal dialogs through static factory methods. Each method inflates a layout
 * into a new Dialog that uses the dialog style, finds its views by id, fills in texts, and wires
 * click handlers that dismiss the dialog and report the choice through one of the listener
 * interfaces declared at the end. It then sets content layout params and cancel flags and returns
 * the dialog without showing it, so the caller decides when to call show(). A few handlers also
 * change shared state: the permission prompt clears BlueToothManager.isRequestPermissioning, the
 * IP dialog writes AppNetConfig.eyenurseBoxIp, and the invitation-code path sends a request, shows
 * its own result dialog and posts an EventBus event.
 */
package com.alterex.eye.aayanhushijigouban.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jmessage.android.uikit.chatting.CircleImageView;

import com.bumptech.glide.Glide;
import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.TrablePhotosSimpleTwoColAdapter;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.model.CloseLiveBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoJsonBean;
import com.alterex.eye.aayanhushijigouban.model.PatientOrderBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.UIUtil;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DialogMatchHorizental;
import com.alterex.eye.aayanhushijigouban.utils.CommonUtil;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;
import com.alterex.eye.aayanhushijigouban.utils.NotificationsUtils;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.SecondsCoverDaysUtil;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.ZxingUtil;
import com.alterex.eye.aayanhushijigouban.view.ZoomImageView;
import com.yanzhenjie.permission.RequestExecutor;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 各种Dialog弹框的弹出管理
 *
 */
public class DialogManager {


    /**
     * 连接弹框
     *
     * @param activity
     * @param device
     * @param listener
     */
    public static Dialog getConnectDialog(Activity activity, BleDevice device, ConnectDialogListener listener) {
        // Connection prompt on connect_dialog_layout. Only the relative2 area passes the given
        // device to listener.onConnect and then closes; relative1 just closes the dialog if it is
        // still showing. ConnectDialogListener is used as a raw type here, so onConnect receives
        // the device as a plain Object and the caller's type argument is not checked at this call.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConnect(device);
                dialog.dismiss();
            }
        });
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Outside taps do not close this prompt. setCancelable is left at its default, so only the
        // dialog style and the framework decide whether the back key closes it.
        dialog.setCanceledOnTouchOutside(false);
        // The MATCH_PARENT values passed to the constructor are overwritten on the next two lines,
        // so the content view is attached at WRAP_CONTENT in both directions and the dialog sizes
        // itself to the layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * Reuses the connection layout as a prompt to switch Bluetooth on, replacing the title and
     * message with string resources. Here relative2 is the confirm area that reports okClick and
     * relative1 the decline area that reports noClick. In both handlers the listener runs before
     * the dismiss, so any dialog the listener opens appears while this one is still on screen.
     */
    public static Dialog getOpenBleDialog(Activity activity, DialogListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        titleView.setText(R.string.open_bluetooth_text);
        messageView.setText(R.string.is_open_text);
        // Confirm path: okClick is reported first, then the dialog is dismissed unconditionally.
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        // Decline path: noClick is reported, and the isShowing check keeps dismiss from running on
        // a dialog that is already closed.
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.noClick();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 保存图片弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog getSavePicDialog(Activity activity, DialogListener listener) {
        // Same two-button layout and wiring as the Bluetooth prompt, but with literal Chinese
        // title and message texts asking whether to save the picture. relative2 reports okClick
        // and relative1 reports noClick, each before the dialog closes.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        titleView.setText("保存图片");
        messageView.setText("是否保存图片");
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.noClick();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * Confirmation shown before sex and age are submitted; its title states they cannot be changed
     * afterwards. Both button labels are replaced with literal texts.
     */
    public static Dialog getModefyInfoDialog(Activity activity, DialogListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        okTextView.setText("确认");
        noTextView.setText("再想想");
        titleView.setText("性别年龄提交后将无法更改");
        messageView.setText("确认码？");
        // The handlers here sit on the tv2 and tv1 text views rather than on the surrounding
        // relative layouts used by the sibling prompts, so only a tap on the text itself reports
        // okClick or noClick.
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.noClick();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * Explains why the floating-window permission is needed, then resumes or abandons a pending
     * AndPermission request through the given RequestExecutor. Both buttons set the shared flag
     * BlueToothManager.isRequestPermissioning back to false, so whichever button the user picks,
     * the flag is cleared before the handler finishes.
     */
    public static Dialog getOpenLimitDialog(Activity activity, RequestExecutor executor) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        titleView.setText(R.string.open_float_view);
        messageView.setText(R.string.open_float_view_mes);
        okTextView.setText(R.string.go_open);
        noTextView.setText(R.string.no_use);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared and the prompt closed before execute() lets the library
                // continue with the request, so the request resumes only after this dialog has
                // gone.
                BlueToothManager.isRequestPermissioning = false;
                dialog.dismiss();
                executor.execute();
            }
        });
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() tells the library to abandon the request. The flag is then cleared
                // exactly as on the confirm path.
                executor.cancel();
                BlueToothManager.isRequestPermissioning = false;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 积分不够时弹框
     *
     * @param activity
     * @return
     */
    public static Dialog getNoCountDialog(Activity activity, DialogListener listener) {
        // Prompt shown when the points balance is too low. All four texts come from string
        // resources on the shared two-button layout; relative2 reports okClick and relative1
        // reports noClick, each before dismissing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        okTextView.setText(R.string.go_get_score);
        noTextView.setText(R.string.cancel);
        titleView.setText(R.string.score_lesser);
        messageView.setText(R.string.good_get_score);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.noClick();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 微信绑定请求
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog getBindWXDialog(Activity activity, BindWXListener listener) {
        // Asks the user to bind WeChat before a withdrawal. The texts are literal strings written
        // over the shared layout's defaults.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.connect_dialog_layout, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.relative1);
        TextView okTextView = (TextView) view.findViewById(R.id.tv2);
        TextView noTextView = (TextView) view.findViewById(R.id.tv1);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_messge);
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_img);
        // GONE removes the layout's image from the dialog entirely, so it takes no space rather
        // than leaving a blank slot.
        imageView.setVisibility(View.GONE);
        okTextView.setText("立即绑定");
        titleView.setText("请绑定微信");
        messageView.setText("您还没有绑定微信，暂时无法提现");
        noTextView.setText("不想提现");
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and bindWX is called afterwards, so the binding
                // flow starts once this prompt is gone.
                dialog.dismiss();
                listener.bindWX();
            }
        });
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Outside taps do not close the prompt; the back key follows the dialog style's default.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 未完成任务提示弹框
     *
     * @param activity
     * @return
     */
    public static Dialog ErrorTaskDialog(Activity activity, ErrorTaskListener listener) {
        // Full-screen notice for unfinished tasks on home_error_dialog_layout. The cancle view
        // only dismisses it, and no callback is made.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.home_error_dialog_layout, null);
        TextView cameraView = (TextView) view.findViewById(R.id.cancle);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        // With outside taps off and setCancelable(false), neither the back key nor a tap beside
        // the content can close the dialog; the cancle view is the only exit.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Confirmation before a follow is cancelled, on cancel_care_dialog_layout. confirm closes the
     * dialog and then calls onConfim; cancle only closes it, so the listener hears nothing when
     * the user backs out. The dialog is full-screen and non-cancelable.
     */
    public static Dialog CancleCareDialog(Activity activity, ErrorTaskListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.cancel_care_dialog_layout, null);
        TextView cameraView = (TextView) view.findViewById(R.id.confirm);
        TextView saoyisaoView = (TextView) view.findViewById(R.id.cancle);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfim();
            }
        });
        saoyisaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Same structure as CancleCareDialog, but on cancel_family_dialog_layout. confirm dismisses
     * and then calls onConfim, and cancle only dismisses.
     */
    public static Dialog CancleFamilyDialog(Activity activity, ErrorTaskListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.cancel_family_dialog_layout, null);
        TextView cameraView = (TextView) view.findViewById(R.id.confirm);
        TextView saoyisaoView = (TextView) view.findViewById(R.id.cancle);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfim();
            }
        });
        saoyisaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 蓝牙取消连接弹框
     *
     * @param activity
     * @return
     */
    public static Dialog BlueToothConnectDialog(Activity activity, ErrorTaskListener listener) {
        // Reuses cancel_family_dialog_layout without changing any text, so the Bluetooth
        // disconnect confirmation shows that layout's own wording. confirm dismisses and then
        // calls onConfim, and cancle only dismisses.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.cancel_family_dialog_layout, null);
        TextView cameraView = (TextView) view.findViewById(R.id.confirm);
        TextView saoyisaoView = (TextView) view.findViewById(R.id.cancle);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfim();
            }
        });
        saoyisaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 开启通知栏弹框
     *
     * @param activity
     * @return
     */
    public static Dialog openNotifyDialog(final Activity activity) {
        // Invites the user to enable notifications. confirm closes the dialog and then opens the
        // system notification settings through NotificationsUtils.gotoNotificationSetting;
        // close_iv only closes it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.open_dialog_dialog_layout, null);
        TextView cameraView = (TextView) view.findViewById(R.id.confirm);
        ImageView cloaseIv = (ImageView) view.findViewById(R.id.close_iv);
        cameraView.setOnClickListener(v -> {
            dialog.dismiss();
            NotificationsUtils.gotoNotificationSetting(activity);
        });
        cloaseIv.setOnClickListener(v -> {
            dialog.dismiss();
        });

        // No cancel flags are set in this method, so the dialog style and the framework defaults
        // decide whether back or outside taps close it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 无法提现提示弹框
     *
     * @param activity
     * @return
     */
    public static Dialog noGetMoneyDialog(Activity activity) {
        // Single-button notice on not_get_money_dialog. The know area only dismisses it, no
        // listener is taken, and setCancelable(false) stops the back key from closing it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.not_get_money_dialog, null);
        LinearLayout iKnow = (LinearLayout) view.findViewById(R.id.know);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 跳转提示弹框
     *
     * @param activity
     * @return
     */
    public static Dialog jumpTipDialog(Activity activity) {
        // Builds the same layout with the same behaviour as noGetMoneyDialog. No text is set in
        // code, so both dialogs show whatever not_get_money_dialog contains.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.not_get_money_dialog, null);
        LinearLayout iKnow = (LinearLayout) view.findViewById(R.id.know);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 签到弹框
     *
     * @param activity
     * @return
     */
    public static Dialog signDialog(Activity activity, String integral, ConfirmListener listener) {
        // Check-in result dialog. share closes the dialog and calls onConfirm; no only closes it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.sign_dialog, null);
        TextView shareTv = (TextView) view.findViewById(R.id.share);
        TextView noTv = (TextView) view.findViewById(R.id.no);
        TextView integralTv = (TextView) view.findViewById(R.id.integral);
        // The integral string is shown exactly as passed, with no formatting or unit added here.
        integralTv.setText(integral);
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 删除弹框
     *
     * @param activity
     * @return
     */
    public static Dialog deleteDialog(Activity activity, ConfirmListener listener) {
        // Generic delete confirmation on delete_dialog. Only confirm reaches the listener, and
        // only after the dialog has been dismissed; cancle just closes it. The dialog is
        // non-cancelable.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.delete_dialog, null);
        TextView cameraView = (TextView) view.findViewById(R.id.confirm);
        TextView saoyisaoView = (TextView) view.findViewById(R.id.cancle);
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        saoyisaoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Guide dialog for doctor certification on doctor_auth, sized to its content. relative2
     * reports okClick and iv_close reports noClick, each before the dismiss.
     */
    public static Dialog doctorAuthentication(Activity activity, DialogListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.doctor_auth, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        // Outside taps close this guide, but that path calls neither okClick nor noClick, so
        // callers cannot tell it apart from simply ignoring the guide.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 去创建文章引导
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog doctorCreateArtical(Activity activity, DialogListener listener) {
        // Guide that leads to creating an article. Its only action, relative2, reports okClick;
        // closing by an outside tap reports nothing, so this dialog never calls noClick.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.create_artical, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);

        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * Same wiring as doctorAuthentication, but on the doctor_article layout: relative2 reports
     * okClick, iv_close reports noClick, and an outside tap closes it silently.
     */
    public static Dialog doctorArticleAuthentication(Activity activity, DialogListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.doctor_article, null);
        RelativeLayout okLayout = (RelativeLayout) view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        okLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }


    /**
     * 设置专家问诊文字问答价格弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog docAskPriceSetDialog(Activity activity, DialogListenerWithParams listener, String title, String uint, String advise, String price) {
        // Editor for the text-consultation price, with caller-supplied title, unit label and
        // advice text. The uint argument goes to the unit label exactly as given. Both the OK and
        // cancel buttons sit on the layout, and the result comes back as a string through
        // DialogListenerWithParams.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.docask_price_set, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        EditText tv_price = view.findViewById(R.id.tv_price);
        TextView tv_unit = view.findViewById(R.id.tv_unit);
        TextView tv_advise = view.findViewById(R.id.tv_advise);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_title.setText(title);
        tv_unit.setText(uint);
        tv_advise.setText(advise);
        // The incoming price may carry the yuan sign 元, which is stripped before prefilling, so
        // price must be non-null. For example, "50元" becomes "50".
        String priceStr = price.replace("元", "");
        tv_price.setText(priceStr);
        // The cursor is placed after the prefilled text, at index 2 for "50", so anything the user
        // types is appended to the current price.
        tv_price.setSelection(priceStr.length());

        tv_ok.setOnClickListener(v -> {
            // okClick receives the raw edited text only when CommonUtil.checkPriceFormat accepts
            // it. Otherwise this handler does nothing further and the dialog stays open for
            // correction.
            if (CommonUtil.checkPriceFormat(tv_price.getText().toString())) {
                listener.okClick(tv_price.getText().toString());
                dialog.dismiss();
            }


        });
        // Cancel reports noClick before dismissing, so the listener runs while the editor is still
        // visible.
        tv_cancel.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        // An outside tap closes the editor without calling okClick or noClick, and the typed value
        // is discarded.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }


    /**
     * 设置专家问诊问答次数弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog docAskCountSetDialog(Activity activity, DialogListenerWithParams listener, String title, String uint, String advise) {
        // Count editor with the same structure as the price dialog. Here tv_price is found as a
        // plain TextView and keeps the text from docask_count_set, because no starting value is
        // passed in.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.docask_count_set, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_unit = view.findViewById(R.id.tv_unit);
        TextView tv_advise = view.findViewById(R.id.tv_advise);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        tv_title.setText(title);
        tv_unit.setText(uint);
        tv_advise.setText(advise);


        tv_ok.setOnClickListener(v -> {
            // An empty field shows a toast asking for input and keeps the dialog open. Any
            // non-empty text is passed to okClick as a string without further checks here.
            if (TextUtils.isEmpty(tv_price.getText())) {
                ToastUtil.show("请输入价格");
            } else {
                listener.okClick(tv_price.getText().toString());
                dialog.dismiss();
            }

        });
        tv_cancel.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP提问引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipAskDialog(Activity activity, DialogListener listener) {
        // VIP ask guide on vip_ask. relative2 is looked up as a TextView and reports okClick;
        // iv_close reports noClick. An outside tap closes it without either call.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_ask, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP预约引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipAppointDialog(Activity activity, DialogListener listener) {
        // Same wiring as vipAskDialog on the vip_appoint layout: relative2 reports okClick,
        // iv_close reports noClick, and an outside tap closes silently.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_appoint, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP极速问诊引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipFastAskDialog(Activity activity, DialogListener listener) {
        // Same wiring as vipAskDialog on the vip_fast_ask layout. Each button calls the listener
        // before dismissing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_fast_ask, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP商城引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipShopingDialog(Activity activity, DialogListener listener) {
        // Same wiring as vipAskDialog on the vip_shoping layout. Each button calls the listener
        // before dismissing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_shoping, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP家庭医生引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipHomeDocDialog(Activity activity, DialogListener listener) {
        // Same wiring as vipAskDialog on the vip_homedoc layout. Each button calls the listener
        // before dismissing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_homedoc, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * VIP视力训练引导弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog vipEyeTrainDialog(Activity activity, DialogListener listener) {


        // Same wiring as vipAskDialog on the vip_eyetrain layout: relative2 reports okClick,
        // iv_close reports noClick, and outside taps close it without a callback.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_eyetrain, null);
        TextView tv_ok = view.findViewById(R.id.relative2);
        ImageView iv_close = view.findViewById(R.id.iv_close);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick();
                dialog.dismiss();
            }
        });
        iv_close.setOnClickListener(v -> {
            listener.noClick();
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(view, params);
        return dialog;
    }

    /**
     * 删除订单弹窗
     *
     * @param activity
     * @param listener
     * @param type     1、2：取消订单；3：删除订单
     * @return
     */
    public static Dialog deleteOrderDialog(Activity activity, ConfirmListener listener, int type) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.delete_order_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = view.findViewById(R.id.second_tv);
        // type 1 falls through to case 2, so both get the cancel-order wording, while 3 gets the
        // delete wording. Any other value matches no case and leaves the texts from
        // delete_order_dialog untouched.
        switch (type) {

            case 1:
            case 2:
                firstTextView.setText("取消订单");
                secondTextView.setText("确认要取消订单吗？");
                break;
            case 3:
                firstTextView.setText("删除订单");
                secondTextView.setText("确认要删除订单吗？");
                break;
        }


        // Only confirm calls onConfirm, after the dismiss. cancle just closes, so the listener is
        // not told about a decline.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Both outside taps and the back key are disabled, so one of the two buttons must be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 订单支付成功
     *
     * @param activity
     * @param listener
     * @param type     0：提交成功；1、2、3：支付成功; 其他：恭喜您，支付已完成
     * @return
     */
    public static Dialog payOrderSuccessDialog(Activity activity, ConfirmListener listener, int type) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_order_success, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = view.findViewById(R.id.second_tv);
        // Types 0 to 3 set both lines. 0 titles the dialog as submitted and 1, 2 and 3 as paid,
        // and all four share the same note about viewing the order under my consultations and
        // chatting once the doctor accepts.
        switch (type) {
            case 0:
                firstTextView.setText("提交成功");
                secondTextView.setText("注：您可在“我的-问诊”中查看订单详情，医生接诊后可在“消息”中与医生进行沟通交流。");
                break;
            case 1:
                firstTextView.setText("支付成功");
                secondTextView.setText("注：您可在“我的-问诊”中查看订单详情，医生接诊后可在“消息”中与医生进行沟通交流。");
                break;
            case 2:
                firstTextView.setText("支付成功");
                secondTextView.setText("注：您可在“我的-问诊”中查看订单详情，医生接诊后可在“消息”中与医生进行沟通交流。");
                break;
            case 3:
                firstTextView.setText("支付成功");
                secondTextView.setText("注：您可在“我的-问诊”中查看订单详情，医生接诊后可在“消息”中与医生进行沟通交流。");
                break;
            // Any other type sets only the second line to a generic completion message, so the
            // title keeps the text defined in pay_order_success.
            default:
                secondTextView.setText("恭喜您，支付已完成");
                break;

        }

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        // setCanceledOnTouchOutside(true) is followed by setCancelable(false). Android only closes
        // a dialog on an outside tap while it is cancelable, so confirm is the only way out.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 专家不能提交认证申请
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog expertCannotAuthentify(Activity activity, ConfirmListener listener, String title, String desc) {
        // Tells an expert why a certification request cannot be submitted, using caller-supplied
        // title and description. confirm dismisses and then calls onConfirm.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.expert_cannot_authentify, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(desc);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        // This dialog stays cancelable, so back or an outside tap closes it without onConfirm
        // being called.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（通知类使用）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialogNotice(Activity activity, ConfirmListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Two-button dialog on the notice layout, with caller-supplied title, message and button
        // labels. Only confirm reaches the listener, after dismissing; cancle just closes.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_notice_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Outside-tap closing is requested here but switched off in effect by setCancelable(false)
        // below, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialog(Activity activity, ConfirmListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Same behaviour as generalYesOrNoDialogNotice on the general_yesorno_dialog layout:
        // caller texts, onConfirm only from confirm, and non-cancelable.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（只带标题）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoNoPicOnlyTitleDialog(Activity activity, ConfirmListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Title-only variant: first_tv gets the title and both buttons get their labels. confirm
        // calls onConfirm after dismissing, and cancle only dismisses.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_nopic_onlytitle_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        firstTextView.setText(title);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        // Unlike the plain variant, this one stays cancelable, so back and outside taps also close
        // it, and neither calls onConfirm.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（没有图标）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoNoPicDialog(Activity activity, ConfirmListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Variant without the icon, on general_yesorno_nopic_dialog. It fills title, message and
        // labels like the plain version, but stays cancelable, so back and outside taps close it
        // without onConfirm.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_nopic_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（内容左对齐）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialogContentLeft(Activity activity, ConfirmListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Variant with the message aligned left, on general_yesorno_content_left_dialog. Only
        // confirm reaches the ConfirmListener, and the dialog is non-cancelable.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_content_left_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Overload on the same left-aligned layout that takes a DialogListener. Both buttons dismiss
     * first and then report: confirm as okClick and cancle as noClick. The compiler picks this
     * version or the ConfirmListener one from the static type of the listener argument.
     */
    public static Dialog generalYesOrNoDialogContentLeft(Activity activity, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_content_left_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Same okClick/noClick wiring on general_yesorno_dialog_all_confirm. As the name says, outside
     * taps are off, and with setCancelable(false) the back key is off as well, so a button must be
     * chosen.
     */
    public static Dialog generalYesOrNoDialogAllCofirmCantTouchOutSide(Activity activity, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_dialog_all_confirm, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        // Both flags are false here, so no tap outside the content and no back press can close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Identical wiring to generalYesOrNoDialogAllCofirmCantTouchOutSide but on the layout with the
     * exclamation mark. Both buttons dismiss and then report, and nothing else closes it.
     */
    public static Dialog generalYesOrNoDialogAllCofirmCantTouchOutSideGantanhao(Activity activity, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_dialog_all_confirm_gantanhao, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);


        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialogPrivates(Activity context, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Agreement and privacy consent dialog. Two link texts open the agreement pages in
        // WebPageShell while this dialog stays open underneath; confirm and cancle dismiss and
        // then report okClick or noClick. With outside taps and back both disabled, the user must
        // answer.
        final Dialog dialog = new Dialog(context, R.style.dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.general_yesorno_dialog_privates, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView xieyi = (TextView) view.findViewById(R.id.third_tv);
        TextView privates = (TextView) view.findViewById(R.id.fourth_tv);
        firstTextView.setText(title);

        // third_tv opens the service agreement. The page address comes from
        // KotlinConstantFileKt.fuwuXieYiUrl and is passed under the extra key url.
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title extra is resolved from a string resource through
                // EApplication.getStringRes, so the page title follows the app's language
                // resources.
                Intent xieyi = new Intent().setClass(context, WebPageShell.class);
                xieyi.putExtra("url", KotlinConstantFileKt.fuwuXieYiUrl);
                xieyi.putExtra("title", EApplication.getStringRes(R.string.user_xieyi));
                context.startActivity(xieyi);
            }
        });
        // fourth_tv opens the privacy policy page in the same WebPageShell activity, using the
        // same url and title extra keys.
        privates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privates = new Intent().setClass(context, WebPageShell.class);
                // The privacy page address is passed through AppNetConfig.onServer before being
                // handed over as the url extra.
                privates.putExtra("url", AppNetConfig.onServer("https://docs.example/app-privacypolicy.html"));
                privates.putExtra("title", EApplication.getStringRes(R.string.user_privacy_text));
                context.startActivity(privates);
            }
        });
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        // Confirm dismisses first and then reports okClick, so a caller that starts another screen
        // does so after the consent dialog has gone.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（隐私）
     *
     * @param context
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialogPrivatesSimple(Activity context, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Same consent behaviour as generalYesOrNoDialogPrivates on
        // general_yesorno_dialog_privates_simple. The two link texts open the agreement and
        // privacy pages, the buttons report okClick or noClick after dismissing, and the dialog
        // cannot be cancelled.
        final Dialog dialog = new Dialog(context, R.style.dialog);

        View view = LayoutInflater.from(context).inflate(R.layout.general_yesorno_dialog_privates_simple, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView xieyi = (TextView) view.findViewById(R.id.third_tv);
        TextView privates = (TextView) view.findViewById(R.id.fourth_tv);
        firstTextView.setText(title);

        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent xieyi = new Intent().setClass(context, WebPageShell.class);
                xieyi.putExtra("url", KotlinConstantFileKt.fuwuXieYiUrl);
                xieyi.putExtra("title", EApplication.getStringRes(R.string.user_xieyi));
                context.startActivity(xieyi);
            }
        });
        privates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privates = new Intent().setClass(context, WebPageShell.class);
                privates.putExtra("url", AppNetConfig.onServer("https://docs.example/app-privacypolicy.html"));
                privates.putExtra("title", EApplication.getStringRes(R.string.user_privacy_text));
                context.startActivity(privates);
            }
        });
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 只有一个按钮的弹窗
     *
     * @param activity
     * @param listener
     * @param title
     * @param msg
     * @param btn
     * @return
     */
    public static Dialog generalISeeDialog(Activity activity, ConfirmListener listener, String title, String msg, String btn) {
        // Single-button dialog. The button keeps the cancle id but calls onConfirm after
        // dismissing. Outside-tap closing is overridden by setCancelable(false), so the button is
        // the only exit.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_isee_dialog, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        cancelTv.setText(btn);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 只有一个按钮的弹窗（通知使用）
     *
     * @param activity
     * @param listener
     * @param title
     * @param msg
     * @param btn
     * @return
     */
    public static Dialog generalISeeDialogNotice(Activity activity, ConfirmListener listener, String title, String msg, String btn) {
        // Same single-button behaviour as generalISeeDialog on the notice layout: caller title,
        // message and label, and onConfirm after dismissing.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_isee_dialog_notice, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        cancelTv.setText(btn);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 屈光弹框
     *
     * @param activity
     * @param listener
     * @param level
     * @return
     */
    public static Dialog lightLevelDialog(Activity activity, Dialog dialog, ConfirmListener listener, String level) {
        // Unlike the other factories, this fills a Dialog supplied by the caller instead of
        // creating one. The caller therefore chooses its style, and the same instance can be
        // passed again; each call replaces its content view and registers a new click handler.
        View view = LayoutInflater.from(activity).inflate(R.layout.light_level_dialog, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        // Only second_tv receives the level string; the title text comes from light_level_dialog
        // itself.
        secondTextView.setText(level);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        // The passed dialog is made non-cancelable below, so the cancle button, which calls
        // onConfirm, is the only way to close it.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 直播结束简易数据弹框
     *
     * @param activity
     * @param listener
     * @param bean
     * @return
     */
    public static Dialog liveShowFinishedInfoShowDialog(Activity activity, ConfirmListener listener, CloseLiveBean.DataBean bean) {
        // Live-stream summary card showing the avatar, the name, a start-end time range with the
        // duration, and six counters. startTime is shown exactly as received, while endTime is cut
        // down to hours and minutes.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.liveshow_finish_info_dialog, null);
        ImageView chatheadIv = view.findViewById(R.id.chat_head_iv);
        TextView chatnameTv = (TextView) view.findViewById(R.id.chat_name_tv);
        TextView timeRangeTv = view.findViewById(R.id.tv_time_range);
        TextView fansUpCountTv = view.findViewById(R.id.tv_funs_up_count);
        TextView viewerCountTv = view.findViewById(R.id.tv_viewer_count);
        TextView praisCountTv = view.findViewById(R.id.tv_prise_count);
        TextView coinsUpCountTv = view.findViewById(R.id.tv_coins_up_count);
        TextView salesCountTv = view.findViewById(R.id.tv_sales_count);
        TextView inquiryCountTv = view.findViewById(R.id.tv_inquiry_count);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        // The avatar falls back to ic_head_empty through TCUtils.showPicWithUrl.
        TCUtils.showPicWithUrl(activity, chatheadIv, bean.getBmHead(), R.drawable.ic_head_empty);
        chatnameTv.setText(bean.getName());
        String startTime = bean.getStartTime();
        // A null end time is treated like an empty one, so the branch below falls back to the
        // current clock time.
        String endTime = "";
        if (bean.getEndTime() != null)
            endTime = bean.getEndTime();

        if (!"".equals(endTime)) {
            // For an end time with a space before 14:05:30, splitting on the space gives
            // "14:05:30", splitting on colons gives three parts, and the end shown becomes
            // "14:05". Values without a space, or with fewer than three time parts, are kept
            // unchanged.
            String[] split = endTime.split(" ");
            if (split.length > 1) {
                String[] split1 = split[1].split(":");
                if (split1.length > 2) {
                    endTime = split1[0] + ":" + split1[1];
                }
            }
        } else {
            // With no end time, the current local hour and minute are joined without zero padding,
            // so 9:05 is shown as "9:5".
            Calendar instance = Calendar.getInstance();
            endTime = instance.get(Calendar.HOUR_OF_DAY) + ":" + instance.get(Calendar.MINUTE);
        }
        // -1 marks a missing duration. The ternary below adds the text from
        // toHmsStyleDirectlyUseByChinese only for a positive value, so a zero or missing duration
        // leaves just the range followed by a trailing space.
        Long liveDuration = -1l;
        if (bean.getLiveDuration() != null) {
            liveDuration = Long.valueOf(bean.getLiveDuration());
        }
        // For example, start "13:00", end "14:05" and a positive duration give "13:00-14:05 "
        // followed by that duration text.
        timeRangeTv.setText(startTime + "-" + endTime + " "
                + (liveDuration > 0 ? SecondsCoverDaysUtil.toHmsStyleDirectlyUseByChinese(liveDuration) : ""));
        // Each counter goes through numberCountToSmartStr before display, so all six figures are
        // formatted the same way.
        fansUpCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getFollowerIncrease()));
        viewerCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getViewerCount()));
        praisCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getLikeCount()));
        coinsUpCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getCoinIncome()));
        salesCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getGoodsSales()));
        inquiryCountTv.setText(SecondsCoverDaysUtil.numberCountToSmartStr(bean.getInquirySales()));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 只有一个按钮的弹窗（无图片）
     *
     * @param activity
     * @param listener
     * @param title
     * @param msg
     * @param btn
     * @return
     */
    public static Dialog generalISeeDialogNoPic(Activity activity, ConfirmListener listener, String title, String msg, String btn) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_isee_nopic_dialog, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        cancelTv.setText(btn);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 患者基本信息
     *
     * @param listener
     */
    public static Dialog patientInfoDialog(Activity context, ConfirmListener listener, PatientOrderBean.DataBean bean) {
        // Patient detail card. The header joins name, sex and age with spaces and adds 岁, so a
        // male patient of 30 reads "<name> 男 30岁". Complaint, description, allergy and history
        // follow, and uploaded photos fill a two-column grid. It is cancelable and closes through
        // cancle, which also calls onConfirm.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.patient_info_dialog, null);
        FrameLayout cancelTv = (FrameLayout) view.findViewById(R.id.cancle);
        TextView patient_info_dialog = (TextView) view.findViewById(R.id.iv_patient_info);
        TextView tv_troubles = (TextView) view.findViewById(R.id.tv_troubles);
        TextView tv_troublesdesc = (TextView) view.findViewById(R.id.tv_troublesdesc);
        TextView tv_allergy = (TextView) view.findViewById(R.id.tv_allergy);
        TextView tv_history = (TextView) view.findViewById(R.id.tv_history);
        // The zoom view is a full-size overlay for one photo. Tapping it hides it again, and
        // tapping a grid cell shows it.
        ZoomImageView zoom_imageview = view.findViewById(R.id.zoom_imageview);
        zoom_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom_imageview.setVisibility(View.GONE);

            }
        });
        RecyclerView rv_photos = view.findViewById(R.id.rv_trouble_photos);
        patient_info_dialog.setText(bean.getPatient_name() + " " + bean.getSex() + " " + bean.getAge() + "岁");
        tv_troubles.setText(bean.getSymptom());

        tv_troublesdesc.setText(bean.getDescribe());

        String sensitive = bean.getAllergy();
        // Allergy and history arrive as codes: "0" is shown as 无 and "1" as 有. Any other value,
        // such as free text, is displayed as is.
        if ("0".equals(sensitive)) {//0=无
            sensitive = "无";
        } else if ("1".equals(sensitive)) {//1=有
            sensitive = "有";
        }
        tv_allergy.setText(sensitive);

        // History uses the same code mapping as allergy, so both fields read the same way on
        // screen.
        String history = bean.getAnamnesis();
        if ("0".equals(history)) {//0=无
            history = "无";
        } else if ("1".equals(history)) {//1=有
            history = "有";
        }
        tv_history.setText(history);


        // The tap callback reads from this same list, so a position reported by the adapter is
        // looked up among the URLs parsed from bean.getPhotos below.
        List<String> photosLists = new ArrayList<>();
        // Two columns per row; setNestedScrollingEnabled(false) below keeps the grid from
        // scrolling on its own inside the card.
        rv_photos.setLayoutManager(new GridLayoutManager(context, 2));
        TrablePhotosSimpleTwoColAdapter photosAdapter = new TrablePhotosSimpleTwoColAdapter(context, photosLists);
        rv_photos.setAdapter(photosAdapter);
        rv_photos.setNestedScrollingEnabled(false);
        photosAdapter.setUpdateCallback(new TrablePhotosSimpleTwoColAdapter.updateCallback() {
            @Override
            public void updatePosition(int position) {
                // The photo is only loaded while the list holds entries. Glide then loads the URL
                // at the tapped position into the overlay that was just made visible.
                if (photosLists != null && photosLists.size() > 0) {
                    zoom_imageview.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(photosLists.get(position)).into(zoom_imageview);
                }
            }
        });
        // Photos arrive as one comma-separated string. Empty pieces are skipped, so "a,,b" gives
        // two entries, and a null or empty string gives none.
        String photosLink = bean.getPhotos();
        if (photosLink != null && photosLink.length() > 0) {
            String[] split = photosLink.split(",");
            for (int i = 0; i < split.length; i++) {
                if (!"".equals(split[i])) {
                    photosLists.add(split[i]);
                }
            }
        }
        // The list is filled after the adapter has been attached, so this call makes the grid
        // redraw with the parsed entries.
        photosAdapter.notifyDataSetChanged();
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        // Back and outside taps also close this card, but only cancle calls onConfirm.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 消息中显示简短、详细信息弹窗
     *
     * @param title
     * @param summaryStr
     * @param detailStr
     * @param patientInfoJsonBean
     * @return
     */
    public static Dialog generalShowWithCloseDialog(Context context, String title, String summaryStr, String detailStr, PatientInfoJsonBean patientInfoJsonBean) {
        // Shows a title and two lines, each made of a caller-supplied prefix followed by a field
        // of patientInfoJsonBean, so the bean must be non-null. It takes a Context rather than an
        // Activity, has no listener, and fr_close, back and outside taps all just close it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.general_show_withclose_dialog, null);
        FrameLayout frCloseTv = view.findViewById(R.id.fr_close);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        TextView thirdTextView = (TextView) view.findViewById(R.id.third_tv);
        firstTextView.setText(title);
        // String concatenation turns a null summary or detail from the bean into the word null on
        // screen.
        secondTextView.setText(summaryStr + patientInfoJsonBean.getInfoSummary());
        thirdTextView.setText(detailStr + patientInfoJsonBean.getInfoDetail());

        frCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 通用等待弹框
     *
     * @param activity
     * @return
     */
    public static Dialog generalWaitingDialog(Activity activity) {
        // Blocking waiting screen with no controls. It cannot be cancelled by back or by outside
        // taps, so the code that shows it must also dismiss it.
        Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_waiting_dialog, null);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 聊天操作提示弹框
     *
     * @param activity
     * @param listener
     * @param title
     * @param msg
     * @param buttonText
     * @return
     */
    public static DialogMatchHorizental chatOperateAlertDialog(Activity activity, ConfirmListener listener, String title, String msg, String buttonText) {
        // Chat operation notice that returns a DialogMatchHorizental instead of a plain Dialog.
        // The button and iv_tellu both close it and call onConfirm.
        DialogMatchHorizental dialog = new DialogMatchHorizental(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.operate_alert_chat_dialog, null);
        RelativeLayout mRlContainer = view.findViewById(R.id.container);
        LinearLayout llCenter = view.findViewById(R.id.ll_center);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        ImageView tellu = view.findViewById(R.id.iv_tellu);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        cancelTv.setText(buttonText);

        llCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截父布局点击事件
            }
        });
        // The container fills the window, so a tap anywhere outside the centre panel lands here
        // and closes the dialog without calling onConfirm.
        mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The labelled button and the iv_tellu image below run the same dismiss-then-confirm
        // sequence.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        tellu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 分享产品
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog showWebViewShareProduct(Activity activity, DialogListenerWithParamAndView listener, String pic, String headurl, String qrurl, String title) {
        // Share card for a product with a picture, the sharer's avatar, a generated QR code and a
        // title. Each of the three actions passes a code to okClick together with ll_content: 1
        // and 2 for the two WeChat buttons and 3 for save. The callback runs before dismissal,
        // while the panel is still attached, so the caller can capture it.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View shareView = LayoutInflater.from(activity).inflate(R.layout.webview_share_product, null);
        LinearLayout mLlContent = shareView.findViewById(R.id.ll_content);
        ImageView mIvPic = shareView.findViewById(R.id.iv_pic);
        ImageView mIvHead = shareView.findViewById(R.id.iv_head);
        ImageView mIvQrcode = shareView.findViewById(R.id.iv_qrcode);
        TextView mTvName = shareView.findViewById(R.id.chat_name_tv);
        TextView mTvWexin1 = shareView.findViewById(R.id.tv_wechat1);
        TextView mTvWexin2 = shareView.findViewById(R.id.tv_wechat2);
        TextView mTvSave = shareView.findViewById(R.id.tv_save);
        FrameLayout mLlClose = shareView.findViewById(R.id.iv_close);

        GlideUtils.getInstance().glideLoad(activity, pic, mIvPic);
        TCUtils.showPicWithUrl(activity, mIvHead, headurl, R.drawable.ic_head_empty);

        // The QR size is 60 converted by UIUtil.dip2px for this activity and is used as both width
        // and height.
        int size = UIUtil.dip2px(activity, 60);
        // createQRImage also receives the eye_anim_last drawable, decoded into a Bitmap from the
        // app resources.
        Bitmap mBitmap = ZxingUtil.createQRImage(qrurl, size, size, BitmapFactory.decodeResource(activity.getResources(), R.drawable.eye_anim_last));
        mIvQrcode.setImageBitmap(mBitmap);

        mTvName.setText(title);

        // Code 1 goes with the first WeChat button and code 2 with the second; the caller tells
        // them apart only by this number.
        mTvWexin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick(1, mLlContent);
                dialog.dismiss();
            }
        });
        mTvWexin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick(2, mLlContent);
                dialog.dismiss();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.okClick(3, mLlContent);
                dialog.dismiss();
            }
        });
        // The close frame only dismisses, so the listener is not called when the user leaves
        // without sharing.
        mLlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unlike most of the full-screen dialogs here, this card stays cancelable and wraps its
        // content, so back or an outside tap closes it without a callback.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(shareView, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * ai问诊提示弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog aiInquiryISeeDialog(Activity activity, ConfirmListener listener) {
        // Intro dialog for the AI consultation. iv_start_inquiry closes it and calls onConfirm,
        // and iv_cancel only closes it. Because it is cancelable, back and outside taps behave
        // like iv_cancel.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.ai_inquiry_isee_dialog, null);
        ImageView tvStart = view.findViewById(R.id.iv_start_inquiry);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（只带标题、加粗）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoNoPicOnlyTitleDialogStronger(Activity activity, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Bold title-only two-button dialog using DialogListener. confirm reports okClick and
        // cancle reports noClick, each after the dismiss; back or outside taps close it and report
        // neither.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_nopic_onlytitle_dialog_stronger, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        firstTextView.setText(title);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 加客服微信弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalISeeAddWechatKfDialog(Activity activity, DialogListener listener) {
        // Customer-service WeChat dialog. A long press on the image in second_tv closes it and
        // reports okClick; cancle reports noClick. Back and outside taps close it without a
        // callback.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_isee_addwechatkf_dialog, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        ImageView codeImg = view.findViewById(R.id.second_tv);
        codeImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dialog.dismiss();
                listener.okClick();
                // Returning false marks the long press as not consumed by this listener.
                return false;
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * VIP开通提示弹框
     *
     * @param context
     * @return
     */
    public static Dialog vipOpenNoticeDialog(Activity context, ConfirmListener listener, String headUrl, String hosName, String vipStatus, boolean isRenew) {
        // VIP purchase or renewal notice. It shows the avatar, hospital name, VIP status and saved
        // price, offers two buy buttons, and has an invitation-code field that redeems the code
        // over the network.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.vip_open_notice_dialog, null);
        TextView tvSubmit = view.findViewById(R.id.tv_submit);
        TextView tvSubmit2 = view.findViewById(R.id.tv_submit2);
        CircleImageView headCiv = view.findViewById(R.id.chat_head_iv);
        TextView hosNameTv = view.findViewById(R.id.tv_hos_name);
        TextView vipStatusTv = view.findViewById(R.id.tv_vip_status);
        TextView priceTv = view.findViewById(R.id.tv_price);
        EditText et_yaoqingma = view.findViewById(R.id.et_yaoqingma);
        TextView tv_duihuan = view.findViewById(R.id.tv_duihuan);
        ImageView close_iv = view.findViewById(R.id.close_iv);

        // The price is read from the preference key VIP_PRICE_SAVED_TO_SHOW. A missing or empty
        // value shows "￥-", and a stored "199" shows "￥199".
        String vipPrice = SPUtil.getString("VIP_PRICE_SAVED_TO_SHOW", "");
        priceTv.setText(TextUtils.isEmpty(vipPrice) ? "￥-" : ("￥" + vipPrice));
        TCUtils.showPicWithUrl(context, headCiv, headUrl, R.drawable.ic_head_empty);
        hosNameTv.setText(hosName);
        vipStatusTv.setText(vipStatus);
        // isRenew only changes the main button's label; tapping it runs the same callback either
        // way.
        if (isRenew) {
            tvSubmit.setText("立即续费");
        } else {
            tvSubmit.setText("立即购买");
        }
        // tv_submit and tv_submit2 behave identically: each dismisses and then calls onConfirm.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        tvSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        tv_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast and keeps the dialog open. A non-empty code closes
                // this dialog before the request starts, and the redemption result arrives later
                // in a separate dialog.
                if (TextUtils.isEmpty(et_yaoqingma.getText())) {
                    ToastUtil.show("请输入正确的邀请码");
                } else {
                    dialog.dismiss();
                    //调用兑换邀请码
                    redeemInvitationCode(et_yaoqingma.getText().toString().trim(), context);
                }
            }
        });

        // close_iv only dismisses, with no callback.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 兑换邀请码
     */
    private static void redeemInvitationCode(String code, Activity activity) {
        // Sends the code as parameter code in a GET to AppNetConfig.redeemInvitationCode. The
        // outcome is shown in a new generalISeeVipDuiHuanDialog on the given activity.
        HttpParams params = new HttpParams();

        params.put("code", code);

        HttpManager.get(AppNetConfig.redeemInvitationCode).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A failed request is only logged, so in that case the user sees no result dialog.
                Log.e("test", e.toString());
            }

            @Override
            public void onSuccess(String s) {
                Log.e("payinfo", s);
                // The reply is parsed with Gson into GeneralBean. Error -1 means success, and the
                // data field is appended to the message about the extended usage period.
                GeneralBean bean = new Gson().fromJson(s, GeneralBean.class);
                String finalDesc = "";
                // The title starts as 兑换失败. Codes 11 and 12 keep it and show the server message,
                // while any other code except -1 switches the title to 温馨提示. For example, error 12
                // with message M gives title 兑换失败 and text M.
                String finalTitle = "兑换失败";
                if (bean.getError() == -1) {
                    finalDesc = "系统使用期限延长至" + bean.getData();
                    finalTitle = "兑换成功";
                } else {
                    if (bean.getError() == 11) {
                        finalDesc = bean.getMsg();

                    } else if (bean.getError() == 12) {
                        finalDesc = bean.getMsg();
                    } else {
                        finalDesc = bean.getMsg();
                        finalTitle = "温馨提示";
                    }
                }
                // The result dialog gets a listener that does nothing, but its own button still
                // posts the VIP refresh event when pressed.
                Dialog eyeTipDialog = generalISeeVipDuiHuanDialog(activity, new ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }, finalTitle, finalDesc, "确定");
                // A freshly built dialog is never showing yet, so this check passes and the result
                // appears at once.
                if (!eyeTipDialog.isShowing()) {
                    eyeTipDialog.show();
                }
            }
        });
    }

    /**
     * 只有一个按钮的弹窗 VIP兑换用
     *
     * @param activity
     * @param listener
     * @param title
     * @param msg
     * @param btn
     * @return
     */
    public static Dialog generalISeeVipDuiHuanDialog(Activity activity, ConfirmListener listener, String title, String msg, String btn) {
        // Single-button result dialog for code redemption, built on general_isee_dialog. It is
        // non-cancelable, so its button is the only exit.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_isee_dialog, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        ImageView imgView = view.findViewById(R.id.dialog_img);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        cancelTv.setText(btn);
        // The icon is chosen by exact title text: 兑换成功 gives pay_success and anything else gives
        // alert_delete. Since equals is called on it, title must be non-null.
        if (title.equals("兑换成功")) {
            imgView.setImageResource(R.mipmap.pay_success);
        } else {

            imgView.setImageResource(R.drawable.alert_delete);
        }

        // The button dismisses, calls onConfirm, and only then posts the event, so the listener
        // runs before subscribers hear about it.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm();
                // The plain string REFRESH_VIP_STATUS is posted on the default EventBus, where
                // subscribers to String events receive it.
                EventBus.getDefault().post("REFRESH_VIP_STATUS");

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 多个状态选择Dialog弹窗（内容居中带感叹号）
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog generalYesOrNoDialogContentCenterGanTanHao(Activity activity, DialogListener listener, String title, String msg, String confirmBtnName, String cancelBtnName) {
        // Two-button dialog with centred content and an exclamation mark. Both buttons dismiss and
        // then report okClick or noClick, and the later setCancelable(false) rules out back and
        // outside taps.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.general_yesorno_content_center_gantanhao_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        firstTextView.setText(title);
        secondTextView.setText(msg);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.okClick();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.noClick();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * 输入IP获取数据弹框
     *
     * @param activity
     * @param listener
     * @return
     */
    public static Dialog setIpForGetDatasDialog(Activity activity, ConfirmListener listener, String title, String title2, String text3, String confirmBtnName, String cancelBtnName) {
        // Lets the user complete a data-source address by hand. text3 is shown as a fixed prefix
        // and the edit field supplies the remainder.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.set_ip_for_get_datas_dialog, null);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        TextView firstTextView = (TextView) view.findViewById(R.id.first_tv);
        TextView secondTextView = (TextView) view.findViewById(R.id.second_tv);
        TextView thirdTextView = (TextView) view.findViewById(R.id.third_tv);
        EditText editText = view.findViewById(R.id.et_last_number);
        thirdTextView.setText(text3);
        firstTextView.setText(title);
        secondTextView.setText(title2);
        confirmTv.setText(confirmBtnName);
        cancelTv.setText(cancelBtnName);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // onConfirm runs before AppNetConfig.eyenurseBoxIp is assigned, so listener code
                // that reads that field still sees the previous value. The new value is text3
                // followed by the typed text with no validation: prefix "abc." and input "7" give
                // "abc.7", and empty input leaves just the prefix.
                listener.onConfirm();
                AppNetConfig.eyenurseBoxIp = text3 + editText.getText().toString();
                ToastUtil.showLong("手动设置IP成功");
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // setCancelable(false) overrides outside-tap closing, so only confirm or cancle can close
        // the dialog, and cancle leaves the address unchanged.
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setContentView(view, params);
        dialog.setCancelable(false);
        return dialog;
    }


    /**
     * Two-way callback for dialogs that report both a confirm (okClick) and a decline (noClick).
     * Closing by back or by an outside tap calls neither.
     */
    public interface DialogListener {
        void okClick();

        void noClick();
    }

    /**
     * Callback for the editor dialogs: okClick carries the text that was entered, and noClick
     * reports the cancel button.
     */
    public interface DialogListenerWithParams {
        void okClick(String s);

        void noClick();
    }

    /**
     * Share callback: the int is the chosen action, 1, 2 or 3 in showWebViewShareProduct, and the
     * LinearLayout is that card's content panel.
     */
    public interface DialogListenerWithParamAndView {
        void okClick(int s, LinearLayout view);
    }

    /**
     * Called by getBindWXDialog only after the dialog has dismissed itself.
     */
    public interface BindWXListener {
        void bindWX();
    }

    /**
     * Confirm-only callback used by the cancel-care, cancel-family and Bluetooth disconnect
     * dialogs; onConfim runs after the dismiss.
     */
    public interface ErrorTaskListener {
        void onConfim();
    }

    /**
     * Generic connect callback. getConnectDialog passes it the BleDevice it was given.
     */
    public interface ConnectDialogListener<T> {
        void onConnect(T device);
    }

    /**
     * Single-action callback. Every method here that takes it dismisses the dialog before calling
     * onConfirm.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
