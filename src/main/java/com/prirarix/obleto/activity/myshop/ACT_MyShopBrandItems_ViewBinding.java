/*
 * ButterKnife binding for the brand items screen. The constructor resolves eighteen views from the
 * source view by id and writes them into the activity's fields, and unbind sets the same eighteen
 * fields back to null. No click listeners are attached here, so unbind only has field references
 * to clear.
 */
package com.prirarix.obleto.activity.myshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.obleto.R;

public class ACT_MyShopBrandItems_ViewBinding implements Unbinder {
    public ACT_MyShopBrandItems target;

    @UiThread
    public ACT_MyShopBrandItems_ViewBinding(ACT_MyShopBrandItems target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears only in that error message.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.layoutBottom2 = Utils.findRequiredViewAsType(source, R.id.layout_bottom2, "field 'layoutBottom2'", LinearLayout.class);
        target.brand_appbar = Utils.findRequiredViewAsType(source, R.id.brand_appbar, "field 'brand_appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The id img_back feeds the field iv_back, so renaming either one must keep this pairing.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'iv_back'", ImageView.class);
        target.tv_brand_title = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'tv_brand_title'", TextView.class);
        // The name and sell text come from ids with the brandlist_item prefix, not brand_.
        target.brand_tv_name = Utils.findRequiredViewAsType(source, R.id.brandlist_item_name, "field 'brand_tv_name'", TextView.class);
        target.brand_tv_sell = Utils.findRequiredViewAsType(source, R.id.brandlist_item_manysell, "field 'brand_tv_sell'", TextView.class);
        target.iv_brand_action = Utils.findRequiredViewAsType(source, R.id.iv_brand_action, "field 'iv_brand_action'", ImageView.class);
        target.iv_brand_share = Utils.findRequiredViewAsType(source, R.id.iv_brand_share, "field 'iv_brand_share'", ImageView.class);
        target.brand_iv_header = Utils.findRequiredViewAsType(source, R.id.brand_iv_header, "field 'brand_iv_header'", ImageView.class);
        target.brand_item_logo = Utils.findRequiredViewAsType(source, R.id.brand_item_logo, "field 'brand_item_logo'", ImageView.class);
        target.brandlist_item_share = Utils.findRequiredViewAsType(source, R.id.brandlist_item_share, "field 'brandlist_item_share'", ImageView.class);
        // findRequiredView skips the type check, so lineview and brand_item_bottom_layout are
        // known only to be some View.
        target.lineview = Utils.findRequiredView(source, R.id.layout_line, "field 'lineview'");
        target.brand_item_bottom_layout = Utils.findRequiredView(source, R.id.brand_item_bottom_layout, "field 'brand_item_bottom_layout'");
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.brand_collapse_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        // The brand_loading id is bound as a CoordinatorLayout, so changing the layout to another
        // container type would make this cast fail at bind time.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.brand_loading, "field 'mLayout'", CoordinatorLayout.class);
        target.ll_share_layout = Utils.findRequiredViewAsType(source, R.id.ll_share_layout, "field 'll_share_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_MyShopBrandItems target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the activity no longer holds its views after unbind; any later
        // use of them hits null.
        target.recyclerview = null;
        target.layoutBottom2 = null;
        target.brand_appbar = null;
        target.toolbar = null;
        target.iv_back = null;
        target.tv_brand_title = null;
        target.brand_tv_name = null;
        target.brand_tv_sell = null;
        target.iv_brand_action = null;
        target.iv_brand_share = null;
        target.brand_iv_header = null;
        target.brand_item_logo = null;
        target.brandlist_item_share = null;
        target.lineview = null;
        target.brand_item_bottom_layout = null;
        target.collapsingToolbarLayout = null;
        target.mLayout = null;
        target.ll_share_layout = null;
    }
}
