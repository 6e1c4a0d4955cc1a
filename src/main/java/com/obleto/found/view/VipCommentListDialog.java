/*
 * Bottom-sheet dialog that lists comments for one source id page by page and lets the user publish
 * new ones through a separate input dialog. The constructors set up the window, presenter, list
 * state, adapter and refresh layout in that order, then wire listeners. Requests go from
 * loadComments to the presenter, and results come back through onCommentListLoaded or
 * onCommentListError. pageIndex, appendMode and commentIds together decide which page is asked for
 * and whether results replace or extend items, the list handed to the adapter. Showing and
 * dismissing are announced by local broadcast, and count changes are dispatched through
 * MarketEventManager.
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
import com.obleto.found.adapter.VipCommentAdapter;
import com.obleto.found.databinding.YjFoundCommentListDialogLayoutBinding;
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
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VipCommentListDialog extends CommonDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, CommentContract.getCommentListView,
        InputDialog.OnPublishCommentSuccessListener{
    /**
     * Id whose comments are loaded; it is also passed to the input dialog through setRecId each
     * time that dialog is shown.
     */
    public int sourceId;
    /**
     * Zero-based page to request next; it is incremented on every loaded response, even an empty
     * one, and reset to 0 by reload and by refresh.
     */
    public int pageIndex;

    /**
     * List handed to the adapter; its size is what the count shows after a local publish or
     * removal.
     */
    public List<MultiItemEntity> items;
    public VipCommentAdapter adapter;

    public Window dialogWindow;
    public boolean lightStyle;
    public int sourceType;//来源类型
    /**
     * Set to true once the adapter asks for more, so later pages extend the list; only the refresh
     * listener sets it back to false, which makes the next response replace items.
     */
    public boolean appendMode;
    public CommentPresenter commentPresenter;
    public LoadViewHelper loadViewHelper;
    /**
     * Filled only by comments published in this dialog and sent, comma-joined, with every page
     * request; reload clears it.
     */
    public List<Integer> commentIds;//评论id列表
    public InputDialog inputDialog;
    public YjFoundCommentListDialogLayoutBinding dialogBinding;
    public String pageSource;//页面来源,用来做埋点属性
    /**
     * Set by reload and cleared by the first non-empty response, so the scroll happens once per
     * reload.
     */
    public boolean pendingScroll;//加载完毕后是否滚动到最新一条

    /**
     * lightStyle is set before initViews because the adapter and the empty view read it, and
     * applyStyle runs last, once the bound views exist.
     */
    public VipCommentListDialog(Context context, int theme, int resId, boolean lightStyle) {
        super(context, theme, resId);
        initWindow(context);
        this.lightStyle = lightStyle;
        initViews();
        initListeners();
        applyStyle();
    }

    /**
     * Leaves lightStyle false, so the dark loading, load-more and input styles are used and
     * applyStyle is not called.
     */
    public VipCommentListDialog(Context context, int theme, int resId) {
        super(context, theme, resId);
        initWindow(context);
        initViews();
        initListeners();
    }

    public void initViews() {
        dialogBinding = (YjFoundCommentListDialogLayoutBinding) binding;
        dialogBinding.editLayout.requestFocus();
        // Order matters: the presenter must exist before any load, and initData creates items and
        // loadViewHelper, which initRecyclerView then uses.
        initPresenter();
        initData();
        initRecyclerView();
        initRefreshLayout();
        loadData();
    }

    public final void initData() {
        // An existing items list is kept, but commentIds always starts empty.
        if (items == null) {
            items = new ArrayList<>();
        }
        commentIds = new ArrayList<>();
        loadViewHelper = new LoadViewHelper(dialogBinding.refreshLayout);
    }

    public final void initWindow(Context context) {
        dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                // Full screen width and a fixed 467dp height, anchored to the bottom by the
                // gravity set above.
                lp.width = context.getResources().getDisplayMetrics().widthPixels;
                lp.height = CommonTools.dpToPxWithContext(this.context, 467);
                dialogWindow.setAttributes(lp);
            }
            // Clearing these two flags lets the dialog window take focus and work with the soft
            // keyboard; ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_HIDDEN
            // keeps the keyboard closed when the dialog opens.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public final void initRecyclerView() {
        if (loadViewHelper != null) {
            // The empty message is shown up front, before any response has arrived.
            loadViewHelper.showEmptyOrError(false, !lightStyle, 0, Cxt.getStr(R.string.yj_market_comment_empty), "", Gravity.BOTTOM, null);
        }
        dialogBinding.commentList.setLayoutManager(new CatchExLinearLayoutManager(context));
        adapter = new VipCommentAdapter(items, lightStyle);

        dialogBinding.commentList.setAdapter(adapter);
        adapter.bindToRecyclerView(dialogBinding.commentList);
        adapter.setEnableLoadMore(true);
        // Load-more fires when the list scrolls to within 7 items of its end; the listener then
        // sets appendMode so the next page is added rather than replacing the list.
        adapter.setPreLoadNumber(7);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                appendMode = true;
                loadComments();
            }
        }, dialogBinding.commentList);
        if (!lightStyle) {
            adapter.setLoadMoreView(new ColorLoadView(R.color.text_6C6678));
        }
    }

    public final void initRefreshLayout() {
        // The refresh layout's own refresh and load-more are switched off below; paging runs
        // through the adapter's load-more instead.
        dialogBinding.refreshLayout.setDisableContentWhenRefresh(true);
        dialogBinding.refreshLayout.setDisableContentWhenLoading(true);

        // 设置下拉构件
        dialogBinding.refreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        dialogBinding.refreshLayout.setReboundDuration(250);
        dialogBinding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        dialogBinding.refreshLayout.setHeaderHeight(100);
        dialogBinding.refreshLayout.setEnableRefresh(false);

        dialogBinding.refreshLayout.setEnableLoadMore(false);
        dialogBinding.refreshLayout.setFooterHeight(60);
        dialogBinding.refreshLayout.setRefreshFooter(new FastRebounceFooter(context));
        dialogBinding.refreshLayout.setEnableAutoLoadMore(false);
        // This is a static field, so the end-of-list footer text changes for every ClassicsFooter
        // in the process, not just this dialog.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = Cxt.getStr(R.string.list_footer_end);
        dialogBinding.refreshLayout.setEnableScrollContentWhenRefreshed(false);
        dialogBinding.refreshLayout.setEnableScrollContentWhenLoaded(false);

        dialogBinding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh starts again from page 0 in replace mode, so the response clears items
                // before adding to it.
                appendMode = false;
                pageIndex = 0;
                loadComments();
            }
        });
    }

    /**
     * Switches the dialog to another source: the page and published ids are reset and the list is
     * emptied before loading, and pendingScroll makes the first non-empty page scroll to the top.
     */
    public void reload(int sourceId) {
        this.sourceId = sourceId;
        pageIndex = 0;
        adapter.clear();
        commentIds.clear();
        pendingScroll = true;
        dialogBinding.titleView.setText("0");
        showLoading();
        loadComments();
    }

    public final void scrollToLatest() {
        // The scroll is posted with a 10 ms delay instead of running right away; a y offset of
        // -10000 px moves toward the first item, where published comments are inserted.
        dialogBinding.commentList.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogBinding.commentList.scrollBy(0, -10000);
            }
            //0和-10000分别是 scrollBy(x,y) 的xy轴的偏移量
        }, 10);
    }

    /**
     * Retries the current page without showing the loading view.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadComments();
        }
    };

    public void showDialog(int sourceType) {
        show();
    }

    /**
     * Shows this dialog, then the input dialog on top of it. The input dialog is built only once,
     * so it keeps the source type from its creation; style, listener and rec id are applied again
     * on every call, so they follow the current sourceId and style.
     */
    public void showInputDialog(int sourceType) {
        this.sourceType = sourceType;
        show();
        if (inputDialog == null) {
            inputDialog = new InputDialog(context, R.layout.yj_market_input_dialog);
            inputDialog.setSourceType(this.sourceType);
        }

        if (lightStyle) {
            inputDialog.applyLightStyle();
        } else {
            inputDialog.applyDarkStyle();
        }

        inputDialog.setOnPublishCommentSuccessListener(this);
        inputDialog.setRecId(sourceId);
        inputDialog.show();
    }

    /**
     * Needs the adapter, which exists once a constructor returns; the stored type also picks the
     * tracking event after a publish.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        adapter.setPageType(sourceType);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public final void loadComments() {
        // Requests page pageIndex of sourceId with 10 items per page, passing the ids in
        // commentIds joined with a comma separator.
        commentPresenter.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), sourceId, pageIndex, 10, 2);
    }

    @Override
    public void show() {
        // The bottom-in animation is set on every show, before the window appears.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.BottomInAnim);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initPresenter() {
        // Registers a presenter under id 17, fetches it back as a CommentPresenter, and registers
        // this dialog as its view under the same id so the presenter's callbacks can reach it.
        putPresenter(17, new CommentPresenter(context, 17));
        commentPresenter = (CommentPresenter) getPresenterById(17, CommentPresenter.class);
        commentPresenter.putView(17, this);
    }

    public void initListeners() {
        // onClick below tells the close button and the edit bar apart by their ids.
        setClickListeners(dialogBinding.closeButton, dialogBinding.editLayout);
        setOnDismissListener(this);
        setOnShowListener(this);
        adapter.setOnRemoveCommentListener(new VipCommentAdapter.OnRemoveCommentListenter() {
            @Override
            public void onRemove(TextCommentBo textCommentBo) {
                // Sets the count to the current size of items, dispatches it together with the
                // comment's rec id, and shows the empty message once it reaches zero.
                dialogBinding.setCommentCount(items.size());

                MarketEventBo marketEventBo = new MarketEventBo();
                marketEventBo.setRecId(textCommentBo.getRecId());
                marketEventBo.setRefreshComment(true);
                marketEventBo.setCommentCount(dialogBinding.getCommentCount());
                MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                if (dialogBinding.getCommentCount() == 0) {
                    showEmptyView();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comment_list_dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.comment_list_edit_ll) {
            // Same setup as showInputDialog, except that this dialog is already visible and
            // sourceType is not changed.
            if (inputDialog == null) {
                inputDialog = new InputDialog(context, R.layout.yj_market_input_dialog);
                inputDialog.setSourceType(this.sourceType);
            }

            if (lightStyle) {
                inputDialog.applyLightStyle();
            } else {
                inputDialog.applyDarkStyle();
            }

            inputDialog.setOnPublishCommentSuccessListener(this);
            inputDialog.setRecId(sourceId);
            inputDialog.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Local broadcast inside the app; the context hash lets a receiver tell which screen's
        // dialog changed, and show_or_hide is false here and true in onShow.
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

    public final void applyStyle() {
        // Only the light style changes views; otherwise they keep the styling from the layout.
        if (lightStyle) {
            dialogBinding.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.yj_found_shape_ffffff_16));
            dialogBinding.commentCountText.setTextColor(Cxt.getColor(R.color.bg_333333));
            dialogBinding.titleView.setTextColor(Cxt.getColor(R.color.text_999999));
            dialogBinding.closeButton.setBackground(context.getResources().getDrawable(R.drawable.close_comment));
            dialogBinding.editLayout.setBackgroundColor(Cxt.getColor(R.color.text_fdfdfd));
            dialogBinding.editText.setBackground(context.getResources().getDrawable(R.drawable.yj_market_shape_fafafa_19));
            dialogBinding.editText.setTextColor(Cxt.getColor(R.color.text_999999));
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onCommentListLoaded(CommentListResponse commentListResponse) {
        hideLoading();

        // The page advances on every response, including an empty one, so the next request asks
        // for the following page.
        pageIndex++;
        if ((commentListResponse == null || commentListResponse.getData() == null || CollectionUtils.isEmpty(commentListResponse.getData().getTextCommentList()))) {
            // No comments in the response: load-more ends and shows its end view (false keeps it
            // visible), and the list is left as it was.
            adapter.loadMoreEnd(false);
        } else {
            dialogBinding.setCommentCount(commentListResponse.getData().getTotalCount());
            List<TextCommentBo> list = commentListResponse.getData().getTextCommentList();
            // Example: after reload, page 0 returns 10 comments and replaces items, and pageIndex
            // becomes 1; a load-more then sets appendMode, and page 1's results are added after
            // those 10.
            if (appendMode) {
                adapter.appendComments(list);
            } else {
                items.clear();
                adapter.appendComments(list);
            }

            // Scrolls only once per reload, on its first non-empty page.
            if (pendingScroll) {
                pendingScroll = false;
                scrollToLatest();
            }
            adapter.loadMoreComplete();
        }

        // Checked after both branches, so an empty first response also shows the empty message.
        if (items.size() == 0) {
            showEmptyView();
        }
    }

    public final void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(false, !lightStyle, 0, Cxt.getStr(R.string.yj_market_comment_empty), "", Gravity.BOTTOM, null);
        }
    }

    @Override
    public void onCommentListError() {
        hideLoading();
        // Chosen by what the user already sees: with items loaded, a page-0 failure only shows a
        // toast and a later-page failure puts the load-more footer in its failed state; with
        // nothing loaded, the full error view offers a retry.
        if (!CollectionUtils.isEmpty(items)) {
            if (pageIndex == 0) {
                CommonTools.showLoadErrorToast(context);
            } else {
                adapter.loadMoreFail();
            }
        } else {
            showErrorView();
        }
    }

    public void onLoadStart() {
    }

    public void loadData() {
    }

    @Override
    public void onPublishCommentSuccess(TextCommentBo textCommentBo) {
        hideLoading();
        if (textCommentBo != null) {
            // The new id joins commentIds, which is sent with later page requests; the comment
            // goes to position 0, and the count becomes the size of items.
            commentIds.add(textCommentBo.getCommentId());
            adapter.addData(0, textCommentBo);
            dialogBinding.setCommentCount(items.size());

            MarketEventBo marketEventBo = new MarketEventBo();
            marketEventBo.setRecId(textCommentBo.getRecId());
            marketEventBo.setRefreshComment(true);
            marketEventBo.setCommentCount(dialogBinding.getCommentCount());
            MarketEventManager.getInstance().dispatchEvent(marketEventBo);

            // Same delayed scroll as scrollToLatest, bringing the inserted comment into view.
            dialogBinding.commentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogBinding.commentList.scrollBy(0, -10000);

                }
                //0和-10000分别是 scrollBy(x,y) 的xy轴的偏移量
            }, 10);

            // The source type picks the tracking event code; only 123 sends pageSource, and other
            // types are not tracked.
            if (sourceType == 123) {
                YJReportTrack.trackPointDetail("80105","20961","评论发布成功",pageSource,""+textCommentBo.getRecId());
            }else if(sourceType == 124) {
                YJReportTrack.trackPointDetail("80121", "20961", "评论发布成功", null, "" + textCommentBo.getRecId());
            }
        }
    }

    public final void showLoading() {
        // loadViewHelper must already exist, which initData ensures for both constructors.
        if (lightStyle) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        } else {
            loadViewHelper.showLoadingBlack(R.string.new_loading);
        }
    }

    public final void hideLoading() {
        loadViewHelper.restore();
    }

    public final void showErrorView() {
        if (loadViewHelper != null) {
            // The retry callback shows loading again and requests the same page, since pageIndex
            // is not advanced on error.
            loadViewHelper.showEmptyOrError(true, !lightStyle, 0, "", "", 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    showLoading();
                    loadComments();
                }
            });
        }
    }

    /**
     * Hides the adapter's input dialog and clears the typed text, without dismissing this dialog
     * or dropping loaded comments.
     */
    public void release() {
        if (adapter != null) {
            adapter.hideInputDialog();
        }
        if (inputDialog != null) {
            inputDialog.clearInput();
        }
    }

    public interface OnNickNameClickListener {
        void onNickNameClick(int customerId);
    }
}
