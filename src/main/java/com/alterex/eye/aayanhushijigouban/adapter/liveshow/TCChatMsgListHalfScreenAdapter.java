/*
 * Binds chat entries from a caller-owned list to ListView rows. An entity whose getIsDoc() is 4
 * gets the anchor layout with avatar, position, hospital-name line and content. Any other entity
 * gets the viewer layout with avatar and content colored by type. The adapter registers itself as
 * the list's scroll listener and tracks touch-scrolling. Each notifyDataSetChanged resizes the
 * ListView from the newest rows, capped at 450 pixels, then posts a jump to the last row. Private
 * fade helpers keep AnimatorSets on view tags and in a tracking list, with per-position start
 * times held in a list parallel to the entries.
 */
package com.alterex.eye.aayanhushijigouban.adapter.liveshow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.liveshow.TCChatEntity;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TCChatMsgListHalfScreenAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    /**
     * Length in milliseconds of a full fade from opaque to transparent; continueAnimator also
     * divides by it to turn the time left into a starting alpha.
     */
    private static final int ANIMATORDURING = 8000;
    private static final int MAXANIMATORCOUNT = 8;                  //同时渐变效果的最大数
    private static final int MAXITEMCOUNT = 50;                     //显示的最大条数
    private static final int    ITEM_COUNT = 7;                     //Listview中显示的item条数
    /**
     * Used directly as a pixel size, both as the measure width bound and as the cap on summed row
     * heights, so it does not scale with screen density.
     */
    private static final int    MAXLISTVIEWHEIGHT = 450;        //Listview可显示的最大高度
    /**
     * Summed row height from the last redrawListViewHeight pass, without dividers; once it reaches
     * MAXLISTVIEWHEIGHT later passes return early, so the height is never recomputed after that.
     */
    private int mTotalHeight;
    /**
     * Entities that already have an AnimatorInfo appended; membership uses contains, so it depends
     * on TCChatEntity equality, and clearFinishItem caps it at twice MAXITEMCOUNT.
     */
    private ArrayList<TCChatEntity> mArray = new ArrayList<>();

    private Context mContext;
    private ListView mListView;
    /**
     * Held by reference: clearFinishItem removes the oldest entries from the caller's list itself.
     */
    private List<TCChatEntity> mList;
    /**
     * Every fade started through playViewAnimator is added here so stopAnimator can cancel them
     * all at once.
     */
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Fade start times indexed by adapter position and kept in step with mList, so removing a head
     * entry from mList must also remove the head entry here.
     */
    private LinkedList<AnimatorInfo> mAnimatorInfoList;

    /**
     * Set while the user drags the list; while it is true, playViewAnimator keeps rows fully
     * opaque instead of resuming their fade.
     */
    private boolean mScrolling = false;

    private static String TAG = TCChatMsgListHalfScreenAdapter.class.getSimpleName();

    public TCChatMsgListHalfScreenAdapter(Context context, ListView listView, List<TCChatEntity> list){
        mContext = context;
        mListView = listView;
        mList = list;
        mAnimatorSetList = new LinkedList<AnimatorSet>();
        mAnimatorInfoList = new LinkedList<AnimatorInfo>();
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount(){
        return mList.size();
    }

    @Override
    public Object getItem(int position){
        return mList.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids shift when older messages are removed from the
        // front of the list.
        return position;
    }

    /**
     * Picks one of eight name colors by XOR-folding the name's bytes and keeping the low three
     * bits. Example: "ab" gives 0x61 ^ 0x62 = 0x03, so case 3 returns colorSendName3; a result of
     * 0 uses the default colorSendName. A null name returns 0 rather than a resource color. Bytes
     * come from the platform default charset.
     */
    private int calcNameColor(String name) {
        if ( name == null ) {
            return 0;
        }
        byte[] nameBytes = name.getBytes();
        byte c = 0;
        for(int i = 0; i < nameBytes.length; i++) {
            c ^= nameBytes[i];
        }

        // [0, 7]
        c = (byte) (c&0x07);

        switch (c) {
            case 1:
                return mContext.getResources().getColor(R.color.colorSendName1);
            case 2:
                return mContext.getResources().getColor(R.color.colorSendName2);
            case 3:
                return mContext.getResources().getColor(R.color.colorSendName3);
            case 4:
                return mContext.getResources().getColor(R.color.colorSendName4);
            case 5:
                return mContext.getResources().getColor(R.color.colorSendName5);
            case 6:
                return mContext.getResources().getColor(R.color.colorSendName6);
            case 7:
                return mContext.getResources().getColor(R.color.colorSendName7);
            default:
                return mContext.getResources().getColor(R.color.colorSendName);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the row root's layout parameters from the XML are not
            // applied here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_msg_halfscreen_item, null);
            //其它人发的消息
            holder.anchor = (RelativeLayout) convertView.findViewById(R.id.anchor);
            holder.others = (RelativeLayout) convertView.findViewById(R.id.others);
            holder.sendContext = (TextView)convertView.findViewById(R.id.sendcontext);
            holder.iv_head = (ImageView)convertView.findViewById(R.id.iv_head);
            //主播
            holder.iv_head_a = (ImageView)convertView.findViewById(R.id.iv_head_a);
            holder.position = (TextView)convertView.findViewById(R.id.position);
            holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            holder.sendcontext_a = (TextView)convertView.findViewById(R.id.sendcontext_a);

            // The holder is stored under tag_first so that tag_second stays free for the row's
            // running AnimatorSet.
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder)convertView.getTag(R.id.tag_first);
        }

        TCChatEntity entity = mList.get(position);
        // A null isDoc falls through to the viewer layout; only the value 4 selects the anchor
        // layout.
        if (entity.getIsDoc() != null && entity.getIsDoc().intValue() == 4){
            //是主播
            holder.anchor.setVisibility(View.VISIBLE);
            holder.others.setVisibility(View.GONE);

            TCUtils.showPicWithUrl(mContext,holder.iv_head_a,entity.getAvatar(),R.drawable.ic_head_empty);
            holder.position.setText(entity.getPosition());
            // String concatenation prints "null" for a missing hospital or doctor name.
            holder.tv_name.setText(entity.getHospital()+"-"+entity.getDocName());
            holder.sendcontext_a.setText(entity.getContent());

        }else{
            //其它人发的消息
            holder.anchor.setVisibility(View.GONE);
            holder.others.setVisibility(View.VISIBLE);

            SpannableString word = new SpannableString(entity.getContent());
            // A non-zero message type draws the content in colorSendName1 and type 0 in white;
            // both branches set the color because recycled rows keep the previous one.
            if(entity.getType() != 0 ) {
                StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD_ITALIC);
                holder.sendContext.setTextColor(mContext.getResources().getColor(R.color.colorSendName1));
            } else {
                holder.sendContext.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            TCUtils.showPicWithUrl(mContext,holder.iv_head,entity.getAvatar(),R.drawable.ic_head_empty);
            holder.sendContext.setText(word);
        }
        return convertView;
    }
    /**
     * Caches the child views of one row so recycled rows skip findViewById; which half is used
     * depends on the anchor check in getView.
     */
    static class ViewHolder{
        public RelativeLayout others;//观众发的消息
        public RelativeLayout anchor;//主播

        public TextView sendContext;
        public ImageView iv_head;

        public TextView position;
        public TextView tv_name;
        public TextView sendcontext_a;
        public ImageView iv_head_a;
    }

    /**
     * Cancels the set stored on the view by playViewAnimator and drops it from tracking; the tag
     * still points at the cancelled set, and a view without a set is left alone.
     */
    private void stopViewAnimator(View view){
        AnimatorSet as = (AnimatorSet) view.getTag(R.id.tag_second);
        if (as != null) {
            as.cancel();
            mAnimatorSetList.remove(as);
        }
    }

    /**
     * Fades the view's alpha from start to 0 over during milliseconds, records the set for
     * stopAnimator and tags the view so stopViewAnimator can find it.
     */
    private void playViewAnimator(View view, float start, long during){
        ObjectAnimator disa = ObjectAnimator.ofFloat(view, "alpha", start, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(during);
        set.play(disa);
        set.start();

        mAnimatorSetList.add(set);
        view.setTag(R.id.tag_second, set);
    }

    /**
     * Starts a full 8-second fade only when position is at or after the first visible position; an
     * earlier position is only logged.
     */
    public void playDisappearAnimator(int position,View view) {
        int first = mListView.getFirstVisiblePosition();
        if (first <= position) {
            playViewAnimator(view, 1f, ANIMATORDURING);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + position + "/" + first);
        }
    }

    /**
     * Resumes a row's fade from where it would be by now. Only the newest MAXANIMATORCOUNT entries
     * fade: with 20 entries, positions 12 to 19 pass, since 20 - 1 - 12 = 7 < 8. If the entry's
     * fade began 2000 ms ago, during becomes 6000 and start 0.75. If it began 9000 ms ago, during
     * is -1000, so the row is set fully transparent and no animator runs. A position without an
     * AnimatorInfo gets a full fade from 1.0.
     */
    private void continueAnimator(View view, int position, TCChatEntity chat){
        //超过一定数量的聊天消息不需要渐变动画
        if (mList.size() - 1 - position < MAXANIMATORCOUNT) {
            long during = ANIMATORDURING;
            // Any earlier fade on this recycled view is cancelled first so two animators never
            // drive the same alpha.
            stopViewAnimator(view);

            int size = mAnimatorInfoList.size();
            float start = 1.0f;
            if ( position < size) {
                AnimatorInfo ai = mAnimatorInfoList.get(position);
                long create = ai.getCreateTime();
                during -= (System.currentTimeMillis() - create);
                start = during * 1.0f / ANIMATORDURING;
                if (during < 0) {
                    //已经是全透明了
                    view.setAlpha(0f);
                    Log.v(TAG, "continueAnimator->already end animator:" + position + "/" + chat.getContent() + "-" + during);
                    return;
                }
            }
            Log.v(TAG, "continueAnimator->pos: " + position + "/" +  mList.size() + ", alpha:" + start + ", dur:" + during);
            playViewAnimator(view, start, during);
        }else{
            Log.v(TAG, "continueAnimator->ignore pos: " + position + "/" +  mList.size());
        }
    }

    private void continueAllAnimator(){
    }

    /**
     * Restarts the fade on every visible child: each child's entry gets the current time as its
     * new start, then a full fade from opaque runs. Stops at the first missing child.
     */
    private void playDisappearAnimator(){
        for(int i = 0; i < mListView.getChildCount(); i++){
            View view = mListView.getChildAt(i);
            if ( view == null ) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i + "/" + mListView.getCount());
                break;
            }

            // Children are numbered from the first visible row, so the child index plus that
            // position gives the adapter position.
            int pos = mListView.getFirstVisiblePosition() + i;
            if ( pos < mAnimatorInfoList.size()) {
                mAnimatorInfoList.get(pos).setCreateTime(System.currentTimeMillis());
            } else {
                Log.e(TAG, "playDisappearAnimator->error: " + pos + "/" + mAnimatorInfoList.size());
            }
            playViewAnimator(view, 1f, ANIMATORDURING);
        }
    }

    /**
     * The first time an entity is seen it is remembered and a start time is appended, so start
     * times line up with positions only if entities arrive in list order. While touch-scrolling
     * the row stays opaque; otherwise its fade resumes via continueAnimator.
     */
    private void playViewAnimator(View view, int position, TCChatEntity chat){
        if (!mArray.contains(chat)) {
            mArray.add(chat);
            mAnimatorInfoList.add(new AnimatorInfo(System.currentTimeMillis()));
        }
        if (mScrolling) {
            view.setAlpha(1f);
        } else {
            continueAnimator(view, position, chat);
        }
    }

    /**
     * Trims mList to its newest 50 entries, dropping start times in step, and caps mArray at 100.
     * It then drops start times from the front until there are fewer start times than entries;
     * with an empty list all start times are dropped.
     */
    private void clearFinishItem() {
        while(mList.size() > MAXITEMCOUNT) {
            mList.remove(0);
            if ( mAnimatorInfoList.size() > 0) {
                mAnimatorInfoList.remove(0);
            }
        }

        while(mArray.size() > MAXITEMCOUNT<<1) {
            mArray.remove(0);
        }

        while(mAnimatorInfoList.size() >= mList.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size() + "/"  + mList.size());
            if ( mAnimatorInfoList.size() > 0 ) {
                mAnimatorInfoList.remove(0);
            } else {
                break;
            }
        }
    }

    /**
     * Sizes the ListView to fit up to ITEM_COUNT of the newest rows, each built through getView
     * with no recycled view and measured with width at most 450 and unbounded height. Example:
     * rows of 100 px sum to 400 after four rows; the fifth pushes the sum past 450, so it is
     * capped at 450 and the loop breaks with index still 4, giving 450 plus three divider heights.
     * An empty list or a height already at the cap leaves the layout untouched.
     */
    private void redrawListViewHeight() {
        if ( mList.size() <= 0 ) {
            return;
        }

        //高度已达上限，就不需要重新计算
        if ( mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }

        int totalHeight = 0;
        int index = 0;
        for(int i = mList.size() - 1; i >= 0 && index < ITEM_COUNT; i--, index++) {
            View listItem = getView(i, null, mListView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(MAXLISTVIEWHEIGHT, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
            if (totalHeight > MAXLISTVIEWHEIGHT) {
                totalHeight = MAXLISTVIEWHEIGHT;
                break;
            }
        }
        mTotalHeight = totalHeight;
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // index counts only rows added before any break, so dividers are added between those rows
        // only.
        params.height = totalHeight + (mListView.getDividerHeight() * (index - 1));
        mListView.setLayoutParams(params);
    }

    /**
     * Cancels every tracked fade and empties the tracking list; view tags still refer to the
     * cancelled sets.
     */
    private void stopAnimator(){
        AnimatorSet as;
        Iterator<AnimatorSet> iterator = mAnimatorSetList.iterator();
        while (iterator.hasNext()) {
            as = iterator.next();
            as.cancel();
        }
        mAnimatorSetList.clear();
    }

    /**
     * Makes every currently attached child opaque; rows off screen are not touched.
     */
    private void resetAlpha(){
        int size = mListView.getChildCount();
        for(int i = 0; i < size; i++){
            mListView.getChildAt(i).setAlpha(1f);
        }
    }

    /**
     * Lets the ListView see the new data first, then resizes it, and posts setSelection so the
     * jump to the newest message runs later on the UI thread, after the list has taken in the
     * change.
     */
    @Override
    public void notifyDataSetChanged(){
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        super.notifyDataSetChanged();
        redrawListViewHeight();

        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    /**
     * A touch scroll sets mScrolling and a fling leaves it as it was, so a drag that turns into a
     * fling stays marked as scrolling; any other state clears it.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                break;
            case SCROLL_STATE_FLING:
                break;

            default:
                mScrolling = false;
                break;
        }
    }

    /**
     * Holds the wall-clock millisecond time at which one position's fade started; continueAnimator
     * reads it and playDisappearAnimator resets it.
     */
    class AnimatorInfo{

        long createTime;

        public AnimatorInfo(long createTime){
            this.createTime = createTime;
        }

        public long getCreateTime(){
            return createTime;
        }

        public void setCreateTime(long createTime){
            this.createTime = createTime;
        }
    }
}
