/*
 * Presents a bottom-anchored choice sheet with two or three text items and a cancel button, and
 * reports the picked one as a code to a listener, along with the request id given to show. The
 * constructor finds the views and sends every click to onClick. The show overloads set texts,
 * visibility, listener and id, then display the window at full width. onClick reports and then
 * dismisses, and dismiss wipes the listener and id, so each showing delivers at most one callback.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

public class SelectItemDialog extends Dialog implements View.OnClickListener{
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_ITEM_1 = 1;
    public static final int RESULT_ITEM_2 = 2;
    public static final int RESULT_ITEM_3 = 3;

    private OnSelectListener onSelectListener;

    private TextView item_1;
    private TextView item_2;
    private TextView item_3;
    private TextView cancel;
    /**
     * Its visibility always follows item 3's visibility.
     */
    private View divider_item3;

    private int requestId;

    public SelectItemDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_sex);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);

        item_1 = (TextView) findViewById(R.id.tv_dialog_item_1);
        item_2 = (TextView) findViewById(R.id.tv_dialog_item_2);
        item_3 = (TextView) findViewById(R.id.tv_dialog_item_3);
        cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        divider_item3 = findViewById(R.id.divider_dialog_item3);

        // Hidden by default; only the three-item show makes them visible.
        item_3.setVisibility(View.GONE);
        divider_item3.setVisibility(View.GONE);


        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
        item_3.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel maps to 0 and items to 1 to 3. -1 remains only for an id without a case.
        int result = -1;
        switch (v.getId()) {
            case R.id.tv_dialog_item_1:
                result = RESULT_ITEM_1;
                break;
            case R.id.tv_dialog_item_2:
                result = RESULT_ITEM_2;
                break;
            case R.id.tv_dialog_item_3:
                result = RESULT_ITEM_3;
                break;
            case R.id.tv_dialog_cancel:
                result = RESULT_CANCEL;
                break;
        }

        // A null check is needed because dismiss and destory both clear the listener.
        if(onSelectListener!=null){
            onSelectListener.onSelect(result,requestId);
        }

        // Dismissing after the callback keeps requestId intact for the report, because dismiss
        // sets it to -1.
        dismiss();
    }

    /**
     * Empty or null names hide their item. The third item and its divider are always hidden here.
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
        divider_item3.setVisibility(View.GONE);

        this.onSelectListener=onSelectListener;
        this.requestId = requestId;

        show();

        // Run after show() so the full-width, wrap-height layout applies to the displayed window.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Names are applied unchecked. Item 3 and its divider stay visible until the two-item show() hides them.
     */
    public void show(String item_1_Name, String item_2_Name, String item_3_Name, OnSelectListener onSelectListener,int requestId) {

        item_1.setText(item_1_Name);
        item_2.setText(item_2_Name);
        item_3.setText(item_3_Name);
        item_3.setVisibility(View.VISIBLE);
        divider_item3.setVisibility(View.VISIBLE);

        this.onSelectListener=onSelectListener;
        this.requestId = requestId;

        show();

        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        // Clearing after closing ensures a later showing needs a fresh listener and id.
        super.dismiss();

        onSelectListener=null;
        requestId = -1;
    }
    /**
     * Clears the listener only; a visible dialog still closes on click but reports nothing.
     */
    public void destory(){
        onSelectListener=null;
    }

    /**
     * Callback with the picked code and the request id stored by show.
     */
    public interface OnSelectListener{

        void onSelect(int result,int requestId);
    }
}
