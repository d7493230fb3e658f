/*
 * Binds eye-training cards in a RecyclerView grid from a list of ListBeanXX entries, which the
 * owner reads and replaces through getList and setList. Each bind fills the title and
 * completed-people count from the entry and picks the task button style from the entry's task
 * state. It then uses the card's position, 0 to 3, to choose the time label, the image and the
 * page a tap opens. A tap goes through btnClick, which starts WebPageShell with the chosen page
 * address and the entry's title as extras.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.DiscoverLunBoModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class EyeTestGridtAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setList supplies data.
     */
    private List<DiscoverLunBoModel.EyeTrainBean.ListBeanXX> mList = new ArrayList<>();

    public EyeTestGridtAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<DiscoverLunBoModel.EyeTrainBean.ListBeanXX> getList() {
        return mList;
    }

    /**
     * Replaces the reference only and does not notify. The caller must refresh the adapter, for
     * example with notifyDataSetChanged, before the new items appear.
     */
    public void setList(List<DiscoverLunBoModel.EyeTrainBean.ListBeanXX> list) {
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new ViewHolder(mLayoutInflater.inflate(R.layout.eye_test_grid_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(mList.get(position).getTitle());
        // The count is formatted into the discover_complate_people_count string resource and
        // parsed as HTML, so markup in that resource is rendered as styled text.
        viewHolder.peopleCount.setText(Html.fromHtml(EApplication.getStringRes(R.string.discover_complate_people_count, mList.get(position).getNumber())));

        // An empty task state shows the join label on the default button background; any other
        // value shows the today label in white on the selected background. Both branches set text,
        // background and color, so a recycled card never keeps the other branch's style.
        if (mList.get(position).getTaskstate().equals("")) {
            viewHolder.taskBtn.setText(R.string.join_task_text);
            viewHolder.taskBtn.setBackgroundResource(R.drawable.btn_welcome);
            viewHolder.taskBtn.setTextColor(EApplication.getColorRes(R.color.standar_text_color));
        } else {
            viewHolder.taskBtn.setText(R.string.today_task_text);
            viewHolder.taskBtn.setTextColor(EApplication.getColorRes(R.color.white));
            viewHolder.taskBtn.setBackgroundResource(R.drawable.btn_select_bg);
        }
        // Card details follow the adapter position, not fields of the entry: positions 0, 1, 2 and
        // 3 map to the type 1, 2, 3 and 5 pages. Positions from 4 on set no time, image or click
        // listener here.
        switch (position) {
            case 0:
                viewHolder.time.setText(R.string.time_5_30);
                viewHolder.imageTop.setImageResource(R.drawable.add);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the card is bound, while the title is read from
                        // mList at the moment of the tap.
                        btnClick("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/traintask&type=1", mList.get(position).getTitle());
                    }
                });
                break;
            case 1:
                viewHolder.time.setText(R.string.time_4);
                viewHolder.imageTop.setImageResource(R.drawable.add);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnClick("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/traintask&type=2", mList.get(position).getTitle());
                    }
                });
                break;
            case 2:
                viewHolder.time.setText(R.string.time_19);
                viewHolder.imageTop.setImageResource(R.drawable.add);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnClick("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/traintask&type=3", mList.get(position).getTitle());
                    }
                });
                break;
            case 3:
                viewHolder.time.setText(R.string.time_20);
                viewHolder.imageTop.setImageResource(R.drawable.add);
                viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnClick("https://m.eyenurse.net/wxaward/eye/index.php?r=eye/traintask&type=5", mList.get(position).getTitle());
                    }
                });
                break;
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageTop;
        TextView time;
        TextView title;
        TextView peopleCount;
        TextView taskBtn;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageTop = (ImageView) itemView.findViewById(R.id.image_top);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(R.id.title);
            peopleCount = (TextView) itemView.findViewById(R.id.people_count);
            taskBtn = (TextView) itemView.findViewById(R.id.task_btn);
            // The item layout's root view is itself the CardView, so itemView is cast directly.
            cardView = (CardView) itemView;
        }
    }

    /**
     * No new-task flag is added to the intent, so the context given to the constructor must be one
     * that can start an activity directly, such as an Activity.
     */
    private void btnClick(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageShell.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
