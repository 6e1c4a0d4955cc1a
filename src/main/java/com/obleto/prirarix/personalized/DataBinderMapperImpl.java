/*
 * Maps layout resource ids to data-binding classes for this module's two bound layouts, and lists
 * the mappers of the library modules it depends on. getDataBinder first turns the resource id into
 * a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag before
 * building the binding class. The two inner lookups cover the reverse directions: tag string to
 * layout id, and binding id to property name.
 */
package com.obleto.prirarix.personalized;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.databinding.SingleTextViewBindingImpl;
import com.obleto.prirarix.personalized.databinding.YjItemAutoPlayVideoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SINGLETEXTVIEW = 1;

  private static final int LAYOUT_YJITEMAUTOPLAYVIDEOLAYOUT = 2;

  /**
   * SparseIntArray.get returns 0 for keys it lacks, so the local constants start at 1 and 0 means
   * the layout does not belong to this module.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_text_view, LAYOUT_SINGLETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yj_item_auto_play_video_layout, LAYOUT_YJITEMAUTOPLAYVIDEOLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module falls through to null, leaving the dependency mappers to handle
    // it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SINGLETEXTVIEW: {
          // The tag must exactly match the string for the layout's root view, here the "_0"
          // variant; any other tag throws instead of returning null.
          if("layout/single_text_view_0".equals(tag)) {
            return new SingleTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_YJITEMAUTOPLAYVIDEOLAYOUT: {
          if("layout/yj_item_auto_play_video_layout_0".equals(tag)) {
            return new YjItemAutoPlayVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yj_item_auto_play_video_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists for multi-view layouts, so after the tag check this always returns null; a
      // null tag on the first view still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 is the "unknown" result, the same value returned for a tag absent from sKeys.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that InnerBrLookup does not contain.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call; the capacity of 10 matches the ten mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prirarix.utils.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjibase.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjicore.DataBinderMapperImpl());
    result.add(new com.video.mrecord.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.yjpush.DataBinderMapperImpl());
    result.add(new com.obleto.report.DataBinderMapperImpl());
    result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
    result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is "_all"; the other ids follow the property names in alphabetical order.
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
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/single_text_view_0", R.layout.single_text_view);
      sKeys.put("layout/yj_item_auto_play_video_layout_0", R.layout.yj_item_auto_play_video_layout);
    }
  }
}
