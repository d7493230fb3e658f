/*
 * Closes the user's account after a confirmation dialog. A confirm posts the closure request, and
 * a -1 result runs appeixt. That method clears the stored Bluetooth device entries, logs out the
 * user and profile managers, and resets the login flag and tokens. It then opens the login screen,
 * restarts the IM kit, finishes, and posts "closeMainActivity" on EventBus.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.TCGlobalConfig;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.UserManager;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConfigHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class GiveUpAccountActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_give_up_account);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_back_log).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title);
        title.setText("注销账号");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_log://返回
                finish();
                break;
            case R.id.tv_giveup_apply://申请注销


                // A new dialog is built on every tap; its confirm callback is the only path to
                // cancelAccount.
                Dialog cancelAccountDialog = DialogManager.generalYesOrNoDialogContentLeft(this, new DialogManager.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        cancelAccount();
                    }
                }, "注销账号", "确认注销账号吗？注销后将不会保留您的任何信息，所有账户信息将全部清除，请谨慎考虑。", "确认", "取消");
                if(!cancelAccountDialog.isShowing()) {
                    cancelAccountDialog.show();
                }
                break;
        }
    }

    private void cancelAccount() {//账号注销
        // The closure request carries no parameters and goes to a path appended to domainName.
        HttpManager.post(AppNetConfig.domainName+"/newdeparture/eye/hospital/account/accountClosure")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        GeneralBean generalBean = new Gson().fromJson(s ,GeneralBean.class);
                        // -1 means success, the same convention as the other responses here.
                        if(generalBean.getError() == -1) {
                            ToastUtil.showLong("账号注销成功");
                            appeixt();
                        }else{
                            ToastUtil.showLong(generalBean.getMsg());
                        }
                    }
                });
    }

    //退出
    private void appeixt() {
        // 清除本地保存的Mac地址
        MacUtil.setBluetoothMac(this, "");
        // Both device slots, general and refractometer, lose their saved address and name.
        MacUtil.setBluetoothName(this, "");
        MacUtil.setRefractometerBluetoothMac(this, "");
        MacUtil.setRefractometerBluetoothName(this, "");
        UserManager.build(this).doLogout();
        ProfileManager.getInstance().logout(getApplicationContext());
        // The login flag is set to false and both token entries are emptied, each with its own
        // asynchronous apply.
        SharedPreferences sp = EApplication.getContext().getSharedPreferences("islogin_eyenurse", MODE_PRIVATE);
        sp.edit().putBoolean("login", false).apply();
        SharedPreferences tokenSp = EApplication.getContext().getSharedPreferences("Token", MODE_PRIVATE);
        tokenSp.edit().putString("token", "").apply();
        tokenSp.edit().putString("tokensc", "").apply();

        //登录
        startActivity(new Intent(this, LoginPhoneActivity.class));

        //im 退出
        TUIKit.unInit();
        // unInit followed by init with the same app id and configs leaves the IM kit ready for the
        // next login.
        TUIKit.init(getApplicationContext(), TCGlobalConfig.SDKAPPID, new ConfigHelper().getConfigs());

        finish();
        // Posted after finish so any subscriber listening for this string can close the main
        // screen as well.
        EventBus.getDefault().post("closeMainActivity");
    }


}
