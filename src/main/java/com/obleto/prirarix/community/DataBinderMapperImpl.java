/*
 * Data binding mapper for this module that resolves no layouts of its own. Its layout tables are
 * empty, so binding lookups return null or 0. It maps binding variable ids 0 to 9 to their names.
 * It also lists eleven other modules' mappers for the data binding runtime to consult in turn.
 */
package com.obleto.prirarix.community;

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
  public DataBinderMapperImpl() {
  }

  /**
   * SparseIntArray.get yields 0 for an unknown id, and the table is empty, so the tag check is
   * skipped and every layout id gets null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns null at once for a null or empty array; otherwise it acts like the single-view form,
   * checking only the first view's tag when the lookup is positive.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A null tag maps to 0; since the lookup map is empty, every other tag also yields 0.
   */
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Example: 5 gives isPraise, while an id outside 0 to 9 gets null from SparseArray.get.
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A fresh list is built on each call; the capacity of 11 matches the eleven mappers added.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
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
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "commentCount");
      sKeys.put(2, "downloadVideo");
      sKeys.put(3, "isFocused");
      sKeys.put(4, "isHide");
      sKeys.put(5, "isPraise");
      sKeys.put(6, "praise");
      sKeys.put(7, "praiseCount");
      sKeys.put(8, "recDesc");
      sKeys.put(9, "share");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
}
