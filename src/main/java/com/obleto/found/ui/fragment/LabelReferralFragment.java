/*
 * Shows a paged list of discovery items for one label, loading pages through the shopping-around
 * presenter and then fetching focus and praise state for each new page through the found
 * presenter. initView2 wires up the list, the adapters, the footer and both presenters, and
 * lazyLoad then requests the first page. Each scroll to the end requests the next page, but only
 * while the last page was not empty. The fields page and lastPageSize are shared by scrollListener
 * and onReferralLabelLoaded: the callback advances page and records the size that decides whether
 * another request is allowed. An empty response shows an error layout whose retry requests the
 * current page again.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.wrapper.PicassoScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommFoundAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LabelReferralFragment extends BaseYJFragment implements ShoppingAroundContract.LableReferralView, FoundContract.FoundClickDataView, FoundContract.FoundFocusDataView {

    /**
     * LabelReferralFragment_ViewBinding assigns this from the view with id
     * fragment_label_recyclerview, and its unbind sets it back to null.
     */
    @BindView(R2.id.fragment_label_recyclerview)
    RecyclerView mLabelRecyclerview;

    public FoundPresenter foundPresenter;
    public ShoppingAroundPresenter shoppingAroundPresenter;
    /**
     * -1 means "not yet set", so handleArguments copies the label id only once, and later
     * arguments leave the first value in place.
     */
    public int labelId = -1;
    /**
     * Zero-based index of the next page to request. onReferralLabelLoaded increments it after
     * every callback, and a value of 0 there means the list is replaced rather than appended to.
     */
    public int page = 0;
    /**
     * Item count of the most recent page. It starts at 0, so a scroll to the end before the first
     * page arrives sets the footer to TheEnd instead of sending a request.
     */
    public int lastPageSize;
    /**
     * Passed to commFoundAdapter at construction; every change made here is followed by
     * headerAdapter.notifyDataSetChanged so the list reflects it.
     */
    public List<FoundBo> foundList;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    public LoadViewHelper loadViewHelper;
    public CommFoundAdapter commFoundAdapter;

    @Override
    public void handleArguments(Bundle arguments) {
        if( arguments != null && -1 == labelId ){
            // Bundle.getInt returns 0 when the key is absent, so a missing "labelId" gives label
            // 0, not -1.
            labelId = arguments.getInt("labelId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_label_fragment_layout;
    }

    /**
     * Join-point descriptor for initView, built once in the static initializer and passed to
     * AutoPlayAspectj at the end of initView2.
     */
    public static JoinPoint.StaticPart initViewStaticPart;
    static {
        ajc$preClinit();
    }

    /**
     * Fills initViewStaticPart using AspectJ's Factory; the static block runs it before any
     * instance can call initView2.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("LabelReferralFragment.java", LabelReferralFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView",
                "com.obleto.found.ui.fragment.LabelReferralFragment", "", "", "", "void"), 90);
    }

    @Override
    public void initView2() {

        // Created before the try so the finally block always has it to hand to the aspect.
        JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this);
        try {
            mLabelRecyclerview.setLayoutManager(new LinearLayoutManager(mLabelRecyclerview.getContext()));
            // scrollListener is set by a field initializer, so it already exists here; it drives
            // next-page loading.
            mLabelRecyclerview.addOnScrollListener(scrollListener);
            mLabelRecyclerview.addOnScrollListener(new PicassoScrollListener());
            foundList = new ArrayList<>();
            commFoundAdapter = new CommFoundAdapter(context, (ArrayList<FoundBo>) foundList, null);
            commFoundAdapter.setSourceType(105);
            commFoundAdapter.setQueryChannel(15);
            commFoundAdapter.setVersion(10);
            // Wraps commFoundAdapter so footer views can be appended, which is why later change
            // notifications go through headerAdapter.
            headerAdapter = new HeaderAndFooterRecyclerViewAdapter(commFoundAdapter);

            // Disabling change animations stops notifyDataSetChanged refreshes, such as those
            // after focus or praise data arrives, from cross-fading rows.
            if (mLabelRecyclerview.getItemAnimator() != null) {
                ((SimpleItemAnimator) mLabelRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mLabelRecyclerview.setAdapter(headerAdapter);

            // Both presenters must exist before lazyLoad, which requests the first page through
            // shoppingAroundPresenter.
            initPresenters();
            LoadingFooterMore activityViewMore = new LoadingFooterMore(activity);
            // The footer starts in Normal, the only state in which scrollListener will request
            // another page.
            activityViewMore.setState(LoadingFooterMore.State.Normal, true, 4);
            activityViewMore.setLoadingFooterBackGround(R.color.white);
            RecyclerViewUtils.addFooterView(mLabelRecyclerview, activityViewMore);
            // lazyLoad and onReferralEmpty use this without a null check, so both rely on
            // initView2 having run first.
            loadViewHelper = new LoadViewHelper(mLabelRecyclerview);

        } finally {

            // Runs even if setup throws, so the aspect always receives the initView join point.
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }


    /**
     * Each presenter is stored with the base fragment under a key, read back by that key, and
     * given this fragment as its view under the same key so callbacks arrive here.
     */
    public final void initPresenters() {
        putPresenter(1002, new ShoppingAroundPresenter(context, 1002));
        shoppingAroundPresenter = getPresenter13(1002, ShoppingAroundPresenter.class);
        shoppingAroundPresenter.putView(1002, this);
        putPresenter(507, new FoundPresenter(context, 507));
        foundPresenter = getPresenter13(507, FoundPresenter.class);
        foundPresenter.putView(507, this);
    }

    @Override
    public void lazyLoad() {
        loadViewHelper.showLoadingByResId(R.string.loading);
        requestLabelPage(page);
    }

    /**
     * The parameter shadows the field, and callers pass the field. The call does nothing until
     * initPresenters has set the presenter.
     */
    public final void requestLabelPage(int page) {
        if( null != shoppingAroundPresenter ){
            shoppingAroundPresenter.loadLableReferral(page, labelId);
        }
    }

    @Override
    public void onClickError(int errorCode) {
    }

    @Override
    public void onClickComplete() {
        // Praise click data has been merged, so all rows are redrawn.
        if (null != headerAdapter )headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFocusComplete() {
        if (null != headerAdapter){
            // Turns the adapter's focus control back on before redrawing with the new focus state.
            commFoundAdapter.setAttentionEnabled(true);
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs when the list reaches its end. The footer switches to Loading before the request and
     * back to Normal or TheEnd in onReferralLabelLoaded, so the Normal check blocks duplicate
     * requests. For example, after pages 0 and 1 arrive with 10 items each, page is 2 and
     * lastPageSize is 10, so page 2 is requested.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtilsMore.getFooterState(mLabelRecyclerview) != LoadingFooterMore.State.Normal) {
                return;
            }
            if (null == mLabelRecyclerview || null == mLabelRecyclerview) {
                return;
            }
            if (lastPageSize != 0) {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Loading);
                requestLabelPage(page);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
            }

        }
    };

    @Override
    public void onReferralLabelLoaded(LabelDetailBo returnBo) {
        if ( null != loadViewHelper )loadViewHelper.restore();

        // page is 0 only for the first response, so that result replaces any earlier items; this
        // check must run before the increment below.
        if (page == 0) {
            foundList.clear();
        }

        // Only a non-empty page adds items and starts focus and praise lookups, and those lookups
        // cover just the new items.
        if (!CollectionUtils.isEmpty(returnBo.getDiscoverList())) {
            lastPageSize = returnBo.getDiscoverList().size();
            foundList.addAll(returnBo.getDiscoverList());
            if (null != foundPresenter){
                foundPresenter.loadFocusState(returnBo.getDiscoverList());
                foundPresenter.loadPraiseClicks(returnBo.getDiscoverList());
            }
        } else {
            lastPageSize = 0;
        }

        // Advances even after an empty page; lastPageSize 0 then stops further requests.
        page++;

        // scrollListener checks the footer state set here before it allows the next request.
        if (lastPageSize != 0) {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Normal);
        } else {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
        }
        if (null != headerAdapter)headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReferralEmpty() {
        // The retry asks for the same page index, because page advances only in
        // onReferralLabelLoaded.
        loadViewHelper.showErrorLayout(R.layout.load_error_margintop50, new Consumer(){
            @Override
            public void accept(Object o) throws Exception {
                requestLabelPage(page);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ( null != mLabelRecyclerview ){
            // Removes both scroll listeners so they stop firing against the destroyed view.
            mLabelRecyclerview.clearOnScrollListeners();
        }

        if (null != commFoundAdapter) {
            commFoundAdapter.unregister();
        }
    }

}
