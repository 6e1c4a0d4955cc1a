/*
 * Shows a bottom popup that lists coupons of one type and lets the user add more. Adding opens an
 * AddLiveCouponPw whose callback refreshes the list. show toggles the popup: called while showing,
 * it dismisses it. Otherwise it configures the list, remembers the anchor and shows at the bottom.
 * The anchor is reused to show the add popup, so show must have been called before adding.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.live.view.AddLiveCouponView;
import com.obleto.live.view.LiveCouponListView;

public class LiveCouponConfigPw extends BasePopupWindow {

    public LiveCouponListView couponList;
    public ImageView closeButton;
    public TextView addCouponButton;
    /**
     * Passed both to the list view and to every add popup, so the list and new coupons share one
     * type.
     */
    public int couponType;
    public ConstraintLayout contentLayout;
    public AddLiveCouponPw addCouponPopup;
    /**
     * Set on each show call; showAddCouponPopup anchors the add popup to it.
     */
    public View anchorView;

    public LiveCouponConfigPw(Activity activity, int couponType) {
        super(activity);
        this.couponType = couponType;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        contentLayout = (ConstraintLayout) viewHolder.findRawView(R.id.csl_content);
        // White fill with corner radii 16, 16, 0 and 0, giving the sheet rounded top corners.
        Drawable d = new ShapeBuilder()
                .solid(R.color.white)
                .corners(16.0f,16.0f,0f,0f)
                .build();
        contentLayout.setBackground(d);
        closeButton = (ImageView) viewHolder.findRawView(R.id.iv_close);
        couponList = (LiveCouponListView) viewHolder.findRawView(R.id.list_view);
        addCouponButton = (TextView) viewHolder.findRawView(R.id.tv_add_coupon);

        bindClickListeners();
    }

    public final void bindClickListeners() {
        ViewModifyUtils.bindThrottledClick(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ViewModifyUtils.bindThrottledClick(addCouponButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCouponPopup();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_coupon;
    }

    /**
     * 刷新优惠券列表
     */
    public void refreshCouponList() {
        couponList.refreshData();
    }

    /**
     * 显示添加优惠券弹窗
     */
    public final void showAddCouponPopup() {
        // A new add popup is built on every call and replaces the previous one in the field; its
        // success callback reloads this popup's list.
        addCouponPopup = new AddLiveCouponPw(mActivity, couponType, new AddLiveCouponView.OnAddCouponListener() {
            @Override
            public void onCouponAdded() {
                refreshCouponList();
            }
        });
        if (!addCouponPopup.isShowing()) {
            addCouponPopup.show(anchorView);
        }
    }

    /**
     * Listeners and list parameters are set again on each opening, before showAtLocation places
     * the popup at the bottom of the anchor's window with no offset.
     */
    public void show(View anchor) {
        anchorView = anchor;
        if(!isShowing()){
            couponList.setCouponParams(true, couponType, addCouponButton);
            couponList.setOnAddCouponClickListener(new LiveCouponListView.OnAddCouponClickListener() {
                @Override
                public void onAddCouponClick() {
                    showAddCouponPopup();
                }
            });
            this.showAtLocation(anchor, Gravity.BOTTOM,0,0);
        }else{
            dismiss();
        }
    }
}
