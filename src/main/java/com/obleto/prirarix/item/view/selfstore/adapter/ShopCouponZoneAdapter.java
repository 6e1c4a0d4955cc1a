/*
 * A single-row vlayout section that hosts a nested RecyclerView of shop coupons. Each bind sets
 * the section margins, picks a layout manager and coupon layout from the number of coupons, and
 * wraps a fresh ShopCouponAdapter in a HeaderAndFooterRecyclerViewAdapter. For three or more
 * coupons it also appends a footer. Coupon taps go through couponCallback, which filters by coupon
 * status and login state. It then reports the click by user role and forwards it to the
 * OnClickListener set by the host.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;

public class ShopCouponZoneAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public SingleLayoutHelper layoutHelper;

    /**
     * Holds the nested list found in the most recent bind; setupRecyclerView works on this view.
     */
    public RecyclerView recyclerView;
    public ArrayList<ShopCouponBo.DataBean> coupons;
    public HeaderAndFooterRecyclerViewAdapter wrapperAdapter;

    /**
     * Receives only the coupon taps that pass every check in couponCallback; may stay null.
     */
    public OnClickListener clickListener;

    public ShopCouponZoneAdapter(Activity activity,
                                 ArrayList<ShopCouponBo.DataBean> coupons) {
        this.activity = activity;
        this.layoutHelper = new SingleLayoutHelper();
        this.coupons = coupons;
    }

    /**
     * Has no effect until the section has been bound once, because wrapperAdapter is only assigned
     * in setupRecyclerView.
     */
    public void refreshData() {
        if (wrapperAdapter != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The whole coupon zone is a single item laid out by the SingleLayoutHelper.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 23;
    }

    /**
     * Example: one coupon uses coupon1, two use coupon2, and zero or three or more use coupon3;
     * ShopCouponAdapter picks its renderer from the same count.
     */
    public final int getCouponLayoutRes() {
        if (coupons.size() == 1) {
            return R.layout.yj_item_shop_coupon1;
        } else if (coupons.size() == 2) {
            return R.layout.yj_item_shop_coupon2;
        } else {
            return R.layout.yj_item_shop_coupon3;
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(activity, viewGroup, R.layout.yj_item_shop_header_coupon);
    }

    @Override
    public SingleLayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public interface OnClickListener {
        void onCouponItemClick(int position, ShopCouponBo.DataBean couponBo);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View vgCouponLayout = holder.getView(R.id.ll_coupon_layout);

        // With coupons present the container gets top and bottom margins; with a null or empty
        // list they are zeroed, so an empty zone adds no vertical space.
        if (coupons != null && coupons.size() > 0) {
            UIUtils.setMargins2(vgCouponLayout, 0, 10, 0, 12);
        }else{
            UIUtils.setMargins2(vgCouponLayout, 0, 0, 0, 0);
        }
        // The nested list is fetched from the holder again on every bind and stored for
        // setupRecyclerView.
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setupRecyclerView();
    }

    /**
     * coupons must be non-null here, since its size is read with no check, and recyclerView must
     * already be assigned by the bind.
     */
    public final void setupRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager;

        // GridLayoutManager extends LinearLayoutManager, so one variable holds either: exactly two
        // coupons sit side by side in a two-column vertical grid, and any other count scrolls
        // horizontally.
        if (coupons.size() == 2) {
            linearLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        ShopCouponAdapter couponAdapter = new ShopCouponAdapter(coupons, getCouponLayoutRes(), couponCallback);
        // The adapter is wrapped so a footer can be added. refreshData rebinds this section, which rebuilds it.
        wrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(couponAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        // Exactly two coupons get wrap-content layout params with a 12dp end margin; three or more
        // get the footer view; zero or one get neither. For example, three coupons give a
        // horizontal list, the coupon3 layout, MultipleCouponItemView rows and the footer.
        if (coupons.size() == 2) {
            LinearLayout.LayoutParams clParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clParam.setMargins(0,0, CommonTools.dpToPxWithContext(activity, 12),0);
            recyclerView.setLayoutParams(clParam);
        } else if (coupons.size() > 2) {
            View footerView = LayoutInflater.from(activity).inflate(R.layout.yj_item_two_coupon_footer, null);
            RecyclerViewUtils.addFooterView(recyclerView, footerView);
        }
    }

    /**
     * Checks run in order and the first match ends the tap: status 2 and status 1 each show a
     * toast, and a guest is sent to login. Otherwise the click is reported and passed on to
     * clickListener.
     */
    public ShopCouponAdapter.CallbackListener couponCallback = new ShopCouponAdapter.CallbackListener() {
        @Override
        public void onCouponClick(int position, ShopCouponBo.DataBean couponBo) {
            if (couponBo.status == 2) {
                CommonTools.showGlobalToastMessage("您已经领过了\n赶紧去使用吧");
                return;
            }
            if (couponBo.status == 1) {
                CommonTools.showGlobalToastMessage("优惠券已领完");
                return;
            }

            if (Authentication.getInstance().isGuest()) {
                ACTLaunch.getInstance().openLoginWithContext(activity);
                return;
            }

            // Sellers and other users report the click under different page and point ids.
            if (Authentication.getInstance().isSeller()) {
                YjReportEvent.clickList().withPageId("10211").withPointId("21201").send();
            } else {
                YjReportEvent.clickList().withPageId("20098").withPointId("22909").send();
            }
            if (clickListener != null) {
                clickListener.onCouponItemClick(position, couponBo);
            }
        }
    };
}
