package com.prirarix.yunjicore.pickerview.model;

/**
 * An option of a picker that shows a text of its own rather than its toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
