/*
 * Shows a paged list of courses for one role, source type and course id, with a back button, an
 * empty view and an error view with retry. handleArguments reads the ids, initView2 wires the
 * presenter, refresh layout, adapter and click listeners, and lazyLoad requests the first page.
 * The presenter answers through showSubContent or onLoadError. Two shared fields steer every
 * response: page is the zero-based page sent with each request, and refreshing tells whether that
 * request was a first-page load (clear the list, show empty or error views) or a load-more
 * (append, or roll page back on failure).
 */
package com.obleto.prirarix.community.activity.classroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.R2;
import com.obleto.prirarix.community.activity.classroom.adapter.LukSchDetailsNormalAdapter;
import com.obleto.prirarix.community.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.community.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.personalized.bo.LukSchSubContentBo;
import com.obleto.prirarix.personalized.bo.LukSchSubContentResponse;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂子分类课程
 */
public class LukSchDetailsNormalFragment extends BaseYJFragment implements LessonHomeContract.RoleListHoleOrSubjectContentView {

    @BindView(R2.id.common_back_img)
    ImageView mCommonBackImg;
    @BindView(R2.id.common_title_tv)
    TextView mCommonTitleTv;
    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.error_layout)
    View mErrorView;
    @BindView(R2.id.empty_ll)
    View mEmptyView;

    /**
     * Built in initAdapter over courseList, so the list must stay the same instance that
     * showSubContent mutates before notifyDataSetChanged.
     */
    public LukSchDetailsNormalAdapter adapter;
    /**
     * Starts true and is only lowered by updateFooterVisibility; showSubContent reads it to decide
     * whether to add the end-of-list footer.
     */
    public boolean showFooter = true;//默认都显示
    public List<LukSchSubContentBo.CourseInner> courseList = new ArrayList<>();
    public LessonHomePresenter presenter;
    /**
     * Incremented by load-more, reset to 0 by retry, and decremented again when a load-more fails,
     * so the next load-more asks for the same page.
     */
    public int page = 0;
    public int roleId;//角色id
    public int fromType;//标识
    public int courseId;//课程id
    public String title;//页面标题
    /**
     * True for first-page loads, so the list is cleared and empty or error views may show; false
     * for load-more, so results are appended and failures only roll back page.
     */
    public boolean refreshing = true;


    /**
     * Stores the three ids under the keys handleArguments reads back; no "title" is stored here,
     * so title stays "" unless a caller adds that key.
     */
    public static Fragment newInstance(int roleId, int fromType, int courseId) {

        Fragment fragment = new LukSchDetailsNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("role_id", roleId);
        bundle.putInt("from_type", fromType);
        bundle.putInt("id", courseId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Missing keys fall back to 0, and title falls back to "", which lets the server title win in
     * showSubContent.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        if (bundle != null) {
            this.roleId = bundle.getInt("role_id", 0);
            this.fromType = bundle.getInt("from_type", 0);
            this.courseId = bundle.getInt("id", 0);
            this.title = bundle.getString("title", "");
        }
    }

    /**
     * The presenter is created first because the refresh and click listeners set up after it call
     * requestCourses, which uses it.
     */
    @Override
    public void initView2() {
        initPresenter();
        initRefreshLayout();
        initAdapter();
        initClickListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_community_fragment_luksch_normal;
    }

    @Override
    public void onLoadError(int requestType) {
        // Only a failed first-page request of type 0 swaps the empty view for the error view; an
        // existing list is left visible otherwise.
        if (requestType == 0 && refreshing) {
            mEmptyView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
        // A failed load-more undoes its page++: if loading page 2 fails, page goes back to 1 and
        // the next load-more asks for 2 again.
        if (!refreshing && page > 0) {
            page--;
        }
    }

    /**
     * Both listeners go through CommonTools.setClickListenerWithId with the same second argument,
     * 1.
     */
    public void initClickListeners() {

        CommonTools.setClickListenerWithId(mCommonBackImg, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Activity mActivity = getActivity();
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
        });

        // Retry starts over as a fresh first-page load, hiding both state views until the response
        // decides which to show.
        CommonTools.setClickListenerWithId(mErrorView, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                refreshing = true;
                page = 0;
                requestCourses();
            }
        });
    }

    public final void initPresenter() {
        // The same key, 7888, registers the presenter, fetches it back typed, and attaches this
        // fragment as its view, so all three calls must agree on it.
        putPresenter(7888, new LessonHomePresenter(context, 7888));
        presenter = getPresenter13(7888, LessonHomePresenter.class);
        presenter.putView(7888, this);
    }

    public final void initAdapter() {
        courseList = new ArrayList<>();
        adapter = new LukSchDetailsNormalAdapter(activity, courseList);
        adapter.bindToRecyclerView(mRv);
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        mRv.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh is switched off with a zero-height header, leaving load-more as the
        // gesture this layout offers here.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setHeaderHeight(0);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@Nullable RefreshLayout refreshLayout) {
                // The 2000 ms delay can outlast the view; the null check matters because the view
                // binding sets mSmartRefreshLayout to null on unbind.
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) {
                            refreshing = true;
                            page = 0;
                            requestCourses();
                            mSmartRefreshLayout.finishRefresh(true);
                        }
                    }
                }, 2000);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more spinner is finished right after the request is sent, not when the
                // response arrives.
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) {
                            refreshing = false;
                            page++;
                            requestCourses();
                            mSmartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Decides whether the list fills the screen: the usable height is the screen minus a 46 dp top
     * bar and the status bar, and each item counts as 114 dp.
     */
    public final void updateFooterVisibility() {
        //更新状态
        int mScreenHeight = PhoneUtils.getScreenHeight(activity);
        int topHeightUnused = PhoneUtils.dpToPx(activity, 46);
        int statusBarHeight = SmartStatusBarUtil.getStatusBarHeight(activity);
        // Example: 2000 px screen, 46 dp = 138 px and 72 px status bar give 1790 px; at 342 px per
        // item, 3 items (1026 px) leave space, so showFooter turns false, while 6 items (2052 px)
        // keep it.
        int minHeight = mScreenHeight - topHeightUnused - statusBarHeight;
        RecyclerView.Adapter adapter = mRv.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            int limitHeight = CommonTools.dpToPx(114);
            if (count > 0) {
                int height = minHeight - count * limitHeight;
                if (height > 0) {
                    showFooter = false;
                }
            }
        }
    }

    public final void requestCourses() {
        // Pages are 10 items long; showSubContent treats any page with fewer than 10 as the last
        // one, so both numbers must change together.
        presenter.loadSubjectContent(1, roleId, fromType, courseId, page, 10, true);
    }

    /**
     * The first load runs with the field defaults, page 0 and refreshing true.
     */
    @Override
    public void lazyLoad() {
        requestCourses();
    }

    @Override
    public void showSubContent(LukSchSubContentResponse response) {
        // A null response or nonzero error code shows the error view only on a first-page load.
        if (response == null || response.getErrorCode() != 0) {
            if (refreshing) {
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (response.getData() != null) {
            if (refreshing) {
                // Clearing before appending makes a first-page load replace the list instead of
                // adding to it.
                courseList.clear();
            }
            LukSchSubContentBo data = response.getData();
            String titleName = data.getTitleName();
            if (titleName != null) {
                if (EmptyUtils.isEmpty(title)) {
                    // A title passed in the arguments wins over the server's titleName; the header
                    // is set only when the server sends a non-null titleName.
                    mCommonTitleTv.setText(titleName);
                } else {
                    mCommonTitleTv.setText(title);
                }
            }
            List<LukSchSubContentBo.CourseInner> courses = data.getCourseList();
            if (courses != null && courses.size() > 0) {
                courseList.addAll(courses);
                // The click-count display is reset from each page's showCourseClickNum, where 1
                // means show.
                adapter.setShowClickNum(data.showCourseClickNum == 1);//是否显示点击量
                adapter.notifyDataSetChanged();
            } else {//没有新的数据
                // An empty first page shows the empty view; an empty later page shows nothing new.
                if (refreshing) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.GONE);
                }
            }
            //没有更多数据时添加footerView
            if (courses == null || courses.size() < 10) {
                // Reached when the page held fewer than 10 items, e.g. 7, meaning no further
                // pages: the footer is added only if the list fills the screen, and load-more is
                // turned off for good.
                updateFooterVisibility();
                if (showFooter) {
                    View view = getLayoutInflater().inflate(R.layout.yj_community_common_footer_layout, null, false);
                    adapter.addFooterView(view);
                }
                mSmartRefreshLayout.finishLoadMore(true);
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            // A response with no data is handled like an error: error view on first-page loads,
            // page rolled back on load-more.
            if (refreshing) {
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            if (!refreshing && page > 0) {
                page--;
            }
        }
    }

}
