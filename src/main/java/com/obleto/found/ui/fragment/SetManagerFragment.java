/*
 * Manages a community's member list: a paged list with a search header, a divider decoration and
 * actions on each member. A refresh requests loadCommunitySetManager and load-more requests
 * loadCommunityMembers, each with the community id parsed from the arguments. Choosing an action
 * records the member's position, shows a loading dialog and calls the presenter; the view
 * callbacks then dismiss the dialog and either refresh the list, show a message or remove the
 * recorded row. The int callbacks store stickyIndex and extraOffset, which feed the header count
 * and the special positions that the divider decoration reads.
 */
package com.obleto.found.ui.fragment;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.adapter.SetManagerAdapter;
import com.obleto.found.databinding.SetManagerHeaderBinding;
import com.obleto.found.decoration.CommonListDividerDecoration;
import com.obleto.found.dialog.LoadingDialog;
import com.obleto.found.ui.foundsearch.ACT_SearchTrunk;
import com.obleto.foundlib.bo.CommunityMemberBo;
import com.obleto.foundlib.builer.BaseFragmentBuilder;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区管理->群成员管理
 */
public class SetManagerFragment extends BaseListFragment<ShoppingAroundPresenter, CommunityMemberBo, SetManagerAdapter> implements SetManagerAdapter.OnClickManageBtnListener, ShoppingAroundContract.SetManagerView, CommonListDividerDecoration.GetLastManagerPositionCallback {

    /**
     * Parsed from the "community_id" string argument; it becomes -1 if the value is missing or
     * unparsable, and stays 0 if there are no arguments.
     */
    private int communityId;
    private SetManagerHeaderBinding headerBinding;
    /**
     * A value of 0 turns off the second special position in getSpecialPositions.
     */
    private  int stickyIndex;
    private  int extraOffset;
    /**
     * Set from the member's getPosition at each action and stays -1 until the first one;
     * onManagerRemoved removes this index.
     */
    private  int pendingPosition=-1;
    private LoadingDialog loadingDialog;

    /**
     * The id travels as a string under "community_id" and is parsed back in onInitViews.
     */
    public static SetManagerFragment newInstance(String communityId) {
        return (SetManagerFragment) new BaseFragmentBuilder()
                .setHasFixedSize(true)
                .setCanOverScrollDrag(true)
                .setNeedItemAnimation(true)
                .setNeedRefresh(true)
                .putString2("community_id", communityId)
                .createFragment(SetManagerFragment.class);
    }

    @Override
    public SetManagerAdapter createAdapter() {
        return new SetManagerAdapter();
    }

    /**
     * Requires the adapter from super.onInitViews; the search bar opens search scoped to this
     * community.
     */
    private void initHeader() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.yj_market_set_manager_header_layout, null, false);
        CommonTools.setClickListener(headerBinding.searchBar, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_SearchTrunk.launchWithCommunity(context, communityId);
            }
        });
        adapter.addHeaderView(headerBinding.getRoot());
    }

    @Override
    public void onAddManagerFailed(int stick) {
        extraOffset=stick;
    }

    @Override
    public void onManagerAdded() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // The auto refresh triggers loadData in its refreshing branch, so the manager list is
        // reloaded, and the posted event carries notify type 7.
        listBinding.refreshLayout.autoRefresh();
        EventBus.getDefault().post(EventBusCommunityBo.EventBusCommunityBoBuilder.anEventBusCommunityBo().withNotifyType(7).build());
    }

    @Override
    public void onManagerSetMessage(String msg) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onManagerSetCleared() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onManagerStatusFailed(int stickIndex) {
        this.stickyIndex=stickIndex;
        // The header count adds the last extraOffset, so with extraOffset 2 and stickIndex 3 it
        // shows 5; onAddManagerFailed must have run first for the sum to include it.
        headerBinding.setCount(extraOffset+stickIndex);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        listBinding.refreshLayout.setBackgroundColor(Cxt.getColor(R.color.bg_f2f2f2));
        try {
            if (getArguments() != null) {
                communityId = Integer.parseInt(getArguments().getString("community_id", "-1"));
            }
        } catch (Exception e) {
            communityId=-1;
            e.printStackTrace();
        }
        loadingDialog = new LoadingDialog(context);
        initHeader();
        CommonListDividerDecoration commonListDividerDecoration = new CommonListDividerDecoration();
        commonListDividerDecoration.setCallback(this);
        // The decoration calls back into shouldShowLastDivider and getSpecialPositions on this
        // fragment.
        getRecyclerView().addItemDecoration(commonListDividerDecoration);
        adapter.setOnClickManageBtnListener(this);
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return new CommonLoadView();
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            // A refresh loads the manager list, and any other load, such as load-more, loads plain
            // members.
            if (isRefreshing()) {
                presenter.loadCommunitySetManager(communityId,pageIndex,pageSize);
            }else {
                presenter.loadCommunityMembers(communityId,pageIndex,pageSize);
            }
        }
    }

    @Override
    public void onRemoveManagerFailed(int stick) {
         headerBinding.setCount(stick);
    }

    @Override
    public boolean shouldShowLastDivider() {
        return false;
    }

    @Override
    public int[] getSpecialPositions() {
        // With 1 header, extraOffset 3 and a non-zero stickyIndex this gives {0, 3}; when
        // stickyIndex is 0 the second entry is -1.
        return new int[]{adapter.getHeaderLayoutCount()-1,stickyIndex==0? -1 :adapter.getHeaderLayoutCount()+extraOffset-1};
    }

    @Override
    public void onManageChoice(int choice, CommunityMemberBo bo) {
        if(bo==null){
            return;
        }
        // Recorded before the request, because onManagerRemoved has no member argument of its own.
        pendingPosition=bo.getPosition();
        if(loadingDialog!=null){
            loadingDialog.show();
        }
        // Choices 1 and 2 pass the choice on to updateCommunityManager, and 3 calls
        // setCommunityManager; any other value shows the dialog without sending a request.
        switch (choice){
            case 1:
                if(presenter!=null){
                    presenter.updateCommunityManager(bo.getConsumerId(),bo.getCommunityId(),1);
                }
                break;
            case 2:
                if(presenter!=null){
                    presenter.updateCommunityManager(bo.getConsumerId(),bo.getCommunityId(),2);
                }
                break;
            case 3:
                if(presenter!=null){
                    presenter.setCommunityManager(bo.getConsumerId(),bo.getCommunityId());
                }
                break;
        }
    }

    @Override
    public void onManagerRemoved() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Removes the row at the recorded data position, which is the member chosen in the latest
        // onManageChoice.
        adapter.remove(pendingPosition);
    }
}
