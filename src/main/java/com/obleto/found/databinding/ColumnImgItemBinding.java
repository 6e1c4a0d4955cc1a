/*
 * Base binding for an image item layout that holds its image and text views plus the bindable URL,
 * index and total values an implementation turns into view content.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ColumnImgItemBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView imageView;
  
  @Bindable
  public String mImgUrl;
  
  @Bindable
  public Integer mIndex;
  
  @Bindable
  public Integer mTotal;
  
  @NonNull
  public final TextView textView;
  
  /**
   * paramInt goes straight to ViewDataBinding as its observable field count.
   */
  public ColumnImgItemBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.imageView = paramImageView;
    this.textView = paramTextView;
  }
}
