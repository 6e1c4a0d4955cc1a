/*
 * Binds ACT_BrandShare's four views and its close button by resource id, in ButterKnife's binding
 * pattern, and clears them again. The constructor looks up each required view and fails if one is
 * missing or has the wrong type. It routes close clicks through a debouncing listener to
 * onViewClicked. unbind may run only once: it nulls the target's fields and detaches the click
 * listener.
 */
package com.obleto.prirarix.item.view.brand.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;

public class ACT_BrandShare_ViewBinding implements Unbinder {
    public ACT_BrandShare target;

    /**
     * Kept so unbind can remove the listener from the close button.
     */
    public View closeView;

    @UiThread
    public ACT_BrandShare_ViewBinding(final ACT_BrandShare target, View source) {
        this.target = target;

        View view;
        target.tvBrandContractMaterial = Utils.findRequiredViewAsType(source, R.id.tv_brand_contract_material, "field 'tvBrandContractMaterial'", TextView.class);
        target.shareControlScv = Utils.findRequiredViewAsType(source, R.id.share_control_scv, "field 'shareControlScv'", ShareChannelView.class);
        target.mIvBlur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mIvBlur'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_brand_content, "field 'mCardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
        closeView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a double tap closes the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_BrandShare target = this.target;
        // A second unbind throws instead of clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBrandContractMaterial = null;
        target.shareControlScv = null;
        target.mIvBlur = null;
        target.mCardView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
