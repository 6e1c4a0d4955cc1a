/*
 * Fills the ten view fields of an ACT_BrandWeb from a source view by id and clears them again on
 * unbind. Each lookup throws when its id is missing or its view has the wrong type. unbind throws
 * if called a second time.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_BrandWeb_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what the guard in unbind checks.
   */
  public ACT_BrandWeb target;

  @UiThread
  public ACT_BrandWeb_ViewBinding(ACT_BrandWeb target, View source) {
    this.target = target;

    target.newTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'newTopnavBack'", ImageView.class);
    target.newTopnavIvright = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright, "field 'newTopnavIvright'", ImageView.class);
    target.newTopnavIvrightTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_tv, "field 'newTopnavIvrightTv'", TextView.class);
    target.newTopnavIvrightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'newTopnavIvrightLayout'", LinearLayout.class);
    target.newTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
    target.newTopnavIvTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_iv_title, "field 'newTopnavIvTitle'", ImageView.class);
    // belowCutline is declared as a plain View, so it is looked up without a type check.
    target.belowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'belowCutline'");
    target.newTopnavLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'newTopnavLayout'", RelativeLayout.class);
    // ACT_BrandWeb calls loadUrl on this field, so it must be bound before initView runs.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_BrandWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind call fail the check
    // above.
    this.target = null;

    target.newTopnavBack = null;
    target.newTopnavIvright = null;
    target.newTopnavIvrightTv = null;
    target.newTopnavIvrightLayout = null;
    target.newTopnavTitle = null;
    target.newTopnavIvTitle = null;
    target.belowCutline = null;
    target.newTopnavLayout = null;
    target.mWebView = null;
    target.root = null;
  }
}
