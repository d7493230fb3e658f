/*
 * Shows a full-screen layout that keeps the display awake, and closes itself at once if the
 * LinkingDialog built from the application context is already showing. Its dismissThis step closes
 * the screen and then asks BlueToothManager to run cycleScan.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.BlueToothManager;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LinkingDialog;

public class ScreenSaverActivity extends Activity {
    private LinearLayout ll_point_group_screen;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_saver);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getIntent().getStringArrayListExtra("imglist");
        initView();
        LinkingDialog dialog = LinkingDialog.build(EApplication.getContext());
        // When build returns null or a dialog that is not showing, the screen stays open.
        if (dialog != null) {
            if (dialog.isShowing()) {
                finish();
            }
        }
    }

    private void dismissThis() {
        // finish() runs first, and the Bluetooth manager is obtained through the application
        // object rather than this activity.
        finish();
        BlueToothManager.getInstance(getApplication()).cycleScan();

    }

    private void initView() {
        ll_point_group_screen = (LinearLayout) findViewById(R.id.ll_point_group_screen);
    }


}
