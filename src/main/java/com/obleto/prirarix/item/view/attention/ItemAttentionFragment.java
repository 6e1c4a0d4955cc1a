/*
 * Shows the user's favorited goods as a paged list with filter buttons, an edit mode for
 * multi-select cancelling, a long-press menu to pin or unfavorite a row, a ranking banner and a
 * scroll-to-top button. initView2 builds the adapter over items, creates the presenter and asks it
 * for page 0. The presenter answers through the view callbacks below, which append to items and
 * set the footer; scrollListener asks for later pages. Row clicks and the long-press menu post
 * EventBus events that this same fragment receives. Those handlers store a row position in
 * currentTop or currentCancel, and the presenter's result callbacks read it back. EventBus is
 * registered in initView2 and unregistered in onDestroyView.
 */
package com.obleto.prirarix.item.view.attention;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.AttentionDataBean;
import com.obleto.prirarix.item.bo.CollectRankingBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.CalendarEventUtils;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.attention.net.PayAttentionContract;
import com.obleto.prirarix.item.view.attention.net.PayAttentionPresenter;
import com.obleto.prirarix.item.view.attention.viewmodel.AttenGoodsViewModel;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OperateGoodsEventBo;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.report.ContentType;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.Callback;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.OnClickShareBoardListener;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.permission.EasyPermissions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 商品收藏列表，支持置顶、取消收藏、筛选（特卖/有货/全部）、收藏排行榜入口、日历提醒删除及标签加载。
 */
public class ItemAttentionFragment extends BaseYJFragment implements PayAttentionContract.IPayAttentionView, PayAttentionContract.ICollectRanking {



    @BindView(9715)
    AppBarLayout mAppBarLayout;
    @BindView(10301)
    RecyclerView mRecyclerView;

    @BindView(11101)
    ImageView mIvTop;

    @BindView(13181)
    View mFilterLayoutView;

    @BindView(14010)
    TextView mTvSpecialOffer;

    @BindView(13626)
    TextView mTvInStock;

    @BindView(13333)
    TextView mTvAll;

    @BindView(9716)
    ImageView mCollectEnterIv;

    /**
     * Backing rows for itemAdapter; row positions given to convert index into this list, and
     * changes are made visible by notifyDataSetChanged on headerFooterAdapter.
     */
    public List<ItemBo> items;
    /**
     * Rows checked in edit mode; filled and emptied by refreshGoodsList, sent by
     * cancelSelectedAttention, cleared after a batch cancel succeeds, and matched with contains
     * against each newly loaded page so checks survive paging.
     */
    public List<ItemBo> selectedItems;

    public PayAttentionPresenter presenter;
    public CommonAdapter<ItemBo> itemAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    /**是否编辑*/
    public boolean editMode;
    public Typeface typeface;
    /**
     * Zero-based page requested from the presenter; raised by scrollListener, reset to 0 by
     * refreshByFilter and after the list is emptied, and lowered again when a later page fails.
     */
    public int pageIndex = 0;
    /**
     * In this class pageSize is read only by the end-of-list check in showAttentionData; it is not
     * passed to the presenter.
     */
    public int pageSize = 10;

    /** 列表加载过滤类型：-1 全部，0 特卖，1 有货，2 特卖+有货 */
    public int filterType = -1;
    /** 仅特卖 */
    public boolean specialOfferOnly = false;
    /** 仅有货 */
    public boolean inStockOnly = false;
    /** 是否是卖家身份 */
    public boolean authenticated = true;

    /**
     * Filled from getShopId in initPresenter; removeCalendarReminder does nothing unless it is
     * above 0.
     */
    public int authLevel;

    /** 当前置顶中商品列表的 position，用于置顶成功时重新排到首位 */
    public int currentTop = -1;
    /** 当前取消收藏中商品列表的 position，用于取消收藏成功时移除 */
    public int currentCancel = -1;
    /** 当前置顶/取消置顶请求的 topStatus（0或1），用于置顶成功回调时判断操作类型 */
    public int currentUpStatus = 0;

    public LoadViewHelper loadViewHelper;
    public LoadViewHelper emptyViewHelper;
    /**
     * When the list nears its end, the next page is requested only if fewer rows are loaded than
     * the server's count. For example, totalCount 23 with 20 rows loaded raises pageIndex from 1
     * to 2 and requests it. Otherwise the listener is set to true, its state while no more pages
     * remain, and the end footer is shown unless the count is 0, so the empty view is left alone.
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(5, 1, true) {
        @Override
        public void onLoadNextPage(View view) {
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRecyclerView);
            if (state == LoadingFooterMore.State.Loading) {
                return;
            }
            if(mRecyclerView == null){
                return;
            }
            if (items.size() < totalCount) {
                //加载更多
                RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Loading, null, 0);
                setLoading(false);
                pageIndex++;
                presenter.loadAttentionGoods(filterType, pageIndex);
            } else {
                //已经全部加载完毕
                setLoading(true);
                if(totalCount == 0){
                    return;
                }
                RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
    };
    @BindView(11615)
    View layout_conent;
    /**
     * Total favorites reported by the latest page response; drives paging, hasItems and the end
     * footer.
     */
    public int totalCount;
    public boolean loading = false;
    public int preloadCount = 5;
    @BindView(11434)
    LinearLayout ll_cancel_layout;

    /** 是否有收藏商品 */
    public boolean hasItems() {
        return totalCount > 0;
    }

    /** 通知父页面当前是否有收藏数据 */
    public final void notifyParentLoading(boolean show) {
        if (getActivity() instanceof ACT_PayAttentionGoods) {
            ((ACT_PayAttentionGoods) getActivity()).updateEditVisibility(show);
        }
    }

    public static ItemAttentionFragment newInstance(){
        return new ItemAttentionFragment();
    }

    /** 根据 filterType 刷新列表 */
    public void refreshByFilter(int newFilterType) {
        this.filterType = newFilterType;
        pageIndex = 0;
        loading = true;
        if (scrollListener != null) {
            scrollListener.setLoading(false);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (mIvTop != null) {
            mIvTop.setVisibility(View.GONE);
        }
        if (presenter != null) {
            presenter.loadAttentionGoods(filterType, pageIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_goods_collection;
    }

    /**
     * Order matters: items must exist before the adapter is built over it, and initPresenter must
     * run before refreshByFilter, which skips the request while presenter is null.
     */
    @Override
    public void initView2() {

        // Font asset for prices and numbers in the rows, passed to each row via setTypeface.
        String FONTS_PATH_DIN = "fonts/DIN-Medium.ttf";
        typeface = TypefaceUtils.createTypeface(FONTS_PATH_DIN);
        authenticated = Authentication.getInstance().isSeller();
        EventBus.getDefault().register(this);
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        // The ViewModel is scoped to the host activity, so anything in that activity using
        // AttenGoodsViewModel shares this checked value; each change shows or hides the cancel bar
        // and switches edit mode on every loaded row.
        AttenGoodsViewModel viewModel = ViewModelProviders.of((FragmentActivity) activity).get(AttenGoodsViewModel.class);
        viewModel.getChecked().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isChecked) {
                if (isChecked != null && ll_cancel_layout != null) {
                    ll_cancel_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    setEditMode(isChecked);
               }
            }
        });

        // Each row is bound by a CommonGuideItemView; position is the row index in items and is
        // reused by the click handlers and events below.
        itemAdapter = new CommonAdapter<ItemBo>(context, R.layout.com_guide_single_list_item, items) {


            @Override
            public void convert (ViewHolder holder, final ItemBo item, final int position){
                if(item == null){
                    return;
                }
                CommonGuideItemView itemUtil = new CommonGuideItemView(holder, true) {
                    @Override
                    public void bindExtra() {
                        // The checkbox shows only on rows in edit mode and then mirrors the row's
                        // selected flag.
                        CompoundButton mCheckBox = getHolderWrapper().getCheckBox();
                        if (mCheckBox != null) {
                            ViewModifyUtils.setVisibility(mCheckBox, item.isEditList() ? View.VISIBLE : View.GONE);
                            if (item.isEditList()) {
                                mCheckBox.setChecked(item.isSelectItem());
                            }
                        }
                    }

                    @Override
                    public void onBindComplete() {
                        // Guests get no share control.
                        ViewModifyUtils.setVisibility(getHolderWrapper().getShareView(), Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);
                    }
                };
                    itemUtil.setCallback(new Callback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo bo) {
                        int itemId = bo.getItemId();
                        int mLimitActivityId = bo.getSpikeActivityId();
                        if (!bo.isEditList()) {
                            try {
                                String image = "";
                                List<String> strings = bo.getBigImgList();
                                if (EmptyUtils.isNotEmpty(strings)) {
                                    image = strings.get(0);
                                }
                                BaseItemBo itemBo = new BaseItemBo();
                                itemBo.setItemId(itemId);
                                itemBo.setSpikeActivityId(mLimitActivityId);
                                ACTLaunch.getInstance().openItemDetailPlain(itemBo, image, false);

                                YjReportEvent.others()
                                        .withPageId("10269")
                                        .withPointId("24539")
                                        .putValue("position", position + 1)
                                        .putValue("content_name", ContentType.ITEM.getContentName())
                                        .withContentId(ContentType.ITEM.getContentId(bo.getItemId()))
                                        .putValue("gray", GrayUtils.getInstance().getDescription())
                                        .send();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            boolean isSelect = bo.isSelectItem();
                            EventBus.getDefault().post(new SelectItemEventBo(itemId, position, !isSelect));

                        }
                        return true;
                    }

                    @Override
                    public boolean onItemLongClick(@NotNull View view, @NotNull ItemBo bo) {
                        // The pin/unfavorite menu is offered only outside edit mode.
                        if (!bo.isEditList()) {
                            showTopDialog(bo, position);
                        }
                        return true;
                    }

                    @Override
                    public boolean onHolderAction(@NotNull View view, @NotNull CommonGuideItemView.CommonGuideItemHolderWrapper holderWrapper, @NotNull ItemBo bo, int action) {
                        // Only action 2 sends a report; returning false leaves the action to the
                        // row view.
                        if (action == 2) {
                            YjReportEvent.others()
                                    .withPointId("22320")
                                    .send();
                        }
                        return false;
                    }
                }).setShareBoardListener(new OnClickShareBoardListener() {
                        @Override
                        public void onShareItemClick(int typeShare, int itemId) {
                            trackShareClick(typeShare, itemId);
                        }
                    })
                    .setSeller(authenticated).setFromType(2).setTypeface(typeface).setPageId("11000").setPosition(position).bindItem(item);

                // For sellers every row gets smaller share and action buttons, a 104dp image and
                // price blocks moved 84dp down; other users only lose the share icon.
                if (Authentication.getInstance().isSeller()) {
                    holder.getView(R.id.item_share_iv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_share_iv).getLayoutParams().width = PhoneUtils.dp2px(46.0f);
                    holder.getView(R.id.item_share_iv).getLayoutParams().height = PhoneUtils.dp2px(20.0f);
                    holder.<TextView>getView(R.id.tv_share).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                    ResUtils.setLeftDrawableObject(mContext, holder.<TextView>getView(R.id.tv_share), null, 0, 0);

                    ConstraintLayout.LayoutParams shareParams = ((ConstraintLayout.LayoutParams) (holder.getView(R.id.item_share_iv).getLayoutParams()));
                    shareParams.setMargins(PhoneUtils.dp2px(0.0f),PhoneUtils.dp2px(0),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(0));

                    holder.<TextView>getView(R.id.tvFindSimilar).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
                    holder.<TextView>getView(R.id.tvFindSimilar).setPadding(PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f));
                    holder.<TextView>getView(R.id.replenishment_tv).setPadding(PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f),PhoneUtils.dp2px(8.0f),PhoneUtils.dp2px(3.0f));
                    holder.<TextView>getView(R.id.replenishment_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f);
                    ConstraintLayout.LayoutParams shareLayoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.img_cl).getLayoutParams();
                    shareLayoutParams.goneStartMargin = PhoneUtils.dp2px(10f);
                    ConstraintLayout.LayoutParams placeholderParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.price_placeholder_view).getLayoutParams();
                    placeholderParams.setMargins(PhoneUtils.dp2px(0.0f), PhoneUtils.dp2px(84.0f), PhoneUtils.dp2px(0.0f), PhoneUtils.dp2px(0.0f));
                    ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.price_container).getLayoutParams();
                    containerParams.setMargins(PhoneUtils.dp2px(0.0f), PhoneUtils.dp2px(84.0f), PhoneUtils.dp2px(0.0f), PhoneUtils.dp2px(0.0f));
                    holder.getView(R.id.item_iv).getLayoutParams().width = PhoneUtils.dp2px(104.0f);
                    holder.getView(R.id.item_iv).getLayoutParams().height = PhoneUtils.dp2px(104.0f);
                } else {
                    holder.getView(R.id.item_share_iv).setVisibility(View.GONE);
                }

            }

        };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
            // The footer wrapper is what RecyclerViewStateUtilsMore drives, so row changes are
            // notified on headerFooterAdapter rather than itemAdapter.
            headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
            mRecyclerView.setAdapter(headerFooterAdapter);

        // The presenter is stored and looked up under request code 1000.
        initPresenter(1000);
        updateFilterButtons(filterType);

        this.refreshByFilter(filterType);
        presenter.loadCollectRanking();
        loadViewHelper = new LoadViewHelper(layout_conent);
        loadViewHelper.showLoadingByResId(R.string.loading);

        mRecyclerView.addOnScrollListener(scrollListener);

        addScrollDetector(mRecyclerView);
        setupScrollToTop();
    }

    /**
     * The share type is turned into its display name, and the item id is sent as text.
     */
    public final void trackShareClick(int typeShare, int itemId){
        String name = WeChatPopuWindow.getShareTypeName(typeShare);
        YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", itemId+"", name, "");
    }

    /**
     * With no filter an empty answer means no favorites at all, so the filter bar is hidden and a
     * button to the selection page is shown. With a filter active the bar stays visible so the
     * user can change it, and no button is shown.
     */
    public void showEmptyView() {
        if(mRecyclerView != null){
            if(emptyViewHelper == null){
                emptyViewHelper = new LoadViewHelper(mRecyclerView);
            }
            if (filterType == -1) {
                ViewModifyUtils.setVisibility(mFilterLayoutView, View.GONE);
                emptyViewHelper.showEmptyAttention("还没有收藏商品哦","去选品页看看", R.drawable.common_empty_list, 8, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ACTLaunch.getInstance().openSelectFragmentByAuth();
                    }
                });
            } else {
                ViewModifyUtils.setVisibility(mFilterLayoutView, View.VISIBLE);
                emptyViewHelper.showEmptyAttention("还没有收藏商品哦","", R.drawable.common_empty_list, 8, null);
            }
        }
    }

    public final void addScrollDetector(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                updateScrollTopButton(recyclerView);
            }

            @Override
            public void onScrolledDown() {
                updateScrollTopButton(recyclerView);
            }
        });
    }

    /**
     * Shows the top button once the list has scrolled past one screen height; for example, a 2000
     * px screen with 2100 px hidden shows it and 1900 px hides it.
     */
    public final void updateScrollTopButton(RecyclerView recyclerView) {
        if (mIvTop == null) {
            return;
        }
        int offsetY = RecyclerViewUtil.getHiddenHeight(recyclerView);
        int height = PhoneUtils.getScreenHeight(context);
        if (offsetY > height) {
            mIvTop.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.GONE);
        }
    }



    @Override
    public void showAttentionError() {
        // On a first-page load error the spinner is replaced by the empty view, and the parent is
        // told there is no data.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        if (pageIndex > 0 && !CollectionUtils.isEmpty(items)) {
            // A later page failed, so the shown list is kept and that page can be requested again.
            pageIndex--;
            // For example, a failed page 2 leaves pageIndex at 1, so the next onLoadNextPage
            // raises it back to 2 and asks again.
            RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Normal, null, 0);
            loading = false;
            return;
        }
        notifyParentLoading(false);
        showEmptyView();
        loading = false;
    }

    @Override
    public void showCollectRanking( CollectRankingBo.Data data) {
        if (mCollectEnterIv != null) {
            mCollectEnterIv.setTag(data);
        }
        ExtensionsKt.setViewSize(mCollectEnterIv,-1 , 120, true);
        ImageLoaderUtils.setImageDefault(data.getPicUrl(), mCollectEnterIv, R.drawable.placeholde_rectangle);
    }

    @Override
    public void showCollectRankingEmpty() {
        ExtensionsKt.setViewSize(mCollectEnterIv,-1 , 0, true);
    }

    @Override
    public void showAttentionData(@NonNull AttentionDataBean data) {

        List<Integer> itemIdList = new ArrayList<>();
        totalCount = data.getCount();
        if (pageIndex == 0) {
            items.clear();
        }
        // The host learns whether any favorites exist, whatever page this is.
        notifyParentLoading(totalCount > 0);
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (emptyViewHelper != null) {
        	emptyViewHelper.restore();
        }
        if (totalCount > 0){
            List<ItemBo> list = data.getItemList();
            if(!CollectionUtils.isEmpty(list)){
                // contains relies on ItemBo equality, since the loaded objects are new instances.
                boolean isNotEmpty = !CollectionUtils.isEmpty(selectedItems);
                for(int index = 0;index<list.size();index++){
                    itemIdList.add(list.get(index).getItemId());
                    ItemBo bo = list.get(index);
                    if(isNotEmpty){
                        if(selectedItems.contains(bo)){
                            bo.setSelectItem(true);
                        }
                    }
                }
                items.addAll(list);
                if(editMode){
                    for(ItemBo selItem : items){
                        selItem.setEditList(editMode);
                    }
                }
                LoadingFooterMore.State state = LoadingFooterMore.State.Normal;
                if(!CollectionUtils.isEmpty(items)){
                    // The end state needs the loaded rows to reach the server count; a count of 0
                    // never counts as the end.
                    if(list.size() <= pageSize && items.size() >= totalCount && totalCount != 0){
                        state = LoadingFooterMore.State.TheEnd;
                        if (scrollListener != null) {
                            scrollListener.setLoading(true);
                        }
                    }else{
                        if (scrollListener != null) {
                            scrollListener.setLoading(false);
                        }
                    }
                }
                headerFooterAdapter.notifyDataSetChanged();
                RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, state, null, 0);
            }

            if(!CollectionUtils.isEmpty(itemIdList)){
                loadMarkLabels(itemIdList);
            }

        } else {
            showEmptyView();
        }

        loading = false;
    }

    /** 根据当前筛选状态计算 filterType：-1 默认全部，0 特卖，1 有货，2 特卖+有货 */
    public final int computeFilterType(boolean special, boolean inStock) {
        if (special && !inStock) return 0;   // 仅特卖
        if (!special && inStock) return 1;   // 仅有货
        if (special && inStock) return 2;    // 特卖+有货
        return -1;                            // 默认全部
    }

    /** 更新筛选按钮状态 */
    public final void updateFilterButtons(int type) {
        switch (type) {
            case -1:
                setFilterButtonState(mTvAll, true);
                setFilterButtonState(mTvInStock, false);
                setFilterButtonState(mTvSpecialOffer, false);
                break;
            case 0:
                setFilterButtonState(mTvAll, false);
                setFilterButtonState(mTvInStock, false);
                setFilterButtonState(mTvSpecialOffer, true);
                break;
            case 1:
                setFilterButtonState(mTvAll, false);
                setFilterButtonState(mTvInStock, true);
                setFilterButtonState(mTvSpecialOffer, false);
                break;
            case 2:
                setFilterButtonState(mTvAll, false);
                setFilterButtonState(mTvInStock, true);
                setFilterButtonState(mTvSpecialOffer, true);
                break;
        }
    }

    /** 筛选按钮状态：同时修改字色与背景 */
    public final void setFilterButtonState(TextView tv, boolean selected) {
        if (tv == null) return;
        tv.setTextColor(getResources().getColor(selected ? R.color.white : R.color.text_666666));
        tv.setBackgroundResource(selected ? R.drawable.shape_select_ee2532 : R.drawable.shape_unselect_f5f5f5);
    }

    @OnClick({13422,14010,13626,13333,9716})
    public void onViewClicked(View view) {

        int i = view.getId();
        if (i == R.id.tv_special_offer) {
            YJReportTrack.trackOperationWithParams("", "", "", "仅看特卖", "");
            specialOfferOnly = !specialOfferOnly;
            int newType = computeFilterType(specialOfferOnly, inStockOnly);
            updateFilterButtons(newType);
            refreshByFilter(newType);

        } else if (i == R.id.tv_in_stock) {
            YJReportTrack.trackOperationWithParams("", "", "", "仅看有货", "");
            inStockOnly = !inStockOnly;
            int newType = computeFilterType(specialOfferOnly, inStockOnly);
            updateFilterButtons(newType);
            refreshByFilter(newType);

        } else if (i == R.id.tv_all) {
            YJReportTrack.trackOperationWithParams("", "", "", "全部", "");
            specialOfferOnly = false;
            inStockOnly = false;
            int newType = computeFilterType(false, false);
            updateFilterButtons(newType);
            refreshByFilter(newType);

        } else if (i == R.id.tv_cancel_pay_attention) {
            cancelSelectedAttention();

        } else if (i == R.id.collection_list_iv) {
            if (view.getTag() instanceof CollectRankingBo.Data) {
                CollectRankingBo.Data data = ((CollectRankingBo.Data) view.getTag());
                if (data != null) {
                    ACTLaunch.getInstance().openUrlOrSubject(data.getCollectRankingJumpUrl());
                    YjReportEvent.others().withPageId("10269")
                            .withPointId("26043")
                            .putValue("ranking_id", data.getRankingId())
                            .send();
                }
            }
        }
    }

    /** 长按弹出菜单：置顶/取消置顶、取消收藏 */
    public final void showTopDialog(final ItemBo bo, final int position) {
        new DialogUtil(getActivity(), R.layout.dialog_pay_attention_top) {

            @Override
            public void convert(DialogViewHolder holder) {
                final TextView btnTop = holder.findView(R.id.btn_top);
                final TextView btnPayAttention = holder.findView(R.id.btn_pay_attention);
                btnTop.setText(bo.getFavoriteItemTopstatus() == 1 ? "取消置顶" : "置顶商品");
                btnTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new OperateGoodsEventBo(bo.getItemId(), position, true, bo.getFavoriteItemTopstatus()));
                        cancelDialog();
                    }
                });
                btnPayAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new OperateGoodsEventBo(bo.getItemId(), position, false, bo.getFavoriteItemTopstatus()));
                        cancelDialog();
                    }
                });
            }
        }.showDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGoodsList(SelectItemEventBo selectItemEventBo) {
        if (selectItemEventBo != null && !CollectionUtils.isEmpty(items)) {
                ItemBo bo = items.get(selectItemEventBo.position);
                bo.setSelectItem(selectItemEventBo.isClickItem);
                if(selectItemEventBo.isClickItem){
                    selectedItems.add(bo);
                }else{
                    selectedItems.remove(bo);
                }
        }

        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goodsTopAndCancel(OperateGoodsEventBo operateEvent) {
        if (operateEvent != null && !CollectionUtils.isEmpty(items)) {
            if (operateEvent.isTop) {
                currentTop = operateEvent.position;
                currentUpStatus = operateEvent.topStatus;
                int newTopStatus = currentUpStatus == 0 ? 1 : 0;
                presenter.updateTopStatus(operateEvent.itemId, newTopStatus);
            } else {
                currentCancel = operateEvent.position;
                String ids = operateEvent.itemId + "";
                presenter.deleteAttention(ids);
            }
        }
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAttentionResult(@NonNull BaseYJBo bo) {
        YjLog.appInfoLog("ItemAttentionFragment", "cancelPayAttentSuccess");
        if (!CollectionUtils.isEmpty(items)) {
            if (currentCancel >= 0) {
                ItemBo removeBo = items.get(currentCancel);
                this.removeCalendarReminder(removeBo, removeBo.getItemName());
                items.remove(currentCancel);
                currentCancel = -1;
            } else if (!CollectionUtils.isEmpty(selectedItems)) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    ItemBo selItem = selectedItems.get(i);
                    this.removeCalendarReminder(selItem, selItem.getItemName());
                    if (items.contains(selItem)) {
                        items.remove(selItem);
                    }
                }
                selectedItems.clear();
            }
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyDataSetChanged();
            }
            CommonTools.showToastMessage(context, "取消收藏成功");
            // 所有数据删完后重新加载一次
            if (CollectionUtils.isEmpty(items)) {
                if (scrollListener != null) {
                    scrollListener.setLoading(false);
                }
                pageIndex = 0;
                presenter.loadAttentionGoods(filterType, 0);
            }
        }
    }

    @Override
    public void showAttentionLoading() {
        YjLog.appInfoLog("ItemAttentionFragment", "cancelPayAttentFailed");
        CommonTools.showToastFromResource(context,R.string.network_failure);
    }

    @Override
    public void showCancelAttentionResult(@NonNull BaseYJBo bo) {
        YjLog.appInfoLog("ItemAttentionFragment", "updateTopSuccess");
        if (CollectionUtils.isEmpty(items) || currentTop < 0) {
            return;
        }
        if (currentUpStatus == 0) {
            items.add(0, items.remove(currentTop));
            items.get(0).setFavoriteItemTopstatus(1);
            currentTop = -1;
            if (headerFooterAdapter != null) {
                headerFooterAdapter.notifyDataSetChanged();
            }
            CommonTools.showToastMessage(context, "置顶商品成功");
        } else if (currentUpStatus == 1) {
            items.get(currentTop).setFavoriteItemTopstatus(0);
            currentTop = -1;
            CommonTools.showToastMessage(context, "取消置顶成功");
        }
    }

    @Override
    public void showAttentionEmpty() {
        YjLog.appInfoLog("ItemAttentionFragment", "updateTopFailed");
        CommonTools.showToastFromResource(context,R.string.network_failure);
    }

    // 批量加载商品标签
    public final void loadMarkLabels(List<Integer> itemIdList) {
        StringBuilder itemIdBuilder = new StringBuilder();
        for (int i = 0; i < itemIdList.size(); i++) {
            itemIdBuilder.append(itemIdList.get(i));
            if (i < itemIdList.size() - 1) {
                itemIdBuilder.append(",");
            }
        }
        final String url = BaseYJConstants.itemListMarksUrl(itemIdBuilder.toString(), 1);
        Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MarkAnalysis>() {
                    @Override
                    public void doNext(MarkAnalysis markAnalysis) {
                        if (markAnalysis == null || CollectionUtils.isEmpty(markAnalysis.data)) {
                            return;
                        }
                        if (itemAdapter == null || CollectionUtils.isEmpty(itemAdapter.getDatas())) {
                            return;
                        }
                        LabelLoadUtils.applyLabelRulesToItems(markAnalysis, itemAdapter.getDatas());
                        headerFooterAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doNextError(int code, String msg) {

                    }
                });
    }

    /**
     * Does nothing when no row is checked.
     */
    public void cancelSelectedAttention(){
        if (!CollectionUtils.isEmpty(selectedItems)) {
            String ids = joinItemIds(selectedItems);
            // A batch cancel holds no single position, so showAttentionResult removes the selection.
            currentCancel = -1;
            presenter.deleteAttention(ids);
        }
    }

    @Nullable
    public final String joinItemIds(@NonNull List<ItemBo> itemBos) {
        if(itemBos == null){
            return null;
        }else {
            StringBuilder idsBuilder = new StringBuilder();
            for (int i = 0; i < itemBos.size(); i++) {
                if (i == itemBos.size() - 1) {
                    idsBuilder.append(itemBos.get(i).getItemId());
                } else {
                    idsBuilder.append(itemBos.get(i).getItemId()).append(",");
                }

            }
            return String.valueOf(idsBuilder);
        }
    }

    /**
     * The flag is stored even when no rows exist yet, so showAttentionData can mark rows that
     * arrive later.
     */
    public void setEditMode(boolean editModel){
        this.editMode = editModel;
        // 编辑模式切换时统一设置所有商品的编辑状态
        if(headerFooterAdapter != null && !CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                ItemBo bo = items.get(i);
                bo.setEditList(editMode);
            }
            headerFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Besides jumping to row 0, the app bar is expanded so the header shows again.
     */
    public final void setupScrollToTop() {
        CommonTools.setClickListener(mIvTop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mRecyclerView.scrollToPosition(0);
                if(mAppBarLayout != null){
                    mAppBarLayout.setExpanded(true);
                }
                mIvTop.setVisibility(View.GONE);
            }
        });
    }



 	/**
 	 * The presenter is registered under the request code, read back, and given this fragment as
 	 * its view for callbacks; authLevel is read here too.
 	 */
 	public final void initPresenter(int requestCode){
        putPresenter(requestCode, new PayAttentionPresenter(context, requestCode));
        presenter = getPresenter13(requestCode, PayAttentionPresenter.class);
        presenter.putView(requestCode, this);
        authLevel = Authentication.getInstance().getShopId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView2, so events stop reaching a fragment with no
        // views.
        EventBus.getDefault().unregister(this);
        typeface = null;
    }

    /**
     * Deletes each calendar event whose content starts with the reminder prefix plus the item
     * name; deleteNum keeps the result of the last deletion. On a special ROM a result of -10, or
     * no events at all, shows a toast chosen by isCancel and returns false. Otherwise the stored
     * reminder row is deleted, and an SQLException returns false. Empty input off a special ROM
     * returns true.
     */
    public final boolean deleteShopRemind(List<ShopRemindBo> remindBoList, int itemId, int spikeActivityId, String itemName, boolean isCancel) {
        if (!CollectionUtils.isEmpty(remindBoList)) {
            String title = this.context.getResources().getString(R.string.remind_content_prefix)+itemName;
            int deleteNum = 0;
            for (ShopRemindBo boList : remindBoList) {
                String content = boList.getContent();
                if (!TextUtils.isEmpty(content)) {
                    if (content.startsWith(title)) {
                        deleteNum = CalendarEventUtils.deleteEvent(boList.getId());
                    }
                }
            }
            if (RomUitls.isSpecialRom() && deleteNum == -10) {
                if (isCancel) {
                    CommonTools.showToastFromResource(context, R.string.yj_item_pay_attention_cancel);
                } else {
                    CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
                }
                return false;
            }

            try {
                ShopRemindDAO.getInstance().deleteRemind(itemId, spikeActivityId);
            } catch (SQLException e) {
                YjLog.appInfoLog("ItemAttentionFragment", "FilterUrl deleteSpecifiedEvent(): " + e.getMessage());
                return false;
            }
        } else if (RomUitls.isSpecialRom()) {
            if (isCancel) {
                CommonTools.showToastFromResource(context, R.string.yj_item_pay_attention_cancel);
            } else {
                CommonTools.showToastFromResource(context, R.string.remind_open_permission_failed);
            }
            return false;
        }
        return true;
    }

    /** 删除日历提醒 */
    public void removeCalendarReminder(ItemBo bo, String itemName) {
        if(!EasyPermissions.hasPermissions(activity, PermissionConstant.PermissionGroup.calendarPermissions)){
            return;
        }
        if (bo.getLimitActivityId() > 0 && bo.getItemId() > 0 && authLevel > 0) {
            YjLog.appInfoLog("ItemAttentionFragment", "取消关注 --- 删除日历提醒");
            List<ShopRemindBo> shopRemindBos = CalendarEventUtils.queryEvents();
            this.deleteShopRemind(shopRemindBos, bo.getItemId(), bo.getLimitActivityId(), itemName, true);
        }
    }








}
