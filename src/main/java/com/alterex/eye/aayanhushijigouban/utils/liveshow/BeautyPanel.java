/*
 * Builds a translucent vertical panel with three labelled sliders for beauty, whitening and
 * ruddiness levels, each ranging from 0 to 9. Moving a slider calls the matching setter on the
 * LiveRoomBeautyKit proxy. Until setProxy is called, slider changes are ignored and are not
 * applied later.
 */
package com.alterex.eye.aayanhushijigouban.utils.liveshow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;

/**
 * 美颜面板：美颜、美白、红润三个滑杆（0-9）
 */
public class BeautyPanel extends LinearLayout {
    private LiveRoomBeautyKit mProxy;
    private final BeautyParams mParams = new BeautyParams();

    public BeautyPanel(Context context) {
        this(context, null);
    }

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The colour is black at 0xCC alpha, that is 204 of 255, or about 80% opacity.
        setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        setPadding(padding, padding, padding, padding);
        // Starting values come from the BeautyParams defaults cut to int, so the sliders open at
        // 4, 1 and 0.
        addSlider(R.string.tc_beauty_level, (int) mParams.mBeautyLevel, 0);
        addSlider(R.string.tc_white_level, (int) mParams.mWhiteLevel, 1);
        addSlider(R.string.tc_ruddy_level, (int) mParams.mRuddyLevel, 2);
    }

    public void setProxy(LiveRoomBeautyKit proxy) {
        mProxy = proxy;
    }

    private void addSlider(int titleRes, int value, final int which) {
        TextView title = new TextView(getContext());
        title.setText(titleRes);
        title.setTextColor(Color.WHITE);
        addView(title);
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(9);
        // Progress is set before the listener exists, so this initial value is not sent to the
        // proxy.
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The proxy is read on every change, so a later setProxy takes effect from the
                // next movement.
                if (mProxy == null) {
                    return;
                }
                // which is 0, 1 or 2 as passed by the constructor; any other value would fall
                // through to ruddiness.
                if (which == 0) {
                    mProxy.setBeautyLevel(progress);
                } else if (which == 1) {
                    mProxy.setWhitenessLevel(progress);
                } else {
                    mProxy.setRuddyLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(seekBar);
    }
}
