/*
 * Binds a ColumnItemBo and an attention flag to the column image layout. Each setter stores its
 * value, sets a dirty bit and requests a rebind. The item setter also registers the object in
 * observation slot 0, so a whole-object change reported through onFieldChange marks it dirty
 * again. executeBindings takes the dirty bits and derives more from the item list. It then writes
 * the item views only when the item changed, and the divider only when attention changed.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.utils.DBUtils;

import java.util.List;

public class ColumnDetailImgBindingImpl extends ColumnDetailImgBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These ids fill indexes 9 to 13 of the lookup array. With the root at 0 and indexes 1 to 8,
    // the array holds 14 entries, the size passed below.
    sViewsWithIds.put(R.id.guideline1, 9);
    sViewsWithIds.put(R.id.guideline2, 10);
    sViewsWithIds.put(R.id.yj_attention_view, 11);
    sViewsWithIds.put(R.id.columnImgRv, 12);
    sViewsWithIds.put(R.id.item_rv, 13);
  }
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ColumnDetailImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public ColumnDetailImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 1 as the local field count: the single observation slot that setColumnItem uses.
    super(bindingComponent, root, 1
      , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[1]
      , (androidx.recyclerview.widget.RecyclerView) bindings[12]
      , (com.obleto.prirarix.personalized.view.CircleImageView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.view.View) bindings[8]
      , (androidx.constraintlayout.widget.Guideline) bindings[9]
      , (androidx.constraintlayout.widget.Guideline) bindings[10]
      , (android.widget.TextView) bindings[6]
      , (androidx.constraintlayout.widget.Group) bindings[5]
      , (android.widget.TextView) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[13]
      , (android.widget.TextView) bindings[3]
      , (com.obleto.foundlib.widget.YJAttentionView) bindings[11]
      );
    this.headImage.setTag(null);
    this.vImage.setTag(null);
    this.recDescText.setTag(null);
    this.divider.setTag(null);
    this.itemNameText.setTag(null);
    this.itemGroup.setTag(null);
    this.itemCountText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nickNameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the rebind-everything bit. executeBindings tests masks 0x5 and 0x6, so both
        // the item part and the divider part run on the next pass.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids other than the two bindable values return false, which tells the caller the variable was
    // not accepted.
    boolean variableSet = true;
    if (BR.columnItem == variableId) {
      setColumnItem((com.obleto.foundlib.bo.ColumnItemBo) variable);
    }
    else if (BR.attention == variableId) {
      setAttention((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAttention(@Nullable Boolean Attention) {
    this.attention = Attention;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.attention);
    super.requestRebind();
  }
  public void setColumnItem(@Nullable ColumnItemBo ColumnItem) {
    // Registers the new item in slot 0 so its property changes reach onFieldChange. Passing null
    // stops observing any previous item.
    updateRegistration(0, ColumnItem);
    this.columnItem = ColumnItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.columnItem);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onItemChanged((ColumnItemBo) object, fieldId);
    }
    return false;
  }
  /**
   * Only a change reported as BR._all marks the item dirty and returns true, which asks for a
   * rebind. Any other field id returns false and leaves the views as they are.
   */
  public final boolean onItemChanged(ColumnItemBo item, int fieldId) {
    switch (fieldId) {
      case BR._all :
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and clearing the flags under the lock means a setter that runs during this pass
      // leaves its bit for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ColumnItemBo columnItem = this.columnItem;
    Boolean attention = this.attention;
    String columnItemVImgUrl = null;
    String columnItemHeadImg = null;
    String columnItemNickName = null;
    List<ColumnItemBo.ItemsBean> columnItemItemList = null;
    CharSequence recDescSequence = null;
    boolean hasItemList = false;

    // Item values are read only when the item or everything is dirty; with a null item every value
    // stays null.
    if ((dirtyFlags & 0x5L) != 0) {
        String columnItemRecDesc = null;
        if (columnItem != null) {
            columnItemVImgUrl = columnItem.getVImgUrl();
            columnItemHeadImg = columnItem.getHeadImg();
            columnItemNickName = columnItem.getNickName();
            columnItemRecDesc = columnItem.getRecDesc();
            columnItemItemList = columnItem.getItemList();
        }
        // The description text is built by ShoppingCircleUtil from recDescText, the description
        // and the number 4. It is computed even when the description is null.
        recDescSequence = ShoppingCircleUtil.ellipsizeWithFullText(recDescText, columnItemRecDesc, 4);
        hasItemList = columnItemItemList != null;
        // These bits steer the later blocks. A non-null list sets 0x10 and 0x1000, which enable
        // the size checks under mask 0x1010. A null list sets neither bit, so both size flags stay
        // false.
        if (hasItemList) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x800L;
        }
    }

    int dividerVisibility = 0;
    if ((dirtyFlags & 0x6L) != 0) {
        boolean attentionValue = safeUnbox(attention);
        dirtyFlags |= attentionValue ? 0x4000L : 0x2000L;
        // the divider is hidden once attention is true
        dividerVisibility = attentionValue ? View.GONE : View.VISIBLE;
    }

    int itemListSize = 0;
    boolean hasItems = false;
    boolean singleItem = false;
    // Worked case: a list of one element gives size 1, so both hasItems and singleItem hold. Three
    // elements give only hasItems, and an empty list gives neither.
    if ((dirtyFlags & 0x1010L) != 0) {
        itemListSize = columnItemItemList != null ? columnItemItemList.size() : 0;
        hasItems = (dirtyFlags & 0x1000L) != 0 && itemListSize > 0;
        singleItem = (dirtyFlags & 0x10L) != 0 && itemListSize == 1;
    }

    int itemNameVisibility = 0;
    int itemGroupVisibility = 0;
    if ((dirtyFlags & 0x5L) != 0) {
        // A null list forces both flags false here, and the else branch clears them when the item
        // part is not being rebound.
        if (!hasItemList) {
            singleItem = false;
            hasItems = false;
        }
        // Bit 0x10000 later triggers the first item's name lookup, and bit 0x400 triggers the
        // count string.
        if (singleItem) {
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x80L;
            dirtyFlags |= 0x8000L;
        }
        if (hasItems) {
            dirtyFlags |= 0x40L;
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x200L;
        }
        itemNameVisibility = singleItem ? View.VISIBLE : View.GONE;
        itemGroupVisibility = hasItems ? View.VISIBLE : View.GONE;
    }
    else {
        singleItem = false;
        hasItems = false;
    }

    String firstItemName = null;
    // get(0) is reached only after singleItem held, meaning the list has exactly one element.
    if ((dirtyFlags & 0x10000L) != 0) {
        ColumnItemBo.ItemsBean firstItem = null;
        if (columnItemItemList != null) {
            firstItem = columnItemItemList.get(0);
        }
        if (firstItem != null) {
            firstItemName = firstItem.getItemName();
        }
    }

    // Formats the count resource with the list size, so three items pass 3. Without bit 0x400 no
    // string is built.
    String totalItemCount = (dirtyFlags & 0x400L) != 0
        ? Cxt.getStr(R.string.yj_market_total_item_count,
            Integer.valueOf(columnItemItemList != null ? columnItemItemList.size() : itemListSize))
        : null;

    String itemNameString = null;
    String itemCountString = null;
    if ((dirtyFlags & 0x5L) != 0) {
        // One item shows its name and the formatted count of 1. Several items give an empty,
        // hidden name and their count. A null or empty list hides the name and the group and sets
        // the count text to "0".
        itemNameString = singleItem ? firstItemName : "";
        itemCountString = hasItems ? totalItemCount : "0";
    }

    // Views are written only for the dirty parts: the item fields under mask 0x5 and the divider
    // under 0x6. A setAttention call on its own therefore touches only the divider.
    if ((dirtyFlags & 0x5L) != 0) {
        DBUtils.bindHeadImage(this.headImage, columnItemHeadImg);
        DBUtils.bindVisibleImage(this.vImage, columnItemVImgUrl);
        TextViewBindingAdapter.setText(this.recDescText, recDescSequence);
        TextViewBindingAdapter.setText(this.itemNameText, itemNameString);
        this.itemNameText.setVisibility(itemNameVisibility);
        this.itemGroup.setVisibility(itemGroupVisibility);
        TextViewBindingAdapter.setText(this.itemCountText, itemCountString);
        TextViewBindingAdapter.setText(this.nickNameText, columnItemNickName);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.divider.setVisibility(dividerVisibility);
    }
  }
  // bit 0x1: columnItem, 0x2: attention, 0x4: rebind everything
  public long mDirtyFlags = 0xffffffffffffffffL;
}
