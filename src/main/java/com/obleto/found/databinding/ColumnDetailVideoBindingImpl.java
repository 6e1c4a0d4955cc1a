/*
 * Binds one ColumnItemBo and a nullable Boolean attention flag onto the views of a column detail
 * video layout. setItem and setAttention store the value, set a dirty bit under the instance lock
 * and request a rebind. setItem also observes the item in slot 0, so a BR._all change from it
 * marks the item dirty again through onFieldChange. executeBindings later takes and clears the
 * bits, works out text, visibility and image values only for the inputs that changed, and writes
 * them to the views. invalidateAll, which the constructor calls, forces one full pass.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.ui.video.view.ColumnCoverVideo;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

import java.util.List;

public class ColumnDetailVideoBindingImpl extends ColumnDetailVideoBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts videoIncludedLayouts = null;
  
  @Nullable
  public static final SparseIntArray videoIdIndexMap = new SparseIntArray();
  
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 4 so the first
   * pass rebinds everything.
   */
  public long videoDirtyFlags = -1L;
  
  @NonNull
  public final ConstraintLayout videoRootLayout;
  
  static
  {
    videoIdIndexMap.put(R.id.guideline1, 10);
    videoIdIndexMap.put(R.id.guideline2, 11);
    videoIdIndexMap.put(R.id.yj_attention_view, 12);
    videoIdIndexMap.put(R.id.columnVideoPlayer, 13);
  }
  
  public ColumnDetailVideoBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 14, videoIncludedLayouts, videoIdIndexMap));
  }
  
  public ColumnDetailVideoBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // The 1 tells ViewDataBinding that one observable field slot is used, slot 0 for the item;
    // each cast must match the slot that mapBindings filled, or construction throws
    // ClassCastException.
    super(paramDataBindingComponent, paramView, 1, (CircleImageView)paramArrayOfObject[1], (CircleImageView)paramArrayOfObject[2], (ColumnCoverVideo)paramArrayOfObject[13], (TextView)paramArrayOfObject[4], (View)paramArrayOfObject[9], (Guideline)paramArrayOfObject[10], (Guideline)paramArrayOfObject[11], (TextView)paramArrayOfObject[7], (Group)paramArrayOfObject[5], (ImageView)paramArrayOfObject[6], (TextView)paramArrayOfObject[8], (TextView)paramArrayOfObject[3], (YJAttentionView)paramArrayOfObject[12]);
    this.authorAvatar.setTag(null);
    this.headAvatar.setTag(null);
    this.descText.setTag(null);
    this.divider.setTag(null);
    this.titleText.setTag(null);
    this.infoGroup.setTag(null);
    this.playIcon.setTag(null);
    this.countText.setTag(null);
    this.videoRootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.videoRootLayout.setTag(null);
    this.nickNameText.setTag(null);
    setRootTag(paramView);
    // Sets bit 4 so the first executeBindings fills every view even before any variable is set.
    invalidateAll();
  }
  
  @Override
  public void setAttention(@Nullable Boolean paramBoolean)
  {
    // The Boolean is not observed, so only a new call updates the view; bit 2 drives only the
    // divider.
    this.attention = paramBoolean;
    synchronized (this)
    {
      this.videoDirtyFlags |= 2L;
    }
    notifyPropertyChanged(BR.attention);
    super.requestRebind();
  }
  
  /**
   * Reached through onFieldChange for slot 0; only a whole-object change (BR._all) marks the item
   * dirty and returns true, and any other property id returns false with no rebind.
   */
  public final boolean onItemChanged(ColumnItemBo paramColumnItemBo, int paramInt)
  {
    if (paramInt == BR._all)
    {
      synchronized (this)
      {
        this.videoDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  public void setItem(@Nullable ColumnItemBo paramColumnItemBo)
  {
    // Moves the slot 0 listener from the previous item to this one, or removes it when the new
    // item is null.
    updateRegistration(0, paramColumnItemBo);
    this.columnItem = paramColumnItemBo;
    synchronized (this)
    {
      this.videoDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Reads and clears the bits in one locked step, so a setter call during binding sets fresh
      // bits and schedules another pass instead of being lost.
      dirtyFlags = this.videoDirtyFlags;
      this.videoDirtyFlags = 0L;
    }
    // Dirty bits: 1 = item, 2 = attention, 4 = invalidateAll; higher bits record the branches taken by the bound expressions.
    ColumnItemBo item = this.columnItem;
    Boolean attentionValue = this.attention;
    long itemDirty = dirtyFlags & 5L;
    int placeholderRes;
    String vImgUrl;
    List<ColumnItemBo.ItemsBean> itemList;
    CharSequence descSequence;
    boolean hasItemList;
    String headImg;
    String nickName;
    if (itemDirty != 0L)
    {
      // The placeholder is only chosen when the item or full-refresh bit is set; otherwise it
      // stays 0, and the image is not rebound anyway.
      placeholderRes = R.drawable.placeholde_rectangle;
      updateRegistration(0, item);
      String recDesc;
      if (item != null)
      {
        vImgUrl = item.getVImgUrl();
        headImg = item.getHeadImg();
        nickName = item.getNickName();
        recDesc = item.getRecDesc();
        itemList = item.getItemList();
      }
      else
      {
        vImgUrl = null;
        recDesc = null;
        headImg = null;
        nickName = null;
        itemList = null;
      }
      // A null item passes a null description here; the returned sequence is what descText shows.
      descSequence = ShoppingCircleUtil.ellipsizeWithExpand(this.descText, recDesc, 4);
      hasItemList = itemList != null;
      if (itemDirty != 0L)
      {
        if (hasItemList) {
          // 0x1000 records that a list exists, so its size is read below; 0x800 records the
          // null-list case.
          dirtyFlags |= 0x1000L;
        } else {
          dirtyFlags |= 0x800L;
        }
      }
    }
    else
    {
      placeholderRes = 0;
      vImgUrl = null;
      descSequence = null;
      headImg = null;
      hasItemList = false;
      itemList = null;
      nickName = null;
    }
    long attentionDirty = dirtyFlags & 6L;
    int dividerVisibility;
    if (attentionDirty != 0L)
    {
      // safeUnbox turns a null attention into false, so a missing flag leaves the divider visible.
      boolean attentionChecked = ViewDataBinding.safeUnbox(attentionValue);
      if (attentionDirty != 0L) {
        dirtyFlags |= attentionChecked ? 16384L : 8192L;
      }
      if (attentionChecked) {
        // 8 is View.GONE and 0 is View.VISIBLE: the divider hides only when attention is true.
        dividerVisibility = 8;
      } else {
        dividerVisibility = 0;
      }
    }
    else
    {
      dividerVisibility = 0;
    }
    int itemCount;
    boolean hasItems;
    // Example: a three-item list gives itemCount 3 and hasItems true; an empty list gives 0 and
    // false.
    if ((0x1000L & dirtyFlags) != 0L)
    {
      if (item != null) {
        itemList = item.getItemList();
      }
      if (itemList != null) {
        itemCount = itemList.size();
      } else {
        itemCount = 0;
      }
      hasItems = itemCount > 0;
    }
    else
    {
      itemCount = 0;
      hasItems = false;
    }
    long infoDirty = dirtyFlags & 5L;
    int infoVisibility;
    if (infoDirty != 0L)
    {
      // A null list forces hasItems false.
      if (!hasItemList) {
        hasItems = false;
      }
      if (infoDirty != 0L)
      {
        if (hasItems) {
          // With items, bits 0x10, 0x40, 0x100 and 0x400 turn on the first-item image, name and
          // count branches below; without items, the 8, 0x20, 0x80 and 0x200 set selects the empty
          // fallbacks.
          dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L;
        } else {
          dirtyFlags = dirtyFlags | 8L | 0x20L | 0x80L | 0x200L;
        }
      }
      // The info group is visible only when the list has at least one item, and GONE otherwise.
      infoVisibility = hasItems ? 0 : 8;
    }
    else
    {
      infoVisibility = 0;
      hasItems = false;
    }
    ColumnItemBo.ItemsBean firstItem;
    boolean hasFirstItem;
    String itemName;
    // 0x510 is the union of 0x10, 0x100 and 0x400, which are set only when hasItems is true, so
    // the list here has at least one element and get(0) stays in range.
    if ((dirtyFlags & 0x510L) != 0L)
    {
      List<ColumnItemBo.ItemsBean> list = item != null ? item.getItemList() : itemList;
      if ((dirtyFlags & 0x110L) != 0L)
      {
        if (list != null) {
          firstItem = list.get(0);
        } else {
          firstItem = null;
        }
        long firstItemDirty = dirtyFlags & 0x10L;
        if (firstItemDirty != 0L)
        {
          hasFirstItem = firstItem != null;
          if (firstItemDirty != 0L)
          {
            if (hasFirstItem) {
              // 0x10000 lets the first item's small image be read below; 0x8000 records a null
              // first element.
              dirtyFlags |= 0x10000L;
            } else {
              dirtyFlags |= 0x8000L;
            }
          }
        }
        else
        {
          hasFirstItem = false;
        }
        if ((dirtyFlags & 0x100L) != 0L && firstItem != null) {
          itemName = firstItem.getItemName();
        } else {
          itemName = null;
        }
      }
      else
      {
        hasFirstItem = false;
        firstItem = null;
        itemName = null;
      }
      if ((dirtyFlags & 0x400L) != 0L && list != null) {
        itemCount = list.size();
      }
    }
    else
    {
      hasFirstItem = false;
      firstItem = null;
      itemName = null;
    }
    // Formats the count resource with itemCount, for example 3 for a three-item list.
    String countString = (dirtyFlags & 0x400L) != 0L ? Cxt.getStr(R.string.yj_market_total_item_count, Integer.valueOf(itemCount)) : null;
    long bindDirty = 5L & dirtyFlags;
    if (bindDirty != 0L)
    {
      // With no items the title becomes empty and the count text becomes the literal 0 instead of
      // a formatted string.
      if (!hasItems) {
        itemName = "";
      }
      if (!hasItems) {
        countString = "0";
      }
    }
    else
    {
      countString = null;
      itemName = null;
    }
    String itemImgSmall = (dirtyFlags & 0x10000L) != 0L && firstItem != null ? firstItem.getItemImgSmall() : null;
    if ((dirtyFlags & 0x10L) != 0L)
    {
      if (!hasFirstItem) {
        itemImgSmall = "";
      }
    }
    else
    {
      itemImgSmall = null;
    }
    // Example: a null list leaves hasItems false, so the image URL ends as an empty string rather
    // than null.
    if (bindDirty != 0L)
    {
      if (!hasItems) {
        itemImgSmall = "";
      }
    }
    else
    {
      itemImgSmall = null;
    }
    // All item-derived views are written together when the item or full-refresh bit is set, so a
    // null item clears them.
    if (bindDirty != 0L)
    {
      DBUtils.bindHeadImage(this.authorAvatar, headImg);
      DBUtils.bindVisibleImage(this.headAvatar, vImgUrl);
      TextViewBindingAdapter.setText(this.descText, descSequence);
      TextViewBindingAdapter.setText(this.titleText, itemName);
      this.infoGroup.setVisibility(infoVisibility);
      DBUtils.bindRoundImage(this.playIcon, itemImgSmall, 4, placeholderRes);
      TextViewBindingAdapter.setText(this.countText, countString);
      TextViewBindingAdapter.setText(this.nickNameText, nickName);
    }
    // The divider is rewritten only for the attention or full-refresh bit, independent of the
    // item.
    if ((dirtyFlags & 6L) != 0L) {
      this.divider.setVisibility(dividerVisibility);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.videoDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.videoDirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    // Slot 0 is the only observed field; any other slot returns false and triggers no rebind.
    return onItemChanged((ColumnItemBo)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    // Returns false for any variable id other than item and attention, which tells the caller that
    // the variable is not part of this layout.
    if (BR.item == paramInt)
    {
      setItem((ColumnItemBo)paramObject);
    }
    else
    {
      if (BR.attention != paramInt) {
        return false;
      }
      setAttention((Boolean)paramObject);
    }
    return true;
  }
}
