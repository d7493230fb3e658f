/*
 * Builds an alert dialog with a fixed title, the message taken from the "errorMsg" argument, and a
 * single button. That button closes both the dialog and the activity hosting it.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 直播出错（如房间已解散）的提示：显示参数 "errorMsg"，点“确定”关闭所在页面。
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If there is no arguments bundle, or it has no "errorMsg" key, the message is null.
        String errorMsg = getArguments() != null ? getArguments().getString("errorMsg") : null;
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_notice)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // getActivity() returns null once the fragment is detached, and finish is
                        // then skipped.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                })
                .create();
    }
}
