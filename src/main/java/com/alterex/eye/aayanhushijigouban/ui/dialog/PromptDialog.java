/*
 * Generic centred dialog whose layout and clickable view ids are given by the caller. onCreate
 * inflates layoutResID and makes the dialog the click handler for each id in listenedItem. A click
 * dismisses the dialog and passes the clicked view to OnCenterItemClickListener, so the caller can
 * branch on its id. setSize can widen the window to a fraction of the screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;//布局文件
    private int[] listenedItem;//监听的控件id

    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PromptDialog dialog, View view);
    }

    public PromptDialog(Context context) {
        super(context, R.style.eye_change_dialog);
        this.context = context;
    }

    /**
     * Only this constructor sets the layout and the id list that onCreate reads, so it is the one
     * to use before showing.
     */
    public PromptDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.eye_change_dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        final Activity mac = (Activity) context;
        final WindowManager m = mac.getWindowManager();
        final WindowManager.LayoutParams layoutParams = this.getWindow()
                .getAttributes();
        this.getWindow().setAttributes(layoutParams);
        this.setCanceledOnTouchOutside(true);
        // Each id must exist in the inflated layout, because the result of findViewById is used
        // directly.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
        getWindow().setBackgroundDrawableResource(R.drawable.shape_change_eye);
    }

    /**
     * Sets the width to 80% of the display width and lets the height follow the content; e.g. a
     * 1080 px wide display gives 864 px. The context must be an Activity.
     */
    public void setSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity a = (Activity) context;
        Display d = a.getWindowManager().getDefaultDisplay();
        d.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (width * 0.8);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs. The listener has no null check, so
        // setOnCenterItemClickListener must be called before any listed view can be clicked.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }


}
