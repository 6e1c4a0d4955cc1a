/*
 * Resolves data-binding lookups for this module. It lists the mappers of eleven other packages,
 * maps binding ids 0 to 9 to property names, and maps layout tags to layout ids. No layout entries
 * are put into either layout table in this file. So both getDataBinder overloads return null,
 * getLayoutId returns 0, and actual bindings come from the listed dependency mappers.
 */
package com.obleto.prirarix.market;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @package: com.obleto.prirarix.market
 * @describe: 记录xml的需求集合
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty as built, so get returns the default 0 for any layout id and the tag checks below do not
   * throw.
   */
  public static final  android.util.SparseIntArray viewTagRequirements;
  static {
    viewTagRequirements = new android.util.SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below; another module's mapper would be added
    // to this list.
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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    if(viewTagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty array skips the check, and only the first view's tag is inspected.
    if(views != null && views.length != 0 && viewTagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map has no entries, so any non-null tag gets null here and the method returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 9 return their names, e.g. 7 gives "praiseCount"; any other id gets null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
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
}
