/*
 * Shows a centered dialog built from a caller-supplied layout and sends clicks on a caller-chosen
 * list of view ids to one listener. The constructors only store the context, layout and ids.
 * Android runs onCreate on the first show, and it inflates the layout, fixes the size, enables
 * outside-touch cancelling and attaches this dialog to each id. A click dismisses the dialog, then
 * passes the dialog and the clicked view to the OnCenterItemClickListener, if one is set.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 自定义dialog做了一个约定，如果按钮显示在中央，使用此dialog，
 * 其中有一个button click事件，这个是私有的(因为不同的dialog中的button是不同的)
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private int[] listenedItem;

    
    /**
     * onCreate forces outside-touch cancelling to true, so a value set here before the first show
     * is overwritten; call it after show for it to last.
     */
    public void setCancelableOnTouchOutside(boolean isAllow) {
        setCanceledOnTouchOutside(isAllow);
    }

    public CommonDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.doctor_set_person_quantity_dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    public CommonDialog(Context context, int layoutResID, int[] listenedItems, int themeResID) {
        super(context, themeResID);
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

        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sides come from the same dimension, so the dialog is square, and because this runs
        // on first show it replaces any size set through setParams before that.
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.d_275);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.d_275);

        window.setAttributes(lp);
        //返回 true 或 false 表示是否允许在dialog以外的地方点击取消dialog
        setCanceledOnTouchOutside(true);

        //遍历每一个要被监听的item
        if (listenedItem == null) return;
        // Each id must exist in the inflated layout or findViewById returns null and this throws;
        // a null array skips wiring, so nothing reports clicks.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CommonDialog dialog, View view);
    }
    private OnCenterItemClickListener listener;
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    
    /**
     * Only WRAP_CONTENT is kept as a literal; any other value is read as a dimension resource id
     * and converted to pixels, e.g. setParams(R.dimen.d_275, WRAP_CONTENT) gives that dimension's
     * pixel width with a wrapping height.
     */
    public void setParams(int w, int h) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (w == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = context.getResources().getDimensionPixelOffset(w);
        }

        if (h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            lp.height = context.getResources().getDimensionPixelOffset(h);
        }
        window.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback, so the listener receives an already-closed
        // dialog.
        dismiss();

        // 私有的 dialog的内部 Item被点击时 会被调用，
        if (listener != null) {
            listener.OnCenterItemClick(this,v);
        }
    }

}
