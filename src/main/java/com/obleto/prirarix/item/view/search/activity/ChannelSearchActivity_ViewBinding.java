/*
 * Binds the channel hint TextView of a ChannelSearchActivity by id on top of the views the base
 * search binding wires up. On unbind it clears that field and then lets the base binding clear its
 * own.
 */
package com.obleto.prirarix.item.view.search.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

/**
 * 按频道搜索
 */

public class ChannelSearchActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  public ChannelSearchActivity target;

  @UiThread
  public ChannelSearchActivity_ViewBinding(ChannelSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.hintChannelView = Utils.findRequiredViewAsType(source, R.id.hint_channel_view, "field 'hintChannelView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelSearchActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else makes a second unbind call throw at the check above
    // rather than clear the fields twice.
    this.target = null;

    target.hintChannelView = null;

    super.unbind();
  }
}
