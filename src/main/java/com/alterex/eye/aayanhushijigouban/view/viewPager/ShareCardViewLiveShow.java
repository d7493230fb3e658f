/*
 * Auto-advancing card carousel. setCardData builds a CardAdapter over the video list, sizes the
 * indicator dots from pageCount and starts a daemon Timer. Every 3 s the Timer posts MSG_NEXT to
 * mHandler, and the Handler moves the pager one page forward on its own thread. Touching the pager
 * stops the timer, and lifting the finger restarts it. Each page change comes back through
 * onPageSelected into select, which lights one dot and re-checks visibility through refresh.
 * Tapping a filled card opens LiveShowDocRoomActivity with that video's fields as extras.
 */
package com.alterex.eye.aayanhushijigouban.view.viewPager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCVideoInfo;
import com.alterex.eye.aayanhushijigouban.ui.activity.LiveShowDocRoomActivity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShareCardViewLiveShow extends FrameLayout implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    /**
     * Message code for one auto-advance step: the Timer posts it, and stopTimer purges any queued
     * copies.
     */
    private static final int MSG_NEXT = 1;

    private ViewPager mViewPager;

    private ViewGroup mViewGroup;
    /**
     * Number of indicator dots and offscreen pages, 3 for an empty list so the default banner
     * pages get dots too; setItems reads it, so it must be set before a CardAdapter is built.
     */
    private int pageCount;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Built with the no-arg constructor in init, so it runs on the Looper of the thread that
     * creates the view; Timer ticks arrive on the Timer thread and hop here before touching the
     * pager.
     */
    private Handler mHandler;

    private Context mContext;
    private CardAdapter mAdapter;

    private int mFocusImageId;

    private int mUnfocusImageId;

    public ShareCardViewLiveShow(Context context) {
        this(context, null);
    }

    public ShareCardViewLiveShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_share_cardview, null);
        addView(view);

        mViewPager = view.findViewById(R.id.slide_viewPager);
        mViewGroup = view.findViewById(R.id.slide_viewGroup);

        // 指示器圆点的选中与未选中背景
        mFocusImageId = R.drawable.btn_green_green_round;
        mUnfocusImageId = R.drawable.btn_gray_gray;

        mViewPager.setPageTransformer(false, new ScaleTransformer(mViewPager));
        mViewPager.setOnPageChangeListener(this);

        // Only MSG_NEXT is acted on; any other message code falls through to the default handling.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_NEXT) {
                    next();
                }
                super.handleMessage(msg);
            }
        };

        // Returning false lets the pager still process the gesture. DOWN and MOVE stop
        // auto-advance so it cannot jump pages during a drag, and UP and CANCEL restart it with a
        // fresh 3 s delay.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopTimer();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startTimer();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * urls must not be null, since size() is called on it at once; each call replaces the adapter
     * and its dots.
     */
    public void setCardData(ArrayList<TCVideoInfo> urls) {

        // An empty list gives 3 (three default pages), and 5 items give 5.
        pageCount = urls.size() == 0 ? 3 : urls.size();

        // The constructor runs setItems, which sizes the dots from pageCount set just above.
        mAdapter = new CardAdapter(urls);
        mAdapter.notifyDataSetChanged();
        mViewPager.setAdapter(mAdapter);

        // Repeats the selection now that mAdapter holds the new adapter; the select inside the
        // constructor ran refresh while mAdapter still pointed to the previous adapter or null.
        mAdapter.select(0);
        mViewPager.setCurrentItem(0);

        // Keeps every page alive, so pages are not inflated again while cycling.
        mViewPager.setOffscreenPageLimit(pageCount);

        startTimer();
    }

    /**
     * First tick after 3000 ms, then every 3000 ms; calling stopTimer first means repeated calls
     * never leave two timers running.
     */
    public void startTimer() {
        stopTimer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_NEXT);
            }
        };
        mTimer = new Timer(true);
        mTimer.schedule(mTimerTask, 3000, 3000);
    }

    /**
     * Safe to call when nothing is running. removeMessages drops ticks already queued, so a touch
     * also cancels a step that was already in flight.
     */
    public void stopTimer() {
        mHandler.removeMessages(MSG_NEXT);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Has no upper-bound check of its own; the pager's setCurrentItem decides what happens past
     * the last page.
     */
    public void next() {
        int index = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(index);

    }

    /**
     * With an adapter set, the count is at least 1 (3 for an empty list), so the view is GONE only
     * while no adapter exists.
     */
    public void refresh() {
        if (getCount() <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public int getCount() {
        if (mAdapter != null) {
            return mAdapter.getCount();
        }
        return 0;
    }

    @Override
    public void onPageSelected(int position) {
        mAdapter.select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public class CardAdapter extends PagerAdapter {

        /**
         * Holds its own list, so later edits to the caller's list do not change the pages.
         */
        private List<TCVideoInfo> mCardUrls = new ArrayList<TCVideoInfo>();

        private LayoutInflater inflater;

        private ArrayList<ImageView> mPoints = new ArrayList<ImageView>();

        public CardAdapter(List<TCVideoInfo> urls) {
            inflater = LayoutInflater.from(mContext);

            mCardUrls.clear();
            mCardUrls.addAll(urls);
            setItems();
        }

        @Override
        public int getCount() {
            // Must match the pageCount rule: 3 placeholder pages when empty, otherwise one page
            // per video.
            return mCardUrls.size() == 0 ? 3 : mCardUrls.size();
        }

        private ImageView newPoint() {
            ImageView view = new ImageView(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setBackgroundResource(mUnfocusImageId);
            return view;
        }

        /**
         * Adds new dots at the end or drops them from the front until there are pageCount, then
         * re-adds all of them to mViewGroup in order.
         */
        public void setItems() {
            while (mPoints.size() < pageCount) {
                ImageView item = newPoint();
                mPoints.add(item);
            }

            while (mPoints.size() > pageCount) {
                mPoints.remove(0);
            }

            mViewGroup.removeAllViews();
            for (ImageView point : mPoints) {
                mViewGroup.addView(point);
            }

            mViewPager.setCurrentItem(0);

            select(0);
        }

        /**
         * The modulo maps any position onto a dot: with 5 dots, position 5 gives 5 % 5 = 0 and
         * lights the first dot. With no dots, only refresh runs.
         */
        public void select(int position) {
            if (mPoints.size() > 0) {
                int selected = position % mPoints.size();
                for (int i = 0; i < mPoints.size(); i++) {
                    if (i == selected) {
                        mPoints.get(i).setBackgroundResource(mFocusImageId);
                    } else {
                        mPoints.get(i).setBackgroundResource(mUnfocusImageId);
                    }
                }
            }
            refresh();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.layout_banner_liveshow, container, false);

            final ImageView imageView = (ImageView) view.findViewById(R.id.card_image);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            ImageView iv_head = (ImageView) view.findViewById(R.id.iv_head);
            LinearLayout ll_liveshow = (LinearLayout) view.findViewById(R.id.ll_liveshow);
            ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);

            // Empty list: hide the host info and the play icon, and show the default banner.
            if(mCardUrls.size() == 0){
                ll_liveshow.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions()
                        .dontAnimate().centerCrop()
                        .error(R.drawable.run_default_banner)
                        .placeholder(R.drawable.run_default_banner)
                        .priority(Priority.HIGH);
                Glide.with(mContext).load(R.drawable.run_default_banner)
                        .apply(options).into(imageView);
            }else {
                String type = mCardUrls.get(position).bg;

                if("2".equals(type)){

                }else if("3".equals(type)){

                }else if("4".equals(type)){

                }

                RequestOptions options = new RequestOptions()
                        .dontAnimate().centerCrop()
                        .error(R.drawable.run_default_banner)
                        .placeholder(R.drawable.run_default_banner)
                        .priority(Priority.HIGH);
                // The card image is always this fixed resource; only the title, summary and head
                // avatar differ per video.
                Glide.with(mContext).load(R.mipmap.add_patient)
                        .apply(options).into(imageView);

                tv_title.setText(mCardUrls.get(position).title);
                tv_summary.setText(mCardUrls.get(position).resume);

                TCUtils.showPicWithUrl(mContext, iv_head, mCardUrls.get(position).avatar, R.drawable.ic_head_empty);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is checked again at click time; position indexes mCardUrls
                        // directly.
                        if(mCardUrls == null || mCardUrls.size() == 0 || mCardUrls.get(position) == null){
                            return;
                        }
                        TCVideoInfo mVideo = mCardUrls.get(position);
                        Intent intent = new Intent(mContext, LiveShowDocRoomActivity.class);
                        intent.putExtra("play_url", mVideo.playUrl);
                        // A null userId is sent as an empty string. pusher_name falls back to
                        // userId when nickname is empty, and the counts go out as strings, e.g. 12
                        // becomes "12".
                        intent.putExtra("pusher_id", mVideo.userId != null ? mVideo.userId : "");//主播UId
                        intent.putExtra("pusher_name", TextUtils.isEmpty(mVideo.nickname) ? mVideo.userId : mVideo.nickname); //主播名字
                        intent.putExtra("pusher_avatar", mVideo.avatar);//主播头像
                        intent.putExtra("heart_count", "" + mVideo.likeCount);//点赞数量
                        intent.putExtra("member_count", "" + mVideo.viewerCount);//观看人数
                        intent.putExtra("group_id", mVideo.groupId);
                        intent.putExtra("play_type", mVideo.livePlay);//播放方式
                        intent.putExtra("file_id", mVideo.fileId != null ? mVideo.fileId : "");//文件id
                        intent.putExtra("cover_pic", mVideo.frontCover);//封面图
                        intent.putExtra("timestamp", mVideo.createTime);
                        intent.putExtra("room_title", mVideo.title);
                        mContext.startActivity(intent);
                    }
                });
            }
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView in instantiateItem; isViewFromObject can compare by identity
            // because the returned object is the page view itself.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
