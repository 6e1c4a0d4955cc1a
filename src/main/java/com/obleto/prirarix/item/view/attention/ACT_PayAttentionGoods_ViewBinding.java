/*
 * Binds ACT_PayAttentionGoods's views from a root view. Each required view is looked up by id and
 * cast into the activity's field. Back, the two tabs and the edit text each get a debouncing click
 * listener that forwards to onViewClicked. These four clickable views are also held here so unbind
 * can remove their listeners. unbind works once: it clears the activity's view fields and this
 * object's references, and a second call throws IllegalStateException.
 */
package com.obleto.prirarix.item.view.attention;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.obleto.prirarix.item.R;

public class ACT_PayAttentionGoods_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public ACT_PayAttentionGoods target;

  /**
   * Held only so unbind can detach their listeners.
   */
  public View backView;
  public View goodsTabView;
  public View storeTabView;
  public View editView;

  @UiThread
  public ACT_PayAttentionGoods_ViewBinding(ACT_PayAttentionGoods target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_goods, "field 'rbGoods' and method 'onViewClicked'");
    target.rbGoods = Utils.castView(view, R.id.rb_goods, "field 'rbGoods'", RadioButton.class);
    goodsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_store, "field 'rbStore' and method 'onViewClicked'");
    target.rbStore = Utils.castView(view, R.id.rb_store, "field 'rbStore'", RadioButton.class);
    storeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.newTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'newTopnavLayout'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_PayAttentionGoods target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rbGoods = null;
    target.rbStore = null;
    target.tvEdit = null;
    target.newTopnavLayout = null;
    target.viewpager = null;

    // Removing the listeners means the views no longer call into the activity.
    backView.setOnClickListener(null);
    backView = null;
    goodsTabView.setOnClickListener(null);
    goodsTabView = null;
    storeTabView.setOnClickListener(null);
    storeTabView = null;
    editView.setOnClickListener(null);
    editView = null;

  }

}
