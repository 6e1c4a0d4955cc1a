/*
 * Shows a bottom-anchored comment dialog for one piece of content, with a paged comment list, an
 * input box for new comments and a live comment count. initViews sets things up in a fixed order:
 * presenter, lists, recycler view, refresh layout, then listeners. initLists must run before
 * initRecyclerView because the adapter is built over items, and the load helper wraps the refresh
 * layout. reload starts a fresh load, and the presenter answers through onCommentListLoaded or
 * onCommentListError, which move pageNum forward or choose how to show a failure. Each count
 * change is sent out through MarketEventManager, and showing or dismissing the dialog sends a
 * local broadcast.
 */
package com.obleto.found.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.found.R;
import com.obleto.found.adapter.CommentAdapter;
import com.obleto.found.databinding.YjMarketCommentListDialogLayoutBinding;
import com.obleto.found.manager.CatchExLinearLayoutManager;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.foundlib.dialog.CommonDialog;
import com.obleto.foundlib.presenter.CommentPresenter;
import com.obleto.foundlib.widget.refresh.FastRebounceFooter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public class CommentListDialog extends CommonDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, CommentContract.getCommentListView, InputDialog.OnPublishCommentSuccessListener {
    public Window window;
    public YjMarketCommentListDialogLayoutBinding binding;
    public CommentAdapter adapter;
    public List<MultiItemEntity> items;
    public LoadViewHelper loadViewHelper;
    public CommentPresenter presenter2;
    /**
     * Next page index to request. It is reset to 0 by reload and onRefresh, and is raised only
     * after a successful load, so a failed request is retried on the same page.
     */
    public int pageNum;
    public InputDialog inputDialog;
    /**
     * Ids of comments published from this dialog. They are joined with commas and sent with every
     * page request, and cleared only by initLists and reload.
     */
    public List<Integer> commentIds;
    /**
     * Set to true by the adapter's load-more callback and to false only by onRefresh. It decides
     * whether a loaded page is appended or replaces the list.
     */
    public boolean loadingMore;
    public int contentId;
    /**
     * Set by reload and cleared by the first non-empty page that follows, which then scrolls to
     * the top and sends a count event.
     */
    public boolean pendingScroll;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface OnNickNameClickListener {
        public void onNickNameClick( int userid);
    }

    /**
     * Retry button handler for the error view; it requests the current pageNum again.
     */
    public View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestComments();
        }
    };

    /**
     * Places the window at the bottom, sized to the full screen width and 467dp high. Clearing
     * FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and interact with
     * the soft keyboard.
     */
    public CommentListDialog(Context context, int themeResId,int paramId) {
        super(context, themeResId, paramId);
        window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp!=null) {
                lp.width = context.getResources().getDisplayMetrics().widthPixels;
                lp.height = CommonTools.dpToPxWithContext(this.context,467);
                window.setAttributes(lp);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(0x12);
        }
    }

    @Override
    public void initViews() {
        // The base class inflates the layout; it is cast here so the typed binding is ready before
        // the init steps below use it.
        binding= (YjMarketCommentListDialogLayoutBinding) super.binding;
        binding.editLayout.requestFocus();


        initPresenter();
        initLists();
        initRecyclerView();
        initRefreshLayout();
        initData();
    }

    public final void initPresenter() {
        putPresenter(17,new CommentPresenter(context,17));
        // The same id, 17, is used to register the presenter, look it up and attach this view, so
        // the three calls must agree.
        presenter2 = (CommentPresenter) getPresenterById(17, CommentPresenter.class);
        presenter2.putView(17, this);
    }

    /**
     * 隐藏菊花
     */
    public final void hideLoading() {
        loadViewHelper.restore();
    }

    /**
     * 定时任务显示评论列表最顶端
     */
    public final void scrollListToTop() {
        binding.commentList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls up by a large fixed distance, which reaches the top unless the list's
                // content is taller than that. It is posted 10 ms later so it runs after the data
                // change that was just made.
                binding.commentList.scrollBy(0, -10000);
            }
        }, 10);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (adapter != null) {
            adapter.hideInputDialog();
        }
        if (inputDialog != null) {
            inputDialog.clearInput();
        }
    }

    public final void initLists() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Replaced on every call, but items keeps an existing list so the adapter built later gets
        // the same object.
        commentIds = new ArrayList<>();
        loadViewHelper = new LoadViewHelper(binding.refreshLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onPublishCommentSuccess(TextCommentBo comment) {
        if(comment!=null) {
            commentIds.add(comment.getCommentId());
            adapter.addData(0, comment);
            binding.setCommentCount(binding.getCommentCount()+1);
            //事件分发
            MarketEventBo bo=new MarketEventBo();
            bo.setRecId(comment.getRecId());
            bo.setCommentCount(binding.getCommentCount());
            MarketEventManager.getInstance().dispatchEvent(bo);
            binding.commentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.commentList.scrollBy(0, -10000);
                }
            }, 10);
        }
    }

    /**
     * 显示菊花
     */
    public final void showLoading() {
        loadViewHelper.showLoadingByResId(R.string.new_loading);
    }

    //初始化刷新布局
    public final void initRefreshLayout() {
        // The refresh layout's own pull-to-refresh and load-more are turned off below; paging is
        // driven by the adapter's load-more instead.
        binding.refreshLayout.setDisableContentWhenRefresh(true);
        binding.refreshLayout.setDisableContentWhenLoading(true);
        binding.refreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        //弹回时间
        binding.refreshLayout.setReboundDuration(250);
        //自定义弹回时的插值器
        binding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        //设置头部高度
        binding.refreshLayout.setHeaderHeight(100);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setFooterHeight(60);
        binding.refreshLayout.setRefreshFooter(new FastRebounceFooter(context));
        binding.refreshLayout.setEnableAutoLoadMore(false);
        // REFRESH_FOOTER_NOTHING is a static field, so this sets the end-of-list text for every
        // ClassicsFooter in the process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = Cxt.getStr(R.string.list_footer_end);
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(false);
        binding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        // Pulling to refresh starts over from page 0 and replaces the list rather than appending
        // to it.
        binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadingMore = false;
                pageNum = 0;
                requestComments();
            }
        });
    }

    @Override
    public void onCommentListError() {
        hideLoading();
        if (!CollectionUtils.isEmpty(items)) {
            if (pageNum == 0) {
                CommonTools.showLoadErrorToast(context);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            showErrorView();
        }
    }

    @Override
    public void onCommentListLoaded(CommentListResponse response) {
        hideLoading();
        // Raised before the checks, so pageNum == 1 below means the first page has just arrived.
        // For example, after reload sets pageNum to 0, a first empty page sets the count to 0,
        // while an empty third page leaves the count unchanged.
        pageNum++;
        List<TextCommentBo> commenList;
        if (response != null && response.getData() != null) {
            commenList = response.getData().getTextCommentList();
            if (CollectionUtils.isEmpty(commenList)) {
                if (pageNum == 1) {
                    binding.setCommentCount(0);
                }
                adapter.loadMoreEnd(false);
            } else {
                // The total count is taken from the response when the page has comments.
                binding.setCommentCount(response.getData().getTotalCount());
                if (loadingMore) {
                    adapter.addComments(commenList);
                } else {
                    // A first load or refresh drops the old items before adding the new page; a
                    // load-more page is appended to them.
                    items.clear();
                    adapter.addComments(commenList);
                }
                if (pendingScroll){
                    this.pendingScroll = false;
                    scrollListToTop();
                    //事件分发
                    postMarketEvent(commenList.get(0).getRecId(), binding.getCommentCount());
                }
                adapter.loadMoreComplete();
            }
        } else {
            // A null response or null data ends paging just as an empty page does, but it does not
            // reset the count.
            adapter.loadMoreEnd(false);
        }
        // Checks items, the list handed to the adapter, after every successful load, so an empty
        // result on any page with nothing shown brings up the empty view.
        if (items.size() == 0) {
            showEmptyView();
        }
    }

    public void showDialog(int contentId) {
        show();
    }

    /**
     * 显示加载失败布局
     */
    public final void showErrorView() {
        adapter.setEmptyViewWithRetryOnly(R.layout.load_error, retryListener);
    }

    /**
     * 显示加载为空布局
     */
    public final void showEmptyView() {
        adapter.setEmptyViewWithText(R.layout.load_empty, Cxt.getStr(R.string.yj_market_comment_empty), R.drawable.common_empty_list
                ,CommonTools.dpToPxWithContext(context,8));
    }

    public final void initRecyclerView() {
        binding.commentList.setLayoutManager(new CatchExLinearLayoutManager(context));
        adapter = new CommentAdapter(items);
        binding.commentList.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.commentList);
        // Load-more with a preload threshold of 7: the callback fires before the user reaches the
        // last row, marks the request as an append and asks for the current pageNum.
        adapter.setEnableLoadMore(true);
        adapter.setEmptyViewWithText(R.layout.load_empty, Cxt.getStr(R.string.yj_market_comment_empty), R.drawable.common_empty_list
                ,CommonTools.dpToPxWithContext(context,8));
        //预加载
        adapter.setPreLoadNumber(7);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadingMore = true;
                requestComments();
            }
        }, binding.commentList);
        WhiteLoadView loadView=new WhiteLoadView();
        adapter.setLoadMoreView(loadView);
    }

    @Override
    public void onClick(View view) {
        // The close button dismisses the dialog. The edit area creates the input dialog once, then
        // points it at the current contentId before each show, so it follows any later reload.
        if (view.getId() == R.id.comment_list_dialog_close) {
            dismiss();
        }else if (view.getId()==R.id.comment_list_edit_ll){
            if (inputDialog==null) {
                inputDialog = new InputDialog(context,R.layout.yj_market_input_dialog);
                inputDialog.setOnPublishCommentSuccessListener(this);
            }
            inputDialog.setRecId(contentId);
            inputDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onShow sends the same broadcast with show_or_hide set to true. The context's hash code
        // lets receivers tell which screen's dialog it is.
        Intent intent = new Intent("comment_dialog_up");
        intent.putExtra("video_detail_hash", context.hashCode());
        intent.putExtra("show_or_hide", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Intent intent = new Intent("comment_dialog_up");
        intent.putExtra("video_detail_hash", context.hashCode());
        intent.putExtra("show_or_hide", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void initData() {
        setClickListeners(new View[]{binding.closeButton, binding.editLayout});
        setOnDismissListener(this);
        setOnShowListener(this);
        // When the adapter removes a comment, the count goes down by one and the new value is
        // broadcast with that comment's recId.
        adapter.setOnRemoveCommentListener(new CommentAdapter.OnRemoveCommentListenter() {
            @Override
            public void onRemoveComment(TextCommentBo comment) {
                binding.setCommentCount(binding.getCommentCount()-1);
                //事件分发
                MarketEventBo bo=new MarketEventBo();
                bo.setRecId(comment.getRecId());
                bo.setCommentCount(binding.getCommentCount());
                MarketEventManager.getInstance().dispatchEvent(bo);
            }
        });
    }

    @Override
    public void show() {
        if (window != null) {
            // The animation is set before super.show so it applies to this showing.
            window.setWindowAnimations(R.style.BottomInAnim);
        }
        super.show();
    }

    /**
     * 请求已有评论
     */
    public final void requestComments() {
        // Sends the ids of locally published comments, the current contentId and pageNum, and the
        // fixed values 10 and 2 to the presenter, which reports back through the view callbacks.
        presenter2.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), contentId, pageNum, 10, 2);
    }

    /**
     * 发送 微评事件
     */
    public final void postMarketEvent(int recId, int commentCount) {
        //事件分发
        MarketEventBo bo=new MarketEventBo();
        bo.setRecId(recId);
        bo.setCommentCount(commentCount);
        MarketEventManager.getInstance().dispatchEvent(bo);
    }

    /**
     * Starts a fresh load for a new recId: paging, the adapter and the published ids are all
     * reset. The loading view is shown, and the first non-empty page will scroll to the top and
     * broadcast the count.
     */
    public void reload(int recId) {
        this.contentId = recId;
        pageNum = 0;
        adapter.clear();
        commentIds.clear();
        pendingScroll = true;
        showLoading();
        requestComments();
    }
}
