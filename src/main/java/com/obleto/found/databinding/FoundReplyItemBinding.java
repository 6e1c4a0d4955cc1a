/*
 * Holds the three views of a reply row, the content text, the replied count text and the enclosing
 * LinearLayout, plus one bindable input, a nickname click listener. FoundReplyItemBindingImpl maps
 * the views from the layout and implements setNickNameListener, which stores the listener in this
 * field and schedules a rebind.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.obleto.found.view.VipCommentListDialog.OnNickNameClickListener;

/**
 * A reply row in the dark comment list: content with its @names, the replied count and the row's background layout.
 */
public abstract class FoundReplyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView repliedCountText;

  @NonNull
  public final LinearLayout replyLayout;

  @Bindable
  public OnNickNameClickListener mNickNameListener;

  public FoundReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText,
      TextView repliedCountText,
      LinearLayout replyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.repliedCountText = repliedCountText;
    this.replyLayout = replyLayout;
  }

  public abstract void setNickNameListener(@Nullable OnNickNameClickListener mNickNameListener);

  /**
   * Returns the stored listener as is; it is null until setNickNameListener runs and may be set
   * back to null.
   */
  @Nullable public OnNickNameClickListener getNickNameListener() {
    return mNickNameListener;
  }
}
