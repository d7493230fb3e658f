/*
 * Switches the blue-light filter in response to package broadcasts. An install-in-progress action
 * turns it off, and an added or replaced package turns it back on, each followed by a toast. The
 * switch is requested by starting BlueLightService with a boolean "open" extra.
 */
package com.alterex.eye.aayanhushijigouban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.service.BlueLightService;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

public class ApkInstallReceiver extends BroadcastReceiver {

    /**
     * Taken from EApplication when the receiver is created, so the service start uses the
     * application context rather than the one passed to onReceive.
     */
    private Context context = EApplication.getContext();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions not listed below fall through with no service call and no toast.
        switch (action) {
            case Intent.ACTION_PACKAGE_INSTALL:
                changeBlueLight(false);
                ToastUtil.show(context, EApplication.getStringRes(R.string.close_blue_tip));
                break;
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REPLACED:
                changeBlueLight(true);
                ToastUtil.show(context, EApplication.getStringRes(R.string.install_open_blue_tip));
                break;
        }
    }

    /**
     * Example: changeBlueLight(true) starts BlueLightService with the extra open=true.
     */
    private void changeBlueLight(boolean open) {
        Intent intent = new Intent(context, BlueLightService.class);
        intent.putExtra("open", open);
        context.startService(intent);
    }
}
