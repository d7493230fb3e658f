/*
 * Sets or changes the account password. onCreate reads "hasPassword" to decide whether the
 * old-password field is shown and which title appears. save validates the fields, builds a JSON
 * body and posts it to updateAccountPassword. The response either closes the screen with a success
 * toast or shows the server's message and stays.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 设置/修改登录密码。"hasPassword" 为 1 时已有密码，需先输入原密码（修改密码）；为 0 时直接设置
 */
public class PasswordSettingActivity extends BaseActivity {

    private EditText et_old_password, et_new_password, et_confirm_password;
    /**
     * True only when the extra equals 1; a missing extra defaults to 0, which means first-time set
     * mode.
     */
    private boolean hasPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);
        BarTextColorUtils.StatusBarLightMode(this);
        hasPassword = getIntent().getIntExtra("hasPassword", 0) == 1;
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        et_old_password.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(hasPassword ? R.string.s_modify_password : R.string.s_set_password);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // All fields are trimmed, so text made only of spaces counts as empty, and surrounding
        // spaces never become part of the password.
        String oldPwd = et_old_password.getText().toString().trim();
        String pwd = et_new_password.getText().toString().trim();
        // The old password is required only in modify mode; the hidden field is ignored when
        // setting a first password.
        if ((hasPassword && TextUtils.isEmpty(oldPwd)) || TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getString(R.string.not_empty));
            return;
        }
        // The comparison is made after trimming, so "abc " and "abc" count as the same.
        if (!pwd.equals(et_confirm_password.getText().toString().trim())) {
            ToastUtil.show(getString(R.string.legacy_password_not_same));
            return;
        }
        JsonObject body = new JsonObject();
        // When setting a first password the body holds only "pwd"; "oldPwd" is added only in
        // modify mode.
        if (hasPassword) {
            body.addProperty("oldPwd", oldPwd);
        }
        body.addProperty("pwd", pwd);
        HttpManager.post(AppNetConfig.updateAccountPassword).upJson(body.toString()).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                JsonObject result = new JsonParser().parse(s).getAsJsonObject();
                // -1 means success; any other error value shows the server's "msg" and keeps the
                // screen open for another try.
                if (result.get("error").getAsInt() == -1) {
                    ToastUtil.show(getString(R.string.legacy_password_saved));
                    finish();
                } else {
                    ToastUtil.show(result.get("msg").getAsString());
                }
            }
        });
    }
}
