/*
 * A bottom popup window that hosts an AddLiveCouponView for one live room, with a top-rounded
 * white panel and a close button. initView looks up the views, styles the panel and wires the
 * close button. show works as a toggle: when hidden it gives the coupon view the live id and a
 * wrapper listener, then opens at the bottom of the parent; when visible it dismisses. After a
 * coupon is added, the caller's listener is notified and the popup closes.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.live.view.AddLiveCouponView;

/**
 * 直播间添加优惠券弹窗
 */
public class AddLiveCouponPw extends BasePopupWindow {
    /**
     * Set only by the constructor and passed to the coupon view each time show opens the popup.
     */
    public int liveId;
    public ConstraintLayout contentLayout;
    public ImageView closeView;
    public AddLiveCouponView couponView;
    public AddLiveCouponView.OnAddCouponListener couponListener;

    public AddLiveCouponPw(Activity activity, int mLiveId, AddLiveCouponView.OnAddCouponListener listener) {
        super(activity);
        this.liveId = mLiveId;
        this.couponListener = listener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_add_live_coupon;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        contentLayout = (ConstraintLayout) holder.findRawView(R.id.csl_content);
        // Only the top two corners are rounded (16, 16, 0, 0), so the panel's flat bottom edge
        // sits against the screen bottom where show places it.
        Drawable contentDrawable = new ShapeBuilder()
                .solid(R.color.white)
                .corners(16.0F, 16.0F, 0.0F, 0.0F)
                .build();
        contentLayout.setBackground(contentDrawable);
        closeView = (ImageView) holder.findRawView(R.id.iv_close);
        couponView = (AddLiveCouponView) holder.findRawView(R.id.add_coupon_view);
        // Must run after closeView is looked up, or the throttled click would be bound to a null
        // view.
        bindClose();
    }

    public final void bindClose() {
        ViewModifyUtils.bindThrottledClick(closeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(View parentView) {
        if (!isShowing()) {
            // setParams is called on every open, so the coupon view always gets the current
            // liveId; the caller's listener may be null and is then skipped, but the popup still
            // dismisses.
            couponView.setParams(true, liveId, new AddLiveCouponView.OnAddCouponListener() {
                @Override
                public void onCouponAdded() {
                    if (couponListener != null) {
                        couponListener.onCouponAdded();
                    }
                    dismiss();
                }
            });
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            // Calling show while the popup is visible closes it instead of opening it again.
            dismiss();
        }
    }

}
