/* Stand-in for Android-PickerView 4.x's BasePickerView (com.contrarywind:Android-PickerView is not served):
   the frame shared by the time and options pickers. A bar with 取消 / title / 确定 sits above a row of
   android.widget.NumberPicker wheels; the whole panel is shown in a Dialog (dialog mode) or laid over the
   bottom of the Activity's window. 确定 hands the choice to the subclass, then the picker closes. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    private final FrameLayout rootView;
    /** 标题栏 + 分隔线 + 滚轮行，放在 rootView 底部 */
    private final LinearLayout contentContainer;
    private final View divider;
    private final TextView tvTitle;
    protected final LinearLayout wheelsRow;
    private Dialog mDialog;

    protected BasePickerView(Context context, boolean isDialog) {
        this.context = context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = barText("取消");
        tvTitle = barText("");
        TextView btnSubmit = barText("确定");
        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        contentContainer.addView(bar);

        divider = new View(context);
        divider.setBackgroundColor(0xFFD5D5D5);
        contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        wheelsRow = new LinearLayout(context);
        wheelsRow.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsRow);

        if (isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
        } else {
            // 非弹框模式：半透明遮罩盖住页面，点遮罩关闭
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** 确定被点时调用，v 是确定按钮 */
    protected abstract void returnData(View v);

    protected void setTitle(String title) {
        tvTitle.setText(title);
    }

    protected void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /** 新建一个滚轮：不可手动输入，颜色和字号 (sp) 按设置 */
    protected NumberPicker newWheel(int textColor, int textSizeSp) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Below Android Q the color and size are ignored, because NumberPicker only gained
        // setTextColor and setTextSize in API 29. The library's own wheels apply them on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    context.getResources().getDisplayMetrics()));
        }
        return wheel;
    }

    /**
     * The panel appears and goes at once. The library slides it up from the bottom and back down.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** 弹框模式下的 Dialog，非弹框模式为 null */
    public Dialog getDialog() {
        return mDialog;
    }

    /** 选择器面板（其父布局是 FrameLayout） */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
