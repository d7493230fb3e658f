/*
 * Shows a centered dialog from a caller-supplied layout and forwards clicks on chosen view ids to
 * one listener after dismissing itself, like CommonDialog but with no built-in size. show is
 * overridden to skip showing when the Activity behind the context is destroyed or finishing.
 * Otherwise it adds the window while it is marked not focusable, hides the navigation bar, then
 * makes the window focusable again. hideNavigationBar also installs a listener that reapplies a
 * fixed set of system UI flags whenever visibility changes, so the bar is hidden again after the
 * system brings it back.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alterex.eye.aayanhushijigouban.R;

public class CommonDialog2 extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    private int[] listenedItem;
    private Window mDialogWindow;

    public CommonDialog2(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.doctor_set_person_quantity_dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    public CommonDialog2(Context context, int layoutResID, int[] listenedItems, int themeResID) {
        super(context, themeResID);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItems;
    }

    
    public void setAnimation(int styleInt) {
        getWindow().setWindowAnimations(styleInt);
    }

    
    /**
     * Only WRAP_CONTENT is kept as a literal; other values are dimension resource ids turned into
     * pixels. onCreate here sets no size, so a size set before show stays in effect.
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

    
    /**
     * onCreate forces outside-touch cancelling to true, so this and setMyCanceledOnTouchOutside
     * only last when called after the first show.
     */
    public void setCancelableOnTouchOutside(boolean isAllow) {
        setCanceledOnTouchOutside(isAllow);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored so that show can reuse the same window; show also fetches it itself when it runs
        // before onCreate has happened.
        mDialogWindow = getWindow();
        mDialogWindow.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        //返回 true 或 false 表示是否允许在dialog以外的地方点击取消dialog
        setCanceledOnTouchOutside(true);

        //遍历每一个要被监听的item
        if (listenedItem == null) return;
        for (int id : listenedItem) {
            // Each id must exist in the layout or findViewById returns null and this throws; a
            // null array leaves every item without a click listener.
            findViewById(id).setOnClickListener(this);
        }
    }

    
    public void setMyCanceledOnTouchOutside(boolean isAllow) {
        setCanceledOnTouchOutside(isAllow);
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CommonDialog2 dialog, View view);
    }
    private OnCenterItemClickListener listener;
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this,v);
        }
    }

    /**
     * 显示期间暂时让窗口不可获取焦点
     */

    private void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 隐藏底部导航栏，系统UI可见性变化时再次隐藏
     */
    public void hideNavigationBar(final Window window) {
        // The first call only hides the navigation bar; the listener below then takes over for
        // every later visibility change on this decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The flag set is rebuilt from zero on each change, so it does not depend on the
                // visibility value passed in; only the SDK check picks between two of its bits.
                int uiOptions = 0;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                uiOptions |= 0x00000002;
                uiOptions |= 0x00000700;
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }



    @Override
    public void show() {
            // With no context there is nothing to check, so the dialog is not shown.
            if(context==null){
                return;
            }
            // The context must be an Activity, or this cast throws ClassCastException.
            boolean destroyed = ((Activity) context).isDestroyed();

            boolean finishing= ((Activity)context).isFinishing();
        if (!destroyed && !finishing){
                if (mDialogWindow == null) {
                    mDialogWindow = getWindow();
                }
                // The not-focusable flag goes on before super.show and is cleared after the
                // navigation bar is hidden; without the clear, the dialog's window could not take
                // focus for input afterwards.
                focusNotAle(mDialogWindow);
                super.show();
            hideNavigationBar(mDialogWindow);
            clearFocusNotAle(mDialogWindow);
        }



    }
}
