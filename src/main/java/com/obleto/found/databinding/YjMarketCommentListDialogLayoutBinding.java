/*
 * Holds the dialog's four views as final references plus a bindable comment count. A subclass
 * passes the views in through the constructor and implements the setter, and the getter reads back
 * the field the setter writes.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The comment list dialog: close button, refreshable list and the input row; commentCount is the count the title shows.
 */
public abstract class YjMarketCommentListDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @Bindable
  public int mCommentCount;

  public YjMarketCommentListDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      RecyclerView commentList,
      LinearLayout editLayout,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.commentList = commentList;
    this.editLayout = editLayout;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setCommentCount(int mCommentCount);

  /**
   * Reads the field directly, so it returns 0 before anything has been set.
   */
  public int getCommentCount() {
    return mCommentCount;
  }
}
