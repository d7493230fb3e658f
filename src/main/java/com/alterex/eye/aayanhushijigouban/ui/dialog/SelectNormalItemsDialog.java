/*
 * Single-choice bottom sheet built from a list of NameIdBean in the constructor. selected holds
 * the 1-based choice and is the only selection state; the checkboxes only mirror it. Row taps call
 * select, which checks exactly one box and sets the input box's visibility from extraMode. Confirm
 * reads that visibility to choose between the typed text and the item's name. showDialog parses a
 * saved position, runs select again and shows the window full width.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.NameIdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检表单的底部单选弹窗（SelectNormalMore*ItemsDialog、SelectNormalOrNot* 共用）：每个选项一行，
 * 点一行选中它，“确定”把结果交给监听后关闭，“取消”直接关闭。
 * index 是选中的第几项（从 1 开始，没选为 0）。带“其他”的弹窗选中最后一项时出现输入框；
 * ATR 弹窗的输入框一直显示。输入框显示时 extraType 为 1、extraString 为填写的文字，
 * 否则 extraType 为 0、extraString 为所选项的名称。
 */
public abstract class SelectNormalItemsDialog extends Dialog implements View.OnClickListener {
    /** 只有选项 */
    protected static final int EXTRA_NONE = 0;
    /** 最后一项是“其他”，选中时填写 */
    protected static final int EXTRA_LAST = 1;
    /** 不论选哪一项都可填写（ATR） */
    protected static final int EXTRA_ALWAYS = 2;

    private OnSelectListener onSelectListener;

    public void setClickListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    private final List<NameIdBean> items;
    /**
     * One of EXTRA_NONE, EXTRA_LAST or EXTRA_ALWAYS. Any other value behaves like EXTRA_NONE in
     * select.
     */
    private final int extraMode;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    private TextView tv_title;
    private EditText et_extra;
    /**
     * 当前选中第几项，从 1 开始，0 为没选
     */
    private int selected;

    protected SelectNormalItemsDialog(Context context, List<NameIdBean> items, int extraMode) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_options);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);
        this.items = items;
        this.extraMode = extraMode;

        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        et_extra = (EditText) findViewById(R.id.et_dialog_extra);
        if (extraMode == EXTRA_ALWAYS) {
            et_extra.setHint(R.string.dialog_select_atr_hint);
        }
        LinearLayout ll_options = (LinearLayout) findViewById(R.id.ll_dialog_options);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            View row = inflater.inflate(R.layout.dialog_select_option_row, ll_options, false);
            ((TextView) row.findViewById(R.id.tv_option_name)).setText(items.get(i).getName());
            checkBoxes.add((CheckBox) row.findViewById(R.id.cb_option));
            // The tag is 1-based, matching selected and the index passed to the listener.
            row.setTag(i + 1);
            row.setOnClickListener(this);
            ll_options.addView(row);
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                String text;
                int extraType = 0;
                // Visibility decides the result type. With EXTRA_ALWAYS the typed text is sent
                // even when an item is chosen, and the item's name is not.
                if (et_extra.getVisibility() == View.VISIBLE) {
                    text = et_extra.getText().toString().trim();
                    extraType = 1;
                } else {
                    // With no choice, the listener gets index 0 and an empty string. Choosing item
                    // 2 of {A,B,C} with the box hidden gives (2, 0, "B").
                    text = selected > 0 ? items.get(selected - 1).getName() : "";
                }
                // 先回调再关闭
                if (onSelectListener != null) {
                    onSelectListener.onSelect(selected, extraType, text);
                }
                dismiss();
                break;
            default:
                // 选项行，tag 是第几项
                select((Integer) v.getTag());
                break;
        }
    }

    private void select(int position) {
        // Position 0 unchecks every box, because no box has i + 1 == 0.
        selected = position;
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked(i + 1 == position);
        }
        // With EXTRA_LAST and three items, only position 3 shows the box. Position 0 shows it only
        // in EXTRA_ALWAYS mode.
        boolean showExtra = extraMode == EXTRA_ALWAYS || (extraMode == EXTRA_LAST && position == items.size());
        et_extra.setVisibility(showExtra ? View.VISIBLE : View.GONE);
    }

    /**
     * @param title     标题
     * @param selectStr 已选的第几项（"1"、"2"…），还没选过时为 null 或 ""
     * @param extraText 输入框显示时预先填入的文字
     */
    public void showDialog(String title, String selectStr, String extraText) {
        tv_title.setText(title);
        int position = 0;
        // parseInt throws NumberFormatException for null and "" as well as for other non-numbers,
        // so all of them fall back to 0.
        try {
            position = Integer.parseInt(selectStr);
        } catch (NumberFormatException e) {
            // 还没选过
        }
        // Out-of-range positions, such as "5" with three items, count as no selection, so
        // items.get is never called with a bad index.
        select(position >= 1 && position <= items.size() ? position : 0);
        // Runs after select, so the visibility set there decides whether extraText is prefilled or
        // the box is cleared.
        et_extra.setText(et_extra.getVisibility() == View.VISIBLE ? extraText : "");

        show();

        // Set after show() so the full width replaces the theme's size.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSelectListener {

        void onSelect(int index, int extraType, String extraString);
    }
}
