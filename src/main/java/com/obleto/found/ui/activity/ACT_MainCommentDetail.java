/*
 * Shows one comment followed by its replies, which are loaded page by page. initView runs the
 * setup in a fixed order and ends by requesting the comment detail. A detail response puts the
 * comment at the head of the list and requests the first reply page. Each reply response advances
 * pageIndex, and load-more requests the next page with the ids of replies published on this screen
 * in addedCommentIds. Adapter callbacks for removed and published replies keep the reply count in
 * commentBo and the title in step. onDestroy goes through RenderAspect with a closure that calls
 * onDestroyAdvice.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.adapter.CommentAdapter;
import com.obleto.found.decoration.CommentListDecoration;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.CommentReplyListBo;
import com.obleto.foundlib.bo.TextCommentDetailBo;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.foundlib.presenter.CommentPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/found/main_comment_detail")
public class ACT_MainCommentDetail extends YJSwipeBackActivity implements CommentContract.TextCommentDetailView, CommentContract.GetCommentReplyListView {

    /**
     * Extra keys shared by both launch methods and readIntentExtras. Any int extra that is not set
     * reads back as -1.
     */
    public static final String EXTRA_COMMENT_ID = "commentId";
    public static final String EXTRA_REC_ID = "recId";
    public static final String EXTRA_COMMENT_TYPE = "commentType";
    public static final String EXTRA_SHOW_INPUT = "isShowInput";
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_FROM_TYPE = "fromType";
    public static final String EXTRA_TEXT_TYPE = "textType";
    public static final String EXTRA_RECOMMENDATION_TYPE = "recommendationType";

    /**
     * Built once by ajc$preClinit in the static initializer, so it is set before any instance's
     * onDestroy reads it.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R.id.mIvTitleBack)
    ImageView mIvTitleBack;
    @BindView(R.id.mLlMainCommenDetail)
    LinearLayout mLlMainCommenDetail;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvTitleText)
    TextView mTvTitleText;
    @BindView(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mCommentRecyclerView)
    RecyclerView mCommentRecyclerView;

    public CommentPresenter presenter;
    public List<MultiItemEntity> items;
    public CommentAdapter adapter;
    /**
     * Read from the intent with -1 as the fallback, and sent unchanged with every detail request,
     * including retries.
     */
    public int commentId;
    /**
     * Zero-based page of replies. It advances on every reply response, even an empty one, and
     * stays put on failure, so a retry asks for the same page again.
     */
    public int pageIndex = 0;
    public TextCommentBo commentBo;
    public List<TextCommentBo> replyBos;
    public LoadViewHelper loadHelper;
    public boolean showInput;
    /**
     * Ids of replies published while this screen is open. They are joined with ',' and sent with
     * every reply-page request.
     */
    public List<Integer> addedCommentIds;
    public int recId;
    public int fromType;

    public int textType;

    public int recommendationType;

    public WhiteLoadView loadMoreView;

    static {
        ajc$preClinit();
    }

    /**
     * Sets only the first five extras, so fromType, textType and recommendationType read as -1.
     * With those values the title text stays hidden, and routeToContent takes the long-text
     * branch.
     */
    public static void launch(Activity activity, String nickName, int commentId, int recId, int contentType, boolean showInputDialog) {
        Intent intent = new Intent(activity, ACT_MainCommentDetail.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_REC_ID, recId);
        intent.putExtra(EXTRA_COMMENT_TYPE, contentType);
        intent.putExtra(EXTRA_SHOW_INPUT, showInputDialog);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        activity.startActivity(intent);
    }

    public static void launchWithTypes(Activity activity, String nickName, int commentId, int recId, int contentType, boolean showInputDialog,
                                       int fromType, int textType, int recommendationType) {
        Intent intent = new Intent(activity, ACT_MainCommentDetail.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_REC_ID, recId);
        intent.putExtra(EXTRA_COMMENT_TYPE, contentType);
        intent.putExtra(EXTRA_SHOW_INPUT, showInputDialog);
        intent.putExtra(EXTRA_NICK_NAME, nickName);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        intent.putExtra(EXTRA_TEXT_TYPE, textType);
        intent.putExtra(EXTRA_RECOMMENDATION_TYPE, recommendationType);
        activity.startActivity(intent);
    }

    // Body of onDestroy, run through the RenderAspect advice.
    public static final void onDestroyAdvice(ACT_MainCommentDetail detail, JoinPoint point) {
        // The activity's own teardown runs first, and only afterwards does the adapter hide its
        // input dialog.
        detail.super$onDestroy();
        detail.adapter.hideInputDialog();
    }

    /**
     * Describes onDestroy's execution signature once for the whole class, so onDestroy only has to
     * pair it with the current instance.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_MainCommentDetail.java", ACT_MainCommentDetail.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_MainCommentDetail", "", "", "",
                        "void"), 376);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_main_comment_detail;
    }

    @Override
    public void initView() {
        // Order matters: loadHelper needs the bound mRefreshLayout; bindListeners attaches to
        // adapter and would hit null before initAdapter; loadData runs last because it uses both
        // loadHelper and presenter.
        initState();
        readIntentExtras();
        initPresenter();
        initAdapter();
        initRefreshAnimation();
        bindListeners();
        loadData();
    }

    public final void initState() {
        addedCommentIds = new ArrayList<>();
        loadHelper = new LoadViewHelper(mRefreshLayout);
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        commentId = intent.getIntExtra(EXTRA_COMMENT_ID, -1);
        recId = intent.getIntExtra(EXTRA_REC_ID, -1);
        showInput = intent.getBooleanExtra(EXTRA_SHOW_INPUT, false);
        fromType = intent.getIntExtra(EXTRA_FROM_TYPE, -1);
        textType = intent.getIntExtra(EXTRA_TEXT_TYPE, -1);
        recommendationType = intent.getIntExtra(EXTRA_RECOMMENDATION_TYPE, -1);

        // Only fromType 1 shows the title text that leads to the source content. Any other value
        // hides it, including the -1 that launch leaves behind.
        if (fromType == 1) {
            mTvTitleText.setVisibility(View.VISIBLE);
        } else {
            mTvTitleText.setVisibility(View.GONE);
        }
    }

    public final void bindListeners() {

        CommonTools.setClickListener(mIvTitleBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        CommonTools.setClickListener(mTvTitleText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Once the detail has loaded, the comment's own types and rec id take precedence
                // over the intent values.
                if (commentBo != null) {
                    routeToContent(commentBo.getRecommendationType(), commentBo.getTextType(), commentBo.getRecId());
                } else {
                    routeToContent(recommendationType, textType, recId);
                }
            }
        });


        adapter.setOnRemoveCommentListener(new CommentAdapter.OnRemoveCommentListenter() {
            @Override
            public void onRemoveComment(TextCommentBo bo) {
                // A removal before the detail loads changes nothing. Otherwise the count drops by
                // one and the title is redrawn, for example 5 replies becomes 4.
                if (commentBo != null) {
                    int repliedConut = commentBo.getRepliedCount();
                    commentBo.setRepliedCount(--repliedConut);
                    mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_main_comment_detail_title), StringUtils.formatCountPositive(repliedConut)));
                }
            }
        });

        adapter.setOnPublishCommentSuccessListener(new CommentAdapter.OnPublishCommentSuccessListener() {
            @Override
            public void onCommentPublished(TextCommentBo commentBo) {
                // A publish before the detail loads is ignored entirely, so its id is not recorded
                // either. A published reply with a null bo still raises the count but adds no id.
                if (ACT_MainCommentDetail.this.commentBo != null) {
                    if (commentBo != null) {
                        addedCommentIds.add(commentBo.getCommentId());
                    }
                    int repliedConut = ACT_MainCommentDetail.this.commentBo.getRepliedCount();
                    ACT_MainCommentDetail.this.commentBo.setRepliedCount(++repliedConut);
                    mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_main_comment_detail_title), StringUtils.formatCountPositive(repliedConut)));

                    // After a 10 ms delay the list scrolls up by 10000 px, which stops at the top
                    // whenever less content lies above.
                    mCommentRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCommentRecyclerView.scrollBy(0, -10000);
                        }
                    }, 10);
                }
            }
        });
    }

    public final void routeToContent(int recommendationType, int textType, int recId) {
        // recommendationType 0 with textType 2 opens the video page for recId. recommendationType
        // 0 with any other textType does nothing. Any nonzero recommendationType, -1 included,
        // opens the long-text detail, which needs context to be an Activity.
        if (recommendationType == 0) {
            if (textType == 2) {
                VideoDetailRequestBo videoDetailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(recId).setQueryChannel(19).create();
                VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(videoDetailRequestBo).build());
            }
        } else {
            ACT_LongTextDetail.onlyDetail((Activity) context, recId);
        }
    }

    public final void initPresenter() {
        // The same key 68 registers the presenter, fetches it and attaches this view, so the three
        // calls have to agree on it.
        addPresenter(68, new CommentPresenter(context, 68));
        presenter = getPresenter(68, CommentPresenter.class);
        presenter.putView(68, this);
    }

    public final void initRefreshAnimation() {
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setReboundDuration(250);
    }


    public final void initAdapter() {
        items = new ArrayList<>();
        replyBos = new ArrayList<>();
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommentAdapter(items);
        adapter.bindToRecyclerView(mCommentRecyclerView);
        adapter.setListMode(17);
        mCommentRecyclerView.setAdapter(adapter);
        // Asks the adapter to fire load-more when the list is this many items from its end, rather
        // than at the very last item.
        adapter.setPreLoadNumber(5);
        // With no item animator, inserts and removals from publishing or deleting replies appear
        // immediately.
        mCommentRecyclerView.setItemAnimator(null);
        mCommentRecyclerView.addItemDecoration(new CommentListDecoration(0, Cxt.getColor(R.color.bg_f3f5f7),
                CommonTools.dpToPxWithContext(context, 6)));

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Before the detail has loaded, a load-more request sends nothing.
                if (commentBo != null) {
                    presenter.loadReplyList(ShoppingCircleUtil.joinIntegers(addedCommentIds, ','),
                            commentBo.getRecId(), commentBo.getCommentId(), pageIndex);
                }
            }
        }, mCommentRecyclerView);
        // Stays off until the first reply response or failure, which enables it in
        // onReplyListLoaded or onReplyListError.
        adapter.setEnableLoadMore(false);

        loadMoreView = new WhiteLoadView();
        adapter.setLoadMoreView(loadMoreView);
    }

    public final void loadData() {
        // The loading view stays up until onDetailLoaded or onDetailError calls restore.
        loadHelper.showLoadingByResId(R.string.new_loading);
        presenter.loadTextCommentDetail(commentId, recId);
    }

    public final void showInputDelayed(final TextCommentBo bo) {
        if (showInput && bo != null) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.onReplyComment(bo);
                }
            }, 200);
        }
    }

    @Override
    public void onDetailLoaded(TextCommentDetailBo data) {
        loadHelper.restore();
        // A missing or empty detail shows the empty view and clears the title. No reply request is
        // made, so load-more stays disabled.
        if (data != null && data.getData() != null) {
            commentBo = data.getData();
            mTvTitle.setText(String.format(Cxt.getStr(R.string.yj_market_main_comment_detail_title), StringUtils.formatCountPositive(commentBo.getRepliedCount())));

            // The comment goes in as the first list item, and reply pages are appended below it.
            adapter.addData(commentBo);
            presenter.loadReplyList(ShoppingCircleUtil.joinIntegers(addedCommentIds, ','), commentBo.getRecId(), commentBo.getCommentId(), pageIndex);
            // The reply dialog opens 200 ms later, and only when the intent asked for input.
            showInputDelayed(commentBo);
        } else {
            loadHelper.showEmptyNoListener(Cxt.getStr(R.string.yj_market_comment_empty), R.drawable.common_empty_list, 0);
            mTvTitle.setText("");
        }
    }

    @Override
    public void onDetailError() {
        loadHelper.restore();
        // Retry shows the loading view again and repeats the detail request with the same
        // commentId and recId.
        loadHelper.showErrorSimple(null, 0, 10, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                loadHelper.showLoadingFromContext(context, R.string.new_loading);
                presenter.loadTextCommentDetail(commentId, recId);
            }
        });
        mTvTitle.setText("");
    }

    @Override
    public void onReplyListLoaded(CommentReplyListBo data) {
        loadHelper.restore();
        // Incremented before the data is checked. The first request goes out with page 0, its
        // response sets pageIndex to 1, and the next load-more asks for page 1, whether or not
        // page 0 had replies.
        pageIndex++;
        if (data != null && !CollectionUtils.isEmpty(data.getData())) {
            // replyBos holds only the latest page, while commentBo accumulates every page as sub
            // items.
            replyBos = data.getData();
            commentBo.addAllSubItem(replyBos);
            adapter.addData(data.getData());
            adapter.loadMoreComplete();
        } else {
            // Passing false marks the list as complete and keeps the end-of-list view visible.
            adapter.loadMoreEnd(false);
        }
        // Enabled after every response, including the end case, so a later scroll can still
        // trigger the listener.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onReplyListError() {
        loadHelper.restore();
        // The failure view appears for any failed page, including the first, and its retry
        // requests the same page again.
        adapter.setEnableLoadMore(true);
        adapter.loadMoreFail();
    }

    @Override
    public void onDestroy() {
        // Builds the join point for this instance and hands the aspect a closure over this and the
        // join point. The real teardown in onDestroyAdvice runs when the aspect proceeds through
        // that closure.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, point};
        aspect.aspectOnDestroy(new ACT_MainCommentDetail$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Gives the static onDestroyAdvice a route to the superclass onDestroy, which a static method
     * cannot call with super directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
