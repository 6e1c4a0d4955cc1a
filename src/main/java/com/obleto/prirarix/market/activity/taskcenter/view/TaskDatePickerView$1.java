/*
 * Listens on the picker's first wheel: on selection it sorts the matching second-level list and
 * loads it into the second wheel at its first item.
 */
package com.obleto.prirarix.market.activity.taskcenter.view;

import com.prirarix.yunjicore.pickerview.listener.OnItemSelectedListener;

import java.util.Collections;
import java.util.List;

class TaskDatePickerView$1 implements OnItemSelectedListener
{
    public TaskDatePickerView picker;

    @Override
    public void onItemSelected(int index)
    {
        List<String> secondList = this.picker.secondLevelItems.get(this.picker.firstLevelItems.get(index));
        // Sorts the list stored in the shared map in place.
        Collections.sort(secondList);
        this.picker.secondWheel.setAdapter(this.picker.new MyWheelAdapter(secondList));
        this.picker.secondWheel.setCurrentItem(0);
    }
}
