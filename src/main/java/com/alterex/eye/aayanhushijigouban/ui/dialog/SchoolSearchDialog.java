/*
 * Non-cancelable full-width waiting dialog that shows a message and sets a background on one
 * layout block. The message comes from the three-argument constructor and the background from
 * setLl_typePic. Both are applied only in init during onCreate, so they must be set before the
 * first show. The user cannot cancel it, so the code that shows it must dismiss it.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

public class SchoolSearchDialog extends Dialog {


    private TextView text_message;
    private String message;
    private int typePic = R.drawable.bg_circle_black;
    private LinearLayout ll_type;

    public SchoolSearchDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets message. With the one-argument constructor, message stays null
     * and TextView shows empty text.
     */
    public SchoolSearchDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context context) {
        this.setCancelable(false);

        // A transparent window background lets only the layout's own drawables show, without the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window win = getWindow();
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
        this.setContentView(R.layout.layout_school_waiting);
        //去掉新版本的顶部
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp4 = win.getAttributes();
        // FILL_PARENT is the older name of MATCH_PARENT, so the window spans the full width and
        // its height fits the content.
        lp4.width = lp4.FILL_PARENT;
        lp4.height = lp4.WRAP_CONTENT;
        win.setAttributes(lp4);

        text_message = (TextView) findViewById(R.id.text_message);
        text_message.setText(message);
        ll_type = findViewById(R.id.ll_type_qu_guang);
        // typePic is bg_circle_black unless setLl_typePic ran before onCreate.
        ll_type.setBackgroundResource(typePic);
    }

    /**
     * Takes effect only before the dialog is first created, because init is the only place that
     * reads typePic.
     */
    public void setLl_typePic(int bg) {
        typePic = bg;
    }

    @Override
    public void show() {
        super.show();
    }
}
