/*
 * Fills an image item layout from three plain values: the image URL, the item's index and the
 * total count. Each setter stores its value, sets its own dirty bit under the instance lock and
 * requests a rebind. executeBindings takes and clears the bits, then rebinds only the views whose
 * inputs changed. The image is rebound when the URL changed, the text when index or total changed,
 * and both after invalidateAll.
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

import com.prirarix.utils.Cxt;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;

public class ColumnImgItemBindingImpl
  extends ColumnImgItemBinding
{
  @Nullable
  public static final ViewDataBinding.IncludedLayouts imgItemIncludedLayouts = null;
  
  /**
   * Null here, so mapBindings places each of the three views through its binding tag rather than a
   * fixed-slot map.
   */
  @Nullable
  public static final SparseIntArray imgItemIdIndexMap = null;
  
  /**
   * Starts fully set; invalidateAll in the constructor replaces it with 8.
   */
  public long imgItemDirtyFlags = -1L;
  
  @NonNull
  public final ConstraintLayout imgItemRootLayout;
  
  public ColumnImgItemBindingImpl(@Nullable DataBindingComponent paramDataBindingComponent, @NonNull View paramView)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 3, imgItemIncludedLayouts, imgItemIdIndexMap));
  }
  
  public ColumnImgItemBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Zero observable slots: the inputs are plain String and Integer values, so nothing is watched
    // for changes.
    super(paramDataBindingComponent, paramView, 0, (ImageView)paramArrayOfObject[1], (TextView)paramArrayOfObject[2]);
    this.imageView.setTag(null);
    this.textView.setTag(null);
    this.imgItemRootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    this.imgItemRootLayout.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.imgItemDirtyFlags;
      this.imgItemDirtyFlags = 0L;
    }
    Integer total = this.mTotal;
    Integer index = this.mIndex;
    String imgUrl = this.mImgUrl;
    int placeholderRes = 0;
    // Bits 1 (total), 2 (index) and 8 (invalidateAll) refresh the text; bits 4 (imgUrl) and 8 refresh the image.
    long textDirty = 0xBL & dirtyFlags;
    // Passes index and then total to the string resource as they are, including null values.
    String str = textDirty != 0L ? Cxt.getStr(R.string.yj_market_index_img, index, total) : null;
    // Example: setIndex alone sets bit 2; 0xC & 2 is 0, so the image is skipped and only the text
    // is rebound.
    long imageDirty = dirtyFlags & 0xCL;
    if (imageDirty != 0L) {
      // The square placeholder is resolved only when the image will be rebound.
      placeholderRes = R.drawable.placeholde_square;
    }
    if (imageDirty != 0L) {
      DBUtils.bindRoundThumbImage(this.imageView, imgUrl, 4, placeholderRes, 460);
    }
    if (textDirty != 0L) {
      TextViewBindingAdapter.setText(this.textView, str);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.imgItemDirtyFlags != 0L) {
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
      this.imgItemDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // No observable fields are registered, so a field change never causes a rebind.
    return false;
  }
  
  @Override
  public boolean setVariable(int paramInt, @Nullable Object paramObject)
  {
    if (BR.total == paramInt)
    {
      setTotal((Integer)paramObject);
    }
    else if (BR.index == paramInt)
    {
      setIndex((Integer)paramObject);
    }
    else
    {
      // Unknown variable ids return false; known ones go to their setter and return true.
      if (BR.imgUrl != paramInt) {
        return false;
      }
      setImgUrl((String)paramObject);
    }
    return true;
  }
  
  public void setImgUrl(@Nullable String paramString)
  {
    this.mImgUrl = paramString;
    synchronized (this)
    {
      this.imgItemDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(BR.imgUrl);
    super.requestRebind();
  }
  
  public void setIndex(@Nullable Integer paramInteger)
  {
    this.mIndex = paramInteger;
    synchronized (this)
    {
      this.imgItemDirtyFlags |= 0x2;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }
  
  public void setTotal(@Nullable Integer paramInteger)
  {
    this.mTotal = paramInteger;
    synchronized (this)
    {
      this.imgItemDirtyFlags |= 0x1;
    }
    notifyPropertyChanged(BR.total);
    super.requestRebind();
  }
}
