/*
 * Keeps one reference per kind of dialog for a page. Each show call first dismisses the previous
 * dialog of the same kind and then replaces it, and cancelDialog closes any that are still
 * showing. Every show method except showAddWx returns early when the activity is null or
 * finishing, because adding a window to a finishing activity can fail with a BadTokenException.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.dialog.AddWxDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ConfirmUploadDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.MyProgressDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.YiShengJianYiDialog;

/**
 * 各页面共用的弹窗：错误提示、获取学校提示、进度、重置上传确认、加微信、医生建议。
 * 每个页面持有一个实例，页面关闭时调用 cancelDialog
 */
public class ShowDialogUtil {

    /**
     * Shared by showErrorMsg and showErrorMsgMust, so either kind of error dialog replaces the
     * other.
     */
    private AlertDialog mErrorDialog;
    private AlertDialog mGetSchoolDialog;
    private MyProgressDialog mProgressDialog;
    private ConfirmUploadDialog mConfirmUploadDialog;
    /**
     * Created by showAddWx but never shown by this class. It stays null until showAddWx is first
     * called.
     */
    private AddWxDialog mAddWxDialog;
    private YiShengJianYiDialog mYiShengJianYiDialog;

    /**
     * Uses the default title 提示 and a dialog the user can cancel.
     */
    public void showErrorMsg(Activity activity, String msg) {
        showErrorMsg(activity, msg, "提示");
    }

    /**
     * 错误提示，新的提示替换正在显示的提示；点“知道了”或点外面关闭
     */
    public void showErrorMsg(Activity activity, String msg, String title) {
        showError(activity, msg, title, true);
    }

    /**
     * 必须点“知道了”才能关闭的提示
     */
    public void showErrorMsgMust(Activity activity, String msg, String title) {
        showError(activity, msg, title, false);
    }

    /**
     * When cancelable is false, the back key and touches outside the dialog do nothing. The 知道了
     * button still closes it, because AlertDialog buttons dismiss the dialog even with a null
     * listener.
     */
    private void showError(Activity activity, String msg, String title, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The old dialog must be dismissed before its reference is overwritten. Otherwise it would
        // stay on screen, and cancelDialog could no longer reach it.
        dismiss(mErrorDialog);
        mErrorDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("知道了", null)
                .create();
        mErrorDialog.show();
    }

    /**
     * False if no error dialog was ever shown or it has already been closed.
     */
    public boolean isErrorMsgShowing() {
        return mErrorDialog != null && mErrorDialog.isShowing();
    }

    /**
     * 尚未获取筛查学校时的提示
     */
    public void showGetSchoolDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(mGetSchoolDialog);
        mGetSchoolDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .create();
        mGetSchoolDialog.show();
    }

    /**
     * 不可取消的加载框，由 cancelDialog 关闭
     */
    public void showProgressDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(mProgressDialog);
        mProgressDialog = new MyProgressDialog(activity, R.style.CustomDialog, msg);
        // Back presses and outside touches are ignored. Only cancelDialog or a later
        // showProgressDialog call closes this dialog.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * 确认把已筛查数据全部置为未上传（重置工作由 ConfirmUploadDialog 完成，进度以 ChongZhiBean 事件发出）
     */
    public void confirmReUpload(Activity activity, String msg, String title) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(mConfirmUploadDialog);
        mConfirmUploadDialog = new ConfirmUploadDialog(activity, R.style.eye_change_dialog);
        mConfirmUploadDialog.setTitle(title);
        mConfirmUploadDialog.setErrorMessage(msg);
        mConfirmUploadDialog.show();
    }

    /**
     * 准备“加微信/联系客服”弹窗；调用方通过 getAddWxDialog 设置内容并显示
     */
    public void showAddWx(Activity activity) {
        // Does not check the activity and does not show the dialog. The caller fills it in and
        // shows it through getAddWxDialog.
        dismiss(mAddWxDialog);
        mAddWxDialog = new AddWxDialog(activity, R.style.eye_change_dialog);
    }

    public AddWxDialog getAddWxDialog() {
        return mAddWxDialog;
    }

    /**
     * 医生建议输入框，确定后把内容交给 listener
     */
    public void showYiShengJianYiDialog(Activity activity, String content, String title, YiShengJianYiDialog.onYesOnclickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(mYiShengJianYiDialog);
        mYiShengJianYiDialog = new YiShengJianYiDialog(activity, R.style.eye_change_dialog);
        mYiShengJianYiDialog.setTitle(title);
        mYiShengJianYiDialog.setMessage(content);
        // The 确定 button passes the entered text to listener.
        mYiShengJianYiDialog.setYesOnclickListener("确定", listener);
        mYiShengJianYiDialog.show();
    }

    /**
     * 关闭本工具打开的所有弹窗
     */
    public void cancelDialog(Activity activity) {
        // References are kept after dismissal, so later show calls simply dismiss again (a no-op)
        // and replace them.
        dismiss(mErrorDialog);
        dismiss(mGetSchoolDialog);
        dismiss(mProgressDialog);
        dismiss(mConfirmUploadDialog);
        dismiss(mAddWxDialog);
        dismiss(mYiShengJianYiDialog);
    }

    /**
     * Ignores null dialogs and dialogs that are not showing, so it can be called for a kind that
     * was never created or was already closed.
     */
    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
