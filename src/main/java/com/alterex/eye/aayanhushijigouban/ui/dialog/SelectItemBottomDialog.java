/*
 * Shows a bottom-anchored dialog with up to three text items and a cancel button, and reports the
 * tapped choice to a listener as a code plus a caller-supplied request id. The constructor finds
 * the views and routes their clicks to onClick. A show overload stores the listener and id, fills
 * the item texts and displays the window at full width. A click reports to the listener and then
 * dismisses. Dismissing clears the listener and id, so every show call must pass its own listener.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;

public class SelectItemBottomDialog extends Dialog implements View.OnClickListener{
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_ITEM_1 = 1;
    public static final int RESULT_ITEM_2 = 2;
    public static final int RESULT_ITEM_3 = 3;

    private OnSelectListener onSelectListener;

    private RecyclerView rcv_consulting_room;

    private TextView item_1;
    private TextView item_2;
    private TextView item_3;
    private TextView cancel;
    /**
     * Shown and hidden together with item 3, so the separator never appears without it.
     */
    private View divider_item3;

    private int requestId;

    public SelectItemBottomDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_consulting_room);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);

        rcv_consulting_room= (RecyclerView)findViewById(R.id.rcv_consulting_room);

        item_1 = (TextView) findViewById(R.id.tv_dialog_item_1);
        item_2 = (TextView) findViewById(R.id.tv_dialog_item_2);
        item_3 = (TextView) findViewById(R.id.tv_dialog_item_3);
        cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        divider_item3 = findViewById(R.id.divider_dialog_item3);

        // The default is two items. Only the three-item show reveals item 3 and its divider.
        item_3.setVisibility(View.GONE);
        divider_item3.setVisibility(View.GONE);


        item_1.setOnClickListener(this);
        item_2.setOnClickListener(this);
        item_3.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Codes: cancel gives 0 and items give 1 to 3. Each registered view has a case, so -1 only
        // covers an unlisted id.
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

        // Null once dismiss or destory has run, or if show was given a null listener.
        if(onSelectListener!=null){
            onSelectListener.onSelect(result,requestId);
        }

        // Runs after the callback, because dismiss resets requestId to -1 and nulls the listener.
        dismiss();
    }

    /**
     * A null or empty name hides that item instead of setting its text, for example passing "" as
     * item 2 leaves a single choice.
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
        // Undoes any earlier three-item call on the same instance.
        divider_item3.setVisibility(View.GONE);

        this.onSelectListener=onSelectListener;
        this.requestId = requestId;

        show();

        // Set after show() so the displayed window spans the full width and wraps its content
        // height.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Names are set without a check. The two-item show() hides item 3 and its divider again.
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

    /**
     * Clearing here means a reused instance never reports with an earlier listener or id.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        onSelectListener=null;
        requestId = -1;
    }
    /**
     * Clears only the listener; the dialog keeps showing and still dismisses on a click.
     */
    public void destory(){
        onSelectListener=null;
    }

    public interface OnSelectListener{

        /**
         * result is one of the RESULT_* codes; requestId is whatever the matching show call
         * stored.
         */
        void onSelect(int result,int requestId);
    }
}
