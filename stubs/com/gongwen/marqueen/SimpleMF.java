/* Stand-in for MarqueeView's SimpleMF (com.gongwen:marqueeviewlibrary is not served): the marquee factory
   that makes one single-line TextView for each text given to setData. */
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {

    private final Context mContext;
    final List<E> datas = new ArrayList<>();
    final List<TextView> views = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        datas.clear();
        views.clear();
        datas.addAll(data);
        for (E text : data) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            views.add(view);
        }
    }
}
