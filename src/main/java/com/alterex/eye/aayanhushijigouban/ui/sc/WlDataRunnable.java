/*
 * Copies the first measurement item of a received WL bean into the activity's six result fields
 * and then plays the data-synchronized sound. It touches views, so WlNoticeListener runs it
 * through runOnUiThread.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.wl.WLBean;

class WlDataRunnable implements Runnable {
    private final WLBean bean;
    private final WlNoticeListener outer;

    WlDataRunnable(WlNoticeListener wlNoticeListener, WLBean bean) {

        this.outer = wlNoticeListener;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Only item 0 is read. The bean must carry data with at least one item, or get(0) throws
        // before any field is set.
        outer.activity.r_tv_qiu.setText(bean.getData().getItems().get(0).getRDS());
        outer.activity.l_tv_qiu.setText(bean.getData().getItems().get(0).getLDS());

        outer.activity.r_tv_zhu.setText(bean.getData().getItems().get(0).getRDC());
        outer.activity.l_tv_zhu.setText(bean.getData().getItems().get(0).getLDC());

        // Each pair of fields takes the right-eye value first and then the left-eye value from the
        // same item.
        outer.activity.r_tv_zhou.setText(bean.getData().getItems().get(0).getRAxis());
        outer.activity.l_tv_zhou.setText(bean.getData().getItems().get(0).getLAxis());

        // The sound plays only after all six fields have been set.
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }
}
