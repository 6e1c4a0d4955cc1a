/*
 * Lets the user pick one goods item, either from a recent-purchase list or from paged keyword
 * search results, and returns it to the host activity as the activity result. onDataBound builds
 * state, two lists that share one view pool, and the presenter, then asks for recent goods; the
 * presenter answers through the contract callbacks, which fill items1 or items and refresh the
 * matching adapter. The binding flag hasContent decides which list is shown and which list a click
 * indexes into. A sticky ShopItemBo event, when one arrives, marks the item that is already
 * chosen, so picking it again only shows a toast.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.databinding.YjMarketAddItemLayoutBinding;
import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.bo.SearchItemBo;
import com.obleto.foundlib.contract.MatterPublishSearchContract;
import com.obleto.foundlib.presenter.MatterPublishPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddItemFragment extends BaseYJFragment implements MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView, MatterPublishSearchContract.SearchItemsView, BaseQuickAdapter.OnItemClickListener
{
    /**
     * Static join point describing the execution of initView; it is built once when the class
     * loads and passed to AutoPlayAspectj on every initView2 call.
     */
    public static JoinPoint.StaticPart initViewStaticPart;

    private YjMarketAddItemLayoutBinding b;
    /**
     * Screen mode from the arguments; 0 enables the tappable empty-state stub and the "not
     * related" header.
     */
    private int type = 0;
    /**
     * items holds search results for searchAdapter and items1 holds recent goods for adapter; the
     * adapters wrap these same list objects, so they are mutated in place and never reassigned
     * after initState.
     */
    private List<ItemBo> items, items1;
    private DataBindingAdapter<ItemBo> adapter;
    public DataBindingAdapter<ItemBo> searchAdapter;
    /**
     * Read as 0 when the argument is absent (newInstance never sets it), so the "not related"
     * header is added unless the value is exactly 1.
     */
    private int businessType;
    private LoadingDialog loadingDialog;
    private LoadMoreView loadMoreView;
    /**
     * Latest non-empty text from the host's edit box; the search retry listener re-runs the search
     * with this value.
     */
    private String keyword;
    /**
     * Keyword of the last submitted search; load-more pages use it so that typing without
     * submitting does not change the query being paged.
     */
    private String searchedKeyword;
    private MatterPublishPresenter presenter;
    /**
     * Item ids the caller already holds; picking any of them shows a toast instead of returning.
     */
    private ArrayList<Integer> selectedIds;
    private ShopItemBo bo;
    private boolean isLoadingMore;
    /**
     * pageIndex is the next page to request: searchItems resets it to 0 and every
     * onSearchItemsLoaded call adds 1, so after the first page arrives a load-more asks for page 1
     * with 10 items.
     */
    private int pageIndex = 0, pageSize = 10;

    static
    {
        ajc$preClinit();
    }

    /**
     * Creates the static part for a method-execution join point on initView (modifiers "4", no
     * parameters, returning void), which initView2 wraps into a full join point.
     */
    public static void ajc$preClinit()
    {
        Factory factory = new Factory("AddItemFragment.java", AddItemFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.AddItemFragment", "", "", "", "void"), 515);
    }

    /**
     * Same as newInstance but also stores businessType, which controls whether the "not related"
     * header appears when type is 0.
     */
    public static AddItemFragment newInstanceWithBusinessType(int type, int businessType, @Nullable ArrayList<Integer> selectedIds)
    {
        AddItemFragment fragment = new AddItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("businessType", businessType);
        bundle.putIntegerArrayList("selectedIds", selectedIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AddItemFragment newInstance(int type, @Nullable ArrayList<Integer> selectedIds)
    {
        AddItemFragment fragment = new AddItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putIntegerArrayList("selectedIds", selectedIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Missing int keys read as 0 and a missing list reads as null, which isItemSelected treats as
     * "nothing selected".
     */
    @Override
    public void handleArguments(Bundle bundle)
    {
        super.handleArguments(bundle);
        if (bundle != null)
        {
            type = bundle.getInt("type");
            businessType = bundle.getInt("businessType");
            selectedIds = bundle.getIntegerArrayList("selectedIds");
        }
    }

    @Override
    public void initView2()
    {
        // only notifies the auto-play aspect; setup happens in onDataBound
        JoinPoint point = Factory.makeJP(initViewStaticPart, this, this);
        AutoPlayAspectj.aspectOf().onInitView(point);
    }

    @Override
    public boolean useDataBinding()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.yj_market_add_item_layout;
    }

    /**
     * Order matters: initState creates the lists the adapters wrap, the adapters must exist before
     * anything fills them, and createPresenter must run before requestRecent, which silently
     * returns while presenter is null.
     */
    @Override
    public void onDataBound()
    {
        b = (YjMarketAddItemLayoutBinding) binding;
        initState();
        initRecyclerViews();
        initRefreshLayout();
        bindEditContentListener();
        createPresenter();
        requestRecent();
    }

    /**
     * Sticky delivery means a ShopItemBo posted before this fragment registered in initState still
     * reaches it at registration.
     */
    @Subscribe(sticky = true)
    public void getShopItemBo(ShopItemBo bo)
    {
        this.bo = bo;
    }

    /**
     * In mode 0 the view stub is inflated once and made to finish the activity with an empty OK
     * result; after inflation getViewStub() returns null, so repeated calls skip this block, but
     * the adapter's text empty view is set every time.
     */
    private void showRecentEmpty()
    {
        if (type == 0 && b.viewStub.getViewStub() != null)
        {
            View empty = b.viewStub.getViewStub().inflate();
            CommonTools.setClickListener(empty, new Consumer<Object>()
            {
                @Override
                public void accept(Object o) throws Exception
                {
                    finishActivityWithResult();
                }
            });
        }
        adapter.setEmptyViewWithText(R.layout.load_empty, Cxt.getStr(R.string.yj_market_recent_buy_empty),
                R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

    private void showSearchEmpty()
    {
        searchAdapter.setEmptyViewWithText(R.layout.load_empty, Cxt.getStr(R.string.yj_market_search_item_empty),
                R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

    /**
     * Clears every sticky event on the default bus, not only ShopItemBo, before unregistering.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the recent-goods request ends without data being delivered; replaces the list
     * content with an error view whose retry reloads recent goods.
     */
    @Override
    public void onRecentGoodsComplete()
    {
        loadingDialog.dismiss();
        adapter.setEmptyViewWithRetryOnly(R.layout.load_error, retryRecentListener);
    }

    /**
     * Non-empty results are appended to items1; a null or empty result shows the empty state
     * instead.
     */
    @Override
    public void onRecentGoodsLoaded(MatterPublishSearchBo bo)
    {
        loadingDialog.dismiss();
        if (bo != null && !CollectionUtils.isEmpty(bo.getItemList()))
        {
            items1.addAll(bo.getItemList());
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            showRecentEmpty();
        }
    }


    /**
     * Headers are added in order, so in mode 0 with businessType other than 1 the tappable "not
     * related" row sits above the "recent buy" title.
     */
    private void addSearchHeaders()
    {
        if (type == 0)
        {
            if (businessType != 1)
            {
                adapter.addHeaderWithClick(activity, R.layout.yj_market_search_not_relate_layout, R.id.yj_market_search_not_relate_item_root, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finishActivityWithResult();
                    }
                });
            }
        }
        adapter.addHeaderWithText(activity, R.layout.yj_market_publish_material_search_header, R.id.yj_market_search_head_root, Cxt.getStr(R.string.yj_market_recent_buy));
    }

    private void addOnlyRecentFooter()
    {
        adapter.addFooterWithText(activity, R.layout.common_single_tv, R.id.common_single_tv, Cxt.getStr(R.string.yj_market_only_show_recent_buy));
    }

    /**
     * pageIndex advances even when the page is empty. A fresh search (isLoadingMore false) first
     * clears old results, so an empty first page leaves items empty and shows the search empty
     * view; an empty later page ends load-more without touching the existing rows.
     */
    @Override
    public void onSearchItemsLoaded(SearchItemBo searchItemBo)
    {
        pageIndex++;
        loadingDialog.dismiss();
        b.setHasContent(true);
        if (!isLoadingMore)
        {
            items.clear();
        }
        if (searchItemBo != null && searchItemBo.getData() != null
                && !CollectionUtils.isEmpty(searchItemBo.getData().getItemSearchResp().getItemList()))
        {
            items.addAll(searchItemBo.getData().getItemSearchResp().getItemList());
            searchAdapter.notifyDataSetChanged();
            searchAdapter.loadMoreComplete();
            if (!isLoadingMore)
            {
                // Posted with a short delay so the scroll runs after the RecyclerView has laid out
                // the new data.
                b.recyclerView.postDelayed(() -> b.recyclerView.smoothScrollToPosition(0), 10);
            }
        }
        else if (isLoadingMore)
        {
            // Passing false keeps the load-more view visible in its end state.
            searchAdapter.loadMoreEnd(false);
        }
        if (items.size() == 0)
        {
            showSearchEmpty();
        }
    }

    /**
     * A failure while loading more only shows the footer failure when some page has already loaded
     * (pageIndex above 0); a failed fresh search or a failure before any page loaded replaces the
     * list with a retry error view.
     */
    @Override
    public void onSearchItemsComplete()
    {
        loadingDialog.dismiss();
        b.setHasContent(true);
        if (isLoadingMore)
        {
            if (pageIndex == 0)
            {
                searchAdapter.setEmptyViewWithRetryOnly(R.layout.load_error, retrySearchListener);
            }
            else
            {
                searchAdapter.loadMoreFail();
            }
        }
        else
        {
            searchAdapter.setEmptyViewWithRetryOnly(R.layout.load_error, retrySearchListener);
        }
    }

    private boolean isItemSelected(ItemBo bo)
    {
        if (CollectionUtils.isEmpty(selectedIds))
        {
            return false;
        }

        // Linear scan by item id; with selectedIds [5, 9] an item with id 9 returns true on the
        // second pass.
        for (int i = 0; i < selectedIds.size(); i++)
        {
            if (selectedIds.get(i) == bo.getItemId())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * itemType : 0 search ; 1 recent
     */
    private void handleItemPick(int itemType, int position)
    {
        // position indexes the data list, not adapter rows, so headers do not shift it.
        ItemBo bo = (itemType == 0 ? items : items1).get(position);
        if (isItemSelected(bo))
        {
            CommonTools.showToastFromResource(activity, R.string.yj_market_already_select_item);
            return;
        }
        // With no sticky ShopItemBo the pick returns as action 0; otherwise picking the same id as
        // that item only toasts, and any other id returns as action 1.
        if (this.bo == null)
        {
            finishWithItem(0, bo);
        }
        else
        {
            if (this.bo.getItemId() == bo.getItemId())
            {
                CommonTools.showToastFromResource(activity, R.string.yj_market_already_select_item);
            }
            else
            {
                finishWithItem(1, bo);
            }
        }


    }

    private void finishActivityWithResult()
    {
        if (!activity.isFinishing())
        {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Copies the picked item's fields into a new ShopItemBo under "resultItemBo" and adds the
     * source item as JSON under "resultOrangeItemBo"; share profit is formatted to 2 decimal
     * places. Nothing is returned if the activity is already finishing.
     */
    private void finishWithItem(int action, ItemBo orangeItemBo)
    {
        if (!activity.isFinishing())
        {
            Intent intent = new Intent();
            if (action == 0)
            {
                bo = new ShopItemBo();
            }
            if (orangeItemBo != null)
            {
                bo = new ShopItemBo();
                bo.setItemId(orangeItemBo.getItemId());
                bo.setItemName(orangeItemBo.getItemName());
                bo.setsCommission(orangeItemBo.getsCommission());
                bo.setItemMainImg(orangeItemBo.getItemImgSmall());
                bo.setStock(orangeItemBo.getStock());
                bo.setShareProfit(CommonTools.formatWithScale(2, orangeItemBo.getMathCommission()));
                bo.setPrice(orangeItemBo.getItemPrice());
                bo.setCommissPoint(orangeItemBo.getCommissionPoint());
                bo.setShopPrice(orangeItemBo.getItemVipPrice());
                bo.setStartTime(orangeItemBo.getStartTime());
                bo.setTaxPrice(orangeItemBo.getTaxPrice());
                bo.setItemChannel(orangeItemBo.getItemChannel());
                bo.setQrImg(orangeItemBo.getItemImg());
                bo.setItemDesc(orangeItemBo.getItemDetail());
                intent.putExtra("resultOrangeItemBo", GsonUtils.getInstance().toJson(orangeItemBo));
            }
            intent.putExtra("resultItemBo", bo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * The presenter is registered under key 1001, read back by that key, and given this fragment
     * as its view under the same key so callbacks come here.
     */
    private void createPresenter()
    {
        putPresenter(1001, new MatterPublishPresenter(context, 1001));
        presenter = getPresenter13(1001, MatterPublishPresenter.class);
        presenter.putView(1001, this);
    }

    private void initState()
    {
        loadingDialog = new LoadingDialog(activity);
        items1 = new ArrayList<>();
        items = new ArrayList<>();

        b.setHasContent(false);
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    private void initRecentList(RecyclerView.RecycledViewPool pool)
    {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        b.rvHotLabel.setLayoutManager(manager);
        adapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_related_item, BR.P, items1);
        adapter.bindToRecyclerView(b.rvHotLabel);
        b.rvHotLabel.setRecycledViewPool(pool);
        b.rvHotLabel.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addSearchHeaders();
        addOnlyRecentFooter();
    }


    /**
     * Pull-to-refresh and pull-to-load are both switched off, and the header and footer set here
     * draw no content.
     */
    private void initRefreshLayout()
    {
        b.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        b.refreshLayout.setEnableLoadMore(false);
        b.refreshLayout.setEnableRefresh(false);
        b.refreshLayout.setHeaderHeight(100);
        b.refreshLayout.setFooterHeight(100);
        b.refreshLayout.setEnableOverScrollBounce(false);
        b.refreshLayout.setRefreshHeader(new FalsifyHeader(activity));
        b.refreshLayout.setRefreshFooter(new FalsifyFooter(activity));

    }

    /**
     * Both lists use the same item layout, so one shared pool lets view holders move between them.
     */
    private void initRecyclerViews()
    {
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        initRecentList(pool);
        initSearchList(pool);
    }

    /**
     * The layout manager and adapter are handed to the binding, whose layout applies them to
     * recyclerView. setHeaderFooterEmpty(true, true) keeps headers and footers visible alongside
     * the empty view.
     */
    private void initSearchList(RecyclerView.RecycledViewPool pool)
    {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setRecycleChildrenOnDetach(true);
        b.setLayoutManager(manager);
        searchAdapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_related_item, BR.P, items);
        searchAdapter.bindToRecyclerView(b.recyclerView);
        b.recyclerView.setRecycledViewPool(pool);
        b.setAdapter(searchAdapter);
        searchAdapter.setEnableLoadMore(true);
        searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                isLoadingMore = true;
                // Uses the last submitted keyword and the page that has not loaded yet.
                presenter.searchItems(searchedKeyword, pageIndex, pageSize);
            }
        }, b.recyclerView);
        loadMoreView = new CommonLoadView();
        searchAdapter.setLoadMoreView(loadMoreView);
        searchAdapter.setHeaderFooterEmpty(true, true);
        searchAdapter.setOnItemClickListener(this);
    }


    /**
     * Argument 1 is passed unchanged to the presenter; the result comes back through
     * onRecentGoodsLoaded or onRecentGoodsComplete.
     */
    private void requestRecent()
    {
        if (presenter == null)
        {
            return;
        }
        loadingDialog.showDelayed();
        presenter.loadRecentTwoMonthBugGoods(1);
    }

    /**
     * Entry point for a new search from outside: the keyword is stored and the page reset even if
     * the presenter is not ready yet, but the request is only sent once it exists.
     */
    public void searchItems(String keyword)
    {
        this.keyword = keyword;
        searchedKeyword = keyword;
        pageIndex = 0;
        if (presenter != null)
        {
            loadingDialog.showDelayed();
            isLoadingMore = false;
            presenter.searchItems(keyword, pageIndex, pageSize);
        }
    }

    /**
     * Only wires up when hosted by ACT_EditMaterialSearch. Clearing the text hides the search list
     * and shows recent goods again; non-empty text only updates keyword without starting a search.
     */
    public void bindEditContentListener()
    {
        FragmentActivity activity = getActivity();
        if (activity instanceof ACT_EditMaterialSearch)
        {
            ((ACT_EditMaterialSearch) activity).setOnEditContentEmptyListener(new ACT_EditMaterialSearch.OnEditContentEmptyListener()
            {
                @Override
                public void onEditContentChanged(String content)
                {
                    if (content.isEmpty())
                    {
                        loadingDialog.dismiss();
                        b.setHasContent(false);
                    }
                    else
                    {
                        keyword = content;
                    }
                }
            });
        }
    }

    /**
     * Picks from search results while hasContent is true and from recent goods otherwise; position
     * -1 means no valid row and is ignored.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        if (position == -1)
        {
            return;
        }

        if (b.getHasContent())
        {
            handleItemPick(0, position);
        }
        else
        {
            handleItemPick(1, position);
        }
    }

    /**
     * Retries recent goods without showing the loading dialog.
     */
    private View.OnClickListener retryRecentListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            presenter.loadRecentTwoMonthBugGoods(1);
        }
    };

    private View.OnClickListener retrySearchListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            searchItems(keyword);
        }
    };

}
