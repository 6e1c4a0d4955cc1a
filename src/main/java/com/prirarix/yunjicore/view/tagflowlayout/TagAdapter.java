package com.prirarix.yunjicore.view.tagflowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagFlowLayout}: one view a data item.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private OnDataChangedListener onDataChangedListener;
    private final Set<Integer> preChecked = new HashSet<>();

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        this(new ArrayList<>(Arrays.asList(datas)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /** The tags to show checked when the layout is next built, as if clicked. */
    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int position : positions) {
            preChecked.add(position);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return preChecked;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes checked. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is no longer checked. */
    public void unSelected(int position, View view) {
    }
}
