/*
 * Builds checkbox rows from parallel code and name arrays once, in the constructor. Each
 * showDialog resets the boxes, re-checks them from a saved value and shows the window full width
 * at the bottom. Row taps go through toggle, which keeps the first item exclusive and refreshes
 * the input box. confirm turns the checked boxes into callback arguments and hands them to report,
 * which calls the listener before dismissing. Subclasses can override extraShown, check and
 * confirm to change the value format, as the history dialog does.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 体检表单的底部多选弹窗（腹部、淋巴结、皮肤、心电图等共用）。第一项是“正常/无”，与其他项互斥；
 * 其他项可多选，带“其他”项的弹窗选中它时出现输入框。“确定”时：
 * 选了第一项回调 onSelect(1, 1, "", 第一项代码)；否则回调 onSelect(2, 选中项数, 填写的文字, 选中项代码用“，”连接)，
 * 代码与表单保存的值一致（如 "2，5"）。一项都没选时提示并保持打开。
 */
public abstract class SelectMultiItemsDialog extends Dialog implements View.OnClickListener {

    private OnSelectListener onSelectListener;

    public void setClickListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * codes and names must have the same length. Rows are built from names, but check and confirm
     * walk codes and index checkBoxes by the same position.
     */
    protected final String[] codes;
    protected final List<CheckBox> checkBoxes = new ArrayList<>();
    protected final EditText et_extra;
    private final TextView tv_title;
    /**
     * The position of otherCode in codes, or -1 when otherCode is null or absent, which keeps the
     * input box hidden.
     */
    private final int otherIndex;
    private final boolean exclusiveFirst;

    /**
     * @param codes     各选项保存的代码
     * @param names     各选项的文字
     * @param otherCode 需要填写说明的“其他”项的代码，没有时为 null
     */
    protected SelectMultiItemsDialog(Context context, String[] codes, String[] names, String otherCode) {
        this(context, codes, names, otherCode, true);
    }

    protected SelectMultiItemsDialog(Context context, String[] codes, String[] names, String otherCode, boolean exclusiveFirst) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_options);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);
        this.codes = codes;
        this.otherIndex = Arrays.asList(codes).indexOf(otherCode);
        this.exclusiveFirst = exclusiveFirst;

        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        et_extra = (EditText) findViewById(R.id.et_dialog_extra);
        LinearLayout ll_options = (LinearLayout) findViewById(R.id.ll_dialog_options);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < names.length; i++) {
            View row = inflater.inflate(R.layout.dialog_select_option_row, ll_options, false);
            ((TextView) row.findViewById(R.id.tv_option_name)).setText(names[i]);
            checkBoxes.add((CheckBox) row.findViewById(R.id.cb_option));
            // The tag is the 0-based index into checkBoxes, which onClick reads back for rows.
            row.setTag(i);
            row.setOnClickListener(this);
            ll_options.addView(row);
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and confirm are matched by id. Every other clickable view here is an option row
        // that carries an Integer tag.
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_confirm:
                confirm();
                break;
            default:
                toggle((Integer) v.getTag());
                break;
        }
    }

    private void toggle(int i) {
        // The row click flips the box in code, so the boxes change only here, in check and in
        // showDialog's reset.
        boolean checked = !checkBoxes.get(i).isChecked();
        checkBoxes.get(i).setChecked(checked);
        // Exclusivity applies only when an item becomes checked: checking the first clears the
        // rest, and checking any other clears the first. Unchecking changes nothing else.
        if (checked && exclusiveFirst) {
            if (i == 0) {
                for (int j = 1; j < checkBoxes.size(); j++) {
                    checkBoxes.get(j).setChecked(false);
                }
            } else {
                checkBoxes.get(0).setChecked(false);
            }
        }
        // Re-evaluated on every tap, so unchecking the other item hides the box again.
        et_extra.setVisibility(extraShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * 输入框是否显示：选中了“其他”项时
     */
    protected boolean extraShown() {
        return otherIndex >= 0 && checkBoxes.get(otherIndex).isChecked();
    }

    /**
     * 按表单保存的值（代码用“，”连接）勾选
     */
    protected void check(String value) {
        // Splits on the full-width comma, so "2，5" checks the items whose codes are 2 and 5. Codes
        // that are not in the list are ignored.
        List<String> chosen = Arrays.asList(value.split("，"));
        for (int i = 0; i < codes.length; i++) {
            checkBoxes.get(i).setChecked(chosen.contains(codes[i]));
        }
    }

    protected void confirm() {
        // The first item is reported alone, with an empty text and count 1, whatever else is
        // checked.
        if (exclusiveFirst && checkBoxes.get(0).isChecked()) {
            report(1, 1, "", codes[0]);
            return;
        }
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (int i = 0; i < codes.length; i++) {
            if (checkBoxes.get(i).isChecked()) {
                // A separator goes before every code except the first: checked codes 2 and 5 give
                // "2，5" with count 2.
                ids.append(count > 0 ? "，" : "").append(codes[i]);
                count++;
            }
        }
        // When nothing is checked, a toast is shown and the dialog stays open with no callback.
        if (count == 0) {
            ToastUtil.show(getContext().getString(R.string.dialog_select_at_least_one));
            return;
        }
        // The typed text is sent only while the other item is checked; otherwise an empty string
        // is sent.
        report(2, count, extraShown() ? et_extra.getText().toString().trim() : "", ids.toString());
    }

    protected void report(int tag, int count, String str, String idstr) {
        // 先回调再关闭
        if (onSelectListener != null) {
            onSelectListener.onSelect(tag, count, str, idstr);
        }
        dismiss();
    }

    /**
     * @param title     标题
     * @param value     表单已保存的值，还没选过时为 null 或 ""
     * @param extraText 输入框显示时预先填入的文字
     */
    public void showDialog(String title, String value, String extraText) {
        tv_title.setText(title);
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
        // A null or empty value leaves everything unchecked, because the loop above has already
        // cleared the boxes.
        if (!TextUtils.isEmpty(value)) {
            check(value);
        }
        et_extra.setVisibility(extraShown() ? View.VISIBLE : View.GONE);
        // The prefill is applied only when the box is visible. Otherwise any earlier typed text is
        // cleared.
        et_extra.setText(extraShown() ? extraText : "");

        show();

        // Set after show() so the full width replaces the theme's size.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSelectListener {

        /**
         * @param tag   1 为选了第一项（正常/无），2 为选了其他项
         * @param count 选中的项数
         * @param str   “其他”项填写的文字，没有时为 ""
         * @param idstr 选中项的代码，用“，”连接
         */
        void onSelect(int tag, int count, String str, String idstr);
    }
}
