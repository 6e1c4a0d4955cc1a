/*
 * Lets the user search goods by keyword, pick results and add them to a live room. A search resets
 * pageIndex to 0 and asks the add-item presenter for a page. onCallbackSuccess then replaces or
 * extends searchItems and enables load-more until the loaded count reaches the reported total, and
 * onLoadMore asks for the next page. Selection is a flag on each ItemBo, and updateSelectionState
 * counts these flags for the bottom bar. On confirm, fromType 0 sends the selected ids to
 * LiveRoomPresenter.insertGoods and finishes on onBatchInsertSuccess, while fromType 1 hands the
 * selected items back through AddLiveItemUtils.
 */
package com.obleto.prirarix.item.view.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;
import com.obleto.prirarix.item.view.live.fragment.LiveRoomPresenter;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastItemView;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastSearchAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间添加商品页
 *
 */
@Route(path = "/item/searchLiveGoodsList")
public class LiveSearchItemActivity extends YJSwipeBackActivity implements OnLoadMoreListener, LiveBroadcastAddItemContract.ICallbackView, LiveRoomContract.IBatchInsertMyLiveGoods {
    @BindView(R.id.mTvAddItemSearch)
    TextView mTvAddItemSearch;
    @BindView(R.id.mEtAddItemInputBox)
    EditText mEtAddItemInputBox;
    @BindView(R.id.mBtnAddItemEmpty)
    ImageView mBtnAddItemEmpty;
    @BindView(R.id.fl_suggest_feature_goods)
    FrameLayout mFLSuggest;
    @BindView(R.id.mRvAddItemList)
    RecyclerView mRvAddItemList;
    @BindView(R.id.mSrlAddItemRefreshView)
    SmartRefreshLayout mSrlAddItemRefreshView;
    @BindView(R.id.mIvEmptyIcon)
    ImageView mIvEmptyIcon;
    @BindView(R.id.mTvEmptyHint)
    TextView mTvEmptyHint;
    @BindView(R.id.mTvReload)
    TextView mTvReload;
    @BindView(R.id.mLlEmptyLayout)
    LinearLayout mLlEmptyLayout;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.select_count)
    TextView mTvSelectCount;
    @BindView(R.id.tv_deal_goods)
    TextView mTvDealGoods;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.iv_select_all)
    ImageView mIvSelectAll;
    @BindView(R.id.title_view)
    View mTitleView;

    /**
     * Flipped by both the select-all icon and its label. It is not reset when a new search
     * replaces the results.
     */
    public boolean isAllSelected;
    /**
     * Goods already in the room, read from AddLiveItemUtils. In fromType 1 they disable matching
     * results and count toward the 100-item limit.
     */
    public List<ItemBo> addedItems = new ArrayList<>();
    /**
     * The same list object the adapter shows, so it is cleared and appended in place and never
     * reassigned.
     */
    public List<ItemBo> searchItems = new ArrayList<>();

    /**
     * Zero-based page of the latest request. A failed load-more rolls it back.
     */
    public int pageIndex = 0;
    /**
     * Trimmed text of the last submitted search, reused by load-more and reload.
     */
    public String keyword;
    public LoadViewHelper loadViewHelper;
    public LiveBroadcastSearchAdapter searchAdapter;
    public String appName;
    public boolean translucent;
    /**
     * 0 inserts goods directly through LiveRoomPresenter. 1 returns the selection to the caller
     * and searches with consumer id 0.
     */
    public int fromType;

    /**
     * An extra of 0 falls back to the signed-in user's consumer id in getIntentDatas.
     */
    public int anchorConsumerId;

    public LiveBroadcastAddItemPresenter addItemPresenter;
    public LiveRoomPresenter liveRoomPresenter;

    /**
     * Any selection change in the list recounts the bottom bar. Plain item clicks do nothing.
     */
    public LiveBroadcastItemView.ClickListenerAdapter itemClickListener = new LiveBroadcastItemView.ClickListenerAdapter() {
        @Override
        public void onSelectChanged(View view, int position, int event) {
            super.onSelectChanged(view, position, event);
            updateSelectionState();
        }


        @Override
        public void onItemClick(View view, int position) {
        }
    };

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true,0.2f);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_search_item;
    }

    @Override
    public void getIntentDatas() {
        this.translucent = getIntent().getBooleanExtra("translucent", false);
        this.fromType = getIntent().getIntExtra("fromType", 0);
        this.anchorConsumerId = getIntent().getIntExtra("anchorConsumerId", 0);
        // A null from AddLiveItemUtils becomes an empty list, so later size() calls and loops need
        // no null checks.
        addedItems = AddLiveItemUtils.getSearchInitItems();
        if (addedItems == null) {
            addedItems = new ArrayList<>();
        }

        // Translucent mode animates the entry, uses DialogTheme and closes when the user touches
        // outside the window.
        if(translucent){
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
        if (translucent) {
            setTheme(R.style.DialogTheme);
            setFinishOnTouchOutside(true);
        }

        if(anchorConsumerId == 0){
            anchorConsumerId = BoHelp.getInstance().getConsumerId();
        }
    }

    @Override
    public void onBatchInsertError(int errorCode, String error) {
        // A failed batch insert only shows the server message, and the activity stays open for
        // another try.
        CommonTools.showGlobalToastMessage(error);
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        // The window becomes a bottom sheet at 7/10 of screen height, so a 2000 px screen gives
        // 1400 px. The title gets 16-unit rounded top corners, and the window background is
        // transparent.
        if (translucent) {
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = CommonTools.getScreenHeight(this) * 7 / 10;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            setFinishOnTouchOutside(true);
            window.setBackgroundDrawableResource(R.drawable.transparent_black);
            Drawable drawable = new ShapeBuilder().setSolidColor(R.color.white)
                    .setCornerRadii(16, 16, 0, 0).build();
            mTitleView.setBackground(drawable);

            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Picks a label by seller status; it is only sent with the search tracking event.
        appName = Authentication.getInstance().isSeller() ? "示例商城app" : "示例商城买家版";
        loadViewHelper = new LoadViewHelper(mSrlAddItemRefreshView);
        initRefreshLayout();
        initRecyclerView();
        initListeners3();
        initPresenters();
        if (!translucent) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true).init();
        }

        // The empty layout shows before any search; resetBottomBar then hides the count text and
        // sets the button label.
        mLlEmptyLayout.setVisibility(View.VISIBLE);

        resetBottomBar();

    }


    /**
     * Each presenter is registered under a numeric key, fetched back by that key, and given this
     * activity as its view under the same key. All three calls must use the same number.
     */
    public void initPresenters() {
        addPresenter(74019, new LiveBroadcastAddItemPresenter(this, 74019));
        addItemPresenter = getPresenter(74019, LiveBroadcastAddItemPresenter.class);
        addItemPresenter.putView(74019, this);
        addPresenter(5651363, new LiveRoomPresenter(context, 5651363));
        liveRoomPresenter = getPresenter(5651363, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651363, this);
    }

    @Override
    public void onBatchInsertSuccess(BaseYJBo baseBo) {
        // The result Intent carries no data; finishing here ends the fromType 0 flow.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared initial items so they do not outlive this screen.
        AddLiveItemUtils.clearSearchInitItems();
    }

    public final void initRefreshLayout() {
        mSrlAddItemRefreshView.setEnableOverScrollBounce(false);//是否启用越界回弹
        mSrlAddItemRefreshView.setEnableOverScrollDrag(false);//禁止越界拖动
        mSrlAddItemRefreshView.setEnableRefresh(false);//是否启用下拉刷新功能
        // Load-more stays off until a first page reports more results than have been loaded.
        mSrlAddItemRefreshView.setEnableLoadMore(false);//是否启用上拉加载功能
        mSrlAddItemRefreshView.setRefreshFooter(new SmartLoadFooter(this));//设置自定义底部加载视图
        mSrlAddItemRefreshView.setFooterHeight(48f);//Footer标准高度（显示上拉高度>=标准高度的时候，触发加载）
        mSrlAddItemRefreshView.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mSrlAddItemRefreshView.setReboundDuration(300);///回弹动画时长（毫秒）
        mSrlAddItemRefreshView.setOnLoadMoreListener(this);
    }


    public final void initRecyclerView() {
        // One span gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        mRvAddItemList.setLayoutManager(layoutManager);
        // The adapter shares searchItems, so notifyDataSetChanged is enough after the list is
        // mutated.
        searchAdapter = new LiveBroadcastSearchAdapter(this, searchItems, 2, true);
        searchAdapter.setExpanded(true);
        searchAdapter.setOnClickListener(itemClickListener);
        mRvAddItemList.setAdapter(searchAdapter);

        updateEmptyState();
    }




    @Override
    public void onCallbackSuccess(SearchItemBo megaBo) {
        // Drops the loading overlay before the rows change.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (megaBo != null && megaBo.getData() != null && megaBo.getData().getItemSearchResp() != null) {
            // In fromType 1, results whose itemId matches any already-added item become
            // unselectable. If addedItems holds id 7, result 7 gets canSelect false.
            if (fromType == 1) {
                if (!CollectionUtils.isEmpty(megaBo.getData().getItemSearchResp().getItemList()) && !CollectionUtils.isEmpty(addedItems)) {
                    for (ItemBo bo : megaBo.getData().getItemSearchResp().getItemList()) {
                        boolean contain = false;
                        for (ItemBo item : addedItems) {
                            if (bo.getItemId() == item.getItemId()) {
                                contain = true;
                                break;
                            }
                        }
                        if (contain) {
                            bo.setCanSelect(false);
                        }
                    }
                }
            }

            // Load-more stays on while fewer items are loaded than the total. With a total of 45,
            // 40 loaded keeps it on, and reaching 45 turns it off.
            int resultCount = megaBo.getData().getItemSearchResp().getTotalCount();
            // Page 0 replaces the results; later pages append.
            if (pageIndex == 0) {
                searchItems.clear();
            }
            searchItems.addAll(megaBo.getData().getItemSearchResp().getItemList());
            searchAdapter.notifyDataSetChanged();
            if (searchItems.size() >= resultCount) {
                mSrlAddItemRefreshView.setEnableLoadMore(false);
            } else {
                mSrlAddItemRefreshView.setEnableLoadMore(true);
            }
            // Only later pages were started by the footer, so only they need it stopped.
            if (pageIndex > 0) {
                mSrlAddItemRefreshView.finishLoadMore();
            }
        }

        // Runs even when the response lacks data, so the empty view and bottom bar always reflect
        // searchItems.
        updateEmptyState();
        updateSelectionState();
    }

    @Override
    public void onCallbackFail(int errCode, String error) {
        loadViewHelper.restore();

        // A first-page failure swaps in the network-error look with a reload button, using a 16dp
        // hint margin against the 24dp of the empty look.
        if (pageIndex == 0) {
            mTvReload.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvEmptyHint.getLayoutParams();
            lp.topMargin = PhoneUtils.dpToPx(this, 16);
            mTvEmptyHint.setLayoutParams(lp);
            mTvEmptyHint.setText(R.string.network_failure);
            mIvEmptyIcon.setImageResource(R.drawable.blacknetwork_error);
            mSrlAddItemRefreshView.setVisibility(View.GONE);
            mLlEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            // Undoes the increment from onLoadMore, so the next pull retries the same page.
            pageIndex--;
            mSrlAddItemRefreshView.setEnableLoadMore(true);
            mSrlAddItemRefreshView.finishLoadMore();
        }


        updateSelectionState();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onCallbackFail rolls it back.
        pageIndex++;

        // fromType 1 searches with consumer id 0 instead of the anchor's id.
        addItemPresenter.searchItems(keyword, pageIndex, fromType == 1 ? 0 : anchorConsumerId);
    }

    public final void toggleSelectAll() {
        isAllSelected = !isAllSelected;
        mIvSelectAll.setImageResource(isAllSelected ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
        for (ItemBo item : searchItems) {
            // Only selectable items follow select-all; disabled items keep their flag.
            if (item.isCanSelect()) {
                item.setSelectItem(isAllSelected);
            }
        }
        updateSelectionState();
        searchAdapter.notifyDataSetChanged();
    }


    public final void updateSelectionState() {
        int selectCount = 0;
        for (ItemBo item : searchItems) {
            // Counts items that are both selected and selectable, shown as selected/total; 3 of 20
            // reads "3/20".
            if (item.isSelectItem() && item.isCanSelect()) {
                selectCount++;
            }
        }
        mTvSelectCount.setText(selectCount + "/" + searchItems.size());
        if (selectCount == 0) {
            // The confirm button's background switches between two drawables: one when nothing is
            // selected and another once at least one item is.
            mTvDealGoods.setBackground(context.getResources().getDrawable(R.drawable.round_bg_cccccc_25dp));
        } else {
            mTvDealGoods.setBackground(context.getResources().getDrawable(R.drawable.round_bg_fa3c3c_25dp));
        }

        // The bottom bar is hidden while there are no results.
        if (CollectionUtils.isEmpty(searchItems)) {
            mRlBottom.setVisibility(View.GONE);
        } else {
            mRlBottom.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Restores the no-results look and hides reload, undoing the error look from onCallbackFail.
     * The list shows only when results exist.
     */
    public final void updateEmptyState() {

        mIvEmptyIcon.setImageResource(R.drawable.empty_in_shopping_card);
        mTvEmptyHint.setText(R.string.add_item_search_item_empty);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvEmptyHint.getLayoutParams();
        lp.topMargin = PhoneUtils.dpToPx(this, 24);
        mTvEmptyHint.setLayoutParams(lp);


        CommonTools.hideView(mTvReload);
        boolean showList = searchItems.size() > 0;
        if (showList) {
            CommonTools.showView(mSrlAddItemRefreshView);
            CommonTools.hideView(mLlEmptyLayout);
        } else {
            CommonTools.hideView(mSrlAddItemRefreshView);
            CommonTools.showView(mLlEmptyLayout);
        }

    }


    public final void resetBottomBar() {
        mTvSelectCount.setVisibility(View.GONE);
        mTvDealGoods.setText("加入宝贝");
        updateSelectionState();
    }


    /**
     * Repeats the request for the current keyword and pageIndex, which is 0 after a first-page
     * failure.
     */
    public void onReloadViewClicked(View view) {
        CommonTools.showView(mSrlAddItemRefreshView);
        CommonTools.hideView(mLlEmptyLayout);
        loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
        if(addItemPresenter != null) {
            addItemPresenter.searchItems(keyword, pageIndex, fromType == 1 ? 0 : anchorConsumerId);
        }
    }


    public void onEmptyViewClicked(View view) {
        // Clearing the text lets the TextWatcher hide the clear button and disable search.
        mEtAddItemInputBox.setText("");
    }


    public final void initListeners3() {
        mEtAddItemInputBox.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Whitespace-only input counts as empty.
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            mTvAddItemSearch.setEnabled(true);
                            mBtnAddItemEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvAddItemSearch.setEnabled(false);
                            mBtnAddItemEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        mEtAddItemInputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The search label shows only while the input has focus.
                if (hasFocus) {
                    UIUtil.setViewVisibility(mTvAddItemSearch, UIUtil.ViewState.VISIBLE);
                } else {
                    UIUtil.setViewVisibility(mTvAddItemSearch, UIUtil.ViewState.GONE);
                }
            }
        });


        mEtAddItemInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same search as the label. Other actions
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        CommonTools.setClickListener(rlBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        CommonTools.setClickListener(mIvSelectAll, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toggleSelectAll();
            }
        });
        CommonTools.setClickListener(mTvSelectAll, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toggleSelectAll();
            }
        });

        CommonTools.setClickListener(mTvAddItemSearch, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                search();
            }
        });
        CommonTools.setClickListenerWithId(mTvDealGoods, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // fromType 0 joins the selected ids with commas and strips the last comma, so ids
                // 12 and 34 give "12,34". The 100 limit counts only this submission.
                if(fromType == 0) {
                    String ids = "";
                    int count = 0;
                    for(ItemBo bo : searchItems){
                        if(bo.isSelectItem()){
                            ids += bo.getItemId() + ",";
                            count ++;
                        }
                    }
                    if(ids.length() > 0){
                        ids = ids.substring(0, ids.length() - 1);
                    }

                    if(count == 0){
                        CommonTools.showGlobalToastMessage("请选择商品");
                    }else if(count > 100) {
                        CommonTools.showGlobalToastMessage("添加商品数不能超过100");
                    }else {
                        liveRoomPresenter.insertGoods(ids, anchorConsumerId);
                    }

                }else if(fromType == 1) {
                    submitSelectedItems();
                }
            }
        });
    }

    public void search() {
        // The trimmed text is checked, so a blank or whitespace-only input only shows a hint.
        if (StringUtils.isNullOrEmpty(mEtAddItemInputBox.getText().toString().trim())) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.add_item_search_error_hint));
        } else {
            mFLSuggest.setVisibility(View.GONE);
            keyword = mEtAddItemInputBox.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                // A new search always restarts at page 0, so onCallbackSuccess replaces the old
                // results.
                pageIndex = 0;
                mLlEmptyLayout.setVisibility(View.GONE);
                CommonTools.hideKeyboard(LiveSearchItemActivity.this, mEtAddItemInputBox);
                loadViewHelper.restore();
                loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
                if(addItemPresenter != null) {
                    addItemPresenter.searchItems(keyword, pageIndex, fromType == 1 ? 0 : anchorConsumerId);
                }
                // Each search that reaches the request also sends a tracking event with the
                // keyword, appName and the user's consumer id.
                YJReportTrack.trackChannelSearch("80058","20633","主播点击搜索按钮","",keyword,appName,Authentication.getInstance().getConsumerId()+"",null);
            } else {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.add_item_search_error_hint));
            }
        }
    }

    /**
     * 直播模式, 提交已选择的商品
     */
    public void submitSelectedItems(){
        // Collects every flagged result in list order for the caller.
        ArrayList<ItemBo> selectedItems = new ArrayList<>();
        int selectedCount = 0;
        for (ItemBo item : searchItems) {
            if (item.isSelectItem()) {
                selectedItems.add(item);
                selectedCount++;
            }
        }
        if (selectedCount == 0) {
            CommonTools.showGlobalToastMessage("请选择商品");
            return;
        }

        // The limit counts items already added, so 95 added plus 6 selected gives 101 and is
        // refused.
        if(selectedCount + addedItems.size() > 100){
            CommonTools.showGlobalToastMessage("添加商品数不能超过100");
            return;
        }

        Intent intent = new Intent();
        // The items travel through AddLiveItemUtils instead of the Intent, so the caller must read
        // them from there.
        AddLiveItemUtils.setSearchResultItems(selectedItems);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the same animations as the translucent entry.
        if (translucent) {
            //Activity的切换效果
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
    }
}
