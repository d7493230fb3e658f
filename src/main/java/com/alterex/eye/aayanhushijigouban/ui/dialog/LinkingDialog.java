/*
 * A single app-wide overlay panel that shows a device battery level. build creates it once from
 * the application context and afterwards returns that same instance, so every caller checks and
 * toggles one dialog. The window type depends on the SDK level, because TYPE_APPLICATION_OVERLAY
 * exists from Android O on and TYPE_PHONE is used below it.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 护眼设备发来“展示人脸”信号时显示的面板（收到“收起”信号时关闭），显示设备电量。
 * 全应用共用一个实例：广播、服务和各页面用 build 取到同一个对话框，以便判断它是否正在显示；
 * 它建在应用的 Context 上，以悬浮窗显示，所以需要悬浮窗权限。
 */
public class LinkingDialog extends Dialog {

    private static LinkingDialog sLinkingDialog;

    private final TextView tv_batt;

    private LinkingDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_linking);
        Window window = getWindow();
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        // Full screen width and content height, set in the constructor because this dialog has no
        // onCreate override.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv_batt = (TextView) findViewById(R.id.tv_linking_batt);
    }

    public static LinkingDialog build(Context context) {
        if (sLinkingDialog == null) {
            // Only the first call creates the dialog. Later contexts are ignored, and the
            // application context lets services and receivers call this without an Activity.
            sLinkingDialog = new LinkingDialog(context.getApplicationContext());
        }
        return sLinkingDialog;
    }

    /**
     * 更新设备电量（百分比）
     */
    public void fixBatt(int batt) {
        // batt is substituted into the format resource, so 80 puts 80 into the displayed text.
        tv_batt.setText(getContext().getString(R.string.dialog_linking_batt, batt));
    }
}
