package com.prirarix.yunjicore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirarix.yunjicore.databinding.CommonLoadingLayoutBindingImpl;
import com.prirarix.yunjicore.databinding.MarginLoadingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the module's two loading layouts to their generated binding classes. A resource id is first
 * turned into a small local constant through layoutIdToBinding, and then the root view's tag
 * string picks the binding implementation. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup. collectDependencies returns the mappers of six other
 * modules. convertBrIdToString knows only BR id 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout does not belong to this module.
   */
  private static final int LAYOUT_COMMONLOADINGLAYOUT = 1;

  private static final int LAYOUT_MARGINLOADINGLAYOUT = 2;

  public static final SparseIntArray layoutIdToBinding = new SparseIntArray(2);

  static {
    // The static block fills the table once, when the class is loaded, before any getDataBinder
    // call can read it.
    layoutIdToBinding.put(R.layout.common_loading_layout, LAYOUT_COMMONLOADINGLAYOUT);
    layoutIdToBinding.put(R.layout.margin_loading_layout, LAYOUT_MARGINLOADINGLAYOUT);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prirarix.utils.DataBinderMapperImpl());
    result.add(new com.video.mrecord.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
    result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
    result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.brIdToName.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.margin_loading_layout maps to 2 and takes the second case, while an
    // unregistered id maps to 0 and the method returns null.
    int localizedLayoutId = layoutIdToBinding.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose root view has no tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONLOADINGLAYOUT: {
          // The tag must equal this exact string. A view that passes this layout id but carries
          // any other tag throws IllegalArgumentException.
          if ("layout/common_loading_layout_0".equals(tag)) {
            return new CommonLoadingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MARGINLOADINGLAYOUT: {
          if ("layout/margin_loading_layout_0".equals(tag)) {
            return new MarginLoadingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for margin_loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToBinding.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout with a tagged first view still returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, which is the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(2);

    static {
      // These keys are the same tag strings that getDataBinder checks, so a tag maps back to the
      // layout that produced it.
      layoutNameToId.put("layout/common_loading_layout_0", com.prirarix.yunjicore.R.layout.common_loading_layout);
      layoutNameToId.put("layout/margin_loading_layout_0", com.prirarix.yunjicore.R.layout.margin_loading_layout);
    }
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> brIdToName = new SparseArray<String>(1);

    static {
      brIdToName.put(0, "_all");
    }
  }
}
