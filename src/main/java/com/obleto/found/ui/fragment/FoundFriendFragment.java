/*
 * Shows recommended expert users in a paged list built on BaseListFragment, using
 * ShoppingAroundPresenter to fetch pages and NewRecommendExpertAdapter to show them. The factory
 * turns off refresh and item animation, fixes the size and preloads five items ahead, while the
 * overrides set a dark background, a dark load-more view and adapter cleanup on detach.
 */
package com.obleto.found.ui.fragment;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.obleto.found.adapter.NewRecommendExpertAdapter;
import com.obleto.foundlib.builer.BaseFragmentBuilder;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.loadview.BlackLoadView;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;

public class FoundFriendFragment extends BaseListFragment<ShoppingAroundPresenter, RecommendExpertBo.RecommendedUserListBean, NewRecommendExpertAdapter> {

    public static Fragment newInstance4() {
        return new BaseFragmentBuilder()
                .setNeedRefresh(false)
                .setHasFixedSize(true)
                .setPreLoadNum(5)
                .setNeedItemAnimation(false)
                .createFragment(FoundFriendFragment.class);

    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Runs after the base setup so the RecyclerView already exists.
        getRecyclerView().setBackgroundColor(Cxt.getColor(com.obleto.found.R.color.bg_1D1A22));
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return new BlackLoadView();
    }

    @Override
    public NewRecommendExpertAdapter createAdapter() {
        return new NewRecommendExpertAdapter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the adapter when the fragment detaches from its host.
        adapter.unregister();
    }

    @Override
    public void loadData() {
        // Requests the page at the inherited pageIndex; nothing happens until a presenter is set.
        if (presenter != null) {
            presenter.loadRecommendExperts(pageIndex);
        }
    }
}
