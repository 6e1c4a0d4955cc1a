/*
 * Management screen of one community: initView reads communityId, binds the layout, wires the
 * back, album and manager buttons, and asks a ShoppingAroundPresenter registered under id 1002 for
 * the community detail. The answer comes back through onCommunityDetailLoaded, which hands its
 * data to the binding, or through onCommunityDetailFailed, which shows a network toast.
 */
package com.obleto.found.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.CommunityManageBinding;
import com.obleto.foundlib.bo.CommunityDetailResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

/**
 * 社区管理: a community's name, albums and managers (its binding CommunityManageBinding), with the
 * album manager and the member manager it opens. Opened from a community row (CommunityItemView)
 * whose user manages the community.
 */
public class ACT_CommunityManage extends YJSwipeBackActivity implements ShoppingAroundContract.GetCommunityDetail {
    public CommunityManageBinding binding;
    public ShoppingAroundPresenter presenter;
    public int communityId;

    public static void start(Context context, int communityId) {
        Intent intent = new Intent(context, ACT_CommunityManage.class);
        intent.putExtra("communityId", communityId);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_community_manage_layout;
    }

    @Override
    public void initView() {
        // A missing extra gives 0. The album manager receives the id as an int, while the manager
        // screen and the detail request receive it as its decimal string.
        communityId = getIntent().getIntExtra("communityId", 0);
        // Attaches the binding to the layout already set on this screen, found by the root tag
        // that data binding writes into it.
        binding = DataBindingUtil.bind(getWindow().getDecorView().findViewWithTag("layout/yj_market_community_manage_layout_0"));
        CommonTools.setClickListener(binding.backIv, o -> finish());
        CommonTools.setClickListener(binding.manageAlbum, o -> ACT_AlbumManager.startAlbumManager(this, communityId));
        CommonTools.setClickListener(binding.setManager, o -> ACT_SetManager.startWithCommunityId(this, String.valueOf(communityId)));
        // The presenter is registered with the activity, and this view is attached to it under the
        // same id 1002, before the detail request goes out.
        presenter = new ShoppingAroundPresenter(this, 1002);
        addPresenter(1002, presenter);
        presenter.putView(1002, this);
        presenter.loadCommunityDetail(String.valueOf(communityId));
    }

    @Override
    public void onCommunityDetailLoaded(CommunityDetailResponse communityDetailResponse) {
        // A null response leaves the binding untouched; a response whose data is null is still
        // handed on.
        if (communityDetailResponse != null) {
            binding.setCommunityDetail(communityDetailResponse.getData());
        }
    }

    @Override
    public void onCommunityDetailFailed() {
        CommonTools.showToastFromResource(this, R.string.network_failure);
    }
}
