/*
 * Configures a BaseFoundCircleFragment variant that lists selections for one shop item through
 * OfficalSelectionNewAdapter and reports counts to an optional VideoCallBack. handleArguments
 * reads back the shop item and the package flag, createAdapter applies them to the adapter, and
 * loadData asks the presenter for the current pageIndex of that item.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.obleto.found.adapter.OfficalSelectionNewAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

public class VideoFragment extends BaseFoundCircleFragment {
    /**
     * Optional; it must be set through setCallBack before createAdapter runs for the sub-page id
     * to reach the adapter, and before notifyCount for counts to be forwarded.
     */
    public VideoCallBack callBack6;

    public static VideoFragment newInstance(ShopItemBo shopItemBo, boolean isFromPackage) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = newArguments(shopItemBo, isFromPackage);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // A null bundle leaves shopItem and fromRecruitPackage at their current values.
        if (bundle != null) {
            shopItem = (ShopItemBo) bundle.getSerializable("shopItemBo");
            fromRecruitPackage = bundle.getBoolean("isFromRecruitPackage");
        }
    }

    @Override
    public void createAdapter() {
        adapter = new OfficalSelectionNewAdapter(activity, textList, shopItem, 11);
        if (callBack6 != null){
            adapter.setSubPageId(callBack6.getSubPageKey());
        }
        // Prices are shown only when the fragment was created with the recruit-package flag set.
        adapter.setShowPrice(fromRecruitPackage);
        adapter.setShowTag(true);
        adapter.setSpanCount(24);
        adapter.setItemWidth(4);
        adapter.setPageTitle(getCircleType());
        adapter.setIconSize(100);
    }

    @Override
    public String getCircleType() {
        return "视频";
    }

    @Override
    public void loadData() {
        // No request is made unless both the presenter and the shop item are present.
        if (presenter != null){
            if (shopItem != null){
                presenter.loadOfficialNewSelection(shopItem.getItemId(), pageIndex);
            }
        }
    }

    @Override
    public void notifyCount(int size) {
        if (callBack6 != null) {
            callBack6.onPlayItem(size, mRecyclerview);
        }
    }

    public void setCallBack(VideoCallBack callBack) {
        this.callBack6 = callBack;
    }

    public interface VideoCallBack extends ISubPage {
        void onPlayItem(int count, RecyclerView recyclerView);
    }
}
