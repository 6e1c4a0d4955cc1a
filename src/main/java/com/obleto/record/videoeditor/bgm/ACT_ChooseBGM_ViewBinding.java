/*
 * Binds the choose-BGM screen's views by id onto the fields of an ACT_ChooseBGM and routes their
 * clicks to it. The constructor looks up each required view in the source view and casts it to the
 * field's type. It then gives the search text, delete icon and back layout a debouncing listener
 * that forwards to target.onClick. It keeps those three views so that unbind can later detach
 * their listeners and clear every bound field.
 */
package com.obleto.record.videoeditor.bgm;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_ChooseBGM_ViewBinding implements Unbinder
{
  public ACT_ChooseBGM target;
  /**
   * Kept only so unbind can remove the click listeners later.
   */
  public View searchTvView;
  public View deleIconView;
  public View backLayoutView;

  @UiThread
  public ACT_ChooseBGM_ViewBinding(final ACT_ChooseBGM target, View source) {
    this.target = target;

    // Reused for each clickable view, so one reference both fills the target field and receives
    // the listener.
    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.tvSearchEdit = Utils.findRequiredViewAsType(source, R.id.tv_search_edit, "field 'tvSearchEdit'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.seach_tv, "field 'seachTv' and method 'onClick'");
    target.seachTv = Utils.castView(view, R.id.seach_tv, "field 'seachTv'", TextView.class);
    searchTvView = view;
    // All three clickable views forward to the same target.onClick, so that method must tell them
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.dele_iv, "field 'mDeleIcon' and method 'onClick'");
    target.mDeleIcon = Utils.castView(view, R.id.dele_iv, "field 'mDeleIcon'", ImageView.class);
    deleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTopContainerRl = Utils.findRequiredView(source, R.id.top_container_layout, "field 'mTopContainerRl'");
    // Only the listener is bound here; no field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.public_back_layout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_ChooseBGM target = this.target;
    // Clearing this.target before anything else means a second unbind call fails here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.tvSearchEdit = null;
    target.seachTv = null;
    target.mDeleIcon = null;
    target.mTopContainerRl = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    deleIconView.setOnClickListener(null);
    deleIconView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
