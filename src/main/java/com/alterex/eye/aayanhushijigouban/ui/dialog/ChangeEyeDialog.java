/*
 * A dialog whose layout and clickable view ids come from the caller. onCreate centers the window,
 * sizes it to a fixed d_275 square and gives each listed view this dialog as its click handler. A
 * click dismisses the dialog and then reports the tapped view through OnCenterItemClickListener.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 视力筛查中切换眼别的提示框，与 CommonDialog 相同：布局和要监听的控件由调用方给出，
 * 点击其中的控件先关闭弹窗，再交给 OnCenterItemClickListener。
 */
public class ChangeEyeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    /**
     * Ids to look up in the caller's layout. Each must exist there, because the findViewById
     * result is used without a check.
     */
    private int[] listenedItem;
    private OnCenterItemClickListener listener;

    public ChangeEyeDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.doctor_set_person_quantity_dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        // The attributes are edited after setContentView and written back with setAttributes, so
        // the fixed width and height take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.d_275);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.d_275);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        // With a null array no view gets a handler, so only an outside tap closes the dialog.
        if (listenedItem == null) return;
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the listener runs. The dialog closes even when no listener is set, and
        // the listener tells the views apart by the view passed in.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, v);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ChangeEyeDialog dialog, View view);
    }
}
