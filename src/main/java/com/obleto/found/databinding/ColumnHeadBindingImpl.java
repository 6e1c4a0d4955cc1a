/*
 * Binds one ColumnDetailBo onto a column header: main title, subtitle and a background image.
 * setDetail stores the object, observes it in slot 0, sets bit 1 and requests a rebind, and a
 * BR._all change from the object marks it dirty again through onFieldChange. executeBindings takes
 * and clears the bits. When bit 1 or the full-refresh bit 2 is set, it writes all three views,
 * using null values when the detail is null.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.ColumnDetailBo;
import com.obleto.foundlib.utils.DBUtils;

public class ColumnHeadBindingImpl extends ColumnHeadBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts headIncludedLayouts = null;
  
  @Nullable
  public static final SparseIntArray headIdIndexMap = new SparseIntArray();
  
  /**
   * Every bit stays set until the constructor's invalidateAll replaces it with 2.
   */
  public long headDirtyFlags = -1L;
  
  static
  {
    // Only the view without a binding tag needs a fixed slot; it gets slot 4 of the 5 that
    // mapBindings fills.
    headIdIndexMap.put(R.id.column_title_bg_iv, 4);
  }
  
  public ColumnHeadBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 5, headIncludedLayouts, headIdIndexMap));
  }
  
  public ColumnHeadBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // One observable slot, for the detail; the casts must follow the slot order that mapBindings
    // produced.
    super(paramDataBindingComponent, paramView, 1, (ConstraintLayout)paramArrayOfObject[0], (TextView)paramArrayOfObject[3], (ImageView)paramArrayOfObject[4], (TextView)paramArrayOfObject[2], (ImageView)paramArrayOfObject[1]);
    this.titleBgImage.setTag(null);
    this.subTitle.setTag(null);
    this.mainTitle.setTag(null);
    this.bgImage.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void setDetail(@Nullable ColumnDetailBo paramColumnDetailBo)
  {
    updateRegistration(0, paramColumnDetailBo);
    this.detail = paramColumnDetailBo;
    synchronized (this)
    {
      this.headDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.detail);
    super.requestRebind();
  }
  
  /**
   * Only whole-object changes (BR._all) mark the detail dirty; other property ids return false and
   * cause no rebind.
   */
  public final boolean onDetailChanged(ColumnDetailBo paramColumnDetailBo, int paramInt)
  {
    if (paramInt == BR._all)
    {
      synchronized (this)
      {
        this.headDirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Snapshot and clear under the lock, so changes that arrive during binding schedule a new
      // pass.
      dirtyFlags = this.headDirtyFlags;
      this.headDirtyFlags = 0L;
    }
    ColumnDetailBo detailValue = this.detail;
    // 3 covers bit 1 (detail set or changed) and bit 2 (invalidateAll).
    long detailDirty = dirtyFlags & 3L;
    String bgImg;
    String mainTitleText;
    String subTitleText;
    if (detailDirty != 0L && detailValue != null)
    {
      bgImg = detailValue.getBgImg();
      mainTitleText = detailValue.getMainTitle();
      subTitleText = detailValue.getSubTitle();
    }
    else
    {
      bgImg = null;
      mainTitleText = null;
      subTitleText = null;
    }
    // Runs even for a null detail, so clearing the detail empties both texts and binds a null
    // image URL.
    if (detailDirty != 0L)
    {
      TextViewBindingAdapter.setText(this.subTitle, subTitleText);
      TextViewBindingAdapter.setText(this.mainTitle, mainTitleText);
      DBUtils.bindBottomRoundImage(this.bgImage, bgImg, 25);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.headDirtyFlags != 0L) {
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
      this.headDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    if (paramInt1 != 0) {
      return false;
    }
    return onDetailChanged((ColumnDetailBo)paramObject, paramInt2);
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    // Only detail belongs to this layout; any other id returns false.
    boolean bool = false;
    if (BR.detail == paramInt)
    {
      setDetail((ColumnDetailBo)paramObject);
      bool = true;
    }
    return bool;
  }
}
