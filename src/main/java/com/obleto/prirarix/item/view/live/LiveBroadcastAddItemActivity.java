/*
 * A screen for managing the items attached to a live broadcast. It lists the items, lets the
 * anchor add items from a picker, delete them, drag them into a new order, and either save them
 * through the presenter or hand them back to the caller. getIntentDatas runs before initView. It
 * seeds items either from AddLiveItemUtils or from a presenter search whose callback fills items.
 * originalItems is a snapshot of items that the back button compares against. Within initView,
 * initAdapter must run before bindListeners because the drag callback wraps the adapter, and
 * initPresenter must run before loadInitialItems, which calls the presenter.
 */
package com.obleto.prirarix.item.view.live;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.view.live.contract.OnTouchListener;
import com.obleto.prirarix.item.view.live.contract.SingleItemCallback;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.live.ItemInSearchBo;
import com.obleto.prirarix.personalized.bo.live.LiveParam;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastItemView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/item/liveAddItem")
public class LiveBroadcastAddItemActivity extends BaseActivity
        implements OnLoadMoreListener,
        LiveBroadcastAddItemContract.IItemListInSearch,
        LiveBroadcastAddItemContract.IQueryItemListByItemIdList,
        LiveBroadcastAddItemContract.ISaveItemList,
        LiveBroadcastAddItemContract.IEditOneItemList {

    @BindView(R2.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(12553)
    RelativeLayout mRlRoot;
    @BindView(11669)
    View mTitleView;
    @BindView(13326)
    TextView mTvAddGoods;
    @BindView(13327)
    TextView mTvAddGoodsEmpty;
    @BindView(R2.id.tv_save_exit)
    TextView mTvSaveExit;
    @BindView(R2.id.mTvAddItemComplete)
    TextView mTvAddItemComplete;
    @BindView(R2.id.mRvAddItemList)
    RecyclerView mRvAddItemList;
    @BindView(R2.id.mSrlAddItemRefreshView)
    SmartRefreshLayout mSrlAddItemRefreshView;
    @BindView(R2.id.mSvEmptyLayout)
    ScrollView mSvEmptyLayout;
    @BindView(R2.id.mIvEmptyIcon)
    ImageView mIvEmptyIcon;
    @BindView(R2.id.mTvEmptyHint)
    TextView mTvEmptyHint;
    @BindView(R2.id.mTvReload)
    TextView mTvReload;
    @BindView(R2.id.my_live_goods_rank_layout)
    ViewStub mVsRankGuide;

    /**
     * Working list shown by the adapter. Every mutation here is followed by an adapter notify
     * call.
     */
    public List<ItemBo> items = new ArrayList<>();
    /**
     * Snapshot of items taken at load time and compared on back. It is a shallow copy, so it holds
     * the same ItemBo objects: a description edit alone changes both lists and does not count as a
     * change, while adding, removing or reordering does.
     */
    public List<ItemBo> originalItems = new ArrayList<>();
    public LiveBroadcastAddItemPresenter presenter;

    public boolean isAddMode = true;
    public LiveBroadcastCompleteAdapter adapter;
    /**
     * Counts load-more pages. It is never sent with the request; it only decides whether a success
     * clears the list and how a failure is rolled back.
     */
    public int pageIndex = 0;
    /**
     * Also sets the save limit: submitItems refuses more than 100 items.
     */
    public int pageSize = 100;

    public int liveId;
    public boolean translucent;
    /**
     * Set by deletion and true only once the list has been emptied that way. It keeps the bottom
     * buttons visible and hides the empty-state add button.
     */
    public boolean listChanged;

    public boolean isLiving;
    public int anchorId;
    public int liveStatus;
    public LoadViewHelper loadViewHelper;
    public YJDialog dialog;
    public int taskId;
    public View rankGuideView;
    public YJDialog exitDialog;
    public String appSource;
    //修改商品列表
    public boolean isEditPre;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void getIntentDatas() {
        liveId = getIntent().getIntExtra("liveId", 0);
        liveStatus = getIntent().getIntExtra("liveStatus", 0);
        anchorId = getIntent().getIntExtra("anchorConsumerId", 0);
        taskId = getIntent().getIntExtra("taskId", 0);
        translucent = getIntent().getBooleanExtra("translucent", false);
        isEditPre = getIntent().getBooleanExtra("isEditPre", false);

        // A missing extra reads as 0, so an absent liveStatus also counts as living.
        if (liveStatus == 0) {
            isLiving = true;
        }
        // The assignment sits inside the condition: when the helper returns null, items becomes
        // null and is replaced by an empty list just below, and originalItems keeps its empty
        // initial value.
        if ((liveId == 0 || isEditPre) && (items = AddLiveItemUtils.getAlreadyAddInitItems()) != null) {
            //保留原始商品列表，返回时用于判断用户是否改变了商品列表
            originalItems = new ArrayList<>(items);
        }
        if (items == null) items = new ArrayList<>();

        if (translucent) {
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }

        if (translucent) {
            setTheme(R.style.DialogTheme);
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_broadcast_add_item;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        if (translucent) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Bottom sheet height is 70% of the screen, so a 2000 px screen gives 1400 px,
            // anchored to the bottom with only the title's top corners rounded.
            int height = CommonTools.getScreenHeight(this) * 7 / 10;
            params.height = height;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(R.drawable.transparent_black);
            Drawable background = new ShapeBuilder()
                    .setSolidColorRes(R.color.white)
                    .setCornerRadii(16f, 16f, 0, 0)
                    .build();
            mTitleView.setBackground(background);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Picks the source label sent with every tracking call, depending on whether the current
        // user is a seller.
        appSource = Authentication.getInstance().isSeller() ? "商城app" : "商城买家版";
        mTvAddItemComplete.setSelected(true);
        loadViewHelper = new LoadViewHelper(mSrlAddItemRefreshView);
        initRefreshLayout();
        initAdapter();
        bindListeners();
        initPresenter();
        if (!translucent) ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
        loadInitialItems();
        showRankGuide();
    }

    public void initPresenter() {
        // The presenter is registered, fetched and bound under one key. All three must use the
        // same value or getPresenter finds nothing.
        addPresenter(74019, new LiveBroadcastAddItemPresenter(this, 74019));
        presenter = getPresenter(74019, LiveBroadcastAddItemPresenter.class);
        presenter.putView(74019, this);
    }

    /**
     * When called from initView this runs before initAdapter, so adapter is still null at the last
     * line. initAdapter attaches the real one.
     */
    public final void initRefreshLayout() {
        mSrlAddItemRefreshView.setEnableOverScrollBounce(false);
        mSrlAddItemRefreshView.setEnableOverScrollDrag(false);
        mSrlAddItemRefreshView.setEnableRefresh(false);
        mSrlAddItemRefreshView.setEnableLoadMore(false);
        mSrlAddItemRefreshView.setRefreshFooter(new SmartLoadFooter(this));
        mSrlAddItemRefreshView.setFooterHeight(48f);
        mSrlAddItemRefreshView.setDragRate(0.5f);
        mSrlAddItemRefreshView.setReboundDuration(300);
        mSrlAddItemRefreshView.setOnLoadMoreListener(this);
        mRvAddItemList.setAdapter(adapter);
    }

    public final void initAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRvAddItemList.setLayoutManager(layoutManager);
        // Built from the current items list, so getIntentDatas must already have replaced a null
        // list.
        adapter = new LiveBroadcastCompleteAdapter(this, items, translucent, liveId, isLiving, anchorId);
        adapter.setOnClickListener(itemClickListener);
        mRvAddItemList.setAdapter(adapter);
        updateViewState();
    }

    public LiveBroadcastItemView.ClickListenerAdapter itemClickListener = new LiveBroadcastItemView.ClickListenerAdapter() {

        // Writes the edited description straight into the ItemBo. Because originalItems holds the
        // same object, this edit alone does not trigger the unsaved-changes dialog.
        @Override
        public void onDescEdited(String input, int position) {
            ItemBo itemBo = items.get(position);
            itemBo.setItemDesc(input);
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onDeleteClick(View v, int position) {
            ItemBo itemBo = items.get(position);
            // Only while managing items of a running broadcast: an item whose id matches the
            // currently explained or recommended id in LiveParam cannot be removed. A stored id of
            // 0 means nothing is selected.
            if (isLiveAddMode()) {
                int selectItemId = LiveParam.sExplainingItemId;
                if (selectItemId != 0 && selectItemId == itemBo.getItemId()) {
                    CommonTools.showGlobalToastMessage("商品正在讲解中，暂不能删除");
                    return;
                }

                selectItemId = LiveParam.sRecommendItemId;
                if (selectItemId != 0 && selectItemId == itemBo.getItemId()) {
                    CommonTools.showGlobalToastMessage("商品正在推荐中，暂不能删除");
                    return;
                }
            }

            items.remove(itemBo);
            adapter.notifyDataSetChanged();
            // True only when this deletion emptied the list, e.g. removing the last of one item.
            // updateViewState then shows the empty layout without its add button, and
            // updateBottomButtons keeps save visible so the empty list can still be saved.
            listChanged = CollectionUtils.isEmpty(items);
            updateViewState();
            YJReportTrack.trackSearchClick("80059", "20635", "主播点击删除商品", itemBo.getItemId() + "", "", appSource, Authentication.getInstance().getConsumerId(), 0, 0);
        }
    };

    public final void bindListeners() {
        CommonTools.setClickListener(mRlBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // List equality is element by element in order, so a drag reorder alone is enough
                // to show the save prompt.
                if (items.equals(originalItems)) {
                    finish();
                } else {
                    exitDialog = new YJDialog(activity, activity.getString(R.string.yj_item_str_found_save_item_remind), "保存并退出", "不保存")
                            .setContentTextColor(ContextCompat.getColor(activity, R.color.text_333333))
                            .setCancelTextColor(ContextCompat.getColor(activity, R.color.color_808080))
                            .setConfirmTextColor(ContextCompat.getColor(activity, R.color.bg_F10D3B))
                            .setStyle(YJDialog.Style.Style2)
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {
                                    finish();
                                }

                                @Override
                                public void onConfirmClick() {
                                    // Confirming saves, and the save path finishes the activity
                                    // itself, either here or in the save callbacks.
                                    submitItems();
                                }
                            });
                    exitDialog.show();
                }
            }
        });

        CommonTools.setClickListener(mTvAddGoods, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                launchItemPicker();
            }
        });

        CommonTools.setClickListener(mTvAddGoodsEmpty, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                launchItemPicker();
            }
        });

        //保存并退出
        CommonTools.setClickListener(mTvSaveExit, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                submitItems();
            }
        });

        // The drag helper wraps the adapter, which is why initAdapter must run before this method.
        SingleItemCallback singleItemCallback = new SingleItemCallback(adapter);
        singleItemCallback.setBackgroundColor(Color.TRANSPARENT);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(singleItemCallback);
        itemTouchHelper.attachToRecyclerView(mRvAddItemList);
        mRvAddItemList.addOnItemTouchListener(new OnTouchListener(mRvAddItemList) {
            @Override
            public void onChildLongPress(RecyclerView.ViewHolder vh) {
                //最后一项不可拖动
                if (vh.getLayoutPosition() != items.size() - 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });

        mRvAddItemList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up after a possible drag, the whole list is rebound so the moved rows
                // redraw. Returning false lets the RecyclerView and the drag helper still receive
                // the event.
                if (isAddMode && event.getAction() == MotionEvent.ACTION_UP) {
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
    }

    public final void launchItemPicker() {
        // Request code 1801 must match the one checked in onActivityResult. The current items are
        // passed so the picker knows what is already added.
        ACTItemLaunch.getInstance().openLiveGoodsList(activity, anchorId, translucent, items, taskId, 1801);
    }

    public final void loadInitialItems() {
        //已有商品时只刷新展示列表，否则加载商品列表
        if ((liveId == 0 || isEditPre) && items != null && items.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            loadViewHelper.showLoadingByResId(R.string.obleto_loading_hint);
            presenter.loadItemsInSearch(liveId, 0, pageSize);
        }

        // Hides the empty layout up front. updateViewState, run later from the search callback,
        // decides the final visibility.
        mSvEmptyLayout.setVisibility(View.GONE);
        mTvAddGoodsEmpty.setVisibility(View.GONE);
        updateBottomButtons();
    }

    @Override
    public void onSearchSuccess(ItemInSearchBo bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (bo != null && bo.getData() != null && bo.getData().size() > 0) {
            // A first page replaces whatever was in the list, while later pages append. The
            // snapshot is retaken after each fill, so loaded data never counts as an unsaved
            // change.
            if (pageIndex == 0) {
                items.clear();
            }
            items.addAll(bo.getData());
            originalItems = new ArrayList<>(items);
            adapter.notifyDataSetChanged();

            // Load more is enabled only when the response exceeds pageSize: 100 returned items
            // disables it, 101 enables it. An empty or null response leaves items untouched and
            // only refreshes the view state.
            if (bo.getData().size() <= pageSize) {
                mSrlAddItemRefreshView.setEnableLoadMore(false);
            } else {
                mSrlAddItemRefreshView.setEnableLoadMore(true);
            }

            if (pageIndex > 0) {
                mSrlAddItemRefreshView.finishLoadMore();
            }
        }
        updateViewState();
    }

    @Override
    public void onSearchFail(int code, String msg) {
        loadViewHelper.restore();
        // A failed first load swaps the list for the network error layout with a reload button. A
        // failed later page undoes the pageIndex increment from onLoadMore and re-enables load
        // more so the user can retry.
        if (pageIndex == 0) {
            mTvReload.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvEmptyHint.getLayoutParams();
            layoutParams.topMargin = PhoneUtils.dpToPx(this, 16f);
            mTvEmptyHint.setLayoutParams(layoutParams);
            mTvEmptyHint.setText(R.string.network_failure);
            mIvEmptyIcon.setImageResource(R.drawable.blacknetwork_error);
            mSrlAddItemRefreshView.setVisibility(View.GONE);
            mSvEmptyLayout.setVisibility(View.VISIBLE);
            mTvAddGoodsEmpty.setVisibility(View.GONE);
        } else {
            pageIndex--;
            mSrlAddItemRefreshView.setEnableLoadMore(true);
            mSrlAddItemRefreshView.finishLoadMore();
        }
        updateBottomButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1801 && resultCode == RESULT_OK) {
            //获取选中的商品列表
            List<ItemBo> myGoodsList = AddLiveItemUtils.getMyGoodsResultItems();
            AddLiveItemUtils.clearMyGoodsResultItems();
            if (!CollectionUtils.isEmpty(myGoodsList)) {
                ArrayList<Integer> itemIdList = new ArrayList<>();
                for (ItemBo itemBo : myGoodsList) {
                    itemIdList.add(itemBo.getItemId());
                }
                // Requests fresh data for the picked ids. The merge below runs right after the
                // request is issued, and onQueryItemSuccess then updates whichever list entries
                // match by id.
                presenter.queryItemsByIdList(liveId, itemIdList);
            }

            if (CollectionUtils.isEmpty(myGoodsList)) {
                return;
            }

            mergeSelectedItems(myGoodsList);
        }
    }

    /**
     * Adds each picked item whose id is not already listed, skipping duplicates. Each addition is
     * inserted at index 0, so picking [A, B] when neither is present yields [B, A, ...existing].
     */
    public final void mergeSelectedItems(List<ItemBo> selectedItems) {
        if (selectedItems == null) return;
        for (ItemBo goodsItem : selectedItems) {
            boolean canAdd = true;
            int itemId = goodsItem.getItemId();
            for (ItemBo item : items) {
                if (itemId == item.getItemId()) {
                    canAdd = false;
                }
            }

            if (canAdd) {
                items.add(0, goodsItem);
            }
        }

        adapter.notifyDataSetChanged();
        updateViewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clears the static seed list so a later opening does not reuse these items.
        AddLiveItemUtils.clearAlreadyAddInitItems();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is advanced before the request so the success callback appends instead of
        // clearing.
        if (isAddMode) {
            pageIndex++;
            presenter.loadItemsInSearch(liveId, 0, pageSize);
        }
    }

    public final boolean isLiveAddMode() {
        // True only when a real broadcast id was given and the screen is shown as a sheet. This
        // mode saves to the server and guards deletion.
        return liveId != 0 && translucent;
    }

    public void submitItems() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // Outside add mode, the button only restores add mode and saves nothing.
        if (!isAddMode) {
            resetAddMode(true);
        } else {
            // Limit check: with 101 items a toast is shown and nothing is saved or returned.
            if (items.size() > 100) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.add_item_add_up_to_hint));
                return;
            }
            YJReportTrack.trackChannelSearch("80059","20636","主播完成商品添加","","", appSource, Authentication.getInstance().getConsumerId() + "", null);
            // A live sheet saves to the server and finishes in the save callbacks. Otherwise the
            // list goes back to the caller through AddLiveItemUtils, with its size in the "number"
            // extra.
            if (isLiveAddMode()) {
                presenter.saveLiveItems(liveId, anchorId, items);
            } else {
                Intent intent = new Intent();
                intent.putExtra("number", items.size());
                AddLiveItemUtils.setAlreadyAddResultItems((ArrayList<ItemBo>) items);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onSaveItemListSuccess(BaseYJBo baseYJBo) {
        CommonTools.showGlobalToastMessage("保存商品成功");
        finish();
    }

    @Override
    public void onSaveItemListFail(int code, String msg) {
        // Failure also closes the screen, appending the server message to the toast.
        CommonTools.showGlobalToastMessage("保存商品失败，" + msg);
        finish();
    }

    @Override
    public void onQueryItemSuccess(ItemInSearchBo bo) {
        // Only the SKU stock switch is synced from the server copy, matched by id. Ids missing
        // from the list are ignored, and the adapter is rebound only if at least one flag changed.
        if (bo != null && !CollectionUtils.isEmpty(bo.getData()) && !CollectionUtils.isEmpty(items)) {
            HashMap<Integer, ItemBo> itemIdAndItemBoMap = new HashMap<>();
            for (ItemBo itemBo : items) {
                itemIdAndItemBoMap.put(itemBo.getItemId(), itemBo);
            }

            boolean isDataChanged = false;
            for (ItemBo newItemBo : bo.getData()) {
                ItemBo itemBoInList = itemIdAndItemBoMap.get(newItemBo.getItemId());
                if (itemBoInList != null && itemBoInList.isSkuStockSwitch() != newItemBo.isSkuStockSwitch()) {
                    itemBoInList.setSkuStockSwitch(newItemBo.isSkuStockSwitch());
                    isDataChanged = true;
                }
            }

            if (isDataChanged) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onQueryItemFail(int errorCode, String errorMsg) {

    }

    /**
     * isConfirm is not read. The method restores add mode and the list view with load more off.
     */
    public final void resetAddMode(boolean isConfirm) {
        resetCompleteButton();
        mRvAddItemList.setAdapter(adapter);
        mSrlAddItemRefreshView.setEnableLoadMore(false);
        updateViewState();
    }

    public final void updateViewState() {
        if (isAddMode) {
            mIvEmptyIcon.setImageResource(R.drawable.empty_in_shopping_card);
            mTvEmptyHint.setText(R.string.add_item_search_item_not_add_to_add);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvEmptyHint.getLayoutParams();
        layoutParams.topMargin = PhoneUtils.dpToPx(this, 24f);
        mTvEmptyHint.setLayoutParams(layoutParams);
        CommonTools.hideView(mTvReload);

        // The list shows only in add mode with at least one item. Otherwise the empty layout
        // shows, and its add button stays hidden once the user has emptied the list by deleting.
        boolean hasShow = isAddMode && items.size() > 0;
        if (hasShow) {
            CommonTools.showView(mSrlAddItemRefreshView);
            CommonTools.hideView(mSvEmptyLayout);
            CommonTools.hideView(mTvAddGoodsEmpty);
        } else {
            CommonTools.hideView(mSrlAddItemRefreshView);
            CommonTools.showView(mSvEmptyLayout);
            CommonTools.showView(mTvAddGoodsEmpty);
            mTvAddGoodsEmpty.setVisibility(listChanged ? View.GONE : View.VISIBLE);
        }

        updateBottomButtons();
    }

    public final void resetCompleteButton() {
        isAddMode = true;
        mTvAddItemComplete.setSelected(true);
        mTvAddItemComplete.setText(R.string.complete);
    }

    public final void updateBottomButtons() {
        // The add and save buttons hide only when the list is empty and was never emptied by
        // deletion, as on a first open with no items.
        if (CollectionUtils.isEmpty(items) && !listChanged) {
            mTvAddGoods.setVisibility(View.GONE);
            mTvSaveExit.setVisibility(View.GONE);
        } else {
            mTvAddGoods.setVisibility(View.VISIBLE);
            mTvSaveExit.setVisibility(View.VISIBLE);
        }
    }

    public void onReloadViewClicked(View view) {
        // Puts the list container back before loading, so the loading view appears where the error
        // layout was.
        CommonTools.showView(mSrlAddItemRefreshView);
        CommonTools.hideView(mSvEmptyLayout);
        CommonTools.hideView(mTvAddGoodsEmpty);
        updateBottomButtons();
        loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
        if (presenter != null) {
            presenter.loadItemsInSearch(liveId, 0, pageSize);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (translucent) {
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
    }

    @Override
    public void pageLoad(String page, String id, Map<String, Object> map) {
        // The page and id arguments are replaced by fixed values. Only the broadcast, anchor and
        // living-state fields are added to the map.
        map.put("live_id", "" + liveId);
        map.put("anchor_id", "" + anchorId);
        map.put("content_type", isLiving ? "直播中" : "开播前");
        super.pageLoad("80059", "29428", map);
    }

    @Override
    public void onPause() {
        super.onPause();
        Map<String, String> params = new HashMap<>();
        params.put("live_id", liveId + "");
        params.put("anchor_id", anchorId + "");
        params.put("content_type", isLiving ? "直播中" : "开播前");
        // Joins item ids with commas, e.g. ids 12 and 34 give "12,34". An empty list sends an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmpty(items)) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                builder.append(items.get(i).getItemId());
                if (i != size - 1) {
                    builder.append(",");
                }
            }
        }

        params.put("item_id", builder.toString());
        YJReportTrack.trackExposureMap("80059", "29427", "直播商品管理页离开曝光", params);
    }

    public final void showRankGuide() {
        // A stored value of 1 means the guide was already dismissed.
        if (YJPersonalizedPreference.getInstance().getMyGoodsRankGuideShow() == 1)
            return;
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (rankGuideView == null) {
            rankGuideView = mVsRankGuide.inflate();
        }

        rankGuideView.setVisibility(View.VISIBLE);
        CommonTools.setClickListener(rankGuideView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Dismissing records the flag so the guide is not shown on later visits.
                YJPersonalizedPreference.getInstance().setMyGoodsRankGuideShow();
                rankGuideView.setVisibility(View.GONE);
            }
        });
    }
}
