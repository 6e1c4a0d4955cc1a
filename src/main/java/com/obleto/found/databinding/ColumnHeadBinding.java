package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.foundlib.bo.ColumnDetailBo;

/**
 * The column header: two titles over a background image, bound to a column's detail.
 */
public abstract class ColumnHeadBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout titleBgImage;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView columnTitleBgIv;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ImageView bgImage;

  @Bindable
  protected ColumnDetailBo detail;

  protected ColumnHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout titleBgImage,
      TextView subTitle,
      ImageView columnTitleBgIv,
      TextView mainTitle,
      ImageView bgImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBgImage = titleBgImage;
    this.subTitle = subTitle;
    this.columnTitleBgIv = columnTitleBgIv;
    this.mainTitle = mainTitle;
    this.bgImage = bgImage;
  }

  public abstract void setDetail(@Nullable ColumnDetailBo paramColumnDetailBo);
}
