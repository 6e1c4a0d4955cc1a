/*
 * Fills NoviceGuideFragment's six view fields with views found by id under the given root, and
 * sets them back to null on unbind. The constructor runs on the UI thread before the fragment uses
 * its views, and unbind can succeed only once.
 */
package com.prirarix.obleto.activity.welcome;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.prirarix.obleto.view.CustomGestureLayout;

public class NoviceGuideFragment_ViewBinding implements Unbinder {
  public NoviceGuideFragment target;

  /**
   * Each lookup is required: the library fails with a message naming the field if the id is
   * missing or the view has the wrong type, rather than leaving the field null.
   */
  @UiThread
  public NoviceGuideFragment_ViewBinding(NoviceGuideFragment target, View source) {
    this.target = target;

    target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'mGestureLayout'", CustomGestureLayout.class);
    target.mRvText = Utils.findRequiredViewAsType(source, R.id.rv_guide_text, "field 'mRvText'", RecyclerView.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_guide_image, "field 'mRvImage'", RecyclerView.class);
    target.mIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'mIndexContainer'", LinearLayout.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'mTvSkip'", TextView.class);
    // mHeadContainer is a plain View, so no type check is made for it.
    target.mHeadContainer = Utils.findRequiredView(source, R.id.fl_head_container, "field 'mHeadContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoviceGuideFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGestureLayout = null;
    target.mRvText = null;
    target.mRvImage = null;
    target.mIndexContainer = null;
    target.mTvSkip = null;
    target.mHeadContainer = null;
  }
}
