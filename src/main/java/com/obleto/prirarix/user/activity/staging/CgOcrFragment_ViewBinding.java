/*
 * Connects CgOcrFragment to its layout. The constructor looks up each view by resource id under a
 * source view, casts it and stores it in the fragment's fields. Six of those views also get a
 * click listener that forwards to the fragment's onViewClicked. References to those six views are
 * kept here so unbind can later detach their listeners. unbind then clears the fragment's view
 * fields and the stored views; it must follow the constructor and may run only once per binding.
 */
package com.obleto.prirarix.user.activity.staging;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CgOcrFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses a null value here to reject a
   * second call.
   */
  public CgOcrFragment target;

  /**
   * Held only so unbind can clear its click listener; the five View fields below serve the same
   * purpose for the other clickable widgets.
   */
  public View ivPortraitView;

  public View ivNationalView;

  public View btFaceNextView;

  public View btOcrNextView;

  public View ivNameDeleteView;

  public View ivNumDeleteView;

  /**
   * Each required lookup fails at once if the id is absent under source or the view has the wrong
   * type, and the exception carries its description string, so the layout must contain every id
   * listed here.
   */
  @UiThread
  public CgOcrFragment_ViewBinding(final CgOcrFragment target, View source) {
    this.target = target;

    // Reused for every clickable widget: found once, cast into the fragment's field, saved in the
    // matching View field and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ivPortrait, "field 'mIvPortrait' and method 'onViewClicked'");
    target.mIvPortrait = Utils.castView(view, R.id.ivPortrait, "field 'mIvPortrait'", ImageView.class);
    ivPortraitView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap gives one onViewClicked call; all six widgets share that
    // handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNational, "field 'mIvNational' and method 'onViewClicked'");
    target.mIvNational = Utils.castView(view, R.id.ivNational, "field 'mIvNational'", ImageView.class);
    ivNationalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.mTvPortraitText = Utils.findRequiredViewAsType(source, R.id.tvPortraitText, "field 'mTvPortraitText'", TextView.class);
    target.mTvNationalText = Utils.findRequiredViewAsType(source, R.id.tvNationalText, "field 'mTvNationalText'", TextView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'mTvCardName'", TextView.class);
    target.mEtCardName = Utils.findRequiredViewAsType(source, R.id.etCardName, "field 'mEtCardName'", EditText.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'mTvCardNo'", TextView.class);
    target.mEtCardNo = Utils.findRequiredViewAsType(source, R.id.etCardNo, "field 'mEtCardNo'", EditText.class);
    target.mLlCardInfo = Utils.findRequiredViewAsType(source, R.id.llCardInfo, "field 'mLlCardInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btOcrNext, "field 'mBtOcrNext' and method 'onViewClicked'");
    target.mBtOcrNext = Utils.castView(view, R.id.btOcrNext, "field 'mBtOcrNext'", Button.class);
    btOcrNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNameDelete, "field 'mIvNameDelete' and method 'onViewClicked'");
    target.mIvNameDelete = Utils.castView(view, R.id.ivNameDelete, "field 'mIvNameDelete'", ImageView.class);
    ivNameDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNumDelete, "field 'mIvNumDelete' and method 'onViewClicked'");
    target.mIvNumDelete = Utils.castView(view, R.id.ivNumDelete, "field 'mIvNumDelete'", ImageView.class);
    ivNumDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mClOcrLayout = Utils.findRequiredViewAsType(source, R.id.clOcrLayout, "field 'mClOcrLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btFaceNext, "field 'mBtFaceNext' and method 'onViewClicked'");
    target.mBtFaceNext = Utils.castView(view, R.id.btFaceNext, "field 'mBtFaceNext'", Button.class);
    btFaceNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mClFaceLayout = Utils.findRequiredViewAsType(source, R.id.clFaceLayout, "field 'mClFaceLayout'", ConstraintLayout.class);
    target.mTvFaceTime = Utils.findRequiredViewAsType(source, R.id.tvFaceTime, "field 'mTvFaceTime'", TextView.class);
    target.mIvPorWatermark = Utils.findRequiredViewAsType(source, R.id.ivPorWatermark, "field 'mIvPorWatermark'", ImageView.class);
    target.mIvNatWatermark = Utils.findRequiredViewAsType(source, R.id.ivNatWatermark, "field 'mIvNatWatermark'", ImageView.class);
    target.mScRootView = Utils.findRequiredViewAsType(source, R.id.scRootView, "field 'mScRootView'", ScrollView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
  }

  /**
   * Clears target first so a repeated call hits the null check and throws; then drops every bound
   * view from the fragment and detaches the six listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled before the fragment's fields are cleared.
    CgOcrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPortrait = null;
    target.mIvNational = null;
    target.mTvPortraitText = null;
    target.mTvNationalText = null;
    target.mTvCardName = null;
    target.mEtCardName = null;
    target.mTvCardNo = null;
    target.mEtCardNo = null;
    target.mLlCardInfo = null;
    target.mBtOcrNext = null;
    target.mIvNameDelete = null;
    target.mIvNumDelete = null;
    target.mClOcrLayout = null;
    target.mBtFaceNext = null;
    target.mClFaceLayout = null;
    target.mTvFaceTime = null;
    target.mIvPorWatermark = null;
    target.mIvNatWatermark = null;
    target.mScRootView = null;
    target.mTvUserName = null;

    // Each listener captured the fragment, so removing it stops the view from keeping the fragment
    // reachable.
    ivPortraitView.setOnClickListener(null);
    ivPortraitView = null;
    ivNationalView.setOnClickListener(null);
    ivNationalView = null;
    btOcrNextView.setOnClickListener(null);
    btOcrNextView = null;
    ivNameDeleteView.setOnClickListener(null);
    ivNameDeleteView = null;
    ivNumDeleteView.setOnClickListener(null);
    ivNumDeleteView = null;
    btFaceNextView.setOnClickListener(null);
    btFaceNextView = null;
  }
}
