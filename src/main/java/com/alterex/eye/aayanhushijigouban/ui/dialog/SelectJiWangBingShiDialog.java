/*
 * Turns the shared multi-select into nine independent yes/no checks. exclusiveFirst is false and
 * the input box is always visible. check and confirm read and write a fixed positional string
 * instead of a list of codes.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.content.Context;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 既往病史：九项病史逐项勾选，另可填写其他病史。“确定”回调 onSelect(1, 勾选项数, 其他病史, 九个值)，
 * 九个值按顺序用“，”连接，勾选为 "2"、未勾选为 "1"（如 "1，2，1，1，1，1，1，1，1"），与表单保存的格式一致。
 */
public class SelectJiWangBingShiDialog extends SelectMultiItemsDialog {

    public SelectJiWangBingShiDialog(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new String[]{"曾患肝炎", "曾患肾炎", "曾患心脏病", "曾患高血压", "曾患贫血", "曾患糖尿病",
                        "曾患过敏性疾病", "曾患身体残疾", "曾患新型冠状病毒感染"}, null, false);
        // et_extra is assigned once the superclass constructor returns, so the hint can be set
        // here.
        et_extra.setHint(R.string.dialog_select_history_hint);
    }

    @Override
    protected boolean extraShown() {
        return true;
    }

    @Override
    protected void check(String value) {
        String[] split = value.split("，");
        // A shorter saved value leaves the remaining boxes unchecked after showDialog's reset, and
        // surplus parts are ignored.
        for (int i = 0; i < split.length && i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setChecked("2".equals(split[i]));
        }
    }

    @Override
    protected void confirm() {
        StringBuilder values = new StringBuilder();
        int count = 0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            boolean checked = checkBoxes.get(i).isChecked();
            values.append(i > 0 ? "，" : "").append(checked ? "2" : "1");
            if (checked) {
                count++;
            }
        }
        // The tag is always 1 and a count of 0 is reported, so the superclass's empty-selection
        // toast never appears for this dialog.
        report(1, count, et_extra.getText().toString().trim(), values.toString());
    }
}
