/*
 * Holds the views of a comment menu dialog and one bindable TextCommentBo. The constructor stores
 * each view once; the comment is set through the abstract setCommentBo and read through
 * getCommentBo.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

/**
 * The long-press menu of a comment: answer, report, cancel and, on one's own comment, delete.
 */
public abstract class YjMarketCommentDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider3;

  /**
   * This is a constraint Group, so changing its visibility changes every view it references at
   * once.
   */
  @NonNull
  public final Group groupOthers;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvReport;

  @Bindable
  public TextCommentBo mCommentBo;

  public YjMarketCommentDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1,
      View divider3,
      Group groupOthers,
      TextView tvAnswer,
      TextView tvCancel,
      TextView tvDelete,
      TextView tvReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.groupOthers = groupOthers;
    this.tvAnswer = tvAnswer;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvReport = tvReport;
  }

  public abstract void setCommentBo(@Nullable TextCommentBo mCommentBo);

  @Nullable public TextCommentBo getCommentBo() {
    // Returns the stored comment, or null.
    return mCommentBo;
  }
}
