/*
 * Receives WL measurement callbacks for the activity, showing an error dialog when an exception is
 * delivered. Otherwise it logs the bean as JSON and hands it to WlDataRunnable on the UI thread.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.wl.INotice;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;
import com.socks.library.KLog;

class WlNoticeListener implements INotice {
    final LieXiDengActivitySC activity;

    WlNoticeListener(LieXiDengActivitySC lieXiDengActivitySC) {
        this.activity = lieXiDengActivitySC;
    }

    @Override
    public void notice(final WLBean bean, Exception e) {
        // A non-null exception takes priority, so the bean is not shown in that case.
        if (e != null) {
            activity.mShowDialogUtil.showErrorMsg(activity, "收到的数据异常，请重新测量或传输或手动输入", "收到异常数据");
        } else {
            // A new Gson instance serializes the bean for each logged callback.
            KLog.d("WL_SL_100", "回调：" + new Gson().toJson(bean));
            activity.runOnUiThread(new WlDataRunnable(this, bean));

        }
    }
}
