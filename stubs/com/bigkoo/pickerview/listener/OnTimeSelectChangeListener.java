/* Stand-in for Android-PickerView 4.x's OnTimeSelectChangeListener (not served): called each time a wheel of
   the time picker moves, with the time the wheels now show. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
