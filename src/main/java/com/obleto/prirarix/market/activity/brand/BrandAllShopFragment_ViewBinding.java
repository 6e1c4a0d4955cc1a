/*
 * Binds the fragment's sort bar, list, root and three sort buttons from the inflated view, and
 * clears them again on unbind. findRequiredViewAsType throws if a view id is missing or has the
 * wrong type, so the layout must contain all six.
 */
package com.obleto.prirarix.market.activity.brand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class BrandAllShopFragment_ViewBinding implements Unbinder
{
    public BrandAllShopFragment target;

    @UiThread
    public BrandAllShopFragment_ViewBinding(BrandAllShopFragment target, View source)
    {
        this.target = target;

        target.llSort = Utils.findRequiredViewAsType(source, R.id.grop, "field 'llSort'", LinearLayout.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.btnDefult = Utils.findRequiredViewAsType(source, R.id.btn_defult, "field 'btnDefult'", TextView.class);
        target.btnProfit = Utils.findRequiredViewAsType(source, R.id.btn_profit, "field 'btnProfit'", TextView.class);
        target.btnPrice = Utils.findRequiredViewAsType(source, R.id.btn_price, "field 'btnPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        BrandAllShopFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views; code that later reads
        // them, such as the share path's root check, sees null.
        target.llSort = null;
        target.rcv = null;
        target.root = null;
        target.btnDefult = null;
        target.btnProfit = null;
        target.btnPrice = null;
    }
}
