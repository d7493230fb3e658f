/*
 * Presents an app-update prompt showing the version and release notes, read from
 * AppVersionManager's static fields. The constructor builds the layout right away, so the content
 * can be replaced with setUpdateContent before show(). The OK button checks the network first,
 * then checks storage permission. With the permission granted, it runs the caller's
 * InstallImmediate callback and closes. Without it, it posts a string event on the default
 * EventBus and leaves the dialog open. Cancel simply dismisses.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.AppVersionManager;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private TextView tvVersion;
    private TextView tvContent;
    private TextView btnOK;
    private TextView btnCancel;
    private ImageView ivClose;
    private UpdateDialog.InstallImmediate callback;
    private Context mContext;

    public UpdateDialog(Context context) {
        this(context, R.style.radius_dialog);
        mContext=context;
    }

    /**
     * init runs inside the constructor, so the views exist as soon as the object does.
     */
    public UpdateDialog(Context context, int theme) {
        super(context, theme);
        mContext=context;
        this.init();
    }

    public void setUpdateContent(CharSequence content) {
        this.tvContent.setText(content);
    }

    private void init() {
        // It must be requested before setContentView or the call fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_update2);
        this.tvVersion = (TextView)this.findViewById(R.id.tv_version_info);
        this.tvContent = (TextView)this.findViewById(R.id.tv_update_content);
        this.btnOK = (TextView)this.findViewById(R.id.btn_ok);
        this.btnOK.setOnClickListener(this);
        this.btnCancel = (TextView)this.findViewById(R.id.tv_cancel);
        this.btnCancel.setOnClickListener(this);

        // The version is wrapped in dashes, so a version of 1.2 is displayed as "-1.2-".
        this.tvVersion.setText("-" + AppVersionManager.mVersion + "-");
        this.tvContent.setText(AppVersionManager.mInfo);
    }

    public void setOkCallBack(UpdateDialog.InstallImmediate callback) {
        this.callback = callback;
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_ok:
                // When offline, the dialog closes and a toast explains the error, and no
                // permission check happens.
                if (!NetConnectTools.isNetworkAvailable(mContext)) {
                    dismiss();
                    ToastUtil.show(EApplication.getStringRes(R.string.net_error));
                }else {
                    alertPermission("为方便您正常使用软件更新功能，建议您根据提示开启存储权限！");
                }
                return;
            case R.id.iv_close:
            case R.id.tv_cancel:
                this.dismiss();
                return;
            default:
        }
    }

    /**
     * 提醒需要相关权限
     */
    private void alertPermission(String alertInfo) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
             // The check passes only when both read and write external storage are granted.
             hasPermission = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;

        }
        if (hasPermission){
            // If no callback has been registered, nothing happens and the dialog stays open even
            // when permission is granted.
            if (callback != null) {
                callback.install();
                this.dismiss();
            }
        }else{
            // The event is the literal "checkStorage" followed directly by the prompt text, with
            // no separator, so a subscriber has to strip that prefix.
            EventBus.getDefault().post("checkStorage"+alertInfo);
        }
    }

    /**
     * Implemented by the caller to start the update once storage permission is confirmed.
     */
    public interface InstallImmediate {
        void install();
    }
}
