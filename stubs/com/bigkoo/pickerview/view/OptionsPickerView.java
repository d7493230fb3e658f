/* Stand-in for Android-PickerView 4.x's OptionsPickerView (com.contrarywind:Android-PickerView is not served):
   up to three linked NumberPicker wheels. The second wheel shows options2.get(first position), the third
   options3.get(first).get(second); a level with no items is hidden. An item shows its IPickerViewData text,
   else toString(). 确定 hands the three positions (0 for a hidden wheel) to the OnOptionsSelectListener. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener optionsSelectListener, String title,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        // Always laid over the Activity, since false is passed for isDialog. The library's
        // OptionsPickerBuilder can choose dialog mode with isDialog(true).
        super(context, false);
        this.optionsSelectListener = optionsSelectListener;
        setTitle(title);
        setDividerColor(dividerColor);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = newWheel(textColorCenter, contentTextSize);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> linkFrom(level + 1));
            wheelsRow.addView(wheels[i]);
        }
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        linkFrom(0);
    }

    /** 从第 level 级起重新填充各级滚轮（上级变了，下级回到第一项） */
    private void linkFrom(int level) {
        for (int i = level; i < wheels.length; i++) {
            fill(wheels[i], itemsOf(i));
        }
    }

    private List<?> itemsOf(int level) {
        int p1 = selected(0);
        if (level == 0) return options1Items;
        if (level == 1) return options2Items != null && p1 < options2Items.size() ? options2Items.get(p1) : null;
        if (options3Items == null || p1 >= options3Items.size()) return null;
        List<? extends List<?>> third = options3Items.get(p1);
        int p2 = selected(1);
        return third != null && p2 < third.size() ? third.get(p2) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    private int selected(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getValue() : 0;
    }

    @Override
    protected void returnData(View v) {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2), v);
        }
    }
}
