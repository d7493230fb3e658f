/*
 * A centred row with a small progress spinner and a text line whose contents follow one of four
 * states. setState is the only place that changes them, and the constructor calls it with Normal
 * so a new footer starts with no spinner and empty text.
 */
package com.alterex.eye.aayanhushijigouban.view.newdrawable.recyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页列表的底部：加载中、网络错误（点击重试由 RecyclerViewStateUtils 设置）、到底了；Normal 时为空
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private final ProgressBar mProgressBar;
    private final TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // RecyclerView layout params with full width let the footer span the whole row when it is
        // added as a list item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        addView(mProgressBar);
        addView(mTextView);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Only Loading shows the spinner; every other state hides it so it takes no space.
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mTextView.setText("加载中...");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，点击重试");
                break;
            case TheEnd:
                mTextView.setText("已经到底了");
                break;
            default:
                // Normal lands here and clears the text.
                mTextView.setText("");
                break;
        }
    }
}
