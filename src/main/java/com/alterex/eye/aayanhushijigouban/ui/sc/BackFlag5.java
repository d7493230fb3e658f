/*
 * Reacts to a DialogUtil answer for the web page activity: either answer cancels its dialog, and
 * only false goes on to call backPress.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import com.alterex.eye.aayanhushijigouban.utils.DialogUtil;

class BackFlag5 implements DialogUtil.DialogFlag {
    final WebPageShellNoToken activity;

    BackFlag5(final WebPageShellNoToken activity){
        this.activity = activity;
    }
    @Override
    public void diaFlag(boolean right) {
        if (right) {
            activity.dialogUtil.dialog.cancel();
        } else {
            activity.dialogUtil.dialog.cancel();
            activity.backPress();
        }
    }
}
