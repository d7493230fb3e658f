/*
 * Shows a bottom-anchored dialog whose checkbox rows and text items report a choice code, together
 * with a caller-supplied request id, to a listener. The constructor inflates the layout, finds
 * every view and routes all of their clicks to onClick. A show overload then fills the item texts,
 * stores the listener and id, and displays the window at full width, while showDialog only sets
 * the title and relies on setClickListener. Every click maps the view to a code, toggles that
 * row's checkbox if it has one, calls the listener and dismisses. Dismissing clears the listener
 * and id, so each display reports at most once.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

public class SelectHengYaDialog extends Dialog implements View.OnClickListener{
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_ITEM_1 = 1;
    public static final int RESULT_ITEM_2 = 2;
    public static final int RESULT_ITEM_3 = 3;

    private OnSelectListener onSelectListener;
    /**
     * This is the listener path for showDialog. Because dismiss nulls the field, it has to be
     * called again before each showDialog for clicks to be reported.
     */
    public  void setClickListener(OnSelectListener onSelectListener){
        this.onSelectListener=onSelectListener;
    }

    private TextView tv_title;
    private LinearLayout ll_zheng_chang_ru_ya,ll_qu_ru_ya,ll_shi_ru_ya,  ll_bu_ru_ya;
    private CheckBox cb_zheng_chang_ru_ya,cb_qu_ru_ya,cb_ru_ya_shi, cb_ru_ya_bu;
    private TextView item_1;
    private TextView item_2;
    private TextView item_3;
    private String title = "";
    private FrameLayout cancel;
    /**
     * Echoed back in onSelect so one listener can tell which call opened the dialog; dismiss
     * resets it to -1.
     */
    private int requestId;

    /**
     * Must run before any show method, since those use the views found here. Item 3 starts hidden.
     */
    public SelectHengYaDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_heng_ya);

        Window window = getWindow();
        // The bottom gravity and animation style make the dialog slide up as a sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);

        tv_title = (TextView)findViewById(R.id.tv_title);
        ll_zheng_chang_ru_ya= (LinearLayout)findViewById(R.id.ll_zheng_chang_ru_ya);
        ll_qu_ru_ya=(LinearLayout)findViewById(R.id.ll_qu_ru_ya);
        ll_shi_ru_ya=(LinearLayout)findViewById(R.id.ll_shi_ru_ya);
        ll_bu_ru_ya=(LinearLayout)findViewById(R.id.ll_bu_ru_ya);

        cb_zheng_chang_ru_ya=(CheckBox)findViewById(R.id.cb_zheng_chang_ru_ya);
        cb_qu_ru_ya=(CheckBox)findViewById(R.id.cb_qu_ru_ya);
        cb_ru_ya_shi=(CheckBox)findViewById(R.id.cb_ru_ya_shi);
        cb_ru_ya_bu=(CheckBox)findViewById(R.id.cb_ru_ya_bu);

        item_1 = (TextView) findViewById(R.id.tv_dialog_item_1);
        item_2 = (TextView) findViewById(R.id.tv_dialog_item_2);
        item_3 = (TextView) findViewById(R.id.tv_dialog_item_3);
        cancel = (FrameLayout) findViewById(R.id.fl_dialog_cancel);

        // Item 3 stays hidden until the three-item show makes it visible.
        item_3.setVisibility(View.GONE);


        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
        item_3.setOnClickListener(this);
        cancel.setOnClickListener(this);

        ll_zheng_chang_ru_ya.setOnClickListener(this);
        ll_qu_ru_ya.setOnClickListener(this);
        ll_shi_ru_ya.setOnClickListener(this);
        ll_bu_ru_ya.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view has a case below, so -1 is only a fallback for an unlisted id.
        int result = -1;
        switch (v.getId()) {
            // A row click toggles its checkbox as well as reporting a code. Rows 1 to 3 report the
            // same codes as text items 1 to 3, so the listener cannot tell them apart. The toggled
            // state stays on this instance's views for the next showing.
            case R.id.ll_zheng_chang_ru_ya:
                result = RESULT_ITEM_1;
                cb_zheng_chang_ru_ya.setChecked(!cb_zheng_chang_ru_ya.isChecked());
                break;
            case R.id.ll_qu_ru_ya:
                result = RESULT_ITEM_2;
                cb_qu_ru_ya.setChecked(!cb_qu_ru_ya.isChecked());
                break;
            case R.id.ll_shi_ru_ya:
                result = RESULT_ITEM_3;
                cb_ru_ya_shi.setChecked(!cb_ru_ya_shi.isChecked());
                break;
            case R.id.ll_bu_ru_ya:
                // The fourth row reports the literal 4, one past RESULT_ITEM_3.
                result= 4;
                cb_ru_ya_bu.setChecked(!cb_ru_ya_bu.isChecked());
                break;
            case R.id.tv_dialog_item_1:
                result = RESULT_ITEM_1;
                break;
            case R.id.tv_dialog_item_2:
                result = RESULT_ITEM_2;
                break;
            case R.id.tv_dialog_item_3:
                result = RESULT_ITEM_3;
                break;
            case R.id.fl_dialog_cancel:
                result = RESULT_CANCEL;
                break;
        }

        // The listener is null when showDialog ran without setClickListener, or after destory.
        if(onSelectListener!=null){
            onSelectListener.onSelect(result,requestId);
        }

        // Must come after the callback: dismiss nulls the listener and sets requestId to -1, so
        // calling it first would lose the report.
        dismiss();
    }

    /**
     * Null is stored as "", which showDialog treats as having no title.
     */
    public void setTitle(String title) {
        if (title == null) {
            this.title = "";
        } else {
            this.title = title;
        }
    }

    /**
     * An empty title falls back to a fixed default string. Only this method writes tv_title; the
     * show overloads keep whatever it shows.
     */
    public void showDialog(){
        if (title.equals("")) {
            tv_title.setText("恒牙");
        } else {
            tv_title.setText(title);
        }

        show();

        // Applied after show() so it acts on the displayed window, giving full width and content
        // height.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }
    /**
     * A null or empty name hides that item instead of setting its text. Item 3 is always hidden on
     * this path.
     */
    public void show(String item_1_Name, String item_2_Name, OnSelectListener onSelectListener,int requestId) {
        if(TextUtils.isEmpty(item_1_Name)){
            item_1.setVisibility(View.GONE);
        }else{
            item_1.setText(item_1_Name);
        }
        if(TextUtils.isEmpty(item_2_Name)){
            item_2.setVisibility(View.GONE);
        }else{
            item_2.setText(item_2_Name);
        }
        item_3.setVisibility(View.GONE);

        // These overwrite any listener given through setClickListener.
        this.onSelectListener=onSelectListener;
        this.requestId = requestId;

        show();

        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Names are set without an emptiness check. Item 3 is made visible; the two-item overload
     * hides it again.
     */
    public void show(String item_1_Name, String item_2_Name, String item_3_Name, OnSelectListener onSelectListener,int requestId) {

        item_1.setText(item_1_Name);
        item_2.setText(item_2_Name);
        item_3.setText(item_3_Name);
        item_3.setVisibility(View.VISIBLE);

        this.onSelectListener=onSelectListener;
        this.requestId = requestId;

        show();

        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Clearing after closing stops a callback from firing with a stale id and drops the listener
     * reference between showings.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        onSelectListener=null;
        requestId = -1;
    }
    /**
     * Only drops the listener. The dialog stays shown and requestId is kept, so a later click
     * still dismisses it without reporting.
     */
    public void destory(){
        onSelectListener=null;
    }

    /**
     * result is a RESULT_* code, or 4 for the fourth row. requestId is the value stored by the
     * show call.
     */
    public interface OnSelectListener{

        void onSelect(int result,int requestId);
    }
}
