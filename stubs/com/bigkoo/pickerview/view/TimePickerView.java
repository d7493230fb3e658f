/* Stand-in for Android-PickerView 4.x's TimePickerView (com.contrarywind:Android-PickerView is not served):
   one NumberPicker wheel for each of 年 月 日 时 分 秒 that the type array turns on. The wheels stay inside the
   start/end range; a unit without a wheel keeps the value of the date set. 确定 hands the shown time to the
   OnTimeSelectListener; each wheel move goes to the OnTimeSelectChangeListener. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener timeSelectListener;
    private final OnTimeSelectChangeListener timeSelectChangeListener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];

    /**
     * Android-PickerView 4.x builds TimePickerView from the PickerOptions of a TimePickerBuilder,
     * but this stub takes the listeners, the wheel switches and the dates as plain constructor
     * arguments.
     */
    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, boolean[] type,
                          Calendar startDate, Calendar endDate, Calendar date, boolean isDialog) {
        super(context, isDialog);
        this.timeSelectListener = timeSelectListener;
        this.timeSelectChangeListener = timeSelectChangeListener;
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            // The wheel text colour and size are fixed here, while Android-PickerView reads them
            // from the options set on its builder.
            wheels[i] = newWheel(0xFF2A2A2A, 18);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged());
            wheelsRow.addView(wheels[i]);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            wheelsRow.addView(label);
        }
        setDate(date);
    }

    /** 设置滚轮显示的时间（超出范围时取范围的边界） */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndRefresh();
    }

    private void onWheelChanged() {
        int[] v = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            v[i] = wheels[i] != null ? wheelToField(i, wheels[i].getValue()) : current.get(FIELDS[i]);
        }
        // 先把日设为 1，换年月后再按当月天数截取，免得 31 日滚进下个月
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(Calendar.YEAR, v[0]);
        current.set(Calendar.MONTH, v[1]);
        current.set(Calendar.DAY_OF_MONTH, Math.min(v[2], current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        current.set(Calendar.HOUR_OF_DAY, v[3]);
        current.set(Calendar.MINUTE, v[4]);
        current.set(Calendar.SECOND, v[5]);
        clampAndRefresh();
        if (timeSelectChangeListener != null) {
            timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clampAndRefresh() {
        if (current.before(startDate)) current.setTimeInMillis(startDate.getTimeInMillis());
        if (current.after(endDate)) current.setTimeInMillis(endDate.getTimeInMillis());
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            // 年总受范围限制；其余单位在上级单位都落在范围边界上时才受限制
            int min = atStart ? startDate.get(field) : current.getActualMinimum(field);
            int max = atEnd ? endDate.get(field) : current.getActualMaximum(field);
            atStart &= current.get(field) == startDate.get(field);
            atEnd &= current.get(field) == endDate.get(field);
            if (wheels[i] != null) {
                wheels[i].setMinValue(fieldToWheel(i, min));
                wheels[i].setMaxValue(fieldToWheel(i, max));
                wheels[i].setValue(fieldToWheel(i, current.get(field)));
            }
        }
    }

    /** 月份在 Calendar 里从 0 起，滚轮上从 1 起 */
    private static int fieldToWheel(int index, int value) {
        return FIELDS[index] == Calendar.MONTH ? value + 1 : value;
    }

    private static int wheelToField(int index, int value) {
        return FIELDS[index] == Calendar.MONTH ? value - 1 : value;
    }

    @Override
    protected void returnData(View v) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(current.getTime(), v);
        }
    }
}
