/*
 * Answers Android data binding lookups for this app module. It knows no layouts of its own: the
 * layout map is empty, and both getDataBinder overloads end in null once the tag check passes.
 * collectDependencies lists the mappers of the libraries and feature modules, so the framework can
 * consult them for the layouts they own. convertBrIdToString translates numeric binding-property
 * ids back to their names through the static table in InnerBrLookup.
 */
package com.prirarix.obleto;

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
  /**
   * Layout ids whose root view must carry a tag. As declared, the array starts empty, so get
   * returns its default of 0 for any id until an entry is added, and the tag checks below cannot
   * fire.
   */
  public static final SparseIntArray requiresTagIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 19 equals the number of mappers added below, so the list never grows while
    // it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prirarix.utils.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjibase.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjicore.DataBinderMapperImpl());
    result.add(new com.video.mrecord.DataBinderMapperImpl());
    result.add(new com.obleto.found.DataBinderMapperImpl());
    result.add(new com.obleto.foundlib.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.community.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.item.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.login.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.market.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.order.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.personalized.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.user.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.yjpush.DataBinderMapperImpl());
    result.add(new com.obleto.report.DataBinderMapperImpl());
    result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
    result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Throws only when the layout id has a positive entry and the view has no tag; otherwise it
    // falls through to null.
    if (requiresTagIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] access below; a null or empty array yields null without reaching the tag
    // check.
    if(views == null || views.length == 0) {
      return null;
    }
    if (requiresTagIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    // An unboxed null would throw, so a missing entry becomes 0 explicitly; with the empty map,
    // every tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside the table: 43 gives "item", while 91 gives
    // null.
    String tmpVal = InnerBrLookup.brIdMap.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table in a nested class, so its static block runs once, the first time
   * brIdMap is touched. Ids run contiguously from 0 to 90, which matches the initial capacity of
   * 91.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> brIdMap = new SparseArray<String>(91);

    static {
      brIdMap.put(0, "_all");
      brIdMap.put(1, "albumName");
      brIdMap.put(2, "anchor");
      brIdMap.put(3, "bo");
      brIdMap.put(4, "clickListener");
      brIdMap.put(5, "columnDetailBo");
      brIdMap.put(6, "columnItemBo");
      brIdMap.put(7, "commentBo");
      brIdMap.put(8, "commentCount");
      brIdMap.put(9, "commentFromPage");
      brIdMap.put(10, "communityBo");
      brIdMap.put(11, "communityDetailBo");
      brIdMap.put(12, "communityName");
      brIdMap.put(13, "countdown");
      brIdMap.put(14, "createDialog");
      brIdMap.put(15, "dialog");
      brIdMap.put(16, "dialogTitle");
      brIdMap.put(17, "downloadVideo");
      brIdMap.put(18, "favoriteStoreStatus");
      brIdMap.put(19, "foundFriendModel");
      brIdMap.put(20, "hasFocus");
      brIdMap.put(21, "hideAllWidget");
      brIdMap.put(22, "homeLiveBo");
      brIdMap.put(23, "hotLabelListBo");
      brIdMap.put(24, "ifCountdown");
      brIdMap.put(25, "ifFinish");
      brIdMap.put(26, "imgUrl");
      brIdMap.put(27, "index");
      brIdMap.put(28, "isFirstComment");
      brIdMap.put(29, "isFirstItem");
      brIdMap.put(30, "isFirstSubComment");
      brIdMap.put(31, "isFocused");
      brIdMap.put(32, "isHide");
      brIdMap.put(33, "isLastComment");
      brIdMap.put(34, "isLastItem");
      brIdMap.put(35, "isNewFreshRank");
      brIdMap.put(36, "isPraise");
      brIdMap.put(37, "isShowDeleteBtn");
      brIdMap.put(38, "isShowDrawable");
      brIdMap.put(39, "isShowLine");
      brIdMap.put(40, "isShowMoreBtn");
      brIdMap.put(41, "isShowSearchResult");
      brIdMap.put(42, "isWhiteStyle");
      brIdMap.put(43, "item");
      brIdMap.put(44, "itemBo");
      brIdMap.put(45, "labelBo");
      brIdMap.put(46, "listener");
      brIdMap.put(47, "mainFoundFriendModel");
      brIdMap.put(48, "memberTotalCount");
      brIdMap.put(49, "model");
      brIdMap.put(50, "musicHeadDetailBo");
      brIdMap.put(51, "musicStatus");
      brIdMap.put(52, "nickNameListener");
      brIdMap.put(53, "onlineNumber");
      brIdMap.put(54, "people");
      brIdMap.put(55, "personalizedBo");
      brIdMap.put(56, "personalizedCardBo");
      brIdMap.put(57, "playing");
      brIdMap.put(58, "praise");
      brIdMap.put(59, "praiseCount");
      brIdMap.put(60, "recDesc");
      brIdMap.put(61, "remainingStr");
      brIdMap.put(62, "remindDAO");
      brIdMap.put(63, "repliedCount");
      brIdMap.put(64, "searchRvAdapter");
      brIdMap.put(65, "searchRvLayoutManager");
      brIdMap.put(66, "secondaryBo");
      brIdMap.put(67, "selected");
      brIdMap.put(68, "share");
      brIdMap.put(69, "showCountDown");
      brIdMap.put(70, "similarBo");
      brIdMap.put(71, "statusbarHeight");
      brIdMap.put(72, "storeBo");
      brIdMap.put(73, "tabCtabo");
      brIdMap.put(74, "tabPitItemBo");
      brIdMap.put(75, "timeSelectionBo");
      brIdMap.put(76, "title");
      brIdMap.put(77, "totalCount");
      brIdMap.put(78, "type");
      brIdMap.put(79, "userSearchBo");
      brIdMap.put(80, "videoBo");
      brIdMap.put(81, "videoModel");
      brIdMap.put(82, "voteBo");
      brIdMap.put(83, "voteCountDown");
      brIdMap.put(84, "voteInfo");
      brIdMap.put(85, "voteItem");
      brIdMap.put(86, "voteItemBo");
      brIdMap.put(87, "votePartakeCount");
      brIdMap.put(88, "voteTime");
      brIdMap.put(89, "voteTimeStr");
      brIdMap.put(90, "voteTitle");
    }
  }

  /**
   * Empty with capacity 0, so getLayoutId finds no tag here unless entries are put into it.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }
}
