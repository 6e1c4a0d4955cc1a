/*
 * Shows an adapter's items as the fixed text labels of a platform number picker, so the picker's
 * value is always an item index from 0 to count minus one. setAdapter rebuilds the range and
 * labels on each call, getCurrentItem and setCurrentItem read and write that index, and each value
 * change the picker reports is handed on as an index to the item-selected listener when one is
 * set.
 */
package com.prirarix.yunjicore.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.prirarix.yunjicore.pickerview.adapter.WheelAdapter;
import com.prirarix.yunjicore.pickerview.listener.OnItemSelectedListener;
import com.prirarix.yunjicore.pickerview.model.IPickerViewData;

/**
 * A scrolling wheel of the items of a {@link WheelAdapter}; an item shows its picker text when it
 * has one.
 */
public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps focus off the picker's inner views and stops the wheel at its first and last items
        // instead of wrapping around.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // The listener is read at each change, so one set later still hears later scrolls; while
        // it is null, changes are dropped.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(newVal);
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // Labels of a previous adapter are dropped before the range changes, so old labels never
        // stand against the new range; a null or empty adapter leaves the range 0 to 0 with no
        // labels.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = adapter.getItem(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            setDisplayedValues(texts);
        }
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        // Out-of-range indexes are clamped: with 3 items, -1 becomes 0 and 7 becomes 2.
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
}
