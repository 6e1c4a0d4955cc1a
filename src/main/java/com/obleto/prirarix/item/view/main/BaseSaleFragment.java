/*
 * Base fragment for sale screens that holds the refresh layout, list, back-to-top frame, footer,
 * share and floating views, all bound from R2 ids onto the layout returned by getLayoutId.
 * initView2 registers an EventBusObserver tied to the fragment's lifecycle, caches the current
 * user's shop id and seller flag from Authentication, and then runs initSaleData.
 */
package com.obleto.prirarix.item.view.main;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.item.widget.refresh.ChickRefreshHeader;
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter;
import com.obleto.prirarix.personalized.auth.Authentication;

class BaseSaleFragment extends BaseYJFragment {

    @BindView(R2.id.classics_header)
    ChickRefreshHeader mRefreshHeader;

    @BindView(R2.id.refreshLayout)
    public AutoRefreshLayout mRefreshLayout;

    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerview;

    @BindView(R2.id.backTopFl)
    public FrameLayout mBackTopFl;

    @BindView(R2.id.vsSaleHome)
    ViewStub mVsSaleHome;


    @BindView(R2.id.tlf_footer)
    public TwoLevelFooter mTwoLevelFooter;
    @BindView(R2.id.refreh_cus_layout)
    public RelativeLayout cusLayoutContainer;

    @BindView(R2.id.share_layout)
    public LinearLayout shareItemLayout;
    @BindView(R2.id.center_float_layout)
    RelativeLayout centerFloatLayout;
    @BindView(R2.id.iv_center_hot_zone)
    ImageView ivCenterHotZone;

    public boolean isMember;
    public int userType = 0;

    public RelativeLayout topLayout;


    @Override
    public int getLayoutId() {
        return R.layout.yj_item_special_fragment;
    }

    @Override
    public void initView2() {
        addLifecycleObserver(new EventBusObserver(this));
        // userType holds the shop id, not a separate type code, and stays 0 until initView2 runs.
        userType = Authentication.getInstance().getShopId();
        // Both values are read once here; nothing in this class updates them afterwards, so later
        // changes to authentication are not seen.
        isMember = Authentication.getInstance().isSeller();

        initSaleData();
    }

    private void initSaleData() {
    }

    /**
     * topLayout is not bound from the layout, so it stays null until a caller passes it in here.
     */
    public void setTopLayout(RelativeLayout topLayout) {
        this.topLayout = topLayout;
    }
}
