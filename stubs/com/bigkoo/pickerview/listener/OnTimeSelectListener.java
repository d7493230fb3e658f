/* Stand-in for Android-PickerView 4.x's OnTimeSelectListener (com.contrarywind:Android-PickerView is not served):
   called with the chosen time when the user confirms the time picker. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
