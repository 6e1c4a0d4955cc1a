/*
 * Bottom popup that lists the items of a live room, set up from the room, scene, source, show type
 * and extra id passed to the constructor. initView finds the title, list and button views, and the
 * constructor then passes the parameters to the list view and chooses which controls appear. A
 * show type of 1 or 2 selects audience mode, which reveals the change-item text; any other show
 * type reveals the operate layout, whose two buttons post LiveOperateEventBo events over EventBus.
 * show toggles the popup at the bottom of a parent view, and dismissing it stops the list's sale
 * timer.
 */
package com.obleto.prirarix.item.view.live.popwin;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.view.liveitem.LiveItemListView;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LiveGoodsPopuWindow extends BasePopupWindow {

    public ImageView closeButton;
    public TextView changeItemView;

    public ImageView goLiveCouponView;
    public ImageView shoppingCartView;

    public TextView titleView;
    public LiveItemListView itemListView;
    public View audienceOperateLayout;
    
    public int roomId;
    public int scene;
    public int sourceId;
    public int showType;
    public int extraId;
    public TextView discountOnlyLivingView;

    public LiveGoodsPopuWindow(Activity context, int roomId, int scene, int sourceId, int showType, int extraId) {
        super(context);
        this.roomId = roomId;
        this.scene = scene;
        this.sourceId = sourceId;
        this.showType = showType;
        this.extraId = extraId;
        // Scene 1 overrides the given show type with 0, so isAudienceMode is false for scene 1
        // whatever was passed; for example, scene 1 with showType 2 ends with showType 0 and shows
        // the operate buttons.
        if (scene == 1) {
            this.showType = 0;
        }
        // itemListView and the views used by updateVisibility are dereferenced without null
        // checks, so initView must already have assigned them by this point; the list receives the
        // possibly overridden showType, not the raw argument.
        itemListView.setLiveParams(context, 0, roomId, scene, sourceId, this.showType, extraId);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        updateVisibility();
    }

    public void releaseItemList() {
        if (itemListView != null) {
            itemListView.markStayCouponPending();
        }
    }

    public final void bindOperateClicks() {
        CommonTools.setClickListener(goLiveCouponView, o -> {
            EventBus.getDefault().post(new LiveOperateEventBo(1));
        });
        CommonTools.setClickListener(shoppingCartView, o -> {
            EventBus.getDefault().post(new LiveOperateEventBo(2));
        });
    }

    public void updateItems(LiveItemsInfoBo infoBo) {
        if (itemListView != null) {
            itemListView.updateLiveItems(infoBo);
        }
    }

    /**
     * The id is applied only in audience mode and only while the popup is showing; in any other
     * state it is dropped, not queued for later.
     */
    public void notifyItemChanged(int id) {
        if (!isAudienceMode()) {
            return;
        }

        if (isShowing()) {
            if (itemListView != null) {
                itemListView.updateSuggestItem(id);
            }
        }
    }

    @Override
    public void initView(GenericViewHolder holder) {
        titleView = holder.findTextView(R.id.tv_title);
        ((View) titleView.getParent()).setBackground(new ShapeBuilder().solid(R.color.white)
                .corners(16, 16, 0, 0)
                .build());
        closeButton = (ImageView) holder.findRawView(R.id.iv_close);
        audienceOperateLayout = holder.findRawView(R.id.ll_live_audience_operate);
        goLiveCouponView = (ImageView) holder.findRawView(R.id.iv_go_live_coupon);
        shoppingCartView = (ImageView) holder.findRawView(R.id.iv_go_shopping_cart);
        changeItemView = (TextView) holder.findRawView(R.id.tv_change_item);
        itemListView = (LiveItemListView) holder.findRawView(R.id.item_list_view);
        // The list view reports its current title through this callback, so the heading follows
        // whatever the list is showing.
        itemListView.setOnTitleChangeListener(new LiveItemListView.OnTitleChangeListener() {
            @Override
            public void onTitleChanged(String title) {
                titleView.setText(title);
            }
        });
        discountOnlyLivingView = (TextView) holder.findRawView(R.id.tv_discount_only_living);
        ViewModifyUtils.bindThrottledClick(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        CommonTools.setClickListener(changeItemView, o -> {
            // roomId, sourceId, extraId and scene are read from the fields when the click happens,
            // so scene here is the raw scene even when showType was overridden.
            ACTItemLaunch.getInstance().openLiveAddItemTranslucent(mActivity, 1565, roomId, sourceId, extraId, scene);
        });
    }

    /**
     * Sets VISIBLE on only one of changeItemView or audienceOperateLayout and never hides the
     * other, so the other keeps whatever visibility it already had; each non-audience call binds
     * the operate clicks again.
     */
    public final void updateVisibility() {
        if (isAudienceMode()) {
            changeItemView.setVisibility(View.VISIBLE);
        } else {
            audienceOperateLayout.setVisibility(View.VISIBLE);
            bindOperateClicks();
        }

        // The label shows only for scenes 1 and 3; any other scene, such as 2, hides it.
        if (scene != 1 && scene != 3) {
            discountOnlyLivingView.setVisibility(View.GONE);
        } else {
            discountOnlyLivingView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isAudienceMode() {
        return showType == 1
                || showType == 2;
    }

    @Override
    public void onDismiss() {
        // The base dismissal runs first, then the list's sale timer is released; the next show
        // reloads data through loadInitialData.
        super.onDismiss();
        if (itemListView != null) {
            itemListView.releaseSaleTimer();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_popwin_livegoods;
    }

    public void show(View parentView) {
        // Data is loaded on every call, including a call that ends up dismissing a popup that is
        // already visible.
        if (itemListView != null) {
            itemListView.loadInitialData();
        }

        // Acts as a toggle: a call while visible closes the popup instead of showing it again.
        if (!isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM,
                    0, 0);
        } else {
            dismiss();
        }
    }
}
