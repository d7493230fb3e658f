/*
 * Fills a RecyclerView from one of two lists, chosen once by the type passed to the constructor: 1
 * reads the training list, and any other value reads the game list. Each setter replaces the data,
 * empties the other list too, then redraws. A training row gets fixed labels and a background
 * picked by the item's type code. A game row hides the text block and loads its picture by URL
 * with Glide. Tapping any row opens WebPageShell with the row's link and a title.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NewTrainInfoModel;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows shown when mType is anything other than 1.
     */
    private List<NewTrainInfoModel.RtnDataBean.GamelistBean> mGameList = new ArrayList<>();//游戏
    private List<NewTrainInfoModel.RtnDataBean.TrainlistBean> mTrainList = new ArrayList<>();//训练
    /**
     * Set only in the constructor. It fixes which list getItemCount and onBindViewHolder read, so
     * data given through the setter for the other mode is never shown.
     */
    private int mType;//1，训练 2，游戏

    public void setTrainList(List<NewTrainInfoModel.RtnDataBean.TrainlistBean> trainList) {
        // Both lists are emptied before the copy, so positionStart below is always 0 and the first
        // branch redraws every row.
        mGameList.clear();
        mTrainList.clear();
        int positionStart = mTrainList.size();
        this.mTrainList.addAll(trainList);
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, trainList.size());
        }
    }

    public void setGameList(List<NewTrainInfoModel.RtnDataBean.GamelistBean> gameList) {
        // Mirrors setTrainList. The training rows are dropped as well, so an adapter built with
        // type 1 shows no rows after this call.
        mTrainList.clear();
        mGameList.clear();
        int positionStart = mGameList.size();
        this.mGameList.addAll(gameList);
        if (positionStart == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, gameList.size());
        }
    }

    public HomeBottomAdapter(Context context, int type) {
        this.mType = type;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = mLayoutInflater.inflate(R.layout.item_home_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // mShowRl holds the count, tag and level labels. It is shown only in training mode.
        if (mType == 1) {
            mViewHolder.mShowRl.setVisibility(View.VISIBLE);
            mViewHolder.mPeopleCountTv.setText(mTrainList.get(position).getNumber());
            // The tag is hidden only for taskstate "0". A null or any other value shows it,
            // because the constant sits on the left of equals.
            if ("0".equals(mTrainList.get(position).getTaskstate())) {
                mViewHolder.mTagTv.setVisibility(View.GONE);
            } else {
                mViewHolder.mTagTv.setVisibility(View.VISIBLE);
            }
            // A type code not listed here clears the row's text and click listener; the background
            // keeps the recycled holder's image. A null type throws from the string switch.
            switch (mTrainList.get(position).getType()) {
                case "1":
                    mViewHolder.mE1TimeTv.setText("5");
                    mViewHolder.mE1TapTv.setText("无工具辅助");
                    mViewHolder.mE1Tv.setText("E1");
                    mViewHolder.mTitleView.setText("看屏幕眼睛累");
                    mViewHolder.mBgIv.setImageResource(R.drawable.btn_green_green_round);
                    // The listener reads the link from mTrainList at tap time, using the position
                    // captured when the row was bound.
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "看屏幕眼睛累");
                        }
                    });
                    break;
                case "2":
                    mViewHolder.mE1TimeTv.setText("4");
                    mViewHolder.mE1TapTv.setText("无工具辅助");
                    mViewHolder.mE1Tv.setText("E1");
                    mViewHolder.mTitleView.setText("看不清黑板");
                    mViewHolder.mBgIv.setImageResource(R.drawable.btn_green_green_round);
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "看不清黑板");
                        }
                    });
                    break;
                case "3":
                    mViewHolder.mE1TimeTv.setText("19");
                    mViewHolder.mE1TapTv.setText("无工具辅助");
                    mViewHolder.mE1Tv.setText("E1");
                    mViewHolder.mTitleView.setText("眼睛干涩／疼");
                    mViewHolder.mBgIv.setImageResource(R.drawable.btn_green_green_round);
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "眼睛干涩／疼");
                        }
                    });
                    break;
                // Code 5 is the only case with the E2 label and a different aid text. Codes 1, 2,
                // 3, 6 and 7 use E1, and code 4 has no case, so it falls to default.
                case "5":
                    mViewHolder.mE1TimeTv.setText("20");
                    mViewHolder.mE1TapTv.setText("护眼仪辅助");
                    mViewHolder.mE1Tv.setText("E2");
                    mViewHolder.mTitleView.setText("智能护眼仪训练");
                    mViewHolder.mBgIv.setImageResource(R.drawable.btn_green_green_round);
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "智能护眼仪训练");
                        }
                    });
                    break;
                case "6":
                    mViewHolder.mE1TimeTv.setText("5");
                    mViewHolder.mE1TapTv.setText("无工具辅助");
                    mViewHolder.mE1Tv.setText("E1");
                    mViewHolder.mTitleView.setText("眼部肌肉训练");
                    // Codes 6 and 7 set no background image, so mBgIv keeps whatever the recycled
                    // holder showed last.
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "眼部肌肉训练");
                        }
                    });
                    break;
                case "7":
                    mViewHolder.mE1TimeTv.setText("5");
                    mViewHolder.mE1TapTv.setText("无工具辅助");
                    mViewHolder.mE1Tv.setText("E1");
                    mViewHolder.mTitleView.setText("眼球训练");
                    mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnClick(mTrainList.get(position).getLink(), "眼球训练");
                        }
                    });
                    break;
                default:
                    mViewHolder.mE1TimeTv.setText("");
                    mViewHolder.mE1TapTv.setText("");
                    mViewHolder.mE1Tv.setText("");
                    mViewHolder.mTitleView.setText("");
                    mViewHolder.mView.setOnClickListener(null);
                    break;
            }
        } else {
            mViewHolder.mShowRl.setVisibility(View.GONE);
            // Glide loads the URL into mBgIv asynchronously, replacing the image the recycled
            // holder held.
            Glide.with(mContext).load(mGameList.get(position).getImgurl()).into(mViewHolder.mBgIv);
            mViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike training rows, the title comes from the game item itself rather than
                    // a fixed string.
                    btnClick(mGameList.get(position).getLink(), mGameList.get(position).getTitle());
                }
            });
        }
    }

    /**
     * Shared by both modes. It builds an explicit intent to WebPageShell with the "url" and
     * "title" extras and starts it from the adapter's context.
     */
    private void btnClick(String Url, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebPageShell.class);
        intent.putExtra("url", Url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Counts only the list that matches mType, so the other list's contents never produce
        // rows.
        if (mType == 1) {
            return mTrainList.size();
        }
        return mGameList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout so binding does not search the
     * view tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView mTitleView;
        private final TextView mTagTv;
        private TextView mPeopleCountTv;
        private TextView mE1Tv;
        private TextView mE1TapTv;
        private TextView mE1TimeTv;
        private RelativeLayout mBackRl;
        private RelativeLayout mShowRl;
        private final ImageView mBgIv;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTitleView = mView.findViewById(R.id.title);
            mTagTv = mView.findViewById(R.id.tag_tv);
            mPeopleCountTv = mView.findViewById(R.id.people_count);
            mE1Tv = mView.findViewById(R.id.e1);
            mE1TapTv = mView.findViewById(R.id.e1_tap);
            mE1TimeTv = mView.findViewById(R.id.time);
            mBackRl = mView.findViewById(R.id.back_rl);
            mShowRl = mView.findViewById(R.id.show_rl);
            mBgIv = mView.findViewById(R.id.bg_iv);
        }
    }
}
