/*
 * Shows a paged list of order items, either awaiting a comment (type 0) or already commented (type
 * 1), with an optional top banner taken from a comment configuration. loadData builds a request
 * URL from the source and the filter's paging parameters, then asks the OrderPresenter for one
 * page and for the config. The presenter answers through showCommentList, showCommentConfig, or
 * hideCommentListLoading on failure. The comments list is shared by the inner adapter, the
 * header/footer wrapper and the scroll listener, and the filter's page index advances only after a
 * non-empty page arrives. Pull-to-refresh, the retry button, the footer retry and EventBus
 * messages all lead back into loadData or reloadData.
 */
package com.obleto.prirarix.order.activity.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.ordercomment.CommentDetailActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderCommentActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.item.OrderComItemView;
import com.obleto.prirarix.order.activity.orders.ordercomment.listener.OnCommentClickListener;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.CommentConfigBo;
import com.obleto.prirarix.order.entity.OrderCommentBo;
import com.obleto.prirarix.order.entity.OrderFilter;
import com.obleto.prirarix.order.eventbusbo.EventOrderCommentBo;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCommentFragment extends BaseYJFragment implements OrderContract.IOrderCommentListView, OrderContract.CommentConfigView {
    @BindView(R.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R.id.lc_comment)
    RecyclerView mLcComment;
    @BindView(R.id.yunbi_empty_layout)
    RelativeLayout mYunbiEmptyLayout;
    @BindView(R.id.network_layout)
    LinearLayout networkFaild;
    @BindView(R.id.network_msg_tv)
    TextView tvNetworkMsg;
    @BindView(R.id.tv_fresh)
    TextView mReload;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Optional receiver told when a config arrives; when it is null the banner still updates but
     * nothing else is notified.
     */
    public CommentConfigListener commentConfigListener;
    public void setCommentConfigListener(CommentConfigListener l){
        commentConfigListener = l;
    }
    /**
     * Target of a banner tap, copied from the last config; stays null until a config with data has
     * arrived.
     */
    public String bannerClickUrl;
    public interface CommentConfigListener{
        void onConfigLoaded(CommentConfigBo.DataBean bo);
    }
    /**
     * 0 selects the awaiting-comment list and 1 the commented list; it is read from the arguments
     * in initView2 and stays 0 when there are none.
     */
    public int type;
    public String orderId;
    /**
     * Handed to the adapter by reference, so the screen changes by clearing or adding here and
     * then notifying headerAdapter.
     */
    public List<OrderCommentBo.DataBean.ListBean> comments;
    public CommonAdapter commentAdapter;
    public OrderFilter filter = new OrderFilter();
    public HeaderAndFooterRecyclerViewAdapter headerAdapter = null;
    public OrderPresenter presenter;
    public String source;
    public String commentEntranceSource;
    public LoadViewHelper loadViewHelper;

    /**
     * True while a type 0 request is outstanding, so the scroll listener does not start a second
     * one; it is cleared by every response or error.
     */
    public boolean loadingMore = false;
    /**
     * Set once setSourceAndLoad has run; initView2 loads only if this was set first, so the first
     * load waits for a source.
     */
    public boolean sourceLoaded = false;
    /**
     * Set by reloadData and setReloadFlag and cleared by any response; while it is set, a load
     * error wipes the list and shows the network error view instead of a footer retry.
     */
    public boolean needReset = false;


    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_comment;
    }

    /**
     * Shows the banner only when the config has a top image URL, keeps its click URL, then
     * forwards the data to the listener; a null config or null data leaves everything unchanged.
     */
    @Override
    public void showCommentConfig(CommentConfigBo vo) {

        if(vo == null || vo.getData() == null)
            return;
        CommentConfigBo.DataBean dataBean = vo.getData();
        if(!TextUtils.isEmpty(dataBean.getUrlImgTop())){
            mIvBanner.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(dataBean.getUrlImgTop(),mIvBanner);
        }else{
            mIvBanner.setVisibility(View.GONE);
        }
        this.bannerClickUrl = dataBean.getUrlClickTop();

        if(commentConfigListener != null){
            commentConfigListener.onConfigLoaded(vo.getData());
        }
    }

    /**
     * Presenter, adapter, refresh layout and listeners are created before the arguments are read,
     * and data is fetched here only if setSourceAndLoad already ran; otherwise that later call
     * starts the first load.
     */
    @Override
    public void initView2() {
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        comments = new ArrayList<>();
        initPresenter();
        initAdapter();
        initRefreshLayout();
        initListeners();
        if(getArguments() != null) {
            orderId = getArguments().getString("orderId");
            type = getArguments().getInt("type");
            source = getArguments().getString("source");
        }
        // The empty-state text depends on type, so it can only be set after the arguments are
        // read.
        emptyText.setText(type == 0 ? "暂无待评价商品" : "暂无已评价商品");
        // An absent orderId becomes an empty string before it is used in the request parameters.
        if(orderId == null) orderId = "";
        tvNetworkMsg.setCompoundDrawablePadding(PhoneUtils.dpToPx(context,10.0f));
        if(sourceLoaded) loadData();
    }
    @Override
    public void showCommentListLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.loading);
        }
    }

    /**
     * An empty or missing page clears the screen only when it answered the first page, and keeps
     * loaded items otherwise. A real page replaces the list (first page) or extends it, stores the
     * totals and advances the page index, so the next loadData asks for the following page.
     */
    @Override
    public synchronized void showCommentList(OrderCommentBo vo) {
        needReset = false;
        hideLoading();
        if (vo == null || vo.getData() == null ||
                vo.getData().getList() == null || vo.getData().getList().size() <= 0) {
            if (filter.getPageIndex() == 1) {
                comments.clear();
                headerAdapter.notifyDataSetChanged();
            }
            updateEmptyState();
            loadingMore = false;
            return;
        }
        OrderCommentBo.DataBean data = vo.getData();
        commentEntranceSource = data.getCommentEntranceSource();
        if ( filter.getPageIndex()== 1) {
            comments.clear();
        }
        List<OrderCommentBo.DataBean.ListBean> list = data.getList();
        // A zero count keeps the previous total instead of overwriting it.
        if(vo.getData().getCount()>0){
            totalCount = vo.getData().getCount();
        }
        totalPage = vo.getData().getPage();
        filter.incressIndex();
        comments.addAll(list);

        headerAdapter.notifyDataSetChanged();
        RecyclerViewStateUtilsMore.updateFooterViewState(getActivity(), mLcComment, false,filter.getPageSize(), LoadingFooterMore.State.Normal, null,0);
        updateEmptyState();
        loadingMore = false;
    }

    /**
     * Failure path: ends the loading and refresh indicators, then lets showLoadError choose how
     * the error is shown.
     */
    @Override
    public void hideCommentListLoading() {
        hideLoading();
        showLoadError();
    }

    /**
     * Restarts from the first page; needReset makes a failure of this request clear stale items.
     */
    public void reloadData(){
        filter.reset();
        needReset = true;
        loadData();
    }
    /**
     * With nothing loaded, or with a reset pending, shows the full network error view and a normal
     * footer. With items already on screen, it keeps them and turns the footer into a retry that
     * calls loadData for the same page.
     */
    public void showLoadError(){
        loadingMore = false;
        if((comments != null && comments.size() == 0) ||
                needReset){
            if(needReset){
                if(CollectionUtils.isNotEmpty(comments)){
                    comments.clear();
                    headerAdapter.notifyDataSetChanged();
                }
                filter.reset();
            }
            networkFaild.setVisibility(View.VISIBLE);
            RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mLcComment,filter.getPageSize(), LoadingFooterMore.State.Normal, null, 0);
        }else {
            RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mLcComment,filter.getPageSize(), LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            }, 0);
        }
    }
    /**
     * Registers with EventBus so onMessageReviced receives events; the unregister in onDestroy
     * stops delivery to a destroyed fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and acts only for type 1, treating commentId as a position in
     * comments. A valid position resets that item's append status and redraws it; an out-of-range
     * one reloads from the first page. Events arriving before the view is set up are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(EventOrderCommentBo bo) {
        if (bo == null || comments == null || commentAdapter == null)
            return;
        if(type == 1) {
            int commentId = bo.getCommentId();
            if (commentId < 0 || commentId >= comments.size()) {
                reloadData();
                return;
            }
            comments.get(commentId).setAppendStatus(0);
            commentAdapter.notifyItemChanged(commentId);
        }
    }
    /**
     * Retry button in the network error view; loads the current page without resetting paging.
     */
    @OnClick(R.id.tv_fresh)
    public void onViewClicked() {
        loadData();
    }
    /**
     * Removes the loading overlay and ends any pull-to-refresh after a 1500 ms delay.
     */
    public void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        mRefreshLayout.finishRefresh(1500);
    }
    /**
     * Set by pull-to-refresh and passed once to the presenter; loadData then clears it, so later
     * page loads are not sent as refreshes.
     */
    public boolean refreshing;
    /**
     * Type 0 requests a page only while totalPage is still 0 (unknown) or the page index has not
     * passed it; for example, totalPage 3 allows indexes up to 3. Type 1 always requests. The
     * source memberCenter switches to the task-based URL, and every call also asks for the config,
     * whatever the type.
     */
    public final void loadData(){
        //未评价
       if(type == 0 ){
            if(totalPage == 0 || filter.getPageIndex() <= totalPage){
                loadingMore = true;
                if (presenter != null) {
                    //添加分页数据和分页参数
                    if (StringUtils.isNotEmptyObject(source) && "memberCenter".equals(source)) {
                        presenter.loadCommentList(Constants.buildUserCommentFromTaskUrl() + filter.getHavedCommentParams(type, orderId), refreshing);
                    } else {
                        presenter.loadCommentList(Constants.buildUserCommentUrl() + filter.getHavedCommentParams(type, orderId), refreshing);
                    }
                }
                refreshing = false;
            }
        }else  if(type == 1) {
            if (presenter != null) {
                //添加分页数据和分页参数
                if (StringUtils.isNotEmptyObject(source) && "memberCenter".equals(source)) {
                    presenter.loadCommentList(Constants.buildUserCommentFromTaskUrl() + filter.getHavedCommentParams(type, orderId), refreshing);
                } else {
                    presenter.loadCommentList(Constants.buildUserCommentUrl() + filter.getHavedCommentParams(type, orderId), refreshing);
                }
            }
            refreshing = false;
       }

        if (presenter != null)
            presenter.loadCommentConfig(type);
    }

    /**
     * Pull-to-refresh marks the next request as a refresh, reloads from the first page and, inside
     * OrderCommentActivity, also has the activity reload its comments. A banner tap opens
     * bannerClickUrl and sends a report event that differs by type.
     */
    public final void initListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshing = true;
                reloadData();
                if(activity != null && activity instanceof OrderCommentActivity){
                    ((OrderCommentActivity)activity).loadComments();
                }
            }
        });
        mIvBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlUtils.filterRule(context,bannerClickUrl);
                if(type == 0){
                    YjReportEvent.others().withPageId("80452").withPointId("23982").send();
                }else{
                    YjReportEvent.others().withPageId("80452").withPointId("23984").send();
                }
            }
        });
    }



    /**
     * Registers an OrderPresenter under key 1003 and attaches this fragment as its view under the
     * same key; setSourceAndLoad calls this again only when presenter is null.
     */
    public final void initPresenter() {
        putPresenter(1003, new OrderPresenter(context, 1003));
        presenter = getPresenter13(1003, OrderPresenter.class);
        presenter.putView(1003, this);

    }


    /**
     * The inner CommonAdapter draws rows from comments and is wrapped by
     * HeaderAndFooterRecyclerViewAdapter so the loading footer can be appended; the wrapper is the
     * adapter that gets notified of data changes.
     */
    public final void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mLcComment.getContext());
        mLcComment.setLayoutManager(manager);
        commentAdapter = new CommonAdapter<OrderCommentBo.DataBean.ListBean>(activity, R.layout.yj_order_order_comment_list_item, comments) {

            // report only once per adapter
            public boolean clicked = false;
            @Override
            public void convert(ViewHolder holder, final OrderCommentBo.DataBean.ListBean bean, final int position) {
                // Builds an OrderComItemView for every bind, passing type along with the holder.
                OrderComItemView itemView = new OrderComItemView(activity,holder,type);
                itemView.setCallback(new OnCommonCallback<OrderCommentBo.DataBean.ListBean>() {
                    @Override
                    public void onResult(OrderCommentBo.DataBean.ListBean vo) {
                        // Only a callback whose bean has isRate 0 or 1 sets clicked; any other
                        // value leaves it false, so a later item can still send the report.
                        if(!clicked){
                            if(bean.getIsRate() == 0){
                                YjReportEvent.exposure().withPageId("80452").withPointId("31646").send();
                                clicked = true;
                            }else if(bean.getIsRate() == 1){
                                YjReportEvent.exposure().withPageId("80452").withPointId("31648").send();
                                clicked = true;
                            }
                        }
                    }
                });
                // Confirm opens the comment-writing screen with the item's identifiers and the
                // entrance source from the last page; cancel opens the detail screen and passes
                // the row position.
                itemView.bind(bean, position, new OnCommentClickListener() {
                    @Override
                    public void onConfirmClick() {
                        OrderToCommentActivity.launch(activity, bean.getOrderId(), "" + bean.getItemId(), bean.getBarcode(), bean.getItemImg(), bean.getCommentType(), bean.getSubOrderId(), bean.getTaskId(), commentEntranceSource);
                    }

                    @Override
                    public void onCancelClick() {
                        CommentDetailActivity.start(activity, bean.getOrderId(), bean.getItemId() + "", bean.getBarcode(), bean.getCommentType(), bean.getSubOrderId(),position);
                    }
                });
            }
        };
        commentAdapter.bindToRecyclerView(mLcComment);
        mLcComment.addOnScrollListener(scrollListener);
        RecyclerViewUtils.addFooterView(mLcComment, new LoadingFooterMore(mLcComment.getContext()));
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(commentAdapter);
        mLcComment.setAdapter(headerAdapter);
    }

    /**
     * Only pull-to-refresh is enabled here; loading more pages is handled by scrollListener and
     * the footer.
     */
    public final void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100f);
    }
    public int totalCount = 0;
    public int totalPage;
    /**
     * Compares loaded items with totalCount, unless the footer is already loading. Fewer items
     * means request the next page; otherwise it shows the end footer, sized by totalCount when
     * that fits in one page. For example, with totalCount 25 and 20 items a load starts; at 25
     * items the end footer appears. A totalCount of 0 shows nothing.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View mCurrentView) {

            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterViewState(mLcComment);
            if (state == LoadingFooterMore.State.Loading) {
                return;
            }

            //底部
            boolean isBottom = comments.size() < totalCount ? false : true;
            if (isBottom) {
                //没有更多
                if (totalCount == 0) {
                    return;
                }
                if (totalCount <= filter.getPageSize()) {
                    RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mLcComment, totalCount, LoadingFooterMore.State.TheEnd, null, 0);
                } else {
                    RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mLcComment, filter.getPageSize(), LoadingFooterMore.State.TheEnd, null, 0);
                }
            } else {
                if (!loadingMore) {
                    loadData();
                }
                // The footer shows loading even when a request is already outstanding and no new
                // one is sent.
                RecyclerViewStateUtilsMore.setFooterViewState(getActivity(), mLcComment, filter.getPageSize(), LoadingFooterMore.State.Loading, null, 0);
            }

        }
    };



    /**
     * Switches between the empty view and the list and always hides the network error view, so a
     * successful response clears an earlier error.
     */
    public final void updateEmptyState() {

        if (comments == null || comments.size() <= 0) {
            mYunbiEmptyLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.INVISIBLE);

        } else {
            mYunbiEmptyLayout.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
        networkFaild.setVisibility(View.GONE);
    }

    /**
     * Stores the source on every call but loads only once until sourceLoaded is cleared. If the
     * fragment has no activity yet, it only sets sourceLoaded, so initView2 performs the load
     * later.
     */
    public void setSourceAndLoad(String src) {
        source = src;
        if(!sourceLoaded) {
            sourceLoaded = true;
            if(getActivity() == null) return;
            if(presenter == null)
                initPresenter();
            loadData();
        }

    }
    /**
     * Resets paging and marks a reset pending; passing false lets the next setSourceAndLoad load
     * again from the first page.
     */
    public void setReloadFlag(boolean b){
        this.sourceLoaded = b;
        filter.reset();
        needReset = true;
        refreshing = false;

    }
}
