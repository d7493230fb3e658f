package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户主页的一项资料：左边标题（布局里的 android:text），右边内容，内容由页面通过
 * {@link #getContent()} 填写。
 */
public class UserIconCardView extends LinearLayout {

    private final TextView mContent;

    public UserIconCardView(Context context) {
        this(context, null);
    }

    public UserIconCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(Color.parseColor("#999999"));
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#333333"));
        mContent.setGravity(Gravity.END);
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
    }

    public TextView getContent() {
        return mContent;
    }
}
