/*
 * Butter Knife binding for ACT_Questionnaire: the constructor finds the WebView and root layout in
 * source by id, failing if either is missing, and assigns them to the activity's fields; unbind
 * clears them.
 */
package com.obleto.prirarix.market.activity.questionnaire;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.market.R;

public class ACT_Questionnaire_ViewBinding implements Unbinder {
  public ACT_Questionnaire target;

  @UiThread
  public ACT_Questionnaire_ViewBinding(ACT_Questionnaire target, View source) {
    this.target = target;

    target.questionnaire_webview = Utils.findRequiredViewAsType(source, R.id.questionnaire_webview, "field 'questionnaire_webview'", BaseWebView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_Questionnaire target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionnaire_webview = null;
    target.root_view = null;
  }
}
