/*
 * Binds the views of a NewCloseShopActivity and wires its confirm button. The constructor looks up
 * each view by id in the source view, checks its type and stores it in the activity's field. The
 * confirm button also gets a click listener that forwards to the activity's onClick. unbind clears
 * every field, detaches that listener and throws if it is called twice.
 */
package com.obleto.prirarix.order.activity.closeshop;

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

import com.obleto.prirarix.order.R;

public class NewCloseShopActivity_ViewBinding implements Unbinder {

    /**
     * unbind sets this to null; a null value means the bindings have already been released.
     */
    public NewCloseShopActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view after the target's
     * fields are cleared.
     */
    public View confirmView;
    @UiThread
    public NewCloseShopActivity_ViewBinding(NewCloseShopActivity target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is absent from source or the view has
        // another type.
        target.closeGoodsImg = Utils.findRequiredViewAsType(source, R.id.close_goods_img, "field 'closeGoodsImg'", ImageView.class);
        target.closeGoodsName = Utils.findRequiredViewAsType(source, R.id.close_goods_name, "field 'closeGoodsName'", TextView.class);
        target.closeGoodsContent = Utils.findRequiredViewAsType(source, R.id.close_goods_content, "field 'closeGoodsContent'", TextView.class);
        target.closeGoodsContentCount = Utils.findRequiredViewAsType(source, R.id.close_goods_content_count, "field 'closeGoodsContentCount'", TextView.class);
        target.closeGoodsPrice = Utils.findRequiredViewAsType(source, R.id.close_goods_content_price, "field 'closeGoodsPrice'", TextView.class);
        target.deliverCompany = Utils.findRequiredViewAsType(source, R.id.deliverCompany, "field 'deliverCompany'", EditText.class);
        target.closeShopNotice = Utils.findRequiredViewAsType(source, R.id.close_shop_notice, "field 'closeShopNotice'", TextView.class);
        target.notCloseLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_close, "field 'notCloseLayout'", LinearLayout.class);
        View view;
        // The confirm view is looked up once without a type, so the same object can be cast into
        // btnConfirm and also given the listener. The description string names both uses in any
        // failure message.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener suppresses a second click that arrives before the main thread
        // has moved past the first, which guards the submit path against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Forwards to the activity's onClick with the clicked view, whose id is then
                // checked against btn_confirm.
                target.onClick(clickedView);
            }
        });
        target.noCloseBtn = Utils.findRequiredViewAsType(source, R.id.no_close_btn, "field 'noCloseBtn'", TextView.class);
        target.noCloseBtnContent = Utils.findRequiredViewAsType(source, R.id.no_close_btn_content, "field 'noCloseBtnContent'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
        target.tvWordCout = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCloseShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeGoodsImg = null;
        target.closeGoodsName = null;
        target.closeGoodsContent = null;
        target.closeGoodsContentCount = null;
        target.closeGoodsPrice = null;
        target.deliverCompany = null;
        target.closeShopNotice = null;
        target.notCloseLayout = null;
        target.btnConfirm = null;
        target.noCloseBtn = null;
        target.noCloseBtnContent = null;
        target.totalPrice = null;
        target.tvWordCout = null;

        // Removing the listener stops a later click from calling onClick on an activity whose view
        // fields are now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
