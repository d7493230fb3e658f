/*
 * Builds the message long-press menu in code: a grey title above tappable text rows. The row ids
 * come from IdHelper, so one listener can tell the actions apart by view id.
 */
package cn.jmessage.android.uikit.chatting.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 聊天组件的对话框
 */
public class DialogCreator {

    /**
     * 长按消息的菜单：复制、转发、删除、保存图片，按钮 id 为 jmui_copy_msg_btn 等，点击交给 listener
     *
     * @param hideCopy 语音、图片不能复制
     * @param hideSave 只有图片可以保存
     */
    public static Dialog createLongPressMessageDialog(Context context, String title, boolean hideCopy, boolean hideSave,
                                                      View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#999999"));
        root.addView(titleView);
        // Forward and delete are always present; copy and save depend on the flags.
        if (!hideCopy) {
            addButton(root, context, "jmui_copy_msg_btn", R.string.chat_copy_action, listener);
        }
        addButton(root, context, "jmui_forward_msg_btn", R.string.chat_forward_action, listener);
        addButton(root, context, "jmui_delete_msg_btn", R.string.chat_delete_action, listener);
        if (!hideSave) {
            addButton(root, context, "jmui_save_msg_btn", R.string.chat_save_image_action, listener);
        }
        // 16 dp in pixels, for example 32 px at density 2. It is applied to the title and to every
        // action row.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setPadding(padding, padding, padding, padding);
        }
        dialog.setContentView(root);
        // The dialog is returned without being shown. The listener receives the tapped row, and
        // the dialog stays open unless the caller dismisses it.
        return dialog;
    }

    private static void addButton(LinearLayout root, Context context, String idName, int textRes, View.OnClickListener listener) {
        TextView button = new TextView(context);
        // The id is looked up by name at run time, so it matches what the caller gets from
        // IdHelper.getViewID for the same name.
        button.setId(IdHelper.getViewID(context, idName));
        button.setText(textRes);
        button.setTextColor(Color.parseColor("#333333"));
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
