/*
 * Binds the views of the CashOcrFragment layout into the fragment's fields and sends clicks on ten
 * views to its onViewClicked method; unbind reverses both. The bound views are name, card number,
 * office and date text fields with delete icons, portrait and national image views, income and
 * relation pickers, contact name and phone fields, an address row and a next button. Every id is
 * looked up in source through ButterKnife's Utils, which throws when a view is missing or has the
 * wrong type, so the layout must hold all of them. The clickable views are stored in this object's
 * fields so that unbind can detach their listeners after it nulls the fragment's fields.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashOcrFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the binding as cleared, and a second
   * unbind relies on that to fail.
   */
  public CashOcrFragment target;

  /**
   * Each view... field holds one clicked view. unbind nulls the fragment's field for that view
   * before it removes the listener, so the reference must live here too.
   */
  public View viewIvCashNameDelete;

  public View viewIvCashNumDelete;

  public View viewIvCashOfficeDelete;

  public View viewIvCashDateDelete;

  /**
   * These layouts are clickable rows rather than icons, but they are stored and cleared in the
   * same way as the delete icons.
   */
  public View viewRlMonthlyIncome;

  public View viewIvRelaNameDelete;

  public View viewIvPhoneDelete;

  public View viewRlRelation;

  public View viewTvOcrNext;

  public View viewRlAddressLayout;

  @UiThread
  public CashOcrFragment_ViewBinding(final CashOcrFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text in each lookup is used only to build the exception message when the id is
    // absent or the view cannot be cast.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'mTvUserName'", TextView.class);
    target.mIvCashBigPortrait = Utils.findRequiredViewAsType(source, R.id.ivCashBigPortrait, "field 'mIvCashBigPortrait'", AppCompatImageView.class);
    target.mClMinPorImgLayout = Utils.findRequiredViewAsType(source, R.id.clMinPorImgLayout, "field 'mClMinPorImgLayout'", ConstraintLayout.class);
    target.mIvCashMinPortrait = Utils.findRequiredViewAsType(source, R.id.ivCashMinPortrait, "field 'mIvCashMinPortrait'", AppCompatImageView.class);
    target.mTvCashCardName = Utils.findRequiredViewAsType(source, R.id.tvCashCardName, "field 'mTvCashCardName'", AppCompatTextView.class);
    // The EditText fields are only bound here. No text watcher or input handling is attached by
    // this class.
    target.mEtCashCardName = Utils.findRequiredViewAsType(source, R.id.etCashCardName, "field 'mEtCashCardName'", EditText.class);
    // The view is found once as a plain View and then cast for the typed field, so the field and
    // the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.ivCashNameDelete, "field 'mIvCashNameDelete' and method 'onViewClicked'");
    target.mIvCashNameDelete = Utils.castView(view, R.id.ivCashNameDelete, "field 'mIvCashNameDelete'", ImageView.class);
    viewIvCashNameDelete = view;
    // DebouncingOnClickListener ignores clicks until the main thread runs a re-enable step posted
    // after the first click. That state is shared by all such listeners, so a fast tap on two of
    // these views runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten click targets call this one method, so the fragment has to branch on the clicked
        // view's id to know which action to take.
        target.onViewClicked(clicked);
      }
    });
    // This row wraps the name field and its delete icon but is bound only as a field, with no
    // click handler.
    target.mRlCashNameLayout = Utils.findRequiredViewAsType(source, R.id.rlCashNameLayout, "field 'mRlCashNameLayout'", RelativeLayout.class);
    target.mTvCashCardNo = Utils.findRequiredViewAsType(source, R.id.tvCashCardNo, "field 'mTvCashCardNo'", TextView.class);
    target.mEtCashCardNo = Utils.findRequiredViewAsType(source, R.id.etCashCardNo, "field 'mEtCashCardNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCashNumDelete, "field 'mIvCashNumDelete' and method 'onViewClicked'");
    target.mIvCashNumDelete = Utils.castView(view, R.id.ivCashNumDelete, "field 'mIvCashNumDelete'", ImageView.class);
    viewIvCashNumDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlCardNumLayout = Utils.findRequiredViewAsType(source, R.id.rlCardNumLayout, "field 'mRlCardNumLayout'", RelativeLayout.class);
    target.mClPorInfoLayout = Utils.findRequiredViewAsType(source, R.id.clPorInfoLayout, "field 'mClPorInfoLayout'", ConstraintLayout.class);
    target.mIvCashBigNational = Utils.findRequiredViewAsType(source, R.id.ivCashBigNational, "field 'mIvCashBigNational'", AppCompatImageView.class);
    target.mClMinNatImgLayout = Utils.findRequiredViewAsType(source, R.id.clMinNatImgLayout, "field 'mClMinNatImgLayout'", ConstraintLayout.class);
    target.mIvCashMinNational = Utils.findRequiredViewAsType(source, R.id.ivCashMinNational, "field 'mIvCashMinNational'", AppCompatImageView.class);
    target.mTvCashCardOffice = Utils.findRequiredViewAsType(source, R.id.tvCashCardOffice, "field 'mTvCashCardOffice'", AppCompatTextView.class);
    target.mEtCashOffice = Utils.findRequiredViewAsType(source, R.id.etCashOffice, "field 'mEtCashOffice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCashOfficeDelete, "field 'mIvCashOfficeDelete' and method 'onViewClicked'");
    target.mIvCashOfficeDelete = Utils.castView(view, R.id.ivCashOfficeDelete, "field 'mIvCashOfficeDelete'", ImageView.class);
    viewIvCashOfficeDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlCashOfficeLayout = Utils.findRequiredViewAsType(source, R.id.rlCashOfficeLayout, "field 'mRlCashOfficeLayout'", RelativeLayout.class);
    target.mTvCashDateTitle = Utils.findRequiredViewAsType(source, R.id.tvCashDateTitle, "field 'mTvCashDateTitle'", TextView.class);
    target.mEtCashDate = Utils.findRequiredViewAsType(source, R.id.etCashDate, "field 'mEtCashDate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCashDateDelete, "field 'mIvCashDateDelete' and method 'onViewClicked'");
    target.mIvCashDateDelete = Utils.castView(view, R.id.ivCashDateDelete, "field 'mIvCashDateDelete'", ImageView.class);
    viewIvCashDateDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlCardDateLayout = Utils.findRequiredViewAsType(source, R.id.rlCardDateLayout, "field 'mRlCardDateLayout'", RelativeLayout.class);
    target.mClNatInfoLayout = Utils.findRequiredViewAsType(source, R.id.clNatInfoLayout, "field 'mClNatInfoLayout'", ConstraintLayout.class);
    target.mTvMonthlyIncome = Utils.findRequiredViewAsType(source, R.id.tvMonthlyIncome, "field 'mTvMonthlyIncome'", TextView.class);
    // A click on this row goes to the same callback as the delete icons, and the selected value is
    // shown in mTvMonthlyIncome, which is bound just above.
    view = Utils.findRequiredView(source, R.id.rlMonthlyIncome, "field 'mRlMonthlyIncome' and method 'onViewClicked'");
    target.mRlMonthlyIncome = Utils.castView(view, R.id.rlMonthlyIncome, "field 'mRlMonthlyIncome'", RelativeLayout.class);
    viewRlMonthlyIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'mTvContactName'", TextView.class);
    target.mEtContactName = Utils.findRequiredViewAsType(source, R.id.etContactName, "field 'mEtContactName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivRelaNameDelete, "field 'mIvRelaNameDelete' and method 'onViewClicked'");
    target.mIvRelaNameDelete = Utils.castView(view, R.id.ivRelaNameDelete, "field 'mIvRelaNameDelete'", ImageView.class);
    viewIvRelaNameDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tvContactPhone, "field 'mTvContactPhone'", TextView.class);
    target.mEtContactPhone = Utils.findRequiredViewAsType(source, R.id.etContactPhone, "field 'mEtContactPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivPhoneDelete, "field 'mIvPhoneDelete' and method 'onViewClicked'");
    target.mIvPhoneDelete = Utils.castView(view, R.id.ivPhoneDelete, "field 'mIvPhoneDelete'", ImageView.class);
    viewIvPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'mTvRelation'", TextView.class);
    // Bound the same way as the income row, with the chosen relation shown in mTvRelation above.
    view = Utils.findRequiredView(source, R.id.rlRelation, "field 'mRlRelation' and method 'onViewClicked'");
    target.mRlRelation = Utils.castView(view, R.id.rlRelation, "field 'mRlRelation'", RelativeLayout.class);
    viewRlRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlContactInfo = Utils.findRequiredViewAsType(source, R.id.llContactInfo, "field 'mLlContactInfo'", LinearLayout.class);
    // The next action is an AppCompatTextView rather than a Button. Any view type can take a click
    // listener, and the cast only has to match the field's declared type.
    view = Utils.findRequiredView(source, R.id.tvOcrNext, "field 'mTvOcrNext' and method 'onViewClicked'");
    target.mTvOcrNext = Utils.castView(view, R.id.tvOcrNext, "field 'mTvOcrNext'", AppCompatTextView.class);
    viewTvOcrNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvAddressCity = Utils.findRequiredViewAsType(source, R.id.tvAddressCity, "field 'mTvAddressCity'", AppCompatTextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'mTvAddressDetail'", AppCompatTextView.class);
    // There is no field on the fragment for this view, so nothing is cast. It is stored only here,
    // so that its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.rlAddressLayout, "method 'onViewClicked'");
    viewRlAddressLayout = view;
    // Taps on the address row go through the same shared callback. Its text is shown through
    // mTvAddressCity and mTvAddressDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashOcrFragment target = this.target;
    // A second call finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding counts as finished even if a later step
    // throws.
    this.target = null;

    // After these assignments the fragment keeps no reference to any view of this layout. Code in
    // the fragment that reads these fields after unbind will get null.
    target.mTvUserName = null;
    target.mIvCashBigPortrait = null;
    target.mClMinPorImgLayout = null;
    target.mIvCashMinPortrait = null;
    target.mTvCashCardName = null;
    target.mEtCashCardName = null;
    target.mIvCashNameDelete = null;
    target.mRlCashNameLayout = null;
    target.mTvCashCardNo = null;
    target.mEtCashCardNo = null;
    target.mIvCashNumDelete = null;
    target.mRlCardNumLayout = null;
    target.mClPorInfoLayout = null;
    target.mIvCashBigNational = null;
    target.mClMinNatImgLayout = null;
    target.mIvCashMinNational = null;
    target.mTvCashCardOffice = null;
    target.mEtCashOffice = null;
    target.mIvCashOfficeDelete = null;
    target.mRlCashOfficeLayout = null;
    target.mTvCashDateTitle = null;
    target.mEtCashDate = null;
    target.mIvCashDateDelete = null;
    target.mRlCardDateLayout = null;
    target.mClNatInfoLayout = null;
    target.mTvMonthlyIncome = null;
    target.mRlMonthlyIncome = null;
    target.mTvContactName = null;
    target.mEtContactName = null;
    target.mIvRelaNameDelete = null;
    target.mTvContactPhone = null;
    target.mEtContactPhone = null;
    target.mIvPhoneDelete = null;
    target.mTvRelation = null;
    target.mRlRelation = null;
    target.mLlContactInfo = null;
    target.mTvOcrNext = null;
    target.mTvAddressCity = null;
    target.mTvAddressDetail = null;

    // Each listener captures the fragment through target, so removing the listener also removes
    // the view's reference back to the fragment.
    viewIvCashNameDelete.setOnClickListener(null);
    viewIvCashNameDelete = null;
    viewIvCashNumDelete.setOnClickListener(null);
    viewIvCashNumDelete = null;
    viewIvCashOfficeDelete.setOnClickListener(null);
    viewIvCashOfficeDelete = null;
    viewIvCashDateDelete.setOnClickListener(null);
    viewIvCashDateDelete = null;
    viewRlMonthlyIncome.setOnClickListener(null);
    viewRlMonthlyIncome = null;
    viewIvRelaNameDelete.setOnClickListener(null);
    viewIvRelaNameDelete = null;
    viewIvPhoneDelete.setOnClickListener(null);
    viewIvPhoneDelete = null;
    viewRlRelation.setOnClickListener(null);
    viewRlRelation = null;
    viewTvOcrNext.setOnClickListener(null);
    viewTvOcrNext = null;
    // The address row has no field on the fragment, so this is the only place it is released.
    viewRlAddressLayout.setOnClickListener(null);
    viewRlAddressLayout = null;
  }
}
