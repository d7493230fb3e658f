/*
 * A LoginOutDialog whose only change is the upload-complete title; its buttons and their actions
 * are inherited from the base class.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 数据全部上传完成后的提示：去筛查 / 暂不筛查。
 */
public class DataUploadCompleteDialog extends LoginOutDialog {

    public DataUploadCompleteDialog(Context context, int themeResId) {
        super(context, themeResId);
        titleStr = context.getString(R.string.dialog_data_upload_complete);
    }
}
