/* Stand-in for Android-PickerView's IPickerViewData (the wheel library is not served): an item of the options
   picker that gives its own text for the wheel; other items are shown by toString(). */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
