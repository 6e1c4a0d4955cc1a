/*
 * Binds the activity's four view fields and routes clicks on the buy-gift view to the activity's
 * onClick. unbind clears the fields and the listener, and may be called only once.
 */
package com.obleto.prirarix.market.activity.diamond;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.market.R;

public class ACT_ShopkeeperExplain_ViewBinding implements Unbinder {
    private ACT_ShopkeeperExplain target;

    private View buyGiftView;

    @UiThread
    public ACT_ShopkeeperExplain_ViewBinding(final ACT_ShopkeeperExplain target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of the wrong type; the quoted
        // text names the field in that error.
        target.mTvDurplusdAys = Utils.findRequiredViewAsType(source, R.id.tv_surplusd_ays, "field 'mTvDurplusdAys'", TextView.class);
        target.mIvShopkeeper = Utils.findRequiredViewAsType(source, R.id.iv_shopkeeper, "field 'mIvShopkeeper'", ImageView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.ll_mainlayout, "field 'mMainLayout'", LinearLayout.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRelativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_buy_gift, "method 'onClick'");
        buyGiftView = view;
        // DebouncingOnClickListener ignores a repeat click that comes right after an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_ShopkeeperExplain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind hits the exception above.
        this.target = null;

        target.mTvDurplusdAys = null;
        target.mIvShopkeeper = null;
        target.mMainLayout = null;
        target.mRelativeLayout = null;

        // Removing the listener means the view no longer holds the activity through it.
        buyGiftView.setOnClickListener(null);
        buyGiftView = null;

    }
}
