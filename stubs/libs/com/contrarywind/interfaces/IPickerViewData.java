// Stand-in for Android-PickerView's IPickerViewData: an option item that gives the text its wheel line shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
