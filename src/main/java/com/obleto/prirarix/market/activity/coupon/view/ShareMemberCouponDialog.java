/*
 * A bottom dialog that pages through coupons fetched by a presenter, and shows itself only once
 * the first non-empty page has arrived. The constructor inflates the layout and sets up the list
 * and adapter, which starts the first load, and only then makes the window full-screen. The
 * presenter answers through showShareCouponInfo, which appends each page to the coupons list that
 * backs the adapter and advances pageIndex. Scrolling to the end asks the presenter for the page
 * at the current pageIndex. While the dialog is shown it listens on EventBus, and a refresh event
 * closes it.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.presenter.CouponPresenter;
import com.obleto.prirarix.market.entitys.CouponResponse;
import com.obleto.prirarix.market.entitys.RefreshDismissBo;
import com.obleto.prirarix.market.entitys.ShareMixCouponInfoBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareMemberCouponDialog extends BaseDialog implements View.OnClickListener, CouponContract.CouponView {
    private CouponAdapter adapter;
    private Context context;
    private GenericViewHolder holder;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance given to the adapter, so clearing or filling it and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<CouponResponse.CouponBean> coupons;
    private Window window;
    /**
     * Holds the next page to request: it starts at 0 and grows by one after each non-empty page;
     * while it is 0 a result replaces the list and shows the dialog.
     */
    private int pageIndex = 0;
    private CouponPresenter presenter;
    private TextView shareHintView;
    private boolean isShareMemberShip;
    /**
     * Stays null until setShareHint runs; each row is given it when bound.
     */
    private String shareName;


    public ShareMemberCouponDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The holder must exist before initViews, which looks up every view in it, and before
        // setContentView uses its root.
        holder = new GenericViewHolder(context, getLayoutId());
        // initViews calls initData, so the first coupon request starts here in the constructor,
        // before the dialog is ever shown.
        initViews(holder);
        initWindow();
        setContentView(holder.getRootView());
    }

    protected int getLayoutId() {
        return R.layout.yj_market_share_member_coupon_dialog;
    }

    public void initViews(GenericViewHolder holder) {
        View layout = holder.findRawView(R.id.ll_layout);
        // Only the top two corners are rounded (8, 8), and the bottom ones stay square.
        layout.setBackground(new ShapeBuilder().solidRes(R.color.white).corners(8.0F, 8.0F, 0.0F, 0.0F).build());

        holder.findRawView(R.id.iv_clean).setOnClickListener(this);
        holder.findTextView(R.id.tv_share_coupon).setText(R.string.share_coupon);
        recyclerView = (RecyclerView) holder.findRawView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is created before the adapter, which keeps this exact instance.
        coupons = new ArrayList<>();
        adapter = new CouponAdapter(coupons);
        recyclerView.setAdapter(adapter);

        shareHintView = holder.findTextView(R.id.tv_share_coupon1);

        initData();

        // This runs after initData because the load-more listener calls the presenter that
        // initData creates.
        initAdapterListeners();
    }

    @Override
    public void show() {
        super.show();
        // Registration comes after the dialog is shown and is undone in dismiss, so refresh events
        // reach only a visible dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }


    private void initData() {
        isShareMemberShip =  YJPersonalizedPreference.getInstance().getIsShareMemberShip();
        presenter = new CouponPresenter(context, 1000);
        presenter.putView(1000, this);
        // The first request uses pageIndex 0.
        presenter.loadCoupons(0, 1, pageIndex);
    }

    private void initWindow() {
        setPriority(-1);
        window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Zero padding and colour 0 (fully transparent ARGB) let the layout's own rounded
            // background reach the window edges.
            window.getDecorView().setBackgroundColor(0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度充满屏幕
            lp.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度充满屏幕
            window.setAttributes(lp);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clean) {
            dismiss();
        }
    }


    @Override
    public void showCouponResult(int code, String message) {

    }

    /**
     * This runs on the main thread because dismiss touches the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDismiss(RefreshDismissBo refreshDismissBo) {
        if (refreshDismissBo != null && refreshDismissBo.isRefresh()) {
            dismiss();
        }
    }

    @Override
    public void showShareCouponInfo(ShareMixCouponInfoBo shareMixCouponInfo) {
        // A null or empty page ends paging without touching the list or pageIndex; if this is the
        // first load, the dialog is never shown.
        if (shareMixCouponInfo == null || shareMixCouponInfo.getData() == null || CollectionUtils.isEmpty(shareMixCouponInfo.getData())) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.loadMoreComplete();
        if (pageIndex == 0) {
            coupons.clear();
        }
        coupons.addAll(shareMixCouponInfo.covertDataToCouponList());
        adapter.notifyDataSetChanged();
        // The dialog is shown only after the first page is in the list.
        if (pageIndex == 0) {
            show();
        }

        // Example: page 0 returns 10 items, pageIndex becomes 1 and load-more stays open; page 1
        // returns 4, pageIndex becomes 2 and loadMoreEnd closes it. The size counts the raw data,
        // not the converted list.
        pageIndex++;
        // a page shorter than 10 items is the last one
        if(shareMixCouponInfo.getData().size() < 10){
            adapter.loadMoreEnd();
        }

    }

    private void initAdapterListeners() {
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               // This requests the page at pageIndex, which showShareCouponInfo has already
               // advanced.
               presenter.loadCoupons(0,1, pageIndex);
            }
        },recyclerView);
        WhiteLoadView loadMoreView = new WhiteLoadView();
        adapter.setLoadMoreView(loadMoreView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For VIP users a click returns at once.
                if (Authentication.getInstance().isVip()) {
                    return;
                }
                // This guards against a position outside the list before reading it.
                if (!CollectionUtils.isEmpty(coupons) && CollectionUtils.isValidIndex(coupons, position)) {
                    CouponResponse.CouponBean couponBean = coupons.get(position);
                }
            }
        });
    }





    public class CouponAdapter extends CommonBaseQuickAdapter<CouponResponse.CouponBean, BaseViewHolder> {
        public CouponAdapter(List<CouponResponse.CouponBean> data) {
            super(R.layout.yj_market_item_coupon_layout, data);
        }

        @Override
        public void convertItem(BaseViewHolder holder, CouponResponse.CouponBean item) {
            final CouponItemView couponItemView =((CouponItemView) holder.getView(R.id.civCoupon));
            couponItemView.setShareName(shareName);
            // indexOf returns the first equal element, so duplicate coupons get the same index.
            couponItemView.bindCoupon(item, coupons.indexOf(item), 0);
        }
    }

    /**
     * Rows that are already bound keep their old name until they are bound again, because nothing
     * here notifies the adapter.
     */
    public void setShareHint(String shareName){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and above use the flags overload; both branches format the same string
            // resource with shareName and parse it as HTML.
            shareHintView.setText(Html.fromHtml(Cxt.getStr(R.string.share_to_coupon_hint, shareName), Html.FROM_HTML_MODE_LEGACY));
        } else {
            shareHintView.setText(Html.fromHtml(Cxt.getStr(R.string.share_to_coupon_hint, shareName)));
        }
        this.shareName = shareName;
    }

}
