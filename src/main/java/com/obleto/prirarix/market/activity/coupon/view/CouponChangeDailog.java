/*
 * Shows the coupons just obtained from an exchange in a full-screen dialog. The constructor
 * inflates the layout into a GenericViewHolder, wires the close icon, the button and the list,
 * then sets up the window. `updateCoupons` replaces the list contents and shows the dialog. `show`
 * registers the dialog with the default EventBus, so a RefreshDismissBo with refresh set closes it
 * from elsewhere, and `dismiss` unregisters it. The close icon and the button both just dismiss.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RefreshDismissBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 兑换成功弹窗提示
 */
public class CouponChangeDailog extends BaseDialog implements View.OnClickListener{
    public GenericViewHolder holder;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * This is the same list instance the adapter was built with, so `updateCoupons` changes its
     * contents in place instead of replacing the reference.
     */
    public List<CouponResponse.CouponBean> coupons;
    public CouponAdapter adapter;
    public Window window;

    public CouponChangeDailog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The holder must exist before `initViews`, which looks up every view through it;
        // `setContentView` then uses its root.
        holder = new GenericViewHolder(context, getLayoutId());
        initViews(holder);
        initWindow();
        setContentView(holder.getRootView());
    }

    public final void initWindow() {
        setPriority(-1);
        window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Padding and background are cleared, and both dimensions are set to MATCH_PARENT, so
            // the layout fills the whole window with no default dialog frame.
            decorView.setPadding(0,0,0,0);
            decorView.setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This undoes the registration made in `show`, so a closed dialog no longer receives
        // RefreshDismissBo events.
        EventBus.getDefault().unregister(this);
    }

    public void initViews(GenericViewHolder holder) {
        View good = holder.findRawView(R.id.tv_good);
        good.setBackground(new ShapeBuilder().setSolidColorRes(R.color.bg_F10D3B).setCornerRadii(20,20,20,20).build());
        View llyt = holder.findRawView(R.id.ll_layout);
        llyt.setBackground(new ShapeBuilder().setSolidColorRes(R.color.white).setCornerRadii(8,8,0,0).build());

        good.setOnClickListener(this);
        holder.findRawView(R.id.iv_clean).setOnClickListener(this);

        recyclerView = (RecyclerView) holder.findRawView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        coupons = new ArrayList<>();
        // The adapter is handed the backing list itself; later changes need only
        // `notifyDataSetChanged`.
        adapter = new CouponAdapter(context, coupons);
        recyclerView.setAdapter(adapter);
    }

    public int getLayoutId() {
        return R.layout.yj_market_exchange_coupon_dialog;
    }

    /**
     * The argument must be non-null, because `addAll` on a null list throws. The old items are
     * cleared first, so the dialog shows exactly the new coupons, and the dialog is shown right
     * after the refresh.
     */
    public void updateCoupons(List<CouponResponse.CouponBean> coupons) {
        this.coupons.clear();
        this.coupons.addAll(coupons);
        adapter.notifyDataSetChanged();
        show();
    }

    @Override
    public void onClick(View v) {
        // Both clickable views lead to the same `dismiss`.
        if (v.getId() == R.id.iv_clean) {
            dismiss();
        } else if(v.getId() == R.id.tv_good) {
            dismiss();
        }
    }

    public class CouponAdapter extends CommonAdapter<CouponResponse.CouponBean> {

        public CouponAdapter(Context context, List<CouponResponse.CouponBean> datas) {
            super(context, R.layout.yj_market_item_coupon_change_layout, datas);
        }

        @Override
        public void convert(ViewHolder holder, CouponResponse.CouponBean item, int position) {
            CouponChangeItemView changeItemView = (CouponChangeItemView) holder.getView(R.id.ccivCoupon);
            // Each bean is flagged as an exchange result before binding; this mutates the bean
            // held in the shared list.
            item.setCouponChange(true);
            changeItemView.bindData(item,position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDismiss(RefreshDismissBo bo) {
        // Null events and events with refresh false are ignored. CouponChangeItemView posts
        // refresh true after its go button navigates, so the dialog closes behind the new page.
        if (bo != null && bo.isRefresh()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // EventBus throws if the same subscriber registers twice. `updateCoupons` calls `show` on
        // every refresh, so without this check a second update would fail.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
