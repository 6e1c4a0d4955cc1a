/*
 * Shows one headline channel passed in the launch intent, choosing a presenter, layout manager and
 * adapter from the channel's channelType and displayStyle, then paging through load-more only. A
 * search bar opens with a width animation on a spacer view. Opening it caches the presenter's
 * items, a search goes through the presenter, and closing it restores the cached items. Presenter
 * callbacks redraw the adapter, switch the LoadViewHelper overlay between content, empty and retry
 * views, and reveal the search bar or share action for some styles. onDestroy routes teardown
 * through RenderAspect, which must run onDestroyAdvice to cancel the animator and reach the
 * superclass.
 */
package com.obleto.prirarix.market.activity.headline;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.BaseHeadlinePresenter;
import com.obleto.prirarix.market.entitys.HeadlineChannelBo;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 资讯频道列表
 */
public class ACT_HeadlineList extends YJSwipeBackActivity implements HeadlineListContract.IHeadlineView {
    /**
     * Built once in the static initializer, so it exists before any instance can be destroyed.
     */
    public static JoinPoint.StaticPart onDestroyPart;

    static {
        initJoinPoints();
    }

    @BindView(R2.id.iv_search)
    ImageView mIvSearchClear;// 清除search
    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.tv_headline_search)
    TextView mTvSearch;
    @BindView(R2.id.tv_search_cover)
    TextView mTvSearchCover;// 占位文字
    @BindView(R2.id.cl_search)
    View mClSearch;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.v_groove)
    View mSpace;
    public LoadViewHelper loadViewHelper;
    public NewTitleView titleView;
    /**
     * Read from the intent in initView; later branches on channelType and displayStyle rely on
     * initView having passed its instanceof check.
     */
    public HeadlineChannelBo channel;
    /**
     * True while the right-hand button reads "搜索" (search), meaning the box holds text not yet
     * submitted; false while it reads "取消" (cancel).
     */
    public boolean searching;

    public ValueAnimator widthAnimator;
    /**
     * Set just before either width animation starts and cleared when it reaches its end value;
     * onClick ignores taps while it is true.
     */
    public boolean animating;

    public static void launch(Context context, HeadlineChannelBo headlineChannelBo) {
        Intent intent = new Intent(context, ACT_HeadlineList.class);
        // The channel travels as a Serializable extra under this key, and initView reads it back
        // under the same key.
        intent.putExtra("intent_extra_channel", headlineChannelBo);
        context.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ACT_HeadlineList.java", ACT_HeadlineList.class);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.headline.ACT_HeadlineList",
                        "", "", "", "void"), 423);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_headline_list;
    }

    @Override
    public void initView() {
        // A missing or wrong-typed extra ends the activity at once; instanceof is false for null,
        // so the null case is covered too.
        Serializable serializableExtra = getIntent().getSerializableExtra("intent_extra_channel");
        if (!(serializableExtra instanceof HeadlineChannelBo)) {
            finish();
            return;
        }


        // 初始化 titleView
        channel = (HeadlineChannelBo) serializableExtra;
        titleView = new NewTitleView(ACT_HeadlineList.this, channel.channelName, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Created before setupLoadMore and the presenter setup, because the offline branch and
        // every callback use it.
        loadViewHelper = new LoadViewHelper(mRefreshLayout);

        setupLoadMore();

        BaseHeadlinePresenter presenter = null;
        CommonAdapter adapter = null;
        // Type 0 style 1 is a list that gets the unread count, style 2 is a 2-column grid with 6/8
        // dp padding, and style 3 is a list with a share action. Type 1 is a 4-column author grid
        // with its own presenter. Other type 0 styles keep a presenter but get no adapter, and any
        // other type leaves both null.
        if (channel.channelType == 0) {
            // 品牌动态，品牌选评，品牌签到
            presenter = new HeadlineListPresenter(this, 700);

            if (channel.displayStyle == 1) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new HeadlineListAdapter(this, presenter, channel.unReadNum);
            } else if (channel.displayStyle == 2) {
                // 品牌签到样式
                int px6 = PhoneUtils.dpToPx(this, 6f);
                int px8 = PhoneUtils.dpToPx(this, 8f);
                mRecyclerView.setPadding(px6, px8, px6, px8);
                mRecyclerView.setClipToPadding(false);
                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                adapter = new BrandSignAdapter(this, presenter);
            } else if (channel.displayStyle == 3) {
                titleView.setShareColor("#212121");
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View view) {
                        showSharePopup(view);
                    }
                });

                // 品牌选评
                presenter = new HeadlineListPresenter(this, 700);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new RewardListAdapter(this, presenter);
            }
        } else if (channel.channelType == 1) {
            // 品牌作者
            int px7 = PhoneUtils.dpToPx(this, 7f);
            mRecyclerView.setPadding(px7, px7, px7, 0);
            mRecyclerView.setClipToPadding(false);
            presenter = new AuthorizingPresenter(this, 700);
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            adapter = new BrandAuthorAdapter(this, presenter);
        }

        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }

        // Registered with key 700 before any load, since the retry callbacks and presenter() fetch
        // it back by that key.
        if (presenter != null) {
            addPresenter(700, presenter);
            presenter.putView(700, this);
            presenter.setPagingParams(channel.channelId, channel.channelType);

            // Offline at start shows a retry view without sending a request; the retry reloads
            // from the first page.
            if (!CommonTools.isNetworkConnected(activity)) {
                loadViewHelper.showErrorRetry(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        presenterOf(ACT_HeadlineList.this).loadData(true);
                    }
                });
            } else {
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                presenter.loadData(true);
            }
        } else {
            // With no presenter there is nothing to load, so the retry view is shown with no
            // action.
            loadViewHelper.showErrorRetry(null);
        }

        setupSearchListeners();
    }

    public final void setupLoadMore() {
        // Refresh is off and load-more is on: each pull past the end asks for the next page with
        // loadData(false), and showNoMoreData stops further pages.
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new SmartLoadFooter(context));
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mRefreshLayout.setFooterHeight(59f);
        mRefreshLayout.setFooterMaxDragRate(2f);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenterOf(ACT_HeadlineList.this).loadData(false);
            }
        });
    }

    public final void setupSearchListeners() {
        // 内容为空时隐藏清除按钮，右侧按钮在“取消”和“搜索”之间切换
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" into an empty box shows the clear icon and flips the
                // button to search, and deleting it flips back to cancel; the flag check stops the
                // text being reset on every keystroke.
                if (TextUtils.isEmpty(s)) {
                    CommonTools.hideView(mIvSearchClear);
                    if (searching) {
                        mTvSearch.setText("取消");
                        searching = false;
                    }
                } else {
                    CommonTools.showView(mIvSearchClear);
                    if (!searching) {
                        mTvSearch.setText("搜索");
                        searching = true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // search edittext listener
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action is consumed even with an empty keyword; other
                // actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        BaseHeadlinePresenter presenter = ACT_HeadlineList.this.presenter();
                        presenter.search(keyword);
                        // After a search the button reads cancel again, so the next tap closes the
                        // search bar instead of repeating the query.
                        searching = false;
                        mTvSearch.setText("取消");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public final BaseHeadlinePresenter presenter() {
        return getPresenter(700, BaseHeadlinePresenter.class);
    }

    @Override
    public void onDataLoaded(boolean isRefresh) {
        loadViewHelper.restore();
        notifyAdapter();
        if (presenter().getItems().isEmpty()) {
            loadViewHelper.showEmptyNoListener("暂无数据", R.drawable.common_empty_list, 0);
            titleView.setRightVisible(false);
        } else {
            // The search bar appears only for the author grid and the type 0 style 2 grid, and
            // only once items exist. The share action belongs to type 0 style 3 and is hidden
            // again when the list is empty.
            if (channel.channelType == 1 || (channel.channelType == 0 && channel.displayStyle == 2)) {
                // 品牌作者、品牌签到样式显示搜索框
                CommonTools.showView(mClSearch);
            }

            if (channel.channelType == 0 && channel.displayStyle == 3) {
                titleView.setRightVisible(true);
            }
        }
        // This screen has no refresh header, so finishLoadMore closes the footer for the first
        // load and for later pages.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNoMoreData() {
        mRefreshLayout.setNoMoreData(true);
    }

    @Override
    public void onLoadError(boolean isRefresh, String message) {
        notifyAdapter();
        // The retry view appears only when nothing is shown; a failed later page keeps the current
        // items and just closes the footer.
        if (presenter().getItems().isEmpty()) {
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    presenterOf(ACT_HeadlineList.this).loadData(true);
                }
            });
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    public final void notifyAdapter() {
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public static HeadlineListContract.BaseHeadlinePresenter presenterOf(ACT_HeadlineList activity) {
        return activity.presenter();
    }

    @Override
    public String getPageId() {
        return "page-10175";
    }

    @Override
    public void onSearchSuccess() {
        notifyAdapter();
        // A search with no hits puts the empty view over the list; collapseSearch later removes it
        // with restore.
        if (presenter().getItems().isEmpty()) {
            loadViewHelper.showEmptyNoListener("暂无数据", R.drawable.common_empty_list, 0);
        }
    }

    @Override
    public void onSearchError() {
        notifyAdapter();
        loadViewHelper.showErrorRetry(null);
    }

    // search布局展开动画
    public final void expandSearch() {
        // Items are cached before a search replaces them and are restored in collapseSearch, so
        // the two calls must stay paired.
        presenter().cacheItems();
        notifyAdapter();

        final int expandWidth = PhoneUtils.dpToPx(this, 50f);
        final int collapseWidth = PhoneUtils.dpToPx(this, 10f);

        widthAnimator = new ValueAnimator();
        // The spacer widens from 10 dp to 50 dp over 300 ms. Its final frame gives exactly
        // expandWidth, which hides the cover text, focuses the box and opens the keyboard.
        widthAnimator.setIntValues(collapseWidth, expandWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mSpace.getLayoutParams();
                layoutParams.width = currentValue;
                mSpace.setLayoutParams(layoutParams);
                if (currentValue == expandWidth) {
                    // 展开动画
                    animating = false;
                    CommonTools.hideView(mTvSearchCover);
                    mEtSearch.requestFocus();
                    mEtSearch.requestFocusFromTouch();
                    IMEUtils.showInput(mEtSearch);
                }
            }
        });
        widthAnimator.setDuration(300);
        animating = true;
        widthAnimator.start();
    }

    // search布局收起动画
    public final void collapseSearch() {
        // Clearing the text fires the watcher first, which hides the clear icon and resets
        // searching to false.
        mEtSearch.setText("");
        presenter().restoreCachedItems();
        notifyAdapter();
        // Removes any empty or error view that a search left over the restored list.
        loadViewHelper.restore();

        final int expandWidth = PhoneUtils.dpToPx(this, 50f);
        final int collapseWidth = PhoneUtils.dpToPx(this, 10f);

        widthAnimator = new ValueAnimator();
        widthAnimator.setIntValues(expandWidth, collapseWidth);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mSpace.getLayoutParams();
                layoutParams.width = currentValue;
                mSpace.setLayoutParams(layoutParams);
                if (currentValue == collapseWidth) {
                    // 收缩动画
                    animating = false;
                }
            }
        });
        widthAnimator.setDuration(300);
        CommonTools.showView(mTvSearchCover);
        IMEUtils.hideInput(mEtSearch);
        mEtSearch.clearFocus();
        animating = true;
        widthAnimator.start();
    }

    @OnClick({R2.id.tv_headline_search, R2.id.tv_search_cover, R2.id.iv_search})
    public void onClick(View view) {
        // A tap during either animation is dropped, so expand and collapse cannot overlap.
        if (animating) {
            // 动画期间不执行搜索动作
            return;
        }
        if (view.getId() == R.id.tv_headline_search) {
            // 处理取消和搜索逻辑
            if (searching) {
                // Reached only while searching is true, which the watcher sets only for non-empty
                // text, so an empty query is never sent; otherwise the button acts as cancel.
                BaseHeadlinePresenter presenter = ACT_HeadlineList.this.presenter();
                presenter.search(mEtSearch.getText().toString());
                searching = false;
                mTvSearch.setText("取消");
            } else {
                collapseSearch();
            }
        } else if (view.getId() == R.id.tv_search_cover) {
            // 点击搜索框，展开搜索布局
            expandSearch();
        } else if (view.getId() == R.id.iv_search) {
            mEtSearch.setText("");
        }
    }

    public final void showSharePopup(View view) {
        // The share link is the base domain with the channel id and type as query parameters.
        String shareUrl = IBaseUrl.BASE_DOMAIN + "yjbuyer/prize-info?channelId=" + channel.channelId + "&channelType=" + channel.channelType;

        ShareBo shareBo = new ShareBo();
        shareBo.setTitle(channel.channelName);
        // Description and image come from the first item when one exists, otherwise an empty
        // description and the channel icon; the cast assumes the items here are HeadlineListBo.
        if (presenter().getItems().isEmpty()) {
            shareBo.setDesc("");
            shareBo.setImg(channel.channelIcon);
        } else {
            HeadlineListBo headlineListBo = (HeadlineListBo) presenter().getItems().get(0);
            shareBo.setDesc(headlineListBo.subTitle);
            shareBo.setImg(headlineListBo.thumbnail);
        }
        shareBo.setMustContent(false);
        shareBo.setUrl(shareUrl);

        final WeChatPopuWindow popup = new WeChatPopuWindow(activity);
        popup.showWebNormalLink(shareBo, false);
        popup.show(view);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.popuwindowDismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Wraps this activity and the join point in an around-closure for RenderAspect;
        // onDestroyAdvice runs only when the aspect invokes that closure.
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_HeadlineList$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    // onDestroy 的原始逻辑，由 RenderAspect 环绕执行
    public static final void onDestroyAdvice(ACT_HeadlineList activity, JoinPoint point) {
        // A running animator is cancelled first, so its listener stops resizing mSpace and moving
        // focus while the activity is destroyed.
        ValueAnimator widthAnimator = activity.widthAnimator;
        if (widthAnimator != null && widthAnimator.isRunning()) {
            activity.widthAnimator.cancel();
        }
        activity.superOnDestroy();
    }

    /**
     * The static onDestroyAdvice cannot call super itself, so this helper forwards to the
     * superclass onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
