/*
 * Binds the report screen's eight views into ACT_WhistleBlowing's fields by layout id and nulls
 * them again in unbind. Construct the binding after the layout is inflated, and call unbind only
 * once.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.found.view.ResizeLayout;

public class ACT_WhistleBlowing_ViewBinding implements Unbinder {
  public ACT_WhistleBlowing target;

  /**
   * Each lookup throws IllegalStateException if the id is missing or the view has the wrong class.
   * root_layout must therefore be a ResizeLayout, and recyclerview and pictureRecyclerview must
   * both be RecyclerViews.
   */
  @UiThread
  public ACT_WhistleBlowing_ViewBinding(ACT_WhistleBlowing target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ResizeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.other_layout, "field 'mOtherLayout'", LinearLayout.class);
    target.mPictureRecyclerview = Utils.findRequiredViewAsType(source, R.id.pictureRecyclerview, "field 'mPictureRecyclerview'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditText'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_WhistleBlowing target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This clears every field set in the constructor; a field added there must also be nulled
    // here.
    target.mRootLayout = null;
    target.mRecyclerView = null;
    target.mOtherLayout = null;
    target.mPictureRecyclerview = null;
    target.mNestedScrollView = null;
    target.mEditText = null;
    target.mTvSubmit = null;
    target.mTvNum = null;
  }
}
