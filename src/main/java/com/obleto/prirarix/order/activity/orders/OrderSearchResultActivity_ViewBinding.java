/*
 * Binds the views of OrderSearchResultActivity's layout to the activity's fields, then clears them
 * again. The constructor looks up each view in source by layout id and casts it to the field's
 * type. unbind drops the stored target and nulls every field the constructor set. The two calls
 * must come in that order, and each only once, because a second unbind throws.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class OrderSearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  public OrderSearchResultActivity target;

  @UiThread
  public OrderSearchResultActivity_ViewBinding(OrderSearchResultActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes Utils throw, naming
    // the quoted field in the message, so the layout ids and these field types must stay in step.
    target.searchContentEdit = Utils.findRequiredViewAsType(source, R.id.orderlist_search_edittext, "field 'searchContentEdit'", EditText.class);
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'mBackView'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderlist_search_listview, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.empty_search_order_layout, "field 'emptyLay'", TextView.class);
    target.networkFaild = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkFaild'", LinearLayout.class);
    target.tvNetworkMag = Utils.findRequiredViewAsType(source, R.id.network_msg_tv, "field 'tvNetworkMag'", TextView.class);
    target.mReload = Utils.findRequiredViewAsType(source, R.id.tv_fresh, "field 'mReload'", TextView.class);
    target.orderFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.orderFilterRadioGroup, "field 'orderFilterRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the views can still be
    // nulled after this binding has dropped its own reference.
    OrderSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so the activity stops holding the views of
    // its layout through them.
    target.searchContentEdit = null;
    target.mBackView = null;
    target.mRecyclerView = null;
    target.emptyLay = null;
    target.networkFaild = null;
    target.tvNetworkMag = null;
    target.mReload = null;
    target.orderFilterRadioGroup = null;
  }
}
