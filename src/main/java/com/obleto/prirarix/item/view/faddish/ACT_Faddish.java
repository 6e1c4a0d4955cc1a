/*
 * Shows a recommendation page as a paged list with a greeting header and a tip footer, loaded
 * through a chain of presenter calls. initView registers the presenter and requests the head.
 * showRecommendHead builds the header and asks for the current page. showCommunityRecommend
 * records that page's item ids and statuses and requests the item details. showCommunityList
 * appends those items, advances pageIndex and requests mark flags for every id so far, which
 * showMarkFlag applies as labels. The scroll listener restarts the chain for later pages, and
 * failures show a countdown retry that reloads the head.
 */
package com.obleto.prirarix.item.view.faddish;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendBo;
import com.obleto.prirarix.item.model.entitys.CommunityRecommendListBo;
import com.obleto.prirarix.item.model.entitys.RecommendHeadBo;
import com.obleto.prirarix.item.model.presenter.ClassPresenter;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.widget.itemlist.FaddishView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/item/faddish")
@Deprecated
public class ACT_Faddish extends YJSwipeBackActivity implements ClassContract.IFaddsihView, ClassContract.MarkFlagView {

    @BindView(R2.id.iv_back)
    ImageView imgBack;
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.image_uptotop)
    ImageView imageUptotop;
    /**
     * Upper bound used by the scroll listener; while it stays 0 the listener neither loads more
     * nor shows an end footer.
     */
    public int totalCount = 0;
    /**
     * Zero-based index of the next page to request; it advances only in showCommunityList, after a
     * non-empty page of items has arrived.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Footer tip taken from the head response; when it is empty, no footer is added or updated.
     */
    public String bottomText = "";

    public LoadViewHelper loadViewHelper;
    public List<ItemBo> items;

    public CommonAdapter<ItemBo> itemAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public ClassPresenter classPresenter;

    /**
     * Holds item ids from every page loaded so far. The whole list is sent to loadMarkFlags, while
     * loadRecommendList gets only the newest page.
     */
    public List<Integer> itemIds = new ArrayList<>();

    /**
     * Maps item id to the recommend status from showCommunityRecommend, so that status can be
     * copied onto each ItemBo when its details arrive later.
     */
    public ArrayMap<Integer, Integer> recommendStatusMap = new ArrayMap<>();

    @Override
    public String getPageId() {
        return "page-10095";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_faddish;
    }

    @Override
    public void initView() {
        loadViewHelper = new LoadViewHelper(recyclerview);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // This call has to come before any classPresenter call below, because it sets that field
        // and registers this activity as the presenter's view.
        initPresenter(1048836);

        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
        items = new ArrayList<>();
        // The adapter is backed by the items list, so showCommunityList appends into that list and
        // then only triggers a refresh.
        itemAdapter = new CommonAdapter<ItemBo>(this, R.layout.yj_item_item_faddish, items) {
            @Override
            public void convert(ViewHolder holder, ItemBo itemBo, int position) {
                // A new FaddishView binds each row on every bind and receives the item's recommend
                // status as copied from recommendStatusMap.
                FaddishView model = new FaddishView(activity, holder);
                model.setData(itemBo, position, 1, itemBo.getRecommendStatus());
            }

        };

        // The wrapper is the adapter actually set on the RecyclerView, so later refreshes call
        // notifyDataSetChanged on it and not on itemAdapter.
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        recyclerview.setAdapter(headerFooterAdapter);
        recyclerview.addOnScrollListener(scrollListener);

        classPresenter.loadRecommendHead();
    }


    /**
     * Adds a ClassPresenter under presenterId, reads it back into classPresenter and binds this
     * activity to it as the view under the same id.
     */
    public final void initPresenter(int presenterId) {
        addPresenter(presenterId, new ClassPresenter(context, presenterId));
        classPresenter = getPresenter(presenterId, ClassPresenter.class);
        classPresenter.putView(presenterId, this);
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void showRecommendHead(@NonNull final RecommendHeadBo bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        final RecommendHeadBo.DataBean data = bo.getData();
        if (data != null) {
            classPresenter.loadCommunityRecommend(pageIndex);
            bottomText = data.getBottomText();
            // Removing the old header first keeps a retry from stacking a second header above the
            // list.
            if (headerFooterAdapter.getHeaderViewsCount() > 0) {
                headerFooterAdapter.removeHeaderView(headerFooterAdapter.getHeaderView());
            }
            final View view = LayoutInflater.from(this).inflate(R.layout.yj_item_faddish_head, recyclerview, false);
            final CircleImageView headView = (CircleImageView) view.findViewById(R.id.iv_user_logo);
            final RelativeLayout rootView = (RelativeLayout) headView.getParent();
            final TextView nickName = (TextView) view.findViewById(R.id.tv_nickName);
            final TextView desc = (TextView) view.findViewById(R.id.tv_desc);
            nickName.setText(data.getSaleManagerNickName());
            desc.setText(data.getTopGreetingWords());
            final ViewTreeObserver observer = desc.getViewTreeObserver();
            // 根据简介行数切换头部背景
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                   @Override
                                                   public void onGlobalLayout() {
                                                       // Runs only while the observer is alive and detaches
                                                       // itself first, so the choice is made once, after
                                                       // layout has given the description its real line
                                                       // count.
                                                       if (observer.isAlive()) {
                                                           observer.removeOnGlobalLayoutListener(this);
                                                           if (desc.getLineCount() > 1) {
                                                               rootView.setBackgroundResource(R.drawable
                                                                       .faddish_head_bg);
                                                           } else {
                                                               rootView.setBackgroundResource(R.drawable
                                                                       .faddish_head_bg_small);
                                                           }
                                                       }

                                                   }
                                               }
            );
            ImageLoaderUtils.setImageCircle(data.getSaleManageHeadUrl(), headView, R.drawable.icon_new2018head);
            headerFooterAdapter.addHeaderView(view);
        } else {
            onCommunityEmpty();
        }
    }


    @Override
    public void showCommunityRecommend(@NonNull CommunityRecommendBo bo) {
        if (bo.getData() != null && bo.getData().getRecommendBOList().size() > 0) {
            // On the first page, ids left over from an earlier load are dropped, so a reload does
            // not send duplicates to loadMarkFlags.
            if (pageIndex == 0 && itemIds.size() > 0) {
                itemIds.clear();
            }
            List<CommunityRecommendBo.DataBean.RecommendBOListBean> listBeen = bo.getData().getRecommendBOList();
            List<Integer> pageItemIds = new ArrayList<>();
            // Each id goes into both the running list and this page's list, and a repeated id
            // overwrites its earlier status in the map.
            for (CommunityRecommendBo.DataBean.RecommendBOListBean itemBo : listBeen) {
                int itemId = itemBo.getItemId();
                itemIds.add(itemId);
                pageItemIds.add(itemId);
                recommendStatusMap.put(itemId, itemBo.getRecommendStatus());
            }
            if (pageItemIds.size() > 0) {
                classPresenter.loadRecommendList(pageItemIds);
            }
        }
    }

    @Override
    public void onCommunityEmpty() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showRetryWithCountdown(retryConsumer);
        }
    }

    @Override
    public void hideRecommendLoading() {
        onCommunityEmpty();
    }


    @Override
    public void showCommunityList(@NonNull CommunityRecommendListBo bo) {
        if (bo != null && bo.getData().size() > 0) {
            if (!TextUtils.isEmpty(bottomText)) {
                // The footer is inflated once; on later pages only its text is refreshed, so the
                // list keeps a single footer.
                if (headerFooterAdapter.getFooterViewsCount() == 0) {
                    final View footView = LayoutInflater.from(this).inflate(R.layout.yj_item_faddish_footview,
                            recyclerview, false);
                    TextView tvTip = (TextView) footView.findViewById(R.id.tv_tp);
                    tvTip.setText(bottomText);
                    headerFooterAdapter.addFooterView(footView);
                } else {
                    View footView = headerFooterAdapter.getFooterView();
                    TextView tvTip = (TextView) footView.findViewById(R.id.tv_tp);
                    tvTip.setText(bottomText);
                }
            }
            items.addAll(bo.getData());
            // Walks every loaded item, not only the new page, and copies any recorded status;
            // items whose id is missing from the map, or mapped to null, keep their own status.
            for (ItemBo itemBo : items) {
                if (recommendStatusMap != null && itemBo != null && recommendStatusMap.containsKey(itemBo
                        .getItemId()) && recommendStatusMap.get(itemBo.getItemId()) != null) {
                    itemBo.setRecommendStatus(recommendStatusMap.get(itemBo.getItemId()));
                }
            }
            // For example, once pages 0 and 1 have arrived pageIndex is 2, which the scroll
            // listener passes to the next loadCommunityRecommend call.
            pageIndex++;
            headerFooterAdapter.notifyDataSetChanged();
            if (itemIds.size() > 0) {
                // Sends every id loaded so far, so earlier items are relabelled together with the
                // new ones.
                classPresenter.loadMarkFlags(itemIds);
            }
        }
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (recyclerview == null) {
                return;
            }
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterState(recyclerview);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (items.size() < totalCount) {
                RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize,
                        LoadingFooter.State.Loading, null);
                classPresenter.loadCommunityRecommend(pageIndex);
            } else {
                if (totalCount == 0) {
                    return;
                }
                if (totalCount <= pageSize) {
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, totalCount,
                            LoadingFooter.State.TheEnd, null);
                } else {
                    RecyclerViewStateUtils.showFooter(activity, recyclerview, pageSize, LoadingFooter.State.TheEnd,
                            null);
                }
            }
        }
    };

    /**
     * Reloads the head, which replaces any existing header and requests the current page again.
     */
    public Consumer retryConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            classPresenter.loadRecommendHead();
        }
    };


    @OnClick({R2.id.iv_back, R2.id.image_uptotop})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemIds != null) {
            itemIds.clear();
            itemIds = null;
        }
        if (recommendStatusMap != null) {
            recommendStatusMap.clear();
            recommendStatusMap = null;
        }
    }


    @Override
    public void showMarkFlag(@NonNull MarkAnalysis obj) {
        if (obj == null || CollectionUtils.isEmpty(obj.data)) {
            return;
        }
        //处理标签
        if (itemAdapter != null && !CollectionUtils.isEmpty(itemAdapter.getDatas())) {
            LabelLoadUtils.applyLabelRulesToItems(obj, itemAdapter.getDatas());
            itemAdapter.notifyDataSetChanged();
        }
    }
}
