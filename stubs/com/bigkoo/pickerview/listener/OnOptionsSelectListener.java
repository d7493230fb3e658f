/* Stand-in for Android-PickerView 4.x's OnOptionsSelectListener (not served): called with the positions chosen
   on the (up to three) wheels when the user confirms the options picker; unused wheels give 0. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
