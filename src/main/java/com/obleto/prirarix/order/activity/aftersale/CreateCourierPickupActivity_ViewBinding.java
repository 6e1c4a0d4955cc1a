/*
 * Looks up the views of a CreateCourierPickupActivity layout, stores them in the activity's
 * fields, and sends clicks on eight of them to the activity's single onViewClick method. The
 * constructor does every lookup and listener hookup in one pass on the UI thread. Each required
 * lookup fails if its id is absent or its view has the wrong type, and the failure names the
 * field. The clickable views are also kept in this binding's own fields so that unbind can later
 * detach their listeners. unbind may run once; afterwards the activity's bound fields are null.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CreateCourierPickupActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  public CreateCourierPickupActivity target;

  /**
   * Click targets are kept here, apart from the activity's fields, so unbind can remove their
   * listeners after it has nulled those fields.
   */
  public View viewPickupTimeLayout;

  public View viewDefaultAddressLayout;

  public View viewPickupAddressLayout;

  public View viewAgreementLayout;

  public View viewCheckedIv;

  public View viewAgreementTv;

  public View viewCommentBtn;

  public View viewCloseTipsIv;

  @UiThread
  public CreateCourierPickupActivity_ViewBinding(final CreateCourierPickupActivity target,
      View source) {
    this.target = target;

    View view;
    // A plain lookup: the view is found and cast to the field's type in one call, with no listener
    // attached.
    target.mCreateTipsTv = Utils.findRequiredViewAsType(source, R.id.create_tips_tv, "field 'mCreateTipsTv'", TextView.class);
    target.mCreateTipsLayout = Utils.findRequiredViewAsType(source, R.id.create_tips_layout, "field 'mCreateTipsLayout'", LinearLayout.class);
    target.mPickupTimeTv = Utils.findRequiredViewAsType(source, R.id.pickup_time_tv, "field 'mPickupTimeTv'", TextView.class);
    // A view that is both a field and a click target is fetched raw first, then cast for the
    // field. The uncast view gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.pickup_time_layout, "field 'mPickupTimeLayout' and method 'onViewClick'");
    target.mPickupTimeLayout = Utils.castView(view, R.id.pickup_time_layout, "field 'mPickupTimeLayout'", LinearLayout.class);
    viewPickupTimeLayout = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession. Every click target
    // forwards to the same onViewClick, which must tell the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.default_address_layout, "field 'mDefaultAddressLayout' and method 'onViewClick'");
    // Stored as a plain View with no cast, because the field needs no narrower type.
    target.mDefaultAddressLayout = view;
    viewDefaultAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pickup_address_layout, "field 'mPickupAddressLayout' and method 'onViewClick'");
    target.mPickupAddressLayout = view;
    viewPickupAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mSenderNameTv = Utils.findRequiredViewAsType(source, R.id.sender_name_tv, "field 'mSenderNameTv'", TextView.class);
    target.mSenderMobileTv = Utils.findRequiredViewAsType(source, R.id.sender_mobile_tv, "field 'mSenderMobileTv'", TextView.class);
    target.mSenderAddressTv = Utils.findRequiredViewAsType(source, R.id.sender_address_tv, "field 'mSenderAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout' and method 'onViewClick'");
    target.mAgreementLayout = view;
    viewAgreementLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checked_iv, "field 'mCheckIv' and method 'onViewClick'");
    target.mCheckIv = Utils.castView(view, R.id.checked_iv, "field 'mCheckIv'", ImageView.class);
    viewCheckedIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'mAgreementTv' and method 'onViewClick'");
    target.mAgreementTv = Utils.castView(view, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    viewAgreementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'mCommentBtn' and method 'onViewClick'");
    target.mCommentBtn = Utils.castView(view, R.id.comment_btn, "field 'mCommentBtn'", TextView.class);
    viewCommentBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    // Bound as a plain View without a cast, like the two address layouts.
    target.tvCarriage = Utils.findRequiredView(source, R.id.tv_carriage, "field 'tvCarriage'");
    target.llGiftFare = Utils.findRequiredView(source, R.id.ll_gift_fare, "field 'llGiftFare'");
    // Only a click target: the close-tips view has no activity field, so this binding is the only
    // place that keeps it.
    view = Utils.findRequiredView(source, R.id.close_tips_iv, "method 'onViewClick'");
    viewCloseTipsIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCourierPickupActivity target = this.target;
    // A second call finds target already null and throws, instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every reference the activity holds to the bound views.
    target.mCreateTipsTv = null;
    target.mCreateTipsLayout = null;
    target.mPickupTimeTv = null;
    target.mPickupTimeLayout = null;
    target.mDefaultAddressLayout = null;
    target.mPickupAddressLayout = null;
    target.mSenderNameTv = null;
    target.mSenderMobileTv = null;
    target.mSenderAddressTv = null;
    target.mAgreementLayout = null;
    target.mCheckIv = null;
    target.mAgreementTv = null;
    target.mCommentBtn = null;
    target.mRootLayout = null;
    target.mTvCost = null;
    target.tvCarriage = null;
    target.llGiftFare = null;

    // Each anonymous listener captures the activity, so it is detached from its view before this
    // binding forgets the view.
    viewPickupTimeLayout.setOnClickListener(null);
    viewPickupTimeLayout = null;
    viewDefaultAddressLayout.setOnClickListener(null);
    viewDefaultAddressLayout = null;
    viewPickupAddressLayout.setOnClickListener(null);
    viewPickupAddressLayout = null;
    viewAgreementLayout.setOnClickListener(null);
    viewAgreementLayout = null;
    viewCheckedIv.setOnClickListener(null);
    viewCheckedIv = null;
    viewAgreementTv.setOnClickListener(null);
    viewAgreementTv = null;
    viewCommentBtn.setOnClickListener(null);
    viewCommentBtn = null;
    viewCloseTipsIv.setOnClickListener(null);
    viewCloseTipsIv = null;
  }
}
