/*
 * Watches for a downward drag while the first list row is visible, then shows a progress-bar
 * header and calls the drop-down listener once. onDropDownComplete must be called to hide the
 * header and allow the next load. setOffset(0) blocks any further loads.
 */
package cn.jmessage.android.uikit.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 聊天消息列表：在顶部继续下拉时显示加载圈并通知加载更早的消息；上一次没有加载到消息后不再触发
 */
public class DropDownListView extends ListView {

    private ProgressBar mHeaderView;
    private OnDropDownListener mOnDropDownListener;
    private boolean mIsLoading = false;
    /**
     * -1 means nothing has been reported yet, so it never blocks the first pull. Only exactly 0
     * stops loading.
     */
    private int mOffset = -1;
    private float mDownY;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new ProgressBar(context);
        mHeaderView.setVisibility(View.GONE);
        // Added as a non-selectable header at list position 0, so the list's own positions run one
        // ahead of the adapter's.
        addHeaderView(mHeaderView, null, false);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        mOnDropDownListener = onDropDownListener;
    }

    /**
     * 最近一次加载到的条数，为 0 时已没有更早的消息
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public int getHeaderHeight() {
        return mHeaderView.getHeight();
    }

    public void onDropDownComplete() {
        mIsLoading = false;
        mHeaderView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 列表已在顶部且手指向下拉
                if (ev.getY() > mDownY && getFirstVisiblePosition() == 0) {
                    startDropDown();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startDropDown() {
        // mIsLoading makes the many MOVE events of one pull start only a single load.
        if (mIsLoading || mOffset == 0 || mOnDropDownListener == null) {
            return;
        }
        mIsLoading = true;
        mHeaderView.setVisibility(View.VISIBLE);
        mOnDropDownListener.onDropDown();
    }

    public interface OnDropDownListener {
        void onDropDown();
    }
}
