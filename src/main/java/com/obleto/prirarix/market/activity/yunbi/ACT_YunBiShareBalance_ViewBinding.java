/*
 * Binds the views of an ACT_YunBiShareBalance layout into the target activity's fields and sends
 * clicks on two of them to the activity's onViewClicked. The constructor looks up each view in
 * source by id and fails if any is missing or has the wrong type. It also keeps the two clickable
 * views so unbind can later detach their listeners. unbind works once; after it the target's view
 * fields are null and a further call throws.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_YunBiShareBalance_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind call is detected.
   */
  public ACT_YunBiShareBalance target;

  /**
   * Kept so unbind can remove this view's click listener, because the target's own field for it is
   * nulled before the listeners are cleared.
   */
  public View viewTvPacketType02;

  public View viewTvShare;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException naming the field if the id
   * is absent from source or the view has another type, so a layout lacking any of these ids fails
   * here rather than later.
   */
  @UiThread
  public ACT_YunBiShareBalance_ViewBinding(final ACT_YunBiShareBalance target, View source) {
    this.target = target;

    View view;
    target.mImgLuck = Utils.findRequiredViewAsType(source, R.id.img_luck, "field 'mImgLuck'", ImageView.class);
    target.mEdtMoneyNumber = Utils.findRequiredViewAsType(source, R.id.edt_money_number, "field 'mEdtMoneyNumber'", EditText.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
    target.mTvPacketType01 = Utils.findRequiredViewAsType(source, R.id.tv_packet_type01, "field 'mTvPacketType01'", TextView.class);
    // Looked up as a plain View first because the same reference is cast into the target field and
    // also stored for the listener.
    view = Utils.findRequiredView(source, R.id.tv_packet_type02, "field 'mTvPacketType02' and method 'onViewClicked'");
    target.mTvPacketType02 = Utils.castView(view, R.id.tv_packet_type02, "field 'mTvPacketType02'", TextView.class);
    viewTvPacketType02 = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread. Both clickable views call the one onViewClicked, which has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.tvPeopleUnit = Utils.findRequiredViewAsType(source, R.id.tv_people_unit, "field 'tvPeopleUnit'", TextView.class);
    target.mEdtPeopleNum = Utils.findRequiredViewAsType(source, R.id.edt_people_num, "field 'mEdtPeopleNum'", EditText.class);
    target.mEdtDescribe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'mEdtDescribe'", EditText.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvErrorTips = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'mTvErrorTips'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mShareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_YunBiShareBalance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLuck = null;
    target.mEdtMoneyNumber = null;
    target.mTvTotalMoney = null;
    target.mTvYuan = null;
    target.mTvPacketType01 = null;
    target.mTvPacketType02 = null;
    target.mTvPeopleNum = null;
    target.tvPeopleUnit = null;
    target.mEdtPeopleNum = null;
    target.mEdtDescribe = null;
    target.mTvMoneyUnit = null;
    target.mTvMoney = null;
    target.mTvShare = null;
    target.mTvErrorTips = null;
    target.mTvTips = null;
    target.mShareLayout = null;

    // Cleared after the fields because the anonymous listeners capture target; without this the
    // views would keep the activity reachable.
    viewTvPacketType02.setOnClickListener(null);
    viewTvPacketType02 = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
  }
}
