/*
 * Builds and shows a modal dialog from the eye_dialog layout with either two choice rows or one
 * acknowledge row, and reports the tapped row through a callback. DialogButtonOther fills the
 * layout and routes clicks on all three rows to this object's onClick. onClick passes false for
 * the first row and true for the second to the DialogFlag given to setCallBack, then closes the
 * dialog. Every method reads and replaces the single dialog field, so only the most recently
 * created dialog is tracked. setCallBack has to be called before a two-row dialog is tapped,
 * because onClick calls dialogFlag directly.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alterex.eye.aayanhushijigouban.R;

public class DialogUtil implements View.OnClickListener {
    private DialogFlag dialogFlag;
    private Context context;
    public Dialog dialog;
    public Button bt_other_item;
    public RadioButton bt_no_item;
    public Button bt_ok_item;

    public void setCallBack(DialogFlag dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    public DialogUtil(Context context) {
        this.context = context;
    }

    /**
     * Creates and shows an AlertDialog in AlertDialogStyle and centres its window. It replaces the
     * dialog field, so later calls to closeDialog act on this dialog.
     */
    public void checkcar(String message) {
        dialog = new AlertDialog.Builder(context,R.style.AlertDialogStyle).create();
        dialog.show();
        Window window = dialog.getWindow();  //得到对话框
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
    }

    public void DialogButtonOther(String title, String message, int res, String title1, String title2, String title3, int imgId, boolean isSHow) {
        // If the previously created dialog is still on screen, the call returns without changing
        // anything, so repeated triggers do not stack dialogs or overwrite the field.
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.show();
        // The dialog is shown before its window content is set, and taps outside it do not close
        // it, so the user has to tap one of the rows.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();        //得到对话框
        window.getAttributes();
        //设置对话框的绘制位置
        window.setGravity(Gravity.CENTER);
        //设置对话框的布局
        window.setContentView(R.layout.eye_dialog);
        //获取控件对象
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_messge = (TextView) window.findViewById(R.id.tv_messge);
        TextView tv1 = (TextView) window.findViewById(R.id.tv1);
        TextView tv2 = (TextView) window.findViewById(R.id.tv2);
        TextView tv3 = (TextView) window.findViewById(R.id.tv3);
        ImageView dialog_img = (ImageView) window.findViewById(R.id.dialog_img);
        View view = window.findViewById(R.id.view);


        //设置文字信息
        tv_title.setText(title);
        tv_messge.setText(message);
        RelativeLayout relative1 = (RelativeLayout) window.findViewById(R.id.relative1);
        RelativeLayout relative2 = (RelativeLayout) window.findViewById(R.id.relative2);
        RelativeLayout relative3 = (RelativeLayout) window.findViewById(R.id.relative3);
        relative1.setOnClickListener(this);
        relative2.setOnClickListener(this);
        relative3.setOnClickListener(this);

        // isSHow decides whether the header image is visible. imgId values 1 to 4 each pick a
        // drawable; any other value leaves the image visible with whatever the layout supplies.
        if (isSHow) {
            dialog_img.setVisibility(View.VISIBLE);
            if (imgId == 1) {
                dialog_img.setImageResource(R.drawable.dialog_titleimg5);
            } else if (imgId == 2) {
                dialog_img.setImageResource(R.drawable.dialog_titleimg4);

            } else if (imgId == 3) {
                dialog_img.setImageResource(R.drawable.dialog_titleimg3);

            } else if (imgId == 4) {
                dialog_img.setImageResource(R.drawable.dialog_img3);

            }
        } else {
            dialog_img.setVisibility(View.GONE);
        }


        // res == 1 gives a single-button dialog: only relative3 with title3, with the divider view
        // hidden. Any other value, e.g. 0, shows relative1 and relative2 labelled title1 and
        // title2, plus the divider.
        if (res == 1) {
            relative3.setVisibility(View.VISIBLE);
            relative1.setVisibility(View.GONE);
            relative2.setVisibility(View.GONE);
            tv3.setText(title3);
            view.setVisibility(View.GONE);


        } else {
            relative1.setVisibility(View.VISIBLE);
            relative2.setVisibility(View.VISIBLE);
            relative3.setVisibility(View.GONE);
            tv1.setText(title1);
            tv2.setText(title2);
            view.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onClick(View v) {
        // relative3 only closes the dialog, without calling the callback. cancel() also runs any
        // cancel listener before the dialog goes away.
        switch (v.getId()) {
            case R.id.relative1:
                dialogFlag.diaFlag(false);
                dialog.cancel();
                dialog.dismiss();
                break;

            case R.id.relative2:
                dialogFlag.diaFlag(true);
                dialog.cancel();
                dialog.dismiss();
                break;


            case R.id.relative3:
                dialog.cancel();
                dialog.dismiss();
                break;
        }

    }

    /**
     * Receives the user's choice from a two-row dialog: false for the first row, true for the
     * second.
     */
    public interface DialogFlag {
        public void diaFlag(boolean flag);
    }

    /**
     * Requires that checkcar or DialogButtonOther has already created a dialog, since the field is
     * read without a null check.
     */
    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
