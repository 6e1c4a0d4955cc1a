/*
 * Builds a two-column grid of goods for inviting VIP members through a chain of presenter
 * callbacks. The config result, or a default on failure, starts a fresh itemList. The advert
 * result then adds its row and requests a page of recommended goods, and each goods page is
 * appended to the same list. Scrolling to the end requests further pages until the goods count
 * reaches the server's totalCount. Each non-empty page also triggers one request for mark labels,
 * which are merged back into itemList. The VIP count comes from an intent extra or from a separate
 * request that can arrive in any order.
 */
package com.obleto.prirarix.community.activity.vipinvite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.vipinvite.net.InviteVipContract;
import com.obleto.prirarix.community.activity.vipinvite.net.InviteVipPresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.InviteVipAdvertBo;
import com.obleto.prirarix.personalized.bo.InviteVipConfigBo;
import com.obleto.prirarix.personalized.bo.InviteVipGoodsListBo;
import com.obleto.prirarix.personalized.bo.InviteVipItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.ItemDivider;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter registers the screen under this path, so other modules can open it by route.
 */
@Route(path = "/yjcommunity/invitevip")
public class ACT_InviteVip extends YJSwipeBackActivity implements InviteVipContract.InviteVipView, InviteVipContract.IVipCountView {
    public InviteVipAdapter adapter;
    public InviteVipPresenter presenter;
    @BindView(R.id.invite_vip_recycler)
    RecyclerView inviteRecyclerview;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * The page index starts at 0. It is incremented before each next-page request and reused as-is
     * by the retry handlers.
     */
    public int page = 0;
    public int pageSize = 10;
    /**
     * Holds the rows in display order: the config row if added, then the advert row if added, then
     * goods or the empty placeholder. The adapter is built with this list, and every change is
     * followed by a refresh of headerAdapter.
     */
    public List<InviteVipItemBo> itemList;
    /**
     * emptyItem, advertItem and configItem are single reused instances, so the contains checks
     * below find them by identity.
     */
    public InviteVipItemBo emptyItem;
    public InviteVipItemBo advertItem;
    public LoadViewHelper  loadViewHelper;
    /**
     * Set from the latest goods response. Until it is positive, item taps are ignored.
     */
    public int totalCount;
    public InviteVipItemBo configItem;
    /**
     * Becomes true once any goods page is non-empty. It decides whether the offline retry reloads
     * goods or restarts from the config.
     */
    public boolean            hasData        =       false;
    public int                vipCountExtra;
    @BindView(R.id.new_topnav_title)
    TextView                  mNavTitle;


    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_invite_vip;
    }

    @Override
    public String getPageId() {
        return "page-10063";
    }

    @Override
    public void initView() {
        mNavTitle.setText(R.string.yj_community_invite_vip_title);
        // The rows must exist before setupRecyclerView hands itemList to the adapter, and before
        // the presenter callbacks start adding to it.
        itemList = new ArrayList<>();
        emptyItem = new InviteVipItemBo();
        advertItem = new InviteVipItemBo();
        configItem = new InviteVipItemBo();
        loadViewHelper = new LoadViewHelper(inviteRecyclerview);
        if (getIntent() != null) {
            vipCountExtra = getIntent().getIntExtra("vipCount", -1);
            // A missing extra gives -1, so the count is fetched again. Only a
            // negative value triggers loadVipCount.
            if (vipCountExtra >= 0) {
                configItem.setVipCount(vipCountExtra);
            }
        }
        setupRecyclerView();
        // The same id registers the presenter and attaches this view to it. The loading view stays
        // up until a goods result restores it.
        initPresenter(60001);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    public final void setupRecyclerView() {
        ItemDivider itemDivider = new ItemDivider().setDividerSize(PhoneUtils.dpToPx(activity, 5.0F)).setColor(R.color.f6f6f6);
        inviteRecyclerview.addItemDecoration(itemDivider);
        adapter = new InviteVipAdapter(this, itemList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Positions at or past the inner adapter's count belong to the footer added through
        // headerAdapter, so they take both columns. For example, with 5 rows, position 5 is the
        // footer. Of the rest, only view type 2 takes a single column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemCount = adapter.getItemCount();
                if (position >= itemCount) {
                    return 2;
                }
                return adapter.getItemViewType(position) == 2 ? 1 : 2;
            }
        });

        inviteRecyclerview.setLayoutManager(gridLayoutManager);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        inviteRecyclerview.setAdapter(headerAdapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<ItemBo>() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ItemBo item, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, ItemBo item, int position) {
                // Taps on the first row are ignored. For other rows the reported index is position
                // minus one, so the second row reports 0.
                if (position == 0 || totalCount <= 0) {
                    return;
                }
                YJReportTrack.trackSearchBusiness("","","邀请vip","","","",(position-1)+"",item.getItemId()+"","");
                List<String> bigImgList = item.getBigImgList();
                // Uses the first big image if there is one, otherwise an empty string.
                String imgUrl = (EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "");
                ACTLaunch.getInstance().openItemDetailWithUrl(item.getItemId(), imgUrl);
            }
        });

        inviteRecyclerview.addOnScrollListener(scrollListener);
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(activity);
        loadingFooterMore.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        loadingFooterMore.setStyle(4);
        RecyclerViewUtils.addFooterView(inviteRecyclerview, loadingFooterMore);
    }

    /**
     * Loading the config starts the config, advert and goods chain. The count request is sent only
     * when no valid extra was passed.
     */
    public final void initPresenter(int id) {
        addPresenter(id, new InviteVipPresenter(this, id));
        presenter = getPresenter(id, InviteVipPresenter.class);
        presenter.putView(id, this);
        presenter.loadVipConfig();
        if (vipCountExtra < 0) {
            presenter.loadVipCount();//未传入有效的vip数量时重新获取
        }

    }


    @Override
    public void showConfig(InviteVipConfigBo configBo) {
        // Clearing is needed because an offline retry with no goods comes back through
        // loadVipConfig and would otherwise duplicate rows. A null config adds no row.
        itemList.clear();
        YjLog.appInfoLog(TAG, "loadConfigInfoSuccess()");
        if (configBo != null) {
            configItem.setConfigBo(configBo);
            itemList.add(configItem);
        }
        presenter.loadAdvert();
    }

    @Override
    public void showConfigError() {
        // On failure a default config row is still added, so the header row is still shown.
        itemList.clear();
        InviteVipConfigBo defaultConfig = new InviteVipConfigBo();
        configItem.setConfigBo(defaultConfig);
        itemList.add(configItem);
        YjLog.appInfoLog(TAG, "loadConfigInfoSuccess()");
        presenter.loadAdvert();
    }

    @Override
    public void showAdvert(InviteVipAdvertBo advertBo) {
        YjLog.appInfoLog(TAG, "loadadvertSuccess()");
        if (advertBo != null) {
            advertItem.setAdvertBo(advertBo);
            itemList.add(advertItem);
        }
        presenter.loadRecommendGoods(page);
    }

    @Override
    public void showAdvertError() {
        YjLog.appInfoLog(TAG, "loadadvertFaild()");
        InviteVipAdvertBo advertBo = new InviteVipAdvertBo();
        advertItem.setAdvertBo(advertBo);
        itemList.add(advertItem);
        presenter.loadRecommendGoods(page);
    }

    @Override
    public void showGoodsList(InviteVipGoodsListBo listBo) {
        loadViewHelper.restore();
        YjLog.appInfoLog(TAG, "loadRecommendListSuccess()");
        if (listBo != null && listBo.getData() != null) {
            InviteVipGoodsListBo.DataBean data = listBo.getData();
            totalCount = data.getTotalCount();
            adapter.setCurrentIndex(totalCount);
            List<InviteVipItemBo> recommendItems = data.getItemList();
            if (CollectionUtils.isEmpty(recommendItems)) {
                emptyItem.setIsEmptyItem(true);
                // The placeholder is added only when the list holds exactly two rows, such as the
                // config and advert rows with no goods yet. An empty later page therefore adds
                // nothing.
                if (itemList.size() == 2) {
                    itemList.add(emptyItem);
                }
            } else {
                hasData = true;
                itemList.addAll(recommendItems);
                // Item ids from this page only are collected for one label request.
                List<Integer> itemIds = new ArrayList<>();
                for (int i = 0; i < recommendItems.size(); i++) {
                    itemIds.add(recommendItems.get(i).getItemId());
                }
                if (itemIds.size() > 0) {
                    loadMarkLabels(itemIds);
                }
                // Once goods exist, the empty placeholder row is taken out of the list.
                if (!CollectionUtils.isEmpty(itemList)) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).getIsEmptyItem()) {
                            itemList.remove(i);
                        }
                    }
                }
            }
            // headerAdapter is the adapter set on the RecyclerView, so refreshing it updates both
            // the rows and the footer.
            headerAdapter.notifyDataSetChanged();
            RecyclerViewStateUtilsMore.setFooterState(inviteRecyclerview, LoadingFooterMore.State.Normal);
        }
    }


    @Override
    public void showGoodsError() {
        YjLog.appInfoLog(TAG, "loadRecommendListFaild()");
        adapter.setCurrentIndex(totalCount);
        emptyItem.setIsEmptyItem(true);
        // The contains check keeps repeated failures from adding the placeholder twice.
        if (itemList.size() == 2 && !itemList.contains(emptyItem)) {
            itemList.add(emptyItem);
        }
        headerAdapter.notifyDataSetChanged();
        RecyclerViewStateUtilsMore.showFooter(this, inviteRecyclerview, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadRecommendGoods(page);
            }
        }, 0);

        // When offline, the full error view is shown. Its retry reloads goods if any page has
        // arrived; otherwise it restarts from the config, which clears the list. When online, the
        // list is restored so the footer retry stays visible.
        if (!CommonTools.isNetworkConnected(this)) {
            if (loadViewHelper != null)
                loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (hasData) {
                            presenter.loadRecommendGoods(page);
                        } else {
                            presenter.loadVipConfig();
                        }
                    }
                });
        } else {
            loadViewHelper.restore();
        }

    }

    @Override
    public void showVipCount(int vipCount) {
        if (itemList.size() > 0) {
            itemList.get(0).setVipCount(vipCount);
            headerAdapter.notifyDataSetChanged();
        } else {
            configItem.setVipCount(vipCount);
        }
    }

    @OnClick({R.id.new_topnav_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.new_topnav_back) finish();
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currView) {
            // page advances even when no request follows.
            page++;
            // This compares the goods in itemList, leaving out the header and placeholder rows,
            // against the server's totalCount.
            int goodsCount = itemList.size();
            if (itemList.contains(configItem)) goodsCount--;
            if (itemList.contains(advertItem)) goodsCount--;
            if (itemList.contains(emptyItem)) goodsCount--;
            if (goodsCount < totalCount) {
                RecyclerViewStateUtilsMore.setFooterState(inviteRecyclerview, LoadingFooterMore.State.Loading);
                presenter.loadRecommendGoods(page);
            } else {
                // Both branches show the end footer. Which call is used depends on whether
                // totalCount fits within a single page.
                if (totalCount <= pageSize){
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity,inviteRecyclerview,false,totalCount,LoadingFooterMore.State.TheEnd,null,4);
                }else{
                    RecyclerViewStateUtilsMore.showFooter(activity, inviteRecyclerview, pageSize, LoadingFooterMore.State.TheEnd, null, 4);

                }
            }

        }
    };

    /**
     * Joins the ids with commas, so [11, 12, 13] becomes "11,12,13". The request runs on the io
     * scheduler, and its result is handled on the main thread. Labels are applied across the whole
     * itemList, not only the new page, and errors are only logged.
     */
    public void loadMarkLabels(List<Integer> ids) {
        StringBuilder idsStr = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            idsStr.append(ids.get(i));
            if (i < ids.size() - 1) {
                idsStr.append(",");
            }
        }

        final String marksUrl = BaseYJConstants.itemListMarksUrl(idsStr.toString(), 6);
        Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(marksUrl, emitter, MarkAnalysis.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<MarkAnalysis>() {
            @Override
            public void doNext(MarkAnalysis response) {
                LabelRuleNewUtils.loadLabelData(response, itemList);
                if (headerAdapter != null) {
                    headerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                YjLog.appInfoLog(TAG, "errorCode=" + errorCode + "errorMessage=" + errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog(TAG, e.toString());
            }
        });
    }
}
