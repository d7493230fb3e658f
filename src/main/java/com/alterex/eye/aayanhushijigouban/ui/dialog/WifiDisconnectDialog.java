/*
 * Shows the choice dialog from the disconnect_wifi_dialog layout: a transparent, immersive window
 * with two selectable rows and a password field. onCreate sets up the window and then calls
 * initView, initData, initEvent and initState in order, so click handlers and the title are
 * applied only after the views are looked up. Picking the first row sends an empty string to its
 * listener. Picking the second row sends the trimmed password text. The title text is copied once
 * at creation, so setText has to come before the first show.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 *
 *  断开Wifi选项 dialog
 */
public class WifiDisconnectDialog extends Dialog {
    private LinearLayout llNone;
    private LinearLayout llOther;
    private EditText et_pwd;
    private CheckBox imgNone;
    private CheckBox imgOther;
    private TextView title_zayin;
    private String titleStr;
    private String messageStr;

    private onNoneOnclickListener noneOnclickListener;

    /**
     * Default title text; left empty unless setText runs before onCreate.
     */
    private String text = "";

    private onOtherOnclickListener otherOnclickListener;

    public WifiDisconnectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setNoneOnclickListener(String str,
                                       onNoneOnclickListener noneOnclickListener) {
        this.noneOnclickListener = noneOnclickListener;
    }

    public void setOtherOnclickListener(String str, onOtherOnclickListener otherOnclickListener) {
        this.otherOnclickListener = otherOnclickListener;
    }


    public interface onNoneOnclickListener {
        void onNoneclick(String pwd);
    }

    public interface onOtherOnclickListener {
        void onOtherclick(String pwd);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS was added in API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // The navigation bar is hidden, and IMMERSIVE keeps it hidden until the user swipes from
        // the screen edge.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        win.setAttributes(lp);
        // Removes the default dialog background so only the inflated layout is drawn.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.disconnect_wifi_dialog);
        // Touching outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
        initState();
    }

    private void initState() {
        // Runs only in onCreate, so text set after the dialog is built is not shown.
        title_zayin.setText(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    private void initView() {
        llNone = (LinearLayout) findViewById(R.id.ll_none);
        llOther = (LinearLayout) findViewById(R.id.ll_other);
        imgNone = (CheckBox) findViewById(R.id.img_none);
        imgOther = (CheckBox) findViewById(R.id.img_other);
        title_zayin = (TextView) findViewById(R.id.title_zayin);
        et_pwd = (EditText) findViewById(R.id.et_wifi_pwd);
    }

    private void initData() {
        String titleStr  = this.titleStr;
    }

    private void initEvent() {
        llNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click neither reports anything nor changes the check
                // boxes.
                if (noneOnclickListener != null) {
                    noneOnclickListener.onNoneclick("");
                    // Only one of the two boxes is left checked, like a radio choice.
                    imgNone.setChecked(true);
                    imgOther.setChecked(false);
                }

            }
        });
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherOnclickListener!= null) {
                    // Leading and trailing spaces are dropped, e.g. " pw1 " becomes "pw1".
                    String pwd = et_pwd.getText().toString().trim();
                    otherOnclickListener.onOtherclick(pwd);
                    imgNone.setChecked(false);
                    imgOther.setChecked(true);
                }

            }
        });


    }

    /**
     * Only stores the value in titleStr; String arguments bind to this method rather than to
     * Dialog's setTitle(CharSequence).
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public interface onZaYinOnclickListener {
            void onZaYinclick(String pwd);
    }

    public interface onJueDuiBuQiOnclickListener {
                void onJueDuiBuQi(String pwd);
    }

    public interface onMeiYouOnclickListener {
                void onMeiYouclick(String pwd);
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


}
