/*
 * Binds TeacherQrCodeFragment's five view fields from source and sends clicks from the save label
 * and the copy view to onViewClicked(View), which branches on the view id. unbind nulls those
 * fields, detaches both listeners and may run only once.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class TeacherQrCodeFragment_ViewBinding implements Unbinder {
  public TeacherQrCodeFragment target;

  public View saveQrCodeView;
  public View copyWxCodeView;

  @UiThread
  public TeacherQrCodeFragment_ViewBinding(final TeacherQrCodeFragment target, View source) {
    this.target = target;

    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_teacher_qrcode, "field 'mIvQrcode'", ImageView.class);
    View view;
    // A missing save label makes findRequiredView throw during binding, using the description
    // string in the exception message.
    view = Utils.findRequiredView(source, R.id.tv_save_qrcode, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save_qrcode, "field 'mTvSave'", TextView.class);
    saveQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
    target.mQRWXIdTv = Utils.findRequiredViewAsType(source, R.id.teacher_qr_wxcode, "field 'mQRWXIdTv'", TextView.class);
    target.mQRCodeLL = Utils.findRequiredViewAsType(source, R.id.teacher_wxcode_ll, "field 'mQRCodeLL'", LinearLayout.class);
    // The copy view is bound only for its click and has no field on the fragment. It is kept here
    // only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.teacher_qr_wxcode_copy, "method 'onViewClicked'");
    copyWxCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherQrCodeFragment target = this.target;
    // A second unbind throws, because target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrcode = null;
    target.mTvSave = null;
    target.mEmptyView = null;
    target.mQRWXIdTv = null;
    target.mQRCodeLL = null;

    // Detaching the listeners drops the anonymous callbacks that capture the fragment, so the
    // views no longer keep it reachable.
    saveQrCodeView.setOnClickListener(null);
    saveQrCodeView = null;
    copyWxCodeView.setOnClickListener(null);
    copyWxCodeView = null;
  }
}
