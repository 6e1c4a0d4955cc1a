/*
 * Shows a screen that lists service tools in a rounded RecyclerView inside a scroll view. A
 * LoadViewHelper draws the loading, empty and error states over the scroll view. Callers open it
 * through launch(), and initView() hands its three int extras to the presenter before loading. A
 * MinePresenter loads the list and reports back through the IToolView callbacks, and
 * showToolWarning() then shows the list, the empty view or a retryable error. Before the first
 * load, the activity tries for one location fix when location permissions are granted; the
 * listener is removed after its first callback, or in onDestroy.
 */
package com.prirarix.obleto.activity.main;

import android.content.Context;
import android.content.Intent;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.adapter.SingleToolAdapter;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IToolView;
import com.prirarix.obleto.activity.main.presenter.MinePresenter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.view.ItemDivider;

import io.reactivex.rxjava3.functions.Consumer;

import org.jetbrains.annotations.Nullable;

public class MoreServiceActivity extends YJSwipeBackActivity implements IToolView {
    @BindView(R.id.rvMoreService)
    RecyclerView mRvMore;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    public IMinePresenter presenter;
    /**
     * Read once in initView. It chooses which presenter list the adapter shows, and
     * showToolWarning must test the same list for emptiness.
     */
    public boolean isShareMember;
    public LoadViewHelper loadViewHelper;
    /**
     * Kept so onDestroy can unregister it if no location callback arrived before the activity
     * closes.
     */
    private TencentLocationListener locationListener;
    /**
     * initView reads these extras back with 0 as the default, so a missing extra counts as 0.
     */
    public static void launch(Context context, int headlineCount, int isLeader,
                              int vipCount) {
        Intent intent = new Intent(context, MoreServiceActivity.class);
        intent.putExtra("isLeader", isLeader);
        intent.putExtra("headlineCount", headlineCount);
        intent.putExtra("vipCount", vipCount);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_more_service;
    }

    @Override
    public void initView() {
        new NewTitleView(MoreServiceActivity.this, R.string.more_service, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                MoreServiceActivity.this.finish();
            }
        });
        loadViewHelper = new LoadViewHelper(mScrollView);
        // The presenter is created before the adapter below, because the adapter takes both the
        // presenter and one of its lists.
        presenter = addPresenter(1, new MinePresenter(this, 1, true));
        presenter.putView(2, this);
        mRvMore.setNestedScrollingEnabled(false);
        mRvMore.setBackground(new ShapeBuilder().setSolidColor(R.color.white).setCornerRadius(4.0F).build());
        // The divider width is half a dp rounded to whole pixels. At density 3.0, 3.0*0.5+0.5 =
        // 2.0 gives 2 px; at density 1.0 the result is 1.0, which gives 1 px.
        ItemDivider divider = new ItemDivider();
        //线条颜色
        divider.setColor(R.color.yj_market_bg_ebebeb);
        //线条宽度
        divider.setDividerSize((int) (Cxt.getDisplayMetrics().density * 0.5 + 0.5));
        mRvMore.addItemDecoration(divider);
        isShareMember = YJPersonalizedPreference.getInstance().getIsShareMemberShip();
        mRvMore.setAdapter(new SingleToolAdapter(presenter, isShareMember ?presenter.getCommonServiceList() : presenter.getServiceList(), 0));
        // Loading is shown before any load starts, so the later showToolWarning callback is what
        // replaces it.
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // Each extra reaches the presenter before loading: isLeader goes to selectServiceTab,
        // headlineCount to selectService, and vipCount to setServiceTab.
        presenter.selectServiceTab(getIntent().getIntExtra("isLeader", 0));
        presenter.selectService(getIntent().getIntExtra("headlineCount", 0));
        presenter.setServiceTab(getIntent().getIntExtra("vipCount", 0));

        // This runs last, after the adapter and presenter state are ready. The load may run at
        // once (no permission) or later from the location callback.
        requestLocationAndLoad();
    }

    /**
     * Without location permission, the list loads at once with no location. With permission, it
     * asks for updates, and in the callback a fix goes to the presenter only when error is 0 and
     * location is non-null. The list loads whether or not a fix came, then the listener removes
     * itself so later fixes do not reload the list.
     */
    public final void requestLocationAndLoad() {
        if (PermissionUtil.hasAllPermissions(context, PermissionUtil.PermissionGroups.LOCATION)) {
            TencentLocationRequest request = TencentLocationRequest.create();
            TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
            locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation location, int error, String reason) {
                    if (error == 0 && location != null) {
                        presenter.updateLocation(true, location.getLongitude(), location.getLatitude());
                    }
                    presenter.loadService();
                    // Here this is the anonymous listener, the same object stored in
                    // locationListener.
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusUpdate(String s, int i, String s1) {
                }
            });
        } else {
            presenter.loadService();
        }
    }

    /**
     * Removes the listener before super.onDestroy, so no fix reaches loadService after the screen
     * closes. If the callback already removed itself, the removal simply runs again.
     */
    @Override
    public void onDestroy() {
        if (locationListener != null) {
            TencentLocationManager.getInstance(context).removeUpdates(locationListener);
            locationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public String getPageId() {
        return "page-10101";
    }

    /**
     * A null errMsg counts as a successful load. An empty list for the current mode shows the
     * empty view; otherwise the overlay is removed and the adapter is redrawn. A non-null errMsg
     * shows an error whose retry shows loading and calls loadService directly, without asking for
     * location again.
     */
    @Override
    public void showToolWarning(@Nullable String errMsg) {
        if (errMsg == null) {
            if (presenter != null && (isShareMember ? presenter.getCommonServiceList().isEmpty() : presenter.getServiceList().isEmpty())) {
                loadViewHelper.showEmptyNoListener(getString(R.string.yj_order_list_empty), R.drawable.common_empty_list, 0);
            } else {
                // If the list or its adapter is null, nothing is restored or redrawn, and the
                // loading overlay stays.
                if (mRvMore != null && mRvMore.getAdapter() != null) {
                    loadViewHelper.restore();
                    mRvMore.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            loadViewHelper.showErrorSimple(errMsg, 0, 10, new Consumer() {
                @Override
                public void accept(Object o) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadService();
                }
            });
        }
    }

    @Override
    public void showToolInfo(@Nullable String msg) {

    }

}
