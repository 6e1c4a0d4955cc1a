/*
 * Connects LiveShopAdapter.ViewHolder to its item layout by looking up the shop name text and the
 * selection image in the source view, both as optional views. unbind clears these fields so the
 * holder stops referencing the views.
 */
package com.obleto.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class LiveShopAdapter$ViewHolder_ViewBinding implements Unbinder {
    public LiveShopAdapter.ViewHolder target;

    @UiThread
    public LiveShopAdapter$ViewHolder_ViewBinding(LiveShopAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvShopName = Utils.findOptionalViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvSelect = Utils.findOptionalViewAsType(source, R.id.iv_selected, "field 'tvSelect'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveShopAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvShopName = null;
        target.tvSelect = null;
    }
}
