/*
 * A bottom sheet that builds one clickable row per name at construction and reports a single
 * choice through OnSelectListener before dismissing. Each row's tag holds its 1-based position,
 * and the cancel view maps to 0. The callback receives that position and the position minus one.
 * Subclasses pass the title and names, and callers use showDialog so the window is widened after
 * it is shown.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 底部点选弹窗（乳牙、脊柱弯曲、侧弯度数等共用），与 SelectHengYaDialog 同样点一项即回调并关闭。
 * 回调 onSelect(第几项, 下标)：第几项从 1 开始，下标从 0 开始；点“取消”为 onSelect(0, -1)。
 */
public abstract class SelectBottomItemsDialog extends Dialog implements View.OnClickListener {

    private OnSelectListener onSelectListener;

    public void setClickListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    protected SelectBottomItemsDialog(Context context, String title, String... names) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_select_options);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom);

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        LinearLayout ll_options = (LinearLayout) findViewById(R.id.ll_dialog_options);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each row is inflated without being attached and then added, so the row layout's own
        // params are resolved against ll_options.
        for (int i = 0; i < names.length; i++) {
            View row = inflater.inflate(R.layout.dialog_select_option_row, ll_options, false);
            ((TextView) row.findViewById(R.id.tv_option_name)).setText(names[i]);
            // 点一项即选定，不需要勾选框
            row.findViewById(R.id.cb_option).setVisibility(View.GONE);
            // The tag is 1-based: with names {"A","B"}, tapping B gives onSelect(2, 1).
            row.setTag(i + 1);
            row.setOnClickListener(this);
            ll_options.addView(row);
        }
        // The confirm view is hidden because tapping a row already commits the choice.
        findViewById(R.id.tv_dialog_confirm).setVisibility(View.GONE);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than cancel must be a row, so its tag has to be the Integer set in the
        // constructor.
        int result = v.getId() == R.id.tv_dialog_cancel ? 0 : (Integer) v.getTag();
        // 先回调再关闭
        if (onSelectListener != null) {
            onSelectListener.onSelect(result, result - 1);
        }
        dismiss();
    }

    public void showDialog() {
        show();

        // Set after show() so the full width replaces the dialog theme's size.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 页面销毁时去掉监听
     */
    public void destory() {
        // After this call, taps still dismiss the dialog but report nothing.
        onSelectListener = null;
    }

    public interface OnSelectListener {

        void onSelect(int position, int index);
    }
}
