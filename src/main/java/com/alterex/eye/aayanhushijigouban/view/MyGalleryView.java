/*
 * Builds an endlessly looping topic carousel on a GalleryView. setImages or setUrls pads the list
 * with the last item at the front and the first item at the back, ImageAdapter serves that padded
 * list, and the selection listener jumps from either padding slot to its real twin, so scrolling
 * never meets an end. A Handler message chain started by startAutoPlay steps mCurrentPositon
 * forward at a fixed interval. The touch listener pauses stepping while a finger is down, and the
 * attach and detach callbacks stop and restart the chain. isNetUrl picks which of the two lists
 * the adapter and the dot code read.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.HotTopicListBean;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryView extends RelativeLayout {
    /**
     * Message code for the self-repeating auto-play step; every send and remove here uses it.
     */
    private static final int WHAT_AUTO_PLAY = 1000;
    private GalleryView mGallery;

    private List<String> mUrls;
    private List<HotTopicListBean.DataBean.PageDataBean> mImages;

    /**
     * True after setUrls and false after setImages; it decides whether mUrls or mImages backs the
     * adapter.
     */
    private boolean isNetUrl = false;

    /**
     * Cleared on touch down and set again on up or cancel; while it is false the handler
     * reschedules without advancing.
     */
    private boolean mAutoPlayAble = true;
    /**
     * Set by startAutoPlay and not cleared in this class, so a view that is detached and attached
     * again resumes its timer.
     */
    private boolean mIsAutoPlaying = false;
    private boolean mIsOneImg = false;
    private int mPointDrawableResId = R.drawable.redpoint;
    /**
     * Size of the padded list, two more than the real item count; the wrap logic in the selection
     * listener depends on it.
     */
    private int mLength;
    /**
     * Index in the padded list of the current item; each auto-play tick adds one.
     */
    private int mCurrentPositon;

    /**
     * Delay in milliseconds between auto-play steps.
     */
    private int mAutoPalyTime = 3000;

    private LinearLayout mPointRealContainerLl;
    private RelativeLayout.LayoutParams mPointRealContainerLp;

    private ColorDrawable mPointContainerBackgroundDrawable;

    private Context context;

    public MyGalleryView(Context context) {
        this(context, null);
    }

    public MyGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private TextView textView;

    private void init() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mGallery = new GalleryView(context);
        // Negative spacing scaled by screen density: on a density of 3 the gap is -126 px, so
        // neighbouring cards overlap the centred one.
        mGallery.setSpacing((int) (-dm.density * 42));
        mGallery.setOnTouchListener(onTouchListener);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mGallery, lp);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mGallery.setOnItemClickListener(listener);
    }


    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the view. Each
     * message schedules the next, forming a chain that runs until its messages are removed.
     */
    private Handler mAutoPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mAutoPlayAble) {
                mAutoPlayHandler
                        .sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPalyTime);
                return;
            }
            // Stepping past the last real item lands on the trailing padding slot, which the
            // selection listener then moves back to slot 1.
            mCurrentPositon = mCurrentPositon + 1;
            mGallery.setSelection(mCurrentPositon);
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPalyTime);
        }

    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    mAutoPlayAble = false;
                    break;
                case MotionEvent.ACTION_UP:// 抬起
                case MotionEvent.ACTION_CANCEL:
                    mAutoPlayAble = true;
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the gallery, so swipes and clicks still work
            // while auto-play is paused.
            return false;
        }
    };

    /**
     * 切换位置时处理,无限循环Gallery,需要处理最左第1位和最右最后一位的情况
     */
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Slot 0 and the last slot are padding, so selection is moved to the matching real
            // slot. With [C,A,B,C,A] and mLength 5, slot 0 goes to slot 3 and slot 4 goes to slot
            // 1.
            if (position == 0) {
                mGallery.setSelection(mLength - 2);
                mCurrentPositon = mLength - 2;

            } else if (position == mLength - 1) {
                mGallery.setSelection(1);
                mCurrentPositon = 1;

            } else {
                // For a real slot, remember it so the next auto-play step continues from here, and
                // animate the card's scale to 0.85 over 100 ms.
                mCurrentPositon = position;
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 0.85f);
                yScale.setDuration(100);
                ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 0.85f);
                xScale.setDuration(100);
                animatorSet.playTogether(yScale, xScale);
                animatorSet.start();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * 设置网络图片专用
     */
    public void setUrls(List<String> urls) {
        // Null or empty input returns early and keeps the previous list and adapter.
        if (urls == null || urls.size() == 0) {
            return;
        }
        // Padded as in setImages: for [a,b,c] this builds [c,a,b,c,a], so mLength becomes 5.
        mUrls = new ArrayList<>();
        mUrls.add(urls.get(urls.size() - 1));
        mUrls.addAll(urls);
        mUrls.add(urls.get(0));
        mLength = mUrls.size();
        isNetUrl = true;

        // Only this path marks a single item; one URL still becomes three slots, [a,a,a].
        if (urls.size() <= 1) {
            mIsOneImg = true;
        }

        initGallery();
    }

    /**
     * 设置话题数据,首尾各补一项以实现循环
     */
    public void setImages(List<HotTopicListBean.DataBean.PageDataBean> images) {
        // Null or empty input leaves the current data and adapter untouched.
        if (images == null || images.size() == 0) {
            return;
        }

        // For [A,B,C] this builds [C,A,B,C,A], so mLength becomes 5.
        List<HotTopicListBean.DataBean.PageDataBean> data = new ArrayList<>();
        data.add(images.get(images.size() - 1));
        for (int i = 0; i < images.size(); i++) {
            data.add(images.get(i));
        }
        data.add(images.get(0));

        mImages = data;
        mLength = mImages.size();
        // Switches the adapter to the topic list even if setUrls ran earlier.
        isNetUrl = false;

        initGallery();
    }


    private void initGallery() {
        // A fresh adapter is made on every data change. The selection listener is attached before
        // selecting slot 1, the first real item, so all later selections pass through the wrap
        // logic.
        ImageAdapter adapter = new ImageAdapter();
        mGallery.setAdapter(adapter);
        mGallery.setOnItemSelectedListener(mOnItemSelectedListener);
        mGallery.setSelection(1);
    }

    /**
     * 开始轮播(手动控制自动轮播与否，便于资源控件的释放)
     */
    public void startAutoPlay() {
        // The mIsAutoPlaying flag stops a second message chain; while a finger is down the
        // handler skips steps.
        if (!mIsAutoPlaying) {
            mIsAutoPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,
                    mAutoPalyTime);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a chain already started by startAutoPlay is resumed; removing first keeps at most
        // one step pending.
        if (mIsAutoPlaying) {
            mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPalyTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending steps are dropped so the handler stops driving the gallery once the view leaves
        // the window.
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
        super.onDetachedFromWindow();
    }

    /**
     * 根据图片数组动态载入点
     */
    private void addPoints() {
        // 清空所有
        mPointRealContainerLl.removeAllViews();

        // 添加指示点
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonLp.setMargins(10, 10, 10, 10);
        // Counts from the padded list and skips the two padding slots, so a padded size of 5 gives
        // 3 dots.
        int max = isNetUrl ? mUrls.size() : mImages.size();

        for (int i = 0; i < max - 2; i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(buttonLp);
            point.setImageResource(mPointDrawableResId);
            mPointRealContainerLl.addView(point);
        }
    }

    /**
     * 根据图片显示切换相应的圆点
     *
     * @param which 需要置为可点击的点的索引
     */
    private void switchToPoint(int which) {
        // 首先重置所有点为不可用
        for (int i = 0; i < mPointRealContainerLl.getChildCount(); i++) {
            mPointRealContainerLl.getChildAt(i).setEnabled(false);
        }
        // 设置指定点为可用
        mPointRealContainerLl.getChildAt(which).setEnabled(true);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count covers the padded list, so the padding slots are real positions the
            // gallery can show and select.
            if (isNetUrl) {
                return mUrls.size();
            }
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the data item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view keeps its ViewHolder in its tag, so findViewById runs only for
            // freshly inflated views; new views also start at 0.85 scale.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.hot_topic_home_item, parent, false);
                convertView.setScaleX(0.85f);
                convertView.setScaleY(0.85f);
                viewHolder.iv_background = (ImageView) convertView.findViewById(R.id.iv_background);
                viewHolder.tv_readed_reading_nums = (TextView) convertView.findViewById(R.id.tv_readed_reading_nums);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The URL list carries only images, so only the background is loaded on this path
            // before returning.
            if (isNetUrl) {
                GlideUtils.getInstance().glideLoadRoundCornerBgBlack(context, mUrls.get(position), viewHolder.iv_background);
                return convertView;
            }
            GlideUtils.getInstance().glideLoadRoundCornerBgBlack(context, mImages.get(position).getBackgroundimg(), viewHolder.iv_background);

            // Builds the subtitle from the item's read and reply counts.
            viewHolder.tv_readed_reading_nums.setText(mImages.get(position).getReads() + "人阅读    "
                    + mImages.get(position).getReplys() + "人正在讨论");

            viewHolder.tv_title.setText(mImages.get(position).getTitle());

            viewHolder.tv_tag.setText("# " + mImages.get(position).getService());
            return convertView;
        }

        /**
         * Formats a count: null gives "0", below 10000 the number itself, otherwise tens of
         * thousands rounded half-up to one decimal, so 12345 becomes 1.2345 and then "1.2万".
         */
        private String niceNumber(Integer numberStr) {
            if (numberStr != null) {
                if (numberStr < 10000) {
                    return numberStr + "";
                } else {
                    float result = (float) numberStr / 10000;
                    BigDecimal b = new BigDecimal(result);
                    return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
                }
            }
            return "0";
        }

        /**
         * Holds the child views of one card so rebinding skips the lookups.
         */
        private class ViewHolder {
            ImageView iv_background;
            public TextView tv_readed_reading_nums;
            public TextView tv_title;
            public TextView tv_tag;
        }
    }
}
