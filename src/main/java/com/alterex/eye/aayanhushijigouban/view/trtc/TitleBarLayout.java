/*
 * Chat title bar inflated from chat_title_bar; it exposes only the title text and a click listener
 * for the left group.
 */
package com.alterex.eye.aayanhushijigouban.view.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 聊天组件的标题栏：左边返回，中间标题
 */
public class TitleBarLayout extends LinearLayout {
    private final View mLeftGroup;
    private final TextView mTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_title_bar, this);
        mLeftGroup = findViewById(R.id.chat_title_left);
        mTitle = findViewById(R.id.chat_title_text);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        // The listener is set on the chat_title_left view as a whole.
        mLeftGroup.setOnClickListener(listener);
    }
}
