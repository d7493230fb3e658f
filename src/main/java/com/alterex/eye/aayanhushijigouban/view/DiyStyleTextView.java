/*
 * Colours every match of a regular expression in the text given to setText, using one colour for
 * all matches. The spans are built only while setText runs, so setColorRegex must come before
 * setText; text set earlier keeps its plain look until it is set again.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按正则给文字中匹配的部分单独着色的TextView：先 {@link #setColorRegex(String, int)}，
 * 之后 setText 的文字里所有匹配的片段都显示为指定颜色。
 */
public class DiyStyleTextView extends AppCompatTextView {

    private Pattern mPattern;
    private int mColor;

    public DiyStyleTextView(Context context) {
        super(context);
    }

    public DiyStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorRegex(String regex, int color) {
        // A null or empty regex turns colouring off. An invalid regex makes Pattern.compile throw
        // PatternSyntaxException.
        mPattern = regex == null || regex.isEmpty() ? null : Pattern.compile(regex);
        mColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 父类构造方法里也会调用 setText，那时 mPattern 还是 null
        if (mPattern != null && text != null) {
            SpannableString span = new SpannableString(text);
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                // Empty matches are skipped. For example, the pattern \d+ on "abc123" colours
                // positions 3 to 6.
                if (matcher.end() > matcher.start()) {
                    span.setSpan(new ForegroundColorSpan(mColor), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = span;
        }
        // text may now be a SpannableString. When no pattern is set, the text is passed on
        // unchanged.
        super.setText(text, type);
    }
}
