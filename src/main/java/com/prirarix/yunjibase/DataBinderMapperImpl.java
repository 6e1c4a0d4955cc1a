/*
 * Resolves data-binding classes for a module whose own lookup tables are almost empty.
 * layoutIdToBinding and layoutNameToId hold no entries, so both getDataBinder overloads return
 * null and getLayoutId returns 0. collectDependencies returns two other modules' mappers, and
 * those cover layouts that are not registered here. The only BR id this class names is 0.
 */
package com.prirarix.yunjibase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final SparseIntArray layoutIdToBinding = new SparseIntArray(0);
    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.prirarix.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.brIdToName.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Because the table is empty, get returns its default 0 and the tag check is skipped, so
        // the call ends at the null return.
        if (layoutIdToBinding.get(layoutId) > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // A null or empty array returns null before view[0] is read.
        if (view == null || view.length == 0) {
            return null;
        }
        if (layoutIdToBinding.get(layoutId) > 0) {
            Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The map is empty, so every non-null tag also yields 0.
        Integer tmpVal = InnerLayoutIdLookup.layoutNameToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String,Integer> layoutNameToId = new HashMap<String,Integer>(0);
    }
    public static class InnerBrLookup {
        public static final SparseArray<String> brIdToName = new SparseArray<String>(1);
        static {
            brIdToName.put(0, "_all");
        }
    }
}
