/*
 * Connects AddAssistantActivity's view fields to the views in an inflated layout. The constructor
 * looks up each required view by id in the source view, checks it against the declared type and
 * assigns it to the activity field. unbind() clears all seven fields and drops the activity
 * reference, so a second call throws IllegalStateException. Each lookup passes a description
 * naming the field, which is used to report a view that is absent or of the wrong type. Every
 * listed id must therefore exist in the layout with a compatible view type, or binding fails
 * before initView runs.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class AddAssistantActivity_ViewBinding implements Unbinder {
  public AddAssistantActivity target;
  
  @UiThread
  public AddAssistantActivity_ViewBinding(AddAssistantActivity target, View source) {
    this.target = target;
    // The back image, the phone field and the add button bound here are the ones the activity
    // attaches listeners to.
    target.mImgBack = Utils.<ImageView>findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mRlTitlebar = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_titlebar, "field 'mRlTitlebar'", RelativeLayout.class);
    target.mTvAssistantName = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_assistant_name, "field 'mTvAssistantName'", TextView.class);
    target.mEdtAssistantPhone = Utils.<EditText>findRequiredViewAsType(source, R.id.edt_assistant_phone, "field 'mEdtAssistantPhone'", EditText.class);
    target.mLlAssistant = Utils.<LinearLayout>findRequiredViewAsType(source, R.id.ll_assistant, "field 'mLlAssistant'", LinearLayout.class);
    target.mTvAddAssistant = Utils.<TextView>findRequiredViewAsType(source, R.id.tv_add_assistant, "field 'mTvAddAssistant'", TextView.class);
    target.mRlContent = Utils.<RelativeLayout>findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AddAssistantActivity target = this.target;
    if (target != null) {
      // Clearing target first is what makes a repeated unbind reach the exception below.
      this.target = null;
      target.mImgBack = null;
      target.mRlTitlebar = null;
      target.mTvAssistantName = null;
      target.mEdtAssistantPhone = null;
      target.mLlAssistant = null;
      target.mTvAddAssistant = null;
      target.mRlContent = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
