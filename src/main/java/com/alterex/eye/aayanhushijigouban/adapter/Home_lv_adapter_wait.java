/*
 * Fills a ListView with one row per wait-data entry, showing its title, an icon picked by its type
 * and a divider that is hidden under the last row. Tapping a row's clickable area opens a centered
 * dialog whose title and explanation text also depend on that type (6, 7 or 8). In that dialog,
 * the ensure button opens WebPageShell on a fixed product page and closes the dialog, and cancel
 * only closes it. The adapter keeps the list passed to its constructor, so the row count and
 * contents follow that list's current size and order.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HomeDataModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.List;

public class Home_lv_adapter_wait extends BaseAdapter {
    /**
     * The list must be non-null because its size is read here to size showControl.
     */
    public Home_lv_adapter_wait(Context context, List<HomeDataModel.WaitDataBean> waitData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.waitData = waitData;
        showControl = new boolean[waitData.size()];
    }

    private Context context;
    private LayoutInflater mInflater;
    private List<HomeDataModel.WaitDataBean> waitData;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so its value only
     * means something during that call.
     */
    ViewHolder holder = null;

    /**
     * ListView asks getView for positions 0 to this size minus one.
     */
    public int getCount() {
        return waitData.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    private boolean[] showControl;

    /**
     * On the first use of a row, the layout is inflated and its views are cached in a ViewHolder
     * stored as the view's tag; recycled rows reuse that holder. Every call resets the divider,
     * icon and click listener, because a recycled view may still carry another position's state.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.home_lv_two_item_wait, null);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.iv_phone_time = convertView.findViewById(R.id.iv_phone_time);
            holder.iv_arrows = convertView.findViewById(R.id.iv_arrows);
            holder.ll_hide = convertView.findViewById(R.id.ll_hide);
            holder.rl_show = convertView.findViewById(R.id.rl_show);
            holder.tv_one_value = convertView.findViewById(R.id.tv_one_value);
            holder.tv_two_value = convertView.findViewById(R.id.tv_two_value);
            holder.iv_img_one = convertView.findViewById(R.id.iv_img_one);
            holder.iv_img_two = convertView.findViewById(R.id.iv_img_two);
            holder.iv_img_three = convertView.findViewById(R.id.iv_img_three);
            holder.tv_describe_one = convertView.findViewById(R.id.tv_describe_one);
            holder.tv_describe_two = convertView.findViewById(R.id.tv_describe_two);
            holder.tv_describe_three = convertView.findViewById(R.id.tv_describe_three);
            holder.tv_describe_comment = convertView.findViewById(R.id.tv_describe_comment);
            holder.iv_total_time = convertView.findViewById(R.id.iv_total_time);
            holder.wait_view = convertView.findViewById(R.id.wait_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //最后一个条目不显示分割线
        if (position == (waitData.size() - 1)) {
            holder.wait_view.setVisibility(View.INVISIBLE);
        } else {
            holder.wait_view.setVisibility(View.VISIBLE);
        }
        // Kept final so the click listener below captures this row's type. A type other than 6, 7
        // or 8 leaves whatever icon the layout or the recycled row last set.
        final int type = waitData.get(position).getType();
        if (type == 6) {
            holder.iv_total_time.setImageResource(R.drawable.small_eye);
        } else if (type == 7) {
            holder.iv_total_time.setImageResource(R.drawable.small_eye);
        } else if (type == 8) {
            holder.iv_total_time.setImageResource(R.drawable.small_eye);
        }
        // A new listener replaces the old one on each bind, so a recycled row opens the dialog for
        // its current position's type.
        holder.rl_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(type);
            }
        });
        // Concatenating with "" makes setText receive a String even when getTitle returns another
        // type.
        holder.tv_type.setText("" + waitData.get(position).getTitle());
        return convertView;
    }

    /**
     * @param type 弹出不同的弹框
     */
    private void showDialog(int type) {
        // The dialog is shown first, and only then is its window content replaced and its dim
        // amount and gravity set.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.local_dialog_wait);
        // The buttons and texts looked up below come from this inflated instance, so it has to be
        // the view installed as the window content on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.local_dialog_wait, null);
        //给窗口指定view
        dialog.getWindow().setContentView(view);
        //设置对话框外部背景的暗度（0-1）
        dialog.getWindow().setDimAmount(0.8f);
        //设置对话框显示的位置
        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
        // Centers the dialog both horizontally and vertically in the window.
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        dialog.getWindow().setAttributes(param);
        TextView tv_cancle = view.findViewById(R.id.tv_localdialog_cancle);
        final TextView tv_ensure = view.findViewById(R.id.tv_localdialog_ensure);
        final TextView tv_title = view.findViewById(R.id.tv_localdialog_title);
        TextView tv_comment = view.findViewById(R.id.tv_localdialog_comment);
        // A type other than 6, 7 or 8 leaves the title and comment text that the layout itself
        // defines.
        if (type == 6) {
            tv_title.setText(R.string.tension_index_text);
            tv_comment.setText(R.string.tension_index_explain_text);
        } else if (type == 7) {
            tv_title.setText(R.string.tired_index_text);
            tv_comment.setText(R.string.tired_index_explain_text);
        } else if (type == 8) {
            tv_title.setText(R.string.aningeresting_index_text);
            tv_comment.setText(R.string.aningeresting_index_explain_text);
        }
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens WebPageShell with only a "url" extra, then dismisses the dialog. Starting the
        // activity from the adapter's context adds no new-task flag.
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, WebPageShell.class);
                intent.putExtra("url", "https://m.clinic-shop.example/wxaward/eye/index.php?r=shop/goodsdetail&id=1");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Holds each row's looked-up views, so findViewById runs only when a row is first inflated.
     * getView uses tv_type, iv_total_time, rl_show and wait_view.
     */
    class ViewHolder {
        TextView tv_type;
        TextView iv_phone_time;
        ImageView iv_arrows;
        LinearLayout ll_hide;
        RelativeLayout rl_show;
        TextView tv_one_value;
        TextView tv_two_value;
        ImageView iv_img_one;
        ImageView iv_img_two;
        ImageView iv_img_three;
        TextView tv_describe_one;
        TextView tv_describe_two;
        TextView tv_describe_three;
        TextView tv_describe_comment;
        ImageView iv_total_time;
        View wait_view;
    }

}
