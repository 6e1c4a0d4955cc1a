/*
 * Shows every comment for one record id passed in the launch intent, loads them ten at a time
 * through CommentPresenter, and lets the user post new comments through an InputDialog. initView
 * runs the setup in a fixed order and fires the first request, and the presenter answers through
 * onCommentListLoaded or onCommentListError. pageIndex and commentIds are shared by the first
 * load, load-more and both retry paths, so each request carries the same arguments apart from the
 * page. Local posts and removals adjust the total count held in commentResponse so the title stays
 * in step without a reload.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommentAdapter;
import com.obleto.found.manager.CatchExLinearLayoutManager;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.found.view.InputDialog;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.foundlib.presenter.CommentPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论页面
 */
@Route(path = "/found/all_comment")
public class ACT_AllComment extends YJSwipeBackActivity implements CommentContract.getCommentListView
{
    @BindView(R2.id.iv_title_back)
    ImageView mIvTitleBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.comment_recyclerView)
    RecyclerView mCommentRecyclerView;
    @BindView(R2.id.ll_main_comment_detail)
    LinearLayout mLlMainCommenDetail;

    @BindView(R2.id.comment_list_edit_ll)
    LinearLayout mInputPlaceholderLl;
    @BindView(R2.id.comment_refresh)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Passed to the CommentAdapter constructor; both callbacks read its size to choose between the
     * list, the empty view and the full error view.
     */
    public List<MultiItemEntity> commentItems;
    /**
     * Ids of comments posted from this screen, joined with a comma separator and sent with every
     * list request.
     */
    public List<Integer> commentIds;
    public CommentAdapter commentAdapter;
    /**
     * Data from the latest non-empty page; it stays null until one arrives, so post and remove
     * only update the title after a successful load.
     */
    public CommentListResponse.TextCommentResponse commentResponse;
    public int recId;
    public CommentPresenter commentPresenter;
    public LoadViewHelper loadViewHelper;

    /**
     * 发布评论的对话框
     */
    public InputDialog inputDialog;
    /**
     * Next page to request, starting at 0; it advances after every loaded callback, even an empty
     * one, while retries reuse the current value.
     */
    public int pageIndex = 0;




    /**
     * recId travels as the "recId" extra and is read back by readIntentExtras.
     */
    public static void launch(Activity activity, int recId)
    {
        Intent intent  =new Intent(activity, ACT_AllComment.class);
        intent.putExtra("recId", recId);
        activity.startActivity(intent);
    }




    /**
     * 查询文本评论列表
     */
    public final void requestComments()
    {
        // Registers the presenter under key 51 and binds this view to it; load-more and both retry
        // paths use the commentPresenter set here, so this must run before them.
        addPresenter(51, new CommentPresenter(context, 51));
        commentPresenter = getPresenter(51, CommentPresenter.class);
        commentPresenter.putView(51, this);

        // The loading overlay covers mLlMainCommenDetail until hideLoadingView restores it in
        // either callback.
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // Requests page pageIndex with a page size of 10; the load-more and retry calls repeat
        // this exact argument list.
        commentPresenter.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), recId,pageIndex,  10, 2);
    }



    @Override
    public void onCommentListLoaded(CommentListResponse response)
    {
        hideLoadingView();
        pageIndex++;
        // A null response, null data or an empty list all end paging through loadMoreEnd(false),
        // and the title is left unchanged.
        if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData().getTextCommentList()))
        {
            commentAdapter.loadMoreEnd(false);
        } else
        {
            commentResponse = response.getData();
            // The title shows the server's total count, not the number of items loaded so far.
            mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment_detail_title), StringUtils.formatCountNonNegative(commentResponse.getTotalCount())));
            List<TextCommentBo> textCommentList = response.getData().getTextCommentList();
            commentAdapter.addComments(textCommentList);
            commentAdapter.loadMoreComplete();

        }

        // For example, if the first page comes back empty and nothing was posted, commentItems is
        // still empty, so the empty view replaces the list and the title is cleared.
        if (commentItems.size() == 0)
        {
            showEmptyView();
        }


    }

    @Override
    public void initView()
    {
        // initFields must come first because it creates commentIds and loadViewHelper, and
        // readIntentExtras sets recId; requestComments needs all three. setupRecyclerView must
        // also run before the first result is delivered, since the callbacks use commentAdapter
        // and commentItems.
        initFields();
        readIntentExtras();
        requestComments();
        setupRecyclerView();
        setupRefreshLayout();
        bindListeners();
    }



    public final void initFields()
    {
        mInputPlaceholderLl.setVisibility(View.VISIBLE);
        commentIds = new ArrayList<>();
        inputDialog = new InputDialog(this, R.layout.yj_market_input_dialog);
        loadViewHelper = new LoadViewHelper(mLlMainCommenDetail);

    }

    public WhiteLoadView loadMoreView;
    public final void setupRecyclerView()
    {
        commentItems = new ArrayList<>();
        mCommentRecyclerView.setLayoutManager(new CatchExLinearLayoutManager(context));
        commentAdapter = new CommentAdapter(commentItems);
        commentAdapter.bindToRecyclerView(mCommentRecyclerView);
        mCommentRecyclerView.setAdapter(commentAdapter);
        commentAdapter.setEnableLoadMore(true);
        // In BaseQuickAdapter this triggers load-more when the list is scrolled to within 5 items
        // of its end.
        commentAdapter.setPreLoadNumber(5);
        commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // Uses pageIndex as already advanced by the last loaded callback, so this asks for
                // the following page.
                commentPresenter.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), recId, pageIndex,10, 2);

            }
        },mCommentRecyclerView);
        loadMoreView = new WhiteLoadView();
        commentAdapter.setLoadMoreView(loadMoreView);

    }

    public final void setupRefreshLayout()
    {
        // The refresh layout only gets its rebound interpolator and a 250 ms rebound time here.
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setReboundDuration(250);
    }
    public final void showEmptyView()
    {
        // The title is cleared so no stale count is left above the empty message.
        loadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.yj_market_comment_empty), R.drawable.common_empty_list, 0);
        mTvTitle.setText("");
    }

    public final void hideLoadingView()
    {
        loadViewHelper.restore();
    }


    @Override
    public void onCommentListError()
    {
        hideLoadingView();
        // If items are already shown, for example a comment the user just posted, the list is
        // kept. An error while pageIndex is still 0 only shows a toast, and a later page marks the
        // load-more footer as failed.
        if (!CollectionUtils.isEmpty(commentItems))
        {
            if (commentResponse != null)
            {
                mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment_detail_title), StringUtils.formatCountNonNegative(commentResponse.getTotalCount())));
            }
            if (pageIndex == 0)
            {
                CommonTools.showLoadErrorToast(this);
            }else
            {
                commentAdapter.loadMoreFail();
            }
        } else
        {
            // With nothing to show, the whole content area switches to an error state with a retry
            // action.
            showErrorView();
        }
    }

    /***
     * 显示错误状态
     */
    public final void showErrorView()
    {
        mTvTitle.setText("");
        // The retry action shows loading again and asks for the same pageIndex that failed.
        loadViewHelper.showErrorSimple(null, 0 , View.GONE, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                loadViewHelper.showLoadingFromContext(context, R.string.new_loading);
                commentPresenter.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), recId,pageIndex,  10, 2);
            }
        });
    }

    public View.OnClickListener reloadClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Does the same reload as the error view's retry action: it shows loading and
            // re-requests the current page.
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            commentPresenter.loadCommentList(ShoppingCircleUtil.joinIntegers(commentIds, ','), recId,pageIndex,  10, 2);
        }
    };



    public final void readIntentExtras()
    {
        // Falls back to 0 when the extra is absent.
        recId = getIntent().getIntExtra("recId", 0);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The adapter's dialog is hidden, and the page dialog's text is cleared as the screen is
        // destroyed.
        commentAdapter.hideInputDialog();
        if(inputDialog != null)
        {
            inputDialog.clearInput();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Focus is moved to the input placeholder each time the screen resumes.
        mInputPlaceholderLl.requestFocus();
    }



    @Override
    public int setLayoutId()
    {
        return R.layout.yj_market_act_main_comment_detail;
    }

    public final void bindListeners()
    {
        CommonTools.setClickListener(mIvTitleBack, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                finish();
            }
        });
        /** 监听发布评论**/
        inputDialog.setOnPublishCommentSuccessListener(new InputDialog.OnPublishCommentSuccessListener()
        {
            @Override
            public void onPublishCommentSuccess(TextCommentBo commentBean)
            {
                if (commentBean != null)
                {
                    // Recording the id makes every later page request include it, and the new
                    // comment is inserted at position 0.
                    commentIds.add(commentBean.getCommentId());
                    commentAdapter.addData(0, commentBean);
                    // The scroll runs 10 ms later, after the insert is laid out; scrolling up by
                    // 10000 pixels brings the new top item into view.
                    mCommentRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCommentRecyclerView.scrollBy(0, -10000);
                        }
                    }, 10);
                    if (commentResponse != null)
                    {
                        int totalCount = commentResponse.getTotalCount();
                        commentResponse.setTotalCount(totalCount + 1);
                        // This title uses yj_market_main_comment_detail_title, while the load
                        // callbacks use yj_market_all_comment_detail_title.
                        mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_main_comment_detail_title), StringUtils.formatCountNonNegative(totalCount + 1)));
                    }
                }
            }
        });

        commentAdapter.setOnRemoveCommentListener(new CommentAdapter.OnRemoveCommentListenter()
        {
            @Override
            public void onRemoveComment(TextCommentBo textCommentBo)
            {
                if (commentResponse != null)
                {
                    int totalCount = commentResponse.getTotalCount();
                    // The count drops by one on each removal; commentIds is not changed here.
                    commentResponse.setTotalCount(totalCount -1);
                    mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_main_comment_detail_title), StringUtils.formatCountNonNegative(totalCount - 1)));

                }

            }
        });

        CommonTools.setClickListener(mInputPlaceholderLl, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // recId is set on the dialog before every show, so the post goes to this screen's
                // record.
                inputDialog.setRecId(recId);
                inputDialog.show();
            }
        });


    }
}
