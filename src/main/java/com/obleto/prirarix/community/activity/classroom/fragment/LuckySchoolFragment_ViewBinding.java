/*
 * Binds views for LuckySchoolFragment with Butter Knife. The constructor looks up six views by id
 * in the inflated source and assigns them to the fragment's fields, and unbind sets those fields
 * back to null once.
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;

public class LuckySchoolFragment_ViewBinding implements Unbinder {
  public LuckySchoolFragment target;

  @UiThread
  public LuckySchoolFragment_ViewBinding(LuckySchoolFragment target, View source) {
    this.target = target;

    target.mCommonBackImg = Utils.findRequiredViewAsType(source, R.id.common_back_img, "field 'mCommonBackImg'", ImageView.class);
    target.mCommonTitleTv = Utils.findRequiredViewAsType(source, R.id.common_title_tv, "field 'mCommonTitleTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
    target.rlAudioFloats = Utils.findRequiredViewAsType(source, R.id.audio_floats_layout, "field 'rlAudioFloats'", AudioFloatsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckySchoolFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException. After
    // unbind, mSmartRefreshLayout is null, which the fragment's delayed refresh task checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonBackImg = null;
    target.mCommonTitleTv = null;
    target.mRv = null;
    target.mSmartRefreshLayout = null;
    target.mErrorView = null;
    target.rlAudioFloats = null;
  }
}
