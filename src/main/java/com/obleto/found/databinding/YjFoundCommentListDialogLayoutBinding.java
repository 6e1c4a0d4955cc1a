/*
 * Holds the views of the comment list dialog plus a bindable int comment count. The views are the
 * close button, count text, list, input row with its text view, root and refresh layouts, and
 * title. The count has a getter here and an abstract setter. The implementation writes the count
 * into commentCountText, not titleView.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The dark comment list dialog: title and count, close button, refreshable list and the input row; commentCount is the count the title shows.
 */
public abstract class YjFoundCommentListDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView editText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Public, so it can be read or written directly. A direct write skips setCommentCount and
   * schedules no rebind; until set it reads 0.
   */
  @Bindable
  public int mCommentCount;

  public YjFoundCommentListDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton,
      TextView commentCountText,
      RecyclerView commentList,
      LinearLayout editLayout,
      TextView editText,
      ConstraintLayout rootLayout,
      SmartRefreshLayout refreshLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.commentCountText = commentCountText;
    this.commentList = commentList;
    this.editLayout = editLayout;
    this.editText = editText;
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
  }

  /**
   * The parameter is named mCommentCount, but it carries the new value, not the field.
   */
  public abstract void setCommentCount(int mCommentCount);

  public int getCommentCount() {
    return mCommentCount;
  }
}
