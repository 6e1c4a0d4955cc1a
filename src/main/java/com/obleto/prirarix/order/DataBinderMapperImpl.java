/*
 * Data binding mapper for a module that has no bound layouts of its own. Both getDataBinder
 * overloads run a tag check and then return null, and getLayoutId searches a map that starts
 * empty. The real lookups go to the eleven mappers that collectDependencies returns.
 * convertBrIdToString maps the ten field ids 0 to 9 to their names.
 */
package com.obleto.prirarix.order;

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
  public static final SparseIntArray tagRequiredIds;

  static {
    tagRequiredIds = new SparseIntArray(0);
  }



  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key and the array starts empty, so tagId is
    // greater than 0 only for a layout that has been added to it. In that case a view without a
    // tag throws.
    int tagId = tagRequiredIds.get(layoutId);
    if (tagId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int tagId = tagRequiredIds.get(layoutId);
    if (tagId > 0) {
      final Object tag = views[0].getTag();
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
    final Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    // A missing key yields null, and unboxing null would throw, so it is mapped to 0, which means
    // no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 9 give null; for example, 3 gives isFocused.
    String tmpVal = InnerBrLookup.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prirarix.utils.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjibase.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjicore.DataBinderMapperImpl());
    result.add(new com.video.mrecord.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.personalized.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.yjpush.DataBinderMapperImpl());
    result.add(new com.obleto.report.DataBinderMapperImpl());
    result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
    result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(10);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "commentCount");
      brIdNames.put(2, "downloadVideo");
      brIdNames.put(3, "isFocused");
      brIdNames.put(4, "isHide");
      brIdNames.put(5, "isPraise");
      brIdNames.put(6, "praise");
      brIdNames.put(7, "praiseCount");
      brIdNames.put(8, "recDesc");
      brIdNames.put(9, "share");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }
}
