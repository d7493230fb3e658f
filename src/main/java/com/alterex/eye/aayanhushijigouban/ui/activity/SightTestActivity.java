/*
 * Shows the start screen of the eye test. Tapping the content area opens SightResultActivity and
 * closes this screen, and the back icon also closes it. onCreate makes the status bar translucent
 * and switches it to light mode. Each onResume binds the views again, reloads the preferences and
 * clears the stored recognition results. Further helpers open a manufacturer-specific permission
 * screen and check recognised text for either start keyword.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SightTestActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "SightTestActivity";
    private static final int PERMISSION_SETTING = 1;

    private LinearLayout llContent;
    private ImageView ivBack;

    /**
     * Start keywords; canStart accepts text that contains either one.
     */
    private static final String VOICE1 = EApplication.getStringRes(R.string.begin);
    private static final String VOICE2 = EApplication.getStringRes(R.string.test);

    private SharedPreferences mSharedPreferences;

    /**
     * Set only when a manufacturer permission screen was started without an exception; the generic
     * branch leaves it unchanged.
     */
    private boolean permissionSetted = false;

    /**
     * Ordered recognition pieces, whose values canStart joins in insertion order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();


    /**
     * 跳转到权限管理页面
     */
    private void toAppPermissionManager() {
        // Manufacturer names are compared in lower case and the first matching branch is used; any
        // other device gets the generic permission page.
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", getPackageName());
            try {
                // Only this branch starts the screen for a result, with PERMISSION_SETTING;
                // onActivityResult just calls super.
                startActivityForResult(intent, PERMISSION_SETTING);//跳转到权限管理界面
                permissionSetted = true;
            } catch (Exception e) {
                ToastUtil.show(EApplication.getStringRes(R.string.luyin_error_jump_setting));
                e.printStackTrace();
            }
        }else if (Build.MANUFACTURER.toLowerCase().contains("meizu")) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package is passed as a fixed string here, while the first branch uses
            // getPackageName().
            intent.putExtra("packageName", "com.alterex.eye.aayanhushijigouban");
            try {
                startActivity(intent);
                permissionSetted = true;
            } catch (Exception e) {
                ToastUtil.show(EApplication.getStringRes(R.string.luyin_error_jump_setting));

                e.printStackTrace();
            }
        }else if (Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
                intent.setComponent(comp);
                startActivity(intent);
                permissionSetted = true;
            } catch (Exception e) {
                ToastUtil.show(EApplication.getStringRes(R.string.luyin_error_jump_setting));
                e.printStackTrace();
            }
        }else {
            try {
                PermissionUtils.openPermissionPage(getApplicationContext());
            } catch (Exception e) {
                // A failure to open the generic page shows a longer message rather than the jump
                // error.
                ToastUtil.showLong(EApplication.getStringRes(R.string.other_set_luyin_perminsion));
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sight_test);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The layout draws under the status bar.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
            getWindow().addFlags(localLayoutParams.flags);
        }
        BarTextColorUtils.StatusBarLightMode(this);

    }

    @Override
    protected void onResume() {
        // Views and listeners are looked up and bound on every resume rather than once, and the
        // preferences are reloaded before startListen reads them.
        initView();
        initData();
        super.onResume();
        startListen();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        llContent = findViewById(R.id.activity_sight_test);
        llContent.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        setParam();
    }

    /**
     * 清空语音听写结果
     */
    private void startListen() {
        mIatResults.clear();
        // Reads the show-dialog preference, which is false when unset.
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), false);
    }

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping anywhere on the root layout starts the test.
            case R.id.activity_sight_test:
                next();
                break;
            case R.id.iv_back: {
                onBackPressed();
                finish();
            }
            break;
            default:
                break;
        }
    }

    private void next() {
        // Finishing here removes this screen from the back stack, so going back from the test does
        // not return to it.
        startActivity(new Intent(this, SightResultActivity.class));
        finish();
    }
    
    int ret = 0;

    /**
     * 判断听写结果是否包含开始测试的关键字
     */
    private boolean canStart() {
        StringBuffer buffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            buffer.append(mIatResults.get(key));
        }
        String result = buffer.toString();
        // Empty text gives false; otherwise one occurrence of either keyword, anywhere in the
        // text, is enough.
        return !TextUtils.isEmpty(result) && (result.contains(VOICE1) || result.contains(VOICE2));
    }

    public void setParam() {

    }
    
    private void showTip(final CharSequence info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy(); 
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      
    }
}
