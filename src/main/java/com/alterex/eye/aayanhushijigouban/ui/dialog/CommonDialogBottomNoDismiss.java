/*
 * Slides a full-width dialog up from the bottom of the screen, using a caller-supplied layout, and
 * reports clicks on chosen view ids to one listener. Unlike the other dialogs, a click does not
 * close it; the callback decides whether to call dismiss. onCreate, run on first show, sets
 * gravity, animation, width and outside-touch cancelling, then wires the ids.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 自定义dialog
 * 从底部弹出，点击被监听的item时不会自动关闭，由回调自行处理
 */
public class CommonDialogBottomNoDismiss extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private int[] listenedItem;

    public CommonDialogBottomNoDismiss(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.dialog_full_screen);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //控制显示的位置在底部
        window.setGravity(Gravity.BOTTOM);
        /*添加动画*/
        window.setWindowAnimations(R.style.dialog_bottom);
        setContentView(layoutResID);

        //设置dialog的宽度为屏幕宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);


        //返回 true 或 false 表示是否允许在dialog以外的地方点击取消dialog
        setCanceledOnTouchOutside(true);

        //遍历每一个要被监听的item
        for (int id : listenedItem) {
            // listenedItems must be non-null here, and each id must exist in the layout, or wiring
            // throws during the first show.
            findViewById(id).setOnClickListener(this);
        }

    }


    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CommonDialogBottomNoDismiss dialog, View view);
    }
    private OnCenterItemClickListener listener;

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog stays open after a click, so a listener that wants it closed must call
     * dialog.dismiss() itself, for example after checking input.
     */
    @Override
    public void onClick(View v) {
        // 私有的 dialog的内部 Item被点击时 会被调用，
        if (listener != null) {
            listener.OnCenterItemClick(this,v);
        }

    }
}
