/*
 * Maps this module's layout resource ids to the data-binding classes that bind them, and
 * translates between binding tags, layout ids and BR field names. getDataBinder first turns an
 * R.layout id into a small local number through layoutIdMap, then checks the root view's tag
 * before constructing the binding. A null result means the layout is not handled here.
 * collectDependencies lists the mappers of other modules so that their bindings can be resolved as
 * well.
 */
package com.obleto.foundlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.foundlib.databinding.BaseListFragmentBindingImpl;
import com.obleto.foundlib.databinding.YjMarketNewFoundSearchHisoryFootViewBindingImpl;
import com.obleto.foundlib.databinding.YjMarketNewSearchHisoryItemViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to the local numbers 1 to 3. SparseIntArray.get returns 0 for an absent key,
   * which is why 0 is kept free to mean "not in this module".
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  private static final int LAYOUT_YJMARKETBASELISTFRAMGENTLAYOUT = 1;

  private static final int LAYOUT_YJMARKETNEWFOUNDSEARCHHISORYFOOTVIEW = 2;

  private static final int LAYOUT_YJMARKETNEWSEARCHHISORYITEMVIEW = 3;

  static {
    layoutIdMap.put(R.layout.yj_market_base_list_framgent_layout, LAYOUT_YJMARKETBASELISTFRAMGENTLAYOUT);
    layoutIdMap.put(R.layout.yj_market_new_found_search_hisory_foot_view, LAYOUT_YJMARKETNEWFOUNDSEARCHHISORYFOOTVIEW);
    layoutIdMap.put(R.layout.yj_market_new_search_hisory_item_view, LAYOUT_YJMARKETNEWSEARCHHISORYITEMVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A layout id from another module reads back as 0 here and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a binding variant, so this case throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_YJMARKETBASELISTFRAMGENTLAYOUT: {
          // The tag must name the layout with the suffix _0, the same form InnerLayoutIdLookup
          // uses. Any other tag on a known layout throws instead of returning null.
          if ("layout/yj_market_base_list_framgent_layout_0".equals(tag)) {
            return new BaseListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yj_market_base_list_framgent_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_YJMARKETNEWFOUNDSEARCHHISORYFOOTVIEW: {
          if ("layout/yj_market_new_found_search_hisory_foot_view_0".equals(tag)) {
            return new YjMarketNewFoundSearchHisoryFootViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yj_market_new_found_search_hisory_foot_view is invalid. Received: " + tag);
        }
        case  LAYOUT_YJMARKETNEWSEARCHHISORYITEMVIEW: {
          if ("layout/yj_market_new_search_hisory_item_view_0".equals(tag)) {
            return new YjMarketNewSearchHisoryItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yj_market_new_search_hisory_item_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is read, and a null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so a known layout id with a tagged first view
      // still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 both for a null tag and for a tag not in the table; for example, "layout/other_0"
    // gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 14.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eleven mappers are added, matching the initial capacity. Removing an entry here means that
    // module's layouts are no longer resolved through this mapper.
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
    /**
     * Index 0 is "_all"; the other fourteen names follow in alphabetical order with ids 1 to 14.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "albumName");
      sKeys.put(2, "commentCount");
      sKeys.put(3, "communityName");
      sKeys.put(4, "downloadVideo");
      sKeys.put(5, "isFocused");
      sKeys.put(6, "isHide");
      sKeys.put(7, "isPraise");
      sKeys.put(8, "musicStatus");
      sKeys.put(9, "onlineNumber");
      sKeys.put(10, "playing");
      sKeys.put(11, "praise");
      sKeys.put(12, "praiseCount");
      sKeys.put(13, "recDesc");
      sKeys.put(14, "share");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/yj_market_base_list_framgent_layout_0", com.obleto.foundlib.R.layout.yj_market_base_list_framgent_layout);
      sKeys.put("layout/yj_market_new_found_search_hisory_foot_view_0", com.obleto.foundlib.R.layout.yj_market_new_found_search_hisory_foot_view);
      sKeys.put("layout/yj_market_new_search_hisory_item_view_0", com.obleto.foundlib.R.layout.yj_market_new_search_hisory_item_view);
    }
  }
}
