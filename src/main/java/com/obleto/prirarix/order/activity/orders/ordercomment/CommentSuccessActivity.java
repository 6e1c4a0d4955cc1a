/*
 * Shows the screen reached after a comment is submitted: a header built from the submitted
 * comment, followed by a paged list of recommended goods with a loading footer, all in one
 * RecyclerView through a vlayout DelegateAdapter. start packs the comment and two flags into the
 * intent; initView reads them, creates the presenter, fires the first recommendation request and
 * wires up the adapters and click handlers. Results come back through the show* callbacks of the
 * three view contracts, which grow recommendItems, advance page and set the footer state. onCreate
 * and onDestroy pass through RenderAspect, with the real work in the static *Origin methods.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.CommentSuccessHeadAdapter;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.order.entity.OrderRecommendItemBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the view for three OrderContract contracts, all served by the single OrderPresenter
 * registered under key 1003.
 */
public class CommentSuccessActivity extends YJSwipeBackActivity implements OrderContract.OrderRecommendView, OrderContract.MarkFlagView, OrderContract.CommentShareView
{
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    /**
     * Zero-based page of the next recommendation request; it is incremented only after a
     * successful response, so a failed page is requested again with the same number.
     */
    public int page = 0;
    /**
     * Set when a response returns fewer than 10 items; once it is true the scroll listener stops
     * requesting and the footer shows its end state.
     */
    public boolean lastPage;
    /**
     * Guards against overlapping scroll-triggered requests: it is cleared when such a request
     * starts and set again by both the success and the error callback. The first request from
     * initView does not clear it.
     */
    public boolean canLoadMore = true;
    /**
     * Item id of the commented goods as a string, passed to every recommendation request; it stays
     * null when the intent has no comment data.
     */
    public String goodsId;//商品id

    public LoadViewHelper loadViewHelper;
    public OrderPresenter presenter;
    public boolean showShare;
    public CommentSubmitResponse.DataBean commentData;
    public boolean jimeiTrial;


    public CommentSuccessHeadAdapter headAdapter;//头部的（评价内容）
    public RecommendTitleAdapter titleAdapter;//标题
    public RecommendAdapter recommendAdapter;//数据
    public RecommendFooterAdapter footerAdapter;//底部加载更多
    /**
     * Ordered list handed to delegateAdapter; the show* callbacks check membership here before
     * touching an adapter.
     */
    public List<DelegateAdapter.Adapter> adapters;
    public DelegateAdapter delegateAdapter;
    public VirtualLayoutManager layoutManager;
    /**
     * The same list object is passed to titleAdapter and recommendAdapter; showRecommendItem and
     * showMarkFlag change it in place and then notify those adapters.
     */
    public List<ItemBo> recommendItems;

    /**
     * The bean is read back in initView with getSerializableExtra under "data", together with the
     * two flags under the keys used here.
     */
    public static void start(Context context, CommentSubmitResponse.DataBean commentSubmitResponse, boolean isShowShare, boolean isJimeiTrial)
    {
        Intent intent = new Intent(context, CommentSuccessActivity.class);
        intent.putExtra("data", commentSubmitResponse);
        intent.putExtra("isShowShare", isShowShare);
        intent.putExtra("isJimeiTrial", isJimeiTrial);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Hands the whole creation step to RenderAspect as a closure; the order of the state array
        // (activity, bundle, join point) must match the indices read in
        // CommentSuccessActivity$OnCreateClosure.run.
        RenderAspect.aspectOf().aspectOnCreateOrigin(new CommentSuccessActivity$OnCreateClosure(new Object[]{this, savedInstanceState, Factory.makeJP(onCreateJoinPoint, this,
                this, savedInstanceState)}).linkClosureAndJoinPoint(69648));
    }


    /**
     * Filled once by ajc$preClinit from the static initializer, before any instance can call
     * onCreate or onDestroy.
     */
    public static JoinPoint.StaticPart onCreateJoinPoint;
    public static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        ajc$preClinit();
    }

    /**
     * Holds the real body of onCreate and is reached through the closure. It calls the superclass
     * through superOnCreate because a static method cannot use super directly, and it switches
     * swipe-back off only after the superclass step has run.
     */
    public static final void onCreateOrigin(CommentSuccessActivity commentSuccessActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
      commentSuccessActivity.superOnCreate(savedInstanceState);
        commentSuccessActivity.setSwipeBackEnable(false);
    }

    @Override
    public void onDestroy(){
        RenderAspect.aspectOf().aspectOnDestroy(new CommentSuccessActivity$OnDestroyClosure(new Object[]{this, Factory.makeJP(onDestroyJoinPoint, this, this)}).
                linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the superclass teardown first, then lets the header adapter release its resources, but
     * only if it was created and added to the adapter list.
     */
    public static final void onDestroyOrigin(CommentSuccessActivity commentSuccessActivity, JoinPoint joinPoint) {
      commentSuccessActivity.superOnDestroy();
        if (commentSuccessActivity.headAdapter != null && commentSuccessActivity.adapters.contains(commentSuccessActivity.headAdapter)) {
          commentSuccessActivity.headAdapter.onDestroy();
        }
    }

    /**
     * Creates the static join-point parts for onCreate and onDestroy that the two lifecycle
     * methods pass to Factory.makeJP.
     */
    public static void ajc$preClinit(){
        Factory factory = new Factory("CommentSuccessActivity.java", CommentSuccessActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.obleto.prirarix.order.activity.orders.ordercomment.CommentSuccessActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 116);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.order.activity.orders.ordercomment.CommentSuccessActivity", "", "", "", "void"), 346);
    }

    /**
     * Both buttons behave the same way: each opens the order comment screen through ACTLaunch with
     * a null argument, finishes this activity 300 ms later on GoHandler, and sends a report event.
     * They differ only in the reported point id.
     */
    public final void bindClickListeners()
    {
        CommonTools.setClickListener(ivBack, new Consumer() {
            @Override
            public void accept(final Object view) throws Exception {
                ACTLaunch.getInstance().openOrderComment(null);
                // finish runs from the posted Runnable, so the activity stays alive for the length
                // of the delay after the launch call.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                // 埋点
                YjReportEvent.others().withPageId("80448").
                        withPointId("24011").
                        send();
            }
        });

        CommonTools.setClickListener(tvFinish, new Consumer() {
            @Override
            public void accept(final Object view) throws Exception {
                ACTLaunch.getInstance().openOrderComment(null);
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                // 埋点
                YjReportEvent.others().withPageId("80448").
                        withPointId("24012").
                        send();
            }
        });
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.yj_order_comment_success;
    }

    @Override
    public void initView() {
        // 埋点
        YjReportEvent.pageLoad().withPageId("80448").
                withPointId("24010").
                send();
        // If an OrderCommentActivity is still open and was started with a non-empty orderId extra,
        // it is finished here; one without an orderId stays open.
        Activity activity = ActivityManagers.getInstance().findActivity(OrderCommentActivity.class);
        if (activity != null) {
            if (activity.getIntent() != null) {
                String orderId = activity.getIntent().getStringExtra("orderId");
                if (!TextUtils.isEmpty(orderId)) {
                    activity.finish();
                }
            }
        }

        // The loading view covers the recommendation list until showRecommendItem calls restore.
        loadViewHelper = new LoadViewHelper(rvRecommend);
        loadViewHelper.showLoadingFromContext(this, R.string.loading);

        if (getIntent() != null) {
            showShare = getIntent().getBooleanExtra("isShowShare", false);
            jimeiTrial = getIntent().getBooleanExtra("isJimeiTrial", false);
            commentData = (CommentSubmitResponse.DataBean) getIntent().getSerializableExtra("data");
            if (commentData != null) {
                // Converted to text by string concatenation; for example, an item id of 12345
                // gives "12345".
                goodsId = "" + commentData.getItemId();
            }
        }
        // initPresenter must come before requestRecommend, which calls the presenter field.
        // initRecyclerView must come before initAdapters, which uses recommendItems and, through
        // rebuildAdapters, delegateAdapter.
        initPresenter();
        requestRecommend();
        initRecyclerView();
        initAdapters();
        bindClickListeners();
    }

    public final void initPresenter()
    {
        // The same key 1003 is used to register the presenter, fetch it and attach the view, so
        // all three calls refer to one presenter.
        addPresenter(1003, new OrderPresenter(context, 1003));
        presenter = getPresenter(1003, OrderPresenter.class);
        presenter.putView(1003, this);

        // The share request is sent only when the intent carried comment data; its result arrives
        // in showCommentShare.
        if (commentData != null) {
            presenter.loadCommentShare("" + commentData.getItemId(), commentData.getOrderId(), commentData.getBarcode(), "" + commentData.getCommentType());
        }
    }

    public final void initRecyclerView()
    {
        recommendItems = new ArrayList<>();
        layoutManager = new VirtualLayoutManager(this);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setNestedScrollingEnabled(true);

        delegateAdapter = new DelegateAdapter(layoutManager);
        rvRecommend.setAdapter(delegateAdapter);
        RecyclerViewUtil.disableItemAnimations(rvRecommend);
        // Scrolling drives paging: the listener calls onLoadNextPage, which requests the next
        // page.
        rvRecommend.addOnScrollListener(scrollListener);
    }

    public final void initAdapters()
    {
        adapters = new ArrayList<>();
        // The header receives the comment data and both flags, which are null or false when the
        // intent lacked them.
        headAdapter = new CommentSuccessHeadAdapter(this, commentData, showShare, jimeiTrial);
        titleAdapter = new RecommendTitleAdapter(this, recommendItems, R.drawable.grouplens);
        recommendAdapter = new RecommendAdapter(this, recommendItems, 3);
        footerAdapter = new RecommendFooterAdapter(this, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
        rebuildAdapters();
    }

    public final void rebuildAdapters()
    {
        // Clearing first means repeated calls rebuild the same list rather than adding duplicates.
        // The add order (head, title, recommendations, footer) is the order in which the sections
        // appear in the RecyclerView.
        adapters.clear();
        if(headAdapter != null) adapters.add(headAdapter);
        if(titleAdapter != null) adapters.add(titleAdapter);
        if(recommendAdapter != null) adapters.add(recommendAdapter);
        if(footerAdapter != null) adapters.add(footerAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(4, 0, false)
    {
        @Override
        public void onLoadNextPage(View currentView)
        {
            // Ignores the trigger while a request is in flight or after the last page; canLoadMore
            // is set again by showRecommendItem or showRecommendError.
            if (canLoadMore && !lastPage) {
                canLoadMore = false;
                requestRecommend();
            }
        }
    };

    public final void requestRecommend()
    {
        presenter.loadRecommendItems(page, goodsId, "59","");
    }

    @Override
    public void showRecommendItem(OrderRecommendItemBo orderRecommendItemBo)
    {
        // Re-enabled before the null checks, so even a null response lets the next scroll trigger
        // another request.
        canLoadMore = true;
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        //喜欢推荐
        if (orderRecommendItemBo != null && orderRecommendItemBo.getData() != null) {
            List<ItemBo> list = orderRecommendItemBo.getData().getList();
            // A short page marks the end: for example, 7 items give lastPage true and footer state
            // 1, while 10 items leave paging open with state 0.
            lastPage = list.size() < 10;
            // A response for page 0 replaces the list rather than appending to it.
            if (page == 0) {
                recommendItems.clear();
            }
            recommendItems.addAll(list);
            refreshAdapters(false);
            // Mark flags are requested for the whole accumulated list, not only the new page; the
            // result comes back in showMarkFlag.
            updateRecommendItems(recommendItems);
            page++;
        }
    }

    public final void updateRecommendItems(List<ItemBo> items)
    {
        // 请求流量标记
        presenter.loadMarkFlags(items);
    }

    @Override
    public void showRecommendError(int errorType, String message)
    {
        // Only re-enables loading and leaves page and lastPage untouched; the footer then shows
        // state 2 if items are already listed, or state 4 if there are none.
        canLoadMore = true;
        refreshAdapters(true);
    }

    @Override
    public void showMarkFlag(MarkAnalysis markAnalysis) {
        // Marks are applied in place to recommendItems and the adapters are redrawn; a null
        // result, or one with empty data, changes nothing.
        if (markAnalysis!=null&& !CollectionUtils.isEmpty(markAnalysis.data)) {
            ACTLaunch.getInstance().applyItemMarks(markAnalysis, recommendItems);
            refreshAdapters(false);
        }
    }

    @Override
    public void showCommentShare(CommentShareResponse commentShareResponse) {
        if (commentShareResponse != null && commentShareResponse.getData() != null) {
            // The header is updated only if it is part of the current adapter list; it receives
            // llRoot along with the share response.
            if (headAdapter != null && adapters.contains(headAdapter)) {
                headAdapter.setShareInfo(commentShareResponse, llRoot);
                headAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing until recommendAdapter is in the adapter list. It then picks the footer state:
     * after an error, 2 with items or 4 without; otherwise 1 on the last page and 0 when more
     * pages remain.
     */
    public void refreshAdapters(boolean isError)
    {
        if (recommendAdapter != null && adapters.contains(recommendAdapter)) {
            titleAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            if(isError) {
                if(recommendItems.size() > 0) {
                    footerAdapter.setState(2);
                    footerAdapter.notifyDataSetChanged();
                }
                else {
                    footerAdapter.setState(4);
                    footerAdapter.notifyDataSetChanged();
                }
            }
            else if (lastPage) {
                footerAdapter.setState(1);
                footerAdapter.notifyDataSetChanged();
            }
            else {
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lets the static onDestroyOrigin reach the superclass onDestroy, which it cannot call through
     * super.
     */
    private void superOnDestroy()
    {
        super.onDestroy();
    }

    /**
     * Lets the static onCreateOrigin reach the superclass onCreate, which it cannot call through
     * super.
     */
    private void superOnCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
